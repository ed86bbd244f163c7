/*
 * Opens a volume dialog once a volume slider has been held for a second, and closes it when the
 * connection drops. startRoutine launches two flows in the given scope on the main dispatcher,
 * each gated by the activity being at least STARTED. One follows the volume repository's dragging
 * state and the other follows the orchestrator's connection state. The show and dismiss helpers
 * find the dialog by the tag "VolumeDialogFragment", so no second one is added while one is found,
 * and errors from the fragment manager are swallowed.
 */
package com.lantera.smartphonestation.view.routine

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.lantera.smartphonestation.core.base.abstracts.AUseCaseOrchestrator
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.core.base.interfaces.IVolumeRepository
import com.lantera.smartphonestation.core.view.dialog.ExternalVolumeDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import java.util.concurrent.atomic.AtomicLong

class ExternalVolumeUIRoutine : IUIRoutine, SpsKoinComponent {

    // Resolved lazily from this component's own Koin scope if it has one, else from the root scope.
    val volumeRepository: IVolumeRepository by lazy<IVolumeRepository>(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        val koinComponent: org.koin.core.component.KoinComponent = this
        (if (koinComponent is org.koin.core.component.KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get(IVolumeRepository::class, null, null)
    }
    private val useCaseOrchestrator: AUseCaseOrchestrator by lazy<AUseCaseOrchestrator>(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        val koinComponent: org.koin.core.component.KoinComponent = this
        (if (koinComponent is org.koin.core.component.KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get(AUseCaseOrchestrator::class, null, null)
    }
    /**
     * Time in System.currentTimeMillis of the most recent switch to dragging; it is written before
     * the delay and read after it.
     */
    var lastTimeDragging: AtomicLong = AtomicLong(0)

    companion object {
        /**
         * How long, in milliseconds, a volume slider must be held before the volume dialog opens.
         */
        const val TIME_OUT_VOLUME_DIALOG_DISPLAY = 1000L
    }

    override fun startRoutine(activity: FragmentActivity, scope: CoroutineScope) {

        // flatMapLatest cancels the pending wait whenever a new dragging value arrives, so a false
        // arriving before 1000 ms have passed drops the emission.
        volumeRepository.isDraggingFlow.flatMapLatest { r: Boolean ->
            flow<Float> {
                if (r) {
                    lastTimeDragging.getAndSet(System.currentTimeMillis())
                    delay(TIME_OUT_VOLUME_DIALOG_DISPLAY)
                    // Example: dragging starts at t=5000 and the delay ends near t=6000, so the
                    // difference is at least 1000 and 0f is emitted. The value itself is unused;
                    // only the event triggers showVolumeDialog.
                    if (System.currentTimeMillis() - lastTimeDragging.get() >= TIME_OUT_VOLUME_DIALOG_DISPLAY) {
                        emit(0f)
                    }
                }

            }
        }
            .flowOn(Dispatchers.IO)
            .onEach { showVolumeDialog(activity) }
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .launchIn(scope + Dispatchers.Main)

        // Each false connection value triggers a dismiss, and true values are dropped.
        useCaseOrchestrator
            .isConnectedFlow()
            .filter { isConnected -> !isConnected }
            .flowOn(Dispatchers.IO)
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
            .onEach { dismissVolumeDialog(activity) }
            .launchIn(scope + Dispatchers.Main)
    }

    /**
     * Returns null when no fragment has the tag, when it is of another type, or when the lookup
     * throws.
     */
    fun findVolumeDialog(activity: FragmentActivity): ExternalVolumeDialogFragment? =
        runCatching {
            (activity.supportFragmentManager.findFragmentByTag("VolumeDialogFragment") as? ExternalVolumeDialogFragment)
        }.getOrNull()


    fun dismissVolumeDialog(
        activity: FragmentActivity
    ) {
        runCatching {
            findVolumeDialog(activity)?.dismiss()
        }
    }

    fun showVolumeDialog(
        activity: FragmentActivity
    ) {
        runCatching {
            if (findVolumeDialog(activity) == null) {
                ExternalVolumeDialogFragment.newInstance()
                    .show(
                        activity.supportFragmentManager,
                        "VolumeDialogFragment"
                    )
            }
        }
    }
}
