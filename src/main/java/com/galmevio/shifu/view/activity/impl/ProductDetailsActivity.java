/*
 * Shows one product's details screen: photo, name, description, price, discount, stock, rating,
 * bonus and wish-list state. onCreate resolves the product from the launching intent and logs
 * Facebook and optional Google Analytics view events. Every onResume re-runs setupUi, which binds
 * the presenter, fills the views and attaches the plus, minus, buy and reviews listeners. Those
 * listeners change the shared mProduct in place and pass it to the presenter. After each change
 * they broadcast basket changes through EventManager. The presenter is bound in setupUi and
 * unbound in onDestroy.
 */
package com.galmevio.shifu.view.activity.impl;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.kongpf8848.rx.math.operators.OperatorSum;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.glide.GlideApp;
import com.galmevio.shifu.presenter.impl.ProductDetailsPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.AnimateProduct;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.stfalcon.imageviewer.StfalconImageViewer;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public class ProductDetailsActivity extends BaseActivity implements FlexibleToolbar.OnToolbarEventObserver {

    /**
     * Intent extra key for the product id sent to ReviewsActivity; the incoming product is read
     * under a different key, Constants PRODUCT_ID.
     */
    public static final String EXTRAS_PRODUCT_ID = "product_id";

    @BindView(R.id.bonus)
    TextView mBonus;

    @BindView(R.id.flexibleToolBar)
    FlexibleToolbar mFlexibleToolbar;
    @BindView(R.id.contentContainer)
    FrameLayout mContent;

    @BindView(R.id.orderBtnNew)
    BuyButtonView mBuyButtonNew;

    @BindView(R.id.discountPercent)
    AppCompatTextView mDiscountPercent;

    @BindView(R.id.stocksView)
    View mStocksView;

    @BindView(R.id.storageLeftovers)
    TextView storageLeftovers;

    @BindView(R.id.product_image)
    ImageView mProductImage;
    @BindView(R.id.productName)
    TextView mProductName;
    @BindView(R.id.product_description)
    TextView mProductDescription;
    @BindView(R.id.priceOld)
    TextView mPriceOld;
    @BindView(R.id.price)
    TextView mPrice;

    @BindView(R.id.rating_bar)
    ViewGroup mVgRatingBar;

    @BindView(R.id.btn_all_reviews)
    View mBtnAllReviews;

    @BindView(R.id.tv_rating)
    TextView mTvRating;

    @BindView(R.id.tv_reviews_count)
    TextView mTvReviewsCount;

    @BindView(R.id.rlBonus)
    RelativeLayout rlBonus;

    @BindView(R.id.wish_add_details)
    AppCompatCheckBox wishAddButton;

    /**
     * Label beside the bonus amount; setupUi switches its text between discount and bonuses
     * according to mConstants.isDiscounts().
     */
    @BindView(R.id.tv)
    TextView mBonusCountText;

    /**
     * All collaborators are resolved from the Kodein container when the activity object is
     * constructed, so they already exist before onCreate runs.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected TextHelper mTextHelper = KodeinX.kodein.Instance(TypesKt.TT(TextHelper.class), null);
    protected BasketUseCase mBasketUseCase = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
    protected GoogleAnalytics mGoogleAnalytics = KodeinX.kodein.Instance(TypesKt.TT(GoogleAnalytics.class), null);
    protected AppEventsLogger mAppEventsLogger = KodeinX.kodein.Instance(TypesKt.TT(AppEventsLogger.class), null);
    protected ProductDetailsPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(ProductDetailsPresenter.class), null);
    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);

    /**
     * Null when the intent has no extras or no parcelled product; setupUi then skips all product
     * rendering and attaches no listeners. The button listeners change this object in place.
     */
    private Product mProduct;

    public ProductDetailsActivity() {
        super(new AppCompatActivity());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_details_fragment);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The parcelled product is only a key: it is replaced below by the live instance found
            // through EventGetProduct by its idProduct.
            mProduct = bundle.getParcelable(Constants.Companion.getPRODUCT_ID());
            if (mProduct != null) {
                mProduct = EventGetProduct.Companion.getProduct(Objects.requireNonNull(mProduct.getIdProduct()));
                // Fallback when no live instance exists: re-read the parcel and look for a
                // matching getId in the default-zero list, then in the default list. Both loops
                // run, so a match in the default list overrides one from the default-zero list.
                if (mProduct == null) {
                    mProduct = bundle.getParcelable(Constants.Companion.getPRODUCT_ID());
                    for (Product product : mProductListSingleton.getDefaultProductsZero()) {
                        if (mProduct.getId().equals(product.getId())) {
                            mProduct = product;
                            break;
                        }
                    }
                    for (Product product : mProductListSingleton.getDefaultProducts()) {
                        if (mProduct.getId().equals(product.getId())) {
                            mProduct = product;
                            break;
                        }
                    }
                }
            }
        }

        // The Facebook viewed-content event always fires for a resolved product, with its price as
        // the value. The Google Analytics hit is sent only when isSaveStatisticToGAI is on,
        // through a new tracker built from the configured analytics id.
        if (mProduct != null) {
            Bundle fbParameters = new Bundle();
            fbParameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, getString(R.string.currency_code));
            fbParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            fbParameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mProduct.getIdProduct());
            fbParameters.putString("fb_product_name", mProduct.getName());
            mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, mProduct.getPrice(), fbParameters);

            if (mConstants.isSaveStatisticToGAI()) {
                com.google.android.gms.analytics.ecommerce.Product product = new com.google.android.gms.analytics.ecommerce.Product();
                product
                        .setId(mProduct.getIdProduct())
                        .setName(mProduct.getName())
                        .setCategory(mProduct.getCategoryName())
                        .setBrand(getString(R.string.app_name));

                HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                        .addProduct(product)
                        .setProductAction(new ProductAction("detail"));

                Tracker tracker = mGoogleAnalytics.newTracker(mConstants.getAnalyticsId());
                tracker.setScreenName("Product details");
                tracker.send(builder.build());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupUi runs on every resume, not only once. Views, quantities and listeners are
        // therefore rebuilt after returning from other screens, such as the modifier or login
        // activity.
        setupUi();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    protected void setupUi() {

        // Re-binds the view each time setupUi runs; the matching unbindView happens only in
        // onDestroy.
        mPresenter.setView(this);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        // Pushes the content below the custom toolbar by its measured height.
        lp.topMargin = ResourcesHelper.getToolbarSize(this);
        mContent.setLayoutParams(lp);

        if (mProduct != null) {

            CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(this);
            circularProgressDrawable.setStrokeWidth(5f);
            circularProgressDrawable.setCenterRadius(30f);
            circularProgressDrawable.start();

            GlideApp
                    .with(this)
                    .load(mProduct.getPhoto())
                    .error(R.drawable.no_image)
                    .placeholder(circularProgressDrawable)
                    .transform(new RoundedCorners(25))
                    .thumbnail(0.2f)
                    .into(mProductImage);

            // Double.MAX_VALUE marks a product whose stock is not tracked; only real values show
            // the leftovers text.
            if (mProduct.getStorageLeftovers() != Double.MAX_VALUE) {
                storageLeftovers.setVisibility(View.VISIBLE);
                storageLeftovers.setText(mTextHelper.createStorageLeftoversText(this, mProduct));
            } else {
                storageLeftovers.setVisibility(View.GONE);
            }

            mFlexibleToolbar.setImageStyle(R.drawable.ic_back_arrow, getString(R.string.menu), "");
            mFlexibleToolbar.setOnToolbarEventObserver(this);

            if (mProduct.isDiscount()) {
                mStocksView.setVisibility(View.VISIBLE);
                // Formats the discount with no decimals, so a discount value of 15.0 shows "-15%",
                // and Java's half-up rounding turns 12.5 into "-13%".
                String percentDiscount = "-" + String.format("%.0f", mProduct.getDiscountValue()) + "%";
                mDiscountPercent.setText(percentDiscount);
            }

            // The buttons are looked up from the window's root view, not from inside
            // mBuyButtonNew, so these ids must be unique in the whole layout.
            View plusButton = mBuyButtonNew.getRootView().findViewById(R.id.buyPlus);
            View minusButton = mBuyButtonNew.getRootView().findViewById(R.id.butMinus);
            View buyButton = mBuyButtonNew.getRootView().findViewById(R.id.toBasket);

            mBuyButtonNew.setBigStyle();
            // The button's checked style follows the product's basket flag; quantity display comes
            // from the product itself.
            mBuyButtonNew.setButtonType(mProduct.isCheck());
            mBuyButtonNew.setQuantityForProduct(mProduct);

            // When modifiers are allowed and the product has them, the button shows a choose
            // label, and the buy listener opens the modifier screen instead of adding directly.
            if (!mConstants.getBlockModifiers() && mProduct.hasModifications()) {
                mBuyButtonNew.setChooseBtnText();
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout.
            if (!mProduct.isChangeable()) {
                mBuyButtonNew.setVisibility(View.INVISIBLE);
            }

            // The rating text is still filled below even when the rating bar is hidden.
            mVgRatingBar.setVisibility(mConstants.getLoadRating() ? View.VISIBLE : View.GONE);

            mTvRating.setText(String.format("%.1f", mProduct.getAverageReviews().getRating()));
            mTvReviewsCount.setText("(" + mProduct.getAverageReviews().getReviewsCount() + ")");

            mBtnAllReviews.setOnClickListener(v -> {
                startActivity(
                        new Intent(ProductDetailsActivity.this, ReviewsActivity.class)
                                .putExtra(EXTRAS_PRODUCT_ID, mProduct.getIdProduct()));
            });

            plusButton.setOnClickListener(v -> {

                if (mProduct.hasStorageLeftovers()) {
                    // Rejects a step that would exceed stock: with leftovers 5, amount 4 and step
                    // 2, 5 < 6 shows the sold-out alert and leaves the quantity unchanged.
                    if (mProduct.getStorageLeftovers() < (mProduct.getAmount() + mProduct.getQuantityStep())) {
                        new ShowAlert(aBoolean -> {
                        }).showAlertOk(this, "Сожалеем, этот товар закончился :(");
                        return;
                    }
                }

                // Award-priced products can be increased only while AwardsUtil reports enough
                // awards for them, counting what is already in the basket.
                if (mProduct.getNeedAwards() && !AwardsUtil.Companion.canBuyTheProduct( mProduct , mConstants , mBasketUseCase ) ) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.item_award_not_enough_awards_msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    return;
                }

                // The product is changed first, then the button display, presenter and basket
                // listeners are updated from that new state.
                mProduct.increaseQuantity();

                mBuyButtonNew.setQuantityForProduct(mProduct);

                mPresenter.updateProduct(mProduct);
                EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                EventManager.Companion.getInstance().notifyThatProductAdded();
            });

            minusButton.setOnClickListener(v -> {
                // Does nothing when the amount already equals the minimum quantity and the product
                // is in the default products list, so such products cannot be reduced below their
                // minimum.
                if (!(mProduct.getAmount() == mProduct.getMinQuantity() &&
                        mProductListSingleton.getDefaultProducts().contains(mProduct))) {
                    mProduct.decreaseQuantity();

                    mBuyButtonNew.setQuantityForProduct(mProduct);

                    // At zero, a product whose id is in the default-zero list stays in the basket
                    // untouched, and no update or notification is sent. Any other product is
                    // unchecked, removed through the presenter and animated as deleted.
                    if (mProduct.getAmount() == 0) {
                        if (!mConstants.getDefaultProductsZero().contains(mProduct.getId())) {
                            mProduct.setCheck(false);
                            mPresenter.removeProduct(mProduct);
                            AnimateProduct.getInstance().animate(mProduct, getString(R.string.deleted), false, this);
                            mBuyButtonNew.setButtonType(false);
                            EventManager.Companion.getInstance().notifyThatProductAdded();
                        }
                    } else {
                        // A default product brought down to one is shown as unchecked but is still
                        // updated in the presenter.
                        if (mProduct.getAmount() == 1 && mConstants.getDefaultProducts().contains(mProduct.getId())) {
                            mProduct.setCheck(false);
                            mBuyButtonNew.setButtonType(false);
                        }
                        mPresenter.updateProduct(mProduct);
                        EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                        EventManager.Companion.getInstance().notifyThatProductAdded();
                    }
                }
            });

            buyButton.setOnClickListener(v -> {

                // Adds the amounts of every basket entry with this product's id. For example,
                // entries of 2 and 3 give 5, which is then checked against stock.
                Integer sumAmountProductsInBasket = OperatorSum.sumIntegers(
                        Observable.just(mBasketUseCase.getProductList())
                                .flatMap(Observable::fromIterable)
                                .filter(product -> product.id.equals(mProduct.getId()))
                                .map(Product::getAmount))
                        .blockingFirst();

                if (mProduct.hasStorageLeftovers()) {

                    // Uses >= so that adding is refused once the basket already holds all
                    // leftovers: 5 in the basket against 5 leftovers blocks the purchase.
                    if (sumAmountProductsInBasket >= mProduct.getStorageLeftovers()) {
                        new ShowAlert(aBoolean -> {
                        }).showAlertOk(this, getString(R.string.out_of_stock));
                        return;
                    }
                }

                // The login check depends on the backend: Iiko needs a stored Iiko user id,
                // Firebase and FrontPad need a user number, and any other backend needs a non-zero
                // user id. A failed check shows the login prompt and stops.
                if (Constants.Companion.getInstance().isIiko()) {
                    if (mPresenter.getPreferencesManager().getUserIdIiko().isEmpty()) {
                        showAlertAuth(false);
                        return;
                    }
                } else if (Constants.Companion.getInstance().isFirebase() || Constants.Companion.getInstance().isFrontPad()) {
                    if (mPresenter.getPreferencesManager().getUserNumber().isEmpty()) {
                        showAlertAuth(false);
                        return;
                    }
                } else {
                    if (mPresenter.getPreferencesManager().getUserId() == 0) {
                        showAlertAuth(false);
                        return;
                    }
                }

                if (mProduct.getNeedAwards() && !AwardsUtil.Companion.canBuyTheProduct( mProduct , mConstants , mBasketUseCase )) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.item_award_not_enough_awards_msg)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                    return;
                }

                // With modifiers, the product is not added here; the modifier activity receives
                // it. Without them, it is marked as checked, its amount adjusted and sent to the
                // presenter's toOrder, then the button switches to the in-basket style.
                if (!mConstants.getBlockModifiers() && mProduct.hasModifications()) {
                    startActivity(ProductModifierActivity.Companion.newIntent(this, mProduct));
                } else {
                    mProduct.setCheck(true);
                    mProduct.increaseQuantity();
                    mProduct.setAmount(mProduct.getAmount() - 1);
                    mPresenter.toOrder(mProduct);
                    mProduct.setCheck(true);
                    AnimateProduct.getInstance().animate(mProduct, getString(R.string.added), false, this);
                    EventManager.Companion.getInstance().notifyThatProductAdded();
                    mBuyButtonNew.setButtonType(true);
                    mBuyButtonNew.setQuantityForProduct(mProduct);
                }
            });

            mProductName.setTypeface(FontManager.INSTANCE.getSemiBold(this));
            mProductName.setText(TextHelper.getInstance().createNameForProduct(this, mProduct));

            mProductDescription.setTypeface(FontManager.INSTANCE.getRegular(this));
            mProductDescription.setMovementMethod(new ScrollingMovementMethod());

            // A description from the Constants map keyed by idProduct always takes priority. For
            // Iiko, only the first entry of the product's own description list is shown as a
            // fallback.
            if (Constants.Companion.getInstance().isIiko()) {
                if (Constants.Companion.getInstance().getProductDescription().get(Objects.requireNonNull(mProduct.getIdProduct())) != null) {
                    mProductDescription.setText(Constants.Companion.getInstance().getProductDescription().get(mProduct.getIdProduct()));
                } else {
                    if (mProduct.getDescription() != null && mProduct.getDescription().size() > 0) {
                        mProductDescription.setText(mProduct.getDescription().get(0));
                    }
                }
            } else {
                String descriptionKey = mProduct.getIdProduct();
                if (Constants.Companion.getInstance().getProductDescription().get(descriptionKey) != null) {
                    mProductDescription.setText(Constants.Companion.getInstance().getProductDescription().get(descriptionKey));
                } else {
                    // Other backends join all description entries with ", " and cut the final
                    // separator, so ["rice", "fish"] becomes "rice, fish". An empty list leaves sb
                    // at length 0, and the text is not set.
                    if (mProduct.getDescription() != null) {
                        StringBuilder sb = new StringBuilder();
                        for (String description : mProduct.getDescription()) {
                            sb.append(description).append(", ");
                        }
                        if (sb.length() > 2) {
                            mProductDescription.setText(sb.toString().substring(0, sb.length() - 2));
                        }
                    }
                }
            }

            // Wish-list and bonus areas are hidden by global configuration flags, independent of
            // the product.
            if (!Constants.Companion.getInstance().isWishList()) {
                wishAddButton.setVisibility(View.GONE);
            }

            if (!Constants.Companion.getInstance().isBonuses() || Constants.Companion.getInstance().getHideBonusesReceived()) {
                rlBonus.setVisibility(View.GONE);
            }

            if (mProduct.isDiscount()) {
                mPriceOld.setVisibility(View.VISIBLE);
                // The strike-through flag is combined with mPrice's paint flags, not mPriceOld's
                // own.
                mPriceOld.setPaintFlags(mPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                // Reconstructs the undiscounted price from the current price and percentage. Price
                // 80 with discount 20 gives 80 / 80 * 100 = 100. The formula holds for discount
                // values below 100.
                double meaningPercent = 100 - mProduct.getDiscountValue();
                double oldPrice = (mProduct.getPrice() / meaningPercent) * 100;
                mPriceOld.setText(TextHelper.getInstance().formatDoubleToPriceString(oldPrice)
                        + " " + getString(R.string.currency));

                mPrice.setTextColor(getResources().getColor(R.color.red));
                mPrice.setText(TextHelper.getInstance().formatDoubleToPriceString(mProduct.getPrice())
                        + " " + getString(R.string.currency));

                BigDecimal bonusBigDecimal = BigDecimal.valueOf(Float.parseFloat("0")
                        * Double.parseDouble(mPresenter.getPreferencesManager().getBonusUser()) / 100);

                String bonusText = TextHelper.getInstance()
                        .formatBigDecimalToString(bonusBigDecimal) + " " +
                        getResources().getString(R.string.currency);

                mBonus.setText(bonusText);
            } else {
                mPriceOld.setVisibility(View.GONE);
                mPrice.setTextColor(getResources().getColor(R.color.black));

                // City-level exclusion lists set the bonus percent to zero for listed products or
                // categories. Otherwise the user's stored discount percent applies, so price 250
                // at 5 percent gives 12.5. If reading city data throws, the bonus text keeps
                // whatever it had before.
                try {
                    City city = mConstants.getCity();
                    double discountPercent = city.getNoBonusesForProductsId().contains(
                            mProduct.getId()) || city.getNoBonusesForCategoriesId().contains(
                            mProduct.getCategoryId()) ? 0 : mPreferencesManager.getDiscountPercent();

                    double bonuses = (mProduct.getPrice() * discountPercent / 100);
                    String bonusString = TextHelper.getInstance().formatDoubleToBonusesString(bonuses);
                    mBonus.setText(bonusString + " " + getResources().getString(R.string.currency));
                } catch (Exception exception) {
                    // the bonus label is left unchanged when city data is unavailable
                }
            }

            // Runs after both discount branches, so the final mPrice text always comes from here,
            // while the colour set above remains. Award products show their award count and award
            // unit instead of a money price.
            String price = mProduct.getNeedAwards() ? String.valueOf(mProduct.getNeedAwardsCount()) :
                    TextHelper.getInstance().formatDoubleToPriceString(mProduct.getPrice());
            String currency = mProduct.getNeedAwards() ? getString(R.string.item_award_awards) :
                    getString(R.string.currency);
            mPrice.setText(price + " " + currency);

            // Only sets the box when the product is on the wish list; a box already checked is not
            // cleared here.
            if (mProduct.isWishCheck()) {
                wishAddButton.setChecked(true);
            }

            if (mConstants.isDiscounts()) {
                mBonusCountText.setText(getString(R.string.discount));
            } else {
                mBonusCountText.setText(getString(R.string.bonuses));
            }
        }
    }

    /**
     * Handles the wish checkbox after the click has already toggled it. Unauthenticated users get
     * the box reset to unchecked and a wish-specific login prompt. The Facebook added-to-wishlist
     * event is logged only on the Iiko unauthenticated path. For logged-in users, the new checked
     * state decides between adding and removing.
     */
    @OnClick(R.id.wish_add_details)
    void onClick(View v) {
        if (Constants.Companion.getInstance().isIiko()) {
            if (mPresenter.getPreferencesManager().getUserIdIiko().isEmpty()) {
                Bundle params = new Bundle();
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, mProduct.getId());
                params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, mProduct.getName());
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, mProduct.getCategoryName());
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, getString(R.string.currency_code));
                mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, mProduct.getPrice(), params);
                wishAddButton.setChecked(false);
                showAlertAuth(true);
                return;
            }
        } else if (Constants.Companion.getInstance().isFirebase() || Constants.Companion.getInstance().isFrontPad()) {
            if (mPresenter.getPreferencesManager().getUserNumber().isEmpty()) {
                wishAddButton.setChecked(false);
                showAlertAuth(true);
                return;
            }
        } else {
            if (mPresenter.getPreferencesManager().getUserId() == 0) {
                wishAddButton.setChecked(false);
                showAlertAuth(true);
                return;
            }
        }

        if (wishAddButton.isChecked()) {
            mPresenter.addProductToWish(mProduct);
            AnimateProduct.getInstance().animate(mProduct, getString(R.string.added), true, this);
        } else {
            mPresenter.removeProductFromWish(mProduct);
            AnimateProduct.getInstance().animate(mProduct, getString(R.string.deleted), true, this);
        }
    }

    /**
     * Opens a full-screen viewer with the single product photo. The currently displayed drawable
     * serves as the thumbnail while the full image loads, and the loaded width is taken from
     * rlBonus.
     */
    @OnClick(R.id.product_image)
    void onImageClick() {
        new StfalconImageViewer.Builder<>(this, new String[]{mProduct.getPhoto()},
                (imageView, image) -> GlideApp
                        .with(this)
                        .load(mProduct.getPhoto())
                        .error(R.drawable.no_image)
                        .thumbnail(Glide.with(this).load(mProductImage.getDrawable()))
                        .override(rlBonus.getWidth(), 0)
                        .into(imageView))
                .withStartPosition(0)
                .withTransitionFrom(mProductImage)
                .withHiddenStatusBar(false)
                .withBackgroundColor(Color.parseColor("#CB000000"))
                .show();
    }

    /**
     * isWish only selects the message text. Confirming the prompt records the first fragment id
     * for MainActivity and opens LogInActivity; cancelling does nothing.
     */
    private void showAlertAuth(boolean isWish) {
        ShowAlert showAlert = new ShowAlert(aBoolean -> {
            if (aBoolean) {
                MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU);
                runActivity(LogInActivity.class, false);
            }
        });
        if (isWish) {
            showAlert.showCustomAlert(this,
                    getString(R.string.please_authorization_wish),
                    getString(android.R.string.ok),
                    getString(R.string.cancel));
        } else {
            showAlert.showCustomAlert(this,
                    getString(R.string.please_authorization),
                    getString(android.R.string.ok),
                    getString(R.string.cancel));
        }
    }

    @Override
    public void onToolbarItemClick(int code) {
        // Only toolbar code 1, the back arrow set in setupUi, is handled; other codes are ignored.
        if (code == 1)
            onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view reference taken by setView in setupUi.
        mPresenter.unbindView();
    }
}
