package com.galmevio.shifu.Singleton;

/**
 * Whether the app was opened from the basket reminder push or a promotions push, for the analytics
 * event sent when such an order is placed.
 */
public class BasketPushSingleton {

    private static final BasketPushSingleton INSTANCE = new BasketPushSingleton();

    private boolean buyFromBasketPush;
    private boolean openPromotionsPush;

    private BasketPushSingleton() {
    }

    public static BasketPushSingleton getInstance() {
        return INSTANCE;
    }

    public boolean isBuyFromBasketPush() {
        return buyFromBasketPush;
    }

    public void setBuyFromBasketPush(boolean buyFromBasketPush) {
        this.buyFromBasketPush = buyFromBasketPush;
    }

    public boolean isOpenPromotionsPush() {
        return openPromotionsPush;
    }

    public void setOpenPromotionsPush(boolean openPromotionsPush) {
        this.openPromotionsPush = openPromotionsPush;
    }
}
