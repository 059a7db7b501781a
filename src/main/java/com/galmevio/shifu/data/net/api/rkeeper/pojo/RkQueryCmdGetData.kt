/*
 * Maps to an RK7CMD XML element whose CMD and RefName attributes come from the two fields.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "RK7CMD")
data class RkQueryCmdGetData(
        @field:Attribute(name = "CMD")
        var cmd: String,

        @field:Attribute(name = "RefName")
        var refName: String
) : RkQueryCmd
