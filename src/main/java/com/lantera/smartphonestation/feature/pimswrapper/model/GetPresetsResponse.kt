package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * The preset list PIMS answers with.
 */
data class GetPresetsResponse(val presets: List<PimsPreset>)
