/*
 * Fills a promotion view with a product's name and photo. It wraps a plain View rather than
 * extending RecyclerView.ViewHolder, so its owner creates and binds it directly.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.squareup.picasso.Picasso

class BannerViewHolder(private val itemView: View) {

    @BindView(R.id.photoPromotions)
    lateinit var mImage: ImageView

    @BindView(R.id.productName)
    lateinit var mTitle: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(product: Product) {

        mTitle.text = product.name

        // Picasso loads the photo asynchronously, so the name appears before the image does.
        Picasso.get()
            .load(product.photo)
            .into(mImage)

    }

}
