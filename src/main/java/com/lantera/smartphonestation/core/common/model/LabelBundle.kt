package com.lantera.smartphonestation.core.common.model

/**
 * The SDK's label table ("localizable.json" asset, or the copy fetched from the network).
 * [legend] lists the languages; each entry of [labels] holds one text per legend language, in the
 * same order. [vehicles] holds, per vehicle code, labels that replace the common ones.
 */
data class LabelBundle(
    val legend: List<String>? = null,
    val labels: Map<String, List<String?>>? = null,
    val vehicles: Map<String, Map<String, List<String?>>>? = null,
) {

    /**
     * The text of [key] in [language] for [vehicle], or null when the bundle has none. The first
     * legend language is the fallback for a language the bundle lacks.
     */
    fun find(key: String, language: String, vehicle: String?): String? {
        val languages = legend.orEmpty()
        if (languages.isEmpty()) return null
        val index = languages.indexOfFirst { it.equals(language, ignoreCase = true) }.takeIf { it >= 0 } ?: 0
        val translations = vehicle?.let { vehicles?.get(it)?.get(key) } ?: labels?.get(key) ?: return null
        return translations.getOrNull(index)?.takeIf { it.isNotEmpty() }
    }
}
