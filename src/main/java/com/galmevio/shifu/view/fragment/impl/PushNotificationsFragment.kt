/*
 * Lists push notifications in a RecyclerView, with a progress bar and a close button. The
 * presenter is bound when the view is inflated and unbound when the view is destroyed. While
 * bound, it drives the screen through the contract methods: it fills the list, toggles progress
 * and closes. The close button is routed to the presenter instead of closing directly.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.ItemPushNotification
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IPushNotificationsPresenter
import com.galmevio.shifu.presenter.contracts.PushNotificationsContract
import com.galmevio.shifu.view.adapter.adapters.PushNotificationsAdapter

@SuppressLint("NonConstantResourceId")
open class PushNotificationsFragment : Fragment(), PushNotificationsContract {

    /**
     * Open, so a subclass can supply a different presenter. It is resolved from KodeinX when the
     * fragment is constructed.
     */
    protected open val presenter: IPushNotificationsPresenter = KodeinX.kodein.instance()

    /**
     * Created once per fragment instance and attached again to each newly inflated RecyclerView.
     */
    private val adapter = PushNotificationsAdapter()

    private var unbinder: Unbinder? = null

    @BindView(R.id.recycler_view) lateinit var itemsContainer: RecyclerView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null parent, the layout params of the root element are not applied.
        val view = inflater.inflate(R.layout.fragment_push_notifications, null, false)
        unbinder = ButterKnife.bind(this, view)
        // Bound after ButterKnife, so contract calls find the views already set.
        presenter.bindView(this)

        itemsContainer.layoutManager = LinearLayoutManager(itemsContainer.context)
        itemsContainer.adapter = adapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
        // Releases the view bindings. Setting the field to null prevents a second unbind.
        unbinder?.unbind()
        unbinder = null
    }

    override fun close() {
        activity?.onBackPressed()
    }

    override fun showBonusLevels(notifications: List<ItemPushNotification>) {
        adapter.setItems(notifications)
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    @OnClick(R.id.btn_close)
    fun onBtnBack() {
        // The presenter decides whether to call close().
        presenter.onBtnCloseClick()
    }

}
