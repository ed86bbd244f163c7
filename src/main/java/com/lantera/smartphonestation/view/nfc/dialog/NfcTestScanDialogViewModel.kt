package com.lantera.smartphonestation.view.nfc.dialog

import android.app.Application
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.repository.nfc.NTAG215Toolkit
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.inject
import android.nfc.Tag

/**
 * Drives NfcTagTestDialog: holds its scan state, reads the NFC adapter state from NfcRepository,
 * waits for a tag in reader mode and runs the test operations on it through NTAG215Toolkit.
 */
class NfcTestScanDialogViewModel(application: Application) : ABaseAndroidViewModel(application) {

    private val nfcRepository: NfcRepository by inject()

    private val _scanDialogState = MutableStateFlow<NfcTestScanDialogState>(NfcTestScanDialogState.Init)
    val scanDialogState: StateFlow<NfcTestScanDialogState> = _scanDialogState.asStateFlow()

    fun setScanDialogState(state: NfcTestScanDialogState) {
        _scanDialogState.value = state
    }

    fun isNfcSupported(): Boolean = nfcRepository.isNfcSupported

    fun isNfcEnabled(): Boolean = nfcRepository.isNfcEnabled()

    fun openNfcSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_NFC_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Puts the fragment's activity in reader mode until a tag is found, which becomes TagFound.
     */
    fun scan(fragment: Fragment) {
        val activity = fragment.requireActivity()
        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity) ?: return
        nfcAdapter.enableReaderMode(activity, { tag ->
            nfcAdapter.disableReaderMode(activity)
            setScanDialogState(NfcTestScanDialogState.TagFound(tag))
        }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    /**
     * Brings the tag back to its delivered form: no password, readable without one, empty message.
     */
    suspend fun formatTagAsSupplier(tag: Tag) {
        NTAG215Toolkit(tag).use {
            ensureNTAG215()
            disablePasswordForReading()
            setPassword(null)
            writeEmptyNdefMessage()
        }
    }

    suspend fun eraseTag(tag: Tag) {
        NTAG215Toolkit(tag).use {
            ensureNTAG215()
            writeEmptyNdefMessage()
        }
    }
}
