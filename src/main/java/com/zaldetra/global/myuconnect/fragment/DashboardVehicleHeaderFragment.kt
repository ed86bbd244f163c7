/*
 * Builds the dashboard header for the selected vehicle: brand logo, background image, car picture
 * and an optional promotion card. onCreateView inflates the binding and anchors the car views by
 * screen height. onResume then observes the selected vehicle; PIMS vehicles build their image URL
 * from the cache, and others request it by VIN. Both paths end in showCarImage, which switches
 * between the car views and the no-car logo. setupPromotions swaps the two header backgrounds as
 * the promotion card's visibility changes.
 */
package com.zaldetra.global.myuconnect.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import app.data.repository.Resource
import app.client.common.shared.ext.ImageLoadCallback
import app.util2.getScreenHeightDp
import app.util2.getScreenWidth
import app.util2.hide
import app.util2.loadImage
import app.util2.setGoneIf
import app.util2.setVisible
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.PimsVehicleCache
import app.util.getDrawableOrNull
import app.vehicle.viewmodel.DashboardViewModel2
import com.zaldetra.global.myuconnect.activity.NotificationsTrayActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.databinding.FragmentV2DashboardVehicleheaderBinding
import com.zaldetra.global.myuconnect.model.VehiclesImageResponse
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.xtn.seapsdk.DSADF

class DashboardVehicleHeaderFragment : BaseLoginFragment() {

    /**
     * Set in onCreateView; every other method reads it, so none may run before inflation.
     */
    lateinit var binding : FragmentV2DashboardVehicleheaderBinding

    private val viewModel: DashboardViewModel2 by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentV2DashboardVehicleheaderBinding.inflate(inflater, container, false)
        // Runs before the view is returned, so the constraints are in place at the first layout
        // pass.
        adjustCarLayout()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Show demo mode label only while features are locked
        binding.demoModeLabel.setGoneIf(!hostActivity.sharedState.isFeatureLocked())
    }

    override fun onResume() {
        super.onResume()

        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed;
        // a null vehicle leaves the header unchanged.
        FcaApplication.service.selectedVehicle.observe(viewLifecycleOwner) {

            if (it != null) {
                val icon =
                    FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")] as GraphicEntityAttribute?
                val iconDrawable = icon.getDrawableOrNull()
                // With no drawable, both logo views are hidden rather than left with a stale
                // image.
                if (iconDrawable != null) {
                    listOf(binding.ivLogo, binding.ivLogoNoCar).forEach {
                        it.setImageDrawable(iconDrawable)
                    }
                } else {
                    listOf(binding.ivLogo, binding.ivLogoNoCar).forEach {
                        it.hide()
                    }
                }

                // Both backgrounds get the same image, so switching between them in
                // setupPromotions keeps the header consistent.
                listOf(binding.headerBackground, binding.headerBackgroundPromotions).forEach {
                    it.setImageDrawable(FcaApplication.readonlyState.backgroundImage)
                }

                if (it.vehicle?.isPIMSVehicle == true) {
                    showCarImage(PimsVehicleCache.buildImageUrl(it.vehicle?.vehicleImageURL))
                } else {
                    // Inside apply, this is the VIN and may be null; it is passed on as is.
                    it.vehicle?.vin.apply {
                        fetchVehicleImage(this)
                    }
                }
            }
        }
    }

    private fun fetchVehicleImage(vin: String?) {
        FcaApplication.service.loadVehicleImage(
            vin,
            false,
            hostActivity.getScreenWidth()
        ) { resource ->
            if (!isAdded) return@loadVehicleImage
            resource.let {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        // Wait for the final result
                    }

                    else -> {
                        // Success and error both land here. Missing data, an empty item list or a
                        // null URL all produce a null imageUrl, which hides the car views.
                        val vehiclesImageResponse = it.data as VehiclesImageResponse?
                        val imageUrl =
                            vehiclesImageResponse?.items?.getOrNull(0)?.preciseImageURL
                        showCarImage(imageUrl)
                    }
                }
            }
        }
    }

    private fun showCarImage(imageUrl: String?) {
        AppLog.appendLog("VEHICLE IMAGE $imageUrl")
        // The car views are hidden first and shown again only from the load callback, so a failed
        // load leaves the no-car logo visible.
        if (imageUrl == null || imageUrl == DSADF.dsadg("", "")){
            setCarViewsVisible(false)
        }
        this.binding.ivCar.loadImage(imageUrl, callback = object : ImageLoadCallback {
            override fun onImageLoaded(height: Int, width: Int) {
                if (!isAdded) return
                setCarViewsVisible(true)
            }
        })
    }

    /**
     * ivLogoNoCar is always the opposite of the other three views. For example, visible = true
     * hides it and shows the logo, car and overflow background.
     */
    private fun setCarViewsVisible(visible: Boolean) {
        binding.ivLogoNoCar.setGoneIf(visible)
        binding.ivLogo.setVisible(visible)
        binding.ivCar.setVisible(visible)
        binding.ivCarOverflowBackground.setVisible(visible)
    }
    private fun setupPromotions() {
        var visibilityTracked = false
        // visibilityTracked lives in this closure, so tracking fires at most once per
        // setupPromotions call, even if the card toggles.
        viewModel.cardVisibleLiveData.observe(viewLifecycleOwner) { visible ->

            val trackedVisibility = visible && !hostActivity.sharedState.isFeatureLocked()

            // Track the promotion visibility only once
            if (trackedVisibility && !visibilityTracked) {
                viewModel.trackPromotionVisibility()
                visibilityTracked = true
            }

            binding.headerBackground.setGoneIf(trackedVisibility)
            binding.headerBackgroundPromotions.setVisible(trackedVisibility)
            binding.promotionsDashboardLayout.setVisible(trackedVisibility)

        }
        binding.promotionsDashboardLayout.setOnClickListener {
            viewModel.onPromotionClick()
            startActivity(Intent(requireContext(), NotificationsTrayActivity::class.java))
        }
    }

    private fun adjustCarLayout() {
        // Anchor the car views depending on the screen height
        val screenHeightDp = hostActivity.getScreenHeightDp()
        binding.ivCarOverflowBackground.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // For example, at 700 dp (above 610) the overflow background ends at the car's bottom
            // edge. At 600 dp its bottom constraint is cleared.
            bottomToBottom = if (screenHeightDp > 610) binding.ivCar.id else ConstraintSet.UNSET
        }

        binding.ivCar.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Above 610 dp the car sits below the header background and is bottom-aligned to it.
            // Otherwise it is bottom-aligned to the overflow background and its top is left free.
            bottomToBottom =
                if (screenHeightDp > 610) binding.headerBackground.id else binding.ivCarOverflowBackground.id
            topToBottom =
                if (screenHeightDp > 610) binding.headerBackground.id else ConstraintSet.UNSET
        }
    }
}
