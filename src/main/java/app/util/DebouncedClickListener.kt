/*
 * Wraps a click listener and drops any click that arrives within 500 ms of the last click it
 * passed on.
 */
package app.util

import android.view.View

class DebouncedClickListener(
    private val listener: View.OnClickListener,
) : View.OnClickListener {
    override fun onClick(v: View) {
        synchronized(DebouncedClickListener::class.java) {
            if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                lastClickTime = System.currentTimeMillis()
                listener.onClick(v)
            }
        }
    }

    companion object {
        /**
         * This lives in the companion, so every instance shares one 500 ms window, and the
         * class-level lock guards it.
         */
        private var lastClickTime: Long = 0
        private const val CLICK_INTERVAL_MS: Long = 500
    }
}
