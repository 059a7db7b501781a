package com.galmevio.shifu.data.utils

import java.security.MessageDigest

object Md5Util {

    /**
     * MD5 of the text's UTF-8 bytes as 32 lowercase hex digits.
     */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
}
