/*
 * Shows each emitted string in the fragment's flicButtonText view, wrapped in u tags and parsed as
 * legacy HTML, so it appears underlined.
 */
package com.lantera.smartphonestation.feature.magicbutton.view.settings

import androidx.core.text.HtmlCompat

import kotlinx.coroutines.flow.FlowCollector

private class FlicTextCollector(
    private val fragment: MagicButtonSettingsRowFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.binding.flicButtonText.text =
            HtmlCompat.fromHtml("<u>${value}</u>", HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
    }
}
