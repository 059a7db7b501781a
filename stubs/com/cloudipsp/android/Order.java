// Stand-in for the Fondy (cloudipsp) Android SDK (not served by the registry): Order, what a payment is for.
package com.cloudipsp.android;

public class Order {

    public enum Lang {
        ru, uk, en
    }

    /** In minor units of the currency. */
    final int amount;
    final Currency currency;
    final String id;
    final String description;
    final String email;
    Lang lang;

    public Order(int amount, Currency currency, String id, String description, String email) {
        this.amount = amount;
        this.currency = currency;
        this.id = id;
        this.description = description;
        this.email = email;
    }

    public void setLang(Lang lang) {
        this.lang = lang;
    }
}
