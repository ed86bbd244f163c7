/*
 * Shows three help pages in a pager under a tab strip, and wires the close button. onViewCreated
 * reads the guide from the nav args, attaches TabPagerAdapter, links page changes to the tabs, and
 * then calls setupViewPagerAndTabs. That method builds one tab per adapter page, gives each tab a
 * custom title view, and registers TabSelectionListener. The listener calls back into
 * trackTabBarChange and reads bpViewpager. Only the first page gets the guide from the args; the
 * other pages get null.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.NonSwipeableViewPager
import com.zaldetra.global.myuconnect.model.telvibex.BPGetQuickPairingGuideResponse
import com.zaldetra.global.myuconnect.model.telvibex.BPTypeData
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.tabs.TabLayout
import app.telvibex.navigation.BluetoothPairingHelpFragment
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util2.DrawableUtils
import app.util2.joinTranslated
import app.util2.lookupString
import app.util2.updateTabAccessibility

class BPPagerFragment : BaseLoginFragment() {
    /**
     * Set in onViewCreated. TabSelectionListener reads it to find the current page for analytics.
     */
    var bpViewpager: NonSwipeableViewPager? = null
    val args by navArgs<BPPagerFragmentArgs>()
    var guideInstruction: BPGetQuickPairingGuideResponse? = null
    var navController: NavController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_b_p_pager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        guideInstruction = args.guideInstruction
        navController = findNavController()

        bpViewpager = view.findViewById(R.id.bp_viewpager)

        // The adapter must be set before setupViewPagerAndTabs runs, because setupWithViewPager
        // creates its tabs from the adapter's pages. Without the adapter, getTabAt returns null
        // and no custom title views are applied.
        bpViewpager?.adapter = TabPagerAdapter(childFragmentManager)
        val bpTabsLayout = view.findViewById<TabLayout>(R.id.bp_tabs_layout)
        // Moves the tab indicator whenever the pager changes page.
        bpViewpager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(bpTabsLayout))

        setupViewPagerAndTabs()
    }

    fun setupViewPagerAndTabs() {
        view?.let {
            // If the tab layout is missing, only this styling block is skipped; the close-button
            // wiring below still runs.
            val bpTabsLayout = it.findViewById<TabLayout>(R.id.bp_tabs_layout) ?: return@let

            bpTabsLayout.setupWithViewPager(bpViewpager)
            bpTabsLayout.tabRippleColor = null
            bpTabsLayout.isTabIndicatorFullWidth = false
            bpTabsLayout.setSelectedTabIndicatorColor(Color.parseColor("#000000"))

            // The count comes from the adapter, which is 3 here. The fallback is used only when
            // the pager or the adapter is null.
            val tabCount = bpViewpager?.adapter?.count ?: 2

            for (i in 0 until tabCount) {
                bpTabsLayout.getTabAt(i)?.apply {
                    setCustomView(R.layout.tab_custom_text)
                    customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)?.apply {
                        // Tab 0 starts selected, so it gets deepGrey and the others get
                        // mediumGrey. TabSelectionListener swaps these colors as the selection
                        // changes.
                        setTextColor(
                            DrawableUtils.getColor(
                                bpTabsLayout.context,
                                if (i == 0) R.color.deepGrey else R.color.mediumGrey
                            )
                        )

                        // Any index past 1 falls into the else branch.
                        text = when (i) {
                            0 -> lookupString("DGB_40")
                            1 -> lookupString("DGB_41")
                            else -> lookupString("DGB_42")
                        }

                        // Each spoken label is a string array joined by joinTranslated. Tab 0 uses
                        // V_DGB_039, tab 1 uses V_DGB_040, and every later tab uses V_DGB_038.
                        contentDescriptionLabel = bpTabsLayout.resources.getTextArray(
                            when (i) {
                                0 -> R.array.V_DGB_039
                                1 -> R.array.V_DGB_040
                                else -> R.array.V_DGB_038
                            }
                        ).joinTranslated()
                    }
                }
            }

            // Applies accessibility state to the tab selected at start, since the listener added
            // below only reacts to later selections.
            bpTabsLayout.updateTabAccessibility(bpTabsLayout.selectedTabPosition)

            bpTabsLayout.addOnTabSelectedListener(
                TabSelectionListener(bpTabsLayout, this)
            )
        }

        view?.also {
            // Pops back to telviBexFragment and keeps it on the stack. If popBackStack returns
            // false, the activity is finished instead. When navController is null, the click does
            // nothing.
            it.findViewById<View>(R.id.toolbar_close)?.setOnClickListener {
                val nc = navController
                if (nc != null && !navController!!.popBackStack(
                        R.id.telviBexFragment,
                        false
                    )
                ) {
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Maps a page index to a tab name, and returns without tracking for an unknown index. For
     * example, index 1 sends the map {"gcv.tabName": "features"}.
     */
    fun trackTabBarChange(index: Int) {
        val tabScreenName = when (index) {
            0 -> "instructions"
            1 -> "features"
            2 -> "help"
            else -> null
        } ?: return

        val data = mutableMapOf<String, String>()
        data["gcv.tabName"] = tabScreenName
        HomeActivity.trackAnalyticsEvent(hostActivity, data, false)
    }

    /**
     * Inner, so getItem can read args. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
     * visible page is resumed.
     */
    inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val pages = 3
        override fun getCount(): Int {
            return pages
        }

        /**
         * Only the instruction page receives the guide. A position outside 0..2 falls back to the
         * instruction page.
         */
        override fun getItem(position: Int): BaseLoginFragment {
            return when (position) {
                0 -> BluetoothPairingHelpFragment.newInstance(
                    args.guideInstruction,
                    BPTypeData.INSTRUCTION
                )
                1 -> BluetoothPairingHelpFragment.newInstance(null, BPTypeData.FEATURE)
                2 -> BluetoothPairingHelpFragment.newInstance(null, BPTypeData.HELP)
                else -> BluetoothPairingHelpFragment.newInstance(
                    args.guideInstruction,
                    BPTypeData.INSTRUCTION
                )
            }
        }
    }
}
