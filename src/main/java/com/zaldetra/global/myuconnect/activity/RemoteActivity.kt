/*
 * Hosts a tabbed pager of remote-operation screens whose tabs appear and disappear as two view
 * models emit data. onCreate binds the layout, seeds SectionAdapter with only REMOTE_OPS, attaches
 * the tab mediator and a page callback for screen tracking, and then starts observing the status
 * and HVAC view models. Status responses add or remove the REMOTE_STATUS tab, the
 * hvacServiceEnabled flag adds or removes REMOTE_START_SETTING, and the tab strip is hidden
 * whenever one section remains. PIN input and biometric state are routed to whichever fragment is
 * targeted or current.
 */
package com.zaldetra.global.myuconnect.activity

import app.vehicle.viewmodel.PinViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.climate.hvac.ClimateViewModel
import app.climate.hvac.RemoteStatusViewModel
import app.climate.sheet.RemoteOperationFragment
import app.climate.sheet.RemoteStartSettingsFragment
import app.climate.sheet.RemoteStatusFragment
import app.ui.base2.HomeActivity
import app.util.AppLog
import app.util2.lookupString
import app.util2.restartApp
import app.util2.setGoneIf
import app.util2.updateTabAccessibility
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.RemoteActivity.RemoteStatusSection.REMOTE_OPS
import com.zaldetra.global.myuconnect.activity.RemoteActivity.RemoteStatusSection.REMOTE_START_SETTING
import com.zaldetra.global.myuconnect.activity.RemoteActivity.RemoteStatusSection.REMOTE_STATUS
import com.zaldetra.global.myuconnect.databinding.ActivityRemoteBinding
import com.zaldetra.global.myuconnect.model.roc2.RemoteStatusV2Model
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xtn.seapsdk.DSADF

class RemoteActivity : HomeActivity() {

    lateinit var binding: ActivityRemoteBinding

    private val statusViewModel: RemoteStatusViewModel by viewModels()
    private val startSettingViewModel: ClimateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_remote)
        binding.lifecycleOwner = this
        binding.activity = this

        // When getVin matches the DSADF value or isSessionExpired is true, restartApp is called.
        if (appComponent.getVin() == DSADF.dsadg("", "") || appComponent.isSessionExpired()) restartApp()

        // Only REMOTE_OPS is present at first; the other sections arrive from the observers
        // registered at the end of onCreate. Assigning sections goes through the setter, which
        // calls notifyDataSetChanged.
        val adapter = SectionAdapter(this).also {
            binding.pager.adapter = it
            it.sections = mutableListOf(REMOTE_OPS)
        }

        // The mediator calls configureTab for each position to set the tab titles, so the adapter
        // must be attached to the pager before attach() runs.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            configureTab(adapter, tab, position)
        }.attach()

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                binding.tabLayout.updateTabAccessibility(position)

                val key = DSADF.dsadg("", "")
                // The screen value is taken from the section at the selected position, not from
                // the position itself, because sections shift as tabs are inserted. The when is
                // exhaustive over the enum, so it needs no else branch.
                val value = when (adapter.sections[position]) {
                    REMOTE_OPS -> DSADF.dsadg("", "")
                    REMOTE_STATUS -> DSADF.dsadg("", "")
                    REMOTE_START_SETTING -> DSADF.dsadg("", "")

                }

                trackScreen(mutableMapOf(key to value))
            }
        })
        observeRemoteStatus(adapter)
        observeStartSetting(adapter)
    }

    private fun configureTab(adapter: SectionAdapter, tab: TabLayout.Tab, position: Int) {
        val title = when (adapter.sections[position]) {
            REMOTE_OPS -> lookupString(DSADF.dsadg("", ""))
            REMOTE_STATUS -> lookupString(DSADF.dsadg("", ""))
            REMOTE_START_SETTING -> lookupString(DSADF.dsadg("", ""))
        }
        tab.text = title
    }

    /**
     * With sections [REMOTE_OPS] both the tab strip and the divider are gone. After a status
     * arrives and the list becomes [REMOTE_OPS, REMOTE_STATUS], both are shown again.
     */
    private fun updateTabVisibility(adapter: SectionAdapter) {
        val isOneTab = adapter.sections.size == 1
        binding.tabLayout.setGoneIf(isOneTab)
        binding.divider.setGoneIf(isOneTab)
    }

    private fun observeRemoteStatus(adapter: SectionAdapter) {
        statusViewModel.remoteStatus.observe(this) {
            onRemoteStatusChanged(adapter, it)
        }
    }

    /**
     * A null response removes the tab and any non-null response adds it. Because addSection skips
     * duplicates, repeated emissions never stack extra tabs.
     */
    private fun onRemoteStatusChanged(adapter: SectionAdapter, status: RemoteStatusV2Model.Get.Response?) {
        if (status == null) {
            adapter.removeSection(REMOTE_STATUS)
        } else {
            adapter.addSection(REMOTE_STATUS)
        }
        updateTabVisibility(adapter)
    }

    private fun observeStartSetting(adapter: SectionAdapter) {
        startSettingViewModel.hvacServiceEnabled.observe(this) {
            onStartSettingChanged(adapter, it)
        }
    }

    /**
     * Both null and false remove the tab; only an explicit true adds it.
     */
    private fun onStartSettingChanged(adapter: SectionAdapter, isStartSettingEnabled: Boolean?) {
        if (isStartSettingEnabled == true) {
            adapter.addSection(REMOTE_START_SETTING)
        } else {
            adapter.removeSection(REMOTE_START_SETTING)
        }
        updateTabVisibility(adapter)
    }

    override fun onBackPressed() {
        // On the first page, back leaves the activity as usual; on any later page it only moves
        // the pager one page left.
        if (binding.pager.currentItem == 0) {
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step.
            binding.pager.currentItem = binding.pager.currentItem - 1
        }
    }

    override fun onPinReceived(pin: String, targetFragmentName: String?) {
        // The target is looked up by class name when a name is given, otherwise the current
        // fragment is used. Fragments of other types fall through to the base handling.
        when (val fragmen = targetFragmentName?.let { findFragmentByClassName(targetFragmentName) } ?: currentFragment) {
            is RemoteOperationFragment -> {
                AppLog.appendLog("Pin Authenticate flow: ${RemoteActivity::class.java.simpleName} " + " : onPinReceived() - RemoteOperationFragment - RemoteActivity")
                fragmen.onQueryChanged(pin)
            }
            is RemoteStartSettingsFragment -> fragmen.onTextChanged(pin)
            else -> {
                AppLog.appendLog("Pin Authenticate flow: ${RemoteActivity::class.java.simpleName}  : onPinReceived() - RemoteActivity")
                super.onPinReceived(pin, targetFragmentName)
            }
        }
    }

    /** The host's PIN view model (its biometric prompt state). */
    private val mainViewModel: PinViewModel
        get() = getMainViewModel()

    override fun observeBiometric() {
        mainViewModel.biometric.observe(this) {
            onConnectionChanged(it)
        }
    }

    /**
     * Progress is not shown or hidden while RemoteStartSettingsFragment is current.
     */
    private fun onConnectionChanged(show: Boolean) {
        if (currentFragment !is RemoteStartSettingsFragment) {
            if (show) {
                startProgress()
            } else {
                stopProgress()
            }
        }
    }

    /**
     * The id serves as the stable item id, so each section keeps its fragment when its position
     * changes.
     */
    enum class RemoteStatusSection(val id: Long) {
        REMOTE_OPS(1),
        REMOTE_STATUS(2),
        REMOTE_START_SETTING(3)
    }

    @SuppressLint("NotifyDataSetChanged")
    class SectionAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        var sections: MutableList<RemoteStatusSection> = mutableListOf()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        fun addSection(section: RemoteStatusSection) {
            if (!sections.contains(section)) {
                // REMOTE_STATUS is placed right after REMOTE_OPS. For example, [REMOTE_OPS,
                // REMOTE_START_SETTING] becomes [REMOTE_OPS, REMOTE_STATUS, REMOTE_START_SETTING],
                // while [REMOTE_OPS] simply becomes [REMOTE_OPS, REMOTE_STATUS].
                if (section == RemoteStatusSection.REMOTE_STATUS && sections.size >= 2) {
                    sections.add(1, section)
                } else {
                    sections.add(section)
                }
            }
            // This notifies even when the section was already present and nothing changed.
            notifyDataSetChanged()
        }

        fun removeSection(section: RemoteStatusSection) {
            sections.remove(section)
            notifyDataSetChanged()
        }

        /**
         * The fragment type is chosen by the section found at the position, so a shifted list
         * still maps each page to its matching screen.
         */
        override fun createFragment(position: Int): Fragment {
            // Return a NEW fragment instance in createFragment(int).
            return when (sections[position]) {
                REMOTE_OPS -> RemoteOperationFragment.createInstance()
                REMOTE_STATUS -> RemoteStatusFragment.newInstance()
                REMOTE_START_SETTING -> RemoteStartSettingsFragment.create()
            }
        }

        override fun getItemCount(): Int {
            return sections.size
        }

        /**
         * Returning the section id instead of the position lets FragmentStateAdapter tell moved
         * pages apart from new ones.
         */
        override fun getItemId(position: Int): Long {
            return sections[position].id
        }

        /**
         * This lets the adapter drop saved fragments whose section has been removed. For example,
         * id 2 reports false after REMOTE_STATUS is removed.
         */
        override fun containsItem(itemId: Long): Boolean {
            return sections.any { it.id == itemId }
        }
    }

}
