/*
 * Ignores any view passed to it; the shared instance serves as a default click handler.
 */
package app.nav.servicestatus

import android.view.View

class ViewConsumer : Function1<View, Unit> {
    override fun invoke(p1: View) {
        consumeView(p1)
    }
    companion object {
        val instance = ViewConsumer()
    }

    fun consumeView(p1: View) {
        // No-op.
    }
}
