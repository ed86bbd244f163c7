package com.lantera.smartphonestation.viewmodel.nfc.dialog

import android.app.Application
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.core.repository.NfcRepository
import com.lantera.smartphonestation.core.view.abstracts.ABaseAndroidViewModel
import com.lantera.smartphonestation.model.autolaunch.NfcAutoLaunchState
import com.lantera.smartphonestation.repository.NfcAutoLaunchRepository
import com.lantera.smartphonestation.usecase.SetNfcTagUpdatedUseCase
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchRepositoryInjection
import com.lantera.smartphonestation.view.nfc.dialog.NfcAutoLaunchScanDialogState
import com.lantera.smartphonestation.view.nfc.dialog.NfcRepositoryInjection
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.inject
import org.koin.mp.KoinPlatformTools

/**
 * Drives NfcAutoLaunchScanDialog: holds its scan state, reads the NFC adapter state, waits for a
 * tag in reader mode, and reads or writes the auto-launch state on it through NfcAutoLaunchRepository.
 */
class NfcAutoLaunchScanDialogViewModel(application: Application) : ABaseAndroidViewModel(application) {

    private val nfcRepository: NfcRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        NfcRepositoryInjection(this, null, null)
    )

    private val nfcAutoLaunchRepository: NfcAutoLaunchRepository by lazy(
        KoinPlatformTools.defaultLazyMode(),
        NfcAutoLaunchRepositoryInjection(this, null, null)
    )

    private val setNfcTagUpdatedUseCase: SetNfcTagUpdatedUseCase by inject()

    private val _scanDialogState = MutableStateFlow<NfcAutoLaunchScanDialogState>(NfcAutoLaunchScanDialogState.Init)
    val scanDialogState: StateFlow<NfcAutoLaunchScanDialogState> = _scanDialogState.asStateFlow()

    fun setScanDialogState(state: NfcAutoLaunchScanDialogState) {
        _scanDialogState.value = state
    }

    fun isNfcSupported(): Boolean = nfcRepository.isNfcSupported

    fun isNfcEnabled(): Boolean = nfcRepository.isNfcEnabled()

    /**
     * Puts the fragment's activity in reader mode until a tag is found, which becomes TagFound.
     */
    fun scan(fragment: Fragment) {
        val activity = fragment.requireActivity()
        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity) ?: return
        nfcAdapter.enableReaderMode(activity, { tag ->
            nfcAdapter.disableReaderMode(activity)
            setScanDialogState(NfcAutoLaunchScanDialogState.TagFound(tag))
        }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
    }

    suspend fun setAutoLaunchState(tag: Tag, state: NfcAutoLaunchState) {
        nfcAutoLaunchRepository.setAutoLaunchState(tag, state)
    }

    suspend fun getAutoLaunchState(tag: Tag): NfcAutoLaunchState = nfcAutoLaunchRepository.getAutoLaunchState(tag)

    /**
     * A tag was written with the current link: the reminder to update it is no longer due.
     */
    fun setNfcTagUpdated() {
        setNfcTagUpdatedUseCase()
    }
}
