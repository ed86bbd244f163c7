package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * The radio tuner's tabs; the name is the tab id.
 */
enum class RadioTunerTab { ALL, FAVORITES }
