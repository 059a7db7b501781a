/*
 * Presenter for an About-us screen. setView stores the view contract and immediately pushes phone
 * numbers, store addresses and, when needed, the city working hours. It then picks one of three
 * map modes from Constants. The remaining callbacks assume setView has run, since they all go
 * through mContract. onCallConfirmed may log an analytics event and then starts a call or dialer
 * intent from the injected Context.
 */
package com.galmevio.shifu.presenter.impl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.presenter.base.IAboutUsFragmentPresenter;
import com.galmevio.shifu.presenter.contracts.AboutUsContract;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Observable;

public class AboutUsFragmentPresenter implements IAboutUsFragmentPresenter {
    protected Context mContext = KodeinX.kodein.Instance(TypesKt.TT(Context.class), null);
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected GoogleAnalytics mGoogleAnalytics = KodeinX.kodein.Instance(TypesKt.TT(GoogleAnalytics.class), null);
    /**
     * Set in setView and kept after unbindView, which does not clear it.
     */
    private AboutUsContract mContract;


    @Override
    public void setView(@NonNull AboutUsContract aboutUsContract) {
        mContract = aboutUsContract;

        mContract.showPhoneNumbers(mConstants.getPhone());

        mContract.showAddresses(mConstants.getPointStoreList());

        // Fall back to the city-wide working hours when no terminal has its own
        Observable.fromIterable(mConstants.getPointStoreList())
                .filter(x -> x.getWorkingHours() != null)
                .firstOrError()
                .onErrorReturn(throwable -> {
                    mContract.showWorkHoursForCity(mConstants.getWorkingHours());
                    return new DeliveryTerminal();
                })
                .subscribe();

        // Priority: a non-empty delivery-zone URL is shown as a web page. Otherwise, coordinates
        // of exactly 0.0 and 0.0 count as unset and a static image is shown. Otherwise an
        // interactive map is set up, and that map later triggers onMapReady.
        if (!TextUtils.isEmpty(mConstants.getMapDeliveryZone())) {
            mContract.showWebPage(mConstants.getMapDeliveryZone());
        } else if (mConstants.getLat() == 0.0 && mConstants.getLong() == 0.0) {
            mContract.showMapImage();
        } else {
            mContract.setupMap();
        }
    }

    @Override
    public void onMapReady() {
        // Reached only on the setupMap path, once the map can accept markers.
        mContract.showAddressesOnMap(mConstants.getPointStoreList());
    }

    @Override
    public void unbindView() {
    }

    @Override
    public void onPhoneItemClick(@NonNull String phone) {
        mContract.showCallConfirmation(phone);
    }

    @Override
    public void onCallConfirmed(@NonNull String phone) {
        // A new tracker is requested for each confirmed call, and only while statistics saving is
        // enabled.
        if (mConstants.isSaveStatisticToGAI()) {
            mGoogleAnalytics.newTracker(mConstants.getAnalyticsId())
                    .send(new HitBuilders.EventBuilder()
                            .setCategory("default")
                            .setAction("call")
                            .build());
        }

        // With CALL_PHONE granted the call is placed directly; without it, ACTION_DIAL opens the
        // dialer with the number filled in, and that action needs no permission.
        boolean phonePermissionGranted = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent;
        if (phonePermissionGranted)
            intent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone));
        else
            intent = new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + phone));

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // mContext comes from the container rather than from the fragment.
        mContext.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onBtnCloseClick() {
        mContract.close();
    }

    @Override
    public void onMapImageClick() {
        // Opens the store coordinates in the view's web page display, using the coordinate
        // object's toString form.
        mContract.showWebPage(mConstants.getMapCoordinateStore().toString());
    }
}
