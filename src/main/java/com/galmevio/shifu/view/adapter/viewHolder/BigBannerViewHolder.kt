/*
 * Binds a promotion view that shows only the product photo. Views are bound in the constructor,
 * and bind has Picasso load the photo into the single image view.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.squareup.picasso.Picasso

class BigBannerViewHolder(private val itemView: View) {

    @BindView(R.id.photoPromotions)
    lateinit var mImage: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(product: Product) {

        Picasso.get()
            .load(product.photo)
            .into(mImage)

    }

}
