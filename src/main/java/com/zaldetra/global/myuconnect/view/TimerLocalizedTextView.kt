/*
 * Shows how long ago a stored start timestamp was, rewriting the view's text once per second from
 * a CountDownTimer. setStartDate stores the timestamp and starts the timer, attaching to a window
 * starts it again, and detaching cancels it. Each tick reads the shared startDate, picks a text by
 * elapsed range and formats the count into it.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import app.util.AppUtils
import app.util2.lookupString
import com.xtn.seapsdk.DSADF
import java.util.Date

class TimerLocalizedTextView : LocalizedTextView {
    private var startDate: Long? = null

    /**
     * 8,640,000,000 ms is 100 days; it bounds both the timer's lifetime and the last counted
     * range.
     */
    private val maxDuration: Long = 8640000000

    // Ticks every second to refresh the elapsed time text
    private var timer: CountDownTimer? = object : CountDownTimer(maxDuration, 1000) {
        // Texts for each elapsed time range, computed once instead of at each onTick() call
        private val onMinute = arrayOf(
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
                .replace(
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "")
                ),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
                .replace(
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "")
                ),
            lookupString(DSADF.dsadg("", "")),
            lookupString(DSADF.dsadg("", ""))
                .replace(
                    DSADF.dsadg("", ""),
                    DSADF.dsadg("", "")
                )
        )

        override fun onTick(millisUntilFinished: Long) {
            // A null startDate counts from 0, so the duration is the current epoch time, which
            // lands in the else branch.
            val durationMs = System.currentTimeMillis() - (startDate ?: 0L)
            text = when {
                // A duration of 0 or below matches no range, since the lowest starts at 1, and
                // falls to the else branch.
                durationMs in (1 until 1000 * 60) -> onMinute[0]
                durationMs in (1000 * 60 until 1000 * 60 * 2) -> onMinute[1]
                // For example, 150000 ms falls in this range, and 150000 / 60000 gives 2 for the
                // format.
                durationMs in (1000 * 60 * 2 until 1000 * 60 * 60) ->
                    String.format(onMinute[2], durationMs / (1000 * 60))

                durationMs in (1000 * 60 * 60 until 1000 * 60 * 60 * 2) -> onMinute[3]
                durationMs in (1000 * 60 * 60 * 2 until 1000 * 60 * 60 * 24) ->
                    String.format(onMinute[4], durationMs / (1000 * 60 * 60))

                durationMs in (1000 * 60 * 60 * 24 until 1000 * 60 * 60 * 24 * 2) -> onMinute[5]
                durationMs in (1000 * 60 * 60 * 24 * 2 until maxDuration) -> String.format(
                    onMinute[6],
                    durationMs / (1000 * 60 * 60 * 24)
                )

                else -> {
                    // Beyond the counted ranges, the start date itself is formatted instead of an
                    // elapsed count.
                    AppUtils.formatDate(
                        Date(startDate ?: 0L),
                        DSADF.dsadg("", "")
                    )
                }
            }
        }

        // There is no final update, so the text stays as the last tick set it.
        override fun onFinish() {}
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Start the timer for the parameter
     *
     * @param startDate timestamp in milliseconds Utc time
     */
    fun setStartDate(startDate: Long) {
        this.startDate = startDate
        timer?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        timer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ticks stop while the view is detached, and attaching again restarts them.
        timer?.cancel()
    }
}
