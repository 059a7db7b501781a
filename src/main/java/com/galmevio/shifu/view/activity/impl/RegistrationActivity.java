/*
 * Shows the registration screen: it inflates its layout, binds the toolbar and frame, then puts
 * the fragment built by FragmentFactory into that frame. If the launching intent carried a phone
 * number, that number is passed on to the fragment.
 */
package com.galmevio.shifu.view.activity.impl;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;

public class RegistrationActivity extends BaseActivity {

    @BindView(R.id.registrationFrame)
    FrameLayout mRegistrationFrame;
    @BindView(R.id.flexibleToolBarRegistration)
    protected FlexibleToolbar mFlexibleToolbar;

    public RegistrationActivity() {
        super(new AppCompatActivity());
    }

    @Override
    protected void setupUi() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_fragment);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // When the Phone extra exists, it is copied into a new Bundle under the same key as
        // fragment arguments; otherwise the fragment gets null arguments. Both paths show the same
        // fragment in the same container.
        if (intent.getStringExtra("Phone") != null) {
            Bundle bundle = new Bundle();
            bundle.putString("Phone", intent.getStringExtra("Phone"));
            Companion.showFragment(this,
                    FragmentFactory.Companion.getInstance().createFragment(FragmentFactory.SEND_CONFIRMATION_CODE), getContainerRegistration(), bundle, false);
        } else
            Companion.showFragment(this,
                    FragmentFactory.Companion.getInstance().createFragment(FragmentFactory.SEND_CONFIRMATION_CODE), getContainerRegistration(), null, false);
    }

    public FlexibleToolbar getToolbar() {
        return mFlexibleToolbar;
    }

    /**
     * Depends on ButterKnife.bind having run; before that mRegistrationFrame is null and this call
     * throws.
     */
    public int getContainerRegistration() {
        return mRegistrationFrame.getId();
    }
}
