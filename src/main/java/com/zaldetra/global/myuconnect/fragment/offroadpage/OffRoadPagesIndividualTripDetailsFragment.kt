/*
 * Shows the details of one off-road trip. When the view is created, the fragment asks the view
 * model for the trip named by the navigation arguments and keeps the main card hidden until the
 * trip arrives. It then fills in times, performance figures, coordinates and a static trail map
 * from that trip. The view model's loading flag is passed on to the base fragment's primary and
 * secondary actions. The last trip received is kept so that a tap on the dynamic view can open a
 * follow-up screen, chosen by the view model's API version.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.offroad.trip.viewmodel.TripDetailsViewModel
import app.ui.base.BaseLoginFragment
import app.ui.navigation.OffRoadPagesIndividualTripDetailsFragmentDirections
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util2.formatDuration
import app.util2.getDateFormat
import app.util2.getScreenWidth
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import com.zaldetra.global.myuconnect.data.offroadpagesV2.OffRoadPagesAPIVersion
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesIndividualTripDetailsBinding
import com.zaldetra.global.myuconnect.model.offroadpages.drawStaticMapMultipleTrips
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import java.text.DateFormat
import java.util.Date
import java.util.Locale

class OffRoadPagesIndividualTripDetailsFragment : BaseLoginFragment() {
    private lateinit var binding: FragmentOffRoadPagesIndividualTripDetailsBinding
    private lateinit var navController: NavController
    private val args: OffRoadPagesIndividualTripDetailsFragmentArgs by navArgs()
    private val individualTripViewModel: TripDetailsViewModel by viewModels()
    /**
     * Null until the first tripDetails emission, and tapping the dynamic view does nothing while
     * it is null. Each emission replaces it.
     */
    private var currentTrip: ORPV2TripDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentOffRoadPagesIndividualTripDetailsBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Stored in the lateinit field, so every other method depends on onCreateView having run
        // first.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets navController before any click listener can use it.
        init()
        setToolbar()
        setViews()
        setupProgressView()

    }



    private fun init() {
        navController = findNavController()

    }

    private fun setupProgressView() {
        // Calls onPrimaryAction while loading is true and onSecondaryAction otherwise, on each
        // change of the flag.
        individualTripViewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }
    }
    fun setToolbar() {
        binding.toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)
        binding.toolbarBackArrow.setOnClickListener {
            // popBackStack returns false when there is no entry to pop. In that case the activity
            // is finished, so a back tap always leaves this screen.
            if (!navController.popBackStack()) {
                requireActivity().finish()
            }
        }
        binding.backBtn.setOnClickListener {
            if (!navController.popBackStack()) {
                requireActivity().finish()
            }
        }

        binding.individualTripDetails.dynamicViewLayout.setOnClickListener {
            currentTrip?.let {
                openDynamicPerformance(it)
            }
        }
    }

    fun openDynamicPerformance(tripDetails: ORPV2TripDetails) {
        // The when is used as a value with no else branch, so every OffRoadPagesAPIVersion case
        // must have a branch here. Both branches pass landscape true, no POI list and the current
        // trip.
        val navAction = when(individualTripViewModel.apiVersion){
            OffRoadPagesAPIVersion.V2 -> {
                OffRoadPagesIndividualTripDetailsFragmentDirections.openFromIndividualTrip(isLandscape = true,poiList = null,tripDetails = tripDetails)
            }
            OffRoadPagesAPIVersion.V2_1 -> {
                OffRoadPagesIndividualTripDetailsFragmentDirections.openSmoothTrack(true,null,tripDetails)
            }

        }
        navController.navigate(navAction)
    }

    fun setViews() {
        // Hidden before the request is made and shown again on the first emission, so an unfilled
        // card is never visible.
        binding.mainCardView.makeGone()
        individualTripViewModel.requestTrip(args.tripId,args.segmentId)

        // Every emission refills all the labels and redraws the map, so a later trip overwrites
        // the earlier one completely.
        individualTripViewModel.tripDetails.observe(viewLifecycleOwner) {
            binding.mainCardView.show()
            currentTrip = it
            setDetailPageData(it)
            setMapView(it.encodedTrailMaps)
        }

    }

    fun setDetailPageData(singleTripDetails: ORPV2TripDetails) {
        //Trip details
        binding.individualTripDetails.apply {
            trailDataTv.text = lookupString("OP_56")
            topPerformanceTv.text = lookupString("OP_55")
            startEndTimeGroup.setVisible(true)
            timeTv.setVisible(true)
            // startTime is a string parsed as epoch milliseconds through toLong. A non-numeric
            // value throws NumberFormatException, and null shows "--".
            timeTv.text = singleTripDetails.startTime
                ?.let {
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(
                        Date(
                            it.toLong()
                        )
                    )
                } ?: "--"
            // The date label is taken from endTime and formatted with getDateFormat rather than
            // the short time format.
            dateTv.text = singleTripDetails.endTime
                ?.let {
                    getDateFormat().format(
                        Date(
                            it.toLong()
                        )
                    )
                } ?: "--"
            startTimeTv.text = singleTripDetails.startTime
                ?.let {
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(
                        Date(
                            it.toLong()
                        )
                    )
                } ?: "--"
            endTimeTv.text = singleTripDetails.endTime
                ?.let {
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(
                        Date(
                            it.toLong()
                        )
                    )
                } ?: "--"
            // Max roll, pitch, altitude and distance

            maxRollTv .text = singleTripDetails.tripPerformance?.maxRoll?.toInt()?.toString()?.plus("°") ?: "--"
            // toInt truncates toward zero, so a pitch of 12.8 shows as "12°".
            maxPitchTv.text = singleTripDetails.tripPerformance?.maxPitch?.toInt()?.toString()?.plus("°") ?: "--"
            // The altitude is converted from metres with up to three decimals. The unit is
            // lowercased with Locale.ROOT, so the result does not depend on the device locale. A
            // null result, value or unit gives "--".
            maxAltitudeTv.text =
                UnitConverter.convertValue(
                    value = singleTripDetails.tripPerformance?.maxAltitude?.toDouble(),
                    fromUnit = "m",
                    addUnit = true,
                    roundOff = false,
                    decimalFormat = "0.###"
                ).let {
                it?.let { stats ->
                    if(stats.value != null && stats.unit != null){
                        "${stats.value} ${stats.unit!!.lowercase(Locale.ROOT)}"
                    }else{
                        "--"
                    }
                } ?: "--"
            }
          // distanceTraveled is in metres and is turned into kilometres first, because the
          // conversion below starts from KILOMETERS. For example, 2500 becomes 2.5.
          val distance = singleTripDetails.distanceTraveled?.let {
                UnitConverter.metersToKm(it.toDouble())
            }
            distanceTv.text =  UnitConverter.convertValue(
                value = distance,
                "KILOMETERS",
                true,
                true,
                decimalFormat = "0.###"
            )?.let {
                if(it.value != null && it.unit != null){
                  // A unit of "Km" or "KILOMETERS" chooses the OP_23 string, and any other unit
                  // chooses OP_22. Either way the converted value is passed as the argument.
                  if(it.unit == "Km"  || it.unit == "KILOMETERS"){
                      lookupString("OP_23", it.value.toString())
                  }else{
                      lookupString("OP_22", it.value.toString())
                  }
                }else{
                    "--"
                }
            } ?: "--"
            // Duration
            durationTv.text = singleTripDetails.duration?.let {
                // The duration is converted to a Long before formatDuration is applied.
                it.toLong().formatDuration()
            } ?: "--"

        }

        // Start end coordinates
        binding.apply {
            // Coordinates are printed as raw "latitude, longitude" with no rounding.
            orpStartCoordinates.text = singleTripDetails.startLocation
                ?.let { "${it.latitude}, ${it.longitude}" } ?: "--"
            orpEndCoordinates.text = singleTripDetails.endLocation
                ?.let { "${it.latitude}, ${it.longitude}" } ?: "--"
        }

        //All Time Performance

        binding.individualTripDetails.apply {
            // Repeats the trip rows above, but reads from bestPerformance, so these values show
            // the all-time best instead of this trip.
            allTimeMaxRollTv .text = singleTripDetails.bestPerformance?.maxRoll?.toInt()?.toString()?.plus("°") ?: "--"
            allTimeMaxPitchTv.text = singleTripDetails.bestPerformance?.maxPitch?.toInt()?.toString()?.plus("°") ?: "--"
            allTimeMaxAltitudeTv.text = UnitConverter.convertValue(
                    value = singleTripDetails.bestPerformance?.maxAltitude?.toDouble(),
                    fromUnit = "m",
                    addUnit = true,
                    roundOff = false,
                    decimalFormat = "0.###"
                ).let {
                    it?.let { stats ->
                        if(stats.value != null && stats.unit != null){
                            "${stats.value} ${stats.unit!!.lowercase(Locale.ROOT)}"
                        }else{
                            "--"
                        }
                    } ?: "--"
                }
        }
    }

    fun setMapView(encodedTrailMaps: List<String>?) {
        // With a null or empty list, nothing is drawn and the map progress view is left as it was.
        if (!encodedTrailMaps.isNullOrEmpty()) {
            // The image width is the screen width less 32dp, rounded up to pixels. The height is a
            // fixed 250dp.
            val screenWidth = requireActivity().getScreenWidth() - GraphicStyles.dpToPxCeil(32)

            val mapView = binding.individualTripDetails.mapIv
            drawStaticMapMultipleTrips(
                mapView,
                encodedTrailMaps, isLightTheme = true,
                hideGoogleMapIcon = true,
                imageSizeX = screenWidth,
                imageSizeY = GraphicStyles.dpToPxCeil(250)
            ) {
                // The progress view is hidden when the draw callback reports false.
                binding.individualTripDetails.progressMapview.setGoneIf (!it)
            }
        }
    }


}
