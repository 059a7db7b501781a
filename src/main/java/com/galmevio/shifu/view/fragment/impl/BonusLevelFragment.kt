/*
 * Shows the user's bonus level, point balance and loyalty code, and acts as the view the
 * bonus-level presenter drives through BonusLevelContract. onCreateView binds the ButterKnife
 * views, binds the presenter, and raises the window to full brightness; onDestroyView undoes each
 * of these steps. The presenter pushes data in through the show and hide callbacks, and button
 * clicks are forwarded straight back to it. The code image is drawn off the main thread through an
 * Rx Single and then set on the ImageView on the main thread.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.salomonbrys.kodein.instance
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.oned.Code128Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelContract
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("NonConstantResourceId")
class BonusLevelFragment : Fragment(), BonusLevelContract {
    @BindView(R.id.btn_bonus_level)
    lateinit var btnBonusLevel: View

    @BindView(R.id.img_level)
    lateinit var imgLevel: ImageView

    @BindView(R.id.level_name)
    lateinit var levelName: TextView

    @BindView(R.id.title_your_balance)
    lateinit var titleBalance: TextView

    @BindView(R.id.txt_your_balance)
    lateinit var txtBalance: TextView

    @BindView(R.id.txt_bales)
    lateinit var txtBales: TextView

    @BindView(R.id.tv_percent)
    lateinit var tvPercent: TextView

    @BindView(R.id.img_qr_code)
    lateinit var imgQrCode: ImageView

    @BindView(R.id.txt_qr_code)
    lateinit var txtQrCode: TextView

    @BindView(R.id.progress_qr_code)
    lateinit var progressQrCode: ProgressBar

    @BindView(R.id.card_pr_container)
    lateinit var cardPrContainer: View

    @BindView(R.id.progress_card_pr)
    lateinit var progressCardPr: ProgressBar

    /**
     * Created lazily by showProgress and cleared by hideProgress, so at most one dialog is open at
     * a time.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var ctx: Context
    /**
     * Window brightness saved before the override, so onDestroyView can put it back; it stays null
     * when there was no activity window.
     */
    private var brightness: Float? = null

    private val settings: Constants = KodeinX.kodein.instance()
    private val presenter: IBonusLevelPresenter = KodeinX.kodein.instance()

    /**
     * Holds the code-drawing subscription so onDestroyView can dispose it before the views it
     * writes to are gone.
     */
    private var disposable: Disposable? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the fragment manager attaches the returned root itself.
        val root = inflater.inflate(R.layout.fragment_bonus_level, null, false)
        ButterKnife.bind(this, root)
        ctx = root.context
        // The presenter may call back right away, so the views must already be bound by the line
        // above.
        presenter.bindView(this)
        // The bonus-level button is hidden outright when the app settings disable bonus levels.
        btnBonusLevel.visibility = if (!settings.app.bonusesLevelsEnable) View.GONE else View.VISIBLE

        val w = activity?.window

        // Remember the current brightness and switch to full brightness so the code scans well
        if (w != null) {
            val lp = w.attributes
            brightness = lp.screenBrightness
            lp.screenBrightness = 1.0f
            w.attributes = lp
        }


        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        presenter.unbindView()
        hideProgress()

        val w = activity?.window

        if (w != null) {
            val lp = w.attributes
            // A negative saved value means the window had no override, and writing it back
            // restores the system brightness.
            lp.screenBrightness = brightness ?: lp.screenBrightness
            w.attributes = lp
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showBonusLevel(bonusLevel: BonusLevel) {
        tvPercent.text = "${bonusLevel.percent}%"
        levelName.text = bonusLevel.name
    }

    override fun showBonuses(balance: Double) {
        titleBalance.visibility = View.VISIBLE
        txtBalance.visibility = View.VISIBLE
        txtBales.visibility = View.VISIBLE
        // toInt truncates toward zero, so a balance of 12.9 shows as 12.
        txtBalance.text = balance.toInt().toString()
        // The label form depends on the last two digits. For 21, n is 21 and n1 is 1, giving
        // bonuses_1; for 112, n is 12, giving bonuses_3; for 23, n1 is 3, giving bonuses_2. A
        // negative balance gives a negative n1 and falls to the else branch.
        val n = balance.toInt() % 100
        val n1 = n % 10
        when {
            n in 11..14 -> {
                txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_3)
            }
            n1 == 1 -> {
                txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_1)
            }
            n1 in 2..4 -> {
                txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_2)
            }
            else -> {
                txtBales.setText(R.string.fragment_bonus_levels_text_bonuses_3)
            }
        }
    }

    override fun showQrCode(qrCode: String) {
        txtQrCode.text = qrCode
        progressQrCode.visibility = View.VISIBLE
        // The emitted 1 is ignored; the Single only moves the bitmap work onto the io scheduler.
        disposable = Single.just(1)
            .subscribeOn(Schedulers.io())
            .map {
                // loyaltyType 2 selects a Code 128 barcode, while 1 and any other value select a
                // QR code.
                when (settings.app.loyaltyType) {
                    1 -> createQrCodeBitmap(qrCode)
                    2 -> createBarCodeBitmap(qrCode)
                    else -> createQrCodeBitmap(qrCode)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                imgQrCode.setImageBitmap(it)
                progressQrCode.visibility = View.GONE
            }, {
                // Encoding failures are logged and reported, and the spinner is hidden, leaving
                // the image empty.
                AppLogger.e(it)
                AppLogger.toCrashlytics(it)
                progressQrCode.visibility = View.GONE
            })
    }

    override fun showBonusLevels() {
        // The list is added on top of this fragment rather than replacing it, and the back stack
        // entry lets Back return here.
        fragmentManager?.beginTransaction()?.add(R.id.fragment_container, BonusLevelsFragment())
            ?.addToBackStack(null)?.commit()
    }

    override fun showUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun close() {
        activity?.finish()
    }

    override fun showBtnCardPr() {
        cardPrContainer.visibility = View.VISIBLE
    }

    override fun hideBtnCardPr() {
        cardPrContainer.visibility = View.GONE
    }

    override fun showProgressCardPr() {
        progressCardPr.visibility = View.VISIBLE
        // INVISIBLE keeps the button's space in the layout while loading and marks the loading
        // state for hideProgressCardPr.
        cardPrContainer.visibility = View.INVISIBLE
    }

    override fun hideProgressCardPr() {
        progressCardPr.visibility = View.GONE
        // The container is hidden only if it is still in the loading state; a showBtnCardPr call
        // made in between keeps it visible.
        if (cardPrContainer.visibility == View.INVISIBLE) {
            cardPrContainer.visibility = View.GONE
        }
    }

    @OnClick(R.id.btn_card_pr)
    fun onBtnCardPrClick() {
        presenter.onBtnCardPrClick()
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick() {
        presenter.onBtnCloseClick()
    }

    @OnClick(R.id.btn_share_bonus_level)
    fun onBtnBonusLevelsClick() {
        presenter.onBtnBonusLevelsClick()
    }

    override fun showProgress() {
        // Relies on ctx, so it may only run after onCreateView; repeated calls while a dialog is
        // open do nothing.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(ctx).apply {
                setTitle(R.string.please_wait)
                setMessage(ctx.getString(R.string.loadings))
                setCancelable(false)
                show()
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.cancel()
        progressDialog = null
    }

    //Create QR-code
    private fun createQrCodeBitmap(contents: String): Bitmap {
        // The matrix may come back larger than requested, so the loops below use its own width and
        // height.
        val qrCodeWidth = 256
        val qrCodeHeight = 256
        val result: BitMatrix = QRCodeWriter().encode(
            contents, BarcodeFormat.QR_CODE, qrCodeWidth, qrCodeHeight
        )
        val width = result.width
        val height = result.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (i in 0 until width) {
            for (i1 in 0 until height) {
                // Unset modules are drawn transparent, so the layout's background shows through as
                // the light part of the code.
                bitmap.setPixel(i, i1, if (result.get(i, i1)) Color.BLACK else Color.TRANSPARENT)
            }
        }
        return bitmap

    }

    //Create barcode
    private fun createBarCodeBitmap(contents: String): Bitmap {
        // A wide, short target suits a one-dimensional code; the bitmap is drawn with the same
        // per-pixel rule as the QR code.
        val barcodeWidth = 400
        val barcodeHeight = 200
        val result: BitMatrix = Code128Writer().encode(
            contents, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight
        )
        val width = result.width
        val height = result.height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (i in 0 until width) {
            for (i1 in 0 until height) {
                bitmap.setPixel(i, i1, if (result.get(i, i1)) Color.BLACK else Color.TRANSPARENT)
            }
        }
        return bitmap
    }

}
