/*
 * The view model is built with three stations, and the main looper is idled so that work it posted
 * runs before anything is read. Keys are typed one by one through onAction, and each check reads
 * the first emission of actions, selectableRadios, title or confirmButtonEnabled. A key is enabled
 * only if some listed station's frequency text continues the typed text. A disabled key is
 * ignored, and Delete removes one character. Pressing a station row selects it, and pressing it
 * again clears the selection.
 */
package com.lantera.smartphonestation.feature.radiotuner.viewmodel

import android.app.Application
import android.os.Looper
import com.lantera.smartphonestation.core.model.frequency.FrequencyFilterAction
import com.lantera.smartphonestation.core.model.frequency.FrequencyFilterAction.Delete
import com.lantera.smartphonestation.core.model.frequency.FrequencyFilterAction.Dot
import com.lantera.smartphonestation.core.model.frequency.FrequencyFilterAction.Number
import com.lantera.smartphonestation.core.model.frequency.RadioFrequency
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tuner's frequency keypad lets only keys through that lead to a listed station, and picks one station. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FrequencyChooserViewModelTest {
    private val fm985 = RadioFrequency(1, 98500, "98.5", "98.5 Classic")
    private val fm991 = RadioFrequency(2, 99100, "99.1", null)
    private val fm1012 = RadioFrequency(3, 101200, "101.2", "101.2 Rock")
    /**
     * JUnit creates a new test instance for each test, so every test starts with a new view model.
     */
    private val vm = FrequencyChooserViewModel().apply {
        setRadiosList(listOf(fm985, fm991, fm1012))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Keeps only the actions whose enabled flag is set.
     */
    private fun enabledKeys(): Set<FrequencyFilterAction> =
        runBlocking { vm.actions.first() }.filter { it.enabled }.map { it.action }.toSet()

    private fun listed() = runBlocking { vm.selectableRadios.first() }.map { it.radio }

    private fun type(vararg keys: FrequencyFilterAction) = keys.forEach { vm.onAction(it) }

    @Test
    fun typedDigitsNarrowTheListAndTheKeysThatMayFollow() {
        // All 12 keys are listed, enabled or not.
        assertEquals(12, runBlocking { vm.actions.first() }.size)
        // With nothing typed, only 9 (98.5, 99.1) and 1 (101.2) can start a frequency, and Delete
        // is off.
        assertEquals(setOf(Number(9), Number(1)), enabledKeys())
        type(Number(9))
        // After "9", the next key can be 8 or 9, and Delete is now on.
        assertEquals(setOf(Number(8), Number(9), Delete), enabledKeys())
        type(Number(5))
        // No station continues "95", so the 5 is dropped and the list still holds both 9x
        // stations.
        assertEquals("a key that leads to no station is ignored", listOf(fm985, fm991), listed())
        type(Number(8), Dot)
        // After "98.", only 5 can follow.
        assertEquals(setOf(Number(5), Delete), enabledKeys())
        assertEquals(listOf(fm985), listed())
        // Two Deletes turn "98." back into "9".
        type(Delete, Delete)
        assertEquals(listOf(fm985, fm991), listed())
        assertEquals("9", runBlocking { vm.title.first() }.typedText)
    }

    @Test
    fun pressingThePickedStationAgainDropsThePick() {
        // Wraps the first listed station, 98.5, as an unselected row.
        val row = listed().first().let { RadioFrequencyModelView(it, false) }
        vm.onRadoPressed(row)
        assertTrue(runBlocking { vm.confirmButtonEnabled.first() })
        // Only that row is marked selected.
        assertEquals(listOf(true, false, false), runBlocking { vm.selectableRadios.first() }.map { it.isSelected })
        vm.onRadoPressed(row)
        assertFalse(runBlocking { vm.confirmButtonEnabled.first() })
        assertEquals(listOf(false, false, false), runBlocking { vm.selectableRadios.first() }.map { it.isSelected })
    }
}
