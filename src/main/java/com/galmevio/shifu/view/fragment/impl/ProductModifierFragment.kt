/*
 * Shows a product's modifier screen and relays the user's choices to an injected presenter.
 * onCreateView takes the Product from saved state or from the fragment arguments. It wires the buy
 * button and toolbar to the presenter, then passes this fragment to bindView as the contract the
 * presenter uses to fill the screen. Plain and group modifier rows are built in RxJava chains: the
 * lists are iterated on the io scheduler and the views are attached on the main thread. Each
 * rebuild clears its container and disposes the previous subscription, and both subscriptions are
 * disposed in onDestroyView.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.contracts.ProductModifierContract
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.customView.BuyButtonView
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

@SuppressLint("NonConstantResourceId")
class ProductModifierFragment : Fragment(), ProductModifierContract {

    /**
     * Supplies hiddenModifierGroups, which setGroupModifiers uses to filter out whole groups
     * before any view for them is inflated.
     */
    protected val settings: Constants = KodeinX.kodein.instance()
    /**
     * Receives every click on this screen; it is bound in onCreateView with this fragment as its
     * view.
     */
    internal val presenter: IProductModifierPresenter = KodeinX.kodein.instance()

    /**
     * Null until onCreateView; it is written back in onSaveInstanceState so that a recreated
     * fragment reads the same product.
     */
    private var product: Product? = null

    @BindView(R.id.name)
    lateinit var tvName: TextView

    @BindView(R.id.rg_product_variants)
    lateinit var rgProductVariants: RadioGroup

    @BindView(R.id.lv_modifiers_container)
    lateinit var lvModifiersContainer: ViewGroup

    @BindView(R.id.lv_group_modifiers_container)
    lateinit var lvGroupModifiersContainer: ViewGroup

    @BindView(R.id.tv_sum)
    lateinit var tvSum: TextView

    @BindView(R.id.btn_add_to_basket)
    lateinit var buyButton: BuyButtonView

    @BindString(R.string.currency)
    lateinit var currency: String

    /**
     * Holds the chain that builds the plain modifier rows, so that a later setModifiers call or
     * onDestroyView can cancel rows that are still pending.
     */
    private var modifiersDisposable: Disposable? = null
    private var groupModifiersDisposable: Disposable? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_product_modifiers, container, false)
        ButterKnife.bind(this, view)

        // Saved state takes priority over the arguments, so after recreation the stored product is
        // used; with no saved state and no arguments, IllegalArgumentException is thrown.
        product = if (savedInstanceState != null) {
            savedInstanceState.getParcelable<Product>(ARG_PRODUCT)
        } else {
            if (arguments == null) throw IllegalArgumentException()
            arguments!!.getParcelable<Product>(ARG_PRODUCT)
        }
        // Throws IllegalArgumentException when the bundle held no product, which makes the later
        // product!! hold.
        requireNotNull(product)

        buyButton.setButtonType(true)
        buyButton.setBigStyle()

        // Searches from the button's root view, so these ids are resolved anywhere in the inflated
        // layout, not only inside the button.
        val buyBtnPlus = buyButton.rootView.findViewById<View>(R.id.buyPlus)!!
        val buyBtnMinus = buyButton.rootView.findViewById<View>(R.id.butMinus)!!

        buyBtnPlus.setOnClickListener { presenter.onBtnPlusClick() }
        buyBtnMinus.setOnClickListener { presenter.onBtnMinusClick() }

        toolbar.setNavigationIcon(R.drawable.arrow_back)
        toolbar.setNavigationOnClickListener { activity?.finish() }
        toolbar.inflateMenu(R.menu.fragment_product_modifiers_menu)
        // Only the done item is consumed and sent to presenter.onBtnAddClick; every other menu
        // item returns false so the toolbar can handle it elsewhere.
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.menu_item_done) {
                presenter.onBtnAddClick()
                return@setOnMenuItemClickListener true
            }
            return@setOnMenuItemClickListener false
        }

        // The change flag comes from the hosting activity's intent, not from the fragment
        // arguments, and defaults to false when the extra is absent.
        presenter.bindView(this, product!!, requireActivity().intent.getBooleanExtra(ProductModifierActivity.ARG_CHANGE, false))

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same key that onCreateView reads first.
        outState.putParcelable(ARG_PRODUCT, product)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposing stops pending row-building chains from adding views into containers of a
        // destroyed view.
        modifiersDisposable?.dispose()
        groupModifiersDisposable?.dispose()
    }

    override fun setProductName(name: String) {
        tvName.text = name
    }

    override fun setProductVariants(productVariants: List<Product>) {
        val rgPadding = resources.getDimension(R.dimen.padding_item_group_modifier).toInt()

        // Adds one radio button per variant to the group without clearing it first.
        for (i in productVariants.indices) {
            val product = productVariants[i]
            val rb = RadioButton(context)

            rb.text = TextHelper.getInstance().createFullNameForProductVariant(context, product)
            rb.setPadding(rgPadding, rgPadding, rgPadding, rgPadding)
            rb.setOnClickListener { presenter.onProductSelected(product) }

            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            rgProductVariants.addView(rb, params)

            // With exactly one variant, the radio indicator and padding are removed and the whole
            // group is hidden; the single variant is still checked and reported through the i == 0
            // branch.
            if (productVariants.size == 1) {
                rb.buttonDrawable = null
                rb.setPadding(0, 0, 0, 0)
                rgProductVariants.visibility = View.GONE
            }

            // Setting isChecked does not fire the click listener, so the first variant is reported
            // to the presenter explicitly as the initial selection.
            if (i == 0) {
                rb.isChecked = true
                presenter.onProductSelected(product)
            }
        }
    }

    override fun setSum(sum: Double) {
        tvSum.text = TextHelper.getInstance().formatDoubleToPriceString(sum)
    }

    override fun setQuantity(quantity: Int) {
        buyButton.setQuantity(quantity)
    }

    /**
     * Fills the message with the group name and the minimum amount the user must pick.
     */
    override fun showMinAmountForGroupMsg(categoryName: String, minAmount: Int) {
        val alertDialog = AlertDialog.Builder(context)
                .setMessage(getString(R.string.dialog_product_modifiers_min_amount_for_group, categoryName, minAmount))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        alertDialog.show()
    }

    override fun showOutOfStockMsg() {
        val alertDialog = AlertDialog.Builder(context)
                .setMessage(getString(R.string.out_of_stock))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        alertDialog.show()
    }

    override fun close() {
        // Reports RESULT_OK to the caller before finishing; both calls do nothing when the
        // fragment is detached.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    @SuppressLint("InflateParams")
    override fun setModifiers(productModifiers: List<ProductModifier>) {
        val inflater = LayoutInflater.from(context)
        lvModifiersContainer.removeAllViews()
        modifiersDisposable?.dispose()

        modifiersDisposable = Observable.fromIterable(productModifiers)
                .subscribeOn(Schedulers.io())
                .flatMap { modifier: ProductModifier ->
                    val view: View = inflater.inflate(R.layout.item_product_modifier, null, false)
                    val tvName = view.findViewById<TextView>(R.id.tv_name)!!
                    val ckbItem = view.findViewById<CheckBox>(R.id.checkbox)!!
                    val tvAmount = view.findViewById<TextView>(R.id.tv_amount)!!
                    val btnMinus = view.findViewById<ImageView>(R.id.btn_minus)!!
                    val btnPlus = view.findViewById<ImageView>(R.id.btn_plus)!!
                    val amountContainer = view.findViewById<View>(R.id.amount_container)!!
                    var name = modifier.name
                    // A price above zero is appended in parentheses with the currency string; a
                    // zero or negative price leaves the bare name.
                    if (modifier.price > 0) {
                        val formatPrice: String = TextHelper.getInstance().formatDoubleToPriceString(modifier.price)
                        name += " ($formatPrice$currency)"
                    }
                    tvName.text = name
                    // A required modifier gets a disabled checkbox, and its amount is raised to at
                    // least 1 on the modifier object itself: 0 becomes 1, while 3 stays 3.
                    if (modifier.required) {
                        ckbItem.isEnabled = false
                        if (modifier.amount < 1) {
                            modifier.amount = 1
                        }
                    }
                    // updateState wraps updateAmount; all four listeners receive the fragment, the
                    // modifier and updateState.
                    val updateAmount: () -> Unit = ModifierAmountUpdater(modifier, btnMinus, amountContainer, tvAmount)
                    val updateState: () -> Unit = ModifierStateUpdater(updateAmount, ckbItem, modifier)

                    view.setOnClickListener(ModifierRowClickListener(this, modifier, updateState))
                    ckbItem.setOnClickListener(ModifierCheckBoxClickListener(this, modifier, updateState))
                    btnMinus.setOnClickListener(ModifierMinusClickListener(this, modifier, updateState))
                    btnPlus.setOnClickListener(ModifierPlusClickListener(this, modifier, updateState))

                    // Runs the amount updater once while the row is built, before it is attached.
                    updateAmount.invoke()

                    // Sends the row's checkbox through ModifierCheckedConsumer on the main thread,
                    // then emits the row view itself for attaching.
                    Observable.just(view.findViewById<CheckBox>(R.id.checkbox)!!)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(ModifierCheckedConsumer(modifier))
                            .map { view }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { view ->
                    view.parent?.let {
                        (it as ViewGroup).removeAllViews()
                    }
                    // addView throws if the view already has a parent, so any existing parent is
                    // emptied first.
                    lvModifiersContainer.addView(view)
                }
    }

    @SuppressLint("InflateParams")
    override fun setGroupModifiers(productGroupModifiers: List<ProductGroupModifier>) {
        val inflater = LayoutInflater.from(context)
        lvGroupModifiersContainer.removeAllViews()
        groupModifiersDisposable?.dispose()

        // Throws if the fragment is no longer attached to a context.
        val rgPadding = context!!.resources.getDimension(R.dimen.padding_item_group_modifier).toInt()
        val rgParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        groupModifiersDisposable = Observable.fromIterable(productGroupModifiers)
                .subscribeOn(Schedulers.io())
                .filter { modifier: ProductGroupModifier ->
                    val hiddenModifierGroups = settings.hiddenModifierGroups
                    // A null hidden list hides nothing; otherwise a group whose modifierId is in
                    // the list is dropped.
                    hiddenModifierGroups == null || !hiddenModifierGroups.contains(modifier.modifierId)
                }
                .flatMap { gm: ProductGroupModifier ->
                    val tvGroupName: TextView
                    val groupView: View = inflater.inflate(R.layout.item_product_group_modifier, null, false)
                    tvGroupName = groupView.findViewById(R.id.tv_group_name)!!
                    if (TextUtils.isEmpty(gm.name)) {
                        tvGroupName.visibility = View.GONE
                    } else {
                        tvGroupName.text = gm.name
                    }
                    // Single-choice groups use the radio container, others the checkbox container
                    val childContainer = if (gm.maxAmount == 1) {
                        groupView.findViewById<LinearLayout>(R.id.rg_modifiers_container)!!
                    } else {
                        groupView.findViewById<LinearLayout>(R.id.ckb_modifiers_container)!!
                    }
                    // The group view is attached on the main thread through GroupViewConsumer
                    // before the chain switches back to io to build its children, so the children
                    // go into an already-attached container.
                    Observable.just(groupView)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(GroupViewConsumer(groupView))
                            .observeOn(Schedulers.io())
                            .flatMap { v: View ->
                                Observable.fromIterable(gm.modifiers)
                                        .flatMap { mod: ProductModifier ->
                                            var item: Observable<View>

                                            // maxAmount 1 gives radio buttons, while any other
                                            // value, such as 0 or 3, gives checkbox rows. Both
                                            // kinds are added on the main thread through
                                            // GroupItemConsumer, which receives one rgParams
                                            // instance shared by every child.
                                            item = if (gm.maxAmount != 1) {
                                                Observable.just(createGroupModifierChildItem(mod, gm, inflater)).subscribeOn(Schedulers.io())
                                            } else {
                                                val rb = createGroupModifierChildRadioItem(mod, gm)
                                                Observable.just<View>(rb).subscribeOn(Schedulers.io()).doOnNext(GroupRadioConsumer(gm, rgPadding))
                                            }

                                            return@flatMap item
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .doOnNext(GroupItemConsumer(childContainer, rgParams))
                                                    .map(GroupItemMapper(gm))
                                                    .doOnNext(GroupItemSelectConsumer(mod))
                                        }
                            }
                }
                .subscribe()


    }

    @SuppressLint("InflateParams")
    fun createGroupModifierChildItem(modifier: ProductModifier, groupModifier: ProductGroupModifier, layoutInflater: LayoutInflater): View {
        val item = layoutInflater.inflate(R.layout.item_product_modifier, null, false)
        val tvName = item.findViewById<TextView>(R.id.tv_name)!!
        val ckbItem = item.findViewById<CheckBox>(R.id.checkbox)!!
        val tvAmount = item.findViewById<TextView>(R.id.tv_amount)!!
        val btnMinus = item.findViewById<ImageView>(R.id.btn_minus)!!
        val btnPlus = item.findViewById<ImageView>(R.id.btn_plus)!!
        val amountContainer = item.findViewById<View>(R.id.amount_container)!!
        var name = modifier.name
        if (modifier.price > 0) {
            val formatPrice: String = TextHelper.getInstance().formatDoubleToPriceString(modifier.price)
            name += " ($formatPrice$currency)"
        }
        tvName.text = name
        if (modifier.required) {
            ckbItem.isEnabled = false
        }

        val updateAmount: () -> Unit = ChildItemAmountUpdater(modifier, btnMinus, amountContainer, tvAmount)
        val updateItem: () -> Unit = ChildItemToggle(updateAmount, ckbItem, modifier)

        // Each listener reports to the presenter first and then refreshes the row, so the refresh
        // sees whatever state the presenter changed.
        item.setOnClickListener {
            presenter.onGroupModifierItemClick(groupModifier, modifier)
            updateItem.invoke()
        }

        ckbItem.setOnClickListener {
            presenter.onGroupModifierItemClick(groupModifier, modifier)
            updateItem.invoke()
        }
        btnMinus.setOnClickListener {
            presenter.onGroupModifierBtnMinusClick(groupModifier, modifier)
            updateItem.invoke()
        }
        btnPlus.setOnClickListener {
            presenter.onGroupModifierBtnPlusClick(groupModifier, modifier)
            updateItem.invoke()
        }

        // Runs the amount updater once before the row is returned.
        updateAmount.invoke()

        return item
    }

    /**
     * No padding or layout params are set here; the caller applies them in the chain.
     */
    fun createGroupModifierChildRadioItem(modifier: ProductModifier, groupModifier: ProductGroupModifier): RadioButton {
        val rb = RadioButton(context)
        var name = modifier.name
        if (modifier.price > 0) {
            val formatPrice: String = TextHelper.getInstance().formatDoubleToPriceString(modifier.price)
            name += " ($formatPrice$currency)"
        }
        rb.text = name
        // The click handler casts the parent to RadioGroup, so the button must be inside a
        // RadioGroup by the time it is clicked.
        rb.setOnClickListener {
            presenter.onChildModifierSelected(groupModifier, modifier)
            // Deselect the radio item when the presenter left its amount at zero
            if (modifier.amount == 0 && rb.isChecked) {
                (rb.parent as RadioGroup).clearCheck()
            }
        }
        return rb
    }

    /**
     * Intentionally empty: no message is shown here when a product is added.
     */
    override fun showProductAddedMessage(product: Product) {
    }

    /**
     * Attaches a group's view to the groups container; it runs on the main thread before the
     * group's children are built.
     */
    inner class GroupViewConsumer(private val groupView: View) : Consumer<View> {
        /**
         * Ignores the emitted view and adds the groupView captured at construction, which is the
         * same view emitted by Observable.just(groupView).
         */
        override fun accept(v: View) {
            lvGroupModifiersContainer.addView(groupView)
        }
    }

    companion object {

        /**
         * The same key is used for the fragment arguments and the saved state.
         */
        private const val ARG_PRODUCT: String = "product"

        /**
         * Supplies the product through the arguments; a fragment created without them throws in
         * onCreateView.
         */
        fun newInstance(product: Product): ProductModifierFragment {
            val bundle = Bundle()
            bundle.putParcelable(ARG_PRODUCT, product)

            val fragment = ProductModifierFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
