package com.lantera.smartphonestation.feature.pimswrapper.model

/**
 * The list of audio sources PIMS answers with.
 */
data class GetMediaSourceResponse(val sources: List<AudioSource>)
