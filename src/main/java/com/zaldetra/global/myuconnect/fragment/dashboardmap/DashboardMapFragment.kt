/*
 * Runs a dashboard card that pages between a vehicle-location view and a routing view, and keeps
 * the card's controls, height and loading flag in step with the selected vehicle. Setup in
 * onViewCreated builds the pager from the view model's page list, then re-applies privacy mode and
 * refreshes the last known location each time the vehicle's privacy mode changes. Location data
 * flows from the vehicle data cache through fetchLastKnownLocation into updateLocation, which
 * writes the selected vehicle's location. Remote-command progress arrives from PIN events,
 * activity results and push notifications, and each one writes a single process-wide pending flag
 * in the companion.
 */
package com.zaldetra.global.myuconnect.fragment.dashboardmap

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asFlow
import app.data.repository.Resource
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.annotation.SuppressLint
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.dialog.DialogHelper
import app.util2.VehicleMapUtils
import app.util2.handleFingerprintError
import app.util2.setVisible
import app.ui.base.BaseLoginFragment
import app.dashboard.location.DashboardLocationFragment
import app.dashboard.location.TorreRelFragment
import app.util.dpToPxCeil
import app.util.getStatusMessage
import app.torrerel.viewmodel.TorreRelViewModel as DashboardMapViewModel
import app.torrerel.viewmodel.TorreRelViewModel.RoutingUiState
import com.fca.myconnect.utils.PrivacyMode
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.TorreRelActivity
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.TopolinoMapActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.application.SeapWrapper
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardMapBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.event.PinEvent
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import kotlin.coroutines.resume

class DashboardMapFragment : BaseLoginFragment() {

    /**
     * Holds process-wide state, so every instance of the fragment and every caller reads and
     * writes the same flags and maps.
     */
    companion object {
        @JvmStatic
        private var pending = false

        @JvmStatic
        private var locationPending = false

        @JvmStatic
        fun isPending(): Boolean {
            return pending
        }

        @JvmStatic
        fun setLoading(value: Boolean) {
            pending = value
        }

        /** The car's remote action (the pending request shown as loading) is under way: the same flag as [isPending]. */
        @JvmStatic
        var isCarActive: Boolean
            get() = pending
            set(value) {
                pending = value
            }

        @JvmStatic
        fun isLocationPending(): Boolean {
            return locationPending
        }

        @JvmStatic
        fun setLocationPending(value: Boolean) {
            locationPending = value
        }

        /** The map's remote controls take taps again (true), or wait while a remote operation runs (false). */
        @JvmStatic
        fun setControlsEnabled(enabled: Boolean) {
            pending = !enabled
        }

        /** Whether [vin]'s privacy is on (privacy mode active, or the Brimeno flight mode), following the stored vehicles. */
        @JvmStatic
        fun observePrivacyMode(vin: String): LiveData<Boolean> =
            FcaApplication.service.observeVehicleDetails().map { list ->
                VehicleMapUtils.isPrivacyActive(list.firstOrNull { it.vehicle.vin == vin }?.vehicle)
            }
        /**
         * Converted from dp once, when the companion is first used, and picked by
         * observePagerHeight: 64 dp in privacy mode, 128 dp when routing is unavailable, 256 dp
         * otherwise.
         */
        private val compactPagerHeight: Int = dpToPxCeil(128)
        private val fullPagerHeight: Int = dpToPxCeil(256)
        private val minPagerHeight: Int = dpToPxCeil(64)

        /**
         * Per-VIN loading LiveData, created on first request by getLoadingLiveData, so repeated
         * calls for one VIN return the same instance.
         */
        private val loadingLiveDataByVin = HashMap<String, MutableLiveData<Boolean>>()
        private val pendingByVin = HashMap<String, Boolean>()

        val isLoadingDataMap: HashMap<String, MutableLiveData<Boolean>>
            get() = loadingLiveDataByVin

        /**
         * For a VIN with no entry, it stores a new empty MutableLiveData before returning it, so
         * later callers observe the same object.
         */
        fun getLoadingLiveData(vin: String): MutableLiveData<Boolean> {
            var liveData = isLoadingDataMap[vin]
            if (liveData == null) {
                liveData = MutableLiveData()
                isLoadingDataMap[vin] = liveData
            }
            return liveData
        }

        val pendingStateMap: HashMap<String, Boolean>
            get() = pendingByVin

        // The fragment's private parts in the static form its page observers reach them by.
        fun getPagerAdapter(fragment: DashboardMapFragment): PagerAdapter = fragment.pagerAdapter

        /**
         * The binding getter throws while the view is absent, that is, before onCreateView or
         * after onDestroyView.
         */
        fun getBindingOf(fragment: DashboardMapFragment): FragmentDashboardMapBinding = fragment.binding

        fun getViewModelOf(fragment: DashboardMapFragment): DashboardMapViewModel = fragment.viewModel

        suspend fun observeViewModelStateFrom(fragment: DashboardMapFragment) = fragment.observeViewModelState()

        /** The routing page's section: its title, address and loading state follow the view model while the page shows. */
        suspend fun runInCoroutineScopeFrom(fragment: DashboardMapFragment) = coroutineScope {
            // coroutineScope waits for the children that start() launches, and those collect
            // LiveData flows with no end, so this call suspends until its caller is cancelled.
            MapSectionSetup(fragment).start(this)
        }

        suspend fun refreshVehicleDataFrom(fragment: DashboardMapFragment, hasChanged: Boolean, refreshCache: Boolean) =
            fragment.refreshVehicleData(hasChanged, refreshCache)

        fun updateControlVisibilityFrom(fragment: DashboardMapFragment) = fragment.updateControlVisibility()

        fun isLocationAvailableFrom(fragment: DashboardMapFragment): Boolean = fragment.isLocationAvailable
    }
    private class MapSectionSetup(private val fragment: DashboardMapFragment) {
        /**
         * The Job returned is the second launch, the loading collector, because it is the last
         * expression inside with.
         */
        fun start(scope: CoroutineScope): Job = with(fragment.binding) {
            sectionTitleTv.setText(lookupString(DSADF.dsadg("", "")))
            sectionSubtitleTv.setText(lookupString(DSADF.dsadg("", "")))

            reloadIv.setFormattedDescription(fragment.resources.getTextArray(R.array.V_L_003))
            fragment.updateControlVisibility()

            // Hidden up front; the loading collector below shows it again only while a routing
            // request runs.
            progressView.makeGone()

            scope.launch {
                fragment.viewModel.torreRel.asFlow().collect { routing ->
                    sectionInfoTv.setText(routing?.toAddress ?: DSADF.dsadg("", ""))
                }
            }

            // Toggles the progress indicator and the reload button with the loading state
            scope.launch {
                fragment.viewModel.routingInProgressLive.asFlow().collect { isLoading ->
                    progressView.setGoneIf(!isLoading)
                    reloadIv.setInvisibleIf(isLoading)
                }
            }
        }
    }

    /**
     * Adapts a Resource callback to a suspended caller: success with data resumes with that data,
     * error resumes with null, and any other status leaves the continuation waiting for a later
     * call.
     */
    private class LocationResultCallback(
        private val continuation: CancellableContinuation<LastKnownLocation?>
    ) : Function1<Resource<LastKnownLocation>, Unit> {
        override fun invoke(resource: Resource<LastKnownLocation>) {
            if (resource.status == Resource.Status.SUCCESS && resource.data != null) {
                continuation.resumeWith(Result.success(resource.data))
            } else if (resource.status == Resource.Status.ERROR) {
                continuation.resumeWith(Result.success(null))
            }
        }
    }

    /**
     * Uses the owner's default factory when that owner has one, and the fragment's default factory
     * otherwise; reading ownerDelegate.value forces the lazy owner to resolve.
     */
    private class DefaultFactoryProducer(
        private val fragment: Fragment,
        private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
    ) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            val owner = ownerDelegate.value
            val stackHost = (owner as? HasDefaultViewModelProviderFactory)
            return stackHost?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
    }

    private class LocationUpdateTask(
        private val forceIfWifiSocketMap: Boolean,
        private val fragment: DashboardMapFragment,
        private val forceUpdate: Boolean
    ) {
        /**
         * With the flag set, the stored location is cleared without any fetch; otherwise a fetched
         * location whose timestamp is null is passed on as null, and updateLocation then only
         * reposts the loading flag.
         */
        suspend fun execute() {
            if (forceIfWifiSocketMap) {
                setLocationPending(false)
                fragment.postLoading(isPending())
                fragment.updateLocation(null, true)
            } else {
                val lastKnownLocation = fragment.fetchLastKnownLocation(forceUpdate)
                val timeStamp = lastKnownLocation?.timeStamp

                if (timeStamp == null) {
                    fragment.updateLocation(null, forceIfWifiSocketMap)
                } else {
                    fragment.updateLocation(lastKnownLocation, forceIfWifiSocketMap)
                }
            }
        }
    }
    private var _binding: FragmentDashboardMapBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!
    private lateinit var pagerAdapter: PagerAdapter
    private val viewModel: DashboardMapViewModel by viewModels()

    @SuppressLint("")
    private suspend fun observeViewModelState() {
        val currentBinding = binding
        viewModel.uiStateLive.asFlow().collect { state ->
            currentBinding.pager.isUserInputEnabled = state !is RoutingUiState.PrivacyModeOn
            updateControlVisibility()
        }
    }

    @SuppressLint("")
    private suspend fun startLocationRefresh(): Job = coroutineScope {
        launch {
            refreshVehicleData(hasChanged = false, refreshCache = true)
        }
    }

    private var locationJob: Job? = null
    /**
     * Cancels the job in progress first, so page changes in quick succession never leave two
     * collectors running together.
     */
    private fun setLocationJob(job: Job) {
        locationJob?.cancel()
        locationJob = job
    }

    private fun observePagerHeight() {
        // Reassigning layoutParams makes the pager lay itself out again at the new height; only
        // editing the returned object would not.
        viewModel.uiStateLive.observe(viewLifecycleOwner) { state ->
            val params = binding.pager.layoutParams

            params.height = when (state) {
                is RoutingUiState.PrivacyModeOn -> minPagerHeight
                RoutingUiState.Unavailable -> compactPagerHeight
                else -> fullPagerHeight
            }

            binding.pager.layoutParams = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupPager sets the lateinit pagerAdapter, which the click handlers and the page
        // callback read later.
        setupPager()
        setupReloadButton()
        observePagerHeight()
        observeNotifications()
        viewLifecycleOwner.lifecycleScope.launch {
            // Nulls and repeated privacy modes are filtered out, so the refresh below runs only
            // when the mode really changes; collectLatest cancels an unfinished refresh when a
            // newer mode arrives.
            viewModel.vehicleDetailsLiveData.asFlow().map { it?.vehicle }.filterNotNull().map { it.privacyMode }
                .distinctUntilChanged()
                .collectLatest { privacyMode ->
                    applyPrivacyMode(privacyMode)
                    startLocationRefresh()
                }
        }
    }

    override fun onDestroyView() {
        // Done before _binding is cleared, because the binding getter throws once it is null.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
        _binding = null
    }

    private fun setupReloadButton() {
        binding.reloadIv.setOnClickListener {
            // getOrNull makes a tap on an empty or shorter page list a no-op instead of throwing.
            when (pagerAdapter.fragmentClasses.getOrNull(binding.pager.currentItem)) {
                DashboardLocationFragment::class.java -> openServiceDialog()

                TorreRelFragment::class.java -> viewModel.requestTorreRel()

                else -> Unit
            }
        }
    }

    /**
     * The reload button and its divider show only when isLocationAvailable is true.
     */
    private fun updateControlVisibility() {
        binding.reloadIv.setVisible(isLocationAvailable)
        binding.divider.setVisible(isLocationAvailable)
    }

    /**
     * onPageSelected passes isLocationAvailable here, so when location is available the header is
     * not clickable and shows the V_PM_011 text; otherwise it opens a map screen on tap.
     */
    private fun updateHeaderButton(vfOrCluster: Boolean) {
        with(binding.headerBtn) {
            val servicesParam = if (vfOrCluster) R.array.V_PM_011 else R.array.V_L_000
            isClickable = !vfOrCluster

            setFormattedDescription(resources.getTextArray(servicesParam))

            if (!vfOrCluster) setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.DASHBOARD_CARD_LOCATION_VF_CLICK,
                    label = DSADF.dsadg("", "")
                )
                SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
                val activityClass =
                    if (appSettings.selectedVehicle.isPIMSVehicle) TopolinoMapActivity::class.java
                    else VehicleFinderMapActivity::class.java

                startActivity(Intent(hostActivity, activityClass))
            }
        }

        binding.vehicleInfoConstraintLayout.setOnClickListener {
            when (pagerAdapter.fragmentClasses.getOrNull(binding.pager.currentItem)) {
                DashboardLocationFragment::class.java -> {
                    SeapWrapper.generateSeapEvent(DSADF.dsadg("", ""))
                    val activityClass =
                        if (appSettings.selectedVehicle.isPIMSVehicle) TopolinoMapActivity::class.java
                        else VehicleFinderMapActivity::class.java
                    startActivity(Intent(hostActivity, activityClass))
                }

                TorreRelFragment::class.java -> {
                    val intent = Intent(hostActivity, TorreRelActivity::class.java)
                    // Request code 1000 is matched in onActivityResult, which shows an error
                    // banner when the result carries the flag set.
                    startActivityForResult(intent, 1000)
                }

                else -> Unit
            }
        }
    }

    private fun setupPager() = with(binding) {
        pagerAdapter = PagerAdapter(this@DashboardMapFragment)
        pager.registerOnPageChangeCallback(pageChangeCallback)

        // Each new page list rebuilds the adapter and tabs.
        viewModel.fragmentsLive.observe(viewLifecycleOwner) { items ->
            pager.setupTabs(items)
        }
    }

    private fun ViewPager2.setupTabs(items: List<Class<out Fragment>>) {
        pagerAdapter.fragmentClasses = items

        adapter = pagerAdapter

        // The configuration lambda sets nothing, so tabs carry no text and only mark the page
        // position.
        TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ -> }.attach()

        // With one page or none, the tab strip is hidden.
        binding.tabLayout.setGoneIf(items.size <= 1)
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // launchWhenCreated holds the block back while the view lifecycle is below CREATED;
            // the block ends in observeViewModelState, which keeps this job alive until the next
            // page change replaces it.
            setLocationJob(viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                updateControlVisibility()
                updateHeaderButton(isLocationAvailable)
                observeViewModelState()
            })
        }
    }

    private fun openServiceDialog() {
        hostActivity.trackClick(
            TrackedClickType.DASHBOARD_CARD_LOCATION_VF_CLICK,
            label = DSADF.dsadg("", "")
        )

        // Takes the first service matching either name; if the vehicle has neither, the tap does
        // nothing.
        appSettings.selectedVehicle.services.find { it.service == DSADF.dsadg("", "") || it.service == DSADF.dsadg("", "") }
            ?.let {
                hostActivity.startPinForServices(it, null, fragment = this@DashboardMapFragment)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK && data?.getBooleanExtra(DSADF.dsadg("", ""), false) == true)
            DialogHelper.showBanner(
                manager = hostActivity.supportFragmentManager,
                type = BannerType.ERROR,
                title = lookupString(DSADF.dsadg("", "")),
                subtitle = lookupString(DSADF.dsadg("", ""))
            )

        // Request code 100 must carry a VehiclesServices extra, or the cast throws. For the two
        // matching services, a cancelled PIN entry turns loading off and any other result turns it
        // on.
        if (data != null && requestCode == 100) {
            val pinModel: VehiclesServices =
                data.getSerializableExtra(DSADF.dsadg("", "")) as VehiclesServices
            if (pinModel.service == DSADF.dsadg("", "") || pinModel.service == DSADF.dsadg("", "")) {
                if (resultCode == RESULT_CANCELED) {
                    postLoading(false)
                } else {
                    postLoading(true)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PinEvent) {
        // For another vehicle, a matching service still turns loading on, and the event is then
        // dropped with no PIN handling.
        if (event.vin != appSettings.selectedVehicle.vin) {
            if (event.vehiclesServices?.service == DSADF.dsadg("", "") || event.vehiclesServices?.service == DSADF.dsadg("", "")) postLoading(true)
            return
        }
        val isMatchingService = event.vehiclesServices?.service == DSADF.dsadg("", "") || event.vehiclesServices?.service == DSADF.dsadg("", "")
        when {
            isMatchingService -> {
                postLoading(true)
                if (event.fromFingerprint && (
                            event.error == DSADF.dsadg("", "") || event.error == DSADF.dsadg("", ""))
                ) {
                    hostActivity.handleFingerprintError()
                }

                // The first error value leaves loading on; the other branches turn it off and
                // reopen the PIN flow, one passing event.extra as the new token and the other
                // passing fromFingerprint.
                when (event.error) {
                    DSADF.dsadg("", "") -> Unit

                    DSADF.dsadg("", "") -> {
                        postLoading(false)
                        hostActivity.startPinForServices(
                            event.vehiclesServices,
                            null,
                            DSADF.dsadg("", ""),
                            newToken = event.extra,
                            fragment = this
                        )
                    }

                    else -> {
                        postLoading(false)
                        hostActivity.startPinForServices(
                            event.vehiclesServices,
                            null,
                            DSADF.dsadg("", ""),
                            event.fromFingerprint,
                            fragment = this
                        )
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The guard skips a second registration, which EventBus rejects for a subscriber already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Only writes the shared flag; no view is updated here.
     */
    private fun postLoading(isVisible: Boolean) = setLoading(isVisible)

    private fun observeNotifications() {
        viewModel.notificationData.observe(viewLifecycleOwner) { data ->
            onNotificationReceived(data)
        }
    }

    private fun onNotificationReceived(data: NotificationData?) {
        val eventName = data?.eventName
        if (data != null && eventName != null) {
            // Handles only the two event names, and only for the VIN loaded in the view model;
            // everything else is ignored.
            if ((eventName == DSADF.dsadg("", "") || eventName == DSADF.dsadg("", "")) && data.vin == (viewModel.vehicleDetailsLiveData.value)?.vehicle?.vin) {
                // Only a correlation ID this app is waiting on gets a final outcome; it is removed
                // afterwards, so a repeat notification with the same ID falls to the else branch.
                if (appSettings.pendingCorrelationIds.contains(data.correlationId)) {
                    // The status falls back to the response field when status is absent; Locale.US
                    // keeps the upper-casing from changing with the device language.
                    when (val status = data.notification?.data?.status?.uppercase(Locale.US) ?: data.notification?.data?.response?.uppercase(
                        Locale.US
                    )
                    ) {
                        DSADF.dsadg("", "") -> {
                            hostActivity.trackAction(
                                eventName,
                                status,
                                data.notification?.data?.notificationId
                            )
                            viewLifecycleOwner.lifecycleScope.launch {
                                // On this outcome the location is fetched again with refreshCache
                                // set, so the card shows the new position.
                                startLocationRefresh()
                            }
                            postLoading(false)
                        }

                        DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                            val title =
                                if (data.notification?.data?.status == DSADF.dsadg("", "")) lookupString(DSADF.dsadg("", ""))
                                else lookupString(DSADF.dsadg("", ""))
                            DialogHelper.showBanner(
                                manager = hostActivity.supportFragmentManager,
                                type = BannerType.ALERT,
                                title = title,
                                subtitle = lookupString(DSADF.dsadg("", ""))
                            )
                            postLoading(false)
                        }

                        DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                            alertNotification(
                                data = data,
                                eventName = eventName,
                                status = status,
                                bannerType = BannerType.ERROR,
                                titleKey = DSADF.dsadg("", "")
                            )
                        }

                        else -> {
                            alertNotification(data, eventName, status, BannerType.ALERT, DSADF.dsadg("", ""))
                        }
                    }

                    appSettings.onRequestCompleted(eventName, data.correlationId)
                    appSettings.pendingCorrelationIds.remove(data.correlationId)
                } else {
                    // For an ID not awaited, two response values turn loading off; any other keeps
                    // the current flag.
                    if (data.notification?.data?.response.equals(DSADF.dsadg("", "")) || data.notification?.data?.response.equals(DSADF.dsadg("", ""))) {
                        postLoading(false)
                    } else {
                        postLoading(isPending())
                    }
                }
            }
        }
    }

    /**
     * Tracks the action, shows a banner whose subtitle comes from the event and status, and always
     * clears loading.
     */
    private fun alertNotification(
        data: NotificationData,
        eventName: String,
        status: String?,
        bannerType: BannerType,
        titleKey: String
    ) {
        hostActivity.trackAction(eventName, status, data.notification?.data?.notificationId)

        DialogHelper.showBanner(
            manager = hostActivity.supportFragmentManager,
            type = bannerType,
            title = lookupString(titleKey),
            subtitle = getStatusMessage(eventName, status),
        )
        postLoading(false)
    }

    private suspend fun refreshVehicleData(
        hasChanged: Boolean,
        refreshCache: Boolean
    ) {
        // Runs on the IO dispatcher, so updateLocation, and through it setLoading, runs off the
        // main thread here.
        withContext(Dispatchers.IO) {
            val lastLocation = fetchLastKnownLocation(refreshCache = refreshCache)
            updateLocation(lastLocation, hasChanged)
        }
    }

    private suspend fun fetchLastKnownLocation(refreshCache: Boolean): LastKnownLocation? {
        // Suspends until the cache's callback runs, resuming with its location argument; the
        // callback's first argument is ignored.
        return suspendCancellableCoroutine { continuation ->
            FcaApplication.mCacheVehicleData.triggerRefresh(
                appSettings.session,
                appSettings.selectedVehicle.vin,
                refreshCache,
                appSettings.selectedVehicle.isPIMSVehicle
            ) { _, location ->
                continuation.resume(location)
            }
        }
    }

    private fun updateLocation(lastKnownLocation: LastKnownLocation?, privacyModeOn: Boolean) {
        // A present timestamp wins over privacy mode: a location with timestamp 1700 is stored
        // even when privacyModeOn is true, while a timestamp of 0 with privacy off stores nothing
        // and leaves the old location in place.
        when {
            // If location is available, update it
            lastKnownLocation?.timeStamp != null && lastKnownLocation.timeStamp != 0L -> {
                appSettings.selectedVehicle.location = LastLocationResponse(lastKnownLocation)
            }
            // If privacy mode is on, clear the location data
            privacyModeOn -> {
                appSettings.selectedVehicle.location = null
            }
        }

        // Reposts the current flag whichever branch ran, even when neither matched.
        postLoading(isPending())
    }

    override fun onResume() {
        super.onResume()
        postLoading(isPending())
        FcaApplication.mCacheVehicleData.cache(appSettings.selectedVehicle.vin)
            .observe(viewLifecycleOwner) { value ->
                value?.let { cachedData ->
                    val privacyModeOn = appSettings.selectedVehicle.privacyMode == PrivacyMode.ACTIVE
                    // With privacy mode active, cached data is never applied; the location is
                    // cleared instead.
                    if (privacyModeOn) {
                        updateLocation(null, privacyModeOn) // Force clear location in PM
                        return@let
                    }
                    // The VIN check ignores case, so cached data for the same VIN written in
                    // another case is still applied.
                    if (cachedData.vin.equals(appSettings.selectedVehicle.vin, ignoreCase = true)) {
                        cachedData.timeStamp
                        updateLocation(cachedData, privacyModeOn)
                    }
                }
            }
    }

    /**
     * Public wrappers that let callers outside the class reach private members.
     */
    fun getBindingOf(): FragmentDashboardMapBinding = binding

    fun applyHeaderState(vfOrCluster: Boolean) = updateHeaderButton(vfOrCluster)

    fun applyPrivacyModeFrom(privacyMode: PrivacyMode?) = applyPrivacyMode(privacyMode)

    suspend fun refreshVehicleDataFrom(hasChanged: Boolean, refreshCache: Boolean) = refreshVehicleData(hasChanged, refreshCache)

    /**
     * True only when the sdp value differs from one fixed value, the vehicle does not have all
     * VF_B services, and it is not an isPIMSVehicle vehicle.
     */
    private val isLocationAvailable
        get() = (appSettings.selectedVehicle.sdp != DSADF.dsadg("", "")) && !VehicleMapUtils.hasAllServices(
            appSettings.selectedVehicle, VehicleServiceType.VF_B
        ) && !appSettings.selectedVehicle.isPIMSVehicle

    private fun applyPrivacyMode(privacyMode: PrivacyMode?) {
        // The privacy mode is stored on the selected vehicle first, whether or not any navigation
        // follows.
        appSettings.selectedVehicle.privacyMode = privacyMode

        // Assumes the host is MainActivity, as the casts throw otherwise. hasPendingNavigation is
        // cleared only when the navigation target matches one of the two values; the second also
        // forwards a serializable extra from the host's intent.
        if ((hostActivity as MainActivity).hasPendingNavigation) {
            if ((hostActivity as MainActivity).getNavigationTarget((hostActivity as MainActivity).intent) != null) {
                if ((hostActivity as MainActivity).getNavigationTarget((hostActivity as MainActivity).intent) == DSADF.dsadg("", "")) {
                    val i = Intent(hostActivity, VehicleFinderMapActivity::class.java)
                    startActivity(i)
                    (hostActivity as MainActivity).hasPendingNavigation = false
                    return
                }
            }

            if ((hostActivity as MainActivity).getNavigationTarget((hostActivity as MainActivity).intent) != null) {
                if ((hostActivity as MainActivity).getNavigationTarget((hostActivity as MainActivity).intent) == DSADF.dsadg("", "")) {
                    val i = Intent(hostActivity, VehicleFinderMapActivity::class.java)

                    i.putExtra(
                        DSADF.dsadg("", ""),
                        (hostActivity as MainActivity).intent.extras?.getSerializable(
                            DSADF.dsadg("", ""),
                        ),
                    )
                    startActivity(i)
                    (hostActivity as MainActivity).hasPendingNavigation = false
                }
            }
        }
    }

    /**
     * Pages are classes, not instances, so the list can change and the adapter creates fragments
     * only when a page is needed.
     */
    class PagerAdapter(fragment: Fragment, var fragmentClasses: List<Class<out Fragment>> = emptyList()) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragmentClasses.size

        override fun createFragment(position: Int): Fragment {
            val clazz = fragmentClasses[position]
            // Created by reflection, so each page class needs a public no-argument constructor.
            return clazz.newInstance()
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Disables nested scrolling on the pager's inner RecyclerView, so it takes no part in
            // nested scrolling with parent views.
            recyclerView.isNestedScrollingEnabled = false
        }
    }

}
