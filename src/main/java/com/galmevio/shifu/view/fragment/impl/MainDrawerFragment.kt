package com.galmevio.shifu.view.fragment.impl

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.impl.ProductListPresenter
import com.galmevio.shifu.view.adapter.adapters.NawDrawAdapterGridView
import com.galmevio.shifu.view.adapter.adapters.ProductListAdapter
import com.galmevio.shifu.view.dialog.GiftDialog
import com.galmevio.shifu.view.event_manager.callback.EventAddProductDB
import com.galmevio.shifu.view.event_manager.callback.EventCategoriesId
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProductDB
import com.galmevio.shifu.view.fragment.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The menu: the category row on top and the products of the selected category below, both read
 * from ProductListSingleton, which the splash screen filled. ProductListPresenter is its presenter
 * (today's orders in delivery, the first-order gift, the wish-list database).
 */
class MainDrawerFragment : BaseFragment(), GiftDialog.GiftDialogListener {

    private val mPresenter: ProductListPresenter = KodeinX.kodein.instance()

    private lateinit var mCategoriesList: RecyclerView
    private lateinit var mProductsList: RecyclerView

    override fun setLayoutRes(): Int {
        return R.layout.fragment_main_drawer
    }

    override fun inject() {
    }

    override fun init(v: View) {
        mCategoriesList = v.findViewById<RecyclerView>(R.id.categoriesList)!!
        mProductsList = v.findViewById<RecyclerView>(R.id.productsList)!!

        mCategoriesList.layoutManager = LinearLayoutManager(v.context, LinearLayoutManager.HORIZONTAL, false)
        mCategoriesList.adapter = NawDrawAdapterGridView(ProductListSingleton.getInstance().categoriesList)
        mProductsList.layoutManager = LinearLayoutManager(v.context)
        showSelectedCategory()

        mPresenter.setView(this)
        mPresenter.getMyCurrentOrders()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // The presenter answers EventShowProductDetails while the menu is on screen.
        EventBus.getDefault().register(mPresenter)
        // Basket and wish-list changes made on other screens while the menu was stopped.
        mProductsList.adapter?.notifyDataSetChanged()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(mPresenter)
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * A category tapped in the row becomes the selected one and its products are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCategoriesId(event: EventCategoriesId) {
        ProductListSingleton.getInstance().selectedCategories = event.categories
        showSelectedCategory()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAddProductDB(event: EventAddProductDB) {
        mPresenter.addProductDB(event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRemoveProductDB(event: EventRemoveProductDB) {
        mPresenter.removeProductDB(event.product)
    }

    private fun showSelectedCategory() {
        val singleton = ProductListSingleton.getInstance()
        val products = singleton.selectedCategories?.let { singleton.productList?.get(it.categoryId) } ?: ArrayList<Product>()
        mProductsList.adapter = ProductListAdapter(products, mPresenter.basketUseCase, childFragmentManager, mPresenter.preferencesManager)
    }

    fun showGift(gift: Gift, product: Product?) {
        GiftDialog.newInstance(this, gift, product, true).show(parentFragmentManager, GiftDialog::class.java.simpleName)
    }

    /**
     * The presenter has already recorded the gift (and put a gift product into the basket) before
     * the dialog was shown; accepting it only refreshes the list's basket amounts.
     */
    override fun onBtnOkClick(gift: Gift, product: Product?) {
        mProductsList.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        mPresenter.unbindView()
        super.onDestroyView()
    }
}
