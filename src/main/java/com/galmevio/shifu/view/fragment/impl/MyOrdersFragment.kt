/*
 * Lists the user's orders in an expandable list with pull-to-refresh. init registers this fragment
 * as the presenter's view, sets the toolbar title and forwards swipes to the presenter's
 * onRefresh. The presenter drives the refresh spinner through showProgress and hideProgress and
 * hands data to fillRecyclerView. onDestroyView unbinds the presenter.
 */
package com.galmevio.shifu.view.fragment.impl

import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.MyOrdersPresenter
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.expandablesMyOrders.MyOrdersExpandableAdapter
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.constants.Constants

import java.util.Objects

class MyOrdersFragment : BaseFragment() {


    private val myOrdersPresenter: MyOrdersPresenter = KodeinX.kodein.instance()


    @BindView(R.id.myOrderRecycler)
    lateinit var mMyOrderRecycler: RecyclerView
    @BindView(R.id.refresh)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun setLayoutRes(): Int {
        return R.layout.fragment_my_orders
    }

    override fun inject() {}



    override fun init(v: View) {
        myOrdersPresenter.view = this
        // Throws NullPointerException when detached and ClassCastException if the host is not
        // MainActivity, whose toolbar is needed for the title.
        val main = Objects.requireNonNull(context) as MainActivity

        main.toolbar.setTextStyle(getString(R.string.my_orders), "", "")

        swipeRefreshLayout.setOnRefreshListener { this.myOrdersPresenter.onRefresh() }


    }

    fun showProgress() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Each call installs a fresh layout manager, animator and adapter, replacing the whole list
     * rather than updating it.
     */
    fun fillRecyclerView(myOrdersParentModels: List<MyOrdersParentModel>) {

        mMyOrderRecycler.layoutManager = LinearLayoutManager(activity)
        mMyOrderRecycler.itemAnimator = DefaultItemAnimator()
        val adapter: MyOrdersExpandableAdapter?

        if (activity != null) {
            Constants.getInstance().isIiko
            adapter = MyOrdersExpandableAdapter(myOrdersParentModels,
                    activity!!,
                    myOrdersPresenter.basketUseCase
            )
        } else
            adapter = null

        // When the fragment has no activity the adapter is null, so the recycler is cleared rather
        // than filled.
        mMyOrderRecycler.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        myOrdersPresenter.unbindView()
    }
}
