package com.lantera.smartphonestation.core.base.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Makes a context resolve its resources in a given locale.
 */
object LocaleHelper {

    /**
     * A context whose configuration uses [locale]; [context] itself when it already does.
     */
    fun alignLocale(context: Context, locale: Locale): Context {
        val configuration = context.resources.configuration
        if (configuration.locales.size() > 0 && configuration.locales[0] == locale) {
            return context
        }
        Locale.setDefault(locale)
        val aligned = Configuration(configuration).apply { setLocale(locale) }
        return context.createConfigurationContext(aligned)
    }
}
