// Stand-in for the Velvetec ECOM SDK (not served by the registry): CardValidator, checks a card's expiry date (MM/YY, not yet past).
package unnamed;

import java.util.Calendar;

public final class CardValidator {
    private CardValidator() {
    }

    public static boolean isValidExpiration(String expiration) {
        if (expiration == null || !expiration.matches("\\d{2}/?\\d{2}")) {
            return false;
        }
        String digits = expiration.replace("/", "");
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = Integer.parseInt(digits.substring(2)) + 2000;
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        return year > thisYear || (year == thisYear && month >= now.get(Calendar.MONTH) + 1);
    }
}
