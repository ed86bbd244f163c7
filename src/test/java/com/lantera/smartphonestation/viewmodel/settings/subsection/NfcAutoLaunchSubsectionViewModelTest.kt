/*
 * Checks NfcAutoLaunchSubsectionViewModel's state flow through the NFC tag's read-then-write
 * steps, with a label bundle loaded into LabelManager for the action button's text. Each expected
 * value is built by state(), which pairs the read and write step models with the action label, so
 * every assert compares a whole state.
 */
package com.lantera.smartphonestation.viewmodel.settings.subsection

import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState
import com.lantera.smartphonestation.view.onboarding.steps.modelview.PermissionStepItemModelView
import com.lantera.smartphonestation.viewmodel.settings.subsection.NfcAutoLaunchSubsectionViewModel.Companion.STEP_EVENT_TAG_READ_TAG
import com.lantera.smartphonestation.viewmodel.settings.subsection.NfcAutoLaunchSubsectionViewModel.Companion.STEP_EVENT_TAG_WRITE_TAG
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The NFC auto-launch setting's steps: the tag read, then written, and the action button's label at each. */
class NfcAutoLaunchSubsectionViewModelTest {

    /**
     * NC_06 and NC_54 are the keys the expected states use for the Scan and Update action texts.
     */
    private val labels = LabelBundle(legend = listOf("en"), labels = mapOf("NC_06" to listOf("Scan"), "NC_54" to listOf("Update")))

    /**
     * LabelManager is emptied after each test, so these labels don't carry into other tests.
     */
    @After
    fun tearDown() = LabelManager._update(LabelBundle())

    private fun state(read: Boolean, written: Boolean, action: String?) = NfcAutoLaunchSubsectionState(listOf(
        PermissionStepItemModelView(STEP_EVENT_TAG_READ_TAG, labels, read),
        PermissionStepItemModelView(STEP_EVENT_TAG_WRITE_TAG, labels, written)), action)

    @Test
    fun theTagIsReadThenWrittenAndANewReadStartsTheWritingAgain() = runBlocking {
        LabelManager._update(labels)
        val viewModel = NfcAutoLaunchSubsectionViewModel()
        val flow = viewModel.nfcAutoLaunchSubsectionStateFlow
        assertEquals(state(read = false, written = false, action = "Scan"), flow.first())
        // Nothing is written before the tag is read.
        viewModel.confirmPendingAutoLaunchState()
        assertEquals(state(read = false, written = false, action = "Scan"), flow.first())

        // Giving a start state marks the tag as read, and the action text moves to Update for the
        // write step.
        viewModel.setStartAutoLaunchState(NfcAutoLaunchState.Enabled)
        assertEquals(state(read = true, written = false, action = "Update"), flow.first())
        viewModel.confirmPendingAutoLaunchState()
        // Confirming after a read marks the tag written, and the action becomes null.
        assertEquals(state(read = true, written = true, action = null), flow.first())

        // A new read, here Disabled, clears written and asks for Update again.
        viewModel.setStartAutoLaunchState(NfcAutoLaunchState.Disabled)
        assertEquals(state(read = true, written = false, action = "Update"), flow.first())
    }
}
