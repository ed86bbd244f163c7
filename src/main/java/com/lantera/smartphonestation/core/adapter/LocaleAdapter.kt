package com.lantera.smartphonestation.core.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

/**
 * Reads and writes a [Locale] as its BCP 47 language tag, such as "fr-FR".
 */
object LocaleAdapter {

    @ToJson
    fun toJson(locale: Locale): String = locale.toLanguageTag()

    @FromJson
    fun fromJson(languageTag: String): Locale = Locale.forLanguageTag(languageTag)
}
