/*
 * Mutable city entry with a name, a work flag and cityIdIiko, built empty by reflection-based
 * mappers or filled through the two value constructors.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel

class CitiesAvailable {
    var cityName: String? = null
    var isWork = false
    var cityIdIiko: String? = null

    /**
     * The no-argument constructor lets mappers create an instance before setting properties.
     * cityIdIiko stays null unless the three-argument constructor runs.
     */
    constructor() {}
    constructor(cityName: String, isWork: Boolean) {
        this.cityName = cityName
        this.isWork = isWork
    }

    constructor(cityName: String, isWork: Boolean, cityIdIiko: String) {
        this.cityName = cityName
        this.isWork = isWork
        this.cityIdIiko = cityIdIiko
    }
}
