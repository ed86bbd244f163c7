/*
 * Builds the first screen of adding a vehicle, which offers scan-QR, enter-VIN and manual VIN
 * entry buttons whose visibility comes from enrollment helper checks. In onViewCreated the
 * fragment collects the saved flag from the shared enrollment view model. Each non-null value
 * picks the header and instruction text and shows or hides the order-tracking button. A true value
 * also wires the loading, legal-terms and error observers. When hosted by MainActivity, the
 * buttons start AddNewVehicleActivity with a startDestination extra and two layout guidelines are
 * moved; any other host navigates inside its own nav graph.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import androidx.navigation.fragment.findNavController
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.WebViewActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.databinding.FragmentAddNewVehicleVinEntryBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.enrollment.LegalContentAndTerms
import com.zaldetra.global.myuconnect.model.enrollment.getPimsVinEntryUIVisibility
import com.zaldetra.global.myuconnect.model.enrollment.isShowEnterVINUI
import com.zaldetra.global.myuconnect.model.enrollment.isShowScanQRUI
import com.zaldetra.global.myuconnect.utils.TrackedClickType

import app.dialog.DialogHelper
import app.util2.hasText
import app.util2.lookupString
import app.util2.requestNotificationPermission
import app.util2.setVisible
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.VinFlowDirections
import app.util.AppLog
import app.util.GraphicStyles
import app.util.PopUpHelper
import app.util.observeData
import app.enrollment.viewmodel.EnrollmentViewModel2
import app.zaltavex.viewmodel.ZaltaVexViewModel

import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AddNewVehicleVinEntryFragment : EnrollmentCallAgentFragment() {
    /**
     * Activity-scoped, so the saved flag, inputs and loading state set here are shared with other
     * fragments of the same activity.
     */
    val viewModelEnrollment: EnrollmentViewModel2 by activityViewModels()
    val zaltaVexViewModel: ZaltaVexViewModel by activityViewModels()

    lateinit var binding: FragmentAddNewVehicleVinEntryBinding

    /**
     * Registered as a property initializer, because the activity result API requires registration
     * before the fragment is started; the grant result goes straight to cameraPermissionAction.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            cameraPermissionAction(isGranted)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the fragment framework attaches the returned
        // root itself.
        binding = FragmentAddNewVehicleVinEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // filterNotNull skips emissions without a value yet, and flowWithLifecycle suspends
            // collection while the fragment lifecycle is below STARTED, so views are only touched
            // while the screen is visible.
            viewModelEnrollment.getSavedFlagState()
                .filterNotNull()
                .flowWithLifecycle(lifecycle)
                .onEach { isSaved ->
                    textHeader.text =
                        if (isSaved) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
                    setLineBreaks(vinInstruction, isSaved)
                    binding.betweenCardSpaceVotAndVin.setVisible(isSaved)

                    // Reassigned on every emission, which replaces the previous listener, so one
                    // click runs trackVehicleOrder only once.
                    binding.trackVehicleOrderButton.setOnClickListener {
                        viewModelEnrollment.trackVehicleOrder()
                    }
                    binding.trackVehicleOrderButton.setVisible(isSaved)

                    // The loading, legal-terms and error observers exist only after a true saved
                    // flag has been emitted.
                    if (isSaved) {
                        setupVot()
                    }
                }.launchIn(lifecycleScope)
        }

        // Apply Styles
        binding.enterVin.setTextColor(GraphicStyles.getColorByName("AA-Dark-Gray"))
        binding.enterVinInfo.setTextColor(GraphicStyles.getColorByName("AA-Gray"))

        with(binding){
            spsToolbarBackArrow.setOnClickListener {
                requireActivity().onBackPressed()
            }

            spsCloseButton.setOnClickListener { showPopup() }
        }

        setUpGuidelineConstraint()
        setupScanQRButton()
        setupEnterVinButton()
        setUpZaltaVexAddNewVehicle()
        setUpCloseButton()
        setUpPimsVinEntryButton()
    }

    /**
     * Configures the manual VIN entry button.
     *
     * The button is visible only when [getPimsVinEntryUIVisibility] returns `true`;
     * a click navigates to the manual VIN entry screen.
     */
    fun setUpPimsVinEntryButton() {
        binding.pimsVinEntryButton.apply {
            setVisible(getPimsVinEntryUIVisibility())
            setOnClickListener {
                findNavController().navigate(
                    VinFlowDirections.addTopolinoVinManually(null)
                )
            }
        }
    }

    /**
     * Shows a two-button confirmation popup whose texts are resolved from string keys at click
     * time; the trailing 20 is passed through unchanged to PopUpHelper.
     */
    private fun showPopup() {
        PopUpHelper.showPopUp(
            title = lookupString("ENR_138"),
            text = lookupString("ENR_139"),
            buttonList = arrayListOf(lookupString("ENR_140"), lookupString("ENR_141")),
            20
        )
    }

    @SuppressLint("SetTextI18n")
    fun setUpZaltaVexAddNewVehicle() {
        // Any bridge status emission makes the toolbar visible; the emitted value is never
        // inspected.
        zaltaVexViewModel.bridgeStatus.observeData(viewLifecycleOwner){
            binding.spsToolbar.visibility = View.VISIBLE
        }
    }

    @SuppressLint("CommitTransaction")
    fun setUpCloseButton() {
        // Any submit status emission removes this fragment through the activity's fragment
        // manager; commit only schedules the removal, so it happens asynchronously.
        zaltaVexViewModel.submitStatus.observeData(viewLifecycleOwner) {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    fun setupEnterVinButton() {
        binding.enterVinButton.apply {
            setVisible(isShowEnterVINUI())
            setOnClickListener {
                hostActivity.trackClick(TrackedClickType.ENROLLMENT_ENTER_VIN_CLICK, label = "enter-vin")

                // From MainActivity, a new AddNewVehicleActivity is started and told through the
                // startDestination extra to open the VIN options screen; any other host navigates
                // in place with addVinOptions(false).
                if(hostActivity is MainActivity){
                    val intent = Intent(context, AddNewVehicleActivity::class.java).apply {
                        putExtra("startDestination", R.id.addVinOptionsFragment)
                    }
                    startActivity(intent)
                }else{
                    findNavController().navigate(VinFlowDirections.addVinOptions(false))
                }
            }
        }
    }

    fun setupScanQRButton() {
        // Inside run, this is the Boolean from isShowScanQRUI; inside apply, this becomes the
        // button, so this@run is needed to reach the Boolean again.
        isShowScanQRUI().run {
            binding.betweenCardSpaceVinAndQr.setVisible(this)
            binding.scanQrButton.apply {
                setVisible(this@run)
                setOnClickListener {
                    hostActivity.trackClick(TrackedClickType.ENROLLMENT_SCAN_QRCODE_CLICK, label = "scan-qrcode")

                    // The phone and pin inputs are set to fixed flow markers before the permission
                    // request, so they are already in place whichever result comes back.
                    viewModelEnrollment.apply {
                        setPhoneInput("scanvin")
                        setPinInput("SCAN_QR_FLOW")
                    }

                    // Both this callback and requestPermissionLauncher pass the grant result to
                    // cameraPermissionAction.
                    requestNotificationPermission(requestPermissionLauncher) { isGranted ->
                        cameraPermissionAction(isGranted)
                    }
                }
            }
        }
    }

    /**
     * A grant opens the scan screen in QR mode with a back button; a denial opens the
     * camera-permission-denied screen. For a MainActivity host, the scan arguments bundle is put
     * under the isQRVinScan extra even when permission is denied.
     */
    private fun cameraPermissionAction(isGranted: Boolean) {
        if(hostActivity is MainActivity){
            val isQRVinScan = true
            val args = ScanVinFragmentArgs(isQrCode = isQRVinScan, useBackButton = isQRVinScan).toBundle()
            val intent = Intent(context, AddNewVehicleActivity::class.java).apply {
                putExtra("startDestination",if (isGranted) R.id.scanVinFragment else R.id.cameraPermissionDeniedFragment)
                putExtra("isQRVinScan",args)
            }
            startActivity(intent)
        }else{
            findNavController().apply {
                navigate(
                    if (isGranted) VinFlowDirections.scanVin(isQrCode = true, useBackButton = true) else VinFlowDirections.openCameraPermissionDenied()
                )
            }
        }

    }

    /**
     * The instruction keys depend on isSaved: true gives ENR_507 and ENR_508, false gives ENR_65
     * and ENR_66. The two strings are joined with a blank line between them.
     */
    @SuppressLint("SetTextI18n")
    fun setLineBreaks(view: TextView, isSaved: Boolean) {
        val instruction1Id = if(isSaved) "ENR_507" else "ENR_65"
        val instruction2Id = if(isSaved) "ENR_508" else "ENR_66"

        val instruction1 = lookupString(instruction1Id)
        val instruction2 = lookupString(instruction2Id)

        view.text = "$instruction1\n\n$instruction2"

        // Check if text exceeds 6 lines
        view.post {
            if (view.lineCount > 6) {
                // Remove extra line break
                view.text = "$instruction1\n$instruction2"
            }
        }
    }

    /**
     * Only a MainActivity host moves the car placeholder guideline to 15% and the bottom guideline
     * to 97% of the parent; other hosts keep the layout values.
     */
    fun setUpGuidelineConstraint() {
        if(hostActivity is MainActivity){
            changeGuidelinePercentage(
                listOf(
                    binding.carPlaceholderGuideline,
                    binding.bottomGuideline
                ),
                listOf(
                    0.15f,
                    0.97f
                )
            )
        }
    }

    /**
     * Views and percentages are paired by index, so params needs at least as many entries as
     * views, or params[i] throws. Assigning layoutParams back makes the view lay itself out again.
     */
    fun changeGuidelinePercentage(views: List<Guideline>, params: List<Float>) {
        for (i in views.indices) {
            val lp = views[i].layoutParams as ConstraintLayout.LayoutParams
            lp.guidePercent = params[i]
            views[i].layoutParams = lp
        }
    }

    fun setupVot() {
        // A true loading state calls onPrimaryAction and a false one calls onSecondaryAction, both
        // inherited from the base fragment.
        viewModelEnrollment.anyLoading.observe(viewLifecycleOwner) {
            if (it) {
                onPrimaryAction()
            } else {
                onSecondaryAction()
            }
        }

        viewModelEnrollment.legalResultData.observeData(viewLifecycleOwner) {
            openURL(it)
        }

        viewModelEnrollment.errorResultData.observeData(viewLifecycleOwner) {
            showGenericError()
        }
    }

    /**
     * The title and subtitle parameters are string keys, not display text; they are resolved only
     * when the banner is shown.
     */
    fun showGenericError(title: String = "ENR_100", subTitle: String = "ENR_101") {
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString(title),
            lookupString(subTitle)
        )
    }

    fun openURL(votData: LegalContentAndTerms) {
        val url = votData.legalTerms.url
        // The web view opens only for a non-null URL that has text and whose mode is exactly
        // "LOCAL". Any other case, for example mode "REMOTE" or an empty URL, shows the generic
        // error and logs it.
        if (url != null && url.hasText() && votData.legalTerms.mode == "LOCAL") {
            startActivity(
                WebViewActivity.createIntent(
                    hostActivity,
                    url,
                    lookupString("ENR_504")
                )
            )
        } else {
            showGenericError()
            AppLog.d("ERROR: VOT URL is not available")
        }
    }
}
