package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import app.alerts.ui.ServiceResultNavigator
import app.locale.Units
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.TextUtilsKt
import app.util2.VehicleMapUtils
import app.vehicle.viewmodel.DistanceUpdate
import app.vehicle.viewmodel.ServicesViewModel
import app.vehicle.viewmodel.VehicleDetailsViewModel
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.data.local.BatteryEntity
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.data.local.Fuel
import com.zaldetra.global.myuconnect.data.local.Odometer
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.data.local.VehicleInfo
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.model.ev.PhevCase
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.view.widget.TiresWidget
import com.xtn.seapsdk.DSADF

// Fragment that shows vehicle information:
// trip cards, fuel and electric widgets, tyre pressures and the data observers.
class VehicleInfoFragment : BaseLoginFragment() {

    companion object {
        const val IS_ENABLED: Boolean = false
        const val TEXT_SIZE_SP: Double = 12.5

        fun create() = VehicleInfoFragment()
        
    }

    private fun resolveUnitLabel() =
        if (UnitConverter.getSystem() == Units.Measurement.System.METRIC) DSADF.dsadg("", "") else DSADF.dsadg("", "")
    
    private fun isBevFromVin(): Boolean = viewModel.isBevVehicle(appSettings.currentVehicle().vin)

    val tripViewModel: ServicesViewModel by viewModels()
    val viewModel: VehicleDetailsViewModel by viewModels()

    private val units: String by lazy { resolveUnitLabel() }
    val isBevVehicle: Boolean by lazy { isBevFromVin() }

    // ViewBinding reference
    lateinit var binding: FragmentVehicleInfoBinding

    var tripATitle: LocalizedTextView? = null
    var tripBTitle: LocalizedTextView? = null

    var statusIcon: ImageView? = null
    var tripALabel: LocalizedTextView? = null
    var tripATotalDist: LocalizedTextView? = null
    var tripBLabel: LocalizedTextView? = null
    var tripBTotalDist: LocalizedTextView? = null

    var fuelLevelMark: ImageView? = null
    var fuelLevelTitle: LocalizedTextView? = null
    var fuelLevelStatus: LocalizedTextView? = null

    var distance: LocalizedTextView? = null
    var metric: LocalizedTextView? = null
    var animationView: LottieAnimationView? = null

    var tirePressureSummary: LocalizedTextView? = null

    var tirePressureDetail: LocalizedTextView? = null

    var tiresPressure: TiresWidget? = null

    var pinContainer: LinearLayout? = null

    var ecoWidgetA : LocalizedTextView? = null
    var ecoWidgetB : LocalizedTextView? = null

    var ecoIconA : AppCompatImageView? = null
    var ecoIconB : AppCompatImageView? = null

    var gasWidgetA: LocalizedTextView? = null
    var gasWidgetB: LocalizedTextView? = null

    var gasIconA: AppCompatImageView? = null
    var gasIconB: AppCompatImageView? = null

    var bevWidgetA: LocalizedTextView? = null
    var bevWidgetB: LocalizedTextView? = null

    var bevIconA: AppCompatImageView? = null
    var bevIconB: AppCompatImageView? = null

    val tyrePressures = mutableMapOf<String, TyrePressure>()
    var battery: BatteryEntity? = null
    lateinit var tirePressureStatus: String

    val serviceSchedulerLauncher = ServiceResultNavigator.registerServiceLauncher(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVehicleInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ecoIconA = view.findViewById(R.id.trip_a_eco_icon)
        ecoWidgetA = view.findViewById(R.id.trip_a_eco_total)
        ecoIconB = view.findViewById(R.id.trip_b_eco_icon)
        ecoWidgetB = view.findViewById(R.id.trip_b_eco_total)
        gasWidgetA = view.findViewById(R.id.trip_a_gas_dist)
        gasIconA = view.findViewById(R.id.trip_a_gas_icon)
        gasWidgetB = view.findViewById(R.id.trip_b_gas_dist)
        gasIconB = view.findViewById(R.id.trip_b_gas_icon)
        bevWidgetA = view.findViewById(R.id.trip_a_bev_dist)
        bevIconA = view.findViewById(R.id.trip_a_bev_icon)
        bevWidgetB = view.findViewById(R.id.trip_b_bev_dist)
        bevIconB = view.findViewById(R.id.trip_b_bev_icon)
        tripALabel = view.findViewById(R.id.trip_a_label)
        tripATotalDist = view.findViewById(R.id.trip_a_total_dist)
        tripBLabel = view.findViewById(R.id.trip_b_label)
        tripBTotalDist = view.findViewById(R.id.trip_b_total_dist)
        tripATitle = view.findViewById(R.id.trip_a_title)
        tripBTitle = view.findViewById(R.id.trip_b_title)
        fuelLevelMark = view.findViewById(R.id.fuel_level_mark)
        fuelLevelTitle = view.findViewById(R.id.fuel_level_title)
        fuelLevelStatus = view.findViewById(R.id.fuel_level_status)
        distance = view.findViewById(R.id.distance)
        metric = view.findViewById(R.id.metric)
        animationView = view.findViewById(R.id.gas_gauge)
        tirePressureSummary = view.findViewById(R.id.tire_pressure_title)
        tirePressureDetail = view.findViewById(R.id.tire_pressure_status)
        tiresPressure = view.findViewById(R.id.tires_pressure)
        statusIcon = view.findViewById(R.id.tire_pressure_icon)
        pinContainer = view.findViewById(R.id.remote_control_layout)
        showLoadingState()

        val response = appSettings.currentVehicle()
        if (!VehicleMapUtils.hasAllServices(response, VehicleServiceType.VHS)) {
            response.vehicleInfo?.let {
                updateVehicleInfo(
                    vehicleInfo = VehicleInfo(it),
                    timestamp = response.vInfoTimestamp
                )
            }
        } else {
            val phevInfo = response.phevInfo ?: return
            when {
                appSettings.isVehicleInfoOnly() -> {
                    updateVehicleInfo(
                        vehicleInfo = VehicleInfo(response.vehicleInfo!!),
                        timestamp = response.vInfoTimestamp
                    )
                }

                response.isBev() -> {
                    updateEvInfo(EvInfo(phevInfo))
                }

                else -> {
                    updatePhevInfo(
                        EvInfo(phevInfo),
                        response.vehicleInfo?.fuel?.let { Fuel(it) },
                        response.vehicleInfo?.estRange
                    )
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()
    }
 
    private fun observeViewModels() {
        viewModel.vehicleInfoReports.observe(viewLifecycleOwner, ::onVehicleInfoReportsChanged)
        viewModel.odometer.observe(viewLifecycleOwner, ::onOdometerChanged)
        viewModel.serviceDue.observe(viewLifecycleOwner, ::onDistanceToServiceChanged)
        tripViewModel.services.observe(viewLifecycleOwner, ::onListChangedNoop)
        viewModel.trips.observe(viewLifecycleOwner, ::hideTripHistoryCard)
        viewModel.vehicleDetails.observe(viewLifecycleOwner, ::onVehicleDetails)
        viewModel.nowStatus.observe(viewLifecycleOwner, ::onChargeStatus)
        observeNotifications()
    }

    private fun onVehicleInfoReportsChanged(vehicleInfoReports: List<VehicleInfoReport>?) {
        val vehicleDetails = appSettings.currentVehicle()
        val hasVhs = VehicleMapUtils.hasAllServices(vehicleDetails, VehicleServiceType.VHS)
        val hasBev = hasVhs && vehicleDetails.isBev()

        val isPhevFromUser = hasVhs && !vehicleDetails.isBev()

        if (!vehicleInfoReports.isNullOrEmpty()) {
            val lastUpdated = vehicleDetails.vInfoTimestamp ?: 0L
            val vehicleReport = vehicleInfoReports[0]
            val timestamp = if (lastUpdated > 0L) lastUpdated else vehicleReport.timestamp ?: 0L

            vehicleReport.vehicleInfo?.run {
                updateVehicleInfo(
                    vehicleInfo = this,
                    bev = hasBev,
                    timestamp = timestamp
                )
            }

            vehicleReport.phevInfo?.run {
                when {
                    hasBev -> {
                        updateEvInfo(this)
                    }

                    isPhevFromUser -> {
                        if (appSettings.isVehicleInfoOnly()) {
                            updateVehicleInfo(
                                vehicleInfo = vehicleReport.vehicleInfo,
                                timestamp = vehicleReport.timestamp
                            )
                        } else {
                            updatePhevInfo(
                                this,
                                vehicleReport.vehicleInfo?.fuel,
                                vehicleReport.vehicleInfo?.estRange
                            )
                        }
                    }
                }

                binding.vehicleInfoUpdate.text = String.format(
                    DSADF.dsadg("", ""),
                    TextUtilsKt.lookupString(DSADF.dsadg("", "")),
                    AppUtils.formatTimestamp(context, timestamp)
                )
            }
        }
    }

    private fun onOdometerChanged(odometer: Odometer) {
        updateOdometer(odometer)
    }

    private fun onDistanceToServiceChanged(distanceToService: DistanceUpdate) {
        if (distanceToService.service?.distanceToService?.isValid == true || distanceToService.value?.toIntOrNull() != null) {
            updateDistanceToService(distanceToService.service, distanceToService.value)
        }
    }

    private fun onListChangedNoop(services: List<*>?) {
        // No operation needed for this callback
    }

    var isMyuConnectActive: Boolean = false

    var phevCase: PhevCase = PhevCase.SignalNotAvailable

    var bevCase: BevCase = BevCase.SignalNotAvailable

    val bannerId = GraphicStyles.getColorByName(DSADF.dsadg("", ""))

}
