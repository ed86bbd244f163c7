/*
 * Shows text cut to a set number of lines with a tappable "more" suffix, and shows the full text
 * with a "less" suffix after a tap. The view keeps the full text in originalText. Every display it
 * makes itself goes through setDisplayText, which mutes ContentWatcher for one change, so only
 * outside setText calls replace originalText. collapse measures pieces of the text against
 * lastWidth, which the pre-draw listener fills in after layout; a collapse asked for before layout
 * only sets the flag, and the real cut happens on the next pre-draw. ToggleSpan switches between
 * the two states, and ExpandableSavedState carries the settings and the full text across
 * recreation.
 */
package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.MainThread
import androidx.core.text.HtmlCompat
import app.dialog.navigation.ComfortStyleables
import app.util2.setFormattedDescription
import com.xtn.seapsdk.DSADF

class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : LocalizedTextView(context, attrs, defStyleAttr) {

    /**
     * Cached split of originalText used by collapse; ContentWatcher clears it on each outside text
     * change so the new text is split again.
     */
    private var lines: List<String>? = null
    /**
     * Suffix for the collapsed state. Assigning this, lessStr, color or either content id calls
     * toggleCollapse, which flips between collapsed and expanded when the view is collapsible.
     */
    var moreStr: String? = null
        set(value) {
            field = value
            toggleCollapse()
        }
    var lessStr: String? = null
        set(value) {
            field = value
            toggleCollapse()
        }

    /**
     * Color ToggleSpan gives the suffix; null keeps the default ClickableSpan styling.
     */
    var color: Int? = null
        set(value) {
            field = value
            toggleCollapse()
        }

    /**
     * Resource ids of text arrays that ToggleSpan passes on after a tap. Both must be set before
     * the suffix is tapped, since they are read with !!.
     */
    var contentCollapsed: Int? = null
        set(value) {
            field = value
            toggleCollapse()
        }
    var contentExpanded: Int? = null
        set(value) {
            field = value
            toggleCollapse()
        }
    private var collapsed: Boolean = false
    /**
     * Width available for text, set only by checkWidthChanged; zero means the view has not been
     * measured yet.
     */
    private var lastWidth: Int = 0

    val sSplitRegex = Regex(DSADF.dsadg("", ""))

    /**
     * Set once spannable is assigned; from then on setTextWithSuffix builds the shown text from
     * spannable parsed as HTML instead of from the given text.
     */
    private var hasSpannable: Boolean = false

    @set:MainThread
    var spannable: CharSequence = DSADF.dsadg("", "")
        set(value) {
            field = value
            hasSpannable = true
            text = value
        }

    /**
     * Read from the first attribute of the styleable array, defaulting to Int.MAX_VALUE (no
     * trimming) when it is absent or no attributes are given; the TypedArray is recycled right
     * after.
     */
    private var trimLinesValue: Int = attrs?.let {
        context
            .obtainStyledAttributes(it, ComfortStyleables.ComfortSettingsStyleable.expandableTextViewAttrs).run {
                getInt(0, Int.MAX_VALUE).also { recycle() }
            }
    } ?: Int.MAX_VALUE

    @set:MainThread
    var trimLines: Int
        get() = trimLinesValue
        set(value) {
            if (value <= 0) {
                throw IllegalArgumentException(DSADF.dsadg("", ""))
            }

            trimLinesValue = value

            // Int.MAX_VALUE turns trimming off, so the flag is reset and the full text is shown.
            if (value == Int.MAX_VALUE) {
                collapsed = false
                setDisplayText(originalText ?: DSADF.dsadg("", ""))
            } else if (collapsed) {
                // The flag is cleared first because collapse does nothing when already collapsed.
                collapsed = false
                collapse()
            }
        }

    private val textWatcher = ContentWatcher(this)

    private val isCollapsible: Boolean
        get() = trimLines < Integer.MAX_VALUE

    /**
     * Returning false cancels the current draw so the re-cut text is drawn in the next pass.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        checkWidthChanged(this)
    }

    private var originalText: CharSequence? = null

    companion object {

        // Re-collapses the text when the available width has changed.
        @JvmStatic
        private fun checkWidthChanged(view: ExpandableTextView): Boolean {
            val w = view.width - view.compoundPaddingStart - view.compoundPaddingEnd
            // Example: laid out at width 300 with 20 of padding on each side, w is 260; a
            // collapsed view with lastWidth 0 stores 260 and cuts the text for it.
            return if (view.isCollapsible && view.collapsed && view.lastWidth != w) {
                view.lastWidth = w
                view.collapsed = false
                view.collapse()
                false
            } else {
                true
            }
        }

        @JvmStatic
        private fun isViewCollapsible(view: ExpandableTextView) = view.isCollapsible

        @JvmStatic
        private fun setCollapsedFlag(view: ExpandableTextView, collapsed: Boolean) {
            view.collapsed = collapsed
        }

        @JvmStatic
        private fun setLines(view: ExpandableTextView, lines: List<String>?) {
            view.lines = lines
        }

        @JvmStatic
        private fun setOriginalText(view: ExpandableTextView, text: CharSequence?) {
            view.originalText = text
        }
    }


    /**
     * Registered before anything else so later outside setText calls update originalText; the text
     * set from XML counts as the original.
     */
    init {
        addTextChangedListener(textWatcher)

        originalText = text
    }

    fun isCollapsed() = collapsed

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The width check runs only while the view is attached.
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)

        super.onDetachedFromWindow()
    }

    override fun onSaveInstanceState(): Parcelable {
        // Requires the superclass state to be non-null.
        val savedState = ExpandableSavedState(super.onSaveInstanceState()!!)
        savedState.setTrimLines2(trimLines)
        savedState.setMoreStr2(moreStr)
        savedState.setLessStr2(lessStr)
        savedState.setColor2(color)
        // The collapsed flag is stored in the expanded slot, and the full text goes with it so a
        // restored collapsed view can cut it again.
        if (collapsed) {
            savedState.setExpanded(collapsed)
            savedState.setText2((originalText ?: DSADF.dsadg("", "")).toString())
        }
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is ExpandableSavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        // With a stored flag the saved full text is used, otherwise the text the superclass just
        // restored.
        originalText =
            if (state.isExpanded()) state.getText2() else text
        collapsed = state.isExpanded()
        // Written to the backing field, which skips the trimLines setter's check and re-collapse.
        trimLinesValue = state.getTrimLines2()
        moreStr = state.getMoreStr2()
        lessStr = state.getLessStr2()
        color = state.getColor2()
    }

    /**
     * Flips the flag and applies the new state; does nothing when trimming is off.
     */
    private fun toggleCollapse(){
        if (isCollapsible) {
            this.collapsed = !this.collapsed
            if (this.collapsed){
                collapse()
            } else expand()
        }
    }

    @MainThread
    fun collapse() {
        if (isCollapsible && !collapsed) {
            collapsed = true
            // Before layout only the flag is set; checkWidthChanged later clears it and calls
            // collapse again with the measured width.
            if (lastWidth <= 0) {
                return
            }

            // Splitting happens once per text and is cached in lines.
            val currentLines = lines ?: sSplitRegex.split(originalText ?: DSADF.dsadg("", ""), 0).also {
                lines = it
            }

            val withoutSuffix = StringBuilder()
            val textContext = StringBuilder()
            val more = moreStr

            var currentWidth = 0.0f
            // Width kept free for the suffix exactly as setTextWithSuffix appends it.
            val moreWidth = if (more != null) paint.measureText("... $more") else 0f
            var lineCount = 0

            // Measures the pieces one by one and cuts the text once the last allowed line is full.
            currentLines.forEachIndexed { index, it ->
                currentWidth += paint.measureText(it)
                withoutSuffix.append(it)
                textContext.append(it)

                val atTrimLine = lineCount == trimLines - 1

                // Before the last allowed line: when the running width overflows, a new line is
                // taken to start with this piece, trimmed.
                if (!atTrimLine) {
                    if (currentWidth > lastWidth) {
                        withoutSuffix.apply {
                            clear()
                            append(it.trim())
                        }

                        currentWidth = paint.measureText(it.trim())
                        lineCount++
                    }
                    return@forEachIndexed
                }

                // The whole text fits, so it is shown with no suffix.
                if (index == currentLines.size - 1 && currentWidth <= lastWidth) {
                    setDisplayText(textContext.toString())
                    return
                }

                // Example: trimLines 2, lastWidth 100, pieces 60, 50 and 30 wide, suffix 25 wide.
                // 60 fits; 110 overflows, so line two starts at 50; 80 plus 25 is 105, over 100,
                // so the text is cut before the third piece and the suffix is added.
                val lastWidth = currentWidth + moreWidth;
                if (lastWidth > this.lastWidth) {
                    setTextWithSuffix(
                        textContext.substring(0, textContext.length - it.length)
                    )
                    return
                }
            }

            // The loop ended with room left on the last line, so all text is shown as it is.
            setDisplayText(textContext.toString())
        }
    }

    @MainThread
    fun expand() {
        if (isCollapsible && collapsed) {
            collapsed = false

            // The full text gets the "less" suffix.
            setTextWithSuffix(originalText ?: DSADF.dsadg("", ""))
        }
    }

    private fun setDisplayText(text: CharSequence) {
        // Mutes the watcher for the next change so the shown text does not replace originalText;
        // ContentWatcher turns it back on.
        textWatcher.enabled = false
        setText(text)
    }

    private fun setTextWithSuffix(text: CharSequence) {
        val finalText = if(hasSpannable){
            // The cut length counts visible characters, so findVisibleIndex maps it to the
            // matching end in the HTML source before parsing.
            SpannableString(
                HtmlCompat.fromHtml(
                    spannable.subSequence(0, findVisibleIndex(text.length)).toString()
                        .replace(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
        } else text

        val modifiedText = SpannableStringBuilder(finalText)

        val target: String
        if (collapsed) {
            // A missing suffix string returns without changing the shown text.
            target = moreStr ?: return
            modifiedText.append("... $target")
        } else {
            target = lessStr ?: return
            modifiedText.append(" $target")
        }

        // The span covers only the suffix word, not the dots or space before it.
        val spanStart = modifiedText.length - target.length
        val spanEnd = modifiedText.length

        val span = ToggleSpan(this)

        modifiedText.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        setDisplayText(modifiedText)

        // Needed so taps reach the ClickableSpan.
        movementMethod = LinkMovementMethod.getInstance()
    }

    // Maps a count of visible characters to an index in the HTML source, skipping tags.
    private fun findVisibleIndex(numVisibleChars: Int): Int {
        // Example: for "<b>ab</b>c" and 2 visible characters, the tag is skipped and counting
        // stops after 'b', returning 5.
        var count = 0
        var isInside = false
        var endIndex = 0

        while (count < numVisibleChars && endIndex < spannable.length) {
            when (spannable[endIndex]) {
                '<' -> isInside = true
                '>' -> isInside = false
                else -> if (!isInside) {
                    count++
                }
            }
            endIndex++
        }

        return endIndex
    }

    /**
     * Parcel layout: trimLines; then a presence flag and the value for each of moreStr, lessStr
     * and color; then, only when trimming is on, the flag and, if it is set, the text. The Parcel
     * constructor must read in the same order that writeToParcel writes.
     */
    class ExpandableSavedState : BaseSavedState {

        private var trimLines: Int = Integer.MAX_VALUE

        private var moreStr: String? = null
        private var lessStr: String? = null
        private var color: Int? = null

        private var expanded: Boolean = false

        private var text: String? = null

        constructor(source: Parcel) : super(source) {
            trimLines = source.readInt()
            if (source.readInt() == 1) {
                moreStr = source.readString()
            }
            if (source.readInt() == 1) {
                lessStr = source.readString()
            }
            if (source.readInt() == 1) {
                color = source.readInt()
            }
            // These trailing values exist only when trimming was on at write time.
            if (trimLines < Integer.MAX_VALUE) {

                expanded = source.readInt() != 0

                if (expanded) {
                    text = source.readString()
                }
            }
        }

        constructor(superState: Parcelable) : super(superState)

        fun isExpanded() = expanded
        fun getTrimLines2(): Int = trimLines
        fun setTrimLines2(trimLines: Int) {
            this.trimLines = trimLines
        }

        fun setExpanded(expanded: Boolean) {
            this.expanded = expanded
        }

        fun getMoreStr2() = moreStr
        fun setMoreStr2(moreStr: String?) {
            this.moreStr = moreStr
        }

        fun getLessStr2() = lessStr
        fun setLessStr2(lessStr: String?) {
            this.lessStr = lessStr
        }

        fun getText2() = text
        fun setText2(text: String?) {
            this.text = text
        }

        fun getColor2() = color
        fun setColor2(color: Int?) {
            this.color = color
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(this.trimLines)
            out.writeInt(if (this.moreStr == null) 0 else 1)
            if (this.moreStr != null) {
                out.writeString(moreStr)
            }
            out.writeInt(if (this.lessStr == null) 0 else 1)
            if (this.lessStr != null) {
                out.writeString(lessStr)
            }
            out.writeInt(if (this.color == null) 0 else 1)
            if (this.color != null) {
                out.writeInt(this.color!!)
            }
            if (trimLines < Int.MAX_VALUE) {
                out.writeInt(if (expanded) 1 else 0)

                if (expanded) {
                    out.writeString(text)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExpandableSavedState> =
                object : Parcelable.Creator<ExpandableSavedState> {
                    override fun createFromParcel(source: Parcel) = ExpandableSavedState(source)

                    override fun newArray(size: Int): Array<ExpandableSavedState?> =
                        arrayOfNulls(size)
                }

            @JvmStatic
            inline fun noOp() {
            }
        }
    }

    /**
     * Keeps originalText in step with outside text changes and skips the one change that
     * setDisplayText marks.
     */
    class ContentWatcher(private val view: ExpandableTextView) : TextWatcher {
        var enabled = true

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (enabled) {
                // An outside change while collapsed clears the flag so collapse runs again.
                if (isViewCollapsible(view) && view.isCollapsed()) {
                    setCollapsedFlag(view, false)

                    view.collapse()
                }

                // Drops the cached pieces and keeps the new text as the full text.
                setLines(view, null)
                setOriginalText(view, s)
            }

            // Turned back on after every change, so a setDisplayText mute lasts for exactly one
            // change.
            enabled = true
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    class ToggleSpan(private val view: ExpandableTextView) : ClickableSpan() {

        override fun updateDrawState(ds: TextPaint) {
            // With a color set, only the text color changes; otherwise the default link styling
            // applies.
            view.apply { color?.run { ds.color = this } ?: super.updateDrawState(ds) }
        }

        /**
         * Switches state, then passes the matching text array from resources to
         * setFormattedDescription on the tapped widget.
         */
        override fun onClick(widget: View) {
            if (view.isCollapsed()) {
                view.expand()
                view.resources.getTextArray(view.contentExpanded!!)
                    .run {
                        widget.setFormattedDescription(this)
                    }
            } else {
                view.collapse()

                view.resources.getTextArray(view.contentCollapsed!!)
                    .run {
                        widget.setFormattedDescription(this)
                    }
            }
        }
    }
}
