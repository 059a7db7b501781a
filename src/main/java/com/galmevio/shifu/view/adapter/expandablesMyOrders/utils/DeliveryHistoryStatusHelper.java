/*
 * Maps an order status string to the Android string resource used to show it. The static entry
 * point takes an instance from the Kodein container and passes the status to that instance's
 * lookup method, so the container binding decides which implementation answers. The lookup
 * upper-cases the input, matches it exactly against the status constants, and gives the
 * unknown-status resource for anything else.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders.utils;

import androidx.annotation.NonNull;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;

/**
 * Getting string res for order status
 */

public class DeliveryHistoryStatusHelper {

    /**
     * Constants are compared after upper-casing, so spaces and underscores must match exactly: "in
     * progress" matches IN PROGRESS, but "on way" matches nothing because ON_WAY uses an
     * underscore.
     */
    public static final String STATUS_UNCONFIRMED = "UNCONFIRMED";
    public static final String STATUS_NEW = "NEW";
    public static final String STATUS_IN_PROGRESS = "IN PROGRESS";
    public static final String STATUS_CANCELLED = "CANCELLED";
    public static final String STATUS_CLOSED = "CLOSED";
    public static final String STATUS_ACCEPTED = "ACCEPTED";
    public static final String STATUS_WAITING = "AWAITING DELIVERY";
    public static final String STATUS_WAITING_FOR_PAY = "WAITING FOR PAY";
    public static final String STATUS_READY = "READY";
    public static final String STATUS_ON_WAY = "ON_WAY";
    public static final String STATUS_DELIVERED = "DELIVERED";
    public static final String STATUS_CHECKOUT = "CHECKOUT";
    public static final String STATUS_ORDERING = "ORDERING";


    /**
     * Resolves the helper from the container on every call, then delegates. A null status fails
     * inside the lookup.
     */
    public static int getTextResForStatus(@NonNull String status){
        return ((DeliveryHistoryStatusHelper) KodeinX.kodein.Instance(TypesKt.TT(DeliveryHistoryStatusHelper.class),
                null)).getStringResForStatus(status);
    }

    /**
     * Protected, so instances come only from this package or from subclasses, such as the one the
     * container supplies.
     */
    protected DeliveryHistoryStatusHelper(){}

    public int getStringResForStatus(@NonNull String status){

        // Makes matching case-insensitive: "delivered" and "Delivered" both reach DELIVERED. A
        // null status throws here.
        switch (status.toUpperCase()){
            case STATUS_UNCONFIRMED:
                return R.string.delivery_history_status_unconfirmed;
            case STATUS_NEW:
                return R.string.delivery_history_status_new;
            case STATUS_WAITING:
                return R.string.delivery_history_status_waiting;
            case STATUS_WAITING_FOR_PAY:
                return R.string.delivery_history_status_waiting_for_payment;
            case STATUS_IN_PROGRESS:
                return R.string.delivery_history_status_in_progress;
            case STATUS_ACCEPTED:
                return R.string.delivery_history_status_accepted;
            case STATUS_READY:
                return R.string.delivery_history_status_ready;
            case STATUS_CANCELLED:
                return R.string.delivery_history_status_cancelled;
            case STATUS_CLOSED:
                return R.string.delivery_history_status_closed;
            case STATUS_ON_WAY:
                return R.string.delivery_history_status_on_way;
            case STATUS_DELIVERED:
                return R.string.delivery_history_status_delivered;
            case STATUS_CHECKOUT:
                return R.string.delivery_history_status_checkout;
            case STATUS_ORDERING:
                return R.string.delivery_history_status_ordering;
            // Any status not listed, including an empty string, falls back to the unknown label
            // rather than failing.
            default:
                return R.string.delivery_history_status_unknown;
        }
    }
}
