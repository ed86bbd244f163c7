package com.lantera.smartphonestation.feature.radioplayerweb.repository.mw_no.network.model

import com.squareup.moshi.Json

/**
 * A station as the radio directory's middleware sends it (read with the module's Moshi); the
 * player's own [com.lantera.smartphonestation.feature.radioplayerweb.repository.model.Station] is
 * made from it by toGenericStation().
 */
data class StationRp(
    val rpuid: String?,
    val name: String? = null,
    val description: String? = null,
    @Json(name = "live_streams")
    val liveStreams: List<LiveStreamRp>? = null,
    val multimedia: List<MultimediaRp>? = null,
    /** ISO 3166 alpha-3 code of the station's country. */
    val country: String? = null,
    /** The ways the station is broadcast (FM, DAB, IP...). */
    val bearers: List<BearerRp>? = null,
) {
    data class LiveStreamRp(
        @Json(name = "bit_rate")
        val bitRate: BitRateRp? = null,
        @Json(name = "stream_source")
        val streamSource: StreamSourceRp? = null,
    )

    data class BitRateRp(val target: Int? = null)

    data class StreamSourceRp(
        val url: String? = null,
        @Json(name = "mime_value")
        val mimeValue: String? = null,
    )

    data class MultimediaRp(
        val height: Int? = null,
        val url: String? = null,
        val width: Int? = null,
    )

    data class BearerRp(
        val id: String? = null,
        val cost: Int? = null,
    )
}
