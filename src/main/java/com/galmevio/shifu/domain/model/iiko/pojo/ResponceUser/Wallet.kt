/*
 * Record of four non-null strings, and data-class equality compares all four.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

data class Wallet(
    val id: String,
    val name: String,
    val programType: String,
    val type: String
)
