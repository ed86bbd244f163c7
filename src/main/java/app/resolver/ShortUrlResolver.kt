package app.resolver

import android.os.Handler
import android.os.Looper
import app.common.logging.Logger
import app.maps.data.HttpClientHolder
import app.maps.data.model.GeoLocation
import app.maps.data.model.LocationError
import app.maps.parse.GoogleMapsUrlParser
import app.maps.parse.LocationUrlParser
import app.maps.parse.WegoUrlParser
import app.resolver.api.error.LocationError.ErrorCodes
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

/**
 * Finds the location a shared map link points at: a short link is first followed through its
 * redirects, then the map parser that matches the final URL reads the point. The work runs on a
 * background thread; the result reaches [ResolveCallback] on the main thread.
 */
object ShortUrlResolver {

    interface ResolveCallback {
        fun onLocation(location: GeoLocation)

        fun onError(code: ErrorCodes)
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun resolveUrl(url: String, callback: ResolveCallback) {
        executor.execute {
            val resolved = resolveRedirects(url)
            val parser = resolved?.let { parserFor(it) }
            when {
                resolved == null -> deliver { callback.onError(ErrorCodes.URL_NOT_RESOLVED) }
                parser == null -> deliver { callback.onError(ErrorCodes.UNSUPPORTED_URL) }
                else -> parser.parse(object : LocationUrlParser.ResultListener {
                    override fun onLocation(location: GeoLocation) {
                        deliver { callback.onLocation(location) }
                    }

                    override fun onError(error: LocationError) {
                        deliver { callback.onError(ErrorCodes.NO_LOCATION_FOUND) }
                    }
                })
            }
        }
    }

    /** The URL a link leads to after its redirects, the link itself when it is already a map URL, null when it can't be loaded. */
    fun resolveRedirects(url: String): String? {
        val full = if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
        if (parserFor(full) != null) return full
        return try {
            val request = Request.Builder().url(full).head().build()
            FirebasePerfOkHttpClient.execute(HttpClientHolder.client().newCall(request)).use {
                it.request.url.toString()
            }
        } catch (e: Exception) {
            Logger.v(e)
            null
        }
    }

    private fun parserFor(url: String): LocationUrlParser? =
        listOf(GoogleMapsUrlParser(url), WegoUrlParser(url)).firstOrNull { it.matches() }

    private fun deliver(action: () -> Unit) {
        mainHandler.post(action)
    }
}
