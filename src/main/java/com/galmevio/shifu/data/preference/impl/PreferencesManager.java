/*
 * Keeps the app's settings and the signed-in user's profile in the app's default
 * SharedPreferences, with one key per value and typed getters and setters behind
 * IPreferencesManager. A single shared instance holds the preferences handle, and initialize must
 * run first, since every accessor except clearAll reads mPrefs. Each setter writes through apply,
 * which updates the in-memory map at once and saves to disk in the background, so a read right
 * after a write sees the new value. getUser and setUser build or spread a User across many of the
 * same single-key accessors. A missing key returns that getter's default, such as "", 0, null or
 * true.
 */
package com.galmevio.shifu.data.preference.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.galmevio.shifu.view.utils.constants.ServerTypes;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every getter supplies its own default in the call, so the default for a key lives only in that
 * getter and not in the key constants.
 */
public class PreferencesManager implements IPreferencesManager {

    // A:
    private static final String TAG_ADDRESS = "address";
    private static final String TAG_AUXILIARY_COLOR = "auxiliaryColor";

    // B:
    private static final String TAG_BASKET_PUSH = "basket_push";
    private static final String TAG_BONUS_FOR_NEW_USER = "isBonusForNewUser";
    /**
     * The key name does not match the constant: the bonus value passed to setBonusUser is stored
     * under "percent".
     */
    private static final String TAG_BONUS_USER = "percent";

    // C:
    private static final String TAG_CARD = "card";
    private static final String TAG_CITY_EAPP = "cityEAPP";
    /**
     * This key can hold either a String or an int in the file, which is why getCity has a fallback
     * branch.
     */
    private static final String TAG_CITY_ID = "cityId";
    private static final String TAG_CLOSED_SPOT_ALERT_DESCRIPTION = "ClosedSpotAlertDescription";
    private static final String TAG_COUNT_ORDERS = "countOrders";

    // D:
    private static final String TAG_DOMEN = "domen";

    // E:
    private static final String TAG_EMAIL = "email";

    // F:
    private static final String TAG_FILTER = "filter";

    // I:
    private static final String TAG_IIKO_USER_ID = "iiko_user_id";
    private static final String TAG_IIKO_USER_TOKEN = "iiko_user_token";
    private static final String TAG_IS_CARD_PAYMENT = "isCardPayment";

    // M:
    private static final String TAG_MAIN_COLOR = "mainColor";

    // N:
    private static final String TAG_NEWS_RESULT = "news_result";
    private static final String TAG_NEW_FUNCTIONAL_RESULT = "new_functional_result";

    // O:
    private static final String TAG_ORDER_LIMIT = "order_limit";
    private static final String TAG_ORDER_LIST = "orderList";

    // P:
    private static final String TAG_PHONE = "phone";
    private static final String TAG_PLAZIUS_USER_TOKEN = "plazius_user_token";

    // S:
    private static final String TAG_SEARCH = "search";
    private static final String TAG_STOCKS_RESULT = "stocks_result";
    private static final String TAG_SYSTEM = "system";

    // T:
    private static final String TAG_TEXT_DESCRIPTION_FIREBASE_ALERT = "text_description_firebase_alert";
    private static final String TAG_TEXT_TITLE_FIREBASE_ALERT = "text_title_firebase_alert";
    private static final String TAG_TOKEN = "token";
    private static final String TAG_TRACK_LOCATION = "track_location";

    // U:
    private static final String TAG_USER_CITY_FOR_IIKO = "user_city_for_iiko";
    private static final String TAG_USER_DBO = "user_dbo";
    private static final String TAG_USER_EMAIL = "user_email";
    private static final String TAG_USER_ID = "user_id";
    private static final String TAG_USER_NAME = "userName";
    /**
     * The phone number is read by getUserNumber and getUser, and removeUserNumberIiko deletes this
     * same key, so clearing the iiko number also clears the user's phone.
     */
    private static final String TAG_USER_NUMBER = "userNumber";

    // W:
    private static final String TAG_WISH_LIST = "wishList";

    /**
     * The rating and auth flags have no prefix; their getters default to false until set.
     */
    private static final String IS_RATE = "isRate";
    private static final String IS_AUTH = "isAuth";

    /**
     * These keys use the PREF_ prefix and snake_case values, and most of them are read by getUser,
     * setUser or the instance-id logic further down.
     */
    private static final String PREF_CARD_NUMBER = "card_number";
    private static final String PREF_DISCOUNT_PERCENT = "discount_percent";
    private static final String PREF_FIRST_INIT = "first_init";
    private static final String PREF_INSTANCE_ID = "instance_id";
    private static final String PREF_IS_FIRST_ORDER = "is_first_order";
    private static final String PREF_LAST_ACTIVE_DATE = "last_active_date";
    private static final String PREF_MENU_TYPE_ID = "menu_type_id";
    private static final String PREF_POINT_STORE_ID = "point_store_id";
    private static final String PREF_PREDICTION_DATE = "prediction_date";
    private static final String PREF_PREDICTION_ID = "prediction_id";
    private static final String PREF_RATE_APP_ORDERS_COUNT = "rate_app_orders_count";
    private static final String PREF_SEQ_NUMBER = "seq_number";
    private static final String PREF_TELEGRAM_LOG_FROM_INSTANCE = "telegram_log_from_instance";
    private static final String PREF_TOTAL_PAYED_SUM = "total_payed_sum";
    private static final String PREF_USER_SURNAME = "user_surname";

    /**
     * Stays null until initialize succeeds, and any accessor that reads it before then throws
     * NullPointerException.
     */
    private SharedPreferences mPrefs;

    /**
     * JVM class initialization runs the holder once, on the first getInstance call, so every
     * caller gets the same object without extra locking.
     */
    private static class SingletonHolder {
        static final PreferencesManager INSTANCE = new PreferencesManager();
    }

    public static PreferencesManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Must be called with a Context before other methods are used. Calling it again replaces the
     * handle with the default preferences for the new context.
     */
    public void initialize(Context context) {
        try {
            // Any exception here is swallowed, so mPrefs keeps its previous value, which is null
            // on the first call.
            mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Creates and stores the instance id at startup and reports it to Crashlytics, rather
            // than waiting for the first caller to ask for it.
            getInstanceId();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean getPushNotificationNews() {
        // Defaults to true, so news pushes are on until the user turns them off; the stocks and
        // new-functional flags below do the same.
        return mPrefs.getBoolean(TAG_NEWS_RESULT, true);
    }

    @Override
    public void setPushNotificationNews(boolean status) {
        mPrefs.edit().putBoolean(TAG_NEWS_RESULT, status).apply();
    }

    @Override
    public boolean getPushNotificationStocks() {
        return mPrefs.getBoolean(TAG_STOCKS_RESULT, true);
    }

    @Override
    public void setPushNotificationStocks(boolean status) {
        mPrefs.edit().putBoolean(TAG_STOCKS_RESULT, status).apply();
    }

    @Override
    public boolean getPushNotificationNewFunctional() {
        return mPrefs.getBoolean(TAG_NEW_FUNCTIONAL_RESULT, true);
    }

    @Override
    public void setPushNotificationNewFunctional(boolean status) {
        mPrefs.edit().putBoolean(TAG_NEW_FUNCTIONAL_RESULT, status).apply();
    }

    @Override
    public int getUserId() {
        // Returns 0 when no id is saved; removeUserId deletes the key, so the value falls back to
        // 0 again.
        return mPrefs.getInt(TAG_USER_ID, 0);
    }

    @Override
    public void setUserId(int userId) {
        mPrefs.edit().putInt(TAG_USER_ID, userId).apply();
    }

    @NonNull
    @Override
    public String getCity() {
        // cityId может быть сохранён как String или как int
        try {
            // getString throws ClassCastException when the key holds an int. With no key at all
            // this returns "1".
            return mPrefs.getString(TAG_CITY_ID, "1");
        } catch (ClassCastException ignored) {
            // Handles an int value: a stored 5 comes back as "5". Once setCity runs, the key holds
            // a String and the first branch succeeds.
            int city = mPrefs.getInt(TAG_CITY_ID, 1);
            return String.valueOf(city);
        }
    }

    @Override
    public void setCity(@NonNull String city) {
        mPrefs.edit().putString(TAG_CITY_ID, city).apply();
    }

    @Override
    public void removeUserId() {
        mPrefs.edit().remove(TAG_USER_ID).apply();
    }

    @NonNull
    @Override
    public String getUserNumber() {
        return mPrefs.getString(TAG_USER_NUMBER, "");
    }

    @Override
    public void setUserNumber(@NonNull String number) {
        mPrefs.edit().putString(TAG_USER_NUMBER, number).apply();
    }

    @Override
    public int getCountOrders() {
        return mPrefs.getInt(TAG_COUNT_ORDERS, 0);
    }

    @NonNull
    @Override
    public String getUserEmail() {
        return mPrefs.getString(TAG_USER_EMAIL, "");
    }

    @Override
    public void setUserEmail(@NonNull String email) {
        mPrefs.edit().putString(TAG_USER_EMAIL, email).apply();
    }

    @Override
    public void setCountOrders() {
        // A read followed by a write. With a count of 3, this stores 4, and because apply updates
        // memory at once, a second call reads 4 and stores 5.
        mPrefs.edit().putInt(TAG_COUNT_ORDERS, getCountOrders() + 1).apply();
    }

    @Override
    public void setCountOrdersZero() {
        // Resets the counter that setCountOrders increments.
        mPrefs.edit().putInt(TAG_COUNT_ORDERS, 0).apply();
    }

    @Override
    public void setRate() {
        // This only sets the flag to true; no method in this class sets it back, and clearAll is
        // the only thing that removes it.
        mPrefs.edit().putBoolean(IS_RATE, true).apply();
    }

    @NonNull
    @Override
    public String getDesignAuxiliaryColor() {
        return mPrefs.getString(TAG_AUXILIARY_COLOR, "");
    }

    @Override
    public void setDesignAuxiliaryColor(String color) {
        // Prepends "#", so callers pass bare hex: "FF0000" is stored as "#FF0000". Passing back a
        // value read from the getter would store "##FF0000". setDesignMainColor works the same
        // way.
        mPrefs.edit().putString(TAG_AUXILIARY_COLOR, "#" + color).apply();
    }

    @NonNull
    @Override
    public String getAboutUsAddress() {
        return mPrefs.getString(TAG_ADDRESS, "");
    }

    @Override
    public void setAboutUsAddress(String address) {
        mPrefs.edit().putString(TAG_ADDRESS, address).apply();
    }

    @NonNull
    @Override
    public String getAboutUsEmail() {
        return mPrefs.getString(TAG_EMAIL, "");
    }

    @Override
    public void setAboutUsEmail(String email) {
        mPrefs.edit().putString(TAG_EMAIL, email).apply();
    }

    @NonNull
    @Override
    public String getSystemDomen() {
        return mPrefs.getString(TAG_DOMEN, "");
    }

    @Override
    public void setSystemDomen(String domen) {
        mPrefs.edit().putString(TAG_DOMEN, domen).apply();
    }

    @NonNull
    @Override
    public String getSystemSystem() {
        return mPrefs.getString(TAG_SYSTEM, "");
    }

    @Override
    public void setSystemSystem(String system) {
        mPrefs.edit().putString(TAG_SYSTEM, system).apply();
    }

    @NonNull
    @Override
    public String getDesignMainColor() {
        return mPrefs.getString(TAG_MAIN_COLOR, "");
    }

    @Override
    public void setDesignMainColor(String color) {
        mPrefs.edit().putString(TAG_MAIN_COLOR, "#" + color).apply();
    }

    @NonNull
    @Override
    public String getSystemToken() {
        return mPrefs.getString(TAG_TOKEN, "");
    }

    @Override
    public void setSystemToken(String token) {
        mPrefs.edit().putString(TAG_TOKEN, token).apply();
    }

    @NonNull
    @Override
    public String getSettingsWishList() {
        return mPrefs.getString(TAG_WISH_LIST, "");
    }

    @Override
    public void setSettingsWishList(String wish) {
        mPrefs.edit().putString(TAG_WISH_LIST, wish).apply();
    }

    @NonNull
    @Override
    public String getSettingCard() {
        return mPrefs.getString(TAG_CARD, "");
    }

    @Override
    public void setSettingCard(String card) {
        mPrefs.edit().putString(TAG_CARD, card).apply();
    }

    @NonNull
    @Override
    public String getSettingsOrderList() {
        return mPrefs.getString(TAG_ORDER_LIST, "");
    }

    @Override
    public void setSettingsOrderList(String orderList) {
        mPrefs.edit().putString(TAG_ORDER_LIST, orderList).apply();
    }

    @NonNull
    @Override
    public String getSettingsSearch() {
        return mPrefs.getString(TAG_SEARCH, "");
    }

    @Override
    public void setSettingsSearch(@NonNull String search) {
        mPrefs.edit().putString(TAG_SEARCH, search).apply();
    }

    @NonNull
    @Override
    public String getAboutUsPhone() {
        return mPrefs.getString(TAG_PHONE, "");
    }

    @Override
    public void setAboutUsPhone(@NonNull String phone) {
        mPrefs.edit().putString(TAG_PHONE, phone).apply();
    }

    @NonNull
    @Override
    public String getBonusUser() {
        // Returns the string "0.00" when nothing is saved, unlike the other string getters, which
        // default to "".
        return mPrefs.getString(TAG_BONUS_USER, "0.00");
    }

    @Override
    public void setBonusUser(String user) {
        // The raw string is stored first, so it is kept even if it does not parse as a number.
        mPrefs.edit().putString(TAG_BONUS_USER, user).apply();
        try {
            // Copies the bonus into the discount percent as well: "12.5" also stores 12.5 under
            // discount_percent. A string such as "abc" is caught below, and the old discount
            // percent is left unchanged.
            double percent = Double.parseDouble(user);
            setDiscountPercent(percent);
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public double getDiscountPercent() {
        // The value is stored as a float and widened to double on read, so 0.1 comes back as about
        // 0.10000000149. getTotalPayedSum behaves the same way.
        return mPrefs.getFloat(PREF_DISCOUNT_PERCENT, 0);
    }

    @Override
    public void setDiscountPercent(double discountPercent) {
        // The cast to float drops precision beyond about seven significant digits.
        mPrefs.edit().putFloat(PREF_DISCOUNT_PERCENT, (float)discountPercent).apply();
    }

    @NonNull
    @Override
    public String getSettingFilter() {
        return mPrefs.getString(TAG_FILTER, "");
    }

    @Override
    public void setSettingFilter(String filter) {
        mPrefs.edit().putString(TAG_FILTER, filter).apply();
    }

    @NonNull
    @Override
    public String getUserName() {
        return mPrefs.getString(TAG_USER_NAME, "");
    }

    @Override
    public void setUserName(String userName) {
        mPrefs.edit().putString(TAG_USER_NAME, userName).apply();
    }

    @NonNull
    @Override
    public String getCityEapp() {
        return mPrefs.getString(TAG_CITY_EAPP, "");
    }

    @Override
    public void setCityEapp(String city) {
        mPrefs.edit().putString(TAG_CITY_EAPP, city).apply();
    }

    @NonNull
    @Override
    public String getTokenIiko() {
        return mPrefs.getString(TAG_IIKO_USER_TOKEN, "");
    }

    @Override
    public void setTokenIiko(String token) {
        mPrefs.edit().putString(TAG_IIKO_USER_TOKEN, token).apply();
    }

    @NotNull
    @Override
    public String getTokenPlazius() {
        return mPrefs.getString(TAG_PLAZIUS_USER_TOKEN, "");
    }

    @Override
    public void setTokenPlazius(@NotNull String token) {
        mPrefs.edit().putString(TAG_PLAZIUS_USER_TOKEN, token).apply();
    }

    /**
     * Returns "" both when the key is absent and after removeUserIdIiko, so callers cannot tell
     * the two apart.
     */
    @Override
    public String getUserIdIiko() {
        return mPrefs.getString(TAG_IIKO_USER_ID, "");
    }

    @Override
    public void setUserIdIiko(String userIdIiko) {
        mPrefs.edit().putString(TAG_IIKO_USER_ID, userIdIiko).apply();
    }

    @Override
    public void removeUserTokenIiko() {
        // Deletes the token key, and getTokenIiko then falls back to "".
        mPrefs.edit().remove(TAG_IIKO_USER_TOKEN).apply();
    }

    @Override
    public void removeUserIdIiko() {
        // Writes "" instead of deleting the key, which gives getUserIdIiko the same result as a
        // missing key.
        mPrefs.edit().putString(TAG_IIKO_USER_ID, "").apply();
    }

    @Override
    public void removeUserNumberIiko() {
        mPrefs.edit().remove(TAG_USER_NUMBER).apply();
    }

    @NonNull
    @Override
    public String getUserDBO() {
        return mPrefs.getString(TAG_USER_DBO, "");
    }

    @Override
    public void setUserDBO(String userDBO) {
        mPrefs.edit().putString(TAG_USER_DBO, userDBO).apply();
    }

    @NonNull
    @Override
    public String getUserCityName() {
        return mPrefs.getString(TAG_USER_CITY_FOR_IIKO, "");
    }

    @Override
    public void setUserCityName(String cityName) {
        mPrefs.edit().putString(TAG_USER_CITY_FOR_IIKO, cityName).apply();
    }

    @Override
    public boolean isCardPayment() {
        // Defaults to true, so card payment counts as chosen until it is set to false.
        return mPrefs.getBoolean(TAG_IS_CARD_PAYMENT, true);
    }

    @Override
    public void setCardPayment(boolean cardPayment) {
        mPrefs.edit().putBoolean(TAG_IS_CARD_PAYMENT, cardPayment).apply();
    }

    public String getTextTitleFirebaseAlert() {
        return mPrefs.getString(TAG_TEXT_TITLE_FIREBASE_ALERT, "");
    }

    @Override
    public void setTextTitleFirebaseAlert(@NonNull String text) {
        mPrefs.edit().putString(TAG_TEXT_TITLE_FIREBASE_ALERT, text).apply();
    }

    @NonNull
    @Override
    public String getTextDescriptionFirebaseAlert() {
        return mPrefs.getString(TAG_TEXT_DESCRIPTION_FIREBASE_ALERT, "");
    }

    @Override
    public void setTextDescriptionFirebaseAlert(@NonNull String text) {
        mPrefs.edit().putString(TAG_TEXT_DESCRIPTION_FIREBASE_ALERT, text).apply();
    }

    @Override
    public void clearAll(@NotNull FragmentActivity fragmentActivity) {
        // Builds its own handle from the given activity instead of using mPrefs, so it works even
        // if initialize never ran.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragmentActivity);
        // Removes every key, including instance_id, so the next getInstanceId call makes and
        // stores a new UUID.
        preferences.edit().clear().apply();
    }

    @Override
    public boolean isRate() {
        return mPrefs.getBoolean(IS_RATE, false);
    }

    @Override
    public boolean isAuthentication() {
        return mPrefs.getBoolean(IS_AUTH, false);
    }

    @Override
    public void setAuthentication(boolean auth) {
        mPrefs.edit().putBoolean(IS_AUTH, auth).apply();
    }

    /**
     * Defaults to 0 when no limit has been saved.
     */
    @Override
    public int getOrderLimit() {
        return mPrefs.getInt(TAG_ORDER_LIMIT, 0);
    }

    @Override
    public void setOrderLimit(int orderLimit) {
        mPrefs.edit().putInt(TAG_ORDER_LIMIT, orderLimit).apply();
    }

    @Override
    public boolean getBonusForNewUser() {
        return mPrefs.getBoolean(TAG_BONUS_FOR_NEW_USER, false);
    }

    @Override
    public void setBonusForNewUser(boolean percent) {
        mPrefs.edit().putBoolean(TAG_BONUS_FOR_NEW_USER, percent).apply();
    }

    /**
     * Builds a new User from the separate keys each time it is called, so changes to the returned
     * object are not saved until setUser runs.
     */
    @Override
    public @NotNull User getUser() {
        User user = new User();
        user.setPhone(getUserNumber());
        user.setFirstName(getUserName());
        // Read with a null default so a missing surname stays null, while the other string fields
        // default to "".
        String lastName = mPrefs.getString(PREF_USER_SURNAME, null);
        user.setLastName(lastName);
        user.setEmail(getUserEmail());
        user.setDbo(getUserDBO());
        // The User id comes from the iiko user id string, not from the int user_id key.
        user.setId(getUserIdIiko());
        // The card number, total payed sum and discount percent come from the PREF_ keys; the
        // discount is the same value setBonusUser updates.
        user.setCardNumber(getCardNumber());
        user.setTotalPayedSum(getTotalPayedSum());
        user.setDiscountPercent(getDiscountPercent());
        return user;
    }

    /**
     * Spreads the user over the same keys getUser reads, each through its own apply, so a reader
     * may see some fields updated before others.
     */
    @Override
    public void setUser(@NotNull User user) {
        setUserNumber(user.getPhone());
        setUserName(user.getFirstName());
        // Written directly because the surname has no separate setter in this class.
        mPrefs.edit().putString(PREF_USER_SURNAME, user.getLastName()).apply();
        setUserEmail(user.getEmail());
        setUserDBO(user.getDbo());
        setUserIdIiko(user.getId());
        setCardNumber(user.getCardNumber());
        setTotalPayedSum(user.getTotalPayedSum());
        setDiscountPercent(user.getDiscountPercent());
        // Only for the POSTER server type is the string id also stored as the int user_id: "42"
        // becomes 42.
        if (Constants.Companion.getInstance().getServerType() == ServerTypes.POSTER) {
            String id = user.getId();
            // A non-numeric or null id throws NumberFormatException here, after all the earlier
            // fields have already been written.
            int userId = Integer.parseInt(id);
            setUserId(userId);
        }
    }

    @Override
    public @NotNull String getCardNumber() {
        return mPrefs.getString(PREF_CARD_NUMBER, "");
    }

    @Override
    public void setCardNumber(@NotNull String cardNumber) {
        mPrefs.edit().putString(PREF_CARD_NUMBER, cardNumber).apply();
    }

    @Override
    public double getTotalPayedSum() {
        return mPrefs.getFloat(PREF_TOTAL_PAYED_SUM, 0);
    }

    @Override
    public void setTotalPayedSum(double totalPayedSum) {
        mPrefs.edit().putFloat(PREF_TOTAL_PAYED_SUM, (float)totalPayedSum).apply();
    }

    @Override
    public @Nullable String getPointStoreId() {
        // A null default tells "not chosen" apart from a saved value; getMenuTypeId works the same
        // way.
        return mPrefs.getString(PREF_POINT_STORE_ID, null);
    }

    @Override
    public void setPointStoreId(@Nullable String pointStoreId) {
        // Passing null to putString removes the key, so the getter returns null again afterwards.
        mPrefs.edit().putString(PREF_POINT_STORE_ID, pointStoreId).apply();
    }

    @Override
    public @Nullable String getMenuTypeId() {
        return mPrefs.getString(PREF_MENU_TYPE_ID, null);
    }

    @Override
    public void setMenuTypeId(@Nullable String menuTypeId) {
        mPrefs.edit().putString(PREF_MENU_TYPE_ID, menuTypeId).apply();
    }

    @Override
    public boolean isFirstInit() {
        // Defaults to true, so a fresh install reports a first init until setFirstInit(false) is
        // called.
        return mPrefs.getBoolean(PREF_FIRST_INIT, true);
    }

    @Override
    public void setFirstInit(boolean firstInit) {
        mPrefs.edit().putBoolean(PREF_FIRST_INIT, firstInit).apply();
    }

    @Override
    public long getLastActiveDate() {
        // Defaults to 0 when no last active date has been saved.
        return mPrefs.getLong(PREF_LAST_ACTIVE_DATE, 0);
    }

    @Override
    public void setLastActiveDate(long lastActiveDate) {
        mPrefs.edit().putLong(PREF_LAST_ACTIVE_DATE, lastActiveDate).apply();
    }

    @Override
    public int getRateAppOrdersCount() {
        // Defaults to 0; the caller sets it with its own value, and nothing here increments it.
        return mPrefs.getInt(PREF_RATE_APP_ORDERS_COUNT, 0);
    }

    @Override
    public void setRateAppOrdersCount(int orderCount) {
        mPrefs.edit().putInt(PREF_RATE_APP_ORDERS_COUNT, orderCount).apply();
    }

    @Override
    public boolean isFirstOrderCreated() {
        // Defaults to false until setFirstOrderCreated(true) is called.
        return mPrefs.getBoolean(PREF_IS_FIRST_ORDER, false);
    }

    @Override
    public void setFirstOrderCreated(boolean firstOrderCreated) {
        mPrefs.edit().putBoolean(PREF_IS_FIRST_ORDER, firstOrderCreated).apply();
    }

    @Override
    public int getPredictionId() {
        return mPrefs.getInt(PREF_PREDICTION_ID, 0);
    }

    @Override
    public void setPredictionId(int predictionId) {
        mPrefs.edit().putInt(PREF_PREDICTION_ID, predictionId).apply();
    }

    @Override
    public int getPredictionLastDate() {
        // Stored and returned as an int; 0 means no update has been saved yet.
        return mPrefs.getInt(PREF_PREDICTION_DATE, 0);
    }

    @Override
    public void setPredictionLastDate(int lastAveragePredictionUpdate) {
        mPrefs.edit().putInt(PREF_PREDICTION_DATE, lastAveragePredictionUpdate).apply();
    }

    /**
     * Makes the id once and then reuses it: the first call stores a random UUID, and later calls
     * read that same string back.
     */
    @Override
    public @NotNull String getInstanceId() {
        String instanceId = mPrefs.getString(PREF_INSTANCE_ID, null);
        if (instanceId == null) {
            instanceId = UUID.randomUUID().toString();
            mPrefs.edit().putString(PREF_INSTANCE_ID, instanceId).apply();
        }
        // Runs on every call, not only when a new id is made, so Crashlytics is given the current
        // id each time.
        FirebaseCrashlytics.getInstance().setUserId(instanceId);
        return instanceId;
    }

    @Override
    public @Nullable String getTelegramLogFromInstance() {
        // Returns null when nothing is saved, and passing null to the setter removes the key.
        return mPrefs.getString(PREF_TELEGRAM_LOG_FROM_INSTANCE, null);
    }

    @Override
    public void setTelegramLogFromInstance(@Nullable String telegramLogFromInstance) {
        mPrefs.edit().putString(PREF_TELEGRAM_LOG_FROM_INSTANCE,
            telegramLogFromInstance).apply();
    }

    @Override
    public int getSeqNumber() {
        // Defaults to 0; the class only stores what setSeqNumber is given and never increments it
        // itself.
        return mPrefs.getInt(PREF_SEQ_NUMBER, 0);
    }

    @Override
    public void setSeqNumber(int seqNumber) {
        mPrefs.edit().putInt(PREF_SEQ_NUMBER, seqNumber).apply();
    }

}
