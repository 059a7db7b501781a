/*
 * Loads three font files from the app's assets only when first requested. It caches each Typeface
 * in this singleton, so later calls return the same object and ignore the Context passed in.
 */
package com.galmevio.shifu.view.utils

import android.content.Context
import android.graphics.Typeface

object FontManager {

    private val PATH_SEMIBOLD = "font/SF_UI_Text_Semibold.ttf"
    private val PATH_REGULAR = "font/SF_UI_Text_Regular.ttf"
    private val PATH_SN_FS_DISPLAY_BOLD = "font/SFNS_Display_Bold.ttf"

    /**
     * Null until the matching getter first runs, then kept for the life of the process.
     */
    private var sSemiBoldTypeface: Typeface? = null
    private var sRegularTypeface: Typeface? = null
    private var sSnFsDisplayBold: Typeface? = null


    fun getSemiBold(c: Context): Typeface {
        if (sSemiBoldTypeface == null) {
            // The path is relative to the assets folder, and a missing file makes createFromAsset
            // throw instead of returning null.
            sSemiBoldTypeface = Typeface.createFromAsset(c.assets, PATH_SEMIBOLD)
        }
        return sSemiBoldTypeface!!
    }

    fun getRegular(c: Context): Typeface {
        if (sRegularTypeface == null) {
            sRegularTypeface = Typeface.createFromAsset(c.assets, PATH_REGULAR)
        }
        return sRegularTypeface!!
    }

    fun getSnFsDisplayBold(c:Context):Typeface{
        if(sSnFsDisplayBold==null){
            sSnFsDisplayBold=Typeface.createFromAsset(c.assets,PATH_SN_FS_DISPLAY_BOLD)
        }
        return sSnFsDisplayBold!!
    }

}
