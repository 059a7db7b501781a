/*
 * Formats prices, bonuses, weights, stock levels and times for display, builds product display
 * names with their modifiers, and checks phone masks and email text. One eagerly created shared
 * instance serves all callers. Rounding modes and name options are read from Constants, which is
 * resolved through KodeinX when that instance is built. The decimal formats follow the default
 * locale, so separators are normalised with replace: prices for display use a comma, and the Iiko
 * price uses a dot.
 */
package com.galmevio.shifu.view.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.MeasureUnit;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.math.BigDecimal;
import java.text.DecimalFormat;

@SuppressWarnings({"unused", "deprecation"})
public class TextHelper {

    // The static initializer builds this instance, and the instance's field initializer calls
    // KodeinX. KodeinX.kodein must therefore be ready before the class is first touched.
    private static final TextHelper sInstance = new TextHelper();

    public static TextHelper getInstance() {
        return sInstance;
    }

    private static final String DECIMAL_FORMAT = "0.00";

    private static final String DECIMAL_FORMAT_WITHOUT_ZERO = "00";

    private static final String DECIMAL_FORMAT_TIME = "##00";

    // Holds whichever format was built last. Each formatting call replaces it before use, so no
    // state carries from one call to the next.
    private DecimalFormat mDecimalFormat;

    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);

    // Turns the locale's comma into a dot. For example, 12.5 gives "12.50" whatever the default
    // locale is.
    public String formatDoubleToIikoPrice(double value) {
        return formatDoubleToDecimalFormatString(value).replace(',', '.');
    }

    // Casting to int truncates toward zero. For 12.4: mode 1 gives "13", mode 2 gives "12" and
    // mode 3 gives "12". With no rounding mode and priceAsInt set, 12.9 gives "12". Otherwise it
    // gives "12,90".
    public String formatDoubleToPriceString(double value) {
        // 1 - always up, 2 - always down, 3 - by math rule, anything else - no rounding
        switch (mConstants.getPriceRounding()) {
            case 1: {
                return String.valueOf((int) Math.ceil(value));
            }
            case 2: {
                return String.valueOf((int) Math.floor(value));
            }
            case 3: {
                return String.valueOf((int) Math.round(value));
            }
            default: {
                if (mConstants.getApp().getPriceAsInt()) {
                    return String.valueOf((int) value);
                } else {
                    return formatDoubleToDecimalFormatString(value).replace(".", ",");
                }
            }
        }
    }

    // Reads its rounding mode from the bonus setting but shares priceAsInt with prices. So 7.6 in
    // mode 3 gives "8".
    public String formatDoubleToBonusesString(double value) {
        // 1 - always up, 2 - always down, 3 - by math rule, anything else - no rounding
        switch (mConstants.getBonusRounding()) {
            case 1: {
                return String.valueOf((int) Math.ceil(value));
            }
            case 2: {
                return String.valueOf((int) Math.floor(value));
            }
            case 3: {
                return String.valueOf((int) Math.round(value));
            }
            default: {
                if (mConstants.getApp().getPriceAsInt()) {
                    return String.valueOf((int) value);
                } else {
                    return formatDoubleToDecimalFormatString(value).replace(".", ",");
                }
            }
        }
    }

    // Drops every non-digit, so "+1 (234) 5" becomes "12345".
    public static String formatPhoneNumber(@NonNull String phoneNumber) {
        return phoneNumber.replaceAll("[^0-9]", "");
    }

    // Only the positions where the mask holds maskingSymbol must be digits, and the other
    // characters go unchecked. With mask "##-##" and '#', both "12-34" and "12x34" pass, while
    // "1a-34" and "123-4" fail.
    public boolean isNumberValidForMask(String textFull, String mask, char maskingSymbol) {
        if (textFull.length() != mask.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (m == maskingSymbol && !Character.isDigit(textFull.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // The weight suffix appears only when the weight is positive and the setting is on. The "00"
    // format shows 250.0 as "250" and 5.0 as "05".
    public String createNameForProduct(Context context, Product product) {
        String weightStr = product.getWeight() > 0 ? " (" + formatDoubleToDecimalWithoutZeroFormatString(product
                .getWeight()) + context.getString(R.string.product_all_gram) + ")" : "";
        return product.getName() + (!mConstants.getProductNameIncludeWeight() ? "" : weightStr);
    }

    // Group-modifier names always appear. Their amounts appear only when the group's maxAmount is
    // not 1 and the amount is not a hidden default. Plain modifiers are left out entirely when
    // hidden at their default. Each block is wrapped in parentheses with no space, so a product
    // "Roll" with a group modifier "Sauce" at amount 2 (max 3) and a plain modifier "Ginger" at 1
    // gives "Roll(Sauce - 2)(Ginger +1)".
    public String createFullNameForProduct(Context context, Product product) {
        String weightStr = product.getWeight() > 0 ? " (" + formatDoubleToDecimalWithoutZeroFormatString(product
                .getWeight()) + context.getString(R.string.product_all_gram) + ")" : "";

        String productName = product.getName();
        if (!product.getGroupModifiers().isEmpty()) {
            StringBuilder groupModifiersSb = new StringBuilder();
            for (ProductGroupModifier groupModifier : product.getGroupModifiers()) {
                for (ProductModifier modifier : groupModifier.getModifiers()) {
                    if (modifier.getAmount() > 0) {
                        if (groupModifiersSb.length() > 0) {
                            groupModifiersSb.append(", ");
                        }
                        groupModifiersSb.append(modifier.getName());
                        if (groupModifier.getMaxAmount() != 1) {
                            if (!modifier.getHideIfDefaultAmount() || modifier.getAmount() != modifier.getDefaultAmount()) {
                                groupModifiersSb.append(" - ");
                                groupModifiersSb.append(modifier.getAmount());
                            }
                        }
                    }
                }
            }
            if (groupModifiersSb.length() > 0) {
                productName += "(" + groupModifiersSb.toString() + ")";
            }
        }
        if (!product.getModifiers().isEmpty()) {
            StringBuilder modifiersSb = new StringBuilder();
            for (ProductModifier modifier : product.getModifiers()) {
                if (modifier.getAmount() > 0) {
                    if (!modifier.getHideIfDefaultAmount() || modifier.getAmount() != modifier.getDefaultAmount()) {
                        if (modifiersSb.length() > 0) {
                            modifiersSb.append(", ");
                        }
                        modifiersSb.append(modifier.getName());
                        modifiersSb.append(" +");
                        modifiersSb.append(modifier.getAmount());
                    }
                }
            }
            if (modifiersSb.length() > 0) {
                productName += "(" + modifiersSb.toString() + ")";
            }
        }
        return productName + (!mConstants.getProductNameIncludeWeight() ? "" : weightStr);
    }

    // The price with its currency is always appended. The weight is added only when the setting is
    // on and the weight is positive.
    public String createFullNameForProductVariant(Context context, Product product) {
        String price = getInstance().formatDoubleToPriceString(product.getProductPrice());
        String weight = getInstance().formatDoubleToDecimalWithoutZeroFormatString(product.getWeight());
        String weightPrefix = context.getString(R.string.product_all_gram);
        String valuta = context.getString(R.string.currency);
        String weightStr = mConstants.getProductNameIncludeWeight() &&
                product.getWeight() > 0 ? " (" + weight + " " + weightPrefix + ")" : "";
        return product.getName() + weightStr + " (" + price + " " + valuta + ")";
    }

    @SuppressLint("DefaultLocale")
    public String createPriceForProduct(@NonNull Context context, @NonNull Product product) {
        return createPriceString(context, product.getMeasureUnit(), product.getPrice(), product.getQuantityForPrice(), product.getMinQuantity());
    }

    public String createNonDiscountPriceForProduct(@NonNull Context context, @NonNull Product product) {
        // Reverses a percentage discount: a price of 90 at 10 % gives 90 / 90 * 100 = 100. A
        // discount of 100 divides by zero.
        double nonDiscountPrice = product.getPrice() / (100.0 - product.getDiscountValue()) * 100.0;
        return createPriceString(context, product.getMeasureUnit(), nonDiscountPrice, product.getQuantityForPrice(), product.getMinQuantity());
    }

    // Leftovers of zero or less show the out-of-stock text. Gram stock is shown in kilograms
    // through Double's toString, so 1500 gives "1.5". Other units are truncated to an int.
    public String createStorageLeftoversText(@NonNull Context context, @NonNull Product product) {
        if (product.getStorageLeftovers() <= 0) {
            return context.getString(R.string.out_of_stock);
        }
        String quantity;
        if (product.getMeasureUnit() == MeasureUnit.GRAM) {
            quantity = product.getStorageLeftovers() / 1000.0 + " " + context.getString(R.string.product_all_kg);
        } else {
            quantity = String.valueOf((int)product.getStorageLeftovers());
        }
        return context.getString(R.string.amount_of_product) + " " + quantity;
    }

    @SuppressLint("DefaultLocale")
    private String createPriceString(@NonNull Context context, MeasureUnit measureUnit, double productPrice, int productQuantity, int productMinQuantity) {
        // Gram products sold in steps under 1000 are priced per minimum step instead of per
        // quantityForPrice.
        boolean showPriceForMinQuantity = measureUnit == MeasureUnit.GRAM && productMinQuantity < 1000;

        if (showPriceForMinQuantity) {
            // For example, 500 per 1000 g with a minimum of 250 gives 500 / 1000 * 250 = 125,
            // shown as "125,00" with the currency, then "/250" and the gram label.
            productPrice = productPrice / productQuantity * productMinQuantity;
        }

        // The value is rounded to cents before formatting. The dot is swapped for a comma in case
        // the locale printed one.
        String priceStr = String.format("%.2f", Double.valueOf(Math.round(productPrice * 100.0) / 100.0))
                .replace(".", ",")
                + context.getString(R.string.currency);

        String quantityStr = "";
        if (showPriceForMinQuantity) {
            quantityStr = "/" + productMinQuantity + context.getString(R.string.product_all_gram);
        }

        return priceStr + quantityStr;
    }

    // Null or empty text is rejected before Android's EMAIL_ADDRESS pattern is matched against the
    // whole input.
    public static boolean isEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public String formatDoubleToDecimalFormatString(double value) {
        mDecimalFormat = new DecimalFormat(DECIMAL_FORMAT);
        return mDecimalFormat.format(value);
    }

    public String formatDoubleToDecimalWithoutZeroFormatString(double value) {
        mDecimalFormat = new DecimalFormat(DECIMAL_FORMAT_WITHOUT_ZERO);
        return mDecimalFormat.format(value);
    }

    // "##00" pads to at least two digits: 5 gives "05", and 123 stays "123".
    public String formatDoubleToTimeString(long value) {
        return new DecimalFormat(DECIMAL_FORMAT_TIME).format(value);
    }

    // Applies the same "0.00" pattern to the BigDecimal directly, without first converting it to
    // double.
    public String formatBigDecimalToString(BigDecimal value) {
        mDecimalFormat = new DecimalFormat(DECIMAL_FORMAT);
        return mDecimalFormat.format(value);
    }
}
