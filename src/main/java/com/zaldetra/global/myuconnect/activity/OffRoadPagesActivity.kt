/*
 * Shows the off-road trip pages inside a navigation host. On creation it inflates the navigation
 * graph and picks the start screen: the trip list when the boolean intent extra is false,
 * otherwise a single-trip screen chosen by the trips view model's API version. The optional string
 * extra is passed to whichever screen opens first. Events delivered to onEvent start deletion in
 * either the trip preview or the trips view model.
 */
package com.zaldetra.global.myuconnect.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.base2.HomeActivity
import app.offroad.trip.viewmodel.TripPreviewViewModel
import app.viewmodel.trip.TripsViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.fragment.offroadpage.OffRoadPagesV2SmoothTrackFragmentArgs
import com.xtn.seapsdk.DSADF
import kotlin.LazyThreadSafetyMode

class OffRoadPagesActivity : HomeActivity() {

    /**
     * This is read once, on first use in setupNavGraph. If the extra is missing it defaults to
     * false, which opens the list screen.
     */
    private val extraFlag
            by lazy(LazyThreadSafetyMode.NONE) {
                intent.getBooleanExtra(DSADF.dsadg("", ""), false)
            }

    private val extraString
            by lazy(LazyThreadSafetyMode.NONE) {
                // This is null when the intent has no such extra. It is passed as the fourth
                // argument of the start arguments.
                intent.getStringExtra(DSADF.dsadg("", ""))
            }

    val tripViewModel: TripPreviewViewModel by viewModels()
    val pagesViewModel: TripsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_off_road_pages)

        setupNavGraph()
    }

    private fun setupNavGraph() {
        // The cast throws if the layout has no such fragment or it is not a NavHostFragment, so
        // this must run after setContentView.
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        navController.navInflater.inflate(R.navigation.nav_graph_off_road_pages).apply {
            // A single trip opens on the screen that matches the API version, otherwise the list is shown
            setStartDestination(
                if (extraFlag) {
                    // The when is exhaustive over OffRoadPagesAPIVersion, so any new version needs
                    // a branch here.
                    when (pagesViewModel.apiVersion) {
                        OffRoadPagesAPIVersion.V2 -> R.id.OffRoadPagesIndividualTripDetailsFragment
                        OffRoadPagesAPIVersion.V2_1 -> R.id.offRoadPagesV2SmoothTrackFragment
                    }
                } else {
                    R.id.offRoadPagesListFragmentV2
                }
            )
        }.also { navGraph ->
            val args = OffRoadPagesV2SmoothTrackFragmentArgs(true, null, null, extraString)

            navController.setGraph(navGraph, args.toBundle())
        }
    }

    override fun onEvent(event: Any) {
        super.onEvent(event)

        when (event) {
            // Each event is compared by equality against each key, and only the first matching
            // branch runs.
            DSADF.dsadg("", "") -> tripViewModel.startDelete()
            DSADF.dsadg("", "") -> pagesViewModel.deleteSelectedTrips()
        }
    }

}
