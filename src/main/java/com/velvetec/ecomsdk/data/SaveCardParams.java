/*
 * A mutable, serializable holder for three strings: payee ID, description and bill number. The
 * fields are public, and neither the constructors nor the setters check their values, so null or
 * empty values are kept as given.
 */
package com.velvetec.ecomsdk.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SaveCardParams implements Serializable {

    public String payeeId;
    public String description;
    public String billNumber;

    public SaveCardParams(String payeeId, String description, String billNumber) {
        this.payeeId = payeeId;
        this.description = description;
        this.billNumber = billNumber;
    }

    /**
     * Leaves all three fields null. They are filled through the setters or by direct assignment.
     */
    public SaveCardParams() {

    }

    /**
     * Получить номер квитанции-заказа
     */
    public String getBillNumber() {
        return billNumber;
    }

    /**
     * Получить описание
     */
    public String getDescription() {
        return description;
    }

    /**
     * Получить ID мерчанта
     */
    public String getPayeeId() {
        return payeeId;
    }

    /**
     * Установить номер квитанции-заказа
     */
    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    /**
     * Установить описание
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Установить ID мерчанта
     */
    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }
}
