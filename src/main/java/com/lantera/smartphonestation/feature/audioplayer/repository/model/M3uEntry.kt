package com.lantera.smartphonestation.feature.audioplayer.repository.model

import java.net.URL

/** One entry of an M3U playlist: where its media is. */
data class M3uEntry(val location: Location) {

    /** The entry's path or address as the playlist writes it; [url] when it is an absolute URL (http, file...). */
    data class Location(val path: String) {
        val url: URL?
            get() = runCatching { URL(path) }.getOrNull()
    }
}
