/*
 * Shared base for screens that adds helpers on top of LocaleActivity's language handling: a common
 * layout, hiding the keyboard, snackbars, one blocking progress dialog and starting the next
 * activity or fragment. Subclasses supply setupUi and call init to bind views with ButterKnife.
 * The single progress dialog is shared state, which showProgress replaces and hideProgress
 * cancels.
 */
package com.galmevio.shifu.view.activity.base

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import butterknife.ButterKnife

import com.google.android.material.snackbar.Snackbar
import com.galmevio.shifu.R
import com.galmevio.shifu.exceptions.IncompatibleClassType
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory

abstract class BaseActivity(private val activity: AppCompatActivity) : LocaleActivity() {

    /**
     * Holds at most one dialog; hideProgress cancels it but keeps the reference, which the next
     * showProgress cancels again before replacing it.
     */
    private var progressDialog: ProgressDialog? = null

    fun hideSoftKeyboard() {
        // Any exception is swallowed, so a missing service or focus just leaves the keyboard as it
        // is.
        try {
            val inputMethodManager = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        } catch (e: Exception) {
        }
    }

    protected abstract fun setupUi(): Unit

    fun showSnackBar(v: View, message: String) {
        val snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG)
        snackbar.show()
    }

    fun showProgress(title: String, description: String) {
        if (progressDialog != null) {
            progressDialog!!.cancel()
        }
        progressDialog = ProgressDialog(this)

        // A newly built dialog is never showing yet, so the title and message are always set.
        if (!progressDialog!!.isShowing) {
            progressDialog!!.setTitle(title)
            progressDialog!!.setMessage(description)
        }

        progressDialog!!.show()
        // Set after show, so the user cannot dismiss it; only hideProgress or a later showProgress
        // closes it.
        progressDialog!!.setCancelable(false)
    }

    protected fun hideKeyboard() {
        val view = activity.currentFocus
        if (view != null) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun hideProgress() {
        if (progressDialog != null) {
            progressDialog!!.cancel()
        }
    }

    protected fun init() {
        ButterKnife.bind(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_layout)
    }

    fun runActivity(nextActivity: Class<*>, clearStack: Boolean) {
        val intent = Intent(this, nextActivity)
        // With both flags the target starts a new task and the current task's activities are
        // finished, so Back cannot return here.
        if (clearStack) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    companion object {
        fun showFragment(activity: FragmentActivity, nextFragment: Fragment, containerId: Int, args: Bundle?, addToBack: Boolean) {
            // If the factory throws IncompatibleClassType, the trace is printed and no fragment is
            // shown.
            try {
                FragmentFactory.instance.loadFragment(activity, nextFragment, containerId, addToBack, args)
            } catch (e: IncompatibleClassType) {
                e.printStackTrace()
            }

        }
    }
}
