package app.util

import java.util.Locale

/** The app's market settings: the countries it is offered in, with their languages. */
object AppSettings {

    /** A country of the app's markets: its ISO code and the languages offered there, the first being the default. */
    enum class Countries(val countryCode: String, vararg languageCodes: String) {
        Australia("au", "en"),
        Austria("at", "de"),
        Belgium("be", "nl", "fr"),
        Brazil("br", "pt"),
        Bulgaria("bg", "en"),
        Canada("ca", "en", "fr"),
        Cyprus("cy", "en"),
        CzechRepublic("cz", "cs"),
        Denmark("dk", "en"),
        Estonia("ee", "en"),
        France("fr", "fr"),
        Germany("de", "de"),
        Greece("gr", "en"),
        India("in", "en"),
        Ireland("ie", "en"),
        Israel("il", "en"),
        Italy("it", "it"),
        Japan("jp", "ja"),
        Korea("kr", "ko"),
        Lithuania("lt", "en"),
        Luxembourg("lu", "fr"),
        Norway("no", "en"),
        Slovakia("sk", "en"),
        Slovenia("si", "en"),
        Sweden("se", "en"),
        Switzerland("ch", "de", "fr", "it"),
        UnitedKingdom("gb", "en"),
        UnitedState("us", "en");

        val languages: MutableList<Locale> = languageCodes.map { Locale(it, countryCode.uppercase(Locale.ROOT)) }.toMutableList()

        /** The country's name in the device's language. */
        val countryName: String
            get() = Locale("", countryCode.uppercase(Locale.ROOT)).displayCountry

        /** The country's place in the list that [all] gives. */
        val offsetPositionforRegion: Int
            get() = all().indexOf(this)

        object CountriesLookup {
            /** The language to use in [country] for the user's [language]: itself where the country offers it, else the country's default. */
            fun languageFor(country: String?, language: String?): String? {
                val found = findByCountryCode(country) ?: return null
                return found.languages.firstOrNull { it.language.equals(language, ignoreCase = true) }?.language
                    ?: found.languages.firstOrNull()?.language
            }
        }

        companion object {
            fun all(): List<Countries> = entries.sortedBy { it.countryName }

            /** [all], as the profile screen reads it. */
            val all: List<Countries>
                get() = all()

            /** The country that the spinners show under the name [name] ([findByCode]). */
            fun findByName(name: String?): Countries? = findByCode(name)

            fun findByCountryCode(code: String?): Countries? =
                entries.firstOrNull { it.countryCode.equals(code, ignoreCase = true) }

            /** The country named [country], by its code or by its shown name. */
            fun findByCountry(country: String?): Countries? =
                findByCountryCode(country) ?: findByCode(country)

            /** The country that the spinners show under the name [code]. */
            fun findByCode(code: String?): Countries? =
                entries.firstOrNull { it.countryName.equals(code, ignoreCase = true) }

            fun localeFor(country: String?, language: String?): String? = CountriesLookup.languageFor(country, language)

            /** The code of [country] where the app offers it with [language], else of the country alone. */
            fun findCountryCode(country: String?, language: String?): String? {
                val found = findByCountryCode(country) ?: return null
                return found.countryCode.takeIf { _ ->
                    language == null || found.languages.any { it.language.equals(language, ignoreCase = true) }
                } ?: found.countryCode
            }

            /** The market whose legal documents apply to [documentCountry], falling back to the user's [countryCode]. */
            fun regionFor(documentCountry: String, countryCode: String): String? =
                (findByCountryCode(documentCountry) ?: findByCountryCode(countryCode))?.countryCode
        }
    }
}
