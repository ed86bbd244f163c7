package com.lantera.smartphonestation.core.view.helper

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Makes the links of a [TextView] clickable and hands each tapped link to a listener first: when
 * the listener handles it the link is not opened, otherwise the link opens as usual.
 */
class LinkInterceptorHelper(private val textView: TextView) {

    /** Told of a tapped link; returns whether it handled the link. */
    interface OnLinkClickListener {
        fun onLinkClick(link: String?): Boolean
    }

    private var listener: OnLinkClickListener? = null

    init {
        textView.movementMethod = InterceptingMovementMethod()
    }

    fun setListener(listener: OnLinkClickListener?) {
        this.listener = listener
    }

    private inner class InterceptingMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val layout = widget.layout
                if (layout != null) {
                    val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                    val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                    val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                    val span = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
                    if (span != null && listener?.onLinkClick(span.url) == true) {
                        return true
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }
}
