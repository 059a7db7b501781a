/*
 * Screen where the user gives a star rating and writes a review, acting as the view side of the
 * add-review contract. The presenter is bound in onCreateView and unbound in onDestroyView.
 * Toolbar clicks are forwarded to the presenter, which reads rating and comment through the
 * properties. It answers by calling close, one of the two message dialogs, or closeWithResult.
 * closeWithResult hands the review to the target fragment's onActivityResult and then closes the
 * screen.
 */
package com.galmevio.shifu.view.fragment.impl

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAddReviewPresenter
import com.galmevio.shifu.presenter.contracts.IAddReviewContract
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.customView.MaterialRatingBar
import kotlin.math.roundToInt

class AddReviewFragment : Fragment(), FlexibleToolbar.OnToolbarEventObserver, IAddReviewContract {

    @BindView(R.id.flexible_tool_bar)
    lateinit var mFlexibleToolbar: FlexibleToolbar

    @BindView(R.id.rating_bar)
    lateinit var mRatingBar: MaterialRatingBar

    @BindView(R.id.et_review)
    lateinit var mEtReview: EditText

    /**
     * The presenter is resolved from the Kodein container when the fragment object is constructed,
     * not tied to any lifecycle step.
     */
    private val mPresenter: IAddReviewPresenter = KodeinX.kodein.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_add_review, container, false)

        ButterKnife.bind(this, view)

        val title = getString(R.string.fragment_add_review_title)
        val action = getString(R.string.fragment_add_review_send)

        mFlexibleToolbar.setImageStyle(R.drawable.ic_back_arrow, title, action)
        // This fragment receives toolbar taps through onToolbarItemClick.
        mFlexibleToolbar.setOnToolbarEventObserver(this)

        // The presenter is bound only after ButterKnife has set the views, so its reads of rating
        // and comment find them ready.
        mPresenter.bindView(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter.unbindView()
    }

    override fun onToolbarItemClick(itemType: Int) {
        // 1 is the left (back) item, 2 the right (send) item
        when (itemType) {
            1 -> mPresenter.onBtnCloseClick()
            2 -> mPresenter.onBtnAddReviewClick()
        }
    }

    override val rating: Int
        get() = mRatingBar.rating.roundToInt()

    override val comment: String
        get() = mEtReview.getText().toString()

    override fun close() {
        val view = activity?.currentFocus
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // The keyboard is hidden first so it does not stay open over the previous screen after
        // going back.
        activity?.onBackPressed()
    }

    override fun showRateItMsg() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_add_review_msg_rate)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    override fun showAddReviewMsg() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_add_review_msg_add_review)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    override fun closeWithResult(review: Review) {
        val reviewIntent = Intent()
        reviewIntent.putExtra("review", review)
        // The target fragment must be set, or this throws. It receives the review under the extra
        // key "review", with request and result codes both 0.
        targetFragment!!.onActivityResult(
                0,
                0,
                reviewIntent
        )

        // Closing comes after delivery so the target has the review before this screen is popped.
        close()
    }
}
