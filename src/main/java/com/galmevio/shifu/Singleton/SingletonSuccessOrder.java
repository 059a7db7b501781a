package com.galmevio.shifu.Singleton;

/**
 * The order just placed, for the order-accepted screen and its review reminder: time in
 * milliseconds, delivery or pickup, next-day order, address or pickup point, order id.
 */
public class SingletonSuccessOrder {

    private static final SingletonSuccessOrder INSTANCE = new SingletonSuccessOrder();

    private long time;
    private boolean nextDay;
    private boolean delivery;
    private String address;
    private String orderId;

    private SingletonSuccessOrder() {
    }

    public static SingletonSuccessOrder getInstance() {
        return INSTANCE;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isNextDay() {
        return nextDay;
    }

    public void setNextDay(boolean nextDay) {
        this.nextDay = nextDay;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
