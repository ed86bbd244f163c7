/*
 * Shows the current local time as text, using a pattern read from the layout attributes or "HH:mm"
 * by default, and capitalizes the first letter of each word. While the view is attached to a
 * window, it collects a flow fed by a broadcast receiver for time tick, date change and time
 * change actions. That flow refreshes the label once at start and again on each event. Detaching
 * cancels the running collection, which unregisters the receiver, and attaching again starts a new
 * one.
 */
package com.lantera.smartphonestation.core.view.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.now
import com.lantera.smartphonestation.core.base.extensions.toString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.datetime.LocalDateTime
import java.util.Locale

/**
 * A [CustomTextView] to display current time and update itself every minute
 */
class TimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomTextView(context, attrs, defStyleAttr) {

    /**
     * On detach only the children of this scope are cancelled, so the same scope can run a new
     * collection each time the view is attached again.
     */
    val scope: CoroutineScope =
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * The format of the time to display
     */
    var timeFormat: String

    init {
        with(
            context.theme?.obtainStyledAttributes(
                attrs,
                R.styleable.TimeView,
                0,
                0
            )
        ) {
            // Default timeFormat will be "HH:mm"
            timeFormat = this?.getString(R.styleable.TimeView_tv_timeFormat)
                ?: "HH:mm"
            // The theme or typed array may be null, and the "HH:mm" default then applies.
            this?.recycle()
        }

        // The label is set at construction so it isn't empty before the view is first attached.
        applyCurrentTimeLabel()
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                scope.coroutineContext.cancelChildren()
            }

            override fun onViewAttachedToWindow(v: View) {
                applyRoutine()
            }
        })
    }

    fun applyRoutine() {
        // The onStart emission refreshes the label as soon as the view attaches, rather than
        // waiting up to a minute for the next tick.
        timeChangeEventFlow(context)
            .onStart { emit(Unit) }
            .onEach { applyCurrentTimeLabel() }
            .launchIn(scope)
    }

    fun applyCurrentTimeLabel() {
        // If the pattern yields "mon 09:05", each word's lowercase first letter is titlecased,
        // giving "Mon 09:05".
        text = LocalDateTime.now().toString(timeFormat)
            .split(" ")
            .joinToString(" ") { word ->
                word.replaceFirstChar { firstChar ->
                    if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
                }
            }
            .trimEnd()
    }

    companion object {
        /**
         * Listens to system time tick, date and time changes and emits on each of them
         */
        fun timeChangeEventFlow(context: Context): Flow<Unit> = callbackFlow {
            val sysTimeChangeIntentAction = listOf(
                Intent.ACTION_TIME_TICK,
                Intent.ACTION_DATE_CHANGED,
                Intent.ACTION_TIME_CHANGED
            )
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    if (sysTimeChangeIntentAction.contains(intent.action)) {
                        // trySend never suspends, so it can be called from onReceive.
                        trySend(Unit)
                    }
                }
            }
            context.registerReceiver(receiver, IntentFilter().apply {
                sysTimeChangeIntentAction.forEach { action ->
                    addAction(action)
                }
            }
            )
            // The flow stays open until its collector is cancelled, and then the receiver is
            // unregistered.
            awaitClose { context.unregisterReceiver(receiver) }
        }
    }
}
