/*
 * Shows or dismisses an announcement dialog based on two flows, collected in the caller's scope
 * while the activity is at least STARTED. Any announcement type other than NONE shows the dialog,
 * and NONE dismisses it. Each true connection value from the PIMS repository also dismisses it.
 * Showing, finding and dismissing all rely on the same fixed fragment tag.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.routines

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.feature.pimswrapper.repository.isConnectedFlow
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerAnnouncementType
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.view.RadioTunerAnnouncementDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.koin.core.component.inject

class RadioTunerAnnouncementUIRoutine : IUIRoutine, SpsKoinComponent {
    val repository: IRadioTunerRepository by inject<IRadioTunerRepository>()
    private val pimsRepository: IPimsRepository by inject<IPimsRepository>()

    override fun startRoutine(
        activity: FragmentActivity,
        scope: CoroutineScope,
    ) {
        // The mapping runs on IO and the show/dismiss step runs on Main, because each flowOn
        // affects only the operators above it. For example, a type other than NONE maps to true
        // and shows the dialog.
        repository
            .announcementFlow
            .map { type -> type != RadioTunerAnnouncementType.NONE }
            .flowOn(Dispatchers.IO)
            .onEach { shouldShow ->
                if (shouldShow) {
                    activity.showAnnouncementDialog()
                } else {
                    activity.dismissAnnouncementDialog()
                }
            }
            .flowOn(Dispatchers.Main)
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .launchIn(scope)

        // False values are dropped, so losing the connection leaves an open dialog in place.
        pimsRepository
            .isConnectedFlow()
            .filter { isConnected -> isConnected }
            .flowOn(Dispatchers.IO)
            .onEach { activity.dismissAnnouncementDialog() }
            .flowOn(Dispatchers.Main)
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .launchIn(scope)
    }

    fun FragmentActivity.findAnnouncementDialog(): RadioTunerAnnouncementDialogFragment? {
        return runCatching {
            // The safe cast gives null if a fragment of another type holds the tag, and
            // runCatching also turns any thrown exception into null.
            supportFragmentManager.findFragmentByTag("RadioTunerAnnouncementDialogFragment") as? RadioTunerAnnouncementDialogFragment
        }.getOrNull()
    }

    fun FragmentActivity.dismissAnnouncementDialog() {
        runCatching {
            findAnnouncementDialog()?.dismiss()
        }
    }

    fun FragmentActivity.showAnnouncementDialog() {
        runCatching {
            // Checking first keeps repeated non-NONE values from stacking dialogs. showNow commits
            // at once, so the next lookup already finds the new fragment.
            if (findAnnouncementDialog() == null) {
                RadioTunerAnnouncementDialogFragment
                    .newInstance()
                    .showNow(supportFragmentManager, "RadioTunerAnnouncementDialogFragment")
            }
        }
    }
}
