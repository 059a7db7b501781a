/*
 * Factory that Glide calls to create SmartTouchModelLoader instances. Every loader shares the
 * single api passed in, and teardown has nothing to release.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

class SmartTouchModelLoaderFactory(private val api: SmartTouchApi) : ModelLoaderFactory<String, Bitmap> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, Bitmap> {
        return SmartTouchModelLoader(api)
    }

    override fun teardown() {
        // nothing here
    }
}
