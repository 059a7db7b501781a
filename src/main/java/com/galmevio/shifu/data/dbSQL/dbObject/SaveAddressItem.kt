/*
 * Holds one saved address as six mutable text fields plus a numeric id that identifies the stored
 * row.
 */
package com.galmevio.shifu.data.dbSQL.dbObject

class SaveAddressItem (var address: String,
                              var street: String,
                              var home: String,
                              var entrance: String,
                              var floor: String,
                              var numberApartment: String) {

    /**
     * Stays 0 unless the seven-argument constructor sets it.
     */
    var id: Int = 0

    constructor(id: Int,
                address: String,
                street: String,
                home: String,
                entrance: String,
                floor: String,
                numberApartment: String) : this(address, street, home, entrance, floor, numberApartment) {
        this.id = id
    }


}
