/*
 * Gives every subclass a toXml method that writes the instance itself through a Simple XML
 * Persister into a string.
 */
package com.galmevio.shifu.data.net.api.fastoperator.entities

import java.io.StringWriter

import org.simpleframework.xml.core.Persister

abstract class BaseXml {
    fun toXml(): String {
        val stringWriter = StringWriter()
        val serializer = Persister()
        serializer.write(this, stringWriter)
        return stringWriter.toString()
    }
}
