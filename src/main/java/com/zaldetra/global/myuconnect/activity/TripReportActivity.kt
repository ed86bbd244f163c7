/*
 * Hosts the trip report navigation graph and chooses its first screen from the launching intent:
 * with the string extra present it starts on the map fragment, otherwise on the list fragment.
 */
package com.zaldetra.global.myuconnect.activity

import app.ui.base2.HomeActivity

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.findNavController

import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

class TripReportActivity : HomeActivity() {
    lateinit var navController: NavController
    /**
     * The extra is read once, on first access from `onCreate`.
     */
    private val intentExtra by lazy(LazyThreadSafetyMode.NONE) {
        intent.getStringExtra(DSADF.dsadg("", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_report)

        // Runs after `setContentView` because the nav host fragment must already be inflated.
        setupNavigation()
    }

    private fun setupNavigation() {
        navController = findNavController(R.id.nav_host_fragment)
        navController.graph.also {
            it.setStartDestination(
                if (intentExtra != null) R.id.tripReportMapFragment else R.id.tripReportListFragment
            )
            // Reassigning the graph is what applies the changed start destination.
            navController.graph = it
        }
    }
}
