package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView


import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAwardsPresenter
import com.galmevio.shifu.presenter.contracts.AwardsContract
import com.galmevio.shifu.view.adapter.adapters.AwardsAdapter
import com.galmevio.shifu.view.event_manager.callback.AwardClickEvent
import com.galmevio.shifu.view.fragment.base.BaseFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's awards (medals) earned with orders: how many can be spent, each award with its count,
 * and what an award means when it is tapped (AwardClickEvent from AwardViewHolder).
 */
class AwardsFragment : BaseFragment(), AwardsContract {

    private val mPresenter: IAwardsPresenter = KodeinX.kodein.instance()
    private val mAdapter = AwardsAdapter()

    lateinit var mTvAwardsCount: TextView

    lateinit var mRecyclerView: RecyclerView

    override fun setLayoutRes(): Int {
        return R.layout.fragment_awards
    }

    override fun inject() {}

    override fun init(v: View) {
        mTvAwardsCount = v.findViewById<TextView>(R.id.tv_awards_count)!!
        mRecyclerView = v.findViewById<RecyclerView>(R.id.recycler_view)!!
        v.findViewById<View>(R.id.btn_info)!!.setOnClickListener { onBtnInfoClick() }
        v.findViewById<View>(R.id.btn_close)!!.setOnClickListener { onBtnCloseClick() }
        mRecyclerView.layoutManager = GridLayoutManager(activity, COLUMNS)
        mRecyclerView.adapter = mAdapter
        mPresenter.bindView(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAwardClick(event: AwardClickEvent) {
        mPresenter.onBtnAwardClick(event.award)
    }

    override fun showAvailableAwardsCount(count: Int) {
        mTvAwardsCount.text = getString(R.string.awards_available, count)
    }

    override fun showAwards(awards: List<Award>) {
        mAdapter.setItems(awards)
    }

    override fun showAwardInfo(resId: Int) {
        AlertDialog.Builder(activity)
                .setMessage(resId)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    override fun showInfo() {
        AlertDialog.Builder(activity)
                .setMessage(R.string.awards_info)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }

    override fun close() {
        activity?.onBackPressed()
    }

    fun onBtnInfoClick() {
        mPresenter.onBtnInfoClick()
    }

    fun onBtnCloseClick() {
        mPresenter.onBtnCloseClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }

    companion object {
        private const val COLUMNS = 3
    }
}
