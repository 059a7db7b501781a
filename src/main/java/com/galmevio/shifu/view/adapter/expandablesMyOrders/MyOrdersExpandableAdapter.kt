package com.galmevio.shifu.view.adapter.expandablesMyOrders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.TextHelper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The order history: one row per order (date, status, total) that expands on tap to the ordered
 * products and a button that puts them into the basket again.
 */
class MyOrdersExpandableAdapter(
        private val orders: List<MyOrdersParentModel>,
        private val activity: FragmentActivity,
        private val basketUseCase: BasketUseCase
) : RecyclerView.Adapter<MyOrdersExpandableAdapter.OrderViewHolder>() {

    private val expanded = HashSet<Int>()
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_order_parent, parent, false)
        return OrderViewHolder(view)
    }

    override fun getItemCount(): Int = orders.size

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.date.text = dateFormat.format(Date(order.date))
        holder.status.text = activity.getString(DeliveryHistoryStatusHelper.getTextResForStatus(order.status))
        // Incoming orders carry no prices: their products are marked -1.0 and they have no total.
        holder.price.text = if (order.productList.any { it.productPrice == -1.0 }) ""
                else TextHelper.getInstance().formatDoubleToPriceString(order.price) + " " + activity.getString(R.string.currency)

        holder.productRows.removeAllViews()
        for (product in order.productList) {
            val row = LayoutInflater.from(activity).inflate(R.layout.item_my_order_child, holder.productRows, false)
            row.findViewById<TextView>(R.id.tv_product_name)!!.text =
                    activity.getString(R.string.my_orders_product, product.name, product.amount)
            row.findViewById<TextView>(R.id.tv_product_price)!!.text = if (product.productPrice == -1.0) ""
                    else TextHelper.getInstance().formatDoubleToPriceString(product.price * product.amount)
            holder.productRows.addView(row)
        }
        holder.repeat.visibility = if (order.productList.isEmpty()) View.GONE else View.VISIBLE
        holder.products.visibility = if (expanded.contains(position)) View.VISIBLE else View.GONE

        holder.header.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            if (!expanded.remove(pos)) expanded.add(pos)
            notifyItemChanged(pos)
        }
        holder.repeat.setOnClickListener { repeatOrder(order) }
    }

    /**
     * Puts each product of the order that the menu still holds into the basket, as the menu's product
     * at its current price with the ordered modifiers, in the amount it was ordered in (added to what
     * the basket already holds of it).
     */
    private fun repeatOrder(order: MyOrdersParentModel) {
        for (ordered in order.productList) {
            val menuProduct = ProductListSingleton.getInstance().allProducts.lastOrNull { it.id == ordered.id } ?: continue
            val product = Product.cloneModifiersCounts(ordered, Product(menuProduct))
            val amount = if (ordered.amount > 0) ordered.amount else 1
            val same = basketUseCase.findSameProduct(product)
            if (same != null) {
                same.amount = same.amount + amount
                basketUseCase.updateProductDB(same)
            } else {
                product.isCheck = true
                // addProduct adds one to the amount.
                product.amount = amount - 1
                basketUseCase.addProduct(product, true)
            }
        }
        EventManager.getInstance().notifyThatProductAdded()
        Toast.makeText(activity, activity.getString(R.string.my_orders_repeated), Toast.LENGTH_SHORT).show()
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: LinearLayout = itemView.findViewById(R.id.ll_order_header)!!
        val date: TextView = itemView.findViewById(R.id.tv_order_date)!!
        val status: TextView = itemView.findViewById(R.id.tv_order_status)!!
        val price: TextView = itemView.findViewById(R.id.tv_order_price)!!
        val products: LinearLayout = itemView.findViewById(R.id.ll_order_products)!!
        val productRows: LinearLayout = itemView.findViewById(R.id.ll_product_rows)!!
        val repeat: RoundedCornersButton = itemView.findViewById(R.id.btn_repeat_order)!!
    }
}
