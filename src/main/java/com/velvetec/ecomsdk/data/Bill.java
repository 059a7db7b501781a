/*
 * A serializable record of a payment result. It is built either from just the two amounts or from
 * a BillResponse, whose fields are copied and whose payDate text is converted to epoch
 * milliseconds. Status, token and receipt URL can be changed afterwards through setters. The other
 * fields are set only by the constructors or by direct access to the public fields. toString
 * prints the main fields one per line.
 */
package com.velvetec.ecomsdk.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;

import unnamed.BillResponse;
import unnamed.DateFormats;

/**
 * Every field is a String, double or long, so default Java serialization covers the whole object.
 */
public class Bill implements Serializable {

    public String billId;
    public String status;
    public double billAmount;
    public double commissionAmount;
    @Nullable
    public String receiptUrl;
    @Nullable
    public String contractNumber;
    /**
     * Epoch milliseconds in the default time zone of the parsing Calendar. It is 0 when the
     * response had no date or the date failed to parse.
     */
    public long payDate;
    public String payeeName;
    public String token;
    public String cardMask;
    /**
     * attr1 to attr4 are filled only by the BillResponse constructor, from attribute1 to
     * attribute4. toString does not print them.
     */
    public String attr1;
    public String attr2;
    public String attr3;
    public String attr4;

    /**
     * Получить ID счета
     */
    public String getBillId() {
        return billId;
    }

    /**
     * Получить номер лицевого счета
     */
    @Nullable
    public String getContractNumber() {
        return contractNumber;
    }

    /**
     * Получить дату оплаты
     */
    public long getPayDate() {
        return payDate;
    }

    /**
     * Получить токен операции
     */
    public String getToken() {
        return token;
    }

    /**
     * Установить токен операции
     */
    public void setToken(@Nullable String token) {
        this.token = token;
    }

    /**
     * Получить URL по которому доступен чек (квитанция)
     */
    @Nullable
    public String getReceiptUrl() {
        return receiptUrl;
    }

    /**
     * Установить URL по которому доступен чек (квитанция)
     */
    public void setReceiptUrl(@Nullable String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    /**
     * Получить статус оплаты
     */
    public String getStatus() {
        return status;
    }

    /**
     * Установить статус
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Сумма операции
     */
    public double getBillAmount() {
        return billAmount;
    }

    /**
     * Получить маску карты, с которой произошла оплата
     */
    public String getCardMask() {
        return cardMask;
    }

    /**
     * Сумма комисии
     */
    public double getCommissionAmount() {
        return commissionAmount;
    }

    public String getPayeeName() {
        return payeeName;
    }

    /**
     * Sets only the two amounts. Every string stays null and payDate stays 0.
     */
    public Bill(double billAmount, double commissionAmount) {
        this.billAmount = billAmount;
        this.commissionAmount = commissionAmount;
    }

    @Override
    @NonNull
    public String toString() {
        return "Bill{"
                + "\nbillId='" + billId + '\''
                + ",\nstatus='" + status + '\''
                + ",\nbillAmount=" + billAmount
                + ",\ncardMask='" + cardMask + '\''
                + ",\ncommissionAmount=" + commissionAmount
                + ",\nreceiptUrl='" + receiptUrl + '\''
                + ",\ncontractNumber='" + contractNumber + '\''
                + ",\npayDate=" + payDate
                + ",\npayeeName='" + payeeName + '\''
                + ",\ntoken='" + token + '\''
                + "\n}";
    }

    /**
     * Copies each response field directly. The only conversion is payDate, from a formatted string
     * to a long.
     */
    public Bill(@NonNull BillResponse billResponse) {
        this.billId = billResponse.billId;
        this.status = billResponse.status;
        this.receiptUrl = billResponse.receiptUrl;
        this.contractNumber = billResponse.contractNumber;
        Calendar calendar = Calendar.getInstance();
        // This local value stays 0 when payDate is null or parsing fails, so a bad date never
        // makes the constructor throw.
        long payDate = 0L;
        try {
            if (billResponse.payDate != null) {
                // DateFormat.parse throws ParseException when the text does not match
                // DATE_TIME_FORMAT. That exception is caught below and only printed.
                calendar.setTime(DateFormats.DATE_TIME_FORMAT.parse(billResponse.payDate));
                payDate = calendar.getTimeInMillis();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The local payDate shadows the field, so the field is assigned through this.
        this.payDate = payDate;
        this.payeeName = billResponse.payeeName;
        this.token = billResponse.token;
        this.billAmount = billResponse.billAmount;
        this.cardMask = billResponse.cardMask;
        this.commissionAmount = billResponse.commissionAmount;
        this.attr1 = billResponse.attribute1;
        this.attr2 = billResponse.attribute2;
        this.attr3 = billResponse.attribute3;
        this.attr4 = billResponse.attribute4;

    }

    public String getAttr1() {
        return attr1;
    }

    public String getAttr2() {
        return attr2;
    }

    public String getAttr3() {
        return attr3;
    }

    public String getAttr4() {
        return attr4;
    }

}
