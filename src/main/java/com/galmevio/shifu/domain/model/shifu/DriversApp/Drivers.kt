package com.galmevio.shifu.domain.model.shifu.DriversApp

import com.google.firebase.database.IgnoreExtraProperties

/**
 * A driver node under driversApp/drivers; location is the value the drivers' app writes there.
 */
@IgnoreExtraProperties
class Drivers {
    var location: String? = null
}
