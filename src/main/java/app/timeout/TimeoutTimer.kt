package app.timeout

import android.os.Handler
import android.os.Looper

internal class TimeoutTimer(
    private val timeoutMillis: Long
) {
    private var onTimeout: (() -> Unit)? = null

    /**
     * Tasks are posted to the main looper, so fireTimeout and the listener always run on the main
     * thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var pendingTask: Runnable? = null

    /**
     * Internal class callback
     */
    fun fireTimeout() {
        // Integer division, so 2500 ms is reported as "2 seconds".
        val message = "Timeout occurred: No data received in the last ${timeoutMillis / 1000} seconds!"
        println(message)
        onTimeout?.invoke()
    }

    /**
     * Resets the timer; call this when new data is received
     */
    internal fun restart() {
        schedule()
    }

    /**
     * Schedules the timeout, replacing any pending one
     */
    internal fun schedule() {
        // Removing the previous task first keeps at most one timeout pending.
        pendingTask?.let { handler.removeCallbacks(it) }

        val task = Runnable {
            fireTimeout()
        }
        handler.postDelayed(task, timeoutMillis)
        pendingTask = task
    }

    internal fun setTimeoutListener(timeout: () -> Unit) {
        onTimeout = timeout
    }

    /**
     * Call this once to cancel the timer
     */
    internal fun cancel() {
        // Only removes the pending task. A later schedule() or restart() arms the timer again.
        pendingTask?.let { handler.removeCallbacks(it) }
    }
}
