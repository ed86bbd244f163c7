/*
 * Shows one pager page for each service passed in the launch intent, with a tab strip that is
 * styled, labelled and made accessible by hand. onCreate reads and sorts the services, builds
 * VehiclePagerAdapter over that same list and binds the TabLayout to the ViewPager. It then checks
 * a recall config and stored recall data in the background, and may append one more service page,
 * after which applyTabTexts rebinds and relabels the tabs. vehicleServices is shared by reference
 * with the adapter, the notification dot and the tab logic, and it is only appended to on the main
 * dispatcher before notifyDataSetChanged. Each tab selection drives both updateTabAccessibility
 * and trackTabSelection.
 */
package com.zaldetra.global.myuconnect.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.vehicle.viewmodel.RecallConfigViewModel
import app.util2.lookupString
import app.util2.makeGone
import app.util2.restartApp
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.alerts.ui.VehicleListViewModel
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.GraphicStyles
import app.common.logging.Logger
import app.poi.detail.VehicleHealthFragment
import app.poi.detail.VehicleInfoFragment
import app.ui.base.BaseLoginFragment
import app.recall.ui.RecallListFragment
import app.locale.resolveLocale
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Service
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VehicleInfoActivity : HomeActivity() {

    /**
     * Nullable because it is only created in onCreate; later code reaches it through ?. so a call
     * before creation does nothing.
     */
    private var pagerAdapter: VehiclePagerAdapter? = null
    private lateinit var binding: ActivityVehicleInfoBinding
    /**
     * Read from the intent extras; trackTabSelection consumes it, resetting it to false, so its
     * override applies to the first analytics event only.
     */
    private var startOnSecondTab = false

    /**
     * Both colours are resolved once, when the activity is constructed, and then reused by every
     * tab listener and by applyTabTexts.
     */
    private val selectedTabColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))
    private val unselectedTabColor = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

    private val vehicleDetailsViewModel: VehicleListViewModel by viewModels()
    private val recallViewModel: RecallConfigViewModel by viewModels()

    /**
     * The same list object is handed to VehiclePagerAdapter, so adding to it changes the adapter's
     * count once notifyDataSetChanged is called.
     */
    var vehicleServices: ArrayList<VehiclesServices> =
        ArrayList<VehiclesServices>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVehicleInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // restartApp is called when the user id equals the DSADF value or the session is expired;
        // the rest of onCreate still runs after the call.
        if (appComponent.getUserId() == DSADF.dsadg("", "") || appComponent.isExpired()
        ) {
            restartApp()
        }
        binding.toolbar.root
            .setBackgroundColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).navigationBarColor)
        setupToolbar()
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Reassigned before the adapter is built, so the adapter receives this new list, not the
        // one from the field initializer.
        vehicleServices = ArrayList<VehiclesServices>()
        if (intent != null && intent.extras != null) {
            // The extra is cast straight to an array of VehiclesServices; a missing or differently
            // typed extra would fail here rather than yield an empty list.
            vehicleServices.addAll(
                intent.extras!!.getSerializable(DSADF.dsadg("", "")) as Array<VehiclesServices>
            )
            //Order alphabetical
            if (vehicleServices.size > 1) {
                // sortWith is stable, so services with equal service values keep their intent
                // order; one or zero entries skip the sort.
                vehicleServices.sortWith(compareBy<VehiclesServices> { it.service })
            }
            // Defaults to false when the extra is absent.
            startOnSecondTab = intent.extras!!.getBoolean(DSADF.dsadg("", ""), false)
        }

        val fragmentManager = supportFragmentManager
        pagerAdapter =
            VehiclePagerAdapter(
                fragmentManager,
                vehicleServices
            )

        // A single service needs no tab strip
        if (vehicleServices.size == 1) {
            findViewById<TabLayout?>(R.id.tabs)?.makeGone()
        }

        findViewById<ViewPager>(R.id.container)?.adapter = pagerAdapter
        // ViewPager keeps up to three pages on each side of the current one, so with four or fewer
        // pages no page fragment view is destroyed while swiping.
        binding.container.offscreenPageLimit = 3
        // Computed from the sorted list before any page is appended, so it describes only the
        // services from the intent.
        val isRecall = vehicleServices.any {
            it.service == DSADF.dsadg("", "")
        }
        // When first tab is hidden (false), first position, otherwise second position
        val firstTabVisible = vehicleServices.any {
            it.service == DSADF.dsadg("", "") || it.service == DSADF.dsadg("", "")
        }
        // Example: if any service matches one of the two values above, the second tab is index 1;
        // otherwise it is index 0 and the first-tab custom view below is skipped.
        val secondTabPosition = if (firstTabVisible) 1 else 0
        findViewById<TabLayout?>(R.id.tabs)?.apply {
            // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be set
            // after this call, not before.
            setupWithViewPager(binding.container)
            this.isTabIndicatorFullWidth = false
            setSelectedTabIndicatorColor(
                GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).primaryColor
            )
            // A null ripple colour turns off the touch ripple on the tabs.
            tabRippleColor = null
            if (secondTabPosition != 0) {
                // Starts in the selected colour because the pager is still on page 0 at this
                // point.
                getTabAt(0)?.setCustomView(R.layout.tab_custom_text)?.also {
                    it.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)?.apply {
                        this.setTextColor(selectedTabColor)
                        this.setText(
                            StringUtils.getStringfromJson(
                                DSADF.dsadg("", "")
                            )
                        )
                    }
                }
            }
            if (isRecall) {
                // Starts unselected; if the pager later moves to this page, the listener below
                // recolours it.
                getTabAt(secondTabPosition)?.setCustomView(R.layout.tab_custom_text)?.also {
                    val recallTabTitle =
                        it.customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)
                    recallTabTitle?.apply {
                        this.setTextColor(unselectedTabColor)
                        this.setText(
                            StringUtils.getStringfromJson(
                                DSADF.dsadg("", "")
                            )
                        )
                    }
                }
            }
            // Recolours titles, refreshes accessibility and sends analytics; tracking uses the
            // pager's currentItem rather than the tab's own position.
            this.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.apply {
                        customView?.findViewById<LocalizedTextView?>(R.id.tab_info_title)
                            ?.let {
                                it.setTextColor(selectedTabColor)
                            }
                        updateTabAccessibility(position)
                    }
                    trackTabSelection(binding.container.currentItem)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                    tab?.customView?.findViewById<LocalizedTextView?>(R.id.tab_info_title)
                        ?.let {
                            it.setTextColor(unselectedTabColor)
                        }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }
        // Jumps to page 1 only when the adapter does not have exactly one page and the intent
        // asked to start on the second tab.
        if (binding.container.adapter?.count != 1) {
            if (startOnSecondTab) {
                binding.container.currentItem = 1
            }
        }
        // Run directly for the starting page so the accessibility labels and the analytics event
        // exist even if no selection callback fires.
        updateTabAccessibility(binding.container.currentItem)
        trackTabSelection(binding.container.currentItem)
        lifecycleScope.launch {
            // Continues only when the recall config is enabled, the remote config boolean is false
            // and the vehicle view model says the recall check is not skipped; a null config stops
            // here.
            recallViewModel.awaitRecallConfig().takeIf {
                it?.isEnabled == true &&
                        Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")).not() &&
                        vehicleDetailsViewModel.isRecallCheckSkipped().not()
            }?.let {
                // The DAO read runs on the IO dispatcher, and the result is posted back to Main
                // because views and vehicleServices are touched.
                GlobalScope.launch(Dispatchers.IO) {
                    val syncData =
                        FcaApplication.service.recallDao.getSync(appComponent.getSelectedVehicle().vin)
                    // True only when a sync row exists and its recallDetails list is non-empty; a
                    // null row or null list counts as false.
                    val isAnyRecallAvailable = syncData?.recallDetails?.isNotEmpty() == true
                    GlobalScope.launch(Dispatchers.Main) {
                        if (isAnyRecallAvailable) {
                            // Captured before the page is added so the same page can be restored
                            // after notifyDataSetChanged.
                            val currentTabPosition = binding.container.currentItem
                            // The new service is appended after the sort, so it is always the last
                            // page, at index size - 1.
                            vehicleServices.add(
                                VehiclesServices(
                                    Service(
                                        false,
                                        true,
                                        DSADF.dsadg("", "")
                                    )
                                )
                            )
                            pagerAdapter?.notifyDataSetChanged()

                            // Arguments map as showFirstTab = firstTabVisible, showSecondTab =
                            // isRecall, isRecall = isAnyRecallAvailable (true here) and
                            // recallPosition = last index; for example, two intent services plus
                            // the appended one give recallPosition 2.
                            applyTabTexts(
                                firstTabVisible,
                                isRecall,
                                isAnyRecallAvailable,
                                vehicleServices.size - 1
                            )

                            findViewById<TabLayout?>(R.id.tabs)?.apply {
                                // A single intent service, whose strip was hidden earlier, now has
                                // two pages, so the strip is shown again.
                                if (vehicleServices.size > 1) {
                                    show()
                                } else {
                                    makeGone()
                                }
                            }
                            // With more than one page and the intent boolean set, the pager moves
                            // to the appended page; otherwise it returns to the captured position.
                            binding.container.currentItem =
                                (if (binding.container.adapter?.count !=
                                    1
                                ) {
                                    if (intent.extras!!.getBoolean(DSADF.dsadg("", ""), false)) {
                                        vehicleServices.size - 1
                                    } else {
                                        currentTabPosition
                                    }
                                } else {
                                    currentTabPosition
                                })
                        }
                    }
                }
            }
        }
    }

    private fun trackTabSelection(currentTabPosition: Int) {
        // stringMap is shared with other tracking calls, so it is cleared first to keep earlier
        // entries out of this event.
        if (stringMap.isNotEmpty())
            stringMap.clear()
        // Only positions 0 and 1 add a position entry; any later page sends the event without one.
        when (currentTabPosition) {
            0 -> {
                stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
            }
            1 -> {
                stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
            }
        }

        // Overrides the entry once when the activity was opened on the second tab
        if (startOnSecondTab) {
            stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
            startOnSecondTab = false
        }

        stringMap[DSADF.dsadg("", "")] = DSADF.dsadg("", "")
        // Sent with currentFragment so the event is tied to the visible fragment.
        AnalyticsTracker2.trackAction(
            this,
            currentFragment,
            DSADF.dsadg("", ""),
            stringMap
        )
    }

    private fun setupToolbar() {
        /* Get toolbar */
        val toolbar = findViewById<Toolbar?>(R.id.toolbar_main)
        setSupportActionBar(toolbar)

        // The title follows the vehicle list: the nickname when it is non-blank, otherwise the
        // model description; if no vehicle matches the selected VIN, the title becomes null.
        vehicleDetailsViewModel.vehicles.observe(this) { vehicles ->
            val currentVin = appComponent.getSelectedVehicle().vin
            val currentVehicle = vehicles.firstOrNull { vehicleDetails ->
                vehicleDetails.vehicle?.vin == currentVin
            }
            val vehicle = currentVehicle?.vehicle
            findViewById<LocalizedTextView>(R.id.toolbar_title).text =
                vehicle?.nickname?.takeIf { it.isNotBlank() } ?: vehicle?.modelDescription
        }

        /* Get left icon and setup */
        val ivLeftIcon = findViewById<View>(R.id.toolbar_back_arrow) as AppCompatImageView
        // The back arrow's spoken description is built from this text array by
        // setFormattedDescription.
        val msgs = ivLeftIcon.resources.getTextArray(R.array.V_VH_000)
        setFormattedDescription(ivLeftIcon, msgs)
        ivLeftIcon.show()
        ivLeftIcon.setOnClickListener {
            onBackPressed()
        }

        (findViewById<View>(R.id.toolbar_title) as LocalizedTextView).apply {
            // The title is hidden from accessibility, yet tapping it still goes back like the
            // arrow.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            show()
            setOnClickListener {
                onBackPressed()
            }
        }
        //Hide unwanted items (custom toolbar only have - back arrow and title)
        findViewById<View>(R.id.toolbar_ic_menu).makeGone()
        findViewById<View>(R.id.toolbar_garage_title_arrow).makeGone()
        findViewById<View>(R.id.toolbar_ic_notifications).makeGone()
        findViewById<View>(R.id.toolbar_garage_title_arrow).makeGone()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applied after super so the closing activity slides out to the right with no enter
        // animation.
        overridePendingTransition(R.anim.no_animation, R.anim.anim_slide_out_right)
    }

    /**
     * Called after a page is appended; setupWithViewPager rebuilds every tab from the adapter, so
     * each custom view, colour and title is set again here.
     */
    @SuppressLint("")
    fun applyTabTexts(
        showFirstTab: Boolean,
        showSecondTab: Boolean,
        isRecall: Boolean,
        recallPosition: Int
    ) {
        findViewById<TabLayout?>(R.id.tabs)?.apply {
            setupWithViewPager(binding.container)
            findViewById<TabLayout?>(R.id.tabs)?.apply {
                this.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.apply {
                            customView?.findViewById<LocalizedTextView?>(R.id.tab_info_title)
                                ?.let {
                                    it.setTextColor(selectedTabColor)
                                }
                            updateTabAccessibility(position)
                        }
                        trackTabSelection(binding.container.currentItem)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.customView?.findViewById<LocalizedTextView?>(R.id.tab_info_title)
                            ?.let {
                                it.setTextColor(unselectedTabColor)
                            }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }

            // The container description is applied to the tab's current custom view before
            // setCustomView replaces it with a fresh layout.
            if (showFirstTab) {
                getTabAt(0)?.apply {
                    customView?.findViewById<LinearLayout>(R.id.tab_info_container)
                        ?.let { tabContainer ->
                            val vehicleInfoChildrenTabDescription =
                                resources.getTextArray(R.array.V_M_005)
                            setFormattedDescription(
                                tabContainer,
                                vehicleInfoChildrenTabDescription
                            )
                        }
                    setCustomView(R.layout.tab_custom_text)
                    val tabTextView =
                        customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)
                    tabTextView?.let {
                        // The colour follows the tab's live selection state, since the pager may
                        // already be on this tab.
                        if (isSelected) {
                            it.setTextColor(selectedTabColor)
                        } else {
                            it.setTextColor(unselectedTabColor)
                        }
                        it.setText(
                            StringUtils.getStringfromJson(
                                DSADF.dsadg("", "")
                            )
                        )
                    }
                }
            }

            if (showSecondTab) {
                // Example: with the first tab shown this tab is index 1, otherwise index 0.
                val recallTabPosition = if (showFirstTab) 1 else 0
                getTabAt(recallTabPosition)?.apply {
                    customView?.findViewById<LinearLayout>(R.id.tab_info_container)
                        ?.let { tabContainer ->
                            val recallChildrenTabDescription =
                                resources.getTextArray(R.array.V_M_006)
                            setFormattedDescription(
                                tabContainer,
                                recallChildrenTabDescription
                            )
                        }
                    setCustomView(R.layout.tab_custom_text)
                    val tabTextView =
                        customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)
                    tabTextView?.let {
                        if (isSelected) {
                            it.setTextColor(selectedTabColor)
                        } else {
                            it.setTextColor(unselectedTabColor)
                        }
                        it.setText(
                            StringUtils.getStringfromJson(
                                DSADF.dsadg("", "")
                            )
                        )
                    }
                }
            }
            // The recall tab is addressed by its explicit index, and its title is uppercased with
            // the locale from resolveLocale.
            if (isRecall) {
                getTabAt(recallPosition)?.apply {
                    setCustomView(R.layout.tab_custom_text)
                    val recallTabTitle =
                        customView?.findViewById<LocalizedTextView>(R.id.tab_info_title)
                    recallTabTitle?.let {
                        if (isSelected) {
                            it.setTextColor(selectedTabColor)
                        } else {
                            it.setTextColor(unselectedTabColor)
                        }
                        it.setText(
                            DSADF.dsadg("", "").lookupString()
                                .uppercase(
                                    resolveLocale(DSADF.dsadg("", ""))
                                )
                        )
                    }
                }
            }
        }
        // Refreshed after the rebuild so the new tabs get the accessibility flags and labels for
        // the current page.
        updateTabAccessibility(binding.container.currentItem)
    }

    /**
     * Targets the last tab; with an empty list the index is -1, getTabAt returns null and nothing
     * changes.
     */
    fun setNotificationDotVisible(visible: Boolean) {
        findViewById<TabLayout?>(R.id.tabs)?.getTabAt(vehicleServices.size - 1)?.customView
            ?.findViewById<ImageView>(R.id.notification_dot)
            ?.setGoneIf(!visible)
    }

    @SuppressLint("CutPasteId")
    private fun updateTabAccessibility(selectedTabPosition: Int) {
        // With no adapter the count is 0 and the loop does nothing.
        val tabCount = binding.container.adapter?.count ?: 0

        for (i in 0 until tabCount) {
            // The selected tab is hidden from accessibility, and every other tab is exposed.
            if (i == selectedTabPosition) {
                findViewById<TabLayout?>(R.id.tabs)?.getTabAt(i)?.view?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                findViewById<TabLayout?>(R.id.tabs)?.getTabAt(i)?.customView?.findViewById<LinearLayout>(
                    R.id.tab_info_container
                )?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                findViewById<TabLayout?>(R.id.tabs)?.getTabAt(i)?.view?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                findViewById<TabLayout?>(R.id.tabs)?.getTabAt(i)?.customView?.findViewById<LinearLayout>(
                    R.id.tab_info_container
                )?.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                // Only unselected tabs at positions 0 and 1 get a spoken label; later positions
                // get just the flag.
                when (i) {
                    0 -> {
                        findViewById<TabLayout?>(R.id.tabs)?.getTabAt(i)?.customView?.findViewById<LinearLayout>(
                            R.id.tab_info_container
                        )?.let { tabContainer ->
                            val labelTitle =
                                this@VehicleInfoActivity.resources.getTextArray(R.array.V_VH_001)
                            setFormattedDescription(
                                tabContainer,
                                labelTitle
                            )
                        }
                    }
                    1 -> {
                        findViewById<TabLayout?>(R.id.tabs)?.getTabAt(i)?.customView?.findViewById<LinearLayout>(
                            R.id.tab_info_container
                        )?.let { tabContainer ->
                            val labelTitle =
                                this@VehicleInfoActivity.resources.getTextArray(R.array.V_VI_001)
                            setFormattedDescription(
                                tabContainer,
                                labelTitle
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * FragmentPagerAdapter keeps fragments by position, so getItem runs only when no fragment
     * exists yet for that position; after an append only the new last page is created.
     */
    inner class VehiclePagerAdapter(
        fm: FragmentManager,
        var services: ArrayList<VehiclesServices>
    ) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): BaseLoginFragment {
            return when (services[position].service) {
                DSADF.dsadg("", "") -> RecallListFragment.create()
                // Both values map to VehicleInfoFragment; any service matching neither this nor
                // the first value gets VehicleHealthFragment.
                DSADF.dsadg("", ""), DSADF.dsadg("", "") -> VehicleInfoFragment()
                else -> VehicleHealthFragment()
            }
        }

        override fun getCount(): Int {
            // Read live from the shared list, so an appended service shows up once
            // notifyDataSetChanged is called.
            return services.size
        }
    }

    override fun onPinReceived(pin: String, fragment: String?) {
        // The fragment is looked up by class name when one is given, otherwise the current
        // fragment is used.
        val currentFrag = fragment?.let {
            findFragmentByClassName(it)
        } ?: currentFragment
        if (currentFrag is VehicleInfoFragment) {
            Logger.appendLog(
                "Pin Authenticate flow: " + VehicleInfoActivity::class.java.simpleName + "  : " +
                        "onPinReceived() - VehicleInfoFragment - ${VehicleInfoActivity::class.java.simpleName}"
            )
            // Only a VehicleInfoFragment gets the PIN through forwardPhevCommand; every other
            // fragment falls through to the superclass handling.
            currentFrag.forwardPhevCommand(pin)
        } else {
            Logger.appendLog(
                "Pin Authenticate flow: " + VehicleInfoActivity::class.java.simpleName + "  : " +
                        "onPinReceived() - ${VehicleInfoActivity::class.java.simpleName}"
            )
            super.onPinReceived(pin, fragment)
        }
    }

    companion object
}
