/*
 * Renders one category row in a RecyclerView as a radio-style icon plus a name, highlighting the
 * row whose id matches the selected category in ProductListSingleton. bind sets an icon from
 * CategoriesHelper at once. If the configured value is an http(s) URL, it then loads a normal and
 * a selected image off the main thread and swaps in a StateListDrawable. A click deactivates every
 * child of the parent ViewGroup given to the constructor, activates this row and reports the
 * choice to EventManager along with the adapter position.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.SelectedCategories
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.CategoriesHelper
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * viewGroup is the container whose children uncheckAll restyles, so each child must be a ViewGroup
 * holding imgCategories and nameCategories views, or the cast or the !! lookups throw.
 */
class CategoriesHolder(itemView: View, private val viewGroup: ViewGroup) : RecyclerView.ViewHolder(itemView) {

    private val constants: Constants = KodeinX.kodein.instance()
    private val categoriesHelper: CategoriesHelper = KodeinX.kodein.instance()
    /**
     * Holds the pending remote image load so a rebind of this recycled holder can cancel it before
     * a stale drawable arrives.
     */
    private var imageDisposable: Disposable? = null

    @BindView(R.id.imgCategories) lateinit var mImgCategories: RadioButton
    @BindView(R.id.nameCategories) lateinit var mNameCategories: AppCompatTextView
    @BindView(R.id.itemContainer) lateinit var mItemContainer: LinearLayout

    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("CheckResult")
    fun bind(categories: Categories, position: Int) {
        // Cancel the previous row's load first, otherwise its result could replace this row's icon
        // after recycling.
        imageDisposable?.dispose()
        imageDisposable = null
        mNameCategories.text = categories.categoryName
        val categoryDrawableUrl = constants.categoriesDrawable[categories.categoryId]

        // Sets a drawable immediately, so the button has an icon while any remote images are still
        // loading.
        mImgCategories.setButtonDrawable(categoriesHelper.getCategoryDrawable(categoryDrawableUrl))

        if (categoryDrawableUrl?.startsWith("https://") == true || categoryDrawableUrl?.startsWith("http://") == true) {
            val ctx = mImgCategories.context
            val size = ctx.resources.getDimension(R.dimen.fragment_products_category_size).toInt()
            val states = categoryDrawableUrl.split(',')
            val normalUrl: String
            val selectedUrl: String
            if (states.size > 1) {
                normalUrl = states[0]
                selectedUrl = states[1]
            } else {
                normalUrl = states[0]
                selectedUrl = states[0]
            }

            // Glide's submit().get() blocks, which is why this Single is subscribed on the io
            // scheduler below. An interrupted wait produces no emission.
            val normal = Single.create<Drawable> {
                itemView.context.run {
                    val input = try {
                        Glide.with(this)
                                .load(normalUrl)
                                .submit(size, size)
                                .get()
                    } catch (e: InterruptedException) {
                        null
                    }
                    if (input != null) it.onSuccess(input)
                }
            }

            // Same blocking load for the second URL, requested at the same square size.
            val selected = Single.create<Drawable> {

                itemView.context.run {
                    val input = try {
                        Glide.with(this)
                                .load(selectedUrl)
                                .submit(size, size)
                                .get()
                    } catch (e: InterruptedException) {
                        null
                    }
                    if (input != null) it.onSuccess(input)
                }
            }

            // first url is shown when checked, second one otherwise
            imageDisposable = normal.zipWith(selected, BiFunction { t1: Drawable, t2: Drawable ->
                val drawable = StateListDrawable()
                // zipWith waits until both images have loaded; t1 is the normalUrl image and t2
                // the selectedUrl image.
                drawable.addState(intArrayOf(android.R.attr.state_checked), t1)
                // An empty state set matches every state and StateListDrawable picks the first
                // match, so this entry must come after the checked one or it would always win.
                drawable.addState(intArrayOf(), t2)
                drawable
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { mImgCategories.buttonDrawable = it }, Consumer { it.printStackTrace() })
        }


        // The checked state is recomputed on every bind because a recycled view keeps the previous
        // row's checked state and colours.
        mImgCategories.isChecked = categories.categoryId == ProductListSingleton.getInstance().selectedCategories.categoryId
        if (mImgCategories.isChecked) {
            activateItem(itemView as ViewGroup)
        } else {
            deactivateItem(itemView as ViewGroup)
        }

        // Both the button and the container call the same handler, capturing this bind's category
        // and position.
        mImgCategories.setOnClickListener { onBtnCategoryClick(categories, position) }
        mItemContainer.setOnClickListener { onBtnCategoryClick(categories, position) }
    }

    /**
     *  Event that happens after category has been clicked
     */
    private fun onBtnCategoryClick(categories: Categories, position: Int) {
        // Resets every child of the parent first, so after the click only this row looks active
        // among the attached views.
        uncheckAll()
        mImgCategories.isChecked = true
        activateItem(itemView as ViewGroup)
        // Only EventManager is told of the new selection here; ProductListSingleton is not changed
        // by this method.
        EventManager.getInstance().setCategoriesId(SelectedCategories(categories.categoryId, categories.categoryName, true), position)
    }

    /**
     *  Highlighting clicked category and it's text
     */
    private fun activateItem(viewGroup: ViewGroup) {
        viewGroup.findViewById<RadioButton>(R.id.imgCategories)!!.isChecked = true
        viewGroup.setBackgroundResource(R.drawable.item_category_bg_active)
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories)!!.setTextColor(viewGroup.context.resources.getColor(R.color.item_category_text_active))
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories)!!.setBackgroundResource(R.drawable.item_category_active_text_bg)
    }

    /**
     * Removing highlighting from category and it's text
     */
    private fun deactivateItem(viewGroup: ViewGroup) {
        viewGroup.findViewById<RadioButton>(R.id.imgCategories)!!.isChecked = false
        viewGroup.setBackgroundResource(R.drawable.item_category_bg)
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories)!!.setTextColor(viewGroup.context.resources.getColor(R.color.item_category_text))
        viewGroup.findViewById<AppCompatTextView>(R.id.nameCategories)!!.setBackgroundResource(R.drawable.item_category_text_bg)
    }


    /**
     * Only views currently attached to the parent are reset; detached rows get their state again
     * from the singleton check when they are next bound.
     */
    private fun uncheckAll() = (0 until viewGroup.childCount)
            .map { viewGroup.getChildAt(it) }
            .forEach { deactivateItem(it as ViewGroup) }
}
