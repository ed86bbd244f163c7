/*
 * Backs a debug settings screen for the PIMS wrapper. Each fake trigger casts the injected
 * repository to PimsMockRepository and calls the mock only when the cast succeeds, so the triggers
 * do nothing against any other repository. The three flows read the repository for the screen to
 * display. Logout runs on the view model's scope whichever repository is injected.
 */
package com.lantera.smartphonestation.feature.pimswrapper.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.feature.pimswrapper.model.AnnouncementType
import com.lantera.smartphonestation.feature.pimswrapper.model.AudioSource
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsRadioStatus
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsSWCEvent
import com.lantera.smartphonestation.feature.pimswrapper.model.RadioInfo
import com.lantera.smartphonestation.feature.pimswrapper.model.isBluetoothSource
import com.lantera.smartphonestation.feature.pimswrapper.repository.PimsMockRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.core.component.inject

/**
 * PIMS debug settings: with the PIMS mock, fakes sources, band switches, announcements, steering
 * wheel presses and the radio status; with the real PIMS, logs out.
 */
class PimsDebugSettingsViewModel : ViewModel(), SpsKoinComponent {

    private val repository: IPimsRepository by inject()

    /**
     * Evaluated on each read. It is null when the injected repository is not the mock, which turns
     * every trigger below into a no-op.
     */
    private val mockRepository: PimsMockRepository?
        get() = repository as? PimsMockRepository

    val isMockEnabled: Boolean
        get() = mockRepository != null

    /** The playing source while it is the Bluetooth one, else null. */
    val fakeSourceFlow: Flow<AudioSource?>
        get() = repository.currentAudioSourceIdFlow.map { id ->
            repository.getAvailableMediaSources().getOrNull()
                ?.firstOrNull { it.id == id && it.isBluetoothSource }
        }

    /**
     * Passes the repository's station info through unchanged, with no source filter, unlike
     * fakeSourceFlow.
     */
    val fakeRadioInfoFlow: Flow<RadioInfo?>
        get() = repository.currentStationInfoFlow

    /**
     * A failed status result is emitted as null, so collectors see null rather than the failure.
     */
    val radioSignalStatusFlow: Flow<PimsRadioStatus?>
        get() = repository.radioStatusFlow.map { it.getOrNull() }

    fun logout(activity: Activity) {
        // Unlike the triggers, this is not limited to the mock. It runs in viewModelScope, so it
        // is cancelled if the view model is cleared first.
        viewModelScope.launch { repository.logout(activity) }
    }

    fun setFakeBluetoothSource() {
        // The call below uses its full package name so that it names the top-level
        // setFakeBluetoothSource of this package, not this member of the same name.
        mockRepository?.let { mock ->
            viewModelScope.launch { com.lantera.smartphonestation.feature.pimswrapper.viewmodel.setFakeBluetoothSource(mock) }
        }
    }

    fun triggerFakeBandSwitch(status: Boolean) {
        mockRepository?.triggerBandSwitch(status)
    }

    /** The announcement starts at once and lasts [ANNOUNCEMENT_DURATION_MS]. */
    fun triggerFakeAnnouncement(type: AnnouncementType) {
        mockRepository?.triggerAnnouncement(delay = 0L, duration = ANNOUNCEMENT_DURATION_MS, type = type)
    }

    /**
     * A delay of 0 fires the press without waiting.
     */
    fun triggerFakeSWCPress(type: PimsSWCEvent.Type) {
        mockRepository?.triggerSWCPress(delay = 0L, type = type)
    }

    fun triggerFakeRadioStatus(event: PimsRadioStatus.Event) {
        mockRepository?.triggerRadioStatus(event)
    }

    private companion object {
        /**
         * 10_000 ms, so a fake announcement lasts 10 seconds.
         */
        const val ANNOUNCEMENT_DURATION_MS = 10_000L
    }
}
