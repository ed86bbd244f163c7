package app.poi.detail

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import app.data.repository.ApiResult
import app.dialog.showConfirmDialog
import app.ui.base.BaseLoginFragment
import app.util.CommandUtils
import app.util.GraphicStyles
import app.util.handleActivityResult
import app.util2.handleFingerprintError
import app.util2.lookupString
import app.util2.makeGone
import app.util2.toServiceSchedulerCase
import app.vehicle.viewmodel.VehicleDetailsViewModel
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.data.local.OilLevel
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.dealer.hasServiceScheduler
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.model.event.PinEvent
import com.zaldetra.global.myuconnect.model.event.RemoteOperationErrorEvent
import com.zaldetra.global.myuconnect.model.servicescheduler.ChannelFeature
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Vehicle information screen: oil-level service-scheduler buttons, the oil-change dialog and
// click tracking, tyre status counting, and the handlers for activity results and event-bus messages.
class VehicleInfoFragment : BaseLoginFragment() {

    var titleLabel: LocalizedTextView? = null
    var subtitleLabel: LocalizedTextView? = null
    var descriptionLabel: LocalizedTextView? = null
    var pinContainer: LinearLayout? = null
    lateinit var binding: FragmentVehicleInfoBinding
    val styleColor: Int = GraphicStyles.getColor(DSADF.dsadg("", ""))
    private val viewModel by viewModels<VehicleDetailsViewModel>()
    val scheduler: ActivityResultLauncher<ServiceSchedulerActivity.ServiceSchedulerRequest> =
        registerForActivityResult(ServiceSchedulerActivity.Contract()) { }
    var phevCase: PhevCase = PhevCase.NonPhev

    companion object {
        fun create(): VehicleInfoFragment = VehicleInfoFragment()
    }

    // Chooses the oil-life service button once the preferred dealer has been loaded.
    fun onDealerLoaded(feature: ChannelFeature, level: OilLevel, result: ApiResult<GetMyDealerResponse?>) {
        if (result is ApiResult.Success) {
            val response: GetMyDealerResponse? = result.data
            val serviceSchedulerCase = feature.toServiceSchedulerCase()
            val schedulerEnabled = Firebase.remoteConfig.getBoolean(DSADF.dsadg("", ""))
            val hasServiceScheduler = response.hasServiceScheduler(serviceSchedulerCase)
            when (serviceSchedulerCase) {
                ServiceSchedulerCase.V1 -> {
                    if (schedulerEnabled) {
                        bindFinderButton(level.level)
                    } else {
                        binding.widgetOilLife.serviceScheduleButton.makeGone()
                    }
                }

                else -> {
                    if (response == null || response.preferred != true) {
                        bindDialogButton(level.level)
                    } else if (!hasServiceScheduler && serviceSchedulerCase != ServiceSchedulerCase.MASERATI && schedulerEnabled
                        || serviceSchedulerCase == ServiceSchedulerCase.MASERATI && response.serviceScheduling == false
                    ) {
                        bindFinderButton(level.level)
                    } else {
                        bindSchedulerButton(response, level.level)
                    }
                }
            }
        } else {
            binding.widgetOilLife.serviceScheduleButton.makeGone()
        }
    }

    fun bindFinderButton(level: Int) {

        binding.widgetOilLife.serviceScheduleButton?.let { button ->

            button.text = lookupString (DSADF.dsadg("", ""))

            button.setOnClickListener {

                trackOilChangeClick((level), DSADF.dsadg("", ""), TrackedClickType.DEALER_OIL_CHANGE_CLICK)

                val intent = Intent(button.context, VehicleFinderMapActivity::class.java)
                    .apply { putExtra(DSADF.dsadg("", ""), true)}

                startActivity(intent)
            }
        }
    }

    private fun bindDialogButton(level: Int) {

        binding.widgetOilLife.serviceScheduleButton?.let { button ->

            button.text = lookupString (DSADF.dsadg("", ""))

            button.setOnClickListener {

                showOilChangeDialog(level)
            }
        }
    }

    fun bindSchedulerButton(dealerData: GetMyDealerResponse?, level: Int) {

        binding.widgetOilLife.serviceScheduleButton?.let {button ->

            button.text = lookupString (DSADF.dsadg("", ""))

            button.setOnClickListener {

                trackOilChangeClick((level), DSADF.dsadg("", ""), TrackedClickType.SCHEDULE_SERVICE_OIL_CHANGE_CLICK)

                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    DSADF.dsadg("", ""),
                    linkType = LinkType.CTA
                )
                scheduler.launch(
                    ServiceSchedulerActivity.ServiceSchedulerRequest(
                        getMyDealerResponse = dealerData,
                        isLogged = true
                    )
                )
            }
        }
    }

    fun showOilChangeDialog(level: Int) {

        hostActivity.showConfirmDialog(
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            onClickPositive = { _, _ ->
                trackOilChangeClick((level), DSADF.dsadg("", ""), TrackedClickType.DEALER_OIL_CHANGE_CLICK)
                startActivity(
                    VehicleFinderMapActivity.createIntent(context)
                )
            },
            isCancelable = false
        )
    }

    // Only oil levels 0..5 are reported.
    fun trackOilChangeClick(level: Int, component: String, clickType: TrackedClickType) {

        if (level in 0..5) {

            hostActivity?.trackClick(clickType, label = component + level)
        }
    }

    fun countTyreStatuses(tyresArray: ArrayList<TyrePressure>): Map<String, Int> {

        val statusCounts = HashMap<String, Int>()

        statusCounts[DSADF.dsadg("", "")] = 0
        statusCounts[DSADF.dsadg("", "")] = 0
        statusCounts[DSADF.dsadg("", "")] = 0

        for (tyrePressure in tyresArray) {
            when (val status = tyrePressure.status) {
                DSADF.dsadg("", "") -> {
                    statusCounts[status] = statusCounts[status]!! + 1
                }

                DSADF.dsadg("", "") -> {
                    statusCounts[status] = statusCounts[status]!! + 1
                }

                DSADF.dsadg("", "") -> {
                    statusCounts[status] = statusCounts[status]!! + 1
                }
            }
        }
        return statusCounts
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            106 -> {
                hostActivity.handleActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }

            100 -> {

                if (data == null) {
                    refreshDashboard(false)

                    return
                }

                val vehicleService =
                    data.getSerializableExtra(DSADF.dsadg("", "")) as VehiclesServices
                if (CommandUtils.matchesPair(vehicleService.service)) {

                    if (resultCode == Activity.RESULT_OK) {

                        refreshDashboard(true)

                        return
                    }

                    if (data.getStringExtra(DSADF.dsadg("", "")) == null || data.getStringExtra(
                            DSADF.dsadg("", "")
                        ) != DSADF.dsadg("", "")
                    ) {
                        refreshDashboard(false)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshDashboard(DashboardWidgetFragment.needsRefresh())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pinEvent: PinEvent) {
        if (pinEvent.vin.equals(appSettings.currentVehicle().vin)) {

            if (pinContainer != null) {

                if (pinEvent.vehiclesServices != null && CommandUtils.matchesPair(
                        pinEvent.vehiclesServices.service
                    )
                ) {

                    refreshDashboard(true)
                }
            }

            if (pinEvent.fromFingerprint && (pinEvent.error == DSADF.dsadg("", "") || pinEvent.error == DSADF.dsadg("", ""))) {
                hostActivity.handleFingerprintError()
            }

            when (pinEvent.error) {

                DSADF.dsadg("", "") -> {
                    if (pinEvent.vehiclesServices != null) {
                        if (CommandUtils.matchesPair(pinEvent.vehiclesServices.service)) {

                            refreshDashboard(false)
                        }

                        showOperationResult(
                            pinEvent.vehiclesServices,
                            DSADF.dsadg("", ""),
                            errorName = pinEvent.errorName
                        )
                        return
                    }
                    return
                }

                DSADF.dsadg("", "") -> {
                    refreshDashboard(true)
                    return
                }

                DSADF.dsadg("", "") -> {
                    handlePinFailure(pinEvent)
                    return
                }
            }

            handlePinFailure(pinEvent)
            return
        }

        if (pinEvent.vehiclesServices != null && CommandUtils.matchesPair(
                pinEvent.vehiclesServices.service
            )
        ) {
            refreshDashboard(true)
        }
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun forwardPhevCommand(command: String) {
        vehicleViewModel.handlePhevCommand(command)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(remoteOperationErrorEvent: RemoteOperationErrorEvent) {
        if (remoteOperationErrorEvent.vin.equals(appSettings.currentVehicle().vin) && CommandUtils.matchesPair(
                remoteOperationErrorEvent.remoteOperationEntity.command
            )
        ) {
            refreshDashboard(false)
        }
    }

    fun handlePinFailure(pinEvent: PinEvent) {
        if (pinEvent.vehiclesServices != null) {
            if (CommandUtils.matchesPair(pinEvent.vehiclesServices.service)) {
                refreshDashboard(false)
            }
            showOperationResult(
                pinEvent.vehiclesServices,
                DSADF.dsadg("", ""),
                pinEvent.fromFingerprint
            )
        }
    }
}
