/*
 * Shows one saved address in a row and sends its edit and delete actions to the shared
 * EventManager singleton. bind sets the labels and replaces both click listeners on every call, so
 * a recycled row acts on the item it now shows. Edit opens a dialog filled with the item and the
 * street list, and the dialog's callback posts the edited item.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.view.dialog.CustomSaveAddressDialog
import com.galmevio.shifu.view.event_manager.EventManager

/**
 * класс для View
 * запоминаемых адресов
 * */
class SavedAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.address_name)
    lateinit var addressName: TextView

    @BindView(R.id.address_location)
    lateinit var addressLocation: TextView

    @BindView(R.id.address_edit)
    lateinit var addressEdit: ImageButton

    @BindView(R.id.address_delete)
    lateinit var addressDelete: ImageButton

    fun bind(saveAddressItem: SaveAddressItem, streets: List<String>) {
        addressName.text = saveAddressItem.address
        // Street and house number are joined with one space, so "Lenina" and "12" show as "Lenina
        // 12".
        val street = saveAddressItem.street + " " + saveAddressItem.home
        addressLocation.text = street


        addressEdit.setOnClickListener {
            // The dialog gets the current item to prefill its fields and the street list for its
            // choices.
            val dialog = CustomSaveAddressDialog(itemView.context,
                    streets,
                    object : CustomSaveAddressDialog.CallbackSaveAddress {
                        // The item passed back by the dialog is posted, not the one this row was
                        // bound to.
                        override fun onSuccess(isSuccess: Boolean, saveAddressItem: SaveAddressItem) {
                            EventManager.getInstance().editSavedAddress(saveAddressItem)
                        }
                    },
                    saveAddressItem, itemView.context.getString(R.string.edit_address))
            val window = dialog.window
            // A transparent window background lets the dialog's own layout show without the
            // default frame; the window may be null, hence the safe call.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.show()
        }

        // Deletion is posted at once, with no confirmation step in this holder.
        addressDelete.setOnClickListener {
            EventManager.getInstance().deleteSavedAddress(saveAddressItem)
        }

    }

    init {
        ButterKnife.bind(this, itemView)
    }
}
