/*
 * Hosts a navigation graph of remote-operation screens, with a close button and a slide-down exit.
 * It also routes a received PIN to the list or HVAC fragment that needs it. Close pops the nav
 * back stack first and finishes the activity only when nothing was popped. Back press and finish
 * both apply the same exit transition. navController is assigned in onCreate, so onCloseClicked
 * must not run before it.
 */
package com.zaldetra.global.myuconnect.activity.roc

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.ui.base2.HomeActivity
import app.util.AppLog
import com.zaldetra.global.myuconnect.fragment.roc.Roc2HvacFragment
import com.zaldetra.global.myuconnect.fragment.roc.Roc2ListFragment
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.fca.myconnect.iap.R

class Roc2Activity: HomeActivity() {

    lateinit var navController: NavController

    /**
     * Looked up on every access rather than cached, so it only works after setContentView has run.
     */
    val titleView: LocalizedTextView
        get() = findViewById<LocalizedTextView>(R.id.roc2_title_tv)

    val subtitleView: LocalizedTextView
        get() = findViewById<LocalizedTextView>(R.id.roc2_subtitle_tv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_roc2)
        // Must follow setContentView because the nav host view has to exist; onCloseClicked reads
        // this lateinit field.
        navController = findNavController(R.id.nav_host_fragment)

        setupCloseButton()
    }

    private fun setupCloseButton() {
        // If the layout has no close button, no listener is set.
        findViewById<View>(R.id.close_btn)?.setOnClickListener { onCloseClicked(this, it) }
    }

    private fun applyExitAnimation() {
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_down)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, which may finish the activity, so the slide-down applies to that exit.
        applyExitAnimation()
    }

    override fun onPinReceived(pin: String, backupKey: String?) {
        // Use the fragment found by the key if there is one, else the current fragment
        val fragment: Fragment? = backupKey?.let { findFragmentByClassName(it) } ?: getCurrentFragment()
        // If the backupKey names a fragment that is not found, the current fragment is used; any
        // other fragment type goes to the base handler.
        when (fragment) {
            is Roc2ListFragment -> {
                AppLog.appendLog("Pin Authenticate flow: ${Roc2Activity::class.java.simpleName}  : onPinReceived() - Roc2ListFragment - Roc2Activity")
                fragment.performRemoteOpOnPinReceived(pin)
            }
            is Roc2HvacFragment -> {
                AppLog.appendLog("Pin Authenticate flow: ${Roc2Activity::class.java.simpleName}  : onPinReceived() - Roc2HvacFragment - Roc2Activity")
                fragment.performRemoteOpOnPinReceived(pin)
            }
            else -> {
                AppLog.appendLog("Pin Authenticate flow: ${Roc2Activity::class.java.simpleName}  : onPinReceived() - Roc2Activity")
                super.onPinReceived(pin, backupKey)
            }
        }
    }

    companion object {

        fun onCloseClicked(activity: Roc2Activity, view: View) {
            // popBackStack returns false when there is nothing to pop, for example at the start
            // destination. Only then is the activity finished, with the animation applied after
            // finish.
            val backStackPopped = activity.navController.popBackStack()
            if (!backStackPopped) {
                activity.finish()
                activity.applyExitAnimation()
            }
        }
    }
}
