package com.lantera.smartphonestation.repository

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import com.lantera.smartphonestation.core.repository.nfc.NTAG215Toolkit
import com.lantera.smartphonestation.core.repository.nfc.NTAG215ToolkitException
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState

/**
 * The launch of the SDK by the car's NFC tag: a tag that launches it holds the current vehicle's
 * NFC deep link (and the host app's record, so the host opens it); a tag that doesn't holds an
 * empty NDEF message.
 */
class NfcAutoLaunchRepository(
    private val globalStartupRepository: GlobalStartupRepository,
) {

    /**
     * Writes [state] on [tag]. Enabling needs the vehicle's NFC deep link: without one it fails with
     * IllegalStateException; a tag error fails with NTAG215ToolkitException.
     */
    suspend fun setAutoLaunchState(tag: Tag, state: NfcAutoLaunchState) {
        val message = when (state) {
            NfcAutoLaunchState.Enabled -> createAutoLaunchMessage()
            NfcAutoLaunchState.Disabled -> null
        }
        NTAG215Toolkit(tag).use {
            if (message != null) writeNdefMessage(message) else writeEmptyNdefMessage()
        }
    }

    /**
     * Reads whether [tag] launches the SDK: Enabled when its message holds a link, Disabled when it
     * holds none or no NDEF message at all.
     */
    suspend fun getAutoLaunchState(tag: Tag): NfcAutoLaunchState {
        var state = NfcAutoLaunchState.Disabled
        NTAG215Toolkit(tag).use {
            val message = try {
                getTagMessage()
            } catch (notNdef: NTAG215ToolkitException.NotNdefMessage) {
                null
            }
            if (message?.records?.any { record -> record.toUri() != null } == true) {
                state = NfcAutoLaunchState.Enabled
            }
        }
        return state
    }

    private fun createAutoLaunchMessage(): NdefMessage {
        val vehicleConfig = globalStartupRepository.getVehicleConfig()
        val deepLink = vehicleConfig?.nfcDeepLink?.deepLink
            ?: throw IllegalStateException("No NFC deep link for the current vehicle")
        val records = listOfNotNull(
            NdefRecord.createUri(deepLink),
            vehicleConfig.packageName?.let { NdefRecord.createApplicationRecord(it) },
        )
        return NdefMessage(records.toTypedArray())
    }
}
