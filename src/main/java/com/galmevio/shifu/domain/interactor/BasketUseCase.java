package com.galmevio.shifu.domain.interactor;

import androidx.annotation.Nullable;

import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.data.repository.Basket;
import com.galmevio.shifu.data.repository.IBasketRepository;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Basket operations of the screens. The products live in the shared basket repository; changes are
 * written to the stored basket (BasketDataBase) so that the start can restore them.
 */
public class BasketUseCase implements IBasketRepository {

    private final IBasketRepository mBasket;
    @Nullable
    private final BasketDataBase mBasketDataBase;

    public BasketUseCase(IBasketRepository basket, @Nullable BasketDataBase basketDataBase) {
        mBasket = basket;
        mBasketDataBase = basketDataBase;
    }

    /**
     * Reads the shared basket only (the basket badge); changes made through it are not stored.
     */
    public BasketUseCase(Basket basket) {
        this(basket, null);
    }

    @Override
    public List<Product> getProductList() {
        return mBasket.getProductList();
    }

    @Override
    public List<Product> getAdds() {
        return mBasket.getAdds();
    }

    /**
     * Amount of all basket entries with this product id, e.g. the same product with different
     * modifiers: entries of 2 and 3 give 5.
     */
    public int getAmountOf(String productId) {
        int amount = 0;
        for (Product product : mBasket.getProductList()) {
            if (product.getId().equals(productId)) amount += product.getAmount();
        }
        return amount;
    }

    /**
     * Number of basket entries with an amount above zero.
     */
    public int getAmount() {
        int amount = 0;
        for (Product product : mBasket.getProductList()) {
            if (product.getAmount() > 0) amount++;
        }
        return amount;
    }

    /**
     * Adds one to the amount and puts the product into the basket. Callers lower the amount by one
     * first, so the product ends with the amount they chose. With saveToDB false (restore at
     * start, gifts) the stored basket is left as it is.
     */
    public void addProduct(Product product, boolean saveToDB) {
        product.setAmount(product.getAmount() + 1);
        if (!mBasket.getProductList().contains(product)) {
            mBasket.getProductList().add(product);
        }
        if (saveToDB && mBasketDataBase != null) {
            mBasketDataBase.addProduct(product);
        }
    }

    /**
     * Stores the current amount of a basket entry.
     */
    public void updateProductDB(Product product) {
        if (mBasketDataBase != null) {
            mBasketDataBase.updateProduct(product);
        }
    }

    /**
     * Removes the entry from the basket and from the stored basket.
     */
    public void removeProduct(Product product) {
        mBasket.getProductList().removeAll(Collections.singleton(product));
        if (mBasketDataBase != null) {
            mBasketDataBase.removeProduct(product);
        }
    }

    /**
     * Removes one occurrence of the entry from the basket and the entry from the stored basket.
     */
    public void removeOnceProduct(Product product) {
        mBasket.getProductList().remove(product);
        if (mBasketDataBase != null) {
            mBasketDataBase.removeProduct(product);
        }
    }

    /**
     * The basket entry with the same id and the same modifier amounts, or null.
     */
    @Nullable
    public Product findSameProduct(Product product) {
        for (Product p : mBasket.getProductList()) {
            if (p.getId().equals(product.getId())
                    && sameModifiers(p.getModifiers(), product.getModifiers())
                    && sameGroupModifiers(p.getGroupModifiers(), product.getGroupModifiers())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Empties the basket in memory only: the stored basket stays, since the start empties the
     * basket before it restores the stored one.
     */
    public void removeAllPurchases() {
        mBasket.getProductList().clear();
        mBasket.getAdds().clear();
    }

    /**
     * Sum of the priced items of the order: the added items and the products with an amount, without
     * the products paid with awards.
     */
    public BigDecimal getTotalSumForOrdering() {
        BigDecimal sum = BigDecimal.ZERO;
        for (Product product : mBasket.getAdds()) {
            sum = sum.add(BigDecimal.valueOf(product.getPriceForQuantity()));
        }
        for (Product product : mBasket.getProductList()) {
            if (product.getAmount() > 0 && product.getNeedAwardsCount() == 0) {
                sum = sum.add(BigDecimal.valueOf(product.getPriceForQuantity()));
            }
        }
        return sum;
    }

    private static boolean sameGroupModifiers(List<ProductGroupModifier> first, List<ProductGroupModifier> second) {
        for (ProductGroupModifier group : first) {
            if (!sameModifiers(group.getModifiers(), modifiersOf(second, group.getModifierId()))) return false;
        }
        for (ProductGroupModifier group : second) {
            if (!sameModifiers(group.getModifiers(), modifiersOf(first, group.getModifierId()))) return false;
        }
        return true;
    }

    private static List<ProductModifier> modifiersOf(List<ProductGroupModifier> groups, String groupId) {
        for (ProductGroupModifier group : groups) {
            if (group.getModifierId().equals(groupId)) return group.getModifiers();
        }
        return Collections.emptyList();
    }

    /**
     * Equal when every modifier has the same amount in both lists, a missing one counting as zero.
     */
    private static boolean sameModifiers(List<ProductModifier> first, List<ProductModifier> second) {
        for (ProductModifier modifier : first) {
            if (modifier.getAmount() != amountOf(second, modifier.getModifierId())) return false;
        }
        for (ProductModifier modifier : second) {
            if (modifier.getAmount() != amountOf(first, modifier.getModifierId())) return false;
        }
        return true;
    }

    private static int amountOf(List<ProductModifier> modifiers, String modifierId) {
        for (ProductModifier modifier : modifiers) {
            if (modifier.getModifierId().equals(modifierId)) return modifier.getAmount();
        }
        return 0;
    }
}
