/*
 * Builds and shows MaterialDialog windows from one object: error dialogs with optional buttons,
 * timeout, tap-to-dismiss and callbacks, and a suspending redirection dialog. Every
 * showErrorDialog overload forwards to the full one. The full one sets up the dialog, arms a
 * delayed dismiss, adds the dismiss and lifecycle hooks, then shows and returns the dialog. Both
 * showExternalRedirection overloads end in one that suspends the caller until a button or a cancel
 * resumes it with AppStateHandler's foreground flag or false. Button callbacks get one of the two
 * tag constants.
 */
package com.lantera.smartphonestation.core.view.dialog

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss

import android.app.Dialog
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.lantera.smartphonestation.core.base.di.SpsKoinContext
import com.lantera.smartphonestation.core.base.extensions.ifNotNull
import com.lantera.smartphonestation.core.handlers.AppStateHandler
import com.lantera.smartphonestation.core.view.extensions.traverseViewTree

import kotlin.coroutines.resume

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Stateless holder, so callers may invoke it from anywhere; each call builds its own dialog.
 */
object DialogUiManager {
    /**
     * Displays a generic error dialog.
     */
    fun showErrorDialog(
            context: Context,
            message: String,
            title: String? = null,
            cancelable: Boolean = true,
            timeoutSeconds: Long = 0,
            dismissOnTouch: Boolean = false,
            positiveText: String? = context.getString(android.R.string.ok),
            negativeText: String? = null,
            onDismiss: (() -> Unit)? = null,
            onButtonClick: ((buttonId: String) -> Unit)? = null,
    ): Dialog {
        //Create dialog builder
        val builder =
                MaterialDialog(context).apply {
                    //Set title if provided
                    title?.let { title(null, it) }

                    //Set cancelable
                    cancelable(cancelable)

                    //Set message
                    message(null, message)

                    //Set positive button
                    if (positiveText.isNullOrEmpty().not()) {
                        // Added only for non-null, non-empty text, so passing null or "" leaves
                        // the dialog without a positive button.
                        positiveButton(
                                null,
                                positiveText!!,
                                {
                                    // The dialog is dismissed before the caller hears of the
                                    // click, so the callback runs with the dialog already closing.
                                    dismiss()
                                    // The callback gets the tag rather than a label, so callers
                                    // can tell the buttons apart whatever the text.
                                    onButtonClick?.invoke(POSITIVE_BUTTON_TAG)
                                },
                        )
                    }

                    //Set negative button
                    if (negativeText.isNullOrEmpty().not()) {
                        // Same rule as the positive button: null or empty text means no negative
                        // button, which is the default.
                        negativeButton(
                                null,
                                negativeText!!,
                                {
                                    dismiss()
                                    // Reports NEGATIVE_BUTTON_TAG through the same callback the
                                    // positive button uses.
                                    onButtonClick?.invoke(NEGATIVE_BUTTON_TAG)
                                },
                        )
                    }
                }

        // Any exception thrown by dismiss is caught and dropped, so the timer can fire even if the
        // dialog is already gone.
        val dismissDialog: () -> Unit = { runCatching { builder.dismiss() } }
        // Kept in one variable so the same instance can be both posted and removed from the view.
        val dismissRunnable = Runnable { dismissDialog() }

        //Set dismiss timer if needed
        if (timeoutSeconds > 0) {
            // Delay is in milliseconds: a timeout of 3 gives 3000 ms, and zero or negative arms no
            // timer.
            builder.view.postDelayed(
                    dismissRunnable,
                    timeoutSeconds * 1000L,
            )
        }

        //Set dismiss callback
        onDismiss.ifNotNull {
            builder.onDismiss {
                // Removes the pending timeout so it does not fire after the dialog has closed.
                builder.view.removeCallbacks(dismissRunnable)
                // Runs on every dismiss, whether from a button, the timer, a touch or a cancel.
                onDismiss!!.invoke()
            }
        }

        //Set dismiss on touch if needed
        if (dismissOnTouch) {
            // Each view handed to the lambda becomes clickable. setOnClickListener replaces any
            // listener set earlier on that view.
            builder.view.traverseViewTree { childView ->
                childView.isClickable = true
                childView.setOnClickListener { builder.dismiss() }
            }
        }

        //Observe the host lifecycle, handing it the dialog's dismiss action
        (builder.windowContext as? LifecycleOwner)?.let {
            // The observer receives only the dialog's dismiss function, and only when the dialog's
            // window context is a LifecycleOwner.
            it.lifecycle.addObserver(DialogLifecycleObserver(builder::dismiss))
        }

        //Show dialog
        builder.show()

        //Return dialog instance
        return builder
    }

    /**
     * The same dialog with one button, labelled [okText].
     */
    fun showErrorDialog(context: Context, message: String, okText: String): Dialog =
            showErrorDialog(context = context, message = message, positiveText = okText)

    /**
     * The same dialog with a title and two buttons and no message; [onNegativeButtonClickListener]
     * gets the tag of the button pressed.
     */
    fun showErrorDialog(
            context: Context,
            title: String? = null,
            positiveButtonStringId: String?,
            negativeButtonStringId: String?,
            onDismiss: (() -> Unit)? = null,
            onNegativeButtonClickListener: ((buttonTag: String) -> Unit)? = null,
    ): Dialog = showErrorDialog(
            context = context,
            message = "",
            title = title,
            positiveText = positiveButtonStringId,
            negativeText = negativeButtonStringId,
            onDismiss = onDismiss,
            onButtonClick = onNegativeButtonClickListener,
    )

    /**
     * The same redirection dialog given its title and description (shown one above the other),
     * the action that redirects, its button's label and the flow that tells when the user is back.
     */
    suspend fun showExternalRedirection(
            activity: AppCompatActivity,
            title: String,
            description: String,
            redirectionAction: () -> Unit,
            validateButtonLabel: String,
            redirectionActionCallback: Flow<Boolean>? = null,
    ): Boolean = showExternalRedirection(
            activity = activity,
            title = "$title\n\n$description",
            message = validateButtonLabel,
            onPositive = redirectionAction,
            flow = redirectionActionCallback,
    )

    /**
     * Displays a generic dialog for external redirection continuation.
     */
    suspend fun showExternalRedirection(
            activity: AppCompatActivity,
            title: String,
            message: String,
            onPositive: () -> Unit,
            negativeText: String? = null,
            onNegative: (() -> Unit)? = null,
            flow: Flow<Boolean>? = null,
    ): Boolean {
        // Suspends until a button or a cancel resumes the continuation. The result is
        // AppStateHandler's foreground flag after a positive path, or false after a negative path
        // or a cancel.
        return suspendCancellableCoroutine { continuation ->
            val appStateHandler: AppStateHandler =
                    SpsKoinContext.koin.scopeRegistry.rootScope.get(AppStateHandler::class, null, null)
            // Shared between the positive button and the cancel callback, so a cancel can stop a
            // pending wait.
            var backgrondTaskJob: Job? = null

            val builder =
                    MaterialDialog(activity).apply {
                        // Buttons no longer close the dialog by themselves. Each handler below
                        // dismisses it explicitly.
                        noAutoDismiss()

                        //Set message
                        message(null, title)

                        //Set positive button
                        positiveButton(
                                null,
                                message,
                                {
                                    // Ignores repeated taps while the earlier task is still
                                    // running, so the continuation is not resumed twice by this
                                    // button.
                                    if (backgrondTaskJob?.isActive == true) return@positiveButton
                                    backgrondTaskJob =
                                            if (flow != null) {
                                                // Runs in the activity's lifecycle scope, so it is
                                                // cancelled with the activity.
                                                activity.lifecycleScope.launch {
                                                    // Suspends until the flow emits its first true.
                                                    // False values are skipped.
                                                    flow.first { it }
                                                    this@apply.dismiss()
                                                    // With a flow, the redirect action runs only after
                                                    // the flow has emitted true.
                                                    onPositive.invoke()
                                                    continuation.resume(
                                                            appStateHandler.isAppInForeground,
                                                    )
                                                }
                                            } else {
                                                // Without a flow, the dialog closes and the redirect
                                                // action runs at once.
                                                this@apply.dismiss()
                                                onPositive.invoke()
                                                activity.lifecycleScope.launch {
                                                    // Waits 500 ms before reading the foreground flag,
                                                    // so the redirect has time to move the app.
                                                    delay(500)
                                                    continuation.resume(
                                                            appStateHandler.isAppInForeground,
                                                    )
                                                }
                                            }
                                },
                        )

                        //Set negative button
                        if (negativeText.isNullOrEmpty().not()) {
                            negativeButton(
                                    null,
                                    negativeText!!,
                                    {
                                        // Closes the dialog, runs the optional negative action,
                                        // and returns false to the caller.
                                        this@apply.dismiss()
                                        onNegative?.invoke()
                                        continuation.resume(false)
                                    },
                            )
                        }
                    }

            //Cancel the pending task and report a negative result if still waiting
            builder.onCancel {
                // Stops any task still waiting on the flow or the delay, so it cannot resume
                // later.
                backgrondTaskJob?.cancel()
                // Checked because the continuation may already have been resumed by a button.
                // Resuming it again would throw.
                if (continuation.isActive) {
                    onNegative?.invoke()
                    // A cancel counts as a refusal: the caller gets false, the same as the
                    // negative button.
                    continuation.resume(false)
                }
            }

            //Show dialog
            builder.show()
        }
    }

    /**
     * Passed to onButtonClick when the positive button is pressed.
     */
    const val POSITIVE_BUTTON_TAG = "positive_button"

    /**
     * Passed to onButtonClick when the negative button is pressed.
     */
    const val NEGATIVE_BUTTON_TAG = "negative_button"
}
