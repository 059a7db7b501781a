package com.galmevio.shifu.domain.model.shifu;

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo;
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko;

/**
 * The signed-in customer as the app keeps it, whatever back end it came from. Every field starts
 * null (or 0 / false) until a repository or the preferences fill it. The getmPhone, getmFirstName
 * and getmLastName accessors return the same values as getPhone, getFirstName and getLastName.
 */
public class User {

    private String id;
    private String phone;
    private String firstName;
    private String lastName;
    private String email;
    /** Date of birth as text. */
    private String dbo;
    private String cardNumber;
    /** Bonus balance as text, e.g. "12.5". */
    private String bonus;
    private double discountPercent;
    private double totalPayedSum;
    private String platform;
    private String installDate;
    private boolean bonusReceived;
    /** Poster client group the customer belongs to. */
    private String clientGroupsId;
    /** The customer as iiko returned it. */
    private ResponseUserIiko responseUserIiko;
    /** The customer as Poster returned it. */
    private ResponseUserInfo responseUserInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getmPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getmFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getmLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDbo() {
        return dbo;
    }

    public void setDbo(String dbo) {
        this.dbo = dbo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public double getTotalPayedSum() {
        return totalPayedSum;
    }

    public void setTotalPayedSum(double totalPayedSum) {
        this.totalPayedSum = totalPayedSum;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getInstallDate() {
        return installDate;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public boolean isBonusReceived() {
        return bonusReceived;
    }

    public void setBonusReceived(boolean bonusReceived) {
        this.bonusReceived = bonusReceived;
    }

    public String getClientGroupsId() {
        return clientGroupsId;
    }

    public void setClientGroupsId(String clientGroupsId) {
        this.clientGroupsId = clientGroupsId;
    }

    public ResponseUserIiko getResponseUserIiko() {
        return responseUserIiko;
    }

    public void setResponseUserIiko(ResponseUserIiko responseUserIiko) {
        this.responseUserIiko = responseUserIiko;
    }

    public ResponseUserInfo getResponseUserInfo() {
        return responseUserInfo;
    }

    public void setResponseUserInfo(ResponseUserInfo responseUserInfo) {
        this.responseUserInfo = responseUserInfo;
    }
}
