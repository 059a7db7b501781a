package com.galmevio.shifu.Singleton;

import androidx.collection.ArrayMap;

import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.galmevio.shifu.domain.model.shifu.SelectedCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded catalogue: products by category id, the categories, and the product groups the start
 * sorts out (banners, default products, promotions, the gift product...). One object for the whole
 * app: the DI container hands out getInstance() too.
 */
public class ProductListSingleton {

    private static final ProductListSingleton INSTANCE = new ProductListSingleton();

    private ArrayMap<String, ArrayList<Product>> productList = new ArrayMap<>();
    private ArrayList<Categories> categoriesList = new ArrayList<>();
    private SelectedCategories selectedCategories;
    private final ArrayList<Product> allProducts = new ArrayList<>();
    private final ArrayList<Product> banners = new ArrayList<>();
    private final ArrayList<Product> defaultProducts = new ArrayList<>();
    private final ArrayList<Product> defaultProductsZero = new ArrayList<>();
    private final ArrayList<Product> sousProducts = new ArrayList<>();
    private final ArrayList<Product> additionalProducts = new ArrayList<>();
    private List<Product> promotionsList = new ArrayList<>();
    private Product giftProduct;
    private ArrayList<ProductModifier> modifireList = new ArrayList<>();
    private boolean rate;
    private String chanel;
    private String medium;

    private ProductListSingleton() {
    }

    public static ProductListSingleton getInstance() {
        return INSTANCE;
    }

    /**
     * Null after sign-out, an order or a city change, until the start loads the catalogue again.
     */
    public ArrayMap<String, ArrayList<Product>> getProductList() {
        return productList;
    }

    public void setProductList(ArrayMap<String, ArrayList<Product>> productList) {
        this.productList = productList;
    }

    public ArrayList<Categories> getCategoriesList() {
        return categoriesList;
    }

    public void setCategoriesList(ArrayList<Categories> categoriesList) {
        this.categoriesList = categoriesList;
    }

    public void setCategoryList(ArrayList<Categories> categoryList) {
        this.categoriesList = categoryList;
    }

    public SelectedCategories getSelectedCategories() {
        return selectedCategories;
    }

    public void setSelectedCategories(SelectedCategories selectedCategories) {
        this.selectedCategories = selectedCategories;
    }

    public ArrayList<Product> getAllProducts() {
        return allProducts;
    }

    public ArrayList<Product> getBanners() {
        return banners;
    }

    public ArrayList<Product> getDefaultProducts() {
        return defaultProducts;
    }

    public ArrayList<Product> getDefaultProductsZero() {
        return defaultProductsZero;
    }

    public ArrayList<Product> getSousProducts() {
        return sousProducts;
    }

    public ArrayList<Product> getAdditionalProducts() {
        return additionalProducts;
    }

    public List<Product> getPromotionsList() {
        return promotionsList;
    }

    public void setPromotionsList(List<Product> promotionsList) {
        this.promotionsList = promotionsList;
    }

    public Product getGiftProduct() {
        return giftProduct;
    }

    public void setGiftProduct(Product giftProduct) {
        this.giftProduct = giftProduct;
    }

    public ArrayList<ProductModifier> getModifireList() {
        return modifireList;
    }

    public void setModifireList(ArrayList<ProductModifier> modifireList) {
        this.modifireList = modifireList;
    }

    public void setRate(boolean rate) {
        this.rate = rate;
    }

    public String getChanel() {
        return chanel;
    }

    public String getMedium() {
        return medium;
    }
}
