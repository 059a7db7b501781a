/*
 * Shows one fragment from FragmentFactory inside a content frame pushed down below the toolbar,
 * and exposes that frame's id and the toolbar to other code.
 */
package com.galmevio.shifu.view.activity.impl

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.view.activity.base.BaseActivity
import com.galmevio.shifu.view.customView.FlexibleToolbar
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory
import com.galmevio.shifu.view.utils.ResourcesHelper

class UserProfileActivity : BaseActivity(AppCompatActivity()) {

    @BindView(R.id.contentContainer)
    lateinit var mContent: FrameLayout
    @BindView(R.id.flexibleToolBar)
    lateinit var mFlexibleToolbar: FlexibleToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_profile_activity)
        ButterKnife.bind(this)
        setupUi()
    }

    @SuppressLint("SetTextI18n")
    override fun setupUi() {
        // The top margin equals the toolbar height so the fragment sits below the toolbar; the
        // cast requires the frame's parent to be a FrameLayout.
        val layoutParams = mContent.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = ResourcesHelper.getToolbarSize(this)
        mContent.layoutParams = layoutParams
        // The fragment goes into the content frame through containerId, so this must run after
        // ButterKnife.bind, because containerId reads the bound view.
        BaseActivity.showFragment(this, FragmentFactory.instance.createFragment(FragmentFactory.USER_PROFILE), containerId, null, false)
    }

    /**
     * Read from the bound content frame on each access, so it throws if used before onCreate binds
     * the views.
     */
    val containerId: Int
        get() = mContent.id

    public fun getToolbar(): FlexibleToolbar {
        return mFlexibleToolbar
    }

}
