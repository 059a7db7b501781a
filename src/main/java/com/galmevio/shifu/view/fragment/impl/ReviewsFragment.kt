/*
 * Shows the reviews of one product: the count, the average score, a bar for each star rating from
 * 1 to 5, and a list of reviews. onCreateView binds the views, sets up the toolbar and list, then
 * binds the presenter with the product id taken from the host activity's intent. The presenter
 * then calls back through the contract methods to fill the screen, show or hide a single progress
 * dialog, and route the add-review button to either the add form or a login prompt. A review added
 * in AddReviewFragment comes back through onActivityResult and is passed to the presenter.
 */
package com.galmevio.shifu.view.fragment.impl

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IReviewsPresenter
import com.galmevio.shifu.presenter.contracts.IReviewsContract
import com.galmevio.shifu.view.activity.impl.LogInActivity
import com.galmevio.shifu.view.adapter.adapters.ReviewsAdapter
import com.galmevio.shifu.view.adapter.decoration.ReviewItemDecoration
import com.galmevio.shifu.view.customView.FlexibleToolbar

@SuppressLint("NonConstantResourceId")
class ReviewsFragment : Fragment(), FlexibleToolbar.OnToolbarEventObserver, IReviewsContract {

    /**
     * Taken from the global Kodein container when the fragment is built. It is bound in
     * onCreateView and unbound in onDestroyView, so it follows the view's lifecycle, not the
     * fragment's.
     */
    private val mPresenter: IReviewsPresenter = KodeinX.kodein.instance()

    @BindView(R.id.flexible_tool_bar)
    lateinit var mFlexibleToolbar: FlexibleToolbar
    @BindView(R.id.recycler_reviews)
    lateinit var mRecyclerViewItems: RecyclerView
    @BindView(R.id.tv_reviews_count)
    lateinit var mTvReviewsCount: TextView
    @BindView(R.id.text_view_average_value)
    lateinit var mTvAverageValue: TextView
    @BindView(R.id.progress_1)
    lateinit var mProgress1: ProgressBar
    @BindView(R.id.progress_2)
    lateinit var mProgress2: ProgressBar
    @BindView(R.id.progress_3)
    lateinit var mProgress3: ProgressBar
    @BindView(R.id.progress_4)
    lateinit var mProgress4: ProgressBar
    @BindView(R.id.progress_5)
    lateinit var mProgress5: ProgressBar

    private lateinit var mAdapter: ReviewsAdapter
    /**
     * Null while no dialog is shown; showProgress and hideProgress use it so that dialogs never
     * stack.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reviews, container, false)
        // Must run before any bound view field is read, or the lateinit access throws.
        ButterKnife.bind(this, view)
        val title = getString(R.string.fragment_reviews_title)
        val rightBtnText = getString(R.string.fragment_reviews_add_review)
        mFlexibleToolbar.setImageStyle(com.galmevio.shifu.R.drawable.ic_back_arrow, title, rightBtnText)
        mFlexibleToolbar.setOnToolbarEventObserver(this)
        // Shows zero until the presenter delivers the reviews.
        mTvReviewsCount.text = view.context
                .getString(R.string.fragment_reviews_review_count, 0)
        mAdapter = ReviewsAdapter()
        mRecyclerViewItems.addItemDecoration(ReviewItemDecoration())
        mRecyclerViewItems.layoutManager = LinearLayoutManager(view.context)
        mRecyclerViewItems.adapter = mAdapter
        // If the activity has no extras or no "product_id" string, the !! throws and view creation
        // fails. Binding the presenter last means any callback finds the views and adapter ready.
        val productId = activity?.intent!!.extras!!.getString("product_id")!!
        mPresenter.bindView(this, productId)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding first stops presenter callbacks to a view that is going away, and cancelling
        // the dialog avoids leaving it on screen.
        mPresenter.unbindView()
        hideProgress()
    }

    override fun onToolbarItemClick(eventType: Int) {
        // Code 1 closes the screen and code 2 starts adding a review; any other code is ignored.
        when (eventType) {
            1 -> mPresenter.onBtnCloseClick()
            2 -> mPresenter.onBtnAddReviewClick()
        }
    }

    override fun close() {
        activity?.onBackPressed()
    }

    override fun showAddReview() {
        fragmentManager?.beginTransaction()?.let { transaction ->
            val fragment: Fragment = AddReviewFragment()
            // Request code 0; onActivityResult below reads the returned "review" extra.
            fragment.setTargetFragment(this@ReviewsFragment, 0)
            // The form is added on top of this list rather than replacing it, and it goes on the
            // back stack, so Back returns here.
            transaction.add(R.id.fragment_container, fragment)
                    ?.addToBackStack(null)
                    ?.commit()
        }
    }

    override fun showNeedLoginMsg() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_reviews_need_login)
                    .setPositiveButton(android.R.string.ok) { _, _ -> activity!!.startActivity(Intent(activity!!, LogInActivity::class.java)) }
                    .show()
        }
    }

    override fun showReviews(reviews: List<Review>) {
        // If the fragment is detached, context is null and the text is set to null.
        mTvReviewsCount.text = context?.getString(R.string.fragment_reviews_review_count, reviews.size)
        mAdapter.setItems(reviews)
    }

    override fun showAverageValue(value: Double) {
        // Rounds to one decimal using the default locale, so 4.25 shows as "4.3", or "4,3" where a
        // comma is the decimal separator.
        mTvAverageValue.text = String.format("%.1f", value)
    }

    override fun showRatingPercent(percent: Double, rating: Int) {
        // The percent is truncated, so 66.7 sets the bar to 66. Ratings outside 1..5 change
        // nothing.
        when (rating) {
            1 -> mProgress1.progress = percent.toInt()
            2 -> mProgress2.progress = percent.toInt()
            3 -> mProgress3.progress = percent.toInt()
            4 -> mProgress4.progress = percent.toInt()
            5 -> mProgress5.progress = percent.toInt()
        }
    }

    override fun showErrorAddingReview() {
        activity?.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.fragment_reviews_error_adding_review)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
        }
    }

    override fun showProgress() {
        // Repeated calls do nothing until hideProgress clears the field. With no activity, nothing
        // is shown and the field stays null.
        if (progressDialog == null) {
            val activity = this.activity
            if (activity != null) {
                val progress = ProgressDialog(activity)
                progress.setTitle(R.string.please_wait)
                progress.setMessage(activity.getString(R.string.loadings))
                progress.show()
                // Back cannot dismiss it, so only hideProgress closes it.
                progress.setCancelable(false)
                progressDialog = progress
            }
        }
    }

    override fun hideProgress() {
        progressDialog?.let {
            it.cancel()
            // Clearing the field lets the next showProgress create a new dialog; calling
            // hideProgress with no dialog does nothing.
            progressDialog = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // requestCode and resultCode are not checked; null data or a missing "review" extra
        // throws.
        val review = data!!.getParcelableExtra<Review>("review")!!
        mPresenter.onReviewAdded(review)
    }
}
