/*
 * Looks up a legal-terms record in a nested JSON config tree, keyed by brand, then region, then
 * language, then secondary code, then term key. It also supplies mock terms or subscription text,
 * either from a stored file or from a bundled raw resource. loadLegalTerms first normalises the
 * region, language and secondary code against what the tree holds. It then tries the exact path
 * and up to four fallback paths in a fixed order, stopping at the first one that yields a term
 * node. Every lookup reads the tree afresh from root, and the LegalTermsLoader object forwards to
 * the top-level functions unchanged.
 */
package app.util

import app.network.request.UserSession
import app.util2.isKnownCode
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import java.io.File
import java.util.Locale

fun loadLegalTerms(
    termKey: String,
    region: String?,
    rawLanguage: String?,
    secondaryCode: String?,
    brand: String = DSADF.dsadg("", ""),
    session: UserSession? = FcaApplication.cache,
    root: JsonObject? = session?.seapConfigJson
): LegalTerms? {
    // Only an absent config tree returns null; every other outcome returns a LegalTerms object,
    // whose fields may all be null.
    if (root == null) return null
    var region = if (region.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
        DSADF.dsadg("", "")
    } else if (region.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
        DSADF.dsadg("", "")
    } else {
        DSADF.dsadg("", "")
    }
    // The lookups before the first try are unguarded, so a missing brand node, or a missing region
    // node after the reset below, throws to the caller instead of falling back.
    val brandNode = root[brand]!!
    // If the normalised region has no node under the brand, it is replaced by a fixed region key.
    if (((brandNode as JsonObject)[region] as JsonObject?) == null) region = DSADF.dsadg("", "")

    var lang = if (rawLanguage.equals(DSADF.dsadg("", ""), ignoreCase = true)) {
        rawLanguage!!.split(*CharArray(0))[0]
    } else {
        rawLanguage
    }
    // Null, empty or unrecognised codes fall back to the application's language code, so lang is
    // non-null from here on.
    lang = if (lang == null || lang.isEmpty() || !lang.isKnownCode()) FcaApplication.languageCode else lang

    // Locale.ROOT keeps the lower-casing independent of the device locale, so keys match the same
    // way on every device.
    var languageKey = lang.lowercase(Locale.ROOT)
    var overrideLang: String? = null
    val brandDefault = root[brand]!!
    val regionDefault = (brandDefault as JsonObject)[region]!!
    // Unknown language: remember it for the fallbacks and use the default key
    if (((regionDefault as JsonObject)[languageKey] as JsonObject?) == null) {
        overrideLang = languageKey
        languageKey = DSADF.dsadg("", "")
    }

    var secondCode = secondaryCode?.lowercase(Locale.ROOT)
    var overrideSecondary: String? = null
    val brandSecondary = root[brand]!!
    val regionSecondary = (brandSecondary as JsonObject)[region]!!
    val langSecondary = (regionSecondary as JsonObject)[languageKey]
    // Unknown secondary code: remember it for the fallbacks and use the default key
    if (((langSecondary as JsonObject?)?.get(secondCode) as JsonObject?) == null) {
        overrideSecondary = secondCode
        secondCode = DSADF.dsadg("", "")
    }

    // Each lookup below uses !! and casts, so a missing node throws, is logged and leaves lastNode
    // null; a complete path that lacks termKey gives null without an exception.
    var lastNode: JsonObject?
    try {
        val brandNode2 = root[brand]!!
        val regionNode = (brandNode2 as JsonObject)[region]!!
        val langNode = (regionNode as JsonObject)[languageKey]!!
        val secondaryNode = (langNode as JsonObject)[secondCode]!!
        lastNode = (secondaryNode as JsonObject)[termKey] as JsonObject?
    } catch (e: Exception) {
        AppLog.logException(e)
        lastNode = null
    }

    // Retry under the default region, then with default language and/or secondary keys
    if (lastNode == null) {
        try {
            val brandFallback = root[brand]
            val regionFallback = (brandFallback!! as JsonObject)[DSADF.dsadg("", "")]
            // The remembered caller code wins over the swapped-in key, e.g. an unknown language
            // "xx" became the fixed key above, and this attempt looks up "xx" again under the
            // fixed region.
            val langForFallback = overrideLang ?: languageKey
            val langFallback = (regionFallback!! as JsonObject)[langForFallback]
            val secondaryForFallback = overrideSecondary ?: secondCode
            val secondaryFallback = (langFallback!! as JsonObject)[secondaryForFallback]
            lastNode = (secondaryFallback!! as JsonObject)[termKey] as JsonObject?
        } catch (exception: Exception) {
            AppLog.logException(exception)
        }
    }

    // Second fallback uses the fixed region and fixed language keys, still with the caller's
    // secondary code.
    if (lastNode == null) {
        try {
            val brandFallback2 = root[brand]
            val regionFallback2 = (brandFallback2!! as JsonObject)[DSADF.dsadg("", "")]
            val langFallback2 = (regionFallback2!! as JsonObject)[DSADF.dsadg("", "")]
            val secondaryForFallback2 = overrideSecondary ?: secondCode
            val secondaryFallback2 = (langFallback2!! as JsonObject)[secondaryForFallback2]
            lastNode = (secondaryFallback2!! as JsonObject)[termKey] as JsonObject?
        } catch (exception2: Exception) {
            AppLog.logException(exception2)
        }
    }

    // Third fallback uses the fixed region, the caller's language and the fixed secondary key.
    if (lastNode == null) {
        try {
            val brandFallback3 = root[brand]
            val regionFallback3 = (brandFallback3!! as JsonObject)[DSADF.dsadg("", "")]
            val langForFallback3 = overrideLang ?: languageKey
            val langFallback3 = (regionFallback3!! as JsonObject)[langForFallback3]
            val secondaryFallback3 = (langFallback3!! as JsonObject)[DSADF.dsadg("", "")]
            lastNode = (secondaryFallback3!! as JsonObject)[termKey] as JsonObject?
        } catch (exception3: Exception) {
            AppLog.logException(exception3)
        }
    }

    // Last resort uses fixed keys at every level below the brand; if this fails too, lastNode
    // stays null.
    if (lastNode == null) {
        try {
            val brandFallback4 = root[brand]
            val regionFallback4 = (brandFallback4!! as JsonObject)[DSADF.dsadg("", "")]
            val langFallback4 = (regionFallback4!! as JsonObject)[DSADF.dsadg("", "")]
            val secondaryFallback4 = (langFallback4!! as JsonObject)[DSADF.dsadg("", "")]
            lastNode = (secondaryFallback4!! as JsonObject)[termKey] as JsonObject?
        } catch (exception4: Exception) {
            AppLog.logException(exception4)
        }
    }

    // Each field is null when no term node was found or when the node lacks that key.
    val effectiveDate = lastNode?.get(DSADF.dsadg("", ""))?.asString
    val documentNumber = lastNode?.get(DSADF.dsadg("", ""))?.asString
    val loadedDate = lastNode?.get(DSADF.dsadg("", ""))?.asString
    return LegalTerms(effectiveDate, documentNumber, loadedDate)
}

// Lower-cased override, or the fallback when the override is missing or matches it
fun resolveCode(fallback: String, override: String? = DSADF.dsadg("", "")): String {
    if (override.isNullOrEmpty()) return fallback
    return if (override.equals(fallback, ignoreCase = true)) fallback else override.lowercase(Locale.ROOT)
}

/**
 * Same rule as resolveCode, but returns the first element of the split override, without
 * lower-casing it.
 */
fun firstSegment(fallback: String, override: String? = DSADF.dsadg("", "")): String {
    if (override.isNullOrEmpty()) return fallback
    return if (override.equals(fallback, ignoreCase = true)) fallback else override.split(*CharArray(0))[0]
}

fun getMockTerms(terms: Boolean = true): String {
    // The environment name is lower-cased when non-empty, otherwise a fixed value is used; it
    // picks which pair of mock resources is read.
    val mockEnv = if (DSADF.dsadg("", "").length > 0) DSADF.dsadg("", "").lowercase(Locale.ROOT) else DSADF.dsadg("", "")
    return when (mockEnv) {
        DSADF.dsadg("", "") -> {
            if (terms) readStoredOrRaw(DSADF.dsadg("", ""), R.raw.tnc_int_mock) else AppUtils.readRawResourceAsString(FcaApplication.application, R.raw.subscription_int_mock)
        }
        DSADF.dsadg("", "") -> {
            if (terms) readStoredOrRaw(DSADF.dsadg("", ""), R.raw.tnc_preprod_mock) else AppUtils.readRawResourceAsString(FcaApplication.application, R.raw.subscription_preprod_mock)
        }
        DSADF.dsadg("", "") -> {
            if (terms) readStoredOrRaw(DSADF.dsadg("", ""), R.raw.tnc_prod_mock) else AppUtils.readRawResourceAsString(FcaApplication.application, R.raw.subscription_prod_mock)
        }
        else -> {
            // Any unmatched environment reads the same prod mock resources as the branch above.
            if (terms) readStoredOrRaw(DSADF.dsadg("", ""), R.raw.tnc_prod_mock) else AppUtils.readRawResourceAsString(FcaApplication.application, R.raw.subscription_prod_mock)
        }
    }
}

// A copy in the app's files dir wins over the bundled raw resource
fun readStoredOrRaw(fileName: String, rawId: Int): String {
    val application = FcaApplication.application
    val file = File(application.getFilesDir(), fileName)
    return if (file.exists()) {
        StringUtils.getStringFromFile(application, fileName)
    } else {
        AppUtils.readRawResourceAsString(application, rawId)
    }
}

/** The same functions as members of LegalTermsLoader, the form most callers use. */
object LegalTermsLoader {
    /**
     * The call must be fully qualified, because an unqualified name inside the object would
     * resolve to this member and recurse.
     */
    fun loadLegalTerms(
        termKey: String,
        region: String?,
        rawLanguage: String?,
        secondaryCode: String?,
        brand: String = DSADF.dsadg("", ""),
        session: UserSession? = FcaApplication.cache,
        root: JsonObject? = session?.seapConfigJson
    ): LegalTerms? = app.util.loadLegalTerms(termKey, region, rawLanguage, secondaryCode, brand, session, root)

    /**
     * Qualified for the same reason, so the call reaches the top-level function rather than this
     * member.
     */
    fun getMockTerms(terms: Boolean = true): String = app.util.getMockTerms(terms)
}
