/*
 * Models a radio station parsed from JSON by Moshi, and derives two views of it: a cover image URL
 * picked from its multimedia entries, and the live streams allowed under the HTTP flag. Each view
 * is computed on first request with double-checked locking on the instance, then cached in
 * transient fields. Later calls return the cached result. bearers is set only through the
 * secondary constructor.
 */
package com.lantera.smartphonestation.feature.radioplayerweb.repository.model

import com.squareup.moshi.Json
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.constants.Flags

data class Station(
    val rpuid: String?,
    val name: String? = null,
    val description: String? = null,

    @Json(name = "live_streams")
    @Deprecated("use getValidLiveStreams()")
    val liveStreams: List<LiveStream>? = null,

    val multimedia: List<Multimedia>? = null,
    val country: String? = null,

    @Json(name = "relevance_index")
    val relevanceIndex: Int? = null,
) {

    /**
     * A station from the radio directory's middleware: its id, and how many ways ([bearers]) it is
     * broadcast.
     */
    constructor(
        id: String?,
        bearers: Int?,
        name: String?,
        description: String?,
        liveStreams: List<LiveStream>?,
        multimedia: List<Multimedia>?,
        country: String?,
    ) : this(rpuid = id, name = name, description = description, liveStreams = liveStreams, multimedia = multimedia, country = country) {
        this.bearers = bearers
    }

    /** How many ways the station is broadcast, when its source says it; not part of its JSON. */
    @Transient
    var bearers: Int? = null
        /**
         * bearers is declared outside the primary constructor, so equals, hashCode and copy ignore
         * it, and a copy has it as null.
         */
        private set

    @Transient
    private var cachedCover: String? = null

    @Transient
    @Volatile
    private var isCoverCached: Boolean = false

    // Prefers a square 600px image, then the tallest square one, then the first entry.
    private fun extractCover(): String? {
        // Example: entries 300x300, 1000x1000 and 600x400. The 600x400 entry is dropped as not
        // square, and no square entry is 600 wide, so the 1000x1000 URL wins. With no square
        // entries, the first raw entry is used even if its url is null.
        return (multimedia
            ?.asSequence()
            ?.filterNotNull()
            ?.filter { it.width != null && it.height != null && it.height == it.width }
            ?.let { sequence ->
                sequence.firstOrNull { it.width == 600 }
                    ?: sequence.maxByOrNull { it.height!! }
            }
            ?: multimedia?.firstOrNull())
            ?.url
    }

    fun getCover(): String? {
        if (!isCoverCached) {
            synchronized(this) {
                if (!isCoverCached) {
                    cachedCover = extractCover()
                    // The flag is written after cachedCover, so a thread that reads true from the
                    // volatile flag also sees the stored cover.
                    isCoverCached = true
                }
            }
        }
        return cachedCover
    }

    data class BitRate(
        val target: Int?,
    )

    data class Multimedia(
        val height: Int?,
        val url: String?,
        val width: Int?,
    )

    data class StreamSource(
        val url: String?,

        @Json(name = "mime_value")
        val mimeValue: String?,
    )

    data class LiveStream(
        @Json(name = "bit_rate")
        val bitRate: BitRate?,

        @Json(name = "stream_source")
        val streamSource: StreamSource?,
    )

    @Transient
    private var cachedLiveStreams: List<LiveStream>? = null

    @Transient
    @Volatile
    private var isLiveStreamsCached: Boolean = false

    private fun extractValidLiveStreams(): List<LiveStream> {
        return liveStreams
            .orEmpty()
            .filter {
                Flags.IS_HTTP_ENABLED || it.streamSource?.url?.startsWith("http://", true)?.not().safe()
            }
    }

    fun getValidLiveStreams(): List<LiveStream> {
        if (!isLiveStreamsCached) {
            synchronized(this) {
                if (!isLiveStreamsCached) {
                    cachedLiveStreams = extractValidLiveStreams()
                    // The same ordering as in getCover publishes the filtered list before the
                    // flag.
                    isLiveStreamsCached = true
                }
            }
        }
        return cachedLiveStreams.orEmpty()
    }
}
