/*
 * Hosts the terms and conditions navigation graph, handing it the legal documents from the
 * launching intent as start arguments, and sends a tracking event on every resume. setupNavGraph
 * must run after setContentView because it finds the nav host fragment in the inflated layout, and
 * it sets navController, which onBackPressed reads.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.util.AnalyticsTracker2.sendTrackingEvent
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.legal.termsAndConditions.TermsAndConditionsFragmentArgs
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.xtn.seapsdk.DSADF

class TermsAndConditionsActivity() : HomeActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_conditions)
        setupNavGraph()
    }

    private fun setupNavGraph() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val legalDocuments =
            (intent.getParcelableArrayExtra(DSADF.dsadg("", ""))
                ?.mapNotNull { it as? DiscoveryLegalDocument }
                ?.toTypedArray())

        val bundle = TermsAndConditionsFragmentArgs(legalDocuments).toBundle()
        // Setting the graph with the bundle gives its start destination the documents.
        navController.setGraph(R.navigation.nav_graph_terms_and_conditions, bundle)
    }

    // Back is only handled here on the document details screen.
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.termsAndConditionsDocumentDetails) {
            super.onBackPressed()
            // Replaces the default transition with a slide out to the right after leaving the
            // details screen.
            overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, including a return from another screen, not only on first display.
        sendTrackingEvent(this)
    }
}
