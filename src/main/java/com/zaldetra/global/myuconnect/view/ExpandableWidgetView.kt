/*
 * Builds an accordion widget from an inflated layout that holds a header frame, a content frame
 * and an expand icon, filled from XML attributes or placeholder text views. A header click runs
 * expand or collapse. Each one animates the content frame's layout height with a ValueAnimator
 * while it rotates the icon between 0 and 180 degrees. The nested animator listeners own the
 * shared collapsed and animating flags: they flip collapsed when an animation starts and clear
 * animating when it ends. Header clicks are ignored while animating is set or the view is
 * disabled.
 */
package com.zaldetra.global.myuconnect.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dialog.navigation.ComfortStyleables
import app.tripreport.ui.DimensionUtils
import app.util.AppLog
import app.util2.formatPositional
import app.util2.joinTranslated
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

/**
 * A custom View which can be expanded and collapsed (accordion like).
 * It consists in two child views: header and content views.
 * The child views are provided through the layout attributes or the custom methods on this class;
 * otherwise default placeholder views are shown.
 */
class ExpandableWidgetView : FrameLayout {
    /**
     * 146 dp converted to pixels with the application context, for example 292 px at a density of
     * 2. It is only the fallback for the height attribute when XML attributes are present.
     */
    val defaultHeight = DimensionUtils.DpConverter.dpToPx(FcaApplication.getAppContext(), 146F).toInt()
    private var headerView: FrameLayout? = null
    private var contentView: FrameLayout? = null
    /**
     * Renames the generated getter on the JVM so it does not clash with the explicit getIconExpand
     * method declared below.
     */
    @get:JvmName("iconExpandView")
    var iconExpand: ImageView? = null
    private var animating = false
    private var targetHeight: Int = 0
    /**
     * A value of zero or more is the fixed height that expand animates to. A negative value makes
     * expand measure the content and leave it wrap_content afterwards. init resets it to 0 before
     * reading attributes, and setExpandedHeight can change it later.
     */
    private var expandedHeight: Int = -1
    private var expandedDescription: String? = null
    private var collapsedDescription: String? = null

    interface ExpandListener {
        /**
         * Notify that the current View is expanding.
         */
        fun onExpand()
    }

    var expandListener: ExpandListener? = null


    interface CollapseListener {
        /**
         * Notify that the current View is collapsing, i.e. it was previously expanded
         * and now it's collapsed.
         */
        fun onCollapse()
    }

    var collapseListener: CollapseListener? = null

    /**
     * Receives the collapsed flag as it stands right after a header click has started an
     * animation.
     */
    interface StateChangeListener {
        fun onStateChanged(collapsed: Boolean)
    }

    private var stateChangeListener: StateChangeListener? = null

    /**
     * Flag to check if the View is currently collapsed or not.
     */
    var collapsed = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dims the expand icon to 0.67 alpha when disabled; a disabled view also ignores header
        // clicks in onHeaderClick.
        if (enabled) {
            iconExpand!!.alpha = 1.0f
        } else {
            iconExpand!!.alpha = 0.67f
        }
    }

    fun setHeaderView(view: View) {
        val layout = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Header views are added and never removed, so each call stacks another child in the
        // header frame; bringing the icon to front keeps it drawn above them.
        headerView!!.addView(view, layout)
        iconExpand!!.bringToFront()
    }

    fun setExpandedHeight(height: Int) {
        targetHeight = height
        expandedHeight = height
    }

    fun setContentView(view: View) {
        val layout = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Unlike the header, the content frame is emptied first, so after this call it holds only
        // the given view.
        contentView!!.removeAllViews()
        contentView!!.addView(view, layout)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot true, so the returned view is this widget and the lookups
        // below search the inflated hierarchy.
        val view = inflater.inflate(R.layout.view_widget_generic, this, true)
        headerView = view.findViewById(R.id.widget_header_view)
        contentView = view.findViewById(R.id.widget_content_view)
        iconExpand = headerView!!.findViewById(R.id.icon_expand)
        // Default click handling; setCustomHeaderClickListener can replace it.
        headerView!!.setOnClickListener { onHeaderClick(it) }
        var contentId = 0
        var headerId = 0
        expandedHeight = 0

        try {
            if (attrs != null) {
                val typed =
                    context.theme.obtainStyledAttributes(
                        attrs,
                        ComfortStyleables.ComfortSettingsStyleable.expandableWidgetAttrs,
                        0,
                        0
                    )
                // Styleable indices used here: 0 collapsed description, 1 expanded description, 2
                // expanded height, 3 content layout, 4 header layout.
                expandedHeight = typed.getDimensionPixelSize(2, defaultHeight)
                headerId = typed.getResourceId(4, 0)
                contentId = typed.getResourceId(3, 0)
                collapsedDescription = typed.getTextArray(0)?.joinTranslated()
                expandedDescription = typed.getTextArray(1)?.joinTranslated()
                // Runs while collapsed is still true, so the header starts with the collapsed
                // description when both texts are given.
                updateContentDescription()
                typed.recycle()
            }
        } catch (e: Exception) {
            // A failure while reading attributes is only logged; any layout id still 0 then gets a
            // placeholder view below.
            AppLog.logException(e)
        }

        // A resource id of 0 means no layout was given, so a placeholder text view is built
        // instead.
        if (headerId > 0) {
            // Inflated with no parent, so setHeaderView's match_parent by wrap_content params are
            // the ones applied.
            val headerView = inflater.inflate(headerId, null)
            setHeaderView(headerView)
        } else {
            // Default Header View
            val headerView = TextView(context)
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
            headerView.text = DSADF.dsadg("", "")
            headerView.gravity = Gravity.CENTER_VERTICAL
            setHeaderView(headerView)
        }

        if (contentId > 0) {
            val contentView = inflater.inflate(contentId, null)
            setContentView(contentView)
        } else {
            // Default Content View
            val contentView = TextView(context)
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 56f)
            contentView.text = DSADF.dsadg("", "")
            contentView.gravity = Gravity.CENTER_VERTICAL
            setContentView(contentView)
        }
    }

    /**
     * Collapse the current view, only if it is expanded.
     */
    fun collapseIfExpanded() {
        // Unlike a header click, this does not check animating or enabled and notifies no
        // listener.
        if (!collapsed) collapse()
    }

    /**
     * Expand the current view.
     *
     * @param duration optional duration of the animation. Default is [ExpandableWidgetView.ANIMATION_DURATION] (250ms)
     */
    fun expand(duration: Int = ANIMATION_DURATION) {
        // Example: expandedHeight 292 gives a target of 292 px; expandedHeight -1 measures the
        // content with both specs UNSPECIFIED and uses its measured height instead.
        targetHeight = expandedHeight.takeIf { it >= 0 } ?: run {
            contentView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            contentView!!.measuredHeight
        }
        // Starts from the frame's current height, so an expand called while the frame is partly
        // open continues from there rather than from 0.
        val initialHeight = contentView!!.height
        // Made visible first because CollapseAnimatorListener leaves the frame INVISIBLE after a
        // collapse.
        contentView!!.visibility = View.VISIBLE
        val animator = ValueAnimator.ofFloat(initialHeight.toFloat(), targetHeight.toFloat())
        iconExpand!!.pivotX = iconExpand!!.width / 2f
        iconExpand!!.pivotY = iconExpand!!.height / 2f
        iconExpand!!.animate().setDuration(duration.toLong()).rotation(180f).start()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val animatedHeight = animation.animatedValue as Float
            // Each frame writes the animated value, truncated to an int, into the layout params
            // and requests layout, so the parent reflows as the frame grows.
            contentView!!.layoutParams.height = animatedHeight.toInt()
            contentView!!.requestLayout()
        })
        // Sets collapsed to false and animating to true on start, which blocks header clicks until
        // the animation ends.
        animator.addListener(ExpandAnimatorListener(this))
        animator.interpolator = DecelerateInterpolator()
        // Default 250 ms; with the decelerate interpolator most of the growth happens early in
        // that time.
        animator.duration = duration.toLong()
        animator.start()
    }

    /**
     * Collapse the current view.
     *
     * @param duration optional duration of the animation. Default is [ExpandableWidgetView.ANIMATION_DURATION] (250ms)
     */
    fun collapse(duration: Int = ANIMATION_DURATION) {
        val initialHeight = contentView!!.height
        this.visibility = View.VISIBLE
        // Always shrinks to 0 from the current height, whether the content is pinned or
        // wrap_content.
        val animator = ValueAnimator.ofFloat(initialHeight.toFloat(), 0f)
        iconExpand!!.pivotX = iconExpand!!.width / 2f
        iconExpand!!.pivotY = iconExpand!!.height / 2f
        iconExpand!!.animate().setDuration(duration.toLong()).rotation(0f).start()
        animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val animatedHeight = animation.animatedValue as Float
            contentView!!.layoutParams.height = animatedHeight.toInt()
            contentView!!.requestLayout()
        })
        // Hides the content frame only once the animation ends, so the content stays visible while
        // it shrinks.
        animator.addListener(CollapseAnimatorListener(this))
        animator.interpolator = DecelerateInterpolator()
        animator.duration = duration.toLong()
        animator.start()
    }

    private fun onHeaderClick(view: View) {
        if (!this.isEnabled) return
        if (animating) return
        if (collapsed) {
            expand()
            // Only expanding has a dedicated listener call here; a collapse reaches only the state
            // listener below.
            expandListener?.onExpand()
        } else {
            collapse()
        }
        // Read after the animator was started, so it reports the flag set by the animator's start
        // listener; the description is then switched to match.
        stateChangeListener?.onStateChanged(collapsed)
        updateContentDescription()
    }

    /**
     * Override the default onHeaderClick behavior with a custom listener.
     *
     * @param listener the custom view clickListener
     */
    fun setCustomHeaderClickListener(listener: OnClickListener?) {
        if (listener != null) {
            // A custom listener fully replaces onHeaderClick, so the enabled and animating checks,
            // the listener calls and the description update no longer run; passing null restores
            // the default.
            headerView!!.setOnClickListener(listener)
        } else {
            headerView!!.setOnClickListener { onHeaderClick(it) }
        }
    }

    private fun updateContentDescription() {
        // Does nothing until both descriptions are set, which leaves any existing header
        // description untouched.
        if (collapsedDescription != null && expandedDescription != null) {
            headerView!!.contentDescription =
                    (if (collapsed) collapsedDescription else expandedDescription)
        }
    }

    fun setExpandedDescription(description: Array<CharSequence>, vararg formatArgs: Any) {
        // Joins the text array with joinTranslated and fills in formatArgs with formatPositional,
        // then refreshes the header so that a change to the current state shows at once.
        expandedDescription = description.joinTranslated().formatPositional(*formatArgs)
        updateContentDescription()
    }

    fun setCollapsedDescription(description: Array<CharSequence>, vararg formatArgs: Any) {
        collapsedDescription = description.joinTranslated().formatPositional(*formatArgs)
        updateContentDescription()
    }

    fun setOnExpandableListener(listener: ExpandListener) {
        expandListener = listener
    }

    fun setOnCollapseListener(listener: CollapseListener) {
        collapseListener = listener
    }

    fun setOnStateChangeListener(listener: StateChangeListener) {
        stateChangeListener = listener
    }

    fun getIconExpand(): ImageView? {
        return iconExpand
    }

    companion object {
        const val ANIMATION_DURATION = 250
    }

    /**
     * Holds the widget and writes its private fields, which a nested class may access.
     */
    private class ExpandAnimatorListener(private val widget: ExpandableWidgetView) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
            widget.animating = true
            widget.collapsed = false
        }

        override fun onAnimationEnd(animator: Animator) {
            // Only for measured heights: the frame goes back to wrap_content so later content
            // changes resize it, while a fixed expandedHeight stays pinned at its pixel value.
            if (widget.expandedHeight < 0) {
                val layoutParam = widget.contentView!!.layoutParams
                layoutParam.height = LayoutParams.WRAP_CONTENT
                widget.contentView!!.requestLayout()
            }
            widget.animating = false
        }
    }

    private class CollapseAnimatorListener(private val widget: ExpandableWidgetView) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animator: Animator) {
            widget.animating = true
            widget.collapsed = true
        }

        override fun onAnimationEnd(animator: Animator) {
            widget.animating = false
            widget.contentView!!.visibility = View.INVISIBLE
        }
    }
}
