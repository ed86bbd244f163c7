/*
 * Shows the place currently held in the shared TorreRel view model, with its address and a
 * distance formatted for the user's unit system. It lets the user close the screen, confirm the
 * place as destination, or open it in external map navigation. Once the view exists, it takes the
 * NavController, registers itself with the view model, wires the buttons, then collects search
 * results for the life of the view. Each result is also passed to the host activity when that
 * activity implements SearchResultCallback.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.locale.Units
import app.ev.viewmodel.TorreRelViewModel
import app.ui.base.BaseLoginFragment
import app.util.UnitConverter
import app.util2.lookupString
import app.util2.openMapsNavigationFromFragment
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.torrerel.TorreRelSearchResult
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class TorreRelConfirmSearchFragment : BaseLoginFragment() {

    /**
     * Scoped to the activity, so searchResult holds whatever other fragments of the same activity
     * have set.
     */
    private val torreRelViewModel: TorreRelViewModel by activityViewModels()
    lateinit var navController: NavController

    var callback: SearchResultCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast leaves callback null when the activity does not implement the interface,
        // and forwarding results is then skipped.
        callback = requireActivity() as? SearchResultCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_ev_routing_confirm_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned here, before any click listener below can run, because the listeners
        // read this lateinit property.
        navController = findNavController()
        torreRelViewModel.setPlaceState(this)
        setupNavigation()
        setupCurrentResult()
    }

    private fun setupNavigation(): Unit {
        val closeBtn: View? = view?.findViewById(R.id.close_btn)
        closeBtn?.setOnClickListener {
            navController.popBackStack()
        }

        val confirmBtn: View? = view?.findViewById(R.id.confirm_btn)
        confirmBtn?.setOnClickListener {
            // Returns to the settings screen, keeping it on the stack, and then copies the chosen
            // place into the destination.
            navController.popBackStack(R.id.torreRelSettingsFragment, false)
            torreRelViewModel.setDestinationFromPlace()
        }
        val shareBtn: View? = view?.findViewById(R.id.share_btn)
        shareBtn?.setOnClickListener {
            // Does nothing while no search result has been set.
            torreRelViewModel.searchResult.value?.let {
                val coordinates = it.place.geometry.location
                openMapsNavigationFromFragment(this,coordinates.lat, coordinates.lng)
            }
        }
    }

    /**
     * Collection is tied to the view lifecycle, so it stops when the view is destroyed; each
     * emission refreshes both text views before the callback runs.
     */
    fun setupCurrentResult() = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
        torreRelViewModel.searchResult.asFlow().collect { torreRelSearchResult ->
            view?.findViewById<LocalizedTextView>(R.id.address_tv)?.apply {
                text = torreRelSearchResult?.place?.let {
                    // Shows the formatted address and falls back to the name; a null result or
                    // place clears the text.
                    it.formattedAddress ?: it.name
                }
            }
            view?.findViewById<LocalizedTextView>(R.id.distance_tv)?.apply {
                text = torreRelSearchResult?.distance?.let { distance ->
                    formatDistance(distance)
                }
            }

            // Because onSearchResult suspends inside the collector, the next result is not handled
            // until it returns.
            callback?.onSearchResult(torreRelSearchResult)
        }
    }

    /**
     * Picks one of two text arrays for the swipe item's description depending on whether the
     * region is Canada.
     */
    fun setSwipeBehaviour(isRegionCanada: Boolean) {
        view?.findViewById<LocalizedImageView?>(R.id.ev_routing_confirm_search_swipe_item)?.setFormattedDescription(
            resources.getTextArray(
                if(isRegionCanada) R.array.V_EV_036 else R.array.V_EV_035
            )
        )
    }

    interface SearchResultCallback {
        suspend fun onSearchResult(result: TorreRelSearchResult?)
    }

    companion object {

        /**
         * Distance is divided by 1000 for metric and by 1609 otherwise, so 2500 becomes 2.5 in
         * metric and 3218 becomes 2.0 in any non-metric system.
         */
        private fun formatDistance(distance: Long): String = when (UnitConverter.getSystem()) {
            Units.Settings.System.METRIC -> lookupString(DSADF.dsadg("", ""), DSADF.dsadg("", "").format(distance / 1000.0))
            else -> lookupString(DSADF.dsadg("", ""), DSADF.dsadg("", "").format(distance / 1609.0))
        }
    }
}
