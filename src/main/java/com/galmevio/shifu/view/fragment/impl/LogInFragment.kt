/*
 * Splash screen with a logo image and a login button that fades in. Tapping the button opens
 * registration on top of this screen. Tapping the logo, bound through ButterKnife, starts the main
 * screen in a fresh task.
 */
package com.galmevio.shifu.view.fragment.impl

import android.content.Intent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import butterknife.BindView
import butterknife.OnClick

import com.galmevio.shifu.R
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.view.activity.impl.MainActivity
import com.galmevio.shifu.view.activity.impl.RegistrationActivity
import com.galmevio.shifu.view.customView.RoundedCornersButton
import com.galmevio.shifu.view.fragment.base.BaseFragment
import com.galmevio.shifu.view.utils.AnimationManager

class LogInFragment : BaseFragment() {

    //<editor-fold desc="Объявление элементов">
    @BindView(R.id.logo)
    lateinit var mLogo: AppCompatImageView

    @BindView(R.id.logInButton)
    lateinit var mLoginButton: RoundedCornersButton

    //</editor-fold>

    override fun setLayoutRes(): Int {
        return R.layout.splash_fragment
    }

    override fun init(v: View) {
        // activity!! throws if init runs while the fragment is not attached to an activity.
        GlideApp.with(activity!!)
                .load(R.drawable.logo)
                .fitCenter()
                .into(this.mLogo)

        AnimationManager.runFadeInAnimation(mLoginButton)
        mLoginButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val intent = Intent(activity, RegistrationActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun inject() {

    }

    @OnClick(R.id.logo)
    fun onClick() {
        val intent = Intent(activity, MainActivity::class.java)
        // Together with CLEAR_TASK, MainActivity becomes the root of a new task and the existing
        // activities, including this fragment's host, are removed, so Back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }


}
