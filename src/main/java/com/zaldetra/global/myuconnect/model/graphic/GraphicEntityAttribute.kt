package com.zaldetra.global.myuconnect.model.graphic

/**
 * One style of the style file: the names of its colours (keys of the file's colour table), its font (a key of
 * the font table), text size, image file and alpha; a control's entry names the styles of its states.
 */
data class GraphicEntityAttribute(
    val color: String = "",
    val backgroundColor: String? = null,
    val primaryColor: String? = null,
    val navigationBarColor: String? = null,
    val notificationHighColor: String? = null,
    val notificationMediumColor: String? = null,
    val notificationLowColor: String? = null,
    val notificationLowColorGradient: String? = null,
    val notificationHighColorGradient: String? = null,
    val loginTint: String? = null,
    val spinningLoaderTint: String? = null,
    val font: String? = null,
    val size: Float = 0f,
    val filename: String = "",
    val alpha: Float? = null,
    // A control's entry (text inputs, radio buttons, spinners): the style of each of its states
    val normal: String? = null,
    val active: String? = null,
    val disabled: String? = null,
    val error: String? = null
)
