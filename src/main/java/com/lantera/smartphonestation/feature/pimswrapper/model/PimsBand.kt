package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * Radio band of a PIMS station, preset or radio info.
 */
enum class PimsBand { AM, FM, DAB }
