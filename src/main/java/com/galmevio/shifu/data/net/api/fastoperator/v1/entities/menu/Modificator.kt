/*
 * Reads a modifier entry of an Item, keeping only its required Code attribute and ignoring
 * everything else.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "Item", strict = false)
data class Modificator(@field:Attribute(name = "Code")
                       @param:Attribute(name = "Code")
                       val code: String)
