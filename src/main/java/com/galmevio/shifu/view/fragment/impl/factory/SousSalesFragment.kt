package com.galmevio.shifu.view.fragment.impl.factory

import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.impl.SousSalesPresenter
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.adapter.adapters.AdditionalSalesGridAdapter
import com.galmevio.shifu.view.fragment.base.BaseFragment

/**
 * Offers sauces before ordering in a two column grid; with no sauce to offer it goes straight on
 * to ordering, and closing it goes on to ordering too.
 */
class SousSalesFragment : BaseFragment() {

    @BindView(R.id.additionalProducts)
    lateinit var mGridView: GridView

    @BindView(R.id.tv_sousGalereyaSushi)
    lateinit var tvSous: TextView

    private val mSousSalesPresenter: SousSalesPresenter = KodeinX.kodein.instance()

    override fun setLayoutRes(): Int = R.layout.sous_sales_fragment

    override fun inject() {
    }

    override fun init(v: View) {
        mSousSalesPresenter.setView(this)
        val sauces = mSousSalesPresenter.getAdditionalProducts(ProductListSingleton.getInstance().sousProducts)
        if (sauces.isNotEmpty()) {
            mGridView.numColumns = 2
            mGridView.adapter = AdditionalSalesGridAdapter(activity, sauces, mSousSalesPresenter.basketUseCase)
        } else {
            activity?.startActivity(Intent(activity, OrderingActivity::class.java))
        }
    }

    // The JVM name is the one SousSalesFragment_ViewBinding calls.
    @OnClick(R.id.closeAdditionalSales)
    @JvmName("onClick\$galya_balyvana_1_1_eappRelease")
    internal fun onClick() {
        activity?.startActivity(Intent(activity, OrderingActivity::class.java))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mSousSalesPresenter.unbindView()
    }
}
