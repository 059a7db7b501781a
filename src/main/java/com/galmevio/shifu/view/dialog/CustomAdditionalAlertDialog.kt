/*
 * Asks for the extra address fields (entrance, floor, apartment), pre-filled with the current
 * values, and hands them to the callback: ok = true on save, false on cancel.
 */
package com.galmevio.shifu.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import com.galmevio.shifu.R

class CustomAdditionalAlertDialog(private val callback: CallbackAdditionalFields) {

    @SuppressLint("InflateParams")
    fun showCustomAdditionalAlertDialog(activity: Activity, entrance: String?, floor: String?, apartment: String?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.custom_additional_alert_dialog, null, false)
        val etEntrance = view.findViewById<EditText>(R.id.entranceDialog)!!
        val etFloor = view.findViewById<EditText>(R.id.floorDialog)!!
        val etApartment = view.findViewById<EditText>(R.id.numberApartmentDialog)!!
        etEntrance.setText(entrance ?: "")
        etFloor.setText(floor ?: "")
        etApartment.setText(apartment ?: "")

        AlertDialog.Builder(activity)
            .setTitle(R.string.additional_fields)
            .setView(view)
            .setNegativeButton(R.string.cancel) { _, _ ->
                callback.onResult(false, entrance ?: "", floor ?: "", apartment ?: "")
            }
            .setPositiveButton(R.string.save) { _, _ ->
                callback.onResult(true, etEntrance.text.toString(), etFloor.text.toString(), etApartment.text.toString())
            }
            .show()
    }

    interface CallbackAdditionalFields {
        fun onResult(isOk: Boolean, entrance: String, floor: String, apartment: String)
    }
}
