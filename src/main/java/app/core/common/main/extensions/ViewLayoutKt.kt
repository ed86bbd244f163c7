package app.core.common.main.extensions

import android.view.View
import android.view.ViewTreeObserver

/** Runs [action] once, after the next layout pass of the view. */
fun View.doOnGlobalLayout(action: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            action()
        }
    })
}
