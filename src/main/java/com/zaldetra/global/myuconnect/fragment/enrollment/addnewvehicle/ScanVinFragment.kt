/*
 * Drives a camera screen that reads a VIN bar code or a QR code, chosen by navigation arguments,
 * and routes the result to the next enrollment or log-in screen. Each decoded code goes to the
 * shared EnrollmentViewModel, and the fragment reacts to its LiveData and flows. Valid results
 * switch the hint to the valid state and navigate on. Invalid or failed results show the not-valid
 * state or an error banner and then, after retryDelay, ask the view model to reset the scanner.
 * Decoding runs only between onResume and onPause: onResume starts a job that follows
 * scannerEnabledFlow, and onPause cancels that job and pauses the camera.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.GenericDialogFragment
import com.zaldetra.global.myuconnect.fragment.cpa.loggingVehicleQR.LogIntoVehicleUsingQRSuccessFragmentArgs
import com.zaldetra.global.myuconnect.fragment.enrollment.addTopolinoVehicle.AddTopolinoVinManuallyFragmentArgs
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.journeyapps.barcodescanner.BarcodeView
import com.xtn.seapsdk.DSADF
import app.enrollment.vin.EnrollmentViewModel
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import app.dialog.DialogHelper
import app.util2.lookupString
import app.util2.makeGone
import app.poi.detail.ProgressBottomSheetFragment
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util.observeData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

class ScanVinFragment : ProgressBottomSheetFragment() {

    companion object {
        /**
         * Milliseconds waited before the scanner is reset after a rejected or failed scan; 3_000L
         * is three seconds.
         */
        const val retryDelay = 3_000L

        suspend fun runAfterDelay(
            delayMillis: Long = retryDelay,
            function: () -> Unit
        ) {
            // If the coroutine is cancelled during the delay, function still runs once and the
            // cancellation is rethrown so the caller's scope still ends; a scanner reset is
            // therefore not lost when the lifecycle stops the wait.
            try {
                delay(delayMillis)
                function()
            } catch (exc: CancellationException) {
                function()
                throw exc
            }
        }
    }

    /**
     * Chooses the hint text, its colour and the frame image or line in setBarcodeDecodingStatus.
     */
    enum class BarcodeDecodingStatus {
        DECODING,
        VALID,
        NOT_VALID
    }

    /** A valid VIN was read: shown as valid, and its details are handed on to the next screen. */
    private class VinValidCollector(val fragment: ScanVinFragment) : FlowCollector<VehicleDetailsFromVinResponse> {
        override suspend fun emit(value: VehicleDetailsFromVinResponse) {
            fragment.setBarcodeDecodingStatus(BarcodeDecodingStatus.VALID)
            fragment.viewModel.onVinDetailsReceived(value)
        }
    }

    /** The QR code gave the (masked) details of a vehicle: shown as valid, and handed on to the log-in screen. */
    private class MaskedVinDetailsCollector(val fragment: ScanVinFragment) : FlowCollector<VehicleDetailsFromVinResponse> {
        override suspend fun emit(value: VehicleDetailsFromVinResponse) {
            fragment.setBarcodeDecodingStatus(BarcodeDecodingStatus.VALID)
            fragment.viewModel.onManualVinReceived(value)
        }
    }

    /**
     * While the scanner is enabled, the camera decodes one code at a time and hands it to the view model:
     * a log-in QR code, an enrollment QR code (a short link) or a VIN bar code, as the flow says.
     */
    private class ScannerEnabledCollector(val fragment: ScanVinFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // Does nothing if initView found no barcode view. False pauses the camera. True sets
            // the hint back to DECODING, resumes the camera and waits for a single decode, so
            // another true is needed before the next code is read.
            val barcodeView = fragment.barcodeView ?: return
            if (!value) {
                barcodeView.pause()
                return
            }
            fragment.setBarcodeDecodingStatus(BarcodeDecodingStatus.DECODING)
            barcodeView.resume()
            barcodeView.decodeSingle { result ->
                when {
                    fragment.args.isQrcodeAuthFlow -> fragment.viewModel.onQrCodeScanned(result)
                    fragment.args.isEnrollmentQRCodeFlow -> fragment.viewModel.onBitlyUrlScanned(result)
                    else -> fragment.viewModel.onBarcodeScanned(result)
                }
            }
        }
    }

    private var barcodeView: BarcodeView? = null
    private var infoTv: LocalizedTextView? = null
    /**
     * Setting a new job, or null, cancels the previous one, so only the latest job assigned here
     * keeps collecting scannerEnabledFlow; onPause relies on this by assigning null.
     */
    private var barcodeDecodingJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    internal val viewModel: EnrollmentViewModel by viewModels()

    val args: ScanVinFragmentArgs by navArgs()

    private var topolinoDialog: GenericDialogFragment? = null

    /**
     * Created on first use without locking, which holds because the fragment callbacks, observers
     * and click listeners that use it run on the main thread.
     */
    private val navController by lazy(mode = LazyThreadSafetyMode.NONE) {
        findNavController()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A device with no camera cannot scan, so the screen is removed from the back stack at
        // once.
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            navController.popBackStack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The QR log-in flow has its own layout with a square frame; all other flows share the VIN
        // layout with a bottom line.
        return if (args.isQrcodeAuthFlow) {
            inflater.inflate(R.layout.fragment_scan_qr, container, false)
        } else {
            inflater.inflate(R.layout.fragment_scan_vin, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Only the Topolino flow listens to scannedVinText.
        if (args.isTopolino) {
            setupVinObserver()
        }
        setupBarcodeView()
        setupProgressView()
        setupVinNotValidError()
        setupErrorEvent()
        setupCloseButton()
        setupVinValidEvent()
        setupSuccessfullyEvent()
        setupSuccessfullyCpaQrcodeAuthEvent()
        setupCpaQrcodeRememberMe()
        setupQRCodeInvalidEvent()
        setupEnrollmentQRCodeValidEvent()
    }

    fun setupVinObserver() {
        viewModel.scannedVinText.observe(viewLifecycleOwner) {
            if (it != null) {
                // A text of exactly 17 characters opens manual Topolino entry with it filled in;
                // any other length, for example 16, shows NOT_VALID and resets the scanner after
                // retryDelay. The local args below shadows the fragment's args property.
                if (args.isTopolino && it.length == 17) {
                    val args = AddTopolinoVinManuallyFragmentArgs(it).toBundle()
                    navController.navigate(R.id.openAddTopolinoVinManuallyFragment, args)
                } else {
                    if (args.isTopolino) {
                        lifecycleScope.launchWhenCreated {
                            setBarcodeDecodingStatus(BarcodeDecodingStatus.NOT_VALID)
                            runAfterDelay {
                                viewModel.resetScanner()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        infoTv = view?.findViewById(R.id.info_tv)
        barcodeView = view?.findViewById(R.id.barcode_view)
    }

    fun setupCpaQrcodeRememberMe() {
        // Copies the remember-me navigation argument into the view model's torchEnabled flag.
        viewModel.torchEnabled = args.cpaQrcodeRememberMe
    }

    override fun onCreateProgressView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The label is SD_19 in the QR flow and ENR_397 otherwise. Colours come from the "spinner"
        // graphic style. The view starts gone, so only the scanInProgress observer in
        // setupProgressView makes it visible.
        val pv = inflater.inflate(R.layout.progress_view_add_new_vehicle, container, false)

        val gs = GraphicStyles.getGraphicStyle("spinner")

        val tv = pv.findViewById<LocalizedTextView>(R.id.textView)
        tv.text = if (args.isQrcodeAuthFlow) {
            lookupString("SD_19") //for QR use
        } else {
            lookupString("ENR_397") //for vin and Topolino
        }

        val avStartValidation = pv.findViewById<LottieAnimationView>(R.id.animationView)
        avStartValidation?.setColorFilter(gs.color)
        pv.setBackgroundColor(gs.backgroundColor)
        pv.makeGone()
        return pv
    }

    /**
     * Each status picks one key from the QR set (CDP_103 to CDP_105) or the VIN set (ENR_93 to
     * ENR_95), plus one colour: white, green or red. For example, NOT_VALID in the VIN flow shows
     * ENR_95 in red and paints bottomLine red, while in the QR flow it shows CDP_105 in red and
     * swaps bottomSquare to qr_square_red.
     */
    fun setBarcodeDecodingStatus(status: BarcodeDecodingStatus) {
        infoTv?.text = when (status) {
            BarcodeDecodingStatus.DECODING -> {
                if (args.isQrcodeAuthFlow) lookupString("CDP_103") else lookupString("ENR_93")
            }
            BarcodeDecodingStatus.VALID -> {
                if (args.isQrcodeAuthFlow) lookupString("CDP_104") else lookupString("ENR_94")
            }
            BarcodeDecodingStatus.NOT_VALID -> {
                if (args.isQrcodeAuthFlow) lookupString("CDP_105") else lookupString("ENR_95")
            }
        }

        val txtColor = when (status) {
            BarcodeDecodingStatus.DECODING -> {
                Color.WHITE
            }
            BarcodeDecodingStatus.VALID -> {
                resources.getColor(R.color.green_00d700, null)
            }
            BarcodeDecodingStatus.NOT_VALID -> {
                resources.getColor(R.color.red_ff0000, null)
            }
        }

        if (args.isQrcodeAuthFlow) {
            val bottomSquare = view?.findViewById<AppCompatImageView>(R.id.bottomSquare)
            when (status) {
                BarcodeDecodingStatus.DECODING -> {
                    bottomSquare?.setImageResource(R.drawable.qr_square_white)
                }
                BarcodeDecodingStatus.VALID -> {
                    bottomSquare?.setImageResource(R.drawable.qr_square_green)
                }
                BarcodeDecodingStatus.NOT_VALID -> {
                    bottomSquare?.setImageResource(R.drawable.qr_square_red)
                }
            }
        } else {
            // Views absent from the inflated layout are skipped by the null-safe calls.
            view?.findViewById<View>(R.id.bottomLine)?.setBackgroundColor(txtColor)
        }

        infoTv?.setTextColor(txtColor)
    }

    fun setupBarcodeView() {

    }

    fun setupSuccessfullyEvent() {
        // Each delivered vehicle-details result opens the add-vehicle container with those details
        // and the flag true.
        viewModel.vinDetailsResult.observeData(viewLifecycleOwner) {
            val args = AddNewVehicleContainerFragmentArgs(it, true).toBundle()
            navController.navigate(R.id.openAddNewVehicleContainerFragment, args)
        }
    }

    fun setupSuccessfullyCpaQrcodeAuthEvent() {
        // The scan success is tracked before navigating to the log-in success screen with the
        // received details.
        viewModel.manualVinResult.observeData(viewLifecycleOwner) {
            trackCPAScanEvent("scan:success", "gcv.scan.success")
            val args = LogIntoVehicleUsingQRSuccessFragmentArgs(it, true).toBundle()
            navController.navigate(R.id.openLogIntoVehicleUsinQRSuccessFragment, args)
        }
    }

    @SuppressLint("")
    private fun setupVinNotValidError() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Every no-VIN event shows NOT_VALID. When the view model reports its stored flag, the
            // Topolino dialog is also offered. In every case the scanner reset follows after
            // retryDelay, even while the dialog is open.
            viewModel.noVinFoundFlow.collect {
                //for logging
                if (args.isQrcodeAuthFlow) {
                    trackCPAScanEvent(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("",""))
                }
                setBarcodeDecodingStatus(BarcodeDecodingStatus.NOT_VALID)
                if (viewModel.hasStoredFlag()) {
                    startTopolinoflow()
                }
                runAfterDelay {
                    viewModel.resetScanner()
                }
            }
        }
    }

    fun startTopolinoflow() {
        val DialogTitle = lookupString("ENR_474")
        val primaryButtonTitle = lookupString("ENR_481")
        val secondaryButtonTitle = lookupString("ENR_482")
        // Builds a fresh dialog on each call and keeps it in topolinoDialog, replacing any earlier
        // reference.
        topolinoDialog = GenericDialogFragment.newInstance(
            title = DialogTitle,
            titleStyle = "16_Med_Center_DeepGrey",
            message = lookupString("ENR_483"),
            messageStyle = "12_Reg_Left_Black",
            positiveButtonLabel = primaryButtonTitle,
            positiveButtonStyle = LocalizedButton.Style.TRANSPARENT,
            negativeButtonLabel = secondaryButtonTitle,
            negativeButtonStyle = LocalizedButton.Style.BLACK,
            marginTop = 22,
            marginBottom = 22
        )
        topolinoDialog?.apply {
            // Closing, or the secondary button, dismisses the dialog and resumes the camera that
            // was paused when it was shown; the main button goes to manual Topolino entry with no
            // VIN.
            setOnCloseButtonClickListener {
                dismiss()
                barcodeView?.resume()
            }
            setOnMainButtonClickListener {
                val args = AddTopolinoVinManuallyFragmentArgs(null).toBundle()
                navController.navigate(R.id.openAddTopolinoVinManuallyFragment, args)
            }
            setOnSecondaryButtonClickListener {
                dismiss()
                barcodeView?.resume()
            }
            if (topolinoDialog?.isVisible == true) {
                return
            }
            // The camera is paused while the dialog is up, so no new code is read behind it.
            show(this@ScanVinFragment.childFragmentManager)
            barcodeView?.pause()
        }
    }

    private fun setupErrorEvent() {
        // The error banner appears in every flow, but only the QR flow tracks the failure and
        // schedules a scanner reset after retryDelay.
        viewModel.scanErrorLiveData.observeData(viewLifecycleOwner) {
            DialogHelper.showBanner(
                childFragmentManager,
                BannerType.ERROR,
                lookupString("ENR_102"),
                lookupString("ENR_103"),
                containerViewId = R.id.root_container
            )
            if (args.isQrcodeAuthFlow) {
                trackCPAScanEvent("scan:failed", "gcv.scan.failed")
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    runAfterDelay {
                        viewModel.resetScanner()
                    }
                }
            }
        }
    }

    fun setupQRCodeInvalidEvent() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // In every flow, each network error is tracked, shown as NOT_VALID and followed by a
            // scanner reset after retryDelay.
            viewModel.networkErrorFlow.collect {
                trackCPAScanEvent(
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""))
                setBarcodeDecodingStatus(BarcodeDecodingStatus.NOT_VALID)
                runAfterDelay {
                    viewModel.resetScanner()
                }
            }
        }
    }

    @SuppressLint("")
    private fun setupVinValidEvent() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Collection lives in the view lifecycle scope, so it ends when the view is destroyed;
            // each emitted result marks the hint VALID and passes the details to the view model.
            viewModel.vinDetailsFlow.collect(VinValidCollector(this@ScanVinFragment))
        }
    }

    fun setupEnrollmentQRCodeValidEvent() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Masked details from an enrollment QR code are marked VALID and handed to
            // onManualVinReceived, which feeds manualVinResult and so the log-in success
            // navigation.
            viewModel.maskedVinDetailsFlow.collect(MaskedVinDetailsCollector(this@ScanVinFragment))
        }
    }

    @SuppressLint("")
    fun startBarcodeDecoding() {
        // launchWhenResumed suspends collection while the view is below RESUMED, and the
        // barcodeDecodingJob setter cancels any job started by an earlier resume.
        barcodeDecodingJob = viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.scannerEnabledFlow.collect(ScannerEnabledCollector(this@ScanVinFragment))
        }
    }

    private fun setupProgressView() {
        // True shows the progress view from onCreateProgressView and false hides it again.
        viewModel.scanInProgress.observe(viewLifecycleOwner) {
            if(it) {
                showProgress()
            } else {
                hideProgress()
            }
        }
    }

    private fun setupCloseButton() {
        view?.findViewById<View>(R.id.close_btn)?.setOnClickListener {
            // popBackStack returns false when there is nothing to pop, and then the whole activity
            // is closed instead.
            if ( navController.popBackStack() == false) {
                requireActivity().finish()
            }
        }
    }

    /**
     * When the host activity is not a HomeActivity, the cast gives null and no event is sent;
     * every event is sent under the same page parameter.
     */
    fun trackCPAScanEvent(eventName: String ="", eventLabel: String) {
        (activity as? HomeActivity)?.sendRemoteCommand(
            pageParam = "connected-personal-account-qr-code",
            eventName = eventName,
            eventLabel = eventLabel
        )
    }

    override fun onPause() {
        // Assigning null cancels the decoding job through the setter before the camera is paused.
        barcodeDecodingJob = null
        barcodeView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val context = requireContext()
        // Decoding starts only if camera permission is already granted; without it the screen is
        // popped rather than asking for permission.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startBarcodeDecoding()
        } else {
            navController.popBackStack()
        }
    }
}
