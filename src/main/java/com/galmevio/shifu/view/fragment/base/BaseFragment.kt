/*
 * Gives fragments a shared lifecycle template. onCreate calls the subclass's inject, and
 * onCreateView inflates the layout id from setLayoutRes, binds ButterKnife views, then hands the
 * root view to init. The class also holds one progress dialog and a disposable container that
 * subclasses share. onDestroyView disposes the container and cancels the dialog before the view is
 * torn down.
 */
package com.galmevio.shifu.view.fragment.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.google.android.material.snackbar.Snackbar
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable

abstract class BaseFragment : Fragment() {

    private var progressDialog: ProgressDialog? = null

    val disposable: RxCompositeDisposable = RxCompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject runs here, before onCreateView, so anything it sets up is ready by the time init
        // is called.
        inject()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(setLayoutRes(), container, false)

        // Binding comes before init so that subclass @BindView fields are already set when init
        // reads them.
        ButterKnife.bind(this, view)

        init(view)

        return view
    }

    protected abstract fun setLayoutRes(): Int

    protected abstract fun inject()

    protected abstract fun init(v: View)

    fun showSnackBar(v: View, message: String) {
        Snackbar.make(v, message, Snackbar.LENGTH_LONG).show()
    }

    fun showProgress(title: String, description: String) {
        // Any earlier dialog is cancelled first, so at most one dialog is referenced. With no
        // attached activity, nothing new is shown, but the old dialog is still cancelled.
        if (progressDialog != null) {
            progressDialog!!.cancel()
        }

        if (activity != null) {
            progressDialog = ProgressDialog(activity!!)

            if (!progressDialog!!.isShowing) {
                progressDialog!!.setTitle(title)
                progressDialog!!.setMessage(description)
                progressDialog!!.show()
                // The dialog cannot be dismissed by the user, so only hideProgress, a later
                // showProgress or onDestroyView closes it.
                progressDialog!!.setCancelable(false)
            }
        }
    }

    protected fun hideKeyboard() {
        val view = activity?.currentFocus
        if (view != null) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.cancel()
        }
    }

    protected fun isProgress(): Boolean {
        return progressDialog != null && progressDialog!!.isShowing
    }

    override fun onDestroyView() {
        // Disposing and hiding the progress dialog happen before super, while the fragment still
        // has its activity.
        disposable.dispose()
        hideProgress()
        super.onDestroyView()
    }
}
