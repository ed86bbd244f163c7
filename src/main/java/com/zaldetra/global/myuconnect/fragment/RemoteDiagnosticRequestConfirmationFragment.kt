package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.collectFlow
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.loadImage
import app.util2.lookupString
import app.util2.startActivityClearTopFromFragment
import app.vehicle.viewmodel.RemoteDiagnosticViewModel
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.RDAConfirmation
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.RemoteDiagnosticRequestConfirmationActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteDiagnosticRequestConfirmationBinding
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RemoteDiagnosticRequestConfirmationFragment : BaseLoginFragment() {

    companion object {
        fun newInstance() = RemoteDiagnosticRequestConfirmationFragment()
    }

    private val viewModel: RemoteDiagnosticViewModel by activityViewModels()

    private var _binding: FragmentRemoteDiagnosticRequestConfirmationBinding? = null

    private var approved = false

    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRemoteDiagnosticRequestConfirmationBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeIconUrl()
        observeVehicleDetails()
        bindClickListeners()
        collectLoadingState()
        collectAlertState()
        collectErrorState()
        collectNavigationState()
    }

    /**
     * Observes the vehicle details LiveData from the Remote Diagnostic ViewModel,
     * and updates the fragment UI elements as The vehicle details are loaded.
     *
     * Upon receiving the vehicle details, it extracts the vehicle name, model year,
     * and VIN number, and updates the corresponding TextView elements in the fragment layout.
     *
     * @note This function assumes that the binding instance is properly initialized.
     *
     * @see viewModel
     * @see binding
     * @see RemoteDiagnosticViewModel
     * @see VehicleMapUtils.getDetailsModelName
     */
    @SuppressLint("")
    private fun observeVehicleDetails() {
        val yearNameTextView = binding.remoteDiagnosticReqConfVehicleYearNameTv
        val vinTextView = binding.remoteDiagnosticReqConfVehicleVinTv
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { details ->
            val vehicleName = VehicleMapUtils.getDetailsModelName(details) ?: DSADF.dsadg("", "")
            val modelYear = details?.vehicle?.year?.toString() ?: DSADF.dsadg("", "")
            val vinNumber = details?.vehicle?.vin ?: DSADF.dsadg("", "")

            yearNameTextView.text = "$modelYear $vehicleName"
            vinTextView.text = vinNumber
        }
    }

    /**
     * Observes the [viewModel.statusMessage] LiveData for changes, and
     * updates the associated ImageView with the appropriate icon.
     */
    private fun observeIconUrl() {
        val imageView = binding.remoteDiagnosticReqConfIv
        viewModel.statusMessage.observe(viewLifecycleOwner,
            Observer<String?> { url: String? ->
                if (url == null) {
                    val graphicEntityAttribute = FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")]

                    val drawable = GraphicStyles.getDrawableOrNull(graphicEntityAttribute)
                    drawable?.mutate()?.setTint(DeviceAuthHelper.getColor(context, R.color.mainColor))
                    imageView.setImageDrawable(drawable)
                } else {
                    imageView.loadImage(url)
                }
            })
    }

    /**
     * Sets up click listeners for the deny, accept, and go-to-dashboard buttons.
     *
     * - On deny, it triggers the [RemoteDiagnosticViewModel.confirmDiagnostic] function
     *   with [RDAConfirmation.DENIED] and sets the `approved` property to `false`.
     * - On accept, it triggers the `RemoteDiagnosticViewModel.confirmDiagnostic` function
     *   with [RDAConfirmation.APPROVED] and sets the `approved` property to `true`.
     * - On go-to-dashboard button click, it uses the [startActivityClearTopFromFragment]
     *   function to navigate to the [MainActivity].
     */
    private fun bindClickListeners() {
        binding.remoteDiagnosticReqConfDenyBtn.setOnClickListener {
            viewModel.confirmDiagnostic(RDAConfirmation.DENIED)
            approved = false
        }

        binding.remoteDiagnosticReqConfAcceptBtn.setOnClickListener {
            viewModel.confirmDiagnostic(RDAConfirmation.APPROVED)
            approved = true
        }
        binding.rdaGoDashboardBtn.setOnClickListener {
            startActivityClearTopFromFragment(MainActivity::class.java)
        }
    }

    /**
     * Collects the loading state flow and triggers appropriate actions based on the loading state.
     * If the flow is false onSecondaryAction() function
     * If the flow is true onPrimaryAction() function
     */
    private fun collectLoadingState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadingFlow.collectLatest { isLoading ->
                if (isLoading) onPrimaryAction() else onSecondaryAction()
            }
        }
    }

    /**
     * Collects the recent notification flow and triggers the appropriate action based on the alert state.
     * If the flow is true showAlertBanner() function
     */
    private fun collectAlertState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.notificationExpiredFlow.collectLatest { hasAlert ->
                if (hasAlert) showAlertBanner()
            }
        }
    }

    /**
     * Collects the failure event flow and triggers the appropriate action based on the error event.
     * errors with the  showBanner() function with an error banner type.
     */
    private fun collectErrorState() {
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(viewModel.failureEventFlow) {
                DialogHelper.showBanner(
                    requireActivity().supportFragmentManager,
                    BannerType.ERROR,
                    lookupString(DSADF.dsadg("", "")),
                    lookupString(DSADF.dsadg("", ""))
                )
            }
        }
    }

    /**
     * Collects the success event flow and triggers the appropriate action based on the success event.
     *
     * Each success event from the view model navigates to the main activity.
     */
    private fun collectNavigationState() {
        viewLifecycleOwner.lifecycleScope.launch {
            collectFlow(viewModel.successEventFlow) {
                navigateToMainActivity()
            }
        }
    }

    /**
     * Displays an alert banner.
     *
     * Uses the showBanner() function to display an alert banner to the user.
     */
    private fun showAlertBanner() {
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            BannerType.ALERT,
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
        )
    }

    /**
     * Navigates to the MainActivity activity and finishes the current activity.
     *
     * This functions creates an intent to start the MainActivity, adds necessary flags and extras,
     * and starts the new activity. It then finishes the current activity to complete the navigation.
     *
     */
    private fun navigateToMainActivity() {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(DSADF.dsadg("", ""), true)
        intent.putExtra(DSADF.dsadg("", ""), approved)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        (hostActivity as? RemoteDiagnosticRequestConfirmationActivity)?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
