/*
 * Shows a tabbed ViewPager2 of report sections from the activity-scoped RalleBexViewModel, and
 * routes the user according to extras on the host activity's intent. After the view is created,
 * each emission of availableSections refills the adapter and runs handleIntent. Depending on the
 * entry point it returns, the fragment either navigates away, replacing itself on the back stack,
 * or shows the tabs and sets the host's title. A second coroutine passes the view model's events
 * to ViewModelEventHandler. Both coroutines live in the view lifecycle scope, so they stop when
 * the view is destroyed.
 */
package com.zaldetra.global.myuconnect.fragment.ralleBex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import app.rallebex.RalleBexViewModel
import app.melledor.ui.RalleBexAdapter
import app.melledor.ui.RalleBexDirections
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.collectFlow
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setTabDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.activity.RalleBexEntryPoint
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RalleBexFragment : BaseLoginFragment() {
    /**
     * Scoped to the host activity, so this state is shared with the activity and its other
     * fragments and survives view recreation.
     */
    val viewModel: RalleBexViewModel by activityViewModels()
    lateinit var adapter: RalleBexAdapter
    lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    /**
     * Filled by handleIntent from the "trip_id" extra on every run; a null value stops navigation
     * to trip details.
     */
    var tripId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_driving_reports, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before onResume, so the flag is reset to false here and then set to
        // true on every resume.
        viewModel.setRefreshing(false)
        adapter = RalleBexAdapter(this)
        viewPager = view.findViewById(R.id.pager)
        (hostActivity as? RalleBexActivity)?.viewPager = viewPager
        viewPager.adapter = adapter
        // Swiping is disabled, so pages change only through tab taps or code that sets
        // currentItem.
        viewPager.isUserInputEnabled = false
        tabLayout = view.findViewById(R.id.tab_layout)
        // Labels depend only on position, not on which sections are present: position 0 and
        // position 1 get fixed keys, and every later position uses the third key.
        TabLayoutMediator(tabLayout, viewPager) { tab, currentItem ->
            tab.text = when (currentItem) {
                0 -> lookupString("TR_94")
                1 -> lookupString("ED_100")
                else -> lookupString("DRR_10")
            }
        }.attach()
        // Within this class it runs only here, once, so the accessibility flags reflect the
        // selection at view creation.
        setContentTabDescription(tabLayout)
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels any block still running when a new list arrives.
            viewModel.availableSections.collectLatest { sections ->
                adapter.items = sections
                val destination = handleIntent(sections)
                // A destination of -1 means no entry point or no activity, and it falls into the
                // tab-showing branch.
                if ((destination == RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS.ordinal) || (destination == RalleBexEntryPoint.TRIP_ACCESS_DETAILS_PAGE.ordinal)) {
                    if (destination == RalleBexEntryPoint.TRIP_ACCESS_ALL_TRIPS.ordinal) {
                        try {
                            // Popping ralleBexFragment inclusively removes this fragment, so Back
                            // does not return to it. A failed navigation is caught and logged
                            // rather than crashing.
                            findNavController().navigate(
                                    RalleBexDirections.actionToMelleDor(),
                                    NavOptions.Builder().setPopUpTo(R.id.ralleBexFragment, true).build()
                            )
                        } catch (e: Exception) {
                            AppLog.appendLog(DSADF.dsadg("", ""))
                        }
                    } else if (destination == RalleBexEntryPoint.TRIP_ACCESS_DETAILS_PAGE.ordinal) {
                        try {
                            // The target is skipped if no trip id came with the intent.
                            tripId?.let { mTripId ->
                                findNavController().navigate(
                                        RalleBexDirections.actionToTripDetail(tripId = mTripId),
                                        NavOptions.Builder().setPopUpTo(R.id.ralleBexFragment, true).build()
                                )
                            }
                        } catch (e: Exception) {
                            AppLog.appendLog(DSADF.dsadg("", ""))
                        }
                    } else {
                        tabLayout.makeGone()
                        (hostActivity as? RalleBexActivity)?.setTitle3(lookupString(DSADF.dsadg("", "")))
                    }
                } else {
                    tabLayout.show()
                    val reportsActivity = hostActivity as? RalleBexActivity
                    if (reportsActivity != null) {
                        // The title comes from a lookup for ECO_ACCESS, TRIP_ACCESS and
                        // EMPTY_ACCESS. Any other value, including -1, keeps the title already
                        // stored in the view model.
                        val title = if (destination == RalleBexEntryPoint.ECO_ACCESS.ordinal) {
                            viewModel.title = lookupString(DSADF.dsadg("", ""))
                            viewModel.title
                        } else if (destination != RalleBexEntryPoint.TRIP_ACCESS.ordinal
                            && destination != RalleBexEntryPoint.EMPTY_ACCESS.ordinal
                        ) {
                            viewModel.title
                        } else {
                            viewModel.title = lookupString(DSADF.dsadg("", ""))
                            viewModel.title
                        }
                        reportsActivity.setTitle3(title)
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(viewModel.event, ViewModelEventHandler(this@RalleBexFragment))
        }
    }

    fun goToEcoTab() {
        // Uses the same index rule as the ECO_ACCESS case in handleIntent: tab 1 when a trip
        // report tab comes first, otherwise tab 0.
        tabLayout.getTabAt(if (viewModel.availableSections.value.contains(RalleBexSection.TRIP_REPORT)) 1 else 0)?.select()
    }

    // Reads the entry point extras of the hosting activity and selects the matching page.
    fun handleIntent(sections: List<RalleBexSection>): Number {
        // requireActivity throws when the fragment is detached; -1 is then returned, as if no
        // entry point were set.
        val activity = try {
            requireActivity()
        } catch (e: java.lang.RuntimeException) {
            return -1
        }
        val destination = activity.intent.getIntExtra("drivingReportEntryPoint", -1)
        tripId = activity.intent.getStringExtra("trip_id")
        val arrayNumber = activity.intent.getIntExtra("DRIVING_REPORT_SECTION_NUMBER", -1)
        val ecoProfile = activity.intent.getStringExtra("eco_profile")
        // The extra is removed once it is used, so the selected date is applied only once per
        // intent.
        if (ecoProfile.hasText()) {
            activity.intent.removeExtra("eco_profile")
            viewModel.setSelectedDate(ecoProfile)
        }
        // The entry point is used only once the section count equals the count sent in the intent,
        // and its extras are cleared only then. Until that happens, each emission returns the same
        // destination again. For example, with 3 sections including TRIP_REPORT and a count of 3,
        // ECO_ACCESS selects page 1 and DRIVING_ACCESS selects page 2.
        if (sections.size == arrayNumber) {
            activity.intent.removeExtra("drivingReportEntryPoint")
            activity.intent.removeExtra("DRIVING_REPORT_SECTION_NUMBER")
            if (destination != -1) {
                if (destination == RalleBexEntryPoint.ECO_ACCESS.ordinal) {
                    viewPager.currentItem = if (sections.contains(RalleBexSection.TRIP_REPORT)) 1 else 0
                } else if (destination == RalleBexEntryPoint.TRIP_ACCESS.ordinal) {
                    viewPager.currentItem = 0
                } else if (destination == RalleBexEntryPoint.DRIVING_ACCESS.ordinal) {
                    viewPager.currentItem = sections.size - 1
                }
            }
        }
        // The caller compares this value with the entry-point ordinals to choose between
        // navigating away and showing the tabs.
        return destination
    }

    override fun onResume() {
        super.onResume()
        viewModel.setRefreshing(true)
    }

    fun setContentTabDescription(currentTabLayout: TabLayout) {
        // Only the first two tabs get descriptions; tabs beyond index 1 are left unchanged.
        currentTabLayout.getTabAt(0)?.setTabDescription(resources.getTextArray(R.array.V_EC2_015))
        currentTabLayout.getTabAt(1)?.setTabDescription(resources.getTextArray(R.array.V_TR_025))
        // The selected tab is marked not important for accessibility and the unselected one
        // important.
        if ((currentTabLayout.getTabAt(0)?.isSelected == true)) {
            currentTabLayout.getTabAt(0)?.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            currentTabLayout.getTabAt(0)?.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        if ((currentTabLayout.getTabAt(1)?.isSelected == true)) {
            currentTabLayout.getTabAt(1)?.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            currentTabLayout.getTabAt(1)?.view?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }
}
