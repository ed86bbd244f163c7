package com.lantera.smartphonestation.feature.calendar.view.adapter

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.lantera.smartphonestation.core.view.adapter.TutorialPagesAdapter
import com.lantera.smartphonestation.feature.calendar.R

/**
 * The calendar tutorial's pages. A page's text may hold links: each tap on one goes to
 * [onLinkClicked] first, and a link it does not handle (false) opens as a plain link.
 */
class CalendarTutorialAdapter(
    private val onLinkClicked: (String) -> Boolean,
) : TutorialPagesAdapter(R.array.sps_calendar_tutorial_pages) {

    override fun onBindViewHolder(holder: TutorialPageHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val textView = holder.binding.tutorialPageText
        val text = SpannableString(HtmlCompat.fromHtml(textView.text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT))
        text.getSpans(0, text.length, URLSpan::class.java).forEach { link ->
            val start = text.getSpanStart(link)
            val end = text.getSpanEnd(link)
            val flags = text.getSpanFlags(link)
            text.removeSpan(link)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!onLinkClicked(link.url)) link.onClick(widget)
                }
            }, start, end, flags)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
