/*
 * Exposes the image URLs of the vehicle held by the startup repository, for the home screen's car
 * picture and its background. Both are read again from the repository on every access.
 */
package com.lantera.smartphonestation.viewmodel.home

import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.repository.GlobalStartupRepository
import org.koin.mp.KoinPlatformTools

/**
 * The current vehicle's images shown on the home screen: the car and its background.
 */
class HomeCarImageViewModel : ABaseViewModel() {

    private val globalStartupRepository: GlobalStartupRepository by lazy(
        KoinPlatformTools.defaultLazyMode(), HomeCarImageViewModelInjectGlobalStartupRepository(this, null, null)
    )

    /**
     * Either URL may be null and is passed on exactly as the repository gives it.
     */
    val homeCarImageUrl: String?
        get() = globalStartupRepository.vehicleInfo.vehicleImage

    val homeCarBackgroundImageUrl: String?
        get() = globalStartupRepository.vehicleInfo.vehicleBackgroundImage
}
