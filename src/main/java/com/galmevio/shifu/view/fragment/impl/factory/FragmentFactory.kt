package com.galmevio.shifu.view.fragment.impl.factory

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.galmevio.shifu.exceptions.IncompatibleClassType
import com.galmevio.shifu.view.fragment.impl.MainDrawerFragment
import com.galmevio.shifu.view.fragment.impl.OrdersBasketFragment
import com.galmevio.shifu.view.fragment.impl.PromotionsFragment
import com.galmevio.shifu.view.fragment.impl.SendConfirmationCodeFragment
import com.galmevio.shifu.view.fragment.impl.SettingsFragment
import com.galmevio.shifu.view.fragment.impl.SplashLoading
import com.galmevio.shifu.view.fragment.impl.UserProfileFragment

/**
 * Builds the screens' fragments by id and puts them into an activity's container. The ids are the
 * ones the screens pass around (MainActivity.FirstFragmentIdHolder keeps one of them for the main
 * screen).
 */
class FragmentFactory {

    fun createFragment(id: Int): Fragment = when (id) {
        SPLASH_LOADING -> SplashLoading()
        SEND_CONFIRMATION_CODE -> SendConfirmationCodeFragment()
        USER_PROFILE -> UserProfileFragment()
        BASKET -> OrdersBasketFragment()
        SETTINGS -> SettingsFragment()
        MENU -> MainDrawerFragment()
        PROMOTIONS -> PromotionsFragment()
        else -> throw IllegalArgumentException("No fragment with id $id")
    }

    /**
     * Replaces the container's content with the fragment; args, if given, become its arguments.
     * Throws IncompatibleClassType when containerId is not a view group of the activity.
     */
    @Throws(IncompatibleClassType::class)
    fun loadFragment(activity: FragmentActivity, fragment: Fragment, containerId: Int, addToBack: Boolean, args: Bundle?) {
        if (activity.findViewById<android.view.View>(containerId) !is ViewGroup) {
            throw IncompatibleClassType("Container $containerId of ${activity.javaClass.simpleName} is not a ViewGroup")
        }
        args?.let { fragment.arguments = it }

        val tag = fragment.javaClass.simpleName
        val transaction = activity.supportFragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
        if (addToBack) transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }

    companion object {
        const val SPLASH_LOADING = 0
        const val SEND_CONFIRMATION_CODE = 1
        const val USER_PROFILE = 5
        const val BASKET = 6
        const val SETTINGS = 9
        const val MENU = 16
        const val PROMOTIONS = 33

        val instance: FragmentFactory by lazy { FragmentFactory() }
    }
}
