// Stand-in for Google Analytics for Android, play-services-analytics (not served by the registry): ecommerce.ProductAction, the action of a product hit.
package com.google.android.gms.analytics.ecommerce;

public class ProductAction {

    private final String action;

    public ProductAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
