package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import android.view.View
import app.melledor.ui.MelleDorFragment
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R

/**
 * The eco score screen: the eco score overview, with the eco details (tips, guide, profile, trip assessments)
 * shown over it in the eco splash container. While a detail covers it, the overview is hidden from accessibility.
 */
class EcoScoreActivity : HomeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eco_score)
        setContainerId(R.id.eco_score_content)
        if (savedInstanceState == null) {
            showFragment(MelleDorFragment.newInstance(), addToBackStack = false, animate = false)
        }
    }

    /** The last eco detail is closing: the overview is read by accessibility services again. */
    fun setupContainerAccessibility() {
        findViewById<View>(R.id.eco_score_content).importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }

    /** An eco detail covers the overview: accessibility services skip the overview below it. */
    fun hideContainerFromAccessibility() {
        findViewById<View>(R.id.eco_score_content).importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    }
}
