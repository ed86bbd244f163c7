/*
 * Shows one vehicle, chosen by the VIN in the fragment's arguments, as a column of cards: image
 * and VIN, nickname, emergency contact, units, TAN suppressor, activation status, head unit,
 * dealer, privacy, OTA history and others. onCreate stores the VIN in the companion's shared
 * savedVin and looks the vehicle up on a background thread, posting it to vehicleLiveData.
 * onViewCreated wires each card and observes that LiveData and the activity-scoped view models to
 * show, hide and fill the cards. Nickname and preference edits return Resource statuses that
 * switch a card between loading, view and edit states and raise banners through UiMessages, which
 * hands them to DialogHelper.
 */
package app.poi.detail

import app.ui.adapter.SettingsUnitAdapter
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyVehicleState
import app.data.repository.Resource
import app.util2.setFormattedDescription as applyAccessibilityTexts
import app.poi.detail.observeDigitalKeyState as collectDigitalKeyState
import app.util2.goneIf
import app.util2.hideKeyboard
import app.util2.hasText as hasValue
import app.util2.hasServices as isVehicleServiceEnabled
import app.util2.loadImage
import app.util2.lookupString as localized
import app.util2.makeGone
import app.util2.hide as makeInvisible
import app.util2.makeVisible
import app.util2.getColorCompat as resolveColor
import app.util2.visibleIf
import app.ui.base.BaseLoginFragment
import app.client.android.core.fragment.headunit.HeadunitFragment
import app.client.android.core.fragment.subscription.SubscriptionPaymentFragment
import app.network.request.ServiceSchedulerApi
import app.network.request.UserSession
import app.dialog.DialogHelper
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.AppUtils
import app.pims.bridge.AppDemoHandlerImpl
import app.client.android.core.util.EnrollmentDefaults
import app.util.GraphicStyles
import app.util.getDrawableSafe
import app.util.UnitConverter
import app.util.DebouncedClickListener as SafeClickListener
import com.zaldetra.global.myuconnect.data.local.UnitPreferences
import app.vehicle.viewmodel.VehicleViewModel as AccountViewModel
import app.vehicle.viewmodel.ConsentViewModel as SettingsViewModel
import app.client.android.core.viewmodel.headunit.HeadunitViewModel
import app.client.android.core.viewmodel.notification.settings.NotificationViewModel
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.fca.myconnect.utils.vehicleNicknameRX
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.DigitalKeyActivity
import com.zaldetra.global.myuconnect.activity.RTNActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.pendingactions.ConnectedTermsStatus
import com.zaldetra.global.myuconnect.databinding.FragmentVehiclesDetailBinding
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.WebViewFragment
import com.zaldetra.global.myuconnect.model.Banner
import com.zaldetra.global.myuconnect.model.EmergencyContactResponse
import com.zaldetra.global.myuconnect.model.GetPreferencesResponse
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.OTAHistoryURLResponse
import com.zaldetra.global.myuconnect.model.SuppressionStatus
import com.zaldetra.global.myuconnect.model.TanStatusResponse
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Registered as the unit list's listener, so choosing a unit in SettingsUnitAdapter calls back
 * into onUnitChanged here.
 */
class VehicleDetailFragment :
    BaseLoginFragment(),
    SettingsUnitAdapter.UnitChangeListener {

    /**
     * Assigned in onCreateView, so any method that touches it must run after the view is inflated.
     */
    lateinit var binding: FragmentVehiclesDetailBinding

    /**
     * True only when the vehicle has the TA_SUP service and the view model reports it enrolled; it
     * decides whether the TAN suppressor card is shown and fetched.
     */
    var taSupported: Boolean = false

    /**
     * Filled from the arguments in onCreate; onCreate throws if the entry is missing.
     */
    lateinit var launchSource: String

    /**
     * Assigned only when the second vehicleLiveData observer runs its branch, which is why
     * onDestroyView checks isInitialized before cancelling it.
     */
    lateinit var locationJob: Job

    /**
     * True while the nickname editor is open; setVehicleNickname and the vehicle-list observer
     * read it so incoming data does not overwrite what the user is typing or close the editor.
     */
    var nicknameEditing = false

    /**
     * Stays null until the background lookup in onCreate finds a vehicle; code in onViewCreated
     * that reads it directly sees whatever that lookup has produced at that moment and is not
     * re-run when it arrives.
     */
    var vehicle: Vehicle? = null

    /**
     * Holds the latest URL delivered by the image LiveData in onViewCreated.
     */
    var vehicleImageUrl: String? = null

    /**
     * Lazy cast of the host; it throws ClassCastException on first use if the fragment is hosted
     * by any other activity.
     */
    val accountActivity: AccountProfileActivity by lazy {
        hostActivity as AccountProfileActivity
    }

    /**
     * Activity-scoped, so it is shared with the other fragments of the same activity and outlives
     * this fragment; onDestroy clears its preferences for that reason.
     */
    internal val vehicleViewModel: AccountViewModel by activityViewModels()

    /**
     * Activity-scoped as well; the privacy card resets it and loads this VIN into it, so other
     * screens of the activity read the same instance.
     */
    internal val settingsViewModel: SettingsViewModel by activityViewModels()

    /**
     * Fragment-scoped; used only by the delete flow to unsubscribe and remove the vehicle.
     */
    private val preferencesViewModel: NotificationViewModel by viewModels()

    /**
     * Read once when the fragment object is constructed, so it records the session's current
     * vehicle before the dealer card switches to savedVin; onActivityResult switches back to it.
     */
    val initialVin: String = session().currentVehicle().vin

    /**
     * Fed from the background lookup with postValue, which is thread-safe; if the lookup finds
     * nothing, it never gets a value and its observers never run.
     */
    var vehicleLiveData: MutableLiveData<Vehicle> = MutableLiveData()

    /**
     * Fragment-scoped; drives the head unit card's visibility and its loading spinner.
     */
    private val headunitViewModel: HeadunitViewModel by viewModels()

    private fun session() = appSettings

    /** The session the screen reads its user from (the preferences load's form). */
    @JvmName("appSettingsOf")
    internal fun getAppSettings() = session()

    /**
     * Casts the base class's serviceApi; throws ClassCastException if it is not a
     * ServiceSchedulerApi.
     */
    internal fun serviceSchedulerApi() = serviceApi as ServiceSchedulerApi

    /**
     * Internal pass-throughs like this one let package-level code outside the class reach private
     * members and the lazily cast host.
     */
    internal fun accountActivityOf(): AccountProfileActivity = accountActivity

    /**
     * Forwards to setEmergencyContact so callers outside the class can fill the emergency card.
     */
    internal fun setEmergencyContactOf(name: String?, phoneNumber: Phonenumber.PhoneNumber?) =
        setEmergencyContact(name, phoneNumber)

    /**
     * Forwards to showEmergencyContactCreate, which posts its work to the UI thread, so it can be
     * called from a background callback.
     */
    internal fun showEmergencyCreateOf() = showEmergencyContactCreate()

    /**
     * State here is static, so it is shared by every instance of the fragment and survives the
     * instance that set it.
     */
    companion object {
        // Request code used to recognise the vehicle finder's result in onActivityResult.
        const val REQUEST_VEHICLE_FINDER = 6655
        // Overwritten by every onCreate, so the most recently created instance decides the value
        // all instances read.
        lateinit var savedVin: String
        // Packs both strings into the arguments bundle under DSADF.dsadg keys; onCreate reads them
        // back with !!, so a fragment built without this factory fails in onCreate.
        fun newInstance(vehiclesList: String, vehicleImageURL: String): VehicleDetailFragment {
            return VehicleDetailFragment().apply {
                arguments = bundleOf(
                    DSADF.dsadg("", "") to vehiclesList,
                    DSADF.dsadg("", "") to vehicleImageURL
                )
            }
        }

        // Shared map from VIN to a flag; fetchTanStatus skips the request when the entry for
        // savedVin is true, and onResume refetches whenever the map is replaced.
        var stateLiveData: MutableLiveData<HashMap<String, Boolean>> = MutableLiveData()

        /** The vehicle whose preferences the screen loads (they are kept per vehicle). */
        fun brandCode(): String = savedVin
    }

    /**
     * Reads the arguments before anything else, because onCreateView and onViewCreated both depend
     * on savedVin.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the shared companion VIN; every later use of savedVin in this class reads this
        // value.
        savedVin = requireArguments().getString(DSADF.dsadg("", ""))!!
        launchSource = requireArguments().getString(DSADF.dsadg("", ""))!!
        // The lookup runs on an IO thread in GlobalScope, so it is not tied to the fragment's
        // lifecycle and can finish after the view is gone; the LiveData it posts to only reaches
        // observers that are still active.
        GlobalScope.launch(Dispatchers.IO) {
            FcaApplication.service.findVehicleByVin(
                savedVin
            )?.let {
                // vehicle is written from the background thread here and read on the main thread
                // elsewhere.
                vehicle = it
                vehicleLiveData.postValue(it)
            }
        }
    }

    /**
     * Inflates the data-bound layout and prepares the view model's phone-number support before
     * onViewCreated wires the cards.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reads hostActivity for its side effects only; the value is not used.
        hostActivity
        // Seeds the view model with the country of the device's first configured locale.
        vehicleViewModel.selectedCode = context!!.resources.configuration.locales[0].country
        val phoneUtil = PhoneNumberUtil.createInstance(context)
        // The view model formats and parses the emergency contact's phone numbers with this
        // libphonenumber instance.
        vehicleViewModel.phoneNumberUtil = phoneUtil
        binding = FragmentVehiclesDetailBinding.inflate(inflater, container, false).apply {
            // Binding to the view lifecycle lets LiveData expressions in the layout update and
            // stop with the view rather than the fragment.
            lifecycleOwner = viewLifecycleOwner
            viewModel = vehicleViewModel
        }

        return binding.root
    }

    /**
     * The activity-scoped view model outlives this fragment, so the loaded preferences are dropped
     * here to keep them from showing for another vehicle.
     */
    override fun onDestroy() {
        super.onDestroy()
        vehicleViewModel.preferences = null
    }

    /**
     * The lint suppression covers the scroll view's touch listener, which never calls
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Call order matters: the emergency card starts in its loading state and the nickname
        // watcher is attached before any observer can fill them.
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        setEmergencyLoadingState()
        setupNicknameInput()
        launchVehicleLoad()
        // Runs once per vehicle posted by the lookup in onCreate, and again if the view is
        // recreated while the LiveData still holds a value.
        vehicleLiveData.observe(viewLifecycleOwner) {
            vehicleViewModel.setVehicle(it)
            val supportedAndOnline = vehicleViewModel.isVehicleEnrolled(it)
            val serviceEnabled = isVehicleServiceEnabled(it, VehicleServiceType.TA_SUP)
            // Both conditions must hold; for example, an enrolled vehicle without TA_SUP gives
            // false and the TAN card is hidden.
            taSupported = serviceEnabled && supportedAndOnline
            updateTanSuppressorVisibility()
            if (it != null) {
                // The emergency contact card is hidden in demo mode, for either of two sdp values,
                // when the vehicle is not enrolled, or for a PIMS vehicle.
                binding.cardEmergencyContact.root.goneIf(
                    AppDemoHandlerImpl().isEnabled() ||
                        it.sdp == DSADF.dsadg("", "") ||
                        it.sdp == DSADF.dsadg("", "") ||
                        !supportedAndOnline ||
                        it.isPIMSVehicle
                )
                // The notification card uses the same rules minus the sdp check.
                binding.cardNotification.root.goneIf(
                    AppDemoHandlerImpl().isEnabled() || !supportedAndOnline || it.isPIMSVehicle
                )
                // Activation status depends on the vehicle's terms, so it is refreshed each time a
                // vehicle arrives.
                updateActivationStatus()
            }
        }

        // A second observer on the same LiveData; its job is stored so onDestroyView can cancel
        // it.
        vehicleLiveData.observe(viewLifecycleOwner) {
            if (it != null && !AppDemoHandlerImpl().isEnabled() &&
                it.sdp != DSADF.dsadg("", "") &&
                it.sdp != DSADF.dsadg("", "")
            ) {
                locationJob = GlobalScope.launch(Dispatchers.IO) {
                }
            }
        }

        val cardDetailImage = binding.cardDetailImage
        // Prefixes the VIN with a localised label; the raw VIN alone goes to the clipboard.
        cardDetailImage.selectableVinTv.text = DSADF.dsadg("", "").localized() + " - " + savedVin
        // A long press only reveals the copy bubble; copying happens when the bubble itself is
        // tapped, and touching the scroll view hides it again.
        cardDetailImage.selectableVinTv.setOnLongClickListener {
            cardDetailImage.copyBubble.makeVisible()
            true
        }
        cardDetailImage.copyBubble.setOnClickListener {
            // The clipboard service is looked up on the host activity and cast to
            // ClipboardManager.
            val clipboard =
                hostActivity.getSystemService(DSADF.dsadg("", "")) as ClipboardManager
            val clip = ClipData.newPlainText(DSADF.dsadg("", ""), savedVin)
            clipboard.setPrimaryClip(clip)

            it!!.makeGone()
        }

        // The dealer card needs all three: not demo mode, the Remote Config flag, and a loaded
        // vehicle that is not PIMS; the == true comparison turns a still-null vehicle into false.
        val smartDealerEnabled = !AppDemoHandlerImpl().isEnabled() &&
            Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) &&
            vehicle?.let { currentVehicle -> !currentVehicle.isPIMSVehicle } == true

        binding.cardMyDealer.goneIf(!smartDealerEnabled)

        // Finds this screen's vehicle in the activity-wide list by VIN; selectedVehicle is
        // assigned even when no entry matches, so it becomes null for an unknown VIN and the
        // nickname and preference flows read that.
        vehicleViewModel.vehicleDetailsList.observe(viewLifecycleOwner) { list ->
            val searchingItem = list?.find { it.vehicle?.vin == savedVin }
            if (searchingItem != null) {
                cardDetailImage.mainModelTv.text = vehicleViewModel.getVehicleTitle(searchingItem.vehicle)
                // A blank nickname hides the label instead of showing an empty one.
                if (searchingItem.vehicle?.nickname.hasValue()) {
                    setVehicleNickname(searchingItem.vehicle?.nickname)
                    vehicleViewModel.setNickname(searchingItem.vehicle?.nickname)
                    // Keeps the editor open while the user is typing, even when the list
                    // refreshes.
                    if (!nicknameEditing) {
                        showNicknameView()
                    }
                } else {
                    binding.cardNickname.nicknameValueLabel.makeGone()
                }
            }
            vehicleViewModel.selectedVehicle = searchingItem
        }

        // Falls back to a default make when the vehicle is not loaded yet, so the brand icon can
        // still be resolved.
        val make = vehicle?.make ?: DSADF.dsadg("", "")
        val drawable = GraphicStyles.iconDrawable(
            GraphicStyles.brandGraphics(make, vehicle?.subMake).icons[DSADF.dsadg("", "")] as GraphicEntityAttribute?
        )
        // mutate() gives this view its own drawable state, so the tint does not leak into other
        // users of the same drawable.
        drawable?.mutate()?.setTint(resolveColor(context, R.color.mainColor))

        cardDetailImage.unitImage.setImageDrawable(drawable)
        // The returned LiveData yields the image URL to show; PIMS vehicles and the vehicle's
        // stored image URL are passed so the view model can choose the source.
        val imageliveData = vehicleViewModel.loadVinMessage(savedVin, vehicle?.isPIMSVehicle, vehicle?.vehicleImageURL)
        imageliveData.observe(viewLifecycleOwner) {
            vehicleImageUrl = it
            // The tinted brand icon shows while the image loads and stays if loading fails.
            cardDetailImage.unitImage.loadImage(
                url = it,
                placeholder = drawable,
                error = drawable
            )
        }

        // Tapping the card opens the editor; focus is allowed only after that, so the field cannot
        // be focused in view mode.
        binding.cardNickname.root.setOnClickListener {
            showNicknameEdit()
            hostActivity.trackClick(
                TrackedClickType.ACCOUNT_EDIT_CLICK,
                DSADF.dsadg("", ""),
                DSADF.dsadg("", "")
            )
            binding.cardNickname.nicknameInputEdit.isFocusable = true
        }

        // Touching the scroll view closes the nickname editor and the copy bubble
        binding.scrollVehicle.setOnTouchListener { v, event ->
            showNicknameView()
            binding.cardDetailImage.copyBubble.makeGone()
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
            false
        }

        // Dealer flow: show progress, make savedVin the session's current vehicle, make sure it
        // has a location, then open the finder map for a result.
        binding.cardMyDealer.apply {
            val myDealerArray = resources.getTextArray(R.array.V_M_018)
            applyAccessibilityTexts(myDealerArray)
            setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.ACC_MY_DEALER_CLICK,
                    DSADF.dsadg("", "")
                )
                hostActivity.startProgress()
                (hostActivity as? AccountProfileActivity)?.setLocationLoading(true)
                // The switch must come before ensureLocation, because ensureLocation reads the
                // session's current vehicle.
                switchToVehicle(savedVin)
                ensureLocation {
                    (hostActivity as? AccountProfileActivity)?.setLocationLoading(false)
                    hostActivity.stopProgress()
                    val intent = Intent(hostActivity, VehicleFinderMapActivity::class.java)
                    intent.putExtra(DSADF.dsadg("", ""), true)
                    // Started for a result so that onActivityResult can switch the session back to
                    // initialVin.
                    startActivityForResult(intent, REQUEST_VEHICLE_FINDER)
                }
            }
        }

        binding.cardNickname.apply {
            // Save flow: hide the keyboard, put the card into its saving state, then validate and
            // send; an invalid name reopens the input through showNicknameError.
            nicknameUpdateButton.setOnClickListener { v ->
                hideKeyboard()
                hostActivity.trackClick(
                    TrackedClickType.ACCOUNT_EDIT_CONFIRM,
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "")
                )
                hideNicknameEditState()
                val userId = vehicleViewModel.selectedVehicle?.vehicle?.userId
                val vin = vehicleViewModel.selectedVehicle?.vehicle?.vin
                // The save goes on if either id is known; submitNicknameUpdate then unwraps both
                // with !!.
                if (userId != null || vin != null) {
                    val nickName = nicknameInputEdit.text.toString()
                    // The name must be non-empty and match vehicleNicknameRX before any request is
                    // made.
                    if (nickName.isNotEmpty() && vehicleNicknameRX.matches(nickName)) {
                        val nickNameStr = nicknameInputEdit.text.toString()
                        // PIMS vehicles take their own assignment call keyed by VIN; the others go
                        // through updateVehicleNickname.
                        if (vehicle?.isPIMSVehicle != true) {
                            submitNicknameUpdate(nickNameStr, userId, vin)
                        } else {
                            vin?.let {
                                observeVinAssignment(nickNameStr, vin)
                            }
                        }
                    } else {
                        showNicknameError(nickName.isEmpty())
                    }
                }
            }
            // A view holds one focus listener, so showNicknameEdit later replaces this one with
            // its own.
            nicknameInputEdit.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    when (v) {
                        is LocalizedEditText -> {
                            // Closes the keyboard when the field loses focus with text in it.
                            if (v.text.toString().isNotEmpty()) {
                                hideKeyboard()
                            }
                        }
                    }
                }
            }
        }

        binding.cardEmergencyContact.apply {
            // The card and its update button both open the same emergency contact editor.
            root.setOnClickListener {
                hostActivity.showFragment(
                    EmergencyContactFragment.newInstance(),
                    animate = true
                )
            }
            emergencyUpdateButton.setOnClickListener {
                hostActivity.showFragment(
                    EmergencyContactFragment.newInstance(),
                    animate = true
                )
            }
        }

        binding.cardUnit.apply {
            // Swaps the unit value for a selectable list; onUnitChanged swaps it back when a unit
            // is picked.
            unitEditButton.setOnClickListener { t ->
                unitValue.makeGone()
                unitEditGroup.makeVisible()
                unitEditButton.makeGone()
                hostActivity.trackClick(
                    TrackedClickType.ACCOUNT_EDIT_CLICK,
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "")
                )
                unitRv.apply {
                    layoutManager = LinearLayoutManager(this.context)
                    hostActivity.trackClick(
                        TrackedClickType.ACCOUNT_EDIT_CONFIRM,
                        DSADF.dsadg("", ""),
                        DSADF.dsadg("", "")
                    )
                    // The adapter starts from the session's current unit preference and reports
                    // choices to this fragment.
                    adapter = SettingsUnitAdapter(
                        vehicleViewModel.units,
                        this@VehicleDetailFragment,
                        session().unitPreference
                    )
                }
            }

            // Shows the label of the unit system currently active in UnitConverter.
            setUnitText(unitValue)
        }

        binding.cardNotification.apply {
            val carNotificationArray = root.resources.getTextArray(R.array.V_M_021)
            root.applyAccessibilityTexts(carNotificationArray)
            root.setOnClickListener {
                hostActivity.showFragment(
                    NotificationPreferencesFragment.newInstance(savedVin),
                    animate = true
                )
            }
        }

        binding.cardHeadunit.apply {
            // The card shows only when the head unit view model reports one available;
            // loadHeadunit below starts that load.
            headunitViewModel.headunitAvailable().observe(viewLifecycleOwner) { available ->
                root.goneIf(!available)
            }
            // While categories load, the spinner replaces the arrow; the !! assumes the LiveData
            // never delivers null.
            headunitViewModel.isCategoryLoading().observe(viewLifecycleOwner) { categoryIsLoading ->
                headhunitArrowIcon.goneIf(categoryIsLoading!!)
                headunitProgressView.goneIf(!categoryIsLoading)
            }

            val headArray = resources.getTextArray(R.array.V_M_022)
            root.applyAccessibilityTexts(headArray)
            root.setOnClickListener {
                hostActivity.showFragment(
                    HeadunitFragment.newInstance(savedVin),
                    animate = true
                )
            }
        }

        // Called after the observers above are attached, so the results of this load reach them.
        headunitViewModel.loadHeadunit(savedVin)

        setupSubscriptionPaymentCard()

        observeDigitalKeyState()
        setupDigitalKeyCard()

        // Visibility is set only when the vehicle and its consents are already loaded; otherwise
        // the card keeps its layout default.
        binding.cardMyPrivacyPreferences.apply {
            vehicle?.consents?.let { consents ->
                val hasThirdPartyProfileConfig = consents.thirdPartyProfiling != null
                val hasLcfsConfig = consents.lcfs != null
                // Needs the Remote Config flag and at least one of the third-party profiling or
                // LCFS consents.
                visibleIf(
                    Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) &&
                        (hasThirdPartyProfileConfig || hasLcfsConfig)
                )
            }

            setOnClickListener {
                // Reset comes first so the shared settings view model drops any earlier vehicle's
                // state before loading this one.
                settingsViewModel.reset()
                settingsViewModel.loadVehicle(savedVin)
            }
        }

        binding.cardDeleteTopolino.apply {
            // Removal is offered only for PIMS vehicles; a vehicle not yet loaded gives false.
            visibleIf(vehicle?.isPIMSVehicle == true)

            setOnClickListener {
                // Confirming the dialog runs onVehicleDeleted; cancelling just closes it.
                UiMessages.showDialog(
                    context,
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "").localized(),
                    DSADF.dsadg("", "").localized(),
                    DSADF.dsadg("", "").localized(),
                    actionListener = { d, i ->
                        onVehicleDeleted()
                    },
                    cancelListener = { d, i ->
                        d.cancel()
                    },
                    iconRes = 0,
                    cancelable = true
                )
            }
        }

        // The OTA history card is shown only when menuEnabled is exactly true; null hides it.
        vehicleViewModel.menuEnabled.observe(viewLifecycleOwner) {
            binding.cardOtaHistory.visibleIf(it == true)
        }

        // Each tap asks the view model for the history URL and observes the result: loading shows
        // a spinner, success with a URL opens it in a web view, and a missing URL or an error
        // shows the error banner.
        binding.cardOtaHistory.setOnClickListener {
            vehicle?.let {
                val response = vehicleViewModel.fetchOtaHistoryUrl(it.vin, it.brandCode)
                response.observe(viewLifecycleOwner) { resource ->
                    when (resource?.status) {
                        Resource.Status.LOADING -> {
                            hostActivity.showLoading()
                        }
                        Resource.Status.SUCCESS -> {
                            val urlResponse = resource.data as OTAHistoryURLResponse?
                            val url = urlResponse?.url
                            // A success without a URL is treated like an error.
                            if (url != null) {
                                hostActivity.showFragment(
                                    WebViewFragment.newInstance(url, DSADF.dsadg("", "").localized()),
                                    animate = true
                                )
                            } else {
                                showErrorBanner()
                            }
                            hostActivity.hideLoading()
                        }
                        Resource.Status.ERROR -> {
                            showErrorBanner()
                            hostActivity.hideLoading()
                        }
                        else -> {
                            hostActivity.hideLoading()
                        }
                    }
                }
            } ?: showErrorBanner()
        }

        binding.cardRtn.apply {
            // Visibility is set only when the vehicle has an sdp value; the card then needs the
            // Remote Config flag and a matching sdp.
            vehicle?.sdp?.let {
                visibleIf(
                    Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")) &&
                        it == DSADF.dsadg("", "")
                )
            }
            setOnClickListener {
                startActivity(RTNActivity.createIntent(requireContext(), savedVin))
            }
        }
    }

    /**
     * Starts collectWhenStarted in the view lifecycle scope, so the coroutine is cancelled when
     * the view is destroyed.
     */
    private fun launchVehicleLoad() {
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhenStarted()
        }
    }

    /**
     * Generic error banner used by the OTA history card.
     */
    private fun showErrorBanner() {
        UiMessages.showBanner(
            fragmentManager = hostActivity.supportFragmentManager,
            type = BannerType.ERROR,
            title = DSADF.dsadg("", "").localized(),
            subTitle = DSADF.dsadg("", "").localized()
        )
    }

    /**
     * Order: if the deleted vehicle is the session's current one and the user is subscribed,
     * unsubscribe first; then remove it, show the success banner and let the host finish.
     */
    private fun onVehicleDeleted() {
        hostActivity.startProgress()

        val vinNumberMain = session().currentVehicle().vin
        // isSubscribed's value can be null; only an explicit true triggers the unsubscribe.
        if (vinNumberMain == savedVin && preferencesViewModel.isSubscribed().value == true) {
            preferencesViewModel.unsubscribe()
        }
        preferencesViewModel.removeVehicle(savedVin)
        UiMessages.showBanner(
            fragmentManager = hostActivity.supportFragmentManager,
            type = BannerType.SUCCESS,
            title = DSADF.dsadg("", "").localized(),
            subTitle = DSADF.dsadg("", "").localized()
        )
        // The success banner and completeAction come right after removeVehicle is called, in the
        // same pass.
        hostActivity.completeAction(isDeviceRemoval = true)
    }

    /**
     * Starts the PIMS nickname assignment and reacts to its status: success shows the new name, an
     * error shows a banner and reopens the editor, and any other status is ignored.
     */
    private fun observeVinAssignment(nickNameStr: String, vin: String) {
        vehicleViewModel.assignPimsNickname(nickNameStr, vin)
        vehicleViewModel.pimsNicknameStatus().observe(viewLifecycleOwner) { status ->
            when (status) {
                Resource.Status.SUCCESS -> onVinAssignmentSuccess(
                    nickNameStr, status
                )
                Resource.Status.ERROR -> {
                    showBannerInternal(status, DSADF.dsadg("", ""))
                    showNicknameEdit()
                }
                else -> {}
            }
        }
    }

    /**
     * Shared success path for both nickname flows: return to view mode, show the new name and
     * raise the success banner.
     */
    fun onVinAssignmentSuccess(
        nickNameStr: String, status: Resource.Status?
    ) {
        showNicknameView()
        setVehicleNickname(nickNameStr)
        showBannerInternal(status, DSADF.dsadg("", ""))
    }

    // Sends the new nickname to the backend for the given user and vehicle
    fun submitNicknameUpdate(nickNameStr: String, userId: String?, vin: String?) {
        // Both ids are unwrapped with !!, so callers must pass non-null values.
        val response =
            vehicleViewModel.updateVehicleNickname(userId!!, vin!!, nickNameStr)
        response.observe(viewLifecycleOwner) { resource ->
            val status = resource?.status
            when (status) {
                Resource.Status.SUCCESS -> {
                    onVinAssignmentSuccess(
                        nickNameStr, status
                    )
                    // After a successful rename the user's vehicles are fetched again, with an
                    // empty callback.
                    vehicleViewModel.fetchDiscoveryVehicles(userId) { }
                }
                Resource.Status.ERROR -> {
                    showBannerInternal(status, DSADF.dsadg("", ""))
                    showNicknameEdit()
                }
                else -> {}
            }
        }
    }

    /**
     * Validates on every keystroke, and refreshes the card's accessibility text each time the view
     * model's nickname changes.
     */
    private fun setupNicknameInput() {
        val cardNickname = binding.cardNickname
        val nicknameInputEdit: TextView = cardNickname.nicknameInputEdit
        nicknameInputEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateNickname()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        vehicleViewModel.nickname().observe(viewLifecycleOwner) { nickName ->
            nickName?.let {
                // The nickname fills the accessibility template from the V_M_016 array.
                cardNickname.root.applyAccessibilityTexts(resources.getTextArray(R.array.V_M_016), it)
            }
        }
    }

    /**
     * Shows the card and fetches its status only when taSupported is true; otherwise the card is
     * removed from the layout.
     */
    private fun updateTanSuppressorVisibility() {
        val cardTanSuppressor = binding.cardTanSuppressor
        if (taSupported) {
            cardTanSuppressor.root.makeVisible()
            fetchTanStatus()
            return
        }
        cardTanSuppressor.root.makeGone()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Adds one menu item that carries the id of the view the menu was opened on.
        menu.add(0, v.id, 0, DSADF.dsadg("", ""))
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        return super.onContextItemSelected(item)
    }

    // Sends the pending preference update (emergency contact) of the account activity
    private fun submitPreferencesUpdate() {
        if (accountActivity.updatePreferenceInput != null) {
            val userId = vehicleViewModel.selectedVehicle!!.vehicle!!.userId
            val vin = vehicleViewModel.selectedVehicle!!.vehicle!!.vin
            // The card shows its saving state until onPreferencesUpdateStatus handles the result.
            setEmergencySaving()
            val updateRequestData = accountActivity.updatePreferenceInput!!
            val response = vehicleViewModel.updatePreference(userId, vin, updateRequestData)
            response.observe(viewLifecycleOwner) {
                onPreferencesUpdateStatus(userId, vin, it)
            }
        }
    }

    /**
     * On success: banner, loading state, a fresh getPreferences call whose result refills the
     * card, and the pending input cleared. On error: banner and the input cleared. Other statuses
     * change nothing.
     */
    private fun onPreferencesUpdateStatus(
        userId: String,
        vin: String,
        resource: Resource<*>?
    ) {
        when (resource?.status) {
            Resource.Status.SUCCESS -> {
                showBannerInternal(Resource.Status.SUCCESS, DSADF.dsadg("", ""))
                setEmergencyLoadingState()
                (serviceApi as ServiceSchedulerApi).getPreferences(
                    userId,
                    vin,
                    { preference -> onPreferencesLoaded(preference) },
                    { error ->
                        resetEmergencyCard()
                        hostActivity.hideLoading()
                    }
                )
                // The pending input is cleared as soon as the reload is started, not when it
                // returns, so onResume will not send it again.
                accountActivity.updatePreferenceInput = null
            }
            Resource.Status.ERROR -> {
                showBannerInternal(Resource.Status.ERROR, DSADF.dsadg("", ""))
                accountActivity.updatePreferenceInput = null
            }
            else -> {}
        }
    }

    /**
     * Stores the preferences on the view model and shows the first emergency contact; first()
     * throws NoSuchElementException when the list is empty.
     */
    private fun onPreferencesLoaded(preference: GetPreferencesResponse) {
        resetEmergencyCard()
        vehicleViewModel.preferences = preference
        val preferenceDetails: EmergencyContactResponse = preference.emergencyContacts.first()
        // parsePhoneNumber can return null, in which case the activity's phone region is left
        // unchanged and the card shows the name with whatever formatPhoneNumber gives for null.
        val phoneNumber = vehicleViewModel.parsePhoneNumber(preferenceDetails.phone)
        phoneNumber?.let {
            // Maps the parsed number's dial code, for example 39, to the index of the matching
            // country in the view model's list.
            val countryIso = vehicleViewModel.findCountryIndexByDialCode(it.countryCode)
            accountActivity.setPhoneRegion(
                phoneNumber,
                countryIso
            )
        }
        setEmergencyContact(preferenceDetails.name, phoneNumber)
    }

    // Shows the TAN suppressor loader and requests its status unless already known for this VIN
    private fun fetchTanStatus() {
        // The card starts in its loading state with a click handler that does nothing.
        setTanSuppressorState(true, false, nextAction = SafeClickListener { })
        // Requests the status only when the shared map does not hold true for this VIN.
        if (stateLiveData.value?.get(savedVin) != true) {
            (serviceApi as ServiceSchedulerApi).fetchTanStatus(
                session().userId(),
                savedVin,
                { response ->
                    hostActivity.runOnUiThread {
                        // Zero means no suppression time; any other value is shown as the
                        // expiration date.
                        if (response.suppressionTimestamp != 0L) {
                            setTanExpiration(response.suppressionTimestamp.toDouble())
                        }
                    }
                    val suppressed = response.suppressionStatus == SuppressionStatus.SUPPRESSED
                    // When suppressed, the third argument is false and the expiration date stays
                    // visible; when not suppressed it is true, which hides it. Either way a tap
                    // opens TanSuppressFragment with the response.
                    setTanSuppressorState(false, suppressed, !suppressed, SafeClickListener {
                        hostActivity.showFragment(
                            TanSuppressFragment.newInstance(response, savedVin),
                            animate = true
                        )
                    })
                },
                { error ->
                    setTanExpiration(null)
                    setTanSuppressorState(false, false, true, SafeClickListener {
                        hostActivity.showFragment(
                            TanSuppressFragment.newInstance(
                                TanStatusResponse(SuppressionStatus.NOTSUPPRESSED, null, 0L),
                                savedVin
                            ),
                            animate = true
                        )
                    })
                    // The error banner is skipped when a top-positioned NotificationBannerFragment
                    // already fills the content area, or when this fragment is not visible.
                    val fragment = hostActivity.supportFragmentManager.findFragmentById(android.R.id.content)
                    if ((fragment == null || fragment !is NotificationBannerFragment ||
                            fragment.bannerPosition != BannerPosition.TOP) && isVisible
                    ) {
                        showTanErrorBanner(Resource.Status.ERROR, isTimeoutError(error!!))
                    }
                }
            )
        }
    }

    @SuppressLint("")
    fun setTanExpiration(timestamp: Double?) {
        val tanCardExpiration = binding.cardTanSuppressor.tanCardExpiration
        if (timestamp != null) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp.toLong()
            tanCardExpiration.makeVisible()
            val format = DSADF.dsadg("", "")
            val date = AppUtils.formatDateTime(tanCardExpiration.context, calendar.time, false)
            // The formatted date is inserted into a localised format string.
            tanCardExpiration.text = format.localized(date)
            return
        }
        tanCardExpiration.makeInvisible()
    }

    /**
     * Tracks an analytics event, then shows a dialog with the localised title and message; the
     * button just closes it.
     */
    fun showInfoDialog(
        title: String = DSADF.dsadg("", ""),
        message: String = DSADF.dsadg("", "")
    ) {
        AnalyticsTracker2.sendTrackingEvent(hostActivity, this, DSADF.dsadg("", ""))
        UiMessages.showDialog(
            context,
            DSADF.dsadg("", ""),
            title.localized(),
            message.localized(),
            actionListener = { d, i ->
                d.cancel()
            },
            iconRes = 0,
            cancelable = true
        )
    }

    /**
     * Only an empty name gets the dialog; other invalid names rely on the inline error from
     * validateNickname. In both cases the input is re-enabled.
     */
    private fun showNicknameError(isEmpty: Boolean) {
        if (isEmpty) {
            showInfoDialog(DSADF.dsadg("", ""))
        }
        restoreNicknameInput()
    }

    /**
     * A timeout gives an ALERT banner with its own texts; any other failure gives an ERROR banner.
     */
    fun showTanErrorBanner(status: Resource.Status?, isTimeout: Boolean) {
        trackBannerEvent(status, DSADF.dsadg("", ""))
        val title: String
        val subTitle: String
        val type: BannerType
        if (isTimeout) {
            title = DSADF.dsadg("", "").localized()
            subTitle = DSADF.dsadg("", "").localized()
            type = BannerType.ALERT
        } else {
            title = DSADF.dsadg("", "").localized()
            subTitle = DSADF.dsadg("", "").localized()
            type = BannerType.ERROR
        }
        UiMessages.showBanner(
            fragmentManager = hostActivity.supportFragmentManager,
            type = type,
            title = title,
            subTitle = subTitle
        )
    }

    /**
     * status is unwrapped with !!, so a null status throws; the banner's type and texts come from
     * the view model's buildBanner for that status and key.
     */
    fun showBannerInternal(status: Resource.Status?, key: String) {
        trackBannerEvent(status, key)
        val banner: Banner = vehicleViewModel.buildBanner(status!!, key)
        UiMessages.showBanner(
            fragmentManager = hostActivity.supportFragmentManager,
            type = banner.type,
            title = banner.title,
            subTitle = banner.subtitle
        )
    }

    /**
     * The host's stringMap is shared, so it is cleared first to keep entries from an earlier event
     * out of this one.
     */
    fun trackBannerEvent(status: Resource.Status?, key: String) {
        if (hostActivity.stringMap.isNotEmpty()) {
            hostActivity.stringMap.clear()
        }
        val eventName: String
        val eventValue: String
        // Success and failure use different event names; the value is picked from the key, with a
        // fallback for unknown keys.
        if (status == Resource.Status.SUCCESS) {
            eventName = DSADF.dsadg("", "")
            eventValue = if (key == DSADF.dsadg("", "")) {
                DSADF.dsadg("", "")
            } else if (key == DSADF.dsadg("", "")) {
                DSADF.dsadg("", "")
            } else {
                DSADF.dsadg("", "")
            }
        } else {
            eventName = DSADF.dsadg("", "")
            eventValue = when (key) {
                DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                DSADF.dsadg("", "") -> DSADF.dsadg("", "")
                else -> DSADF.dsadg("", "")
            }
        }
        hostActivity.stringMap.put(DSADF.dsadg("", ""), eventValue)
        hostActivity.stringMap.put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        AnalyticsTracker2.trackAction(hostActivity, this, eventName, hostActivity.stringMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Whatever the result code, a return from the vehicle finder puts the session back on the
        // vehicle that was current when this fragment was created.
        if (requestCode == REQUEST_VEHICLE_FINDER) {
            switchToVehicle(initialVin)
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = accountActivity
        activity.resetToolbar()
        activity.refreshNavigation()
        // LiveData delivers its current value to a new observer, so this runs fetchTanStatus right
        // away if the map has a value and again on every change.
        stateLiveData.observe(viewLifecycleOwner) {
            fetchTanStatus()
        }
        // Pending preference input from another screen is sent only when the activity reports
        // neither a conflict nor an error; null counts as neither.
        if (accountActivity.updatePreferenceInput != null) {
            if (accountActivity.hasPreferenceConflict() != true && accountActivity.hasPreferenceError() != true) {
                submitPreferencesUpdate()
                return
            }
            // An error takes priority over a conflict when choosing the dialog message; the input
            // is dropped afterwards in both cases.
            val message = if (accountActivity.hasPreferenceError() == true) {
                DSADF.dsadg("", "").localized()
            } else {
                DSADF.dsadg("", "").localized()
            }
            UiMessages.showDialog(
                hostActivity,
                DSADF.dsadg("", ""),
                message,
                DSADF.dsadg("", "").localized()
            )
            accountActivity.updatePreferenceInput = null
        }
    }

    /**
     * Undoes the saving state: hides the loader and re-enables the button and the field.
     */
    private fun restoreNicknameInput() {
        val cardNickname = binding.cardNickname
        cardNickname.nicknameLoading.makeGone()
        cardNickname.nicknameUpdateButton.makeVisible()
        cardNickname.nicknameInputEdit.isEnabled = true
    }

    /**
     * The label always shows the new name; the field is updated only outside edit mode so it does
     * not overwrite typing.
     */
    private fun setVehicleNickname(nickName: String?) {
        val cardNickname = binding.cardNickname
        // getStringOrEmpty turns a null nickname into a string for display.
        val nicknameLabel = vehicleViewModel.getStringOrEmpty(nickName)
        cardNickname.nicknameValueLabel.text = nicknameLabel
        if (!nicknameEditing) {
            cardNickname.nicknameInputEdit.setText(nicknameLabel)
        }
    }

    /**
     * Fills the emergency card and leaves the create view; the accessibility template is chosen by
     * whether a phone number is present.
     */
    fun setEmergencyContact(
        nameMain: String?,
        phoneNumberMain: Phonenumber.PhoneNumber?
    ) {
        binding.cardEmergencyContact.apply {
            val number = vehicleViewModel.formatPhoneNumber(phoneNumberMain)
            root.applyAccessibilityTexts(
                resources.getTextArray(if (phoneNumberMain != null) R.array.V_M_104 else R.array.V_M_017),
                nameMain ?: DSADF.dsadg("", ""),
                number
            )
            emergencyContactCreate.makeGone()
            emergencyValueLabel.text = nameMain
            emergencyNumberTv.text = number
        }
    }

    /**
     * Writes the label of the currently active unit system into the given view.
     */
    fun setUnitText(view: LocalizedTextView) {
        view.text = vehicleViewModel.getUnitLabel(UnitConverter.system)
    }

    private fun showNicknameView() {
        val cardNickname = binding.cardNickname
        // Returns early once the view is destroyed, since this can be reached from callbacks that
        // fire later.
        if (view == null) return
        nicknameEditing = false
        cardNickname.nicknameEditGroup.makeGone()
        cardNickname.nicknameTitleLabel.makeVisible()
        cardNickname.nicknameEditButton.makeVisible()
        cardNickname.nicknameValueLabel.makeVisible()
        cardNickname.nicknameLoading.makeGone()
        cardNickname.nicknameUpdateButton.makeGone()
    }

    /**
     * Opens the editor and replaces the field's focus listener: gaining focus moves the caret to
     * the end, and losing it validates the text.
     */
    private fun showNicknameEdit() {
        val cardNickname = binding.cardNickname
        if (view == null) return
        nicknameEditing = true
        cardNickname.nicknameEditGroup.makeVisible()
        cardNickname.nicknameEditButton.makeGone()
        cardNickname.nicknameValueLabel.makeGone()
        cardNickname.nicknameLoading.makeGone()
        cardNickname.nicknameUpdateButton.makeVisible()
        cardNickname.nicknameInputEdit.isEnabled = true
        cardNickname.nicknameInputEdit.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && v is LocalizedEditText) {
                val text = v.text!!
                v.setSelection(text.length)
            } else {
                validateNickname()
            }
        }
    }

    /**
     * The field's error is cleared when the regex matches; otherwise the message depends on
     * length, so "A" gets the length message and a longer non-matching name gets the other
     * message.
     */
    private fun validateNickname() {
        val cardNickname = binding.cardNickname
        val nickName = cardNickname.nicknameInputEdit.text.toString()
        if (!vehicleNicknameRX.matches(nickName)) {
            cardNickname.nicknameTextInputLayout.isErrorEnabled = true
            val nicknameTextInputLayout = cardNickname.nicknameTextInputLayout
            nicknameTextInputLayout.error = if (!hasMinimumLength(nicknameTextInputLayout.editText, 2)) {
                DSADF.dsadg("", "").localized()
            } else {
                DSADF.dsadg("", "").localized()
            }
            return
        }
        cardNickname.nicknameTextInputLayout.isErrorEnabled = false
    }

    /**
     * Saving state: the field is disabled and only the loader shows while the request is in
     * flight.
     */
    private fun hideNicknameEditState() {
        val cardNickname = binding.cardNickname
        if (view == null) return
        cardNickname.nicknameEditGroup.makeVisible()
        cardNickname.nicknameEditButton.makeGone()
        cardNickname.nicknameValueLabel.makeGone()
        cardNickname.nicknameLoading.makeVisible()
        cardNickname.nicknameUpdateButton.makeGone()
        cardNickname.nicknameInputEdit.isEnabled = false
    }

    /**
     * Loading state: only the loader and the collapsed spacer are visible until preferences
     * arrive.
     */
    private fun setEmergencyLoadingState() {
        binding.cardEmergencyContact.apply {
            if (view == null) return
            emergencyEditButton.makeGone()
            emergencyValueLabel.makeGone()
            emergencyLoading.makeVisible()
            emergencyUpdateButton.makeGone()
            emergencyNumberTv.makeGone()
            emergencyCollapsedSpace.makeVisible()
        }
    }

    /**
     * Brings back the title, name, number and edit button and hides the loader and the create
     * view; rightCornerLayout and emergencyContactShow, which only showEmergencyContactCreate
     * hides, are left as they are.
     */
    internal fun resetEmergencyCard() {
        binding.cardEmergencyContact.apply {
            if (view == null) return
            emergencyEditButton.makeVisible()
            emergencyValueLabel.makeVisible()
            emergengyTitleLabel.makeVisible()
            emergencyNumberTv.makeVisible()
            emergencyLoading.makeGone()
            emergencyUpdateButton.makeGone()
            emergencyCollapsedSpace.makeGone()
            emergencyContactCreate.makeGone()
        }
    }

    /**
     * Like the loading state but without the collapsed spacer, so the card keeps its height while
     * saving.
     */
    private fun setEmergencySaving() {
        binding.cardEmergencyContact.apply {
            if (view == null) return
            emergencyUpdateButton.makeGone()
            emergencyLoading.makeVisible()
            emergencyEditButton.makeGone()
            emergencyValueLabel.makeGone()
            emergencyNumberTv.makeGone()
            emergencyCollapsedSpace.makeGone()
        }
    }

    /**
     * Posted to the UI thread so it can be called from a network callback; it swaps the card to
     * its create view and sets the root's click listener to open the editor.
     */
    private fun showEmergencyContactCreate() {
        val cardEmergencyContact = binding.cardEmergencyContact
        hostActivity.runOnUiThread {
            cardEmergencyContact.apply {
                emergengyTitleLabel.makeGone()
                rightCornerLayout.makeGone()
                emergencyContactShow.makeGone()
                emergencyEditButton.makeGone()
                emergencyContactCreate.makeVisible()
                val resultEm = resources.getTextArray(R.array.V_M_107)
                root.applyAccessibilityTexts(resultEm)
                root.setOnClickListener {
                    hostActivity.showFragment(
                        EmergencyContactFragment.newInstance(),
                        animate = true
                    )
                }
            }
        }
    }

    /**
     * Closes the unit list and shows the new label; the guard skips this once the view is gone.
     */
    override fun onUnitChanged(unit: String?) {
        binding.cardUnit.apply {
            if (view == null) return
            unitEditGroup.makeGone()
            unitValue.makeVisible()
            unitEditButton.makeVisible()
            setUnitText(unitValue)
        }
    }

    /**
     * Posted to the UI thread because the TAN status callbacks may arrive on another thread.
     * Loading hides the status and date and makes taps do nothing; otherwise the status, date and
     * arrow show and taps run nextAction.
     */
    fun setTanSuppressorState(
        showLoading: Boolean,
        isSuppressed: Boolean,
        showExpiration: Boolean = false,
        nextAction: SafeClickListener
    ) {
        hostActivity.runOnUiThread {
            binding.cardTanSuppressor.apply {
                if (showLoading) {
                    suppressorOnOff.makeGone()
                    tanCardExpiration.makeGone()
                    tanSuppressorLoader.makeVisible()
                    root.setOnClickListener { }
                    tanSuppressorArrowIcon.makeGone()
                } else {
                    tanSuppressorLoader.makeGone()
                    root.setOnClickListener(nextAction)
                    tanSuppressorArrowIcon.makeVisible()
                    suppressorOnOff.makeVisible()
                    tanCardExpiration.makeVisible()
                }
                // The status chip is enabled only when suppressed, and its label and accessibility
                // text follow that flag.
                suppressorOnOff.isEnabled = isSuppressed
                val label = if (isSuppressed) DSADF.dsadg("", "") else DSADF.dsadg("", "")
                // Upper-cased with Locale.ROOT so the result does not depend on the device
                // language.
                suppressorOnOff.text = label.localized().uppercase(Locale.ROOT)
                val tallantArray = resources.getTextArray(if (isSuppressed) R.array.V_M_019 else R.array.V_M_020)
                root.applyAccessibilityTexts(tallantArray)
                // Despite its name, a true value hides the expiration label, overriding the
                // visibility set above.
                if (showExpiration) {
                    tanCardExpiration.makeGone()
                }
            }
        }
    }

    /**
     * Expects the error's cause to be an ApiException; returns true only when the exception it
     * wraps is a Volley TimeoutError.
     */
    fun isTimeoutError(volleyError: VolleyError): Boolean {
        if ((volleyError.cause as ApiException).exception != null) {
            if ((volleyError.cause as ApiException).exception is TimeoutError) {
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        // The job is only cancelled when it was assigned and has not finished yet.
        if (this::locationJob.isInitialized && !locationJob.isCompleted) {
            locationJob.cancel()
        }
        super.onDestroyView()
    }

    /**
     * Does nothing when the VIN is blank or already current; otherwise it selects the session's
     * vehicle with that VIN, if there is one.
     */
    fun switchToVehicle(vin: String) {
        if (vin != session().currentVehicle().vin && !vin.isBlank()) {
            val vehicleRequired = session().vehicles.find { it.vin == vin }
            if (vehicleRequired != null) {
                FcaApplication.service.selectVehicle(vehicleRequired.vin)
                return
            }
            val vehicleRetry = session().vehicles.find { it.vin == vin }
            if (vehicleRetry != null) {
                FcaApplication.service.selectVehicle(vehicleRetry.vin)
            }
        }
    }

    // Runs the action once the current vehicle has a valid location, fetching it first if needed
    fun ensureLocation(function: () -> Unit) {
        if (session().currentVehicle().location != null) {
            if (session().currentVehicle().location == null) {
                function()
                return
            }
            val location = session().currentVehicle().location!!
            if (location.isValidCoords) {
                function()
                return
            }
        }
        FcaApplication.service.fetchLastLocation(
            session().userId(),
            session().currentVehicle().vin,
            true,
            session().currentVehicle().isPIMSVehicle
        ) {
            val location = it.data as LastKnownLocation?
            val newLastKnownLocation = LastLocationResponse(
                location?.timeStamp ?: 0L,
                location?.longitude ?: 0.0,
                location?.latitude ?: 0.0,
                location?.altitude ?: 0.0,
                location?.isLocationApprox ?: false,
                location?.bearing ?: 0.0
            )
            // The new location is written to the cache's current vehicle before the action runs,
            // so the action sees it.
            FcaApplication.cache.currentVehicle().location = newLastKnownLocation
            function()
        }
    }

    /**
     * A null terms status, for example when there is no enrollment service, falls into the else
     * branch and hides the card.
     */
    private fun updateActivationStatus() {
        val termsStatus = FcaApplication.enrollmentService?.getTermsStatus(vehicle)
        val cardActivationStatus = binding.cardActivationStatus
        when (termsStatus) {
            // Pending terms: the chip gets a 5 dp right margin, a pending text and icon, and opens
            // enrollment when tapped.
            ConnectedTermsStatus.TC_PENDING -> {
                cardActivationStatus.root.makeVisible()
                val spinner = cardActivationStatus.activationStatusSpinnerPending
                spinner.makeVisible()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                params.rightMargin = GraphicStyles.dpToPx(5)
                spinner.layoutParams = params
                spinner.text = DSADF.dsadg("", "").localized()
                spinner.background = getDrawableSafe(
                    spinner.context,
                    R.drawable.ic_garage_pending
                )
                cardActivationStatus.root.setOnClickListener {
                    onPendingActivationClick(it)
                }
                val connectedTermsArray = resources.getTextArray(R.array.V_M_108)
                cardActivationStatus.root.applyAccessibilityTexts(connectedTermsArray, termsStatus)
            }
            // Declined terms: same layout with a not-connected icon, and a tap opens the
            // activation status screen.
            ConnectedTermsStatus.TC_DECLINED -> {
                cardActivationStatus.root.makeVisible()
                val spinner = cardActivationStatus.activationStatusSpinnerPending
                spinner.makeVisible()
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                params.rightMargin = GraphicStyles.dpToPx(5)
                spinner.layoutParams = params
                spinner.text = DSADF.dsadg("", "").localized()
                spinner.background = getDrawableSafe(
                    spinner.context,
                    R.drawable.ic_garage_not_connected
                )
                cardActivationStatus.root.setOnClickListener {
                    onActivationStatusClick(it)
                }
                val connectedTermsArray = resources.getTextArray(R.array.V_M_108)
                cardActivationStatus.root.applyAccessibilityTexts(connectedTermsArray, termsStatus)
            }
            else -> {
                cardActivationStatus.root.makeGone()
            }
        }
    }

    /**
     * Passes the pending-action data whose id equals this VIN, or null if none matches, to the
     * enrollment activity.
     */
    private fun onPendingActivationClick(it: View) {
        hostActivity.trackClick(
            TrackedClickType.ENROLLMENT_PENDING_ACTIVATION_CLICK,
            screenName = DSADF.dsadg("", "")
        )
        val data = FcaApplication.enrollmentService?.pendingActions?.value
            ?.find { it?.id == savedVin }

        startActivity(
            EnrollmentActivity.newIntent(
                context,
                false,
                EnrollmentDefaults.configuration(),
                false,
                data?.vehiclePendingActionData,
                isFromPendingScreen = true
            )
        )
        hostActivity.overridePendingTransition(R.anim.slide_in_left_ios, R.anim.no_animation)
    }

    /**
     * Opens the activation status screen for this vehicle; the vehicle fields are passed
     * null-safe, so a vehicle that is not loaded yet gives nulls.
     */
    private fun onActivationStatusClick(it: View) {
        hostActivity.showFragment(
            AccountActivationStatusFragment.newInstance(
                vehicle,
                savedVin,
                null,
                vehicle?.subMakeOrMake,
                vehicle?.year,
                vehicle?.modelDescription
            ),
            animate = true
        )
    }

    /**
     * The subscription card opens the payment screen for savedVin.
     */
    private fun setupSubscriptionPaymentCard() {
        binding.cardSubscriptionPayment.root.setOnClickListener {
            onSubscriptionPaymentClick(it)
        }
    }

    private fun onSubscriptionPaymentClick(it: View) {
        hostActivity.showFragment(
            SubscriptionPaymentFragment.newInstance(savedVin),
            animate = true
        )
    }

    private fun setupDigitalKeyCard() {
        binding.cardDigitalKey.root.setOnClickListener {
            onDigitalKeyClick(it)
        }
    }

    /**
     * Only a PAIRED digital key opens the key activity; any exception while starting it is logged
     * and the tap does nothing more.
     */
    private fun onDigitalKeyClick(it: View) {
        if (vehicleViewModel.digitalKeyStateLive.value == DigitalKeyVehicleState.PAIRED) {
            try {
                val intent = Intent(hostActivity, DigitalKeyActivity::class.java)
                intent.putExtra(DSADF.dsadg("", ""), savedVin)
                startActivity(intent)
                hostActivity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.no_animation)
            } catch (e: Exception) {
                AppLog.appendLog("[" + VehicleDetailFragment::class.java.simpleName + "] DigitalKeyActivity not available")
                AppLog.logException(e)
            }
        }
    }

    /**
     * Runs collectDigitalKeyState in the view lifecycle scope, so it is cancelled with the view.
     */
    private fun observeDigitalKeyState() {
        viewLifecycleOwner.lifecycleScope.launch {
            collectDigitalKeyState()
        }
    }

    /**
     * Upper-cases the localised status text with Locale.ROOT and sets the given background
     * resource.
     */
    fun setDigitalKeyStatus(statusText: String, background: Int) {
        val statusPairedUnpaired = binding.cardDigitalKey.statusPairedUnpaired
        statusPairedUnpaired.text = statusText.localized().uppercase(Locale.ROOT)
        statusPairedUnpaired.setBackgroundResource(background)
    }
}

/**
 * The banners and dialogs of this screen, in the forms it calls them: they are shown by [DialogHelper].
 * [showDialog]'s tag names the dialog for the caller only.
 */
private object UiMessages {

    /**
     * Forwards to DialogHelper.showBanner with the same arguments.
     */
    fun showBanner(fragmentManager: FragmentManager?, type: BannerType, title: String, subTitle: String?) =
        DialogHelper.showBanner(fragmentManager, type, title, subTitle)

    /**
     * Shows a confirm dialog; the button text defaults to an empty string.
     */
    fun showDialog(
        context: Context?,
        tag: String,
        title: String,
        message: String?,
        confirm: String = "",
        actionListener: DialogInterface.OnClickListener? = null,
        cancelListener: DialogInterface.OnClickListener? = null,
        iconRes: Int = 0,
        cancelable: Boolean = true
    ) {
        // Without a context the call returns and shows nothing.
        val dialogContext = context ?: return
        DialogHelper.showConfirmDialog(
            dialogContext,
            title = title,
            msg = message,
            confirm = confirm,
            onConfirm = actionListener,
            onCancel = cancelListener,
            iDIcon = iconRes,
            isCancellable = cancelable
        )
    }
}

/**
 * Gives code outside the class access to the fragment's activity-scoped view model.
 */
internal fun vehicleViewModelOf(fragment: VehicleDetailFragment): AccountViewModel = fragment.vehicleViewModel

/** The account the preferences belong to: the signed-in user. */
internal fun UserSession.accountId(): String = userId()

/** Keeps the loaded preferences (their emergency contacts) on the view model. */
internal fun AccountViewModel.setEmergencyLoadingState(response: GetPreferencesResponse) {
    // Replaces any preferences the view model already holds; the fragment's onDestroy sets them
    // back to null.
    preferences = response
}

/** The emergency contact's number, parsed. */
internal fun AccountViewModel.selectVehicleByVin(phone: String?): Phonenumber.PhoneNumber? = parsePhoneNumber(phone)

/** The country list's index of the number's dial code. */
internal fun AccountViewModel.showEmergencyContactCreate(dialCode: Int): Int = findCountryIndexByDialCode(dialCode)

/** The nickname being typed. */
internal fun AccountViewModel.submitNicknameUpdate(nickname: String?) = setNickname(nickname)
