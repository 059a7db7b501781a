package com.galmevio.shifu.data.repository;

import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The one in-memory basket of the app; every BasketUseCase works on this object.
 */
public class Basket implements IBasketRepository {

    private static final Basket INSTANCE = new Basket();

    private final List<Product> mProductList = new ArrayList<>();
    private final List<Product> mAdds = new ArrayList<>();

    private Basket() {
    }

    public static Basket getInstance() {
        return INSTANCE;
    }

    @Override
    public List<Product> getProductList() {
        return mProductList;
    }

    @Override
    public List<Product> getAdds() {
        return mAdds;
    }
}
