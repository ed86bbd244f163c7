package app.util2

import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup

/** Shows the view fading in from transparent over [durationMs]. */
fun View.animateIn(durationMs: Long = 200L): View {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMs).start()
    return this
}

/** Fades the view out over [durationMs], then takes it out of the layout (GONE). */
fun View.animateHide(durationMs: Long = 200L): View {
    animate().alpha(0f).setDuration(durationMs).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }.start()
    return this
}

/** Lets the parent animate the layout change of this view (its shown or hidden state) on the next frame. */
fun View.animateTransition(): View {
    (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    return this
}
