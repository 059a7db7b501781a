package com.galmevio.shifu.data.repository;

import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.List;

/**
 * The basket held in memory: the chosen products and the extra priced items added to the order.
 */
public interface IBasketRepository {

    List<Product> getProductList();

    List<Product> getAdds();
}
