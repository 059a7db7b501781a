/*
 * Builds a signature string from the secret key followed by each top-level value of the request's
 * Gson JSON form, joined with "|", and returns the data-layer MD5 of that string.
 */
package com.galmevio.shifu.epayments.unipay.utils

import com.google.gson.Gson
import org.json.JSONObject

object Md5Util {
    fun md5(request: Any, secretKey: String): String {
        val jsonObject = JSONObject(Gson().toJson(request))
        var requestEncode = secretKey
        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            requestEncode += "|" + (jsonObject.get(iterator.next() as String))
        }
        return com.galmevio.shifu.data.utils.Md5Util.md5(requestEncode)
    }
}
