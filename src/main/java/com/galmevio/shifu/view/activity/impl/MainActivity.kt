package com.galmevio.shifu.view.activity.impl

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import com.galmevio.shifu.R
import com.galmevio.shifu.Singleton.BasketPushSingleton
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.notification.notification.AlarmReceiver
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.notification.utils.PushNotificationUtil
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.customView.BasketView
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.dialog.GiftDialog
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.BtnAllReviewsClickEvent
import com.galmevio.shifu.view.event_manager.callback.CheckBranchLink
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct
import com.galmevio.shifu.view.event_manager.callback.EventShowAlert
import com.galmevio.shifu.view.event_manager.callback.EventProductAdded
import com.galmevio.shifu.view.event_manager.callback.EventTotalSumHasChanged
import com.galmevio.shifu.view.event_manager.callback.HideTabBar
import com.galmevio.shifu.view.event_manager.callback.ItemClickEvent
import com.galmevio.shifu.view.event_manager.callback.PromoCodeFromBranch
import com.galmevio.shifu.view.event_manager.callback.ShowTabBar
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.utils.constants.Constants
import io.branch.referral.Branch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher screen: the toolbar, one fragment container and the tab bar with the basket. It
 * starts with the splash (SplashLoading), which loads the settings and the menu; ShowTabBar then
 * brings up the tab bar and the first fragment (the menu unless FirstFragmentIdHolder names
 * another one).
 */
class MainActivity : BaseActivity(AppCompatActivity()), FlexibleToolbar.OnToolbarEventObserver, GiftDialog.GiftDialogListener {

    lateinit var toolbar: FlexibleToolbar
        private set
    private lateinit var mTabBar: View
    private lateinit var mBasketView: BasketView

    val containerId: Int
        get() = R.id.mainContainer

    private var mMenuShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        toolbar = findViewById<FlexibleToolbar>(R.id.mainToolbar)!!
        mTabBar = findViewById<View>(R.id.tabBar)!!
        mBasketView = findViewById<BasketView>(R.id.basketView)!!
        readExtras(intent)
        setupUi()

        if (savedInstanceState == null) {
            showFragment(this, FragmentFactory.instance.createFragment(FragmentFactory.SPLASH_LOADING), containerId, null, false)
        }
    }

    override fun setupUi() {
        toolbar.setTextStyle("", getString(R.string.menu), "")
        toolbar.setOnToolbarEventObserver(this)
        mBasketView.checkAmount()

        // The tab bar: the menu, promotions and settings are shown in the container, the wish list
        // is its own screen.
        findViewById<View>(R.id.tabMenu)!!.setOnClickListener { showTab(FragmentFactory.MENU, getString(R.string.menu)) }
        findViewById<View>(R.id.tabPromotions)!!.setOnClickListener { showTab(FragmentFactory.PROMOTIONS, getString(R.string.promotions)) }
        findViewById<View>(R.id.tabSettings)!!.setOnClickListener { showTab(FragmentFactory.SETTINGS, getString(R.string.settings_title)) }
        findViewById<View>(R.id.tabWishList)!!.setOnClickListener { runActivity(WishListActivity::class.java, false) }
        mBasketView.setOnClickListener { showTab(FragmentFactory.BASKET, getString(R.string.tab_basket)) }
    }

    private fun showTab(fragmentId: Int, title: String) {
        toolbar.setTextStyle("", title, "")
        showFragment(this, FragmentFactory.instance.createFragment(fragmentId), containerId, null, false)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        // Basket changes made on other screens while this one was stopped.
        mBasketView.checkAmount()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        setBasketReminder()
        super.onStop()
    }

    /**
     * Leaving the screen with products in the basket sets the basket reminder (AlarmReceiver,
     * "basket") basketReminderPushPostpone minutes ahead; 0 sets none.
     */
    private fun setBasketReminder() {
        val postpone = Constants.instance.basketReminderPushPostpone
        if (postpone <= 0 || KodeinX.kodein.instance<BasketUseCase>().amount == 0) return
        val intent = Intent(this, AlarmReceiver::class.java).putExtra("notificationType", "basket")
        val pendingIntent = PendingIntent.getBroadcast(this, BASKET_ALARM_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + postpone * 60000L, pendingIntent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readExtras(intent)
        // Once the menu is loaded the splash will not read the pushed product any more.
        if (mMenuShown) {
            PushNotificationUtil.productId?.let { productId ->
                EventGetProduct.getProduct(productId)?.let { showProductDetailsFragment(it) }
                PushNotificationUtil.productId = null
            }
        }
    }

    /**
     * "basket"="click" comes from the basket reminder; a push with product_id, title and body asks
     * to open that product once the menu is loaded.
     */
    private fun readExtras(intent: Intent) {
        if (intent.getStringExtra(EXTRA_BASKET) == EXTRA_BASKET_CLICK) {
            BasketPushSingleton.getInstance().isBuyFromBasketPush = true
        }
        val extras = intent.extras
        if (PushNotificationUtil.checkBundle(extras)) {
            PushNotificationUtil.productId = PushNotificationUtil.getProductId(extras!!)
            PushNotificationUtil.cleanBundle(extras)
            intent.replaceExtras(extras)
        }
    }

    override fun onToolbarItemClick(eventType: Int) {
        if (eventType == FlexibleToolbar.LEFT_ITEM) {
            onBackPressed()
        }
    }

    /**
     * Passes the whole Product as a Parcelable extra under the PRODUCT_ID key, as the details
     * screen reads it.
     */
    fun showProductDetailsFragment(product: Product) {
        val arguments = Bundle()
        arguments.putParcelable(Constants.PRODUCT_ID, product)
        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtras(arguments)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowTabBar(event: ShowTabBar) {
        toolbar.visibility = View.VISIBLE
        mTabBar.visibility = View.VISIBLE
        mBasketView.checkAmount()
        if (!mMenuShown) {
            mMenuShown = true
            val firstFragment = try {
                FragmentFactory.instance.createFragment(FirstFragmentIdHolder.getFirstFragmentId())
            } catch (e: IllegalArgumentException) {
                // The id of a screen that is an activity (ordering, registration): back to the menu.
                FragmentFactory.instance.createFragment(FragmentFactory.MENU)
            }
            showFragment(this, firstFragment, containerId, null, false)
            FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU)
            EventManager.getInstance().checkBranchLink()
        }
    }

    /** The Branch link that opened the app, read once the settings are loaded; its promo code is passed on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckBranchLink(event: CheckBranchLink) {
        Branch.sessionBuilder(this).withCallback(Branch.BranchReferralInitListener { params, _ ->
            params?.optString(BRANCH_PROMO_CODE)?.takeIf { it.isNotEmpty() }?.let {
                EventBus.getDefault().post(PromoCodeFromBranch(it))
            }
        }).withData(intent?.data).init()
    }

    /**
     * A promo code of the current city that its Gift allows now for the signed-in phone becomes the
     * order's gift, as the first-order gift does: a product gift goes into the basket, and
     * GiftDialog tells of it. An unknown, expired, unavailable or used code sets nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPromoCodeFromBranch(event: PromoCodeFromBranch) {
        val gift = Constants.instance.city.promoCodes[event.promoCode] ?: return
        if (!gift.isAllowedFor(KodeinX.kodein.instance<IPreferencesManager>().userNumber)) return
        val product = if (gift.type == 1) EventGetProduct.getProduct(gift.parameter) ?: return else null
        Constants.instance.promoCodeGift = gift
        if (product != null) {
            KodeinX.kodein.instance<BasketUseCase>().addProduct(product, false)
            EventManager.getInstance().notifyThatProductAdded()
            EventManager.getInstance().notifyTotalSumHasChanged()
        }
        GiftDialog.newInstance(supportFragmentManager.findFragmentById(containerId)!!, gift, product, false)
                .show(supportFragmentManager, GiftDialog::class.java.simpleName)
    }

    /** The gift dialog's "get" when the screen on show is not the menu (the menu refreshes its rows). */
    override fun onBtnOkClick(gift: Gift, product: Product?) {
        mBasketView.checkAmount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideTabBar(event: HideTabBar) {
        mTabBar.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemClick(event: ItemClickEvent) {
        showProductDetailsFragment(event.product)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBtnAllReviewsClick(event: BtnAllReviewsClickEvent) {
        startActivity(Intent(this, ReviewsActivity::class.java)
                .putExtra("product_id", event.product.idProduct))
    }

    /**
     * A product row needs a signed-in user: on OK the user signs in and comes back to the menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventShowAlert(event: EventShowAlert) {
        val showAlert = ShowAlert { isOk ->
            if (isOk) {
                FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU)
                runActivity(LogInActivity::class.java, false)
            }
        }
        val message = if (event.isWish) R.string.please_authorization_wish else R.string.please_authorization
        showAlert.showCustomAlert(this, getString(message), getString(android.R.string.ok), getString(R.string.cancel))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProductAdded(event: EventProductAdded) {
        mBasketView.checkAmount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTotalSumHasChanged(event: EventTotalSumHasChanged) {
        mBasketView.checkAmount()
    }

    /**
     * The fragment MainActivity shows first once the menu is loaded (FragmentFactory ids); screens
     * that send the user elsewhere set it so that coming back lands on the right screen.
     */
    object FirstFragmentIdHolder {
        private var firstFragmentId = FragmentFactory.MENU

        @JvmStatic
        fun setFirstFragmentId(id: Int) {
            firstFragmentId = id
        }

        @JvmStatic
        fun getFirstFragmentId(): Int = firstFragmentId
    }

    companion object {
        private const val EXTRA_BASKET = "basket"
        private const val EXTRA_BASKET_CLICK = "click"
        private const val CHANNEL_ID = "com.ithinkers.galyabalyvana"
        private const val BASKET_NOTIFICATION_ID = 1
        private const val BASKET_ALARM_REQUEST = 101
        private const val BRANCH_PROMO_CODE = "promocode"

        /**
         * The basket reminder while the app is in the foreground: the same "food is in the basket"
         * notification, opening this screen with basket=click.
         */
        @JvmStatic
        fun generateBasketPush(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                        NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
            }
            val intent = Intent(context, MainActivity::class.java)
                    .putExtra(EXTRA_BASKET, EXTRA_BASKET_CLICK)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val text = context.getString(R.string.food_is_in_the_basket)
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build()
            notificationManager.notify(BASKET_NOTIFICATION_ID, notification)
        }
    }
}
