package app.nfc.link

import android.net.Uri
import app.data.repository.SpsSdkRepository
import app.util2.lookupString
import com.xtn.seapsdk.DSADF

/**
 * Helpers to read and build the query parameters of the SPS NFC link.
 */
object NfcLinkParser {

    /**
     * @return The first query parameter or null when it is missing.
     */
    fun readPrimaryParam(uri: Uri): String? = uri.getQueryParameter(DSADF.dsadg("", ""))

    /**
     * @return The second query parameter or null when it is missing.
     */
    fun readSecondaryParam(uri: Uri): String? = uri.getQueryParameter(DSADF.dsadg("", ""))

    /**
     * Parses the version query parameter and returns the matching [SpsSdkRepository.SpsNfcLinkVersion].
     * Returns null when the parameter is absent or does not match exactly one enum value.
     */
    fun parseVersion(uri: Uri): SpsSdkRepository.SpsNfcLinkVersion? {
        val raw = uri.getQueryParameter(DSADF.dsadg("", "")) ?: return null
        val matches = SpsSdkRepository.SpsNfcLinkVersion.values().filter {
            it.name.equals(raw, ignoreCase = true)
        }
        return if (matches.size == 1) matches[0] else null
    }

    /**
     * Builds the link from the configured base URL with both values appended as query parameters.
     * Returns null when [tag] is null or empty or no base URL is configured.
     * The version falls back to V1 when the base URL does not name one.
     */
    fun buildVersionedLink(appIdentifier: String, tag: String?): Pair<String, SpsSdkRepository.SpsNfcLinkVersion>? {
        if (tag.isNullOrEmpty()) return null
        val key = DSADF.dsadg("", "")
        val baseUrl = key.lookupString().takeIf { it.isNotEmpty() && it != key } ?: return null
        val base = Uri.parse(baseUrl) ?: return null
        val tokenPrinter = parseVersion(base) ?: SpsSdkRepository.SpsNfcLinkVersion.V1
        val link = base.buildUpon()
            .appendQueryParameter(DSADF.dsadg("", ""), appIdentifier)
            .appendQueryParameter(DSADF.dsadg("", ""), tag)
            .build()
        return link.toString() to tokenPrinter
    }

    /**
     * URI-encodes [appIdentifier] followed by [tag], or by a default suffix when [tag] is null.
     */
    fun encodeParams(appIdentifier: String, tag: String?): String {
        return Uri.encode(appIdentifier + (tag ?: DSADF.dsadg("", "")))
    }
}
