/*
 * Event from EventManager.editSavedAddress, holding a reassignable address reference.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

class EditSaveAddress(var saveAddressItem: SaveAddressItem)
