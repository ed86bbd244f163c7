/*
 * Shows the outcome of a vehicle lookup during enrollment and lets the user confirm the vehicle,
 * retry, or go back to edit the VIN. The activity-scoped view model supplies everything on screen:
 * the pimsVehicleInfoLoaded flag picks success or failure texts, vehicleEntity supplies brand,
 * image and name, and vin3 supplies the VIN. The next button stores the vehicle when the flag is
 * true and otherwise calls connectVehicle. Observers then refresh the message on connect results
 * or errors, and navigate to the success destination when registerResult emits. The setup calls in
 * onViewCreated depend on binding, which onCreateView assigns first.
 */
package com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.databinding.FragmentTopolinoResultContainerBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.enrollment.displayedName
import app.dialog.DialogHelper
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.enrollment.vin.navigation.EnrollmentSuccessDirections
import app.pims.vehicle.VehicleEnrollmentViewModel
import app.util.PimsVehicleCache
import app.util.observeData
import app.util2.getVehicleDisplayName
import app.util2.loadImage
import app.core.main.shared.extensions.loadLottieDrawable
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setIconOrHide as setIconFromAttribute

class TopolinoResultContainerFragment : EnrollmentCallAgentFragment() {

    /**
     * Assigned in onCreateView; calling any setup method before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentTopolinoResultContainerBinding
    /**
     * Activity-scoped, so VIN, vehicle entity and flags set on earlier enrollment screens of the
     * same activity are read here.
     */
    private val viewModel: VehicleEnrollmentViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopolinoResultContainerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null flag counts as failure, so failure texts and the error banner appear until the
        // value is true.
        setMessage(viewModel.pimsVehicleInfoLoaded.value ?: false)
        setupEditVinButton()
        setVehicleDetails()
        setupVehicleVin()
        setupNextButton()
        setupProgressView()
        setUpListeners()

    }

    /**
     * The flag picks each of the three text keys. False also shows the error banner, so every
     * failing call, including those from the connect observers, shows another banner.
     */
    fun setMessage(isSuccess: Boolean) {
        binding.titleTv.text = lookupString(if (isSuccess) "ENR_84" else "ENR_486")
        binding.subtitleTv.text = lookupString(if (isSuccess) "ENR_85" else "ENR_487")
        binding.nextBtn.text = lookupString(if (isSuccess) "ENR_87" else "ENR_191")
        if (isSuccess.not()) showErrorBanner()
    }

    fun setVehicleDetails() {
        // If any link in the chain is null, brand, image and name keep their layout defaults.
        viewModel.vehicleEntity?.data?.vehicle?.let { vehicle ->
            setVehicleBrandAndImage(vehicle)
            setVehicleNameAndYear(vehicle)
        }
    }

    fun setVehicleBrandAndImage(vehicle: VehicleResponse) {
        binding.vehicleBrandImageView.setIconFromAttribute(vehicle.getVehicleDisplayName())

        // The loader animation repeats without end until Glide replaces it with the loaded image
        // or the view is hidden.
        val placeHolderLottie = context.loadLottieDrawable(R.raw.lottie_fsloaderv2, repeatCount = LottieDrawable.INFINITE)
        with(PimsVehicleCache) {
            // A missing image URL is passed to buildImageUrl as an empty string.
            val imgUrl = buildImageUrl(vehicle.vehicleImageURL.orEmpty())
            binding.vehicleImageView.loadImage(
                imgUrl,
                placeHolderDrawable = placeHolderLottie,
                requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the image view is hidden entirely. Returning false still lets
                        // Glide run its usual failure handling on the target.
                        binding.vehicleImageView.makeGone()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves Glide to set the drawable on the target as
                        // normal.
                        return false
                    }
                }
            )
        }
    }

    private fun setupVehicleVin() {
        with(binding.vinEditText) {
            // A null VIN is shown as empty text.
            setText(viewModel.vin3.value ?: "")
            // Removing the background makes the field look like plain text.
            background = null
        }
    }

    fun setVehicleNameAndYear(vehicle: VehicleResponse) {
        // SpannedString makes an immutable copy of the builder's content.
        binding.vehicleNameTv.text = SpannedString(SpannableStringBuilder().append(vehicle.displayedName))
    }

    private fun setupNextButton() {
        binding.nextBtn.setOnClickListener {
            // Only true stores the vehicle; null or false retries the connection. If the flag is
            // true but the vehicle is null, the click does nothing.
            if (viewModel.pimsVehicleInfoLoaded.value == true) {
                viewModel.vehicleEntity?.data?.vehicle?.let {
                    viewModel.storeVehicle(it)
                }
            } else {
                viewModel.connectVehicle()
            }
        }
    }

    fun setUpListeners() {
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed. The
        // emitted value is passed as the navigation argument.
        viewModel.registerResult.observeData(viewLifecycleOwner) {
            showSuccessBanner()
            navController.navigate(EnrollmentSuccessDirections.actionSuccess(it))
        }
        viewModel.connectResult.observeData(viewLifecycleOwner) {
            // Both connect observers ignore the emitted value and re-read the current flag.
            setMessage(viewModel.pimsVehicleInfoLoaded.value ?: false)
        }
        viewModel.connectError.observeData(viewLifecycleOwner) {
            setMessage(viewModel.pimsVehicleInfoLoaded.value ?: false)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupEditVinButton() {
        with(binding.editVinBtn) {
            text = lookupString("ENR_86")
            setFormattedDescription(resources.getTextArray(R.array.V_ENR_053))
            setOnClickListener {
                // Returns to the previous destination in the back stack.
                findNavController().popBackStack()
            }
        }
    }

    private fun setupProgressView() {
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // Inherited hooks: true calls onPrimaryAction, false calls onSecondaryAction.
            if (it) onPrimaryAction() else onSecondaryAction()

        })
    }

    fun showErrorBanner() {
        // Shown through the activity's fragment manager rather than this fragment's child manager.
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            BannerType.ERROR,
            lookupString("ENR_478"),
            lookupString("ENR_485"),
        )
    }

    fun showSuccessBanner() {
        DialogHelper.showBanner(
            requireActivity().supportFragmentManager,
            BannerType.SUCCESS,
            lookupString("ENR_206"),
            lookupString("ENR_484"),
        )
    }

}
