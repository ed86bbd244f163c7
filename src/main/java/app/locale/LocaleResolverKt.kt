/*
 * Picks a Locale or a localized string from the device's default locale, a tag, and a nested table
 * of tags to regions to keys. resolveLocale returns English only when the tag matches a
 * DSADF.dsadg value and the device language is in supportedLanguages. resolveString tries a fixed
 * order of tables and region or language keys and returns the first value it finds.
 */
package app.locale

import com.xtn.seapsdk.DSADF

import java.util.Locale

@JvmField
val supportedLanguages = setOf(
    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
    DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
    DSADF.dsadg("", "")
)

fun getSupportedLanguages(): Set<String> = supportedLanguages

fun resolveLocale(tag: String): java.util.Locale {
    val regionLocale = Locale.getDefault()
    // The locale is rebuilt from language and country only, so the default's script and variant
    // are dropped.
    val locale = Locale(regionLocale.language, regionLocale.country)

    // English when the tag matches and the device language is in the set
    return if (tag.equals(DSADF.dsadg("", ""), ignoreCase = true)
        && locale.language in supportedLanguages) {
        Locale.ENGLISH
    } else {
        locale
    }
}

// Walks a chain of tables and regions for the key; returns the key itself when nothing matches.
fun resolveString(
    key: String,
    tag: String?,
    initialLang: String,
    initialRegion: String,
    aliasTable: HashMap<String, HashMap<String, HashMap<String, String>>>
): String {
    val lang: String
    val region: String

    // Part of the tag is rewritten case-insensitively before it selects the table; a null tag
    // stays null.
    val cleanTag = tag?.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""), ignoreCase = true)

    if (DSADF.dsadg("", "").equals(cleanTag, ignoreCase = true)
        && supportedLanguages.contains(initialLang)) {
        lang = DSADF.dsadg("", "")
        region = initialRegion
    } else {
        lang = initialLang
        // Otherwise the region comes from the device locale string cut to five characters, so
        // en_US_POSIX gives en_US.
        region = Locale.getDefault().toString().take(5)
    }

    // This is the first two characters of initialRegion, so en_GB gives en; it is used as a later
    // fallback key.
    val localeShort = initialRegion.take(2)

    // This is null when the tag is null or not in aliasTable, and then every langTable lookup
    // below is skipped.
    val langTable = aliasTable[cleanTag?.lowercase()]

    langTable?.get(region)?.get(key)?.let {
        return it
    }

    val candidate = langTable?.get(lang)?.get(key)
        ?: langTable?.get(initialRegion)?.get(key)

    if (candidate != null) {
        return candidate
    }

    langTable?.get(localeShort)?.get(key)?.let {
        return it
    }

    // When langTable misses, two fixed tables are tried in turn, each with region first and then
    // lang, before the other keys.
    val defaultRegular = aliasTable[DSADF.dsadg("", "")]

    defaultRegular?.get(region)?.get(key)?.let {
        return it
    }

    val candidate2 = defaultRegular?.get(lang)?.get(key)
    if (candidate2 != null) {
        return candidate2
    }

    val defaultAlias = aliasTable[DSADF.dsadg("", "")]

    defaultAlias?.get(region)?.get(key)?.let {
        return it
    }
    val candidate3 = defaultAlias?.get(lang)?.get(key)
        ?: defaultAlias?.get(initialRegion)?.get(key)

    if (candidate3 != null) {
        return candidate3
    }
    val candidate4 = defaultAlias?.get(localeShort)?.get(key)
        ?: aliasTable[DSADF.dsadg("", "")]?.get(initialRegion)?.get(key)
    if (candidate4 != null) {
        return candidate4
    }

    // The final lookup uses a fixed table and a fixed inner key, so this method never returns
    // null.
    return aliasTable[DSADF.dsadg("", "")]?.get(DSADF.dsadg("", ""))?.get(key) ?: key
}
