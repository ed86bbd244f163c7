package com.lantera.smartphonestation.feature.radiotuner.model

import android.util.Base64

/**
 * The DAB slideshow image (Base64, empty when none) of the station playing on [band]: the
 * station's [sid] (-1 when the head unit gives none) and [name].
 */
data class RadioTunerDABSlideshow(
    val band: RadioTunerBand,
    val slideshowImageData: String,
    val sid: Long = -1L,
    val name: String = ""
) {
    /** The image's bytes, decoded from [slideshowImageData]. */
    val imageByteArray: ByteArray
        get() = Base64.decode(slideshowImageData, Base64.DEFAULT)
}
