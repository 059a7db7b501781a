/*
 * Screen operations for an about-us view: the presenter passes it delivery terminals, working
 * hours and phone numbers (any list may be null), map content, and requests to open pages, confirm
 * calls or close.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours

interface AboutUsContract {
    fun setupMap()
    fun showAddresses(deliveryTerminals: List<DeliveryTerminal>?)
    fun showWorkHoursForCity(workingHours: List<WorkingHours>?)
    fun showAddressesOnMap(list: List<DeliveryTerminal>?)
    fun showMapImage()
    fun showPhoneNumbers(list: List<String>?)
    fun showWebPage(uri: String)
    fun showCallConfirmation(number: String)
    fun close()
}
