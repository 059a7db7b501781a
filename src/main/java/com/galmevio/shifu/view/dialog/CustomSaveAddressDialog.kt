/*
 * Collects an address (address, street, house, entrance, floor, apartment) in a dialog and hands
 * the result to a caller-supplied callback. The constructors only store inputs. onCreate inflates
 * the layout, binds the views with ButterKnife, pre-fills the fields when an existing item was
 * given and attaches the street list as autocomplete suggestions. Tapping save, or pressing Done
 * on the apartment field, validates the form and, if it passes, gives a new item to the callback
 * before dismissing.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem

class CustomSaveAddressDialog : Dialog {

    @BindView(R.id.windowTitle) lateinit var mTitle : TextView
    @BindView(R.id.saveAddress) lateinit var mBtnSave : View
    @BindView(R.id.addressDialog) lateinit var mAddress : EditText
    @BindView(R.id.streetDialog) lateinit var mStreet : AutoCompleteTextView
    @BindView(R.id.houseDialog) lateinit var mHouse : EditText
    @BindView(R.id.entranceDialog) lateinit var mEntrance : EditText
    @BindView(R.id.floorDialog) lateinit var mFloor : EditText
    @BindView(R.id.numberApartmentDialog) lateinit var mNumberApartment : EditText

    val title: String
    private val streets: List<String>
    /**
     * Null when the dialog opens for a new address. The second constructor sets it to an existing
     * item whose fields pre-fill the form and whose id is reused on save.
     */
    private var saveAddressItem: SaveAddressItem? = null
    private val callbackSaveAddress: CallbackSaveAddress

    constructor(context: Context, streets: List<String>, callbackSaveAddress: CallbackSaveAddress, title: String) :
            super(context) {
        this.callbackSaveAddress = callbackSaveAddress
        this.streets = streets
        this.title = title
    }

    /**
     * Delegates to the primary constructor, then records the item being edited.
     */
    constructor(context: Context, streets: List<String>, callbackSaveAddress: CallbackSaveAddress,
                saveAddressItem: SaveAddressItem, title: String) :
            this(context, streets, callbackSaveAddress, title) {
        this.saveAddressItem = saveAddressItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_save_address_dialog)
        // Binding must follow setContentView, because the lateinit view fields are looked up in
        // the inflated layout, and reading them before binding throws.
        ButterKnife.bind(this)

        /** Init data **/
        mTitle.text = title

        if (saveAddressItem != null) {
            mAddress.setText(saveAddressItem!!.address)
            mStreet.setText(saveAddressItem!!.street)
            mHouse.setText(saveAddressItem!!.home)
            mEntrance.setText(saveAddressItem!!.entrance)
            mFloor.setText(saveAddressItem!!.floor)
            mNumberApartment.setText(saveAddressItem!!.numberApartment)
        }
        // The streets feed the AutoCompleteTextView suggestions, and the same list later limits
        // which street text is accepted.
        val adapter = ArrayAdapter(
            context,
            R.layout.support_simple_spinner_dropdown_item, streets
        )
        mStreet.setAdapter(adapter)
    }

    /** Close dialog or validate and save the address **/
    @OnClick(R.id.closeDialog, R.id.saveAddress)
    fun onClick(v: View){
        when(v.id){
            R.id.closeDialog ->  dismiss()

            R.id.saveAddress -> {
                // Validation stops at the first empty required field (address, street, then
                // house), focusing it and leaving the dialog open.
                if(mAddress.text.toString().isEmpty()){
                    mAddress.requestFocus()
                    return
                }

                if(mStreet.text.toString().isEmpty()){
                    mStreet.requestFocus()
                    return
                }

                // An empty street list turns this check off, so any non-empty street passes.
                // Otherwise the text must equal a list entry exactly, so a street typed in
                // different letter case is rejected with an error.
                if(!streets.isEmpty()) {
                    if (!streets.contains(mStreet.text.toString())) {
                        mStreet.error = context.getString(R.string.select_street_from_list)
                        mStreet.requestFocus()
                        return
                    }
                }

                if(mHouse.text.toString().isEmpty()){
                    mHouse.requestFocus()
                    return
                }

                if(mNumberApartment.text.toString().isEmpty()){
                    mNumberApartment.setText("")
                }

                if(mFloor.text.toString().isEmpty()){
                    mFloor.setText("")
                }

                if(mEntrance.text.toString().isEmpty()){
                    mEntrance.setText("")
                }

                // Entrance, floor and apartment may be empty strings in the resulting item.
                val address = mAddress.text.toString()
                val street = mStreet.text.toString()
                val house = mHouse.text.toString()
                val entrance = mEntrance.text.toString()
                val floor = mFloor.text.toString()
                val numberApartment = mNumberApartment.text.toString()

                val saveAddressItem = SaveAddressItem(address, street, house, entrance, floor, numberApartment)

                // Copying the id makes the result carry the edited record's identity instead of a
                // default one.
                if(this.saveAddressItem!=null){
                    saveAddressItem.id = this.saveAddressItem!!.id
                }
                // Reached only after every check passes, and the flag passed here is always true.
                callbackSaveAddress.onSuccess(true, saveAddressItem)
                dismiss()
            }

        }
    }

    @OnEditorAction(R.id.streetDialog, R.id.numberApartmentDialog)
    fun onApartmentAction(v: TextView, actionId: Int): Boolean {

        // Next on the street field moves focus straight to house and consumes the event.
        if(v.id == R.id.streetDialog && actionId == EditorInfo.IME_ACTION_NEXT) {
            mHouse.requestFocus()
            return true
        }

        // Done on the apartment field runs the same path as tapping save, so the same validation
        // applies. False is still returned, leaving the event to default handling.
        if(v.id == R.id.numberApartmentDialog && actionId == EditorInfo.IME_ACTION_DONE) {
            onClick(mBtnSave)
        }

        return false
    }


    /** Callback **/
    interface CallbackSaveAddress {
        fun onSuccess(isSuccess: Boolean, addressItem: SaveAddressItem)
    }

}
