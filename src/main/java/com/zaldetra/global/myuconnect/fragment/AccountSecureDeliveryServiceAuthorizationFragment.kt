/*
 * Shows a secure delivery reservation for the user to accept or deny, filling in the vehicle
 * image, year, name, VIN, provider and time window from a view model shared with the host
 * activity. onViewCreated runs each setup step, and each one takes views from the binding and
 * observes LiveData tied to the view lifecycle. Accept and deny send the current reservation id to
 * confirmServiceSlot. The view model then reports back through canSubmit for the primary action
 * state, slotConfirmedEventLive for navigation and slotMessageLive for an error banner.
 */
package com.zaldetra.global.myuconnect.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.formatDateTimeLines
import app.util.getDrawableOrNull
import app.util.observeData
import app.util2.DeviceAuthHelper
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setImageFromUrl
import app.vehicle.viewmodel.SecureDeliveryViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.SecureDeliveryServiceActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentAccountSecureDeliveryServiceAuthorizationBinding
import com.zaldetra.global.myuconnect.model.securedeliveryservice.ConfirmServiceSlotRequestDataClass
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.Date

class AccountSecureDeliveryServiceAuthorizationFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity through activityViewModels, so data the activity loads can be
     * seen here and outlives a recreated fragment.
     */
    val viewModel: SecureDeliveryViewModel by activityViewModels()
    /**
     * Assigned in onCreateView, so every setup method must run after it, or reading this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAccountSecureDeliveryServiceAuthorizationBinding
    var vehicleImage: AppCompatImageView? = null
    var vehicleYearName: LocalizedTextView? = null
    var vehicleVIN: LocalizedTextView? = null
    var secureDeliveryProvider: LocalizedTextView? = null
    var denyButton: LinearLayout? = null
    var acceptButton: LocalizedButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAccountSecureDeliveryServiceAuthorizationBinding.inflate(inflater, container, false)
        // Lets layout bindings observe LiveData only while this fragment's view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupVehicleImage()
        setupVehicleYearNameVin()
        setupSecureDeliveryServiceAuthorizationTextButtons()
        setEventObservers()
    }

    fun setupSecureDeliveryServiceAuthorizationTextButtons() {
        secureDeliveryProvider = binding.secureDeliveryServiceAuthorizationProviderNameTv
        denyButton = binding.secureDeliveryServiceAuthorizationDenyBtn
        acceptButton = binding.secureDeliveryServiceAuthorizationAcceptBtn
        viewModel.notificationResultLive.observe(viewLifecycleOwner) {
            secureDeliveryProvider?.text = it?.data?.provider
            // A missing start or end time becomes 0L, which Date reads as the epoch, so a payload
            // without times shows that instant rather than a blank field.
            val startDate = it?.data?.timeStart ?: 0L
            val formattedStart = Date(startDate)
            val endDate = it?.data?.timeEnd ?: 0L
            val formattedEnd = Date(endDate)
            binding.secureDeliveryServiceStartTimeTv.text = formatDateTimeLines(context, formattedStart)
            binding.secureDeliveryServiceEndTimeTv.text = formatDateTimeLines(context, formattedEnd)
        }
        denyButton?.setOnClickListener {
            // The id is read at click time from the latest value; with no notification or no id
            // the tap does nothing, and the two buttons differ only in the boolean sent.
            val id = viewModel.notificationResultLive.value?.data?.reservationId
            id?.let { it -> viewModel.confirmServiceSlot(ConfirmServiceSlotRequestDataClass(id, false)) }
        }
        acceptButton?.setOnClickListener {
            val id = viewModel.notificationResultLive.value?.data?.reservationId
            id?.let { it -> viewModel.confirmServiceSlot(ConfirmServiceSlotRequestDataClass(id, true)) }
        }
    }

    fun setupVehicleImage() {
        vehicleImage = binding.secureDeliveryServiceAuthorizationVehicleIv
        // A null URL selects the bundled icon and any other value is loaded remotely.
        viewModel.emptyStateText.observe(viewLifecycleOwner) { url ->
            if (url == null) {
                // Fall back to the tinted default vehicle icon when no image URL is available
                val drawable: Drawable? =
                    FcaApplication.brandGraphic.icons["I_HP_01"].getDrawableOrNull()?.apply {
                        // mutate keeps the tint on this drawable instance from spreading to other
                        // drawables that share its constant state.
                        mutate()?.setTint(DeviceAuthHelper.getColor(context, R.color.mainColor))
                    }
                vehicleImage?.setImageDrawable(drawable)
            } else {
                vehicleImage.setImageFromUrl(url)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupVehicleYearNameVin() {
        vehicleYearName = binding.secureDeliveryServiceAuthorizationVehicleYearNameTv
        vehicleVIN = binding.secureDeliveryServiceAuthorizationVehicleVinTv
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { vehicleDetails ->
            val vehicleName = VehicleMapUtils.getDetailsModelName(vehicleDetails) ?: "--"
            val year = vehicleDetails?.vehicle?.year?.toString() ?: "--"
            val vin = vehicleDetails?.vehicle?.vin ?: "--"
            vehicleYearName?.text = "$year $vehicleName"
            vehicleVIN?.text = vin
        }
    }

    fun setEventObservers() {
        // A true value calls onPrimaryAction and a false value calls onPrimaryActionDone.
        viewModel.canSubmit.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                onPrimaryAction()
            } else {
                onPrimaryActionDone()
            }
        }

        viewModel.slotConfirmedEventLive.observeData(viewLifecycleOwner) {
            // The extra marks where the launch came from, and CLEAR_TOP removes activities above
            // any existing MainActivity in the task.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("IS_FROM_SECURE_DELIVERY_SERVICE_ACTIVITY", true)
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_HISTORY
                )
            }
            // The host is finished only when it is a SecureDeliveryServiceActivity, and the safe
            // cast leaves any other host open.
            startActivity(intent)
            (hostActivity as? SecureDeliveryServiceActivity)?.finish()
        }

        // Each emitted message shows the same fixed error banner text, and the message content is
        // never used.
        viewModel.slotMessageLive.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(requireActivity().supportFragmentManager, BannerType.ERROR,
                lookupString("SD_26"), lookupString("SD_25"))
        }
    }
}
