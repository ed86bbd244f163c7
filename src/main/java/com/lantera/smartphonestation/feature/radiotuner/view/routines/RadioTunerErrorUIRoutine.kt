/*
 * Turns radio errors from the error handler's shared flow, and station-lost signals from the radio
 * tuner repository, into error dialogs shown one at a time. PIMS exceptions and station-lost
 * events become dialog configurations that go through sendToBuffer, which skips a configuration
 * that is already pending. A single collector reads the channel, shows each dialog on the main
 * thread, suspends until it is dismissed, and then clears it from the pending set so the same
 * configuration can be queued again. Other exceptions are logged, and a full preset list shows its
 * dialog directly, outside the queue. Every collector is a child of one coroutine in the caller's
 * scope, so cancelling that scope stops them and dismisses a queued dialog that is open.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.routines

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IUIRoutine
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.dialog.DialogUiManager
import com.lantera.smartphonestation.feature.pimswrapper.model.CeaError
import com.lantera.smartphonestation.feature.pimswrapper.model.PimsException
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import com.lantera.smartphonestation.feature.radiotuner.model.PresetLimitExceededException
import com.lantera.smartphonestation.feature.radiotuner.repository.IRadioTunerRepository
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerErrorHandler
import org.koin.core.component.inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Class responsible for managing UI of radio errors, received from PIMS or radio tuner
 *
 * [startRoutine] collect the error exceptions data from the radio tuner error handler and repository and trigger required pop-up
 */
class RadioTunerErrorUIRoutine : IUIRoutine, SpsKoinComponent {

    /**
     * Data class equality over all six fields is what lets bufferSet treat two identical
     * configurations, such as two station-lost events, as duplicates.
     */
    data class ErrorDialogConfiguration(
        val titleLabel: String,
        val messageLabel: String,
        val ctaLabel: String?,
        val dismissibleTouchOutside: Boolean,
        val dismissibleOnDialogClick: Boolean,
        val autoDismissSeconds: Long
    )

    private val pimsRepository: IPimsRepository by inject()
    private val radioTunerRepository: IRadioTunerRepository by inject()
    private val errorHandler: RadioTunerErrorHandler by inject()

    // Holds at most 3 pending dialogs, the oldest one is dropped when full
    private val queue = Channel<ErrorDialogConfiguration>(3, BufferOverflow.DROP_OLDEST)
    /**
     * Holds configurations that were accepted by the channel and whose dialog has not yet been
     * dismissed; sendToBuffer checks it to skip duplicates.
     */
    private val bufferSet = mutableSetOf<ErrorDialogConfiguration>()
    /**
     * Guards bufferSet, because sendToBuffer runs in flows on the IO dispatcher while
     * removeFromBuffer runs in the dialog collector; the contains check and the send must happen
     * as one step.
     */
    private val bufferSetMutex = Mutex()

    override fun startRoutine(activity: FragmentActivity, scope: CoroutineScope) {
        /**
         * The three helpers only launch child collectors and return at once, so this coroutine
         * stays active while any of them runs.
         */
        scope.launch {
            // Launch the dialogs
            launchErrorDialogs(this, activity)

            handleExceptions(this, activity)

            handleRadioStatusUpdates(this)
        }
    }

    // Errors from the RadioTunerErrorHandler
    private fun handleExceptions(scope: CoroutineScope, activity: FragmentActivity) {
        // flowOn moves the map and onEach steps onto IO; only the non-PIMS branch switches to the
        // main thread itself.
        errorHandler.errorSharedFlow
            .map { event -> event.throwable }
            .onEach { throwable ->
                if (throwable is PimsException) handlePimsException(throwable) else handleOtherException(activity, throwable)
            }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)
    }

    private fun handleRadioStatusUpdates(scope: CoroutineScope) {
        radioTunerRepository
            .shouldTriggerStationLostPopup()
            .onEach {
                // Every emission builds an equal configuration, so while one station-lost dialog
                // is pending or showing, further emissions are dropped by sendToBuffer.
                sendToBuffer(ErrorDialogConfiguration(
                    titleLabel = "RT_34",
                    messageLabel = "RT_35",
                    ctaLabel = null,
                    dismissibleTouchOutside = true,
                    dismissibleOnDialogClick = true,
                    autoDismissSeconds = 7
                ))
            }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)
    }

    /**
     * Handles exceptions other than PIMS ones on the main thread.
     */
    private suspend fun handleOtherException(activity: FragmentActivity, throwable: Throwable) =
        withContext(Dispatchers.Main) {
            showOtherException(throwable, activity)
        }

    private suspend fun handlePimsException(throwable: PimsException) {
        // The code is null when the exception has no error or no subCode, and a null code falls to
        // the else branch.
        val code = throwable.error?.subCode?.code
        val configuration = when (code) {
            CeaError.PHONE_CALL_IN_PROGRESS.code -> ErrorDialogConfiguration(
                titleLabel = "RT_22",
                messageLabel = "RT_24",
                ctaLabel = null,
                dismissibleTouchOutside = true,
                dismissibleOnDialogClick = true,
                autoDismissSeconds = 7
            )

            // An out-of-bounds frequency yields null, so no dialog is queued for it.
            CeaError.MEDIA_FREQUENCY_OUT_OF_BOUNDS.code -> null

            else -> ErrorDialogConfiguration(
                titleLabel = "RT_29",
                messageLabel = "RT_30",
                ctaLabel = "RT_31",
                dismissibleTouchOutside = false,
                dismissibleOnDialogClick = false,
                autoDismissSeconds = 0
            )
        }

        // An unknown code gets the generic dialog, which has a call-to-action label, cannot be
        // dismissed by touch, and has autoDismissSeconds 0.
        configuration?.let { sendToBuffer(it) }
    }

    private suspend fun showErrorDialog(context: Context, data: ErrorDialogConfiguration) {
        withContext(Dispatchers.Main) {
            displayErrorDialog(data, context)
        }
    }


    /**
     * Launches a collector that manages the error dialog queue.
     * Dialogs are shown one at a time, in the order they were queued.
     */

    private fun launchErrorDialogs(scope: CoroutineScope, activity: FragmentActivity) {
        scope.launch {
            // The loop suspends while the channel is empty, and dialogs stay sequential because
            // showErrorDialog returns only after dismissal. Removing the entry after dismissal
            // means an equal error raised while its dialog is visible is ignored.
            for (data in queue) {
                showErrorDialog(activity, data)
                removeFromBuffer(data)
            }
        }
    }


    /**
     * Shows the dialog of [data] and suspends until it is dismissed; cancelling dismisses it.
     */
    private suspend fun displayErrorDialog(data: ErrorDialogConfiguration, context: Context) =
        suspendCancellableCoroutine<Unit> { continuation ->
            val dialog = DialogUiManager.showErrorDialog(
                context = context,
                message = LabelManager.getLabel(data.messageLabel),
                title = LabelManager.getLabel(data.titleLabel),
                cancelable = data.dismissibleTouchOutside,
                timeoutSeconds = data.autoDismissSeconds,
                dismissOnTouch = data.dismissibleOnDialogClick,
                positiveText = data.ctaLabel?.let { LabelManager.getLabel(it) },
                onDismiss = { if (continuation.isActive) continuation.resume(Unit) },
            )
            // If the collector is cancelled while the dialog is open, the dialog is dismissed; the
            // isActive check in onDismiss then avoids resuming an already cancelled continuation.
            continuation.invokeOnCancellation { dialog.dismiss() }
        }

    /**
     * A full preset list shows its message; any other error is only logged.
     */
    private fun showOtherException(throwable: Throwable, activity: FragmentActivity) {
        // When no logger is set, the safe call skips logging, but the preset check below still
        // runs.
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", throwable.stackTraceToString())
        if (throwable is PresetLimitExceededException) {
            DialogUiManager.showErrorDialog(activity, LabelManager.getLabel(throwable.labelKey))
        }
    }

    private suspend fun sendToBuffer(data: ErrorDialogConfiguration) {
        bufferSetMutex.withLock {
            if (!bufferSet.contains(data)) {
                // trySend never suspends. With the DROP_OLDEST policy, a full buffer of three
                // drops its oldest entry to make room, so a fourth pending dialog pushes out the
                // first.
                val result = queue.trySend(data)
                if (result.isSuccess) {
                    bufferSet.add(data)
                }
            }
        }
    }

    private suspend fun removeFromBuffer(data: ErrorDialogConfiguration) {
        bufferSetMutex.withLock {
            bufferSet.remove(data)
        }
    }

}
