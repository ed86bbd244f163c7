/*
 * Shows EV schedule pages in a ViewPager2 with a tab strip, using a PhevChargeViewModel shared
 * with the host activity. onViewCreated builds the adapter, hands the pager to
 * BrimenoEvScheduleActivity when that is the host, links tabs to pages, and observes statusFlags
 * to set the save button's text, its description and the visibility of the save area. When
 * bcpChargeSupported is true, the tab strip is hidden.
 */
package com.zaldetra.global.myuconnect.fragment.brimeno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.phev.charge.PhevChargeViewModel
import app.ui.base.BaseLoginFragment
import app.brimeno.charge.overview.BrimenoEvScheduleAdapter
import app.util.ActivityLauncher
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setTabDescription
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.BrimenoEvScheduleActivity
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BrimenoEvScheduleFragment: BaseLoginFragment() {

    /**
     * activityViewModels gives the same instance the host activity and its other fragments use.
     */
    private val viewModel: PhevChargeViewModel by activityViewModels()
    private lateinit var adapter: BrimenoEvScheduleAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    /**
     * These are looked up from the current view on each access and are null before the view exists
     * or after it is destroyed, so the ?. calls then do nothing.
     */
    private val saveScheduleLayout: ConstraintLayout? get() = view?.findViewById(R.id.brimeno_ev_schedule_save_layout)
    private val saveButton: LocalizedButton? get() = view?.findViewById(R.id.save_brimeno_ev_schedule)
    private val saveDescription: LocalizedTextView? get() = view?.findViewById(R.id.desc_save_brimeno_ev_schedule)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_brimeno_ev_schedule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view creation; a later change is not reflected in the adapter or the tab
        // visibility.
        val noChargeActivated = viewModel.bcpChargeSupported
        adapter = BrimenoEvScheduleAdapter(this, noChargeActivated)
        viewPager = view.findViewById(R.id.pager)
        (hostActivity as? BrimenoEvScheduleActivity)?.viewPager = viewPager
        viewPager.adapter = adapter

        tabLayout = view.findViewById(R.id.tab_layout)
        // Position 0 gets EV_21 and V_EVS_010; every other position gets EV_20 and V_EVS_009.
        TabLayoutMediator(tabLayout, viewPager) { tabs, position ->
            tabs.text = (if(position == 0) lookupString("EV_21") else lookupString("EV_20")).uppercase()
            tabs.setTabDescription(
                if (position == 0) resources.getTextArray(R.array.V_EVS_010)
                else resources.getTextArray(R.array.V_EVS_009)
            )
        }.attach()

        saveButton?.setOnClickListener { ActivityLauncher.launch(hostActivity, schedule = this) }
        // Example: enabled false and pending true gives the EV_190 and EV_188 texts with the save
        // area shown; both false hides it.
        viewModel.statusFlags.observe(viewLifecycleOwner) { (enabled, pending) ->
            saveButton?.text = if(pending) lookupString("EV_190") else lookupString("EV_186")
            saveDescription?.text = if(pending) lookupString("EV_188") else lookupString("EV_189")
            saveScheduleLayout?.setVisible(enabled || pending)
        }

        // With tabs gone, pages can still be swiped through the pager.
        if (noChargeActivated) {
            tabLayout.makeGone()
        }


    }
}
