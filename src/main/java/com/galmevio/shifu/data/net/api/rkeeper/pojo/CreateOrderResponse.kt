/*
 * Maps an RK7QueryResult XML reply onto Kotlin objects with the Simple XML framework. The root may
 * hold one Order child, whose attributes are read into the nested Order class. Both classes are
 * non-strict, so elements and attributes not declared here are skipped rather than failing the
 * parse. Values are kept as nullable raw text, and any parsing of sums, times or flags is left to
 * callers.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * Each property carries both a field and a constructor-parameter annotation with the same name.
 * This lets Simple XML build the object through its constructor, matching each parameter to its
 * field by that name, so the property can stay an immutable val. Because required is false, a
 * reply with no Order element gives order = null rather than an exception, so callers must check
 * for null before reading it.
 */
@Root(name = "RK7QueryResult", strict = false)
class CreateOrderResponse(
    @field:Element(name = "Order", required = false)
    @param:Element(name = "Order", required = false)
    val order: Order?,
) {
    /**
     * Every attribute is optional and defaults to null. An Order element that carries only some
     * attributes, for example just guid and orderSum, still deserializes, with all the others left
     * null. Values such as orderSum or paid stay exactly as written in the XML, and turning them
     * into numbers or booleans is up to the code that reads them.
     */
    @Root(name = "Order", strict = false)
    data class Order(
        @field:Attribute(name = "cookMins", required = false)
        @param:Attribute(name = "cookMins", required = false)
        val cookMins: String? = null,
        @field:Attribute(name = "crc32", required = false)
        @param:Attribute(name = "crc32", required = false)
        val crc32: String? = null,
        @field:Attribute(name = "discountSum", required = false)
        @param:Attribute(name = "discountSum", required = false)
        val discountSum: String? = null,
        @field:Attribute(name = "finished", required = false)
        @param:Attribute(name = "finished", required = false)
        val finished: String? = null,
        @field:Attribute(name = "guid", required = false)
        @param:Attribute(name = "guid", required = false)
        val guid: String? = null,
        @field:Attribute(name = "nonPersistentComment", required = false)
        @param:Attribute(name = "nonPersistentComment", required = false)
        val nonPersistentComment: String? = null,
        @field:Attribute(name = "openTime", required = false)
        @param:Attribute(name = "openTime", required = false)
        val openTime: String? = null,
        @field:Attribute(name = "orderIdent", required = false)
        @param:Attribute(name = "orderIdent", required = false)
        val orderIdent: String? = null,
        @field:Attribute(name = "orderName", required = false)
        @param:Attribute(name = "orderName", required = false)
        val orderName: String? = null,
        @field:Attribute(name = "orderSum", required = false)
        @param:Attribute(name = "orderSum", required = false)
        val orderSum: String? = null,
        @field:Attribute(name = "paid", required = false)
        @param:Attribute(name = "paid", required = false)
        val paid: String? = null,
        @field:Attribute(name = "persistentComment", required = false)
        @param:Attribute(name = "persistentComment", required = false)
        val persistentComment: String? = null,
        @field:Attribute(name = "seqNumber", required = false)
        @param:Attribute(name = "seqNumber", required = false)
        val seqNumber: String? = null,
        @field:Attribute(name = "totalPieces", required = false)
        @param:Attribute(name = "totalPieces", required = false)
        val totalPieces: String? = null,
        @field:Attribute(name = "unpaidSum", required = false)
        @param:Attribute(name = "unpaidSum", required = false)
        val unpaidSum: String? = null,
        @field:Attribute(name = "url", required = false)
        @param:Attribute(name = "url", required = false)
        val url: String? = null,
        @field:Attribute(name = "version", required = false)
        @param:Attribute(name = "version", required = false)
        val version: String? = null,
        @field:Attribute(name = "visit", required = false)
        @param:Attribute(name = "visit", required = false)
        val visit: String? = null
    )
}
