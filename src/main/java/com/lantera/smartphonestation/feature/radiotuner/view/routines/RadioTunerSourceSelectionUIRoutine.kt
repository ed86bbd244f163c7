/*
 * Reacts to radio tuner source-change requests and to connection loss by showing or dismissing a
 * media selection dialog on the activity. startRoutine starts two collectors in the caller's
 * scope. Each collector reads its flow on the IO dispatcher and handles values on Main. Each
 * collector runs only while the activity is at least STARTED. The find, show and dismiss helpers
 * share one fragment tag, so a second show finds the first dialog and does nothing.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.routines

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.core.managers.SpsSdkManager
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.radiotuner.model.SourceChangeEvent
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerMediaSelectionDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject

class RadioTunerSourceSelectionUIRoutine : IUIRoutine, SpsKoinComponent {

    val sdkManager by inject<SpsSdkManager>()
    internal val pimsRepository by inject<IPimsRepository>()
    internal val repository by inject<IRadioTunerRepository>()

    private val errorHandler by inject<RadioTunerErrorHandler>()

    /**
     * Both collections stay alive until the given scope is cancelled, and the same is true of any
     * collections from an earlier call.
     */
    override fun startRoutine(activity: FragmentActivity, scope: CoroutineScope) {
        repository
            .onSourceChangeRequestEventFlow()
            .flowOn(Dispatchers.IO)
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Requests that end on media ask the user through the dialog, while MediaToTuner
                // is confirmed at once without asking.
                when (it) {
                    is SourceChangeEvent.MediaToMedia, SourceChangeEvent.TunerToMedia ->
                        errorHandler.catch { showMediaSelectionDialog(activity) }

                    is SourceChangeEvent.MediaToTuner ->
                        errorHandler.catch { repository.confirmSourceChange(it) }
                }
            }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)

        // Only false values pass the filter, so only a loss of connection closes the dialog.
        pimsRepository
            .isConnectedFlow()
            .filter { !it }
            .flowOn(Dispatchers.IO)
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .onEach { dismissMediaSelectionDialog(activity) }
            .flowOn(Dispatchers.Main)
            .launchIn(scope)
    }

    /**
     * Returns null when no fragment has the tag, when that fragment is another type, or when the
     * lookup throws.
     */
    internal fun findMediaSelectionDialog(activity: FragmentActivity) =
        runCatching {
            activity.supportFragmentManager
                .findFragmentByTag("RadioTunerMediaSelectionDialogFragment")
                as? RadioTunerMediaSelectionDialogFragment
        }.getOrDefault(null)

    fun dismissMediaSelectionDialog(activity: FragmentActivity) {
        runCatching {
            findMediaSelectionDialog(activity)?.dismiss()
        }
    }

    fun showMediaSelectionDialog(activity: FragmentActivity) {
        runCatching {
            // This check keeps repeated media requests from stacking a second dialog on the first.
            if (findMediaSelectionDialog(activity) == null) {
                RadioTunerMediaSelectionDialogFragment
                    .newInstance()
                    .show(activity.supportFragmentManager, "RadioTunerMediaSelectionDialogFragment")
            }
        }
    }
}
