/*
 * A bottom sheet for editing an off-road trip's name and difficulty, seeded from its navigation
 * arguments. onViewCreated wires the toolbar, fields, save button and progress observer in that
 * order. Seek bar moves feed difficultyValue through setProgressValue, and saving sends the name
 * and that value to TripBannerViewModel.updateTrip. The view model's banner outcome shows a
 * matching banner and leaves the screen; only success publishes "update_trip_details_result",
 * which onDestroy resets to null.
 */
package com.zaldetra.global.myuconnect.fragment.offroadpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.DialogHelper
import app.poi.detail.ProgressBottomSheetFragment
import app.map.trail.ValueObserverAdapter
import app.util.GraphicStyles
import app.util.observeData
import app.util2.lookupString
import app.util2.setPreviousResult
import app.viewmodel.trip.TripBannerViewModel
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesEditTripDetailsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2TripDetails
import com.zaldetra.global.myuconnect.model.offroadpagesV2.trips.ORPV2UpdateTripRequest

class OffRoadPagesEditTripDetails : ProgressBottomSheetFragment() {

    lateinit var binding: FragmentOffRoadPagesEditTripDetailsBinding
    val args: OffRoadPagesEditTripDetailsArgs by navArgs()
    val viewModel: TripBannerViewModel by viewModels()
    var orpV2TripDetails: ORPV2TripDetails? = null
    var difficultyValue = 0

    lateinit var navController: NavController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOffRoadPagesEditTripDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        binding.toolbar.setBackgroundColor(GraphicStyles.getGraphicStyle("component_color").navigationBarColor)

        orpV2TripDetails = args.orpTripDetails
        setupNavigation()
        setUpDetails()
        setUpSave()
        setUpProgress()
    }

    private fun setUpProgress() {
        viewModel.loading.observe(viewLifecycleOwner, ValueObserverAdapter {
            if (it) hideProgress() else showProgress()
        })
    }

    private fun setUpDetails() {
        binding.orpTripDifficultyLayout.setMaxValue(11)
        // Falls back to the default name when the trip name is null or empty, so the field never
        // opens blank.
        binding.orpEditTrailName.setText(orpV2TripDetails?.orpTripName.orEmpty().ifEmpty {
            args.orpDefaultTripName
        })
        // Restores the default name whenever the field loses focus while empty, which also happens
        // on a seek bar drag or on save.
        binding.orpEditTrailName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && binding.orpEditTrailName.text.toString().isEmpty()) {
                binding.orpEditTrailName.setText(args.orpDefaultTripName)
            }
        }
        binding.orpEditTrail.setHint(lookupString("OP_108"))

        // A null difficulty becomes 0, which setProgressValue shows as the "OP_63" text instead of
        // a number.
        val difficulty = (args.orpTripDetails.difficulty?.toInt() ?: 0)
        // Called directly because the change listener is attached only after setProgress, so
        // difficultyValue and the label must be seeded here.
        setProgressValue(difficulty)
        binding.orpTripDifficultyLayout.setProgress(difficulty)
        binding.orpTripDifficultyLayout.setSeekOnChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                setProgressValue(value)
            }

            // Clearing focus when a drag starts commits the name field, triggering the empty-name
            // fallback above.
            override fun onStartTrackingTouch(bar: SeekBar) {
                binding.orpEditTrailName.clearFocus()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
            }
        })
    }

    /**
     * Holds the value the save button sends; for example, 4 shows "4", while 0 or below shows the
     * "OP_63" text.
     */
    fun setProgressValue(value: Int) {
        binding.orpEditTrailName.clearFocus()
        difficultyValue = value
        binding.orpDifficultyText.text = if (value > 0) "$value" else lookupString("OP_63")
    }

    private fun setupNavigation() {
        binding.toolbarBackArrow.setOnClickListener {
            backToDashboard()
        }
    }

    private fun backToDashboard() {
        // popBackStack returns false when nothing is left to pop, so the hosting activity is
        // finished instead.
        if (!navController.popBackStack()) {
            requireActivity().finish()
        }
    }

    private fun clearResults() {
        setPreviousResult("update_trip_details_result", null)
    }

    private fun setUpSave() {
        // Each outcome shows a banner and navigates back; any other value is ignored.
        viewModel.banner.observeData(viewLifecycleOwner) {
            when (it) {
                BannerType.SUCCESS -> {
                    DialogHelper.showBanner(activity?.supportFragmentManager, BannerType.SUCCESS,
                        lookupString("OP_12"),
                        lookupString("OP_111"))
                    // Only the success path hands the trip details back to the previous screen.
                    setPreviousResult("update_trip_details_result", orpV2TripDetails)
                    backToDashboard()
                }
                BannerType.ALERT -> {
                    DialogHelper.showBanner(activity?.supportFragmentManager, BannerType.ALERT,
                        lookupString("OP_16"),
                        lookupString("OP_104"))
                    backToDashboard()
                }
                BannerType.ERROR -> {
                    DialogHelper.showBanner(activity?.supportFragmentManager, BannerType.ERROR,
                        lookupString("OP_14"),
                        lookupString("OP_104"))
                    backToDashboard()
                }
                else -> {
                }
            }
        }

        binding.orpTrailSave.setOnClickListener {
            binding.orpEditTrailName.clearFocus()
            // An empty field falls back to the default name; orEmpty then guarantees a non-null
            // name for the request.
            val tripName = binding.orpEditTrailName.text.toString().ifEmpty { args.orpDefaultTripName }
            val orpV2UpdateTripRequest = ORPV2UpdateTripRequest(difficultyValue, tripName.orEmpty())
            // A missing trip details object sends an empty session id.
            viewModel.updateTrip(orpV2TripDetails?.sessionId ?: "", orpV2UpdateTripRequest)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared result to null whenever this fragment is destroyed.
        clearResults()
    }

}
