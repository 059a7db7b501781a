package com.galmevio.shifu.view.fragment.impl

import androidx.viewpager.widget.ViewPager

import com.galmevio.shifu.domain.model.shifu.Product

/**
 * Follows the promotions pager: pull-to-refresh is allowed only while the pager is idle, so a
 * horizontal swipe is not taken as a refresh, and the dots row scrolls to keep the current page's
 * dot in view when there are more dots than fit.
 */
class PromotionsPageChangeListener(private val fragment: PromotionsFragment,
        private val promotions: List<Product?>) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (promotions.isEmpty()) return
        val dotX = fragment.dotsIndicator.width * position / promotions.size
        fragment.svDotsIndicator.smoothScrollTo(dotX - fragment.svDotsIndicator.width / 2, 0)
    }

    override fun onPageScrollStateChanged(state: Int) {
        fragment.enableDisableSwipeRefresh(state == ViewPager.SCROLL_STATE_IDLE)
    }
}
