package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF
import kotlin.text.MatchResult

class HtmlTextView : LocalizedTextView {

  var linkClickListener: ((String) -> Unit)? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
    enableLinks()
  }

  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
    enableLinks()
  }

  override fun setText(text: CharSequence?, type: TextView.BufferType?) {
    super.setText(wrapUrlSpans(StringUtils.legacyHtml(prefixBareUrls(text?.toString().orEmpty()))), type)
  }

  private fun prefixBareUrls(text: String) = Regex(DSADF.dsadg("", "")).replace(text, ::replaceUrl)

  /** Ensure matched links have an explicit scheme. */
  private fun replaceUrl(result: MatchResult): CharSequence = withScheme(result.value)

  private fun wrapUrlSpans(source: Spanned): SpannableStringBuilder {
    val target = SpannableStringBuilder(source)

    // getSpans returns an array before the loop starts, so removing and adding spans inside it
    // does not change which spans are visited.
    target.getSpans(0, source.length, URLSpan::class.java).forEach { sourceSpan ->
      val start = target.getSpanStart(sourceSpan)
      val end = target.getSpanEnd(sourceSpan)
      val flags = target.getSpanFlags(sourceSpan)

      target.removeSpan(sourceSpan)
      target.setSpan(LinkSpan(sourceSpan), start, end, flags)
    }

    return target
  }

  private fun withScheme(url: String) = when {
    url.startsWith(DSADF.dsadg("", "")) || url.startsWith(DSADF.dsadg("", "")) -> url
    else -> "http://$url"
  }

  private fun enableLinks() {
    isClickable = true
    // LinkMovementMethod routes taps on ClickableSpans to LinkSpan.onClick.
    movementMethod = LinkMovementMethod.getInstance()
    setScrollIndicators(SCROLL_INDICATOR_END)
  }

  /**
   * Holds the replaced URLSpan only so its url can be read on click.
   */
  private inner class LinkSpan(val source: URLSpan) : ClickableSpan() {
    override fun onClick(widget: View) {
      linkClickListener?.invoke(source.url)
    }
  }
}
