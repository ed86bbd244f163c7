package com.lantera.smartphonestation.view.actions.homemultiplepages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.extensions.view.replaceFragment
import com.lantera.smartphonestation.view.home.HomeConfigurationFragment

/** The main page of the home pages' configuration: the screen that orders the home's buttons. */
internal class MainPage {
    val tag: String = HomeConfigurationFragment.TAG

    fun newFragment(): Fragment = HomeConfigurationFragment.newInstance()
}

/** Opens the home configuration's pages over the current screen of [activity], back to it with "back". */
internal class Navigation(private val activity: FragmentActivity) {
    fun openPage(page: MainPage) {
        activity.replaceFragment(page.newFragment(), page.tag, true)
    }
}
