package com.galmevio.shifu.domain.model.poster.pojo.myOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of the client: its id, the spot it was made at, when it was closed, its status
 * and the sum paid, in hundredths of the currency unit.
 */
public class Response {

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    @Expose
    @SerializedName("spot_id")
    private String spotId;

    @Expose
    @SerializedName("date_close")
    private String dateClose;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("payed_sum")
    private String payedSum;

    public String getTransactionId() {
        return transactionId;
    }

    public String getSpotId() {
        return spotId;
    }

    public String getDateClose() {
        return dateClose;
    }

    public String getStatus() {
        return status;
    }

    public String getPayedSum() {
        return payedSum;
    }
}
