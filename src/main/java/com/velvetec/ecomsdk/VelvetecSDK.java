/*
 * Holds process-wide SDK settings in public static fields: language, payment callback, style, uid,
 * fingerprint flag and the amount threshold without CVV. It also builds payment service objects.
 * Each service getter wires a new instance from ServiceProvider executors, the service config and
 * repositories, and no instance is cached between calls. The language is chosen from the device
 * locale when the class loads and can later be overridden. The fields are public, so a plain
 * assignment skips the setters and has the same effect.
 */
package com.velvetec.ecomsdk;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.velvetec.ecomsdk.data.Bill;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.util.Constant;

import java.util.Locale;

import unnamed.CardPaymentService;
import unnamed.CardPaymentInteractor;
import unnamed.GPayService;
import unnamed.GPayServiceImpl;
import unnamed.PreauthApi;
import unnamed.PreauthCardServiceImpl;
import unnamed.PaymentProcessor;
import unnamed.PreauthRepository;
import unnamed.ReceiptApi;
import unnamed.ReceiptRepository;
import unnamed.ReceiptService;
import unnamed.ReceiptServiceImpl;
import unnamed.ApiFactory;
import unnamed.TokenPaymentService;
import unnamed.ServiceConfig;
import unnamed.ServiceFactory;
import unnamed.ServiceProvider;

/**
 * Главный класс ECOM SDK
 */
@Keep
public class VelvetecSDK {

    /**
     * Stored as given by the setter, with no range check. It defaults to 0.0 until it is set.
     */
    public static double billAmountWithoutCvvConfirmation;
    /**
     * Initialised once at class load by calling the no-argument setLanguage, so a later change to
     * the device locale is only picked up through setLanguage("").
     */
    public static @Constant.Language String language = setLanguage();
    public static boolean fingerprintPayment;
    /**
     * Kept in a static field, so the callback stays referenced until it is replaced or set to
     * null.
     */
    public static PaymentCallback paymentCallback;
    public static String uid;
    public static AppStyle appStyle;

    public static void setPaymentCallback(PaymentCallback callback) {
        paymentCallback = callback;
    }

    /**
     * Установить язык из Constant.Language, по умолчанию язык из настроек системы устройства
     */

    public static void setLanguage(@Constant.Language String lang) {
        // Only the empty string triggers the locale fallback. TextUtils.equals(null, "") is false,
        // so a null argument is stored as the language unchanged. For example, setLanguage("") on
        // a device set to "de" stores "uk".
        if (TextUtils.equals(lang, "")){
            language = setLanguage();
        }else{
            language = lang;
        }
    }

    public static void setAppStyle(AppStyle app) {
        appStyle = app;
    }

    /**
     * Получить язык из настроек системы устройства, если он не поддерживается - "uk"
     */

    public static @Constant.Language String setLanguage() {
        // getLanguage returns a lowercase ISO 639 code such as "en". Any code other than uk, ru or
        // en falls back to "uk".
        String languageLocale = Locale.getDefault().getLanguage();

        if (languageLocale.equals("uk") || languageLocale.equals("ru") || languageLocale.equals("en")) {
            return languageLocale;
        } else {
            return "uk";
        }
    }

    /**
     * Получить текущий язык из Constant.Language
     */
    public static @Constant.Language String getLanguage() {
        return language;
    }

    /**
     * Получить API для оплаты по карте
     */
    public static CardPaymentService getCardPaymentService() {
        // Creates a new interactor on every call, wired with the shared executors, the service
        // config and a freshly created payment repository.
        return new CardPaymentInteractor(ServiceProvider.provideThreadExecutor(), ServiceProvider.providePostExecutionThread(), ServiceProvider.provideServiceConfig(), ServiceFactory.createPaymentRepository());
    }


    /**
     * Получить API для платежей по токену
     */
    public static TokenPaymentService getTokenPaymentService() {
        return ServiceFactory.createTokenPaymentService();
    }

    /**
     * Получить API для оплаты GooglePay
     */
    public static GPayService getGPayService() {
        ServiceConfig config = ServiceProvider.provideServiceConfig();
        return new GPayServiceImpl(ServiceProvider.provideThreadExecutor(), ServiceProvider.providePostExecutionThread(), config, ServiceFactory.createPaymentRepository());
    }

    /**
     * Получить API для создания предавторизованного платежа
     */
    public static PaymentProcessor getPreauthCardService() {
        // Builds a new PreauthRepository over a PreauthApi from a new ApiFactory on every call.
        // The card and bill repositories come from ServiceProvider.
        return new PreauthCardServiceImpl(
                ServiceProvider.provideThreadExecutor(),
                ServiceProvider.providePostExecutionThread(),
                ServiceProvider.provideServiceConfig(),
                new PreauthRepository(new ApiFactory<>().create(PreauthApi.class)),
                ServiceProvider.provideCardRepository(),
                ServiceProvider.provideBillRepository()
        );
    }

    /**
     * Получить API для работы с чеками
     */
    public static ReceiptService getReceiptService() {
        // Unlike the payment services, the receipt service receives no ServiceConfig. It gets only
        // the executors and a new ReceiptRepository.
        return new ReceiptServiceImpl(
                ServiceProvider.provideThreadExecutor(),
                ServiceProvider.providePostExecutionThread(),
                new ReceiptRepository(new ApiFactory<>().create(ReceiptApi.class))
        );
    }

    public static boolean isFingerprintPaymentEnable() {
        return fingerprintPayment;
    }

    public static void setFingerprintPaymentEnable(boolean enable) {
        fingerprintPayment = enable;
    }

    public static PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }
    public static AppStyle getAppStyle() {
        return appStyle;
    }

    public static double getBillAmountWithoutCvvConfirmation() {
        return billAmountWithoutCvvConfirmation;
    }

    public static void setBillAmountWithoutCvvConfirmation(double value) {
        billAmountWithoutCvvConfirmation = value;
    }
    public static void setUid(String value) {
        uid = value;
    }
    public static String getUid() {
        return uid;
    }

    /**
     * paymentSuccess carries an extra isStatusNotified flag alongside the bill, and the SDK passes
     * it through as is.
     */
    @Keep
    public interface PaymentCallback {
        /**
         * Вызывается при успешной оплате
         * @param bill             информация об оплаченной квитанции
         */
        void paymentSuccess(Bill bill, boolean isStatusNotified);

        /**
         * Вызывается при ошибке оплаты
         * @param errorCode    код ошибки
         * @param errorMessage описание ошибки
         */
        void paymentError(int errorCode, String errorMessage);
    }
}
