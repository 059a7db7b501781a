/*
 * Screen that lists saved addresses and lets the user add, edit and delete them. The presenter
 * does the storage work and calls back into fillRecyclerView, setStreets, showProgress and
 * errorToast. Edit and delete requests arrive as EventBus events while the activity is registered,
 * and adding starts from a toolbar click. The street list filled by setStreets is passed to both
 * the add dialog and every list adapter.
 */
package com.galmevio.shifu.view.activity.impl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SavedAddressPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.adapter.adapters.SavedAddressListAdapter
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.dialog.CustomSaveAddressDialog
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.callback.DeleteSaveAddress
import com.galmevio.shifu.view.event_manager.callback.EditSaveAddress
import com.galmevio.shifu.view.utils.ResourcesHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SavedAddressActivity : BaseActivity(AppCompatActivity()), FlexibleToolbar.OnToolbarEventObserver {

    @BindView(R.id.contentContainer)
    lateinit var mContent: LinearLayout
    @BindView(R.id.flexibleToolBar)
    lateinit var mFlexibleToolbar: FlexibleToolbar
    @BindView(R.id.addressRecyclerView)
    lateinit var mAddressRecyclerView: RecyclerView


    /**
     * Street names passed to the add dialog and to every adapter built in fillRecyclerView; only
     * setStreets adds to it, and nothing here clears it.
     */
    private val streets = ArrayList<String>()
    /**
     * Resolved from the Kodein container when the activity is constructed; it is bound to this
     * view in setupUi and released in onDestroy.
     */
    private val savedAddressPresenter: SavedAddressPresenter = KodeinX.kodein.instance()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.saved_address_layout)
        ButterKnife.bind(this)
        val linearLayoutManager = LinearLayoutManager(this)
        // A layout manager must be set before fillRecyclerView attaches an adapter, because a
        // RecyclerView without one lays out no items.
        mAddressRecyclerView.layoutManager = linearLayoutManager
        setupUi()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so the check keeps register from being
        // called a second time, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun setupUi() {
        // The presenter gets its view before anything else so that its callbacks have a target.
        savedAddressPresenter.setView(this)
        // The cast assumes the content sits in a FrameLayout, and the top margin equals the
        // toolbar height so the list starts below the toolbar rather than under it.
        val layoutParams = mContent.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = ResourcesHelper.getToolbarSize(this)
        mContent.layoutParams = layoutParams
        mFlexibleToolbar.setTwoImagesStyle(R.drawable.ic_back_arrow,
                getString(R.string.saved_address),
                R.drawable.ic_plus)
        mFlexibleToolbar.setOnToolbarEventObserver(this)
    }


    /**
     * Delivered on the main thread whatever thread posted the event; the edited item goes straight
     * to the presenter with no confirmation, unlike delete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun editSavedAddress(editSaveAddress: EditSaveAddress) {
        savedAddressPresenter.updateAddress(editSaveAddress.saveAddressItem)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteAddress(deleteSaveAddress: DeleteSaveAddress) {
        // Deletion waits for the user's answer, and only a true result from the alert reaches the
        // presenter, so any other answer leaves the item in place.
        val showAlert = ShowAlert(object : ShowAlert.AlertCallback {
            override fun onSuccess(mBoolean: Boolean) {
                if (mBoolean) {
                    savedAddressPresenter.deleteAddress(deleteSaveAddress.saveAddressItem)
                }
            }
        })
        showAlert.showCustomAlert(this, getString(R.string.delete_address),
                getString(android.R.string.ok), getString(R.string.cancel))
    }

    fun errorToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onToolbarItemClick(eventType: Int) {
        // The two checks are independent ifs, and any other event type does nothing.
        if (eventType == 1) {
            onBackPressed()
        }
        if (eventType == 6) {
            // The dialog receives the street list, which stays empty until the presenter calls
            // setStreets; only a true flag passes the new item to the presenter for saving.
            val showAlert = CustomSaveAddressDialog(this, streets, object : CustomSaveAddressDialog.CallbackSaveAddress {
                override fun onSuccess(b: Boolean, saveAddressItem: SaveAddressItem) {
                    if (b) {
                        savedAddressPresenter.saveAddress(saveAddressItem)
                    }
                }
            }, getString(R.string.save_address))
            // getWindow may return null, hence the check before the default window background is
            // replaced with a transparent one.
            if (showAlert.getWindow() != null)
                showAlert.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAlert.show()
        }
    }

    fun fillRecyclerView(list: List<SaveAddressItem>) {
        // Each call builds a new adapter and replaces the old one, so the list always shows the
        // latest data from the presenter.
        val savedAddressListAdapter = SavedAddressListAdapter(list, streets)
        mAddressRecyclerView.adapter = savedAddressListAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding and unregistering here rather than in onPause means events still reach this
        // activity while it is paused, until it is destroyed.
        savedAddressPresenter.unbindView()
        EventBus.getDefault().unregister(this)
    }

    fun showProgress() {
        showProgress(getString(R.string.please_wait), getString(R.string.loadings))
    }

    fun setStreets(streets: List<String>) {
        // Appends without clearing, so a second call adds its streets after the ones already held.
        this.streets.addAll(streets)
    }

}
