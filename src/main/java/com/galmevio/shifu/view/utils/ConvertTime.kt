package com.galmevio.shifu.view.utils

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

object ConvertTime {

    /**
     * Today's local date as "yyyy-MM-dd", e.g. "2024-03-05".
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun getCurrentDateToString(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())
}
