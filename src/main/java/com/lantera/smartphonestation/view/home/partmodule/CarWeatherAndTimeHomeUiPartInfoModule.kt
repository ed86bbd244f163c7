package com.lantera.smartphonestation.view.home.partmodule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.base.extensions.view.goneIf
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModule
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.core.base.utils.ImageLoader
import com.lantera.smartphonestation.core.model.ImageBundle
import com.lantera.smartphonestation.core.view.extensions.onLayoutChangedFlow
import com.lantera.smartphonestation.core.view.viewmodel.TimeViewModel
import com.lantera.smartphonestation.databinding.SpsViewPartHomeInfoCarWeatherAndTimeBinding
import com.lantera.smartphonestation.viewmodel.home.HomeCarImageViewModel
import com.lantera.smartphonestation.viewmodel.home.WeatherViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A module that displays the car image, the weather conditions and the date for the home screen.
 *
 * @property isTemperatureEnabled If true, the temperature is also displayed.
 */
class CarWeatherAndTimeHomeUiPartInfoModule(
    val isTemperatureEnabled: Boolean,
) : IPartFragmentUiModule {

    companion object {
        /**
         * Returns a factory that creates an instance of [CarWeatherAndTimeHomeUiPartInfoModule].
         *
         * @param isTemperatureEnabled If true, the temperature is also displayed.
         * @return A factory whose create() returns an instance of [CarWeatherAndTimeHomeUiPartInfoModule].
         */
        fun factory(isTemperatureEnabled: Boolean): IPartFragmentUiModuleFactory = object : IPartFragmentUiModuleFactory {
            // Each call builds a new module, so load and layout state is never shared between
            // fragments.
            override fun create() = CarWeatherAndTimeHomeUiPartInfoModule(isTemperatureEnabled)
        }
    }

    /**
     * The binding of the view.
     */
    private var _binding: SpsViewPartHomeInfoCarWeatherAndTimeBinding? = null
    /**
     * Throws if read before addViewToContainer or after destroy.
     */
    val binding get() = _binding!!

    /**
     * The fragment that this fragment module is attached to.
     */
    private lateinit var fragment: Fragment

    /**
     * The view model for the car image.
     */
    private lateinit var homeCarImageViewModel: HomeCarImageViewModel

    /**
     * The view model for the weather.
     */
    private lateinit var weatherViewModel: WeatherViewModel

    /**
     * The view model for the date and time.
     */
    private lateinit var timeViewModel: TimeViewModel

    /**
     * A flag for car image display loading.
     */
    private var imageLoadedSuccessfully: Boolean? = null

    /**
     * A flag for car image background display loading.
     */
    private var backgroundLoadedSuccessfully: Boolean? = null

    /**
     * A flag that indicates if the image fits into the frame.
     */
    private var imageFitsFrame: Boolean? = null

    override fun addViewToContainer(container: LinearLayout): View {
        _binding = SpsViewPartHomeInfoCarWeatherAndTimeBinding.inflate(LayoutInflater.from(container.context))
        val root = binding.root
        // A zero height with weight 1 makes this module take the container's leftover height.
        container.addView(root, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0
        ).apply { weight = 1f })
        return root
    }

    /**
     * Must run after addViewToContainer, since every init step reads the binding.
     */
    override fun init(fragment: Fragment) {
        this.fragment = fragment

        // Initialize the viewModels
        homeCarImageViewModel = ViewModelProvider(fragment)[HomeCarImageViewModel::class.java]
        weatherViewModel = ViewModelProvider(fragment)[WeatherViewModel::class.java]
        timeViewModel = ViewModelProvider(fragment)[TimeViewModel::class.java]

        // Initialize small screens management
        manageSmallScreens()

        // Initialize the car image
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            initCarImage()
        }

        // Initialize the weather
        initWeather()

        // Initialize the time
        initTime()
    }

    /**
     * Collectors are bound to the fragment's view lifecycle, so only the binding needs clearing
     * here.
     */
    override fun destroy() {
        _binding = null
    }

    private fun manageSmallScreens() {
        // If the container has no sufficient height, then the image should not be displayed.
        // We have to take this into account to know if we have to show the image or the background image to avoid an empty element.
        binding.root.onLayoutChangedFlow().collectOnLifecycle(fragment.viewLifecycleOwner) { view ->
            val imageMargin = view.context.resources.getDimensionPixelSize(R.dimen.sps_home_vehicle_image_height)
            // For example, a 200 px vehicle image height in a 150 px tall root gives false, so
            // both the image and the background are hidden.
            imageFitsFrame = imageMargin <= view.height
            updateContentVisibility()
        }
    }

    private suspend fun initCarImage() {
        coroutineScope {
            // Starts before the background load and is awaited later, so the two downloads
            // overlap.
            val isCarImageLoadedDeferred = homeCarImageViewModel.homeCarImageUrl.takeUnless { imageUrl ->
                // An empty url is not loaded
                imageUrl.isNullOrEmpty()
            }?.let { imageUrl ->
                // Async loading of the image
                async {
                    binding.carImage.let { imageView ->
                        ImageLoader.loadImageKt(
                            imageView = imageView,
                            imageBundle = ImageBundle.from(binding.root.context, imageUrl),
                            defaultResId = R.drawable.sps_image_vehicle_placeholder,
                            errorResId = R.drawable.sps_image_vehicle_placeholder
                        )
                    }
                }
            }

            val isCarBackgroundImageLoadedDeferred = homeCarImageViewModel.homeCarBackgroundImageUrl.takeUnless { imageUrl ->
                // An empty url is not loaded
                imageUrl.isNullOrEmpty()
            }?.let { imageUrl ->
                // Async loading of the image
                async {
                    binding.carBackground.let { imageView ->
                        ImageLoader.loadImageKt(
                            imageView = imageView,
                            imageBundle = ImageBundle.from(binding.root.context, imageUrl),
                            defaultResId = 0,
                            errorResId = 0
                        )
                    }
                }
            }

            // Both loads run concurrently. Awaiting both here means the flags are set together,
            // after each started load has finished. An empty URL yields no deferred.
            val imageSuccess = isCarImageLoadedDeferred?.await().safe()
            val backgroundSuccess = isCarBackgroundImageLoadedDeferred?.await().safe()

            // Update the visibility of the image and the background image
            imageLoadedSuccessfully = imageSuccess
            backgroundLoadedSuccessfully = backgroundSuccess
            updateContentVisibility()
        }
    }

    private fun updateContentVisibility() {
        // A null flag means that input has not arrived yet. This runs from both the layout
        // callback and the image loading, in either order, and only acts once image load,
        // background load and frame fit are all known.
        val imageSuccess = imageLoadedSuccessfully ?: return
        val imageBackgroundSuccess = backgroundLoadedSuccessfully ?: return
        val fitsFrame = imageFitsFrame ?: return

        // The image loading and layout callbacks can finish after destroy() has cleared the
        // binding, and the binding getter would throw on null.
        if (_binding == null) return

        binding.carImage.goneIf { !fitsFrame }

        binding.carBackground.goneIf {
            // The background shows only when the image fits and both loads succeeded. For example,
            // if the image loads but the background fails, the background is gone while the car
            // image stays visible.
            !fitsFrame || !(imageSuccess && imageBackgroundSuccess)
        }
    }

    private fun initWeather() {
        // If the temperature is not enabled, we hide the view
        binding.weatherAndTime.weatherIcon.goneIf { !isTemperatureEnabled }
        binding.weatherAndTime.temperatureLabel.goneIf { !isTemperatureEnabled }
        // The views are hidden before returning, so with temperature disabled they stay gone and
        // no weather flow is collected.
        if (!isTemperatureEnabled) return

        // If the weather is not available, we hide the view
        weatherViewModel.weatherEnabledFlow.collectOnLifecycle(fragment.viewLifecycleOwner) { isWeatherEnabled ->
            binding.weatherAndTime.weatherIcon.goneIf { !isWeatherEnabled }
            binding.weatherAndTime.temperatureLabel.goneIf { !isWeatherEnabled }
        }

        // Initialize the weather info UI
        weatherViewModel.weatherFlow.collectOnLifecycle(fragment.viewLifecycleOwner) { weather ->
            binding.weatherAndTime.weatherIcon.setImageFromAttrOrResId(weather.iconRedId)
            binding.weatherAndTime.temperatureLabel.text = weather.celsiusLabel
        }
    }

    private fun initTime() {
        // Initialize the time info UI
        timeViewModel.timeEnabledFlow.collectOnLifecycle(fragment.viewLifecycleOwner) { isTimeEnabled ->
            binding.weatherAndTime.dateLabel.goneIf { !isTimeEnabled }
        }
    }
}
