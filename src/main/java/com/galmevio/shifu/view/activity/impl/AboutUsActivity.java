/*
 * Shows contact details on a screen whose content the presenter fills through the contract
 * methods. These show phone numbers, terminal addresses with their working hours, a delivery-zone
 * web page, and either a live map with terminal markers or a static map image. The activity binds
 * its views, lays them out below the toolbar and then gives itself to the presenter. Taps on
 * phones, the image, the toolbar and the call dialog are passed back to the presenter. MapView
 * lifecycle calls are forwarded only after a GoogleMap has been received.
 */
package com.galmevio.shifu.view.activity.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.glide.GlideApp;
import com.galmevio.shifu.presenter.base.IAboutUsFragmentPresenter;
import com.galmevio.shifu.presenter.contracts.AboutUsContract;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AboutUsActivity extends BaseActivity implements FlexibleToolbar.OnToolbarEventObserver, OnMapReadyCallback, AboutUsContract {

    @BindView(R.id.contentContainer)
    ViewGroup mContent;

    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.imageFrame)
    ImageView mImageMap;

    @BindView(R.id.web_view_delivery_zones)
    WebView mDeliveryZones;

    @BindView(R.id.card_work_hours)
    View mCardWorkHours;

    @BindView(R.id.work_hours_container)
    LinearLayout mWorkHoursContainer;

    @BindView(R.id.phones_container)
    LinearLayout mPhonesContainer;

    @BindView(R.id.addresses_container)
    LinearLayout mAddressesContainer;

    @BindView(R.id.flexibleToolBar)
    FlexibleToolbar mFlexibleToolbar;

    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);

    /**
     * Resolved from the KodeinX container and handed this activity in onCreate; released again in
     * onDestroy.
     */
    protected IAboutUsFragmentPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(IAboutUsFragmentPresenter.class), null);

    /**
     * Null until a map arrives through setupMap or onMapReady. It stays null when only the static
     * image is used, and the lifecycle guards and showAddressesOnMap depend on it.
     */
    private GoogleMap mGoogleMap;

    public AboutUsActivity() {
        super(new AppCompatActivity());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_fragment);

        // Binding has to follow setContentView and precede setupUi, which reads the bound views.
        ButterKnife.bind(this);

        setupUi();

        // The presenter gets the view last, so any call it makes back finds the views bound and
        // laid out.
        mPresenter.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView.onCreate is called only in setupMap, so lifecycle calls are forwarded only once
        // the map exists.
        if (mGoogleMap != null) mMapView.onResume();
    }

    @Override
    protected void onPause() {
        if (mGoogleMap != null) mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mGoogleMap != null) mMapView.onDestroy();
        super.onDestroy();
        // The presenter is released after the activity itself has finished destroying.
        mPresenter.unbindView();
    }

    @Override
    protected void setupUi() {
        mFlexibleToolbar.setTextStyle(getString(R.string.back), getString(R.string.about_us),"");
        mFlexibleToolbar.setOnToolbarEventObserver(this);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // A top margin equal to the toolbar height keeps the content below the toolbar; the cast
        // requires mContent's parent to be a FrameLayout.
        params.topMargin = ResourcesHelper.getToolbarSize(AboutUsActivity.this);
        mContent.setLayoutParams(params);
    }

    @Override
    public void onToolbarItemClick(int clickType) {
        // Only click type 1 closes the screen; every other type is ignored.
        switch (clickType) {
            case 1:
                mPresenter.onBtnCloseClick();
                break;
        }
    }

    /**
     * The static map image is the only map tap handled; the presenter decides what follows.
     */
    @OnClick(R.id.imageMap)
    void onClickMap() {
        mPresenter.onMapImageClick();
    }

    @Override
    public void setupMap() {
        mMapView.setVisibility(View.VISIBLE);
        // A null bundle means no saved map state is restored; the view must be created before
        // getMapAsync.
        mMapView.onCreate(null);
        mMapView.getMapAsync(googleMap -> {
            mGoogleMap = googleMap;
            // Resumed here because the guarded onResume above ran while mGoogleMap was still null
            // and skipped this call.
            mMapView.onResume();

            mPresenter.onMapReady();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map and notifies the presenter the same way as the callback in setupMap.
        mGoogleMap = googleMap;
        mPresenter.onMapReady();
    }

    @Override
    public void showMapImage() {
        mImageMap.setVisibility(View.VISIBLE);
        GlideApp.with(this)
                .load(R.drawable.map)
                .into(mImageMap);
    }

    @Override
    public void showPhoneNumbers(@Nullable List<String> phoneNumbers) {
        // A null or empty list returns early, so any phone rows already shown stay in place.
        if (phoneNumbers == null || phoneNumbers.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(AboutUsActivity.this);
        mPhonesContainer.removeAllViews();

        //show phones
        for (final String phone : phoneNumbers) {

            // Inflated with no parent, so the row's layout params come from the addView call
            // below.
            View addressItem = inflater.inflate(R.layout.item_phone, null, false);
            addressItem.setOnClickListener(v -> mPresenter.onPhoneItemClick(phone));

            TextView id = addressItem.findViewById(R.id.text);
            id.setText(phone);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            mPhonesContainer.addView(addressItem, params);
        }
    }

    @Override
    public void showWebPage(@NonNull String url) {
        //// Show map with delivery zones ////
        mDeliveryZones.setVisibility(View.VISIBLE);
        mDeliveryZones.loadUrl(url);
    }

    @Override
    public void showAddresses(@Nullable List<DeliveryTerminal> deliveryTerminals) {
        if (deliveryTerminals == null || deliveryTerminals.isEmpty()) return;

        LayoutInflater inflater = LayoutInflater.from(AboutUsActivity.this);
        mAddressesContainer.removeAllViews();

        for (final DeliveryTerminal terminal : deliveryTerminals) {
            // Only a terminal whose active flag is explicitly false is skipped; a null flag is
            // shown.
            if (terminal.getActive() != null && !terminal.getActive()) {
                continue;
            }

            View addressItem = inflater.inflate(R.layout.item_address, null, false);
            addressItem.setOnClickListener(v -> {

            });

            TextView addressName = addressItem.findViewById(R.id.text);
            addressName.setText(terminal.getAddress());

            // The street line stays hidden unless the street text is non-empty.
            if (!TextUtils.isEmpty(terminal.getStreet())) {
                TextView address = addressItem.findViewById(R.id.address);
                address.setText(terminal.getStreet());
                address.setVisibility(View.VISIBLE);
            }


            List<WorkingHours> workingHoursList = terminal.getWorkingHours();

            //show working hours
            if (workingHoursList != null && !workingHoursList.isEmpty()) {
                // Hours go into the row's own container, not the screen-level working-hours card.
                addWorkingHoursToContainer(workingHoursList, addressItem.findViewById(R.id.work_hours_container));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            mAddressesContainer.addView(addressItem, params);
        }
    }

    @Override
    public void showAddressesOnMap(@Nullable List<DeliveryTerminal> deliveryTerminals) {
        if (deliveryTerminals == null || deliveryTerminals.isEmpty()) return;

        for (final DeliveryTerminal terminal : deliveryTerminals) {
            // Terminals missing either coordinate get no marker but do not stop the loop.
            if (terminal.getLatitude() == null || terminal.getLongitude() == null) {
                continue;
            }

            LatLng point = new LatLng(terminal.getLatitude(), terminal.getLongitude());
            MarkerOptions marker = new MarkerOptions().position(point).title(terminal.getAddress());

            // mGoogleMap must be set by now, so this is meant to run only after a map has arrived.
            mGoogleMap.addMarker(marker);
        }

        // The camera moves to the position and zoom from Constants, whatever markers were added;
        // an empty list returns earlier and leaves the camera alone.
        LatLng currentPosition = new LatLng(mConstants.getLat(), mConstants.getLong());
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentPosition, mConstants.getZoom()));
    }

    @Override
    public void showWorkHoursForCity(List<WorkingHours> workingHoursList) {
        if (workingHoursList == null || workingHoursList.isEmpty())
            return;

        // The card stays hidden unless there are hours to show.
        mCardWorkHours.setVisibility(View.VISIBLE);
        addWorkingHoursToContainer(workingHoursList, mWorkHoursContainer);
    }

    @Override
    public void showCallConfirmation(@NonNull String phone) {
        // OK passes the same phone on to the presenter, and Cancel only dismisses the dialog.
        new AlertDialog.Builder(AboutUsActivity.this)
                .setMessage(getString(R.string.dialog_call_phone_title) + " " + phone)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> mPresenter.onCallConfirmed(phone))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void close() {
        // Any exception from onBackPressed is dropped, so close never throws back into the
        // presenter.
        try {
            onBackPressed();
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the contents of container with one row per entry, in list order, with the day name
     * beside either the hours or the closed text.
     */
    private void addWorkingHoursToContainer(List<WorkingHours> workingHoursList, ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(AboutUsActivity.this);
        container.removeAllViews();

        for (final WorkingHours workingHours : workingHoursList) {
            // The container is passed as parent so the row's layout attributes resolve, but it is
            // not attached until addView below.
            View hoursItem = inflater.inflate(R.layout.item_work_hours, container, false);
            hoursItem.setOnClickListener(v -> {
            });
            TextView hours = hoursItem.findViewById(R.id.tv_hours);
            // Both ends "00:00" shows the closed text; otherwise begin and end are joined, so
            // "10:00" and "22:00" show "10:00 - 22:00".
            hours.setText(
                    "00:00".equals(workingHours.getBegin()) && "00:00".equals(workingHours.getEnd()) ?
                            getString(R.string.closed) :
                            workingHours.getBegin() + " - " + workingHours.getEnd());

            TextView day = hoursItem.findViewById(R.id.tv_day);

            // Day numbers 1 to 7 map to Monday through Sunday; any other value, such as 0 or 8,
            // shows the every-day label.
            switch (workingHours.getDayNumber()) {
                case 1:
                    day.setText(R.string.monday);
                    break;
                case 2:
                    day.setText(R.string.tuesday);
                    break;
                case 3:
                    day.setText(R.string.wednesday);
                    break;
                case 4:
                    day.setText(R.string.thursday);
                    break;
                case 5:
                    day.setText(R.string.friday);
                    break;
                case 6:
                    day.setText(R.string.saturday);
                    break;
                case 7:
                    day.setText(R.string.sunday);
                    break;

                default:
                    day.setText(R.string.every_day);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            container.addView(hoursItem, params);
        }
    }
}
