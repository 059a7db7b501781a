/*
 * ModelLoader that accepts image strings containing "smarttouchpos" and turns each one into a
 * SmartTouchDataFetcher for the photo id at the end of the string.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

class SmartTouchModelLoader(private val api: SmartTouchApi) : ModelLoader<String, Bitmap> {

    override fun buildLoadData(model: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<Bitmap>? {
        // The photo id is the last "/" segment, so "a/smarttouchpos/photos/42" gives "42". A
        // string ending in "/" gives an empty id.
        val modelParts = model.split("/")
        val photoId = modelParts[modelParts.size - 1]

        return ModelLoader.LoadData(
            ObjectKey(model),
            SmartTouchDataFetcher(api, photoId)
        )
    }

    override fun handles(model: String): Boolean {
        return model.contains("smarttouchpos")
    }
}
