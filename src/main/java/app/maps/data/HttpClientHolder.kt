package app.maps.data

import okhttp3.OkHttpClient

/** The one HTTP client the map link parsers load pages with. */
object HttpClientHolder {
    private val client: OkHttpClient by lazy { OkHttpClient() }

    fun client(): OkHttpClient = client
}
