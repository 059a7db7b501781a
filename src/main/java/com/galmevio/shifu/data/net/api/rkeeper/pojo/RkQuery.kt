/*
 * Builds the RK7Query request body, which wraps a single command written as its RK7CMD child; the
 * companion's ready-made queries all use GetRefData and differ only in the reference name.
 */
package com.galmevio.shifu.data.net.api.rkeeper.pojo

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "RK7Query", strict = false)
data class RkQuery(
    @field:Element(name = "RK7CMD")
    var cmd: RkQueryCmd
) {
    /**
     * Each query here is created once, and every access returns that same instance.
     */
    companion object {
        val PRODUCTS_QUERY: RkQuery = RkQuery(RkQueryCmdGetData("GetRefData", "MenuItems"))
        val GROUPS_QUERY: RkQuery = RkQuery(RkQueryCmdGetData("GetRefData", "CATEGLIST"))
        val PRICES_QUERY: RkQuery = RkQuery(RkQueryCmdGetData("GetRefData", "PRICES"))
        val MOD_SHAMES_QUERY: RkQuery = RkQuery(RkQueryCmdGetData("GetRefData", "MODISCHEMEDETAILS"))
        val MODIFIERS_QUERY: RkQuery = RkQuery(RkQueryCmdGetData("GetRefData", "MODIFIERS"))
    }
}
