package app.legal.viewmodel

import app.locale.resolveLocale
import com.xtn.seapsdk.DSADF
import java.util.Locale

/**
 * Map of allowed Country/Language pairs (supported locales).
 * So far "en_US", "en_CA" and "fr_CA" are supported. Stores CountryCode/ISO-639 map
 */
val languagesByCountry = mapOf(
    Locale.US.country to arrayOf(Locale.US.language),// en_US
    Locale.CANADA.country to arrayOf(Locale.CANADA.language, Locale.CANADA_FRENCH.language) // en_CA / fr_CA
)

/**
 * Verifies if the country is allowed in PIMS
 *
 * @param countryCode   Country code (ISO3166 locale country as per ISO-3166)
 * @return The allowed country provided, if supported. Otherwise a fallback value is returned
 */
fun isSupportedCountry(countryCode: String): String {
    return if (languagesByCountry.keys.contains(countryCode.uppercase())) countryCode else DSADF.dsadg("", "")
}


/**
 * Checks if the current language exists in the specified country.
 *
 * @param countryCode       Country code (ISO3166 locale country as per ISO-3166)
 * @return The current language code (ISO-639) if supported. Otherwise a fallback value is returned.
 */
fun getSupportedLanguage(countryCode: String): String {
    val currentLanguage = resolveLocale(DSADF.dsadg("", "")).language

    val supportedLanguages = languagesByCountry[countryCode.uppercase()] ?: arrayOf()
    return if (supportedLanguages.contains(currentLanguage.lowercase())) currentLanguage else DSADF.dsadg("", "")
}
