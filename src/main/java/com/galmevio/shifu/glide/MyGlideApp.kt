/*
 * Glide module that teaches Glide to load String models as Bitmaps through SmartTouchApi, which it
 * takes from the Kodein container when Glide registers components.
 */
package com.galmevio.shifu.glide

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi
import com.galmevio.shifu.di.KodeinX

@GlideModule
class MyGlideApp : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val smartTouchApi: SmartTouchApi = KodeinX.kodein.instance()
        // Prepending means this factory's loader is asked before the default String loaders, and
        // its handles check decides which models it takes.
        registry.prepend(String::class.java, Bitmap::class.java, SmartTouchModelLoaderFactory(smartTouchApi))
    }
}
