/*
 * Checks that LabelManager takes a label's text from the bundle column whose legend entry matches
 * the locale, and that the vehicle's own map wins over the shared labels. Locale, vehicle, the
 * key-fallback flag and the bundle all live in shared singletons, so tearDown resets each of them
 * or the next test would inherit them.
 */
package com.lantera.smartphonestation.core.managers

import com.lantera.smartphonestation.core.common.model.LabelBundle
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** A label is shown in the SDK's language, with the vehicle's own text before the common one. */
class LabelManagerTest {

    private val bundle = LabelBundle(
        legend = listOf("en", "fr"),
        labels = mapOf("title" to listOf("Home", "Accueil"), "only_en" to listOf("Radio", "")),
        vehicles = mapOf("o2c" to mapOf("title" to listOf("My Ami", "Ma Ami"))),
    )

    @After
    fun tearDown() {
        SpsLocaleManager.clear()
        LabelManager.applyVehicle("")
        LabelManager.IS_KEY_FALLBACK_DEFAULT_ENABLED = false
        LabelManager._update(LabelBundle())
    }

    @Test
    fun theLabelFollowsLanguageAndVehicle() = runBlocking {
        LabelManager._update(bundle)
        SpsLocaleManager.setLocale("fr", "FR")
        // "332new" has no entry in the bundle's vehicles map, so the shared "title" text is used.
        LabelManager.applyVehicle("332new")
        assertEquals("Accueil", LabelManager.getLabel("title"))
        LabelManager.applyVehicle("o2c")
        assertEquals("Ma Ami", LabelManager.getLabelFlow("title").first())
        // German is not in the legend, and the vehicle's English text, the first column, is what
        // comes back.
        SpsLocaleManager.setLocale("de", "DE")
        assertEquals("My Ami", LabelManager.getLabel("title"))
    }

    @Test
    fun aMissingTextIsEmptyOrTheKeyWhenTheKeyFallbackIsOn() {
        LabelManager._update(bundle)
        SpsLocaleManager.setLocale("fr", "FR")
        assertEquals("", LabelManager.getLabel("only_en"))
        assertEquals("", LabelManager.getLabel("absent"))
        // The bundle itself returns the key when isTest is set, while the manager still gives ""
        // until its fallback flag is switched on.
        assertEquals("absent", bundle.getLabel("absent", isTest = true))
        LabelManager.IS_KEY_FALLBACK_DEFAULT_ENABLED = true
        assertEquals("absent", LabelManager.getLabel("absent"))
    }
}
