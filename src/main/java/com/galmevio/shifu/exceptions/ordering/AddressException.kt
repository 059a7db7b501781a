/*
 * Unchecked exception that names, through its Type value, which address field was rejected.
 */
package com.galmevio.shifu.exceptions.ordering

class AddressException(val type: Type) : RuntimeException() {

    enum class Type {
        STREET,
        HOUSE,
        APARTMENT,
        ENTRANCE,
        FLOOR
    }
}
