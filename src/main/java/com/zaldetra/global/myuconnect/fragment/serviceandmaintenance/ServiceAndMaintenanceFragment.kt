/*
 * Builds a tabbed service screen whose tab set depends on the region case from the shared
 * scheduler view model and on the recall configuration. Each time the case LiveData emits, the
 * fragment waits for the recall config, rebuilds the section list and hands it to the pager
 * adapter, which recreates pages and tabs. Page changes update tab accessibility and log an
 * analytics event. After each rebuild, handleIntent reads the entry-point extra once and either
 * jumps to a tab or navigates away.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.maintenance.ui.RecallListFragment
import app.maintenance.ui.ServiceAndMaintenanceFragment as MaintenanceTabFragment
import app.maintenance.ui.ServiceDealerFragment
import app.maintenance.ui.ServiceFragmentDirections
import app.maintenance.ui.ServiceHistoryFragment
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import app.util2.setGoneIf
import app.util2.setTabDescription
import app.util2.updateTabAccessibility
import app.vehicle.viewmodel.RecallConfigViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceEntryPoint
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.launch

class ServiceAndMaintenanceFragment : BaseLoginFragment() {

    /**
     * title is a key resolved through lookupString for the tab text, id is the stable pager item
     * id, and analyticsName is the value logged when the page is selected.
     */
    enum class ServiceAndMaintenanceSection(
        val title: String,
        val id: Long,
        val analyticsName: String,
    ) {
        DEALER("SAM_27", 1L, "dealer"),
        SERVICE("SAM_47", 2L, "service"),
        HISTORY("SAM_02", 3L, "history"),
        RECALLS("SAM_28", 4L, "recall"),
    }

    /**
     * Activity-scoped, so the scheduler case and the loading flag set in refreshRecallTab are
     * shared with other fragments in the same activity.
     */
    private val dealerViewModel by activityViewModels<ServiceSchedulerViewModel>()
    val recallViewModel by viewModels<RecallConfigViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_and_maintenance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewPager and pagerAdapter are lateinit and must be assigned here, before the observer,
        // mediator and callbacks below read them.
        viewPager = view.findViewById(R.id.pager)
        pagerAdapter = SectionPagerAdapter(this)
        viewPager.adapter = pagerAdapter
        val layout: TabLayout = view.findViewById(R.id.tab_layout)

        val liveData = dealerViewModel.serviceSchedulerCase()
        // Every emission rebuilds the list from scratch. For example, EMEA with recalls enabled
        // gives [DEALER, RECALLS], while LATAM gives [DEALER] whatever the recall config says.
        liveData.observe(viewLifecycleOwner) { ssc ->
            lifecycleScope.launch {
                val recalls = recallViewModel.awaitRecallConfig()
                // A null config counts as disabled.
                val recallsEnabled = recalls?.isEnabled == true
                val list = mutableListOf(ServiceAndMaintenanceSection.DEALER)
                // service and history tabs are hidden for EMEA, Maserati and LATAM
                if (ssc != ServiceSchedulerCase.EMEA && ssc != ServiceSchedulerCase.MASERATI && ssc != ServiceSchedulerCase.LATAM) {
                    list.add(ServiceAndMaintenanceSection.SERVICE)
                    list.add(ServiceAndMaintenanceSection.HISTORY)
                }
                // recall tab is hidden for LATAM
                if (recallsEnabled && ssc != ServiceSchedulerCase.LATAM) {
                    list.add(ServiceAndMaintenanceSection.RECALLS)
                }
                // The setter calls notifyDataSetChanged, so the pager and the attached mediator
                // rebuild their pages and tabs from this list.
                pagerAdapter.sections = list
                // With only the dealer tab left, the tab strip is hidden.
                layout.setGoneIf(list.size < 2)
                // Runs after the new sections are assigned so that indexOf in handleIntent
                // searches the current list.
                this@ServiceAndMaintenanceFragment.handleIntent()
            }
        }

        // The mediator looks up titles by position in the adapter's current sections, so tab text
        // follows the dynamic order rather than the enum order.
        TabLayoutMediator(layout, viewPager) { tab, position ->
            val section = pagerAdapter.sections[position]
            tab.text = lookupString(section.title)
        }.attach()
        // Descriptions are applied by fixed index at this point, using whatever tabs exist when
        // the view is created.
        setContentTabDescription(layout)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                layout.updateTabAccessibility()
                val eventMap = mutableMapOf<String, String>()
                // The key comes from DSADF.dsadg, and the value is the analytics name of the
                // section now shown at this position.
                eventMap[DSADF.dsadg("", "")] = pagerAdapter.sections[position].analyticsName
                hostActivity.logAnalyticsEvent(eventMap)
            }
        })

        // Refresh the recall tab when it is selected or reselected.
        layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reselection also triggers the refresh, and a null tab or position is skipped.
                tab?.position?.let { refreshRecallTab(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.position?.let { refreshRecallTab(it) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Sets the dealer view model's loading flag when the recall tab (position 3) is selected.
     */
    fun refreshRecallTab(position: Int) {
        if (position == 3) {
            dealerViewModel.setLoading(true)
        }
    }

    private fun setContentTabDescription(tabLayout: TabLayout) {
        // getTabAt returns null past the last tab, so indices without a tab are skipped by the
        // safe call.
        tabLayout.getTabAt(0)?.setTabDescription(
            resources.getTextArray(R.array.V_SM_056)
        )

        tabLayout.getTabAt(1)?.setTabDescription(
            resources.getTextArray(R.array.V_SM_024)
        )

        tabLayout.getTabAt(2)?.setTabDescription(
            resources.getTextArray(R.array.V_SM_025)
        )

        tabLayout.getTabAt(3)?.setTabDescription(
            resources.getTextArray(R.array.V_SM_026)
        )
    }

    fun handleIntent() {
        val hostActivity = requireActivity()
        // The extra is compared against enum ordinals. When it is absent, the default is
        // EMPTY_ACCESS, which matches none of the branches below.
        val entryPoint = hostActivity.intent.getIntExtra(
            "serviceMaintenanceEntryPoint",
            ServiceAndMaintenanceEntryPoint.EMPTY_ACCESS.ordinal
        )
        // Removing the extra means later LiveData emissions rerun handleIntent without repeating
        // the jump or navigation.
        hostActivity.intent.removeExtra("serviceMaintenanceEntryPoint")

        if (entryPoint == ServiceAndMaintenanceEntryPoint.RECALL_ACCESS.ordinal) {
            val index = pagerAdapter.sections.indexOf(ServiceAndMaintenanceSection.RECALLS)
            // indexOf gives -1 when the section was filtered out, for example SERVICE for
            // MASERATI, and then the pager stays on its current page.
            if (index != -1) {
                viewPager.currentItem = index
            }
        } else if (entryPoint == ServiceAndMaintenanceEntryPoint.MAINTENANCE_ACCESS.ordinal) {
            val index = pagerAdapter.sections.indexOf(ServiceAndMaintenanceSection.SERVICE)
            if (index != -1) {
                viewPager.currentItem = index
            }
        } else if (entryPoint == ServiceAndMaintenanceEntryPoint.JEEP_WAVE_ACCOUNT_STATUS.ordinal) {
            // The parcel is read as is and passed to the directions, and this extra is left on the
            // intent.
            val jeepWaveData =
                hostActivity.intent.getParcelableExtra<GetJeepWaveInfo>("JEEP_WAVE_INFO_DATA")
            val directions = ServiceFragmentDirections.actionToJeepWaveInfo(jeepWaveData)
            findNavController().navigate(directions)
        }
    }

    /**
     * Backs the pager with one fragment per section, keyed by the section id so that pages keep
     * their identity when the list changes.
     */
    class SectionPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        var sections: List<ServiceAndMaintenanceSection> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = sections.size

        /**
         * Each page is built by reflection through a no-argument constructor, so every tab
         * fragment class needs one.
         */
        override fun createFragment(position: Int): Fragment {
            return when (val section = sections[position]) {
                ServiceAndMaintenanceSection.DEALER -> ServiceDealerFragment::class.java.newInstance()
                ServiceAndMaintenanceSection.SERVICE -> MaintenanceTabFragment::class.java.newInstance()
                ServiceAndMaintenanceSection.HISTORY -> ServiceHistoryFragment::class.java.newInstance()
                ServiceAndMaintenanceSection.RECALLS -> RecallListFragment::class.java.newInstance()
            }
        }

        // Item ids come from the section, not from its position.
        override fun getItemId(position: Int): Long = sections[position].id

        /**
         * FragmentStateAdapter checks ids with this when data changes. If RECALLS moves from index
         * 3 to 1, its id 4 is still present, so its existing fragment is kept instead of being
         * recreated.
         */
        override fun containsItem(itemId: Long): Boolean {
            return sections.any { section -> section.id == itemId }
        }
    }


    /**
     * Both fields are read by the observer and listeners, and reading them before onViewCreated
     * assigns them throws.
     */
    lateinit var pagerAdapter: SectionPagerAdapter
    lateinit var viewPager: ViewPager2
}
