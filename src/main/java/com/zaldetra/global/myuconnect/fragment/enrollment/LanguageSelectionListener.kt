package com.zaldetra.global.myuconnect.fragment.enrollment

import android.view.View
import android.widget.AdapterView
import java.util.Locale

/**
 * The language spinner of the country and language screen: the chosen locale gives the country and the
 * language that the next button saves, and its name (as the spinner shows it) fills the language field.
 */
class LanguageSelectionListener(
    private val languages: List<Locale>,
    private val fragment: EnrollmentCountryLanguageFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val locale = languages.getOrNull(position) ?: return
        fragment.countrySelected = locale.country
        fragment.languageSelected = locale.language
        fragment.languageLocalizedEditText?.setText(
            locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
        )
        fragment.validate()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
