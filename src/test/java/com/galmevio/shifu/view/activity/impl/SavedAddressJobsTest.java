package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase;
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * Job "saved addresses": the settings tab opens SavedAddressActivity, where an address is added
 * through the toolbar's "+", edited and deleted from its row; on the ordering screen (with the
 * shipped settings) a tap on a saved address's chip fills street and house; then the storage it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedAddressJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @After
    public void tearDown() {
        AccountJourney.closeAll();
        server.getState().remove("clients");
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.addressRecyclerView);
    }

    private static void fill(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    @Test
    public void addressIsAddedEditedAndDeleted() throws Exception {
        Activity main = AccountJourney.launch();
        AccountJourney.openSettings(main);
        assertEquals("the link, with the shipped data", View.VISIBLE, main.findViewById(R.id.tvSavedAddresses).getVisibility());
        AccountJourney.click(main.findViewById(R.id.tvSavedAddresses));
        SavedAddressActivity addresses = OrderJourney.next(main, SavedAddressActivity.class);

        AccountJourney.click(addresses.findViewById(R.id.toolbarRightImage));
        Dialog add = ShadowDialog.getLatestDialog();
        fill(add, R.id.addressDialog, "Home");
        fill(add, R.id.streetDialog, "Central Street");
        fill(add, R.id.houseDialog, "5");
        AccountJourney.click(add.findViewById(R.id.saveAddress));
        OrderJourney.waitFor(() -> list(addresses).getChildCount() == 1);
        assertEquals("Central Street 5",
                ((TextView) list(addresses).getChildAt(0).findViewById(R.id.address_location)).getText().toString());

        list(addresses).getChildAt(0).findViewById(R.id.address_edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Home", ((EditText) edit.findViewById(R.id.addressDialog)).getText().toString());
        fill(edit, R.id.houseDialog, "7");
        AccountJourney.click(edit.findViewById(R.id.saveAddress));
        OrderJourney.waitFor(() -> list(addresses).getChildCount() == 1 && ((TextView) list(addresses).getChildAt(0)
                .findViewById(R.id.address_location)).getText().toString().equals("Central Street 7"));

        list(addresses).getChildAt(0).findViewById(R.id.address_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJourney.waitFor(() -> list(addresses).getChildCount() == 0);
    }

    @Test
    public void orderingScreenFillsTheTappedSavedAddress() throws Exception {
        AccountJourney.addClient(server, "1", "380501112233", "Ann", "Lysenko");
        OrderJourney.kodein(ISaveAddressDataBase.class).saveAddress(new SaveAddressItem("Home", "Central Street", "5", "", "", "")).blockingGet();

        OrderingActivity ordering = OrderJourney.openOrdering("Philadelphia roll");
        OrderJourney.waitFor(() -> OrderJourney.textsOf(ordering).contains("Home"));
        ((ViewGroup) ordering.findViewById(R.id.chip_group)).getChildAt(0).performClick();
        assertEquals("Central Street", ((TextView) ordering.findViewById(R.id.street)).getText().toString());
        assertEquals("5", ((TextView) ordering.findViewById(R.id.houseNumber)).getText().toString());
    }

    @Test
    public void storedAddressKeepsEveryFieldAndItsIdAcrossAnUpdate() throws Exception {
        ISaveAddressDataBase storage = OrderJourney.kodein(ISaveAddressDataBase.class);
        storage.saveAddress(new SaveAddressItem("Work", "Market Square", "2", "3", "4", "15")).blockingGet();
        List<SaveAddressItem> stored = new ArrayList<>();
        storage.getSaveAddressList().subscribe(items -> { stored.addAll(items); });
        OrderJourney.waitFor(() -> !stored.isEmpty());
        SaveAddressItem work = stored.get(0);
        assertEquals("3", work.getEntrance());
        assertEquals("4", work.getFloor());
        assertEquals("15", work.getNumberApartment());

        work.setFloor("6");
        storage.updateAddress(work).blockingGet();
        stored.clear();
        storage.getSaveAddressList().subscribe(items -> { stored.addAll(items); });
        OrderJourney.waitFor(() -> !stored.isEmpty());
        assertEquals(1, stored.size());
        assertEquals(work.getId(), stored.get(0).getId());
        assertEquals("6", stored.get(0).getFloor());
        assertEquals("3", stored.get(0).getEntrance());
    }
}
