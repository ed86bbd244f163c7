/*
 * Shows a theft alarm notice with the vehicle's brand icon, then its fetched picture, and a call
 * button for a matching call center. onCreate wires two view model LiveData streams: vehicle
 * details drive the image and the call center list drives the button. The button check reads the
 * vehicle details current at that moment, so details must be loaded before the call center list
 * arrives. A later details update only redraws the image. Dismiss, close and back all leave
 * through the same exit animation.
 */
package com.zaldetra.global.myuconnect.activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.data.repository.Resource
import app.util2.getColorCompat
import app.util2.getIconDrawable
import app.util2.getScreenWidth
import app.util2.hasAnyService
import app.util2.loadImage
import app.ui.base2.HomeActivity
import app.util.getBrandEntity
import app.util.GraphicStyles
import app.util.openUrl
import app.vehicle.viewmodel.AssistViewModel2
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.databinding.ActivityTheftAlarmNotificationBinding
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.xtn.seapsdk.DSADF

class TheftAlarmNotificationActivity : HomeActivity() {
    private lateinit var binding: ActivityTheftAlarmNotificationBinding
    private val viewModel: AssistViewModel2 by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTheftAlarmNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.notificationIconTheftAlarm.setImageDrawable(getIconDrawable(DSADF.dsadg("","")))
        // Each vehicle details update redraws the icon and starts a new image fetch, but it does
        // not re-check the call button.
        viewModel.vehicleDetailsLiveData.observe(this) { onVehicleDetailsChanged(it)}
        viewModel.callCenters.observe(this) { onCallCentersChanged(it) }
        with(binding) {
            callButton.setStyle(LocalizedButton.Style.TRANSPARENT)
            dismissButton.setOnClickListener { onDismissClicked(it) }
            closeIcon.setOnClickListener { onCloseClicked(it) }
        }
    }

    private fun onVehicleDetailsChanged(details: VehicleDetails?) {
        showCarImage(details)
    }

    private fun onCallCentersChanged(callCenter: List<CallCenter?>?) {
        showCallCenters(callCenter)
    }

    /**
     * Dismiss and close both go through onBackPressed so every exit gets the top-to-bottom
     * transition.
     */
    private fun onDismissClicked(view: View) = onBackPressed()

    private fun onCloseClicked(view: View) = onBackPressed()

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so it replaces the transition of the finish that super starts.
        overridePendingTransition(R.anim.no_animation, R.anim.anim_top_to_bottom)
    }

    private fun showCallCenters(callCenters: List<CallCenter?>?) {
        // Hidden first so a null or empty list, or one with no match, leaves no button.
        setCallButton(false)
        // The first center in comparator order that passes either check sets the button and ends
        // the method. Later entries are never examined.
        callCenters?.sortedWith(CallCenterComparator())?.forEach { callCenter: CallCenter? ->
            if(callCenter != null && callCenter.settingCategory == DSADF.dsadg("","") && viewModel.vehicleDetailsLiveData.value?.hasAnyService(
                    VehicleServiceType.SVLA
                ) == true
            ) {
                setCallButton(true, callCenter.getCallNumber())
                return
            }
            // The second check also needs a call center type match, ignoring case, and the BCALL
            // service rather than SVLA.
            if(callCenter != null && callCenter.settingCategory == DSADF.dsadg("","")&&
                callCenter.callCenterType?.equals(DSADF.dsadg("",""), ignoreCase = true) == true &&
                viewModel.vehicleDetailsLiveData.value?.hasAnyService(VehicleServiceType.BCALL) == true) {
                setCallButton(true, callCenter.getCallNumber())
                return
            }
            // Reached for each entry that passes neither check, so the button stays hidden until a
            // match is found.
            setCallButton(false)
        }
    }

    private fun CallCenter.getCallNumber(): String? {
        // A null or blank primary falls back to the secondary number, which may itself be null.
        return if (primaryNumber.isNullOrBlank()) secondaryNumber else primaryNumber
    }

    private fun setCallButton(visible: Boolean, phone: String? = null) {
        binding.callButton.visibility = if (visible) View.VISIBLE else View.GONE
        // The listener is replaced on every call, even when hidden, so a tap always dials the
        // phone of the latest match.
        binding.callButton.setOnClickListener { onCallButtonClicked(phone, it) }
    }

    private fun onCallButtonClicked(phone: String?, view: View) {
        openUrl(phone)
    }

    private fun showCarImage(vehicle: VehicleDetails?) {
        // With no vehicle or make, a fixed make key is used so a brand entity is still looked up.
        val make = vehicle?.vehicle?.make ?: DSADF.dsadg("","")
        val subMake = vehicle?.vehicle?.subMake
        val brand = getBrandEntity(make, subMake)

        val carDrawable = GraphicStyles.getDrawableOrNull(brand.icons[DSADF.dsadg("","")])
        // mutate keeps the tint from spreading to other users of the same drawable. A null
        // drawable skips tinting and clears the image.
        carDrawable?.mutate()?.setTint(getColorCompat(this, R.color.mainColor))
        binding.carImage.setImageDrawable(carDrawable)

        // Replace the placeholder icon with the vehicle's picture once it is loaded
        FcaApplication.service.fetchVehicleImages(
            vehicle?.vehicle?.vin,
            false,
            getScreenWidth()
        ) { resource -> onCarImageResult(carDrawable, resource) }
    }

    private fun onCarImageResult(
        carDrawable: Drawable?,
        resource: Resource<VehiclesImageResponse>
    ) {
        // Waits until the activity is resumed before touching views, since the callback can arrive
        // at any time.
        lifecycleScope.launchWhenResumed {
            val imageResponse = resource.data
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    if (imageResponse != null) {
                        with(binding) {
                            // The first item's image URL is loaded, with the tinted brand icon
                            // given as both drawable arguments. Non-success statuses leave the
                            // icon as it is.
                            carImage.loadImage(
                                imageResponse.items?.get(0)?.preciseImageURL,
                                carDrawable,
                                carDrawable
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }


}

/**
 * The order the theft alarm screen tries the call centers in: those with a primary number first (a center without
 * one is called on its secondary number), then by name; missing entries last.
 */
internal class CallCenterComparator : Comparator<CallCenter?> {
    /**
     * Centers with a usable primary number come first because false sorts before true. For
     * example, a center with primary "123" and name "Z" sorts ahead of one with a blank primary
     * and name "B".
     */
    override fun compare(first: CallCenter?, second: CallCenter?): Int = when {
        first == null && second == null -> 0
        first == null -> 1
        second == null -> -1
        else -> compareValuesBy(first, second, { it.primaryNumber.isNullOrBlank() }, { it.name })
    }
}
