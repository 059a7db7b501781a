package com.galmevio.shifu.data.net.api.fastoperator.converter

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.lang.reflect.Type

/**
 * FastOperator answers in XML, except for the yes/no calls (GetLoginExists, EditCustomer) whose
 * body is a bare true/false, possibly wrapped in an element. Boolean and String results are read
 * from the body text; everything else goes through the non-strict Simple XML converter, so
 * unknown attributes and elements are skipped.
 */
class FastOperatorConverterFactory private constructor() : Converter.Factory() {

    private val xmlFactory = SimpleXmlConverterFactory.createNonStrict()

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                       retrofit: Retrofit): Converter<ResponseBody, *>? = when (type) {
        String::class.java -> Converter<ResponseBody, String> { it.string() }
        Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType -> Converter<ResponseBody, Boolean> { body ->
            // "<xml>true</xml>" and "true" both give true; "1" counts as true too.
            val text = body.string().replace(Regex("<[^>]*>"), "").trim()
            text.equals("true", ignoreCase = true) || text == "1"
        }
        else -> xmlFactory.responseBodyConverter(type, annotations, retrofit)
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                      methodAnnotations: Array<out Annotation>,
                                      retrofit: Retrofit): Converter<*, RequestBody>? =
            xmlFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    companion object {
        fun create(): FastOperatorConverterFactory = FastOperatorConverterFactory()
    }
}
