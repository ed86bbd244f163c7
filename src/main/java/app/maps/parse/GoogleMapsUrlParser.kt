/*
 * Resolves a Google Maps link to a coordinate pair. matches() tests the link against a host
 * pattern. parse() first tries the q or daddr query value, and falls back to downloading the page
 * and scanning its HTML when neither gives a location. The outcome, null included, goes to
 * deliverResult, so the listener receives either onLocation or a NotFound error. The fallback
 * makes a blocking network call, so parse() must run off the main thread.
 */
package app.maps.parse

import app.maps.data.HttpClientHolder
import app.maps.data.model.GeoLocation
import app.common.logging.Logger
import android.net.Uri
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request

/**
 * URL parser for Google Maps.
 *
 * If no location can be read from the URL's query, the content of the web page is loaded in
 * order to get the location from that.
 *
 * Order of lookup:
 * 1) Parse params q=<lat>,<lng> and daddr=<lat>,<lng>
 * 2) Parse HTML content to find location
 *      - markers=<lat>%2C<lng>
 *      - [null,null,-31.3747248,-59.9230584]
 */
internal class GoogleMapsUrlParser(url: String) : LocationUrlParser(url) {

    override fun matches(): Boolean {
        // The pattern is searched for anywhere in the url, not matched against the whole string.
        return GOOGLE_MAPS_REGEX.containsMatchIn(url)
    }

    override fun parse(listener: LocationUrlParser.ResultListener) {
        val location = parseQueryLocation() ?: fetchLocation()

        deliverResult(location, listener)
    }

    fun parseQueryLocation(): GeoLocation? {
        val uri = Uri.parse(url)
        val result = when {
            // Because the pattern is anchored, the value must be exactly lat,lng: q=-31.37,-59.92
            // gives a location, while q=pizza gives null and daddr is then not consulted.
            uri.getQueryParameter("q") != null -> COORDINATE_REGEX.find(uri.getQueryParameter("q")!!)
            uri.getQueryParameter("daddr") != null -> COORDINATE_REGEX.find(uri.getQueryParameter("daddr")!!)
            else -> null
        }

        return toLocation(result)

    }

    /**
     * CAUTION
     * This is synchronous code; it must be called from a background thread.
     */
    fun fetchLocation(): GeoLocation? {
        try {
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(HttpClientHolder.client().newCall(request))
            // A missing body ends the lookup with null; the body is read once into a single string
            // for all the searches below.
            val html = response.body?.string() ?: return null

            // try first with markers result
            if (html.contains("markers=")) {
                // With several markers, as in markers=1%2C2%7C3%2C4, the repeated group keeps only
                // its last pass, so 3,4 is returned.
                MARKERS_REGEX.find(html)?.apply {
                    return toLocation(this)
                }
            }

            val hasDirection = url.contains("/dir/") or url.contains("daddr=")
            val lastResult = BRACKET_COORDINATE_REGEX.findAll(html).map { toLocation(it) }
            return when (hasDirection) {
                // For directions, this takes the last bracketed coordinate that is not equal to
                // the first one: matches A, B, C give C, and A, B, A give B.
                true -> lastResult.filter { it != lastResult.first() }
                        .lastOrNull()
                false -> lastResult.firstOrNull()
            }
        } catch (e: Exception) {
            // Errors are only logged; the null returned below then makes parse report NotFound.
            Logger.v(e)
        }

        return null
    }


    companion object {
        const val GOOGLE_DOMAINS =
                "ad|ae|as|at|ba|be|bf|bg|bi|bj|bs|bt|by|ca|cat|cd|cf|cg|ch|ci|cl|cm|cn|co\\.ao" +
                        "|co\\.bw|co\\.ck|co\\.cr|co\\.id|co\\.il|co\\.in|co\\.jp|co\\.ke|co\\.kr" +
                        "|co\\.ls|co\\.ma|co\\.mz|co\\.nz|co\\.th|co\\.tz|co\\.ug|co\\.uk|co\\.ve" +
                        "|co\\.vi|co\\.za|co\\.zm|co\\.zw|com|com\\.ag|com\\.ai|com\\.ar|com\\.au" +
                        "|com\\.bd|com\\.bh|com\\.bn|com\\.bo|com\\.br|com\\.bz|com\\.co|com\\.cu" +
                        "|com\\.do|com\\.ec|com\\.eg|com\\.et|com\\.fj|com\\.gh|com\\.gi|com\\.gt" +
                        "|com\\.hk|com\\.jm|com\\.kh|com\\.kw|com\\.lb|com\\.ly|com\\.mm|com\\.mt" +
                        "|com\\.mx|com\\.my|com\\.na|com\\.ng|com\\.ni|com\\.np|com\\.om|com\\.pa" +
                        "|com\\.pe|com\\.pg|com\\.ph|com\\.pr|com\\.py|com\\.qa|com\\.sa|com\\.sb" +
                        "|com\\.sg|com\\.sl|com\\.sv|com\\.tr|com\\.tw|com\\.ua|com\\.uy|com\\.vc" +
                        "|cv|cz|de|dj|dk|dm|dz|ee|es|fi|fm|fr|ga|ge|gg|gl|gm|gp|gr|gy|hn|hr|ht|hu" +
                        "|ie|im|iq|is|it|je|jo|kg|ki|kz|la|li|lk|lt|lu|lv|mg|mk|ml|mn|ms|mu|mv|mw" +
                        "|ne|nl|no|nr|nu|pl|pn|pt|ro|rs|ru|rw|sc|se|sh|si|sk|sm|sn|so|st|td|tg|tk" +
                        "|tl|tn|to|tt|vg|vu|ws"

        @JvmField
        val GOOGLE_MAPS_REGEX = "https?://(?:www\\.)?google\\.(?:$GOOGLE_DOMAINS)/maps.*"
                .toRegex()
        @JvmField
        val COORDINATE_REGEX = "^($NUMBER_REGEX),($NUMBER_REGEX)\$".toRegex()
        @JvmField
        val BRACKET_COORDINATE_REGEX = "\\[null,null,($NUMBER_REGEX),($NUMBER_REGEX)]".toRegex()
        @JvmField
        val MARKERS_REGEX = "markers=(?:(${NUMBER_REGEX})%2C($NUMBER_REGEX)(?:%7C)?)+".toRegex()
    }
}
