package com.galmevio.shifu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.github.salomonbrys.kodein.TypesKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * The steps of the order journey from the app's start, shared by the basket, ordering and
 * payment tests: a signed-in user, the menu, a product put into the basket from its menu row, the
 * basket tab, checkout through the upsell to the ordering screen.
 */
public class OrderJourney {

    public static final String PHONE = "+380501112233";

    private static PosterStubServer server;

    public static PosterStubServer startServer() throws Exception {
        server = AppStartRun.startServer();
        return server;
    }

    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    /** Robolectric.buildActivity(type, intent), shown; closeAll() closes it. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /** Closes the launched screens and empties the in-memory basket (it outlives a test). */
    public static void closeAll() {
        for (int i = built.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = built.get(i);
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        built.clear();
        AppStartRun.closeAll();
        // Statics that outlive a test: the first screen after the start and the chosen category (the
        // next start shows it again).
        com.galmevio.shifu.Singleton.ProductListSingleton.getInstance().setSelectedCategories(null);
        com.galmevio.shifu.view.activity.impl.MainActivity.FirstFragmentIdHolder.setFirstFragmentId(
                com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory.MENU);
        kodein(BasketUseCase.class).removeAllPurchases();
    }

    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        AppStartRun.waitFor(condition);
    }

    public static List<String> textsOf(Activity activity) {
        return AppStartRun.textsOf(activity);
    }

    public static <T> T kodein(Class<T> type) {
        return KodeinX.kodein.Instance(TypesKt.TT(type), null);
    }

    /**
     * The user a sign-in leaves in the preferences (Poster client id, phone, name), and the
     * Poster client with that phone on the stub server.
     */
    public static void signIn() {
        if (server != null) {
            if (!server.getState().has("clients")) server.getState().add("clients", new JsonArray());
            JsonArray clients = server.getState().getAsJsonArray("clients");
            boolean known = false;
            for (int i = 0; i < clients.size(); i++) {
                known |= clients.get(i).getAsJsonObject().get("client_id").getAsString().equals("1");
            }
            if (!known) {
                JsonObject client = new JsonObject();
                client.addProperty("client_id", "1");
                client.addProperty("firstname", "Ann");
                client.addProperty("lastname", "Smith");
                client.addProperty("phone_number", PHONE.replaceAll("[^0-9]", ""));
                client.addProperty("email", "");
                client.addProperty("birthday", "");
                client.addProperty("card_number", "");
                client.addProperty("bonus", "0");
                client.addProperty("total_payed_sum", "0");
                client.addProperty("client_groups_id", "1");
                client.addProperty("client_groups_discount", "0");
                clients.add(client);
            }
        }
        IPreferencesManager preferences = kodein(IPreferencesManager.class);
        preferences.setUserId(1);
        preferences.setUserNumber(PHONE);
        preferences.setUserName("Ann");
    }

    /** Signed in, the app started and the menu shown. */
    public static Activity menu() throws Exception {
        signIn();
        Activity activity = AppStartRun.launch();
        waitFor(() -> AppStartRun.menuShown(activity) && textsOf(activity).contains("Philadelphia roll"));
        return activity;
    }

    /** Clicks "to basket" on the menu row that shows the product's name. */
    public static void addToBasket(Activity activity, String productName) throws Exception {
        View row = rowShowing(activity.getWindow().getDecorView(), productName);
        // Rows below the screen: scroll the menu list until the product's row is laid out.
        List<RecyclerView> lists = new ArrayList<>();
        lists(activity.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            for (int i = 0; row == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                row = rowShowing(list, productName);
            }
        }
        if (row == null) throw new AssertionError("No menu row shows " + productName + " in " + textsOf(activity) + " " + shown(activity));
        row.findViewById(R.id.toBasket).performClick();
        waitFor(() -> true);
    }

    private static View rowShowing(View view, String text) {
        if (view.getParent() instanceof RecyclerView && textsIn(view).contains(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View row = rowShowing(group.getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    private static void lists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && view.isShown()) lists.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    public static List<String> textsIn(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The fragment in MainActivity's container. */
    public static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** Clicks the basket in the tab bar and waits for the basket list. */
    public static Fragment openBasket(Activity activity) throws Exception {
        activity.findViewById(R.id.basketView).performClick();
        waitFor(() -> shown(activity) != null && shown(activity).getClass().getSimpleName().equals("OrdersBasketFragment")
                && shown(activity).getView() != null);
        return shown(activity);
    }

    /** "Checkout" in the basket: the upsell grid, or straight on to ordering when it has nothing to offer. */
    public static void checkout(Activity activity) throws Exception {
        activity.findViewById(R.id.btnCheckout).performClick();
        waitFor(() -> !shown(activity).getClass().getSimpleName().equals("OrdersBasketFragment"));
    }

    /** The screen MainActivity started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("Expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return build(type, intent);
    }

    /**
     * From the start: signed in, the product put into the basket from the menu, the basket
     * opened, checkout, the upsell closed; the ordering screen shown with the user loaded.
     */
    public static OrderingActivity openOrdering(String productName) throws Exception {
        Activity main = menu();
        addToBasket(main, productName);
        openBasket(main);
        return orderFromBasket(main);
    }

    /** From the basket shown: checkout, the upsell closed; the ordering screen shown with the user loaded. */
    public static OrderingActivity orderFromBasket(Activity main) throws Exception {
        checkout(main);
        // An upsell with products stays until closed; closing goes back to the basket, which goes on to ordering.
        if (shadowOf(main).peekNextStartedActivity() == null && shown(main).getClass().getSimpleName().equals("AdditionalSalesFragment")) {
            main.findViewById(R.id.btnClose).performClick();
            waitFor(() -> true);
        }
        OrderingActivity ordering = next(main, OrderingActivity.class);
        waitFor(() -> ordering.findViewById(R.id.name) != null
                && ((android.widget.TextView) ordering.findViewById(R.id.name)).getText().length() > 0);
        return ordering;
    }
}
