/*
 * Shows a route preview in a child SupportMapFragment and opens TorreRelActivity when the overlay
 * view over the map is tapped. Once the view is created, a coroutine tied to the view lifecycle
 * waits for the map, configures it, and then redraws the route each time torreRel emits. torreRel
 * comes from a view model shared with an enclosing DashboardMapFragment. A second, activity-scoped
 * view model supplies the availability flag passed to drawEvRoute. When TorreRelActivity returns
 * OK with a certain boolean extra set, an error banner is shown on the host activity.
 */
package app.dashboard.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogHelper
import app.torrerel.viewmodel.TorreRelViewModel as DashboardMapViewModel
import app.ev.viewmodel.TorreRelViewModel
import app.ui.base.BaseLoginFragment
import app.util.drawEvRoute
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setMarkerTitle
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.TorreRelActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.dashboardmap.DashboardMapFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class TorreRelFragment : BaseLoginFragment() {

    /**
     * Scoping to the nearest DashboardMapFragment ancestor shares that fragment's instance; with
     * no such ancestor, this fragment is used.
     */
    private val viewModel: DashboardMapViewModel by viewModels({ findDashboardMapOwner() })
    private val torreRelViewModel: TorreRelViewModel by activityViewModels()

    /**
     * Only assigned in configureMap, so reading it before the map arrives throws.
     */
    private lateinit var googleMap: GoogleMap

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_dashboard_ev_routing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupMapFragment()
    }

    private fun setupMapFragment() {
        // The cast throws unless the layout holds a SupportMapFragment with the id map.
        val supportMapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Suspend until the map fragment delivers its GoogleMap
            val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
                supportMapFragment.getMapAsync { map -> continuation.resume(map) }
            }
            configureMap(googleMap)
        }
    }

    private suspend fun configureMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Clearing the click listener and disabling gestures below keeps the map static, so taps
        // reach the overlay view instead.
        googleMap.setOnMapClickListener(null)

        requireView().findViewById<View>(R.id.map_ev_routing_clickable).setFormattedDescription(
                resources.getTextArray(
                        R.array.V_EV_037
                )
        )
        requireView().findViewById<View>(R.id.map_ev_routing_clickable).setOnClickListener {
            val myIntent = Intent(hostActivity, TorreRelActivity::class.java)
            // 1000 is the request code that onActivityResult matches.
            startActivityForResult(myIntent, 1000)
        }

        googleMap.uiSettings.apply {
            setAllGesturesEnabled(false)
            isMapToolbarEnabled = false
        }

        // collect suspends for as long as the scope lives, so code placed after it in configureMap
        // would never run. A null emission passes a null route. The availability flag is read at
        // each emission and defaults to false, so a change to the flag alone does not redraw the
        // route.
        viewModel.torreRel.asFlow().collect {
            drawEvRoute(googleMap, requireActivity(), it?.evRoute,
                    torreRelViewModel.torreRelAvailable.value ?: false) { leg, marker, isPoi ->
                if (isPoi && leg.poi != null) {
                    marker.setMarkerTitle(
                            resources.getTextArray(
                                    R.array.V_EV_033
                            ), leg.poi!!.name
                    )
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent makes the comparison false, so no banner is shown.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK &&
                data?.getBooleanExtra(DSADF.dsadg("", ""), false) == true) {
            DialogHelper.showTopBanner(
                    hostActivity.supportFragmentManager,
                    BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
            )
        }
    }

    private fun findDashboardMapOwner(): ViewModelStoreOwner {
        var currentFragment = this.parentFragment
        while (currentFragment != null && currentFragment !is DashboardMapFragment) {
            currentFragment = currentFragment.parentFragment
        }
        // Falls back to this fragment when no ancestor is a DashboardMapFragment.
        return currentFragment ?: this
    }
}
