package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

/**
 * Answer to AddOrder. A missing or "0" error code means the order was accepted, and code is the
 * order number the server gave it.
 */
@Root(name = "xml", strict = false)
data class OrderSuccess(
        @field:Attribute(name = "ErrorCode", required = false) @param:Attribute(name = "ErrorCode", required = false) val errorCode: String? = null,
        @field:Attribute(name = "ErrorDescription", required = false) @param:Attribute(name = "ErrorDescription", required = false) val errorDescription: String? = null,
        @field:Attribute(name = "Code", required = false) @param:Attribute(name = "Code", required = false) val code: String? = null
)
