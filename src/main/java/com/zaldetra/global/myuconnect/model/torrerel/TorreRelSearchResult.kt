package com.zaldetra.global.myuconnect.model.torrerel

import com.google.maps.model.PlacesSearchResult

/** A searched charging destination: the first place the text search found and the driving distance to it, when known. */
data class TorreRelSearchResult(
    val place: PlacesSearchResult,
    val distance: Long?
)
