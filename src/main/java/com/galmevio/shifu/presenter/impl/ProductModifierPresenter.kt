/*
 * Drives a product-options screen where the user picks a product or one of its variants, sets the
 * quantity and the amounts of its modifiers and group modifiers within their limits, and then puts
 * the result into the basket. bindView must run first, because contract is lateinit and bindView
 * sets changedProduct and the starting currentProduct. Every click handler changes currentProduct
 * or the modifier objects passed in, then calls updateData to push price and quantity back to the
 * view. onBtnAddClick checks group minimums, merges with or inserts into the basket, notifies
 * listeners through eventManager and closes the screen.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.contracts.ProductModifierContract
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.constants.Constants

open class ProductModifierPresenter : IProductModifierPresenter {

    protected lateinit var contract: ProductModifierContract
    /**
     * While this is null, every quantity and add handler does nothing and updateData shows 0; a
     * product with no variants and amount 0 leaves it null until onProductSelected runs.
     */
    protected var currentProduct: Product? = null
    // The basket entry that "Change" edits; null when the screen adds a product.
    protected var changedProduct: Product? = null
    protected val constants: Constants = KodeinX.kodein.instance()
    protected val eventManager: EventManager = KodeinX.kodein.instance()
    protected val basketUseCase: BasketUseCase = KodeinX.kodein.instance()

    override fun bindView(contract: ProductModifierContract, product: Product, change: Boolean) {
        var product = product
        // The lookup uses the caller's argument before it is replaced by the new Product below.
        changedProduct = if (change) basketUseCase.findSameProduct(product) else null
        product = Product(product)

        this.contract = contract
        this.currentProduct = null

        if (product.productVariants.isEmpty()) {
            if (product.amount > 0) {
                currentProduct = product
            }
            contract.setProductName(product.name)
            contract.setProductVariants(listOf(product))
        } else {
            contract.setProductName(product.name)
            contract.setProductVariants(product.productVariants)
        }

        updateData()
    }

    override fun unbindView() {
    }

    override fun onBtnPlusClick() {
        currentProduct?.let {
            val currentAdded = basketUseCase.getAmountOf(it.id)

            // This blocks the step when the basket's amount plus the screen's amount plus one step
            // would exceed stock: with 10 left, 6 in the basket, amount 3 and step 2, 6+3+2=11 >
            // 10 shows the message and the amount stays 3.
            if (it.hasStorageLeftovers() && currentAdded + it.amount + it.quantityStep > it.storageLeftovers) {
                contract.showOutOfStockMsg()
            } else {
                it.increaseQuantity()
            }
            updateData()
        }
    }

    override fun onBtnMinusClick() {
        currentProduct?.let {
            it.decreaseQuantity()
            // Going below minQuantity is undone at once, so the amount never ends under the
            // minimum.
            if (it.amount < it.minQuantity) {
                it.increaseQuantity()
            }
            updateData()
        }
    }

    override fun onBtnAddClick() {
        currentProduct ?: return

        //Check group amount
        for (groupModifier in currentProduct!!.groupModifiers) {
            // This is true when the group's selected amounts add up to less than its minimum; the
            // first such group stops the add with a message.
            val selected = groupModifier.minAmount > groupModifier.modifiers.sumBy { p -> p.amount }
            if (selected) {
                contract.showMinAmountForGroupMsg(groupModifier.name, groupModifier.minAmount)
                return
            }
        }

        // "Change": the edited entry leaves the basket and its table; what replaces it takes its place.
        val place = basketUseCase.productList.indexOf(changedProduct)
        changedProduct?.let { basketUseCase.removeProduct(it) }

        //Check if this product already added to the basket
        val productInBasket = basketUseCase.findSameProduct(currentProduct!!)
        if (productInBasket != null) {
            //If already added - update amount
            productInBasket.amount = productInBasket.amount + currentProduct!!.amount
            basketUseCase.updateProductDB(productInBasket)
            contract.showProductAddedMessage(productInBasket)

            // Only this merge path notifies a total-sum change; both paths notify that a product
            // was added.
            eventManager.notifyTotalSumHasChanged()
        } else {
            //If first added - save to basket DB
            currentProduct!!.amount = currentProduct!!.amount - 1
            basketUseCase.addProduct(currentProduct, true)
            // place is -1 when nothing was edited or the edited entry was not in the list;
            // otherwise the list's last entry moves into that index, e.g. [A, B, C] editing B
            // becomes [A, C], and if the new entry was appended as [A, C, B2] it ends up as [A,
            // B2, C].
            if (place >= 0) basketUseCase.productList.add(place, basketUseCase.productList.removeAt(basketUseCase.productList.size - 1))
            contract.showProductAddedMessage(currentProduct!!)
        }

        eventManager.notifyThatProductAdded()
        contract.close()
    }

    override fun onProductSelected(product: Product) {
        // Only a newly chosen product has its amount reset to minQuantity; choosing the current
        // one again keeps its amount.
        if (product != currentProduct) {
            product.amount = product.minQuantity
        }


        //Hidden groups are shown only when allowed; otherwise only the visible ones are passed on
        if (!constants.showHiddenGroupModifiers || product.groupModifiers.isEmpty()) {
            // When no visible group exists, setGroupModifiers is not called at all, just as
            // setModifiers below is skipped for an empty list.
            if (product.groupModifiers.firstOrNull { !it.hidden } != null) {
                contract.setGroupModifiers(product.groupModifiers.filter { !it.hidden })
            }
        } else {
            contract.setGroupModifiers(product.groupModifiers)
        }

        if (!product.modifiers.isEmpty()) {
            contract.setModifiers(product.modifiers)
        }

        currentProduct = product
        updateData()
    }

    override fun onModifierItemClick(modifier: ProductModifier) {
        // Required modifiers are never switched here; others toggle between 0 and 1 whatever their
        // minAmount or maxAmount.
        if(!modifier.required){
            if (modifier.amount > 0)
                modifier.amount = 0
            else
                modifier.amount = 1
        }
        updateData()
    }

    override fun onModifierBtnPlusClick(modifier: ProductModifier) {
        // A maxAmount of 0 means there is no upper limit.
        if (modifier.amount < modifier.maxAmount || modifier.maxAmount == 0) {
            modifier.amount = modifier.amount + 1
        }
        updateData()
    }

    override fun onModifierBtnMinusClick(modifier: ProductModifier) {
        if (modifier.amount > modifier.minAmount) {
            modifier.amount = modifier.amount - 1
        }
        updateData()
    }

    override fun onGroupModifierItemClick(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        val sumOfGroup = groupModifier.modifiers.map { module -> module.amount }.sum()

        // A non-required modifier may toggle when selecting it still fits under the group's
        // maxAmount, when it is being cleared, or when the group's maxAmount is 0; with maxAmount
        // 2 and two already selected, clicking an unselected one changes nothing.
        if (!modifier.required
                && (sumOfGroup < groupModifier.maxAmount && modifier.amount == 0
                || sumOfGroup <= groupModifier.maxAmount
                && modifier.amount > 0
                || groupModifier.maxAmount == 0)) {
            if (modifier.amount > 0) {
                modifier.amount = 0
            } else {
                modifier.amount = 1
            }
        }
        updateData()
    }

    override fun onGroupModifierBtnPlusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        val sumOfGroup = groupModifier.modifiers.map { module -> module.amount }.sum()

        // Both limits must allow one more, the modifier's own maxAmount and the group's total,
        // each treating 0 as unlimited; with group maxAmount 3 and a total of 3, plus does
        // nothing.
        if ((modifier.maxAmount == 0|| modifier.amount < modifier.maxAmount)
            && (sumOfGroup < groupModifier.maxAmount || groupModifier.maxAmount == 0)) {
                modifier.amount = modifier.amount + 1
        }

        updateData()
    }

    override fun onGroupModifierBtnMinusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        if(modifier.amount > modifier.minAmount) {
            modifier.amount = modifier.amount - 1
        }

        updateData()
    }

    override fun onChildModifierSelected(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        // Single-choice groups act like radio buttons: all amounts are cleared and the chosen one
        // is set to 1, and clicking the selected one again clears it only when the group's
        // minAmount is 0. Other groups only get the view refresh.
        if (groupModifier.maxAmount == 1) {
            val wasActive = modifier.amount

            groupModifier.modifiers.forEach { it.amount = 0 }

            modifier.amount = 1

            if (wasActive == 1 && groupModifier.minAmount == 0)
                modifier.amount = 0
        }

        updateData()
    }

    private fun updateData() {
        if (currentProduct != null) {
            contract.setSum(currentProduct!!.priceForQuantity)
        } else {
            contract.setSum(0.0)
        }
        contract.setQuantity(currentProduct?.amount ?: 0)
    }
}
