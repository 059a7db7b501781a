/*
 * Feeds a ViewPager of promotion pages, building each page's view directly in instantiateItem and
 * returning that view as the page key. Products whose id is "-1" become banners, and the rest
 * become clickable promotion cards bound with the basket use case and preferences. destroyItem and
 * isViewFromObject both depend on the page object being the view itself.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.adapter.viewHolder.BannerViewHolder
import com.galmevio.shifu.view.adapter.viewHolder.BigBannerViewHolder
import com.galmevio.shifu.view.adapter.viewHolder.PromotionsHolder
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory

class PromotionsAdapter(
    private val mActivity: FragmentActivity,
    private val mPromotionsList: List<Product>,
    private val mBasketUseCase: BasketUseCase,
    private val preferencesManager: IPreferencesManager
) : PagerAdapter() {

    override fun getCount(): Int {
        return mPromotionsList.size
    }

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val product = mPromotionsList[position]
        // An id of "-1" with a non-empty name gives the small banner, an id of "-1" with an empty
        // name falls through to the big banner, and any other id gives a promotion card.
        return if ("-1" == product.id && product.name.isNotEmpty()) {
            val view = View.inflate(mActivity, R.layout.item_banner, null)
            container.addView(view, 0)
            BannerViewHolder(view).bind(mPromotionsList[position])
            return view
        } else if ("-1" == product.id) {
            val view = View.inflate(mActivity, R.layout.item_big_banner, null)
            container.addView(view, 0)
            BigBannerViewHolder(view).bind(mPromotionsList[position])
            return view

        } else {
            val view = View.inflate(mActivity, R.layout.item_promotions, null)
            val promotionsHolder = PromotionsHolder(view)
            view.setOnClickListener {
                // Records PROMOTIONS as the first fragment id before opening the product details,
                // and the cast requires the adapter to be hosted by MainActivity.
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.PROMOTIONS)
                (mActivity as MainActivity).showProductDetailsFragment(product)
            }
            promotionsHolder.bind(product, preferencesManager, mBasketUseCase)
            (container as ViewPager).addView(view, 0)
            view
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (container as ViewPager).removeView(obj as View)
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity comparison works because instantiateItem returns the inflated view as the page
        // object.
        return view === o
    }
}
