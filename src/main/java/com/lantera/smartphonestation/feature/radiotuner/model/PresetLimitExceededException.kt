package com.lantera.smartphonestation.feature.radiotuner.model

/**
 * All preset slots of a band are taken; [labelKey] names the message to show.
 */
class PresetLimitExceededException(val labelKey: String) : Exception("Preset limit exceeded: $labelKey")
