package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The DAB slideshow image (Base64, empty when none) of the station playing on [band].
 */
data class RadioTunerDABSlideshow(val band: RadioTunerBand, val slideshowImageData: String)
