/*
 * Runs the wish-list screen. On create it inflates the layout and binds the views; setupUi then
 * wires the toolbar, attaches the activity to the injected WishListPresenter and shows the
 * products the presenter loads from its database. showProductWishList rebuilds the list and
 * switches between the recycler and an empty-state image. Toolbar back and clear clicks arrive
 * through onToolbarItemClick. EventBus events, registered in onResume and released in onDestroy,
 * show a login prompt or open a product's reviews.
 */
package com.galmevio.shifu.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.impl.WishListPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.adapter.adapters.WishListAdapter;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.callback.BtnAllReviewsClickEvent;
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class WishListActivity extends BaseActivity implements FlexibleToolbar.OnToolbarEventObserver{

    @BindView(R.id.wish_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.wish_empty)
    AppCompatImageView mWishEmpty;
    @BindView(R.id.flexibleToolBar)
    FlexibleToolbar mFlexibleToolbar;
    @BindView(R.id.contentContainer)
    FrameLayout mContent;
    /**
     * Resolved from the KodeinX container when the activity object is constructed, before
     * onCreate, so the presenter exists when setupUi calls setView.
     */
    protected WishListPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(WishListPresenter.class), null);
    /**
     * Replaced on every showProductWishList call and null until setupUi has run once.
     */
    WishListAdapter mAdapter;
    protected FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein.Instance(TypesKt.TT(FirebaseAnalytics.class), null);

    public WishListActivity() {
        super(new AppCompatActivity());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wishlist);
        ButterKnife.bind(this);
        // setupUi uses the bound views, so it must come after ButterKnife.bind.
        setupUi();
    }

    @Override
    protected void setupUi() {
        mFlexibleToolbar.setTextStyle(getString(R.string.back), "Wish List", ResourcesHelper.getStr(Objects.requireNonNull(this), R.string.clear));
        mFlexibleToolbar.setOnToolbarEventObserver(this);
        mPresenter.setView(this);
        mPresenter.getDBProductList();
        showProductWishList(mPresenter.getDBProductList());
        // Moves the content below the toolbar by setting its top margin to the toolbar height; the
        // cast needs mContent's parent to supply FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        params.topMargin = ResourcesHelper.getToolbarSize(this);
        mContent.setLayoutParams(params);
        mFirebaseAnalytics.logEvent("wishlist", null);
    }

    /**
     * Passes the whole Product as a Parcelable extra under the PRODUCT_ID key, so
     * ProductDetailsActivity receives the object itself rather than an id.
     */
    public void showProductDetailsFragment(Product productItem) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(Constants.Companion.getPRODUCT_ID(), productItem);
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtras(arguments);
        startActivity(intent);
    }

    /**
     * An empty list hides the recycler with INVISIBLE, which keeps its space, and shows the empty
     * image. Otherwise the image is GONE and the recycler gets a new LinearLayoutManager and the
     * new adapter. The adapter is built in both cases.
     */
    public void showProductWishList(ArrayList<Product> list) {
        mAdapter = new WishListAdapter(this, list, mPresenter.getBasketUseCase(), mPresenter.getPreferencesManager());
        if (list.isEmpty()) {
            mRecyclerView.setVisibility(View.INVISIBLE);
            mWishEmpty.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mWishEmpty.setVisibility(View.GONE);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowAlert(EventShowAlert eventShowAlert) {

        // Only a positive answer acts: it stores a first-fragment id for MainActivity and opens
        // LogInActivity. Cancel just dismisses the dialog.
        ShowAlert showAlert = new ShowAlert((isOk) -> {
            if (isOk) {
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU);
                runActivity(LogInActivity.class, false);
            }
        });
        // isWish chooses the wish-specific login message; both messages share the OK and cancel
        // labels.
        if (eventShowAlert.isWish())
            showAlert.showCustomAlert(this, getString(R.string.please_authorization_wish), getString(android.R.string.ok), getString(R.string.cancel));
        else
            showAlert.showCustomAlert(this, getString(R.string.please_authorization), getString(android.R.string.ok), getString(R.string.cancel));
    }

    @Override
    public void onToolbarItemClick(int item) {
        // Item 1 goes back. Item 2 asks the presenter to clear the adapter's current products and
        // then redraws with an empty list. Any other value is ignored.
        switch (item) {
            case 1:
                onBackPressed();
                break;
            case 2:
                mPresenter.clearWishList(mAdapter.getmProductList());
                showProductWishList(new ArrayList<>());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows when the user returns from another screen; the null check covers
        // mAdapter not yet being assigned.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // onResume runs on every return to this screen, and EventBus throws if the same subscriber
        // is registered twice, so registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the activity from the presenter and stops event delivery once the activity is
        // destroyed.
        mPresenter.unbindView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBtnAllReviewsClick(BtnAllReviewsClickEvent e) {
        // Opens the reviews for the product carried by the event and passes its id as the
        // product_id extra.
        startActivity(new Intent(this, ReviewsActivity.class)
                .putExtra("product_id", e.getProduct().getIdProduct()));
    }
}
