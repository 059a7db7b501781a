package com.galmevio.shifu.view.fragment.impl

import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.NotificationListPresenter
import com.galmevio.shifu.view.adapter.adapters.NotificationListAdapter
import com.galmevio.shifu.view.fragment.base.BaseFragment

/**
 * The notifications received on this device (new ones marked), opened from the settings page.
 */
class NotificationListFragment : BaseFragment() {

    private val mPresenter: NotificationListPresenter = KodeinX.kodein.instance()
    private val mAdapter = NotificationListAdapter()

    lateinit var mRecyclerView: RecyclerView

    lateinit var mProgressBar: ProgressBar

    override fun setLayoutRes(): Int {
        return R.layout.fragment_push_notifications
    }

    override fun inject() {}

    override fun init(v: View) {
        mRecyclerView = v.findViewById<RecyclerView>(R.id.recycler_view)!!
        mProgressBar = v.findViewById<ProgressBar>(R.id.progress_bar)!!
        v.findViewById<View>(R.id.btn_close)!!.setOnClickListener { onBtnCloseClick() }
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter
        mPresenter.view = this
    }

    fun showProgress() {
        mProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        mProgressBar.visibility = View.GONE
    }

    fun showNotifications(notifications: List<PushNotification>) {
        mAdapter.setItems(notifications)
    }

    fun close() {
        activity?.onBackPressed()
    }

    fun onBtnCloseClick() {
        mPresenter.onBtnCloseClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }
}
