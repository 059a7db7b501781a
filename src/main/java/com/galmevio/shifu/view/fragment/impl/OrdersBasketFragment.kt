package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.callbacks.BasketProductCallback
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.OrderingActivity
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.adapter.adapters.BasketProductListAdapter
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.CheckBasket
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The basket tab: the basket's products (with the free-delivery progress row when the city has a
 * free-delivery sum), the total, and the checkout button that goes through the upsell grid to the
 * ordering screen. Coming back from the upsell with "isClose" goes straight on to ordering.
 */
class OrdersBasketFragment : BaseFragment(), BasketProductCallback {

    private lateinit var mBasketList: RecyclerView
    private lateinit var mTotalSum: TextView
    private lateinit var mEmptyBasket: TextView
    private lateinit var mBtnCheckout: Button

    private val mConstants: Constants = KodeinX.kodein.instance()
    private val mBasketUseCase: BasketUseCase = KodeinX.kodein.instance()
    private val mPreferencesManager: IPreferencesManager = KodeinX.kodein.instance()

    private lateinit var mAdapter: BasketProductListAdapter

    override fun setLayoutRes(): Int = R.layout.fragment_order_basket

    override fun inject() {}

    override fun init(v: View) {
        mBasketList = v.findViewById<RecyclerView>(R.id.basketList)!!
        mTotalSum = v.findViewById<TextView>(R.id.totalSum)!!
        mEmptyBasket = v.findViewById<TextView>(R.id.emptyBasket)!!
        mBtnCheckout = v.findViewById<Button>(R.id.btnCheckout)!!
        mBtnCheckout.setOnClickListener { onBtnCheckoutClick() }
        mAdapter = BasketProductListAdapter(ArrayList(mBasketUseCase.getProductList()), mBasketUseCase)
        // The callback must be set before the rows are created.
        mAdapter.setCallback(this)
        mBasketList.layoutManager = LinearLayoutManager(context)
        mBasketList.adapter = mAdapter
        updateBasket()

        if (arguments?.getBoolean(ARG_IS_CLOSE) == true) {
            arguments?.remove(ARG_IS_CLOSE)
            if (mBasketUseCase.getAmount() > 0) startActivity(Intent(activity, OrderingActivity::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        updateBasket()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTotalSumHasChanged(event: EventTotalSumHasChanged) {
        updateBasket()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckBasket(event: CheckBasket) {
        updateBasket()
    }

    private fun updateBasket() {
        if (!::mAdapter.isInitialized) return
        mAdapter.clearBasket()
        val sum = mBasketUseCase.getTotalSumForOrdering().toDouble()
        mAdapter.setCurrentSumAndFree(sum, mConstants.deliveryFreeLimit)
        mTotalSum.text = TextHelper.getInstance().formatDoubleToPriceString(sum) + " " + getString(R.string.currency)
        val empty = mBasketUseCase.getAmount() == 0
        mEmptyBasket.visibility = if (empty) View.VISIBLE else View.GONE
        mBtnCheckout.isEnabled = !empty
    }

    override fun onBtnChangeClick(product: Product) {
        startActivity(ProductModifierActivity.newIntent(requireContext(), product, true))
    }

    fun onBtnCheckoutClick() {
        if (mBasketUseCase.getAmount() == 0) return
        if (mPreferencesManager.userNumber.isEmpty()) {
            EventManager.getInstance().showAlert(false)
            return
        }
        activity?.let {
            BaseActivity.showFragment(it, AdditionalSalesFragment(), (it as MainActivity).containerId, null, true)
        }
    }

    companion object {
        const val ARG_IS_CLOSE = "isClose"
    }
}
