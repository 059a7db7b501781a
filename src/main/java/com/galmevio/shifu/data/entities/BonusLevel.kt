/*
 * Immutable bonus level with a name, sum, percent and flags for locked and current.
 */
package com.galmevio.shifu.data.entities

data class BonusLevel(val id: String,
                      val name: String,
                      val sum: Int,
                      val percent: Int,
                      val isLocked: Boolean,
                      val isCurrent: Boolean)
