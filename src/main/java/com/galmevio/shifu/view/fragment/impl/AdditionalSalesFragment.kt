/*
 * Shows extra products offered before ordering, in a two-column grid. init takes the additional
 * products from the product list singleton and passes them through the presenter's
 * getAdditionalProducts. If the result is non-empty, it fills the grid with an adapter that shares
 * the presenter's basket use case. If the result is empty, it starts the ordering activity
 * instead. The close button swaps in the basket fragment.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import butterknife.BindView
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.AdditionalSalesPresenter
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.adapter.adapters.AdditionalSalesGridAdapter
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory

class AdditionalSalesFragment : BaseFragment() {

    @BindView(R.id.additionalProducts)
    lateinit var mGridView: GridView

    private val mAdditionalSalesPresenter: AdditionalSalesPresenter = KodeinX.kodein.instance()

    private var mProductsList: List<Product> = ArrayList()

    override fun setLayoutRes(): Int = R.layout.additional_sales_fragment

    override fun inject() {

    }

    override fun init(v: View) {
        val listOfAdditionalProducts: List<Product>? = ProductListSingleton.getInstance().getAdditionalProducts()
        // A null list from the singleton leaves the empty default, so the presenter never receives
        // null.
        listOfAdditionalProducts?.let {
            mProductsList = it
        }
        mAdditionalSalesPresenter.setView(this)
        if (!mAdditionalSalesPresenter.getAdditionalProducts(mProductsList).isEmpty()) {
            val adapter = AdditionalSalesGridAdapter(activity, mAdditionalSalesPresenter.getAdditionalProducts(mProductsList), mAdditionalSalesPresenter.basketUseCase)
            mGridView.setNumColumns(2)
            mGridView.setAdapter(adapter)
        } else {
            // An empty result skips the grid entirely, and the ordering activity is launched
            // straight away.
            activity?.startActivity(Intent(activity, OrderingActivity::class.java))
        }
    }

    @OnClick(R.id.btnClose)
    internal fun onClick() {
        val bundle = Bundle()
        // The basket fragment receives isClose set to true in its arguments.
        bundle.putBoolean("isClose", true)

        activity?.let {
            val fragment = FragmentFactory.instance.createFragment(FragmentFactory.BASKET)
            // The host activity must be MainActivity, because the cast is how the container id is
            // obtained.
            BaseActivity.showFragment(it, fragment, (activity as MainActivity).containerId, bundle, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is unbound after BaseFragment has disposed its subscriptions and cancelled
        // any progress dialog.
        mAdditionalSalesPresenter.unbindView()
    }
}
