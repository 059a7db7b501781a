// Stand-in for Google Analytics for Android, play-services-analytics (not served by the registry): ecommerce.Product, a product's fields for a hit.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class Product {

    private final Map<String, String> params = new HashMap<>();

    public Product setId(String id) {
        return set("id", id);
    }

    public Product setName(String name) {
        return set("name", name);
    }

    public Product setCategory(String category) {
        return set("category", category);
    }

    public Product setBrand(String brand) {
        return set("brand", brand);
    }

    private Product set(String name, String value) {
        if (value != null) params.put(name, value);
        return this;
    }

    /** The fields set so far, by name. */
    public Map<String, String> params() {
        return new HashMap<>(params);
    }
}
