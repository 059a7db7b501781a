/*
 * Serializable payment request data: payee, bill number, pre-authorisation flag, currency and
 * amount, an optional description and five free attribute strings. Every constructor ends in the
 * first one, which runs setAmount, so the original amount and currency are recorded whenever the
 * bill currency is not "UAH". Getters and setters read and write the public fields directly.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvetec.ecomsdk.util.Constant.BillCurrency;

import java.io.Serializable;

public class BasePaymentParams implements Serializable {
    @NonNull
    public String payeeId;
    @Nullable
    public String attribute1;
    @Nullable
    public String attribute2;
    @Nullable
    public String attribute3;
    @Nullable
    public String attribute4;
    @Nullable
    public String attribute5;

    public String billNumber;
    public boolean preAuth;
    @NonNull
    @BillCurrency
    public String billCurrency;
    public double billAmount;
    @Nullable
    public String description;

    /**
     * Original fields hold the last amount and currency passed to setAmount with a currency other
     * than "UAH"; they stay null and 0 if only "UAH" was ever passed.
     */
    @BillCurrency
    public String originalBillCurrency;
    public double originalBillAmount;

    public BasePaymentParams(@NonNull String payeeId,
                             @NonNull String billNumber,
                             boolean preAuth,
                             @NonNull @BillCurrency String billCurrency,
                             double billAmount,
                             @Nullable String description) {
        // Setting billAmount and billCurrency here is repeated by setAmount below; that call is
        // what fills the original fields.
        this.payeeId = payeeId;
        this.billNumber = billNumber;
        this.preAuth = preAuth;
        this.billCurrency = billCurrency;
        this.billAmount = billAmount;
        this.description = description;
        setAmount(billAmount, billCurrency);
    }

    public BasePaymentParams(@NonNull String payeeId,
                             @Nullable String billNumber,
                             boolean preAuth,
                             @NonNull @BillCurrency String billCurrency,
                             @Nullable String attribute1,
                             @Nullable String attribute2,
                             @Nullable String attribute3,
                             @Nullable String attribute4,
                             @Nullable String attribute5,
                             double billAmount,
                             @Nullable String description) {
        // Delegates first, so setAmount has run before the attributes are assigned.
        this(payeeId, billNumber, preAuth, billCurrency, billAmount, description);
        this.attribute1 = attribute1;
        this.attribute2 = attribute2;
        this.attribute3 = attribute3;
        this.attribute4 = attribute4;
        this.attribute5 = attribute5;
    }

    /**
     * Copy built from getters. The original amount and currency are not copied but rederived by
     * setAmount from the copied bill amount and currency, so a source whose current currency is
     * "UAH" yields a copy with no original values.
     */
    public BasePaymentParams(BasePaymentParams params) {
        this(params.getPayeeId(),
                params.getBillNumber(),
                params.preAuth,
                params.getBillCurrency(),
                params.getAttribute1(),
                params.getAttribute2(),
                params.getAttribute3(),
                params.getAttribute4(),
                params.getAttribute5(),
                params.getBillAmount(),
                params.getDescription());
    }

    @Nullable
    public String getAttribute1() {
        return attribute1;
    }

    @Nullable
    public String getAttribute2() {
        return attribute2;
    }

    @Nullable
    public String getAttribute3() {
        return attribute3;
    }

    @Nullable
    public String getAttribute4() {
        return attribute4;
    }

    @Nullable
    public String getAttribute5() {
        return attribute5;
    }

    public double getBillAmount() {
        return billAmount;
    }

    @NonNull
    @BillCurrency
    public String getBillCurrency() {
        return billCurrency;
    }

    @Nullable
    public String getBillNumber() {
        return billNumber;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public double getOriginalBillAmount() {
        return originalBillAmount;
    }

    @Nullable
    public String getOriginalBillCurrency() {
        return originalBillCurrency;
    }

    @NonNull
    public String getPayeeId() {
        return payeeId;
    }

    /**
     * Encodes the flag as "Y" or "N"; the preAuth field itself stays boolean.
     */
    public String getPreAuth() {
        return preAuth ? "Y" : "N";
    }

    /**
     * Example: setAmount(150.0, "USD") stores 150.0 and "USD" as both current and original values;
     * a later setAmount(4000.0, "UAH") replaces only the current pair and leaves 150.0 "USD" as
     * the original.
     */
    public void setAmount(double billAmount, @BillCurrency String billCurrency) {
        if (!Utils.isEqual(billCurrency, "UAH")) {
            originalBillAmount = billAmount;
            originalBillCurrency = billCurrency;
        }
        this.billAmount = billAmount;
        this.billCurrency = billCurrency;
    }

    public void setAttribute1(@Nullable String attribute1) {
        this.attribute1 = attribute1;
    }

    public void setAttribute2(@Nullable String attribute2) {
        this.attribute2 = attribute2;
    }

    public void setAttribute3(@Nullable String attribute3) {
        this.attribute3 = attribute3;
    }

    public void setAttribute4(@Nullable String attribute4) {
        this.attribute4 = attribute4;
    }

    public void setAttribute5(@Nullable String attribute5) {
        this.attribute5 = attribute5;
    }

    /**
     * Unlike setAmount, this leaves the original currency and amount unchanged.
     */
    public void setBillCurrency(@NonNull @BillCurrency String billCurrency) {
        this.billCurrency = billCurrency;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setPayeeId(@NonNull String payeeId) {
        this.payeeId = payeeId;
    }

    public void setPreAuth(boolean preAuth) {
        this.preAuth = preAuth;
    }

    /**
     * Prints every field, including attributes and description, with strings in single quotes and
     * null shown as null.
     */
    @Override
    public String toString() {
        return "BasePaymentParams{" +
                "payeeId='" + payeeId + '\'' +
                ", attribute1='" + attribute1 + '\'' +
                ", attribute2='" + attribute2 + '\'' +
                ", attribute3='" + attribute3 + '\'' +
                ", attribute4='" + attribute4 + '\'' +
                ", attribute5='" + attribute5 + '\'' +
                ", billNumber='" + billNumber + '\'' +
                ", preAuth=" + preAuth +
                ", billCurrency='" + billCurrency + '\'' +
                ", billAmount=" + billAmount +
                ", description='" + description + '\'' +
                ", originalBillCurrency='" + originalBillCurrency + '\'' +
                ", originalBillAmount=" + originalBillAmount +
                '}';
    }
}
