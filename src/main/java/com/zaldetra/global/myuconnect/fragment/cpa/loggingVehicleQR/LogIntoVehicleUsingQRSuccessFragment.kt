/*
 * Shows the success screen after logging into a vehicle by QR code. It fills in the vehicle's year
 * and model, its brand icon and its image, all from the vehicleDetails navigation argument. The
 * finish button sends a refresh flag to the profile account activity and closes the host. The
 * host's launchFlag decides whether that flag goes in a new activity start or in a returned
 * result.
 */
package com.zaldetra.global.myuconnect.fragment.cpa.loggingVehicleQR

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.NavArgsLazy
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util2.createLottieDrawable
import app.util2.hide
import app.util2.loadImage
import app.util2.setIconOrHide as setIconFromAttribute
import com.airbnb.lottie.LottieDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CPALoggingVehicleQRActivity
import com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class LogIntoVehicleUsingQRSuccessFragment : EnrollmentCallAgentFragment() {

    // Navigation arguments; fails when the fragment was started without arguments
    val args: LogIntoVehicleUsingQRSuccessFragmentArgs by NavArgsLazy(
        LogIntoVehicleUsingQRSuccessFragmentArgs::class
    ) {
        // args is resolved lazily, so this exception is raised on the first read in
        // setupVehicleImageAndModel, not when the fragment is created.
        arguments ?: throw IllegalStateException(
            DSADF.dsadg("", "") + this + DSADF.dsadg("", "")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_log_into_vehicle_using_qr_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVehicleImageAndModel()
        setupFinishButton()
    }


    private fun setupFinishButton() {
        view?.findViewById<LocalizedButton>(R.id.cpa_qr_finish_button)
            ?.setOnClickListener {
                // The same intent is used in both branches below, so the account screen gets
                // REFRESH_CPA_VEHICLES_LIST either way.
                val intent = Intent(hostActivity, ConnectedProfileAccountActivity::class.java).apply {
                    putExtra("REFRESH_CPA_VEHICLES_LIST", true)
                }
                // The cast requires the host to be CPALoggingVehicleQRActivity. If launchFlag is
                // true, the account activity is started. If false, the intent is set as RESULT_OK
                // data for the caller that launched the host.
                if ((hostActivity as CPALoggingVehicleQRActivity).launchFlag)
                    hostActivity.startActivity(intent)
                else
                    hostActivity.setResult(Activity.RESULT_OK, intent)
                // The host finishes in both branches, so the QR flow leaves the back stack once
                // the hand-off is done.
                hostActivity.finish()
            }
    }


    /**
     * The label is built from data, for example year 2021 and model X give "2021 X", so there is
     * no string resource to translate.
     */
    @SuppressLint("SetTextI18n")
    fun setupVehicleImageAndModel() {
        view?.findViewById<LocalizedTextView>(R.id.cpa_qr_vehicleName_textView)
            ?.let { cpaQrVehicleNameTextView ->
                cpaQrVehicleNameTextView.text =
                    "${args.vehicleDetails.year} ${args.vehicleDetails.modelDescription}"
            }
        view?.findViewById<ImageView>(R.id.vehicle_image_view)?.let { vehicleImageView ->
            val placeholder: Drawable =
                context.createLottieDrawable(R.raw.lottie_fsloaderv2, repeatCount = LottieDrawable.INFINITE)
            // The brand icon uses subMake when it is set and falls back to make.
            view?.findViewById<AppCompatImageView>(R.id.vehicle_brand_image_view)
                ?.setIconFromAttribute(args.vehicleDetails.subMake ?: args.vehicleDetails.make)
            // The looping placeholder shows while the image loads. The image view is hidden when
            // there is no preciseImageURL or when the loader runs its callback.
            args.vehicleDetails.preciseImageURL?.let { imageUrl ->
                vehicleImageView.loadImage(
                    imageUrl = imageUrl,
                    placeHolder = placeholder,
                    callback = { vehicleImageView.hide() }
                )
            } ?: vehicleImageView.hide()
        }
    }
}
