/*
 * Shows a single informational dialog when the SmartAudio audio source changes in a way the user
 * did not start from this app. startRoutine starts two collectors in the caller's scope. One
 * reacts to a source that differs before and after a disconnection. The other reacts to source
 * changes whose setter is not the Phone App. Both call tryToShowDialog, which uses the main
 * dispatcher, a mutex and the dialogVisible flag so that only one dialog is open at a time.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.view.routines

import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSourceRepository
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.SmartAudioSourceSetterId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class SourceChangeUIRoutine: IUIRoutine, SpsKoinComponent {

    /**
     * Property initializers run top to bottom, so the injected repositories must be declared above
     * the flow properties that read them during construction.
     */
    val smartAudioSourceRepository: SmartAudioSourceRepository by inject()
    private val smartAudioRepository: SmartAudioRepository by inject()
    /**
     * Set when a dialog opens and cleared in its onDismiss callback, so events that arrive while a
     * dialog is showing are dropped, not queued.
     */
    private var dialogVisible = false
    private val mutex: Mutex = Mutex()

    /**
     * Emits each time the connection to SmartAudio is lost.
     */
    private val onDisconnectedEventFlow: Flow<Unit> =
        smartAudioRepository.isConnectedFlow()
            .distinctUntilChanged()
            .filter { !it }
            .map { }
            .flowOn(Dispatchers.IO)

    /**
     * Emits when the audio source seen before a disconnection differs from the one seen once
     * the disconnection happened.
     */
    private val sourceChangedOnDisconnectionFlow: Flow<Unit> =
        smartAudioSourceRepository.getAudioSource()
            .distinctUntilChanged()
            .flatMapLatest { source ->
                onDisconnectedEventFlow.map { source to smartAudioSourceRepository.getAudioSource().first() }
            }
            .filter { (prevSource, newSource) ->
                prevSource != newSource
            }
            .map { }
            .flowOn(Dispatchers.IO)

    /**
     * Filters [SmartAudioSourceRepository.getAudioSourceWithSetterInfo] to only detect source
     * changes that were not set by the Phone App.
     */
    private val sourceChangeNotPromptedByUserFlow: Flow<Unit> =
        smartAudioSourceRepository.getAudioSourceWithSetterInfo()
            .filter { (prevSource, newSource, id) ->
                prevSource != newSource && id != SmartAudioSourceSetterId.PhoneApp
            }
            .map { }
            // ignore initial value, expect only actual changes
            .drop(1)
            .flowOn(Dispatchers.IO)

    override fun startRoutine(activity: FragmentActivity, scope: CoroutineScope) {
        scope.launch {
            // Example: the source is A, and the connection goes from true to false; flatMapLatest
            // pairs A with the source read at that moment, say B, and because A differs from B one
            // event reaches this collector.
            sourceChangedOnDisconnectionFlow.collect {
                tryToShowDialog(activity)
            }
        }
        scope.launch {
            // drop(1) comes after the filter, so the first change that passes the filter is the
            // one skipped, not the repository's first value.
            sourceChangeNotPromptedByUserFlow.collect {
                tryToShowDialog(activity)
            }
        }
    }

    suspend fun tryToShowDialog(activity: FragmentActivity) {
        // Dialog creation and every access to dialogVisible stay on the main dispatcher, whatever
        // dispatcher the calling collector uses.
        withContext(Dispatchers.Main) {
            // The check and the set of dialogVisible happen together under the lock, so two events
            // that arrive close together open only one dialog.
            mutex.withLock {
                if (!dialogVisible) {
                    dialogVisible = true
                    MaterialDialog(activity).apply {
                        message(text = LabelManager.getLabel("NO_11"))
                        positiveButton(android.R.string.ok) { dismiss() }
                        // The flag resets on any dismissal, whether by OK or otherwise, so the
                        // next qualifying source change can show a new dialog.
                        onDismiss { dialogVisible = false }
                    }.show()
                }
            }
        }
    }
}
