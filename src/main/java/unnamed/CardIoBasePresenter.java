/*
 * Presenter base for card entry screens. It validates the typed card number, expiry and name
 * through CardValidator and offers camera scanning when the card.io library is present at runtime.
 * restoreState pulls the payment parameters from the "PAYMENT_DATA" argument and fails without
 * them. attachView shows the scan control, startCardScan launches the scanner through the view,
 * and onActivityResult turns the scanner's result into a formatted number and a month/year string
 * for the view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvetec.ecomsdk.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.io.Serializable;

public class CardIoBasePresenter<View extends BaseView & CardScanView, PaymentParams extends Serializable> extends BasePresenter2<View> {
    public PaymentParams paymentParams;

    @Override
    public boolean restoreState(@Nullable Bundle data) {
        if (data != null) {
            paymentParams = (PaymentParams) data.getSerializable("PAYMENT_DATA");
        }
        // A null bundle or a missing entry leaves paymentParams null and returns false, which
        // BaseFragment2 handles by finishing its host.
        return paymentParams != null;
    }

    public boolean isValidCardInput(String cardNumber) {
        return CardValidator.isValidCardNumber(cardNumber);
    }

    @CallSuper
    @Override
    public void attachView() {
        if (this.isCardIoAvailable()) {
            this.view.showCardScan();
        }
    }

    public boolean isValidDateInput(String date) {
        return CardValidator.isValidExpiryDate(date);
    }

    public boolean isValidAlphaInput(String name) {
        return CardValidator.isValidAlpha(name);
    }

    /**
     * Probes both classes by name, so a build without the library gets false instead of a crash
     * when the scanner would be used.
     */
    public final boolean isCardIoAvailable() {
        try {
            Class.forName("io.card.payment.CardIOActivity");
            Class.forName("io.card.payment.CreditCard");
            return true;
        } catch (ClassNotFoundException ignored) {
            return false;
        }
    }

    public void startCardScan() {
        Intent scanIntent = new Intent(getContext(), CardIOActivity.class);
        // Scanner options: expiry required, logo, confirmation screen and manual entry hidden, and
        // the app theme kept.
        scanIntent.putExtra("io.card.payment.requireExpiry", true);
        scanIntent.putExtra("io.card.payment.hideLogo", true);
        scanIntent.putExtra("io.card.payment.suppressConfirmation", true);
        scanIntent.putExtra("io.card.payment.suppressManual", true);
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", true);
        scanIntent.putExtra("io.card.payment.scanInstructions", getContext().getResources().getString(R.string.payment_card_scan_instructions));
        scanIntent.putExtra("io.card.payment.guideColor", ContextCompat.getColor(getContext(), R.color.grey_dark));
        // 112 is the request code of the card scan result
        view.launchActivityForResult(scanIntent, 112);
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isCardIoAvailable() && requestCode == 112 && data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");
            String expDate = null;
            // A zero month or year leaves the date null. Four-digit years are cut to two digits,
            // so month 3 and year 2027 give "03/27"; months 10 to 12 get no leading zero.
            if (scanResult.expiryMonth != 0 && scanResult.expiryYear != 0) {
                if (scanResult.expiryYear > 1000) {
                    scanResult.expiryYear = scanResult.expiryYear % 100;
                }
                expDate = (scanResult.expiryMonth < 10 ? "0" : "") + scanResult.expiryMonth + "/" + scanResult.expiryYear;
            }
            view.onCardScanned(scanResult.getFormattedCardNumber(), expDate);
        }
    }
}
