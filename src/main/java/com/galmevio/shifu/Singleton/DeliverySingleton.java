package com.galmevio.shifu.Singleton;

/**
 * Id of the user's order that is being delivered, for the delivery screen.
 */
public class DeliverySingleton {

    private static final DeliverySingleton INSTANCE = new DeliverySingleton();

    private String idOrder;

    private DeliverySingleton() {
    }

    public static DeliverySingleton getInstance() {
        return INSTANCE;
    }

    public String getIdOrder() {
        return idOrder;
    }

    public void setIdOrder(String idOrder) {
        this.idOrder = idOrder;
    }
}
