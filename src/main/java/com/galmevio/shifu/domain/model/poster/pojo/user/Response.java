package com.galmevio.shifu.domain.model.poster.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.galmevio.shifu.data.repository.impl.UserMapper;
import com.galmevio.shifu.domain.model.shifu.User;

/**
 * One client of clients.getClients. Bonus and total paid sum are in hundredths of the currency
 * unit, the group discount in percent, all as text.
 */
public class Response {

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("firstname")
    private String firstname;

    @Expose
    @SerializedName("lastname")
    private String lastname;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("birthday")
    private String birthday;

    @Expose
    @SerializedName("card_number")
    private String cardNumber;

    @Expose
    @SerializedName("bonus")
    private String bonus;

    @Expose
    @SerializedName("total_payed_sum")
    private String totalPayedSum;

    @Expose
    @SerializedName("client_groups_id")
    private String clientGroupsId;

    @Expose
    @SerializedName("client_groups_discount")
    private String clientGroupsDiscount;

    @Expose
    @SerializedName("country")
    private String country;

    public String getClientId() {
        return clientId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBonus() {
        return bonus;
    }

    public String getTotalPayedSum() {
        return totalPayedSum;
    }

    public String getClientGroupsId() {
        return clientGroupsId;
    }

    public String getClientGroupsDiscount() {
        return clientGroupsDiscount;
    }

    public String getCountry() {
        return country;
    }

    /**
     * This client as the app's User; the phone is the login the client was looked up by.
     */
    public User toUser(String login) {
        return new UserMapper(login).apply(this);
    }
}
