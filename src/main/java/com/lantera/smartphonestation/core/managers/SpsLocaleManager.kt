package com.lantera.smartphonestation.core.managers

import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The SDK's locale: the vehicle's language and country overrides when set, else the system's.
 */
object SpsLocaleManager {

    private val localeStateFlow = MutableStateFlow<Locale?>(null)

    val localeFlow: StateFlow<Locale?> = localeStateFlow.asStateFlow()

    val locale: Locale
        get() = localeStateFlow.value ?: Locale.getDefault()

    @JvmName("currentLocale")
    fun getLocale(): Locale = locale

    /**
     * A null [languageTag] or [countryCode] takes the system's value.
     */
    fun setLocale(languageTag: String?, countryCode: String?) {
        val default = Locale.getDefault()
        localeStateFlow.value = Locale(languageTag ?: default.language, countryCode ?: default.country)
    }

    fun clear() {
        localeStateFlow.value = null
    }
}
