/*
 * Shows two numbered, styled login instructions and a button that opens the QR scanner.
 * onViewCreated fills the text and wires the button. A click is tracked, then permission is
 * requested through requestPermissionLauncher or the requestNotificationPermission helper. Both
 * paths end in cameraPermissionAction, which either opens the scanner with the remember-me choice
 * or shows the permission-denied screen.
 */
package com.zaldetra.global.myuconnect.fragment.cpa.loggingVehicleQR

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.util.StyledSpan
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.nav.cpa.scan.ScanNavigation
import app.util2.localizedString as localized
import app.util2.makeGone
import app.util2.requestNotificationPermission
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class LogIntoVehicleUsingQRFragment : EnrollmentCallAgentFragment() {

    /**
     * Created as a property initializer because the activity result API requires registration
     * before the fragment reaches STARTED. The grant flag it receives goes to
     * cameraPermissionAction.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            cameraPermissionAction(isGranted)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_log_into_vehicle_using_qr, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both setup steps find their views through view, which is first non-null here, so they
        // cannot run earlier in onCreateView.
        setupCPAQRInstructionsText()
        setupScanCPAQRButton()
    }

    /**
     * Each instruction is a number prefix plus a localized body, each with its own style.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from spreading onto text added at its edges. A
     * missing view is skipped.
     */
    fun setupCPAQRInstructionsText() {
        view?.findViewById<LocalizedTextView>(R.id.how_to_log_into_vehicle_instruction_first)
            ?.let { instructionFirstView ->
                val instructionFirstText = SpannableStringBuilder()
                    .append("1. ", StyledSpan("Generic_H7_Android_black"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(
                        "CDP_95".localized(),
                        StyledSpan("12_Reg_Left_Black"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                instructionFirstView.text = SpannedString(instructionFirstText)
            }

        view?.findViewById<LocalizedTextView>(R.id.how_to_log_into_vehicle_instruction_second)
            ?.let { instructionSecondView ->
                val instructionSecondText = SpannableStringBuilder()
                    .append("2. ", StyledSpan("Generic_H7_Android_black"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(
                        "CDP_96".localized(),
                        StyledSpan("12_Reg_Left_Black"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                instructionSecondView.text = SpannedString(instructionSecondText)
            }
    }

    fun setupScanCPAQRButton() {
        view?.findViewById<View>(R.id.scan_cpa_qr_button)?.let { scanCPAQRButtonView ->
            val packageManager: PackageManager = requireContext().packageManager
            // Without a camera, the button is removed from the layout, so the scan flow cannot be
            // entered.
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                scanCPAQRButtonView.makeGone()
            } else {
                scanCPAQRButtonView.setOnClickListener {

                    // Tracking runs before the permission request, so every tap is counted,
                    // granted or not.
                    hostActivity.trackClick(
                        type = TrackedClickType.GENERIC_CLICK,
                        value = "connected-driver-profile-login:scan-qr-code",
                        linkType = LinkType.CTA
                    )
                    requestNotificationPermission(requestPermissionLauncher) { allowed ->
                        cameraPermissionAction(allowed)
                    }
                }
            }
        }
    }

    /**
     * The checkbox is read only when this runs, so its state at that moment is what reaches the
     * scanner. If the view or the checkbox is gone, false is passed.
     */
    fun cameraPermissionAction(allowed: Boolean) {
        if (allowed) {
            navController.navigate(
                ScanNavigation.openScanVin(
                    isQrcodeAuthFlow = true,
                    cpaQrcodeRememberMe = view?.findViewById<LocalizedCheckBox>(R.id.checkBoxRememberMeQR)?.isChecked
                        ?: false
                )
            )
        } else {
            navController.navigate(R.id.openCameraPermissionDeniedFragment)
        }
    }

}
