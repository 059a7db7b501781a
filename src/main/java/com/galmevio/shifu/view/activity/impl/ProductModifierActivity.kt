/*
 * Hosts a ProductModifierFragment for one Product, which callers pass through newIntent; that
 * product is stored as a parcelable extra and read back in onCreate.
 */
package com.galmevio.shifu.view.activity.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.galmevio.shifu.R
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.activity.base.LocaleActivity
import com.galmevio.shifu.view.fragment.impl.ProductModifierFragment

class ProductModifierActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_modifier)

        // After recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on a first start and no second copy appears.
        if (supportFragmentManager.fragments.size == 0) {
            // Throws if the activity was started without the product extra, so launch it through
            // newIntent.
            val product = intent.extras!!.getParcelable<Product>(ARG_PRODUCT)!!
            val fragment = ProductModifierFragment.newInstance(product)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss()
        }
    }

    companion object {
        private const val ARG_PRODUCT = "product"
        const val ARG_CHANGE = "change"

        /** With change, Done edits the basket entry the product was taken from instead of adding one. */
        @JvmOverloads
        fun newIntent(context: Context, product: Product, change: Boolean = false): Intent {
            val arguments = Bundle()
            arguments.putParcelable(ARG_PRODUCT, product)
            arguments.putBoolean(ARG_CHANGE, change)

            val intent = Intent(context, ProductModifierActivity::class.java)
            intent.putExtras(arguments)

            return intent
        }
    }
}
