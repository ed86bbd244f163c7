/*
 * Helpers used across Android screens that switch view visibility, apply named GraphicStyles to
 * text widgets, load images through Glide, set accessibility text and importance, and build styled
 * or clickable spannable text. Many entries only forward to one implementation: aliases such as
 * showIf and setVisible end in visibleIf, and @JvmName top-level forms give Java callers a static
 * method under a distinct name. Every ImageView?.loadImage overload ends in the five-argument
 * loadImage, which builds RequestOptions and, for the callback overloads, wraps the caller's
 * lambda in RequestErrorListener or RequestLoadListener. The only shared values are the top-level
 * pixel sizes iconSize and iconMargin, which are computed when this file's class is first
 * initialised.
 */
package app.util2

import app.client.common.shared.ext.ImageLoadCallback
import app.tripreport.ui.HorizontalSpacingDecoration
import app.util.AppLog
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.StyledSpan
import app.util.UnitConverter
import app.locale.resolveLocale

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import android.content.Context
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import androidx.core.text.inSpans
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.extensions.FitStyle
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.xtn.seapsdk.DSADF

import java.util.Locale

import kotlin.math.max

// Extension functions for View manipulation

val iconSize = GraphicStyles.dpToPxCeil(16)
/**
 * Both sizes come from 16 dp and 4 dp rounded up to whole pixels; addExpandIcon uses them for the
 * expand icon's square box and its margins.
 */
val iconMargin = GraphicStyles.dpToPxCeil(4)

/**
 * Only VISIBLE counts, so an INVISIBLE view and a GONE view both read as false here.
 */
val View.isVisible: Boolean get() = visibility == View.VISIBLE

/**
 * On the JVM this function and the getter of the isVisible property above would both compile to
 * isVisible(View), so the JvmName keeps them from clashing.
 */
@JvmName("isShown")
fun View.isVisible(): Boolean = visibility == View.VISIBLE
val View.isInvisible: Boolean get() = visibility == View.INVISIBLE
val View.isGone: Boolean get() = visibility == View.GONE

/**
 * Returns the same view so calls can be chained; hide and makeGone follow the same pattern.
 */
fun View.show(): View {
    visibility = View.VISIBLE
    return this
}

/**
 * False maps to GONE, not INVISIBLE, so a hidden view frees its space in the layout.
 */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) = visibleIf(visible)

/**
 * Static form for Java callers; the JvmName keeps it apart from the View.setVisible extension,
 * which compiles to the same signature.
 */
@JvmName("setVisibleOf")
fun setVisible(view: View, visible: Boolean) = view.visibleIf(visible)

/** The function forms of [View.show], [View.hide] and [View.makeGone], as many callers call them. */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

@JvmName("makeGoneView")
fun makeGone(view: View) = view.makeGone()

/** Shown when [condition] holds, gone otherwise. */
fun View.showIf(condition: Boolean) = visibleIf(condition)

fun View.makeVisible(): View = show()

/**
 * The opposite polarity of showIf: goneIf(true) removes the view, and goneIf(false) shows it.
 */
fun View.goneIf(condition: Boolean): View = setGoneIf(condition)

/**
 * INVISIBLE keeps the view's space in the layout, unlike makeGone.
 */
fun View.hide(): View {
    visibility = View.INVISIBLE
    return this
}

fun View.makeGone(): View {
    visibility = View.GONE
    return this
}

/** Fades the view out, then makes it gone; its alpha is back at 1 for the next show. */
fun View.hideAnimated(): View {
    // The call returns at once, while the fade is still running. The end action runs only if the
    // animation ends normally, so a cancelled fade leaves the view visible with whatever alpha it
    // had reached.
    animate().alpha(0f).withEndAction {
        makeGone()
        alpha = 1f
    }
    return this
}

/**
 * INVISIBLE is treated like GONE here, so an invisible view becomes VISIBLE and a visible one
 * becomes GONE.
 */
fun View.toggleVisibility(): View {
    return if (this.visibility == View.VISIBLE) {
        this.makeGone()
    } else {
        this.show()
    }
}

/**
 * A visible view becomes INVISIBLE, keeping its space; a GONE or INVISIBLE view becomes VISIBLE.
 */
fun View.toggleVisibilityAsHidden(): View {
    return if (this.isVisible) {
        this.hide()
    } else {
        this.show()
    }
}

fun View.setInvisibleIf(condition: Boolean): View {
    return if (condition) this.hide() else this.show()
}

/**
 * Returns the view, with true giving GONE and false giving VISIBLE.
 */
fun View.setGoneIf(condition: Boolean): View {
    return if (condition) this.makeGone() else this.show()
}

/**
 * Apply changes with transition (from the layout container)
 */
fun View.beginTransition(
    container: ViewGroup? = null,
    time: Long = -1L,
    transition: Transition? = null
) {
    // An explicit container takes precedence, and the return skips the parent lookup.
    container?.let {
        it.startTransition(time, transition)
        return
    }

    // If the parent is not a ViewGroup, for example null on a detached view, no transition starts
    // and the view's changes apply without animation.
    when (this.parent) {
        is ViewGroup -> (this.parent as ViewGroup).startTransition(time, transition)
    }
}

/**
 * Start transitions
 */
fun ViewGroup.startTransition(
    time: Long = -1L,
    transition: Transition? = null,
    onEndListener: (() -> Unit)? = null
) {
    (transition ?: AutoTransition()).also {
        // -1 means "keep the transition's own duration". A transition passed in by the caller is
        // changed in place, so the new duration and listener stay on that object afterwards.
        if (time != -1L) it.duration = time
        onEndListener?.let { listener ->
            it.addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {}
                override fun onTransitionEnd(transition: Transition) {
                    listener()
                }
                override fun onTransitionCancel(transition: Transition) {}
                override fun onTransitionPause(transition: Transition) {}
                override fun onTransitionResume(transition: Transition) {}
            })
        }
    }.also {
        // beginDelayedTransition animates the changes made to this group's subtree before the next
        // layout pass, so it must be called before the view properties are changed.
        TransitionManager.beginDelayedTransition(this, it)
    }
}

fun View.getStringResource(res: Int): String = this.resources.getString(res)

/**
 * The style's size is applied in dp units, so it scales with screen density.
 */
fun TextView.setSizeFromStyle(styleName: String) =
    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, GraphicStyles.getGraphicStyle(styleName).size)

/**
 * Text and hint share the style's colour, so hint and entered text look alike apart from content.
 */
fun TextView.setStyle(styleName: String) {
    val sts = GraphicStyles.getGraphicStyle(styleName)
    this.setTextColor(sts.color)
    this.setHintTextColor(sts.color)
    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sts.size)
    this.typeface = sts.font
}

fun TextView.applyTextStyle(styleName: String) = setStyle(styleName)

@JvmName("applyTextStyleOf")
fun applyTextStyle(view: TextView, styleName: String) = view.setStyle(styleName)

/**
 * Reads each line's layout, so it only gives a meaningful answer after the view has been laid out;
 * it returns true as soon as one line reports ellipsised characters.
 */
fun TextView.isEllipsized(): Boolean {
    for (i in 0 until this.lineCount) {
        val layout = this.layout
        if (layout.getEllipsisCount(i) > 0) {
            return true
        }
    }
    return false
}

fun TextView.setLinkText(text: String, linkKey: String? = null) {
    this.movementMethod = LinkMovementMethod.getInstance()
    this.text = text
}

fun Chip.setStyle(styleName: String) {
    val sts = GraphicStyles.getGraphicStyle(styleName)
    this.setTextColor(sts.color)
    this.setHintTextColor(sts.color)
    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sts.size)
    this.typeface = sts.font
}

/**
 * The hint text and helper text take this style's colour, typeface and a text-appearance resource
 * found by name. The error text takes a second, fixed style instead of styleName.
 */
fun TextInputLayout.setStyle(styleName: String) {
    val sts = GraphicStyles.getGraphicStyle(styleName)
    this.defaultHintTextColor = ColorStateList.valueOf(sts.color)
    this.hintTextColor = ColorStateList.valueOf(sts.color)
    this.typeface = sts.font
    // The resource is looked up by the name "TextSize" followed by the style's size; getIdentifier
    // returns 0 when no resource of that name exists.
    val sid = this.resources.getIdentifier(
        "TextSize" + sts.size,
        DSADF.dsadg("", ""),
        context.packageName
    )
    this.setHintTextAppearance(sid)
    this.setHelperTextTextAppearance(sid)

    // This is a second style lookup, independent of styleName, that drives both the error
    // appearance and the error colour.
    val sts2 = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
    this.setErrorTextAppearance(
        this.resources.getIdentifier(
            "TextSize" + sts2.size,
            DSADF.dsadg("", ""),
            context.packageName
        )
    )
    this.setErrorTextColor(ColorStateList.valueOf(sts2.color))
}

fun AutoCompleteTextView.setStyle(styleName: String) {
    val sts = GraphicStyles.getGraphicStyle(styleName)
    this.setTextColor(sts.color)
    this.setHintTextColor(sts.color)
    this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sts.size)
    this.typeface = sts.font
}

/**
 * Despite the nullable receiver, a null group throws at the !!. With attachToRoot false, the
 * returned view gets layout params generated by this group but is not added to it.
 */
fun ViewGroup?.inflate(@LayoutRes layoutResId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(this!!.context).inflate(layoutResId, this, attachToRoot)

/** The same as [loadImage] with no placeholder or style. */
fun ImageView?.setImageFromUrl(url: String?) = loadImage(url)

/** [loadImage] with [placeHolder] shown while loading and [callback] run when the load fails. */
fun ImageView?.loadImage(imageUrl: String?, placeHolder: Drawable?, callback: () -> Unit) =
    loadImage(imageUrl, placeholder = placeHolder, listener = object : RequestErrorListener<Drawable>({ _, _, _, _ -> callback() }) {})

/** [loadImage] with [placeHolderDrawable] shown while loading and [requestListener] told of the result. */
fun ImageView?.loadImage(url: String?, placeHolderDrawable: Drawable?, requestListener: RequestListener<Drawable>?) =
    loadImage(url, placeholder = placeHolderDrawable, listener = requestListener)

/** [loadImage] that tells [callback] the loaded image's size once it shows. */
fun ImageView?.loadImage(url: String?, placeholder: Drawable? = null, callback: ImageLoadCallback) =
    loadImage(url, placeholder = placeholder, listener = object : RequestLoadListener<Drawable>({ resource, _, _, _, _ ->
        callback.onImageLoaded(resource.intrinsicHeight, resource.intrinsicWidth)
    }) {})

/**
 * The RequestOptions calls below change opt in place and their return values are dropped, which
 * lint's CheckResult check would otherwise flag.
 */
@SuppressLint("CheckResult")
fun ImageView?.loadImage(
    url: String?,
    placeholder: Drawable? = null,
    error: Drawable? = null,
    style: FitStyle? = null,
    listener: RequestListener<Drawable>? = null
) {
    // A null view is ignored, so callers holding nullable bindings can call this freely.
    if (this == null) return
    // Glide refuses to start a load for a destroyed activity, so this returns early. Only a
    // context that is itself an Activity is checked.
    if ((context as? Activity)?.isDestroyed == true) return
    val opt = RequestOptions()
    placeholder?.let { opt.placeholder(it) }
    // The error drawable also becomes the fallback, which Glide shows when url is null.
    error?.let { opt.error(it).fallback(it) }
    style?.let { style ->
        when (style) {
            FitStyle.CENTER_CROP -> opt.centerCrop()
            FitStyle.CIRCLE_CROP -> opt.circleCrop()
            FitStyle.FIT_CENTER -> opt.fitCenter()
            FitStyle.CENTER_INSIDE -> opt.centerInside()
        }
    }
    // The timeout is in milliseconds: a load taking over 7 seconds fails and shows the error
    // drawable if one was given.
    opt.timeout(7000)

    // The two chains differ only in whether the listener is attached.
    if (listener != null) {
        Glide.with(this)
            .load(url)
            .listener(listener)
            .apply(opt)
            .into(this)
    } else {
        Glide.with(this)
            .load(url)
            .apply(opt)
            .into(this)
    }
}

/**
 * Each id is looked up from the root view, so the first view carrying that id anywhere in the
 * window gets the listener, not only views inside this group.
 */
fun Group.setClickListener(action: (v: View) -> Unit): Group {
    for (id in referencedIds) {
        rootView.findViewById<View>(id).setOnClickListener {
            action(it!!)
        }
    }
    return this
}

/**
 * The action runs once: on the first global layout after registration the listener removes itself.
 * This is the usual way to read measured sizes.
 */
inline fun View.onLayout(crossinline onLayout: () -> Unit) =
    viewTreeObserver.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            onLayout()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })

/**
 * Visits this view first, then each child depth-first in child order.
 */
fun View.onEach(action: (View) -> Unit) {
    action(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).onEach(action)
        }
    }
}

/**
 * A LocalizedCheckBox has only its clickability changed and stays enabled. A
 * LocalizedTextInputLayout itself is left untouched, but onEach still reaches its children.
 */
fun View.setEnabledRecursively(enabled: Boolean) {
    onEach {
        when (it) {
            is LocalizedCheckBox -> it.isClickable = enabled
            !is LocalizedTextInputLayout -> it.isEnabled = enabled
        }
    }
}

/**
 * The Tab, GoogleMap and Marker versions below use the same chain and write the result to their
 * own description slot.
 */
fun View.setAccessibilityDescription(
    localizedStrings: Array<CharSequence>,
    vararg formatArgs: Any?
) {
    contentDescription = localizedStrings.joinL()
        .formatLocalizedStringResource(*formatArgs)
}

/** The accessibility text joined from [resources] (pieces of an R.array.V_* array) with [formatArgs] put in. */
fun View.setFormattedDescription(resources: Array<CharSequence>, vararg formatArgs: Any?) =
    setAccessibilityDescription(resources, *formatArgs)

@JvmName("setFormattedDescriptionOf")
fun setFormattedDescription(view: View, resources: Array<CharSequence>, vararg formatArgs: Any?) =
    view.setAccessibilityDescription(resources, *formatArgs)

/** [setAccessibilityDescription] under the name the tab screens call. */
fun TabLayout.Tab.setTabDescription(localizedStrings: Array<CharSequence>, vararg formatArgs: Any?) =
    setAccessibilityDescription(localizedStrings, *formatArgs)

fun TabLayout.Tab.setAccessibilityDescription(
    localizedStrings: Array<CharSequence>,
    vararg formatArgs: Any?
) {
    contentDescription = localizedStrings.joinL()
        .formatLocalizedStringResource(*formatArgs)
}

fun GoogleMap.setAccessibilityDescription(
    localizedStrings: Array<CharSequence>,
    vararg formatArgs: Any?
) {
    setContentDescription(
        localizedStrings.joinL()
            .formatLocalizedStringResource(*formatArgs)
    )
}

/**
 * Hides the selected tab from accessibility services and exposes the others.
 */
fun TabLayout.updateImportantForAccessibility() {
    // NO_HIDE_DESCENDANTS hides the selected tab and everything inside it; tabs whose view is null
    // are skipped.
    for (i in 0 until tabCount) {
        getTabAt(i)?.view?.importantForAccessibility =
            if (selectedTabPosition == i) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            else View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }
}

/**
 * A marker's title is also what its info window shows, so this changes the visible title as well
 * as what is spoken.
 */
fun Marker.setAccessibilityDescription(
    localizedStrings: Array<CharSequence>,
    vararg formatArgs: Any?
) {
    title = localizedStrings.joinL()
        .formatLocalizedStringResource(*formatArgs)
}

/** Exposes this view to accessibility services, or hides it from them. */
fun View.setImportantForAccessibilityFlag(important: Boolean) {
    // IMPORTANT_FOR_ACCESSIBILITY_NO hides only this view; its children can still be reached,
    // unlike NO_HIDE_DESCENDANTS.
    importantForAccessibility =
        if (important) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

/** Runs [action] on this view and every view below it. */
fun View.forEachDescendant(action: (View) -> Unit) = onEach(action)

fun Marker.setMarkerTitle(localizedStrings: Array<CharSequence>, vararg formatArgs: Any?) =
    setAccessibilityDescription(localizedStrings, *formatArgs)

/** Hides the tab at [selected] from accessibility services and exposes the others. */
fun TabLayout.updateTabAccessibility(selected: Int = selectedTabPosition) {
    // With no tab selected, selectedTabPosition is -1, no index matches, and every tab is exposed.
    for (i in 0 until tabCount) {
        getTabAt(i)?.view?.importantForAccessibility =
            if (selected == i) View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            else View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }
}

/**
 * Alias of enableView: it both disables the view and fades it to alpha 0.3.
 */
fun View.setEnabledWithAlpha(setEnable: Boolean) = enableView(setEnable)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/**
 * The extension above and this function both compile to getDrawableCompat(Context, int), hence the
 * separate JVM name.
 */
@JvmName("getDrawableCompatOf")
fun getDrawableCompat(context: Context, @DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(context, drawableRes)

fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/**
 * Renamed on the JVM for the same reason: otherwise it would share the signature of the top-level
 * getColorCompat above.
 */
@JvmName("colorCompatOf")
fun Context.getColorCompat(@ColorRes colorRes: Int): Int = getColorCompat(this, colorRes)

/**
 * A focusable TextView is forced to YES so its text is read. Other focusable views get AUTO,
 * leaving the decision to the platform.
 */
fun View.setAccessibilityFocusable(focusable: Boolean) {
    importantForAccessibility = when {
        this is TextView && focusable -> View.IMPORTANT_FOR_ACCESSIBILITY_YES
        focusable -> View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        else -> View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}

/**
 * Sets the enabled state of views and alpha parameter for disabled view to fade UI
 */
fun View.enableView(enable: Boolean) {
    if (!enable) {
        isEnabled = false // Disable this view
        alpha = 0.3f // Fades out UI when disabled
    } else {
        isEnabled = true // Enable this view
        alpha = 1.0f // Unfades when UI is enabled
    }
}

/**
 * For example, 1500 m in the first system is 1.5 km and takes the formatted branch, while 1050 m
 * is 1.05 km and lands in the [1, 1.1) band, which uses the fixed lookup with 1. In the other
 * system, 1609 m is exactly 1.0 mile and also takes the fixed lookup.
 */
fun Int.formatDistanceFromDefaultSystem(): String =
    // First unit system divides by 1000 (kilometres), any other by 1609 (miles)
    when (UnitConverter.getSystem().ordinal) {
        0 -> {
            val km = this / 1_000.0

            if (km >= 1 && km < 1.1) DSADF.dsadg("", "").lookupString(1)
            else DSADF.dsadg("", "").lookupString(
                DSADF.dsadg("", "").format(km)
            )
        }
        else -> {
            val mi = this / 1609.0

            if (mi >= 1 && mi < 1.1) DSADF.dsadg("", "").lookupString(1)
            else DSADF.dsadg("", "").lookupString(
                DSADF.dsadg("", "").format(mi)
            )
        }
    }

fun <T : View> View.addFadeTransitionFor(behavior: BottomSheetBehavior<T>) =
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        // State changes are ignored; only sliding drives the fade.
        override fun onStateChanged(bottomSheet: View, newState: Int) {}

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // This view's alpha follows the sheet's slide offset through computeScrimAlpha on
            // every slide callback.
            this@addFadeTransitionFor.alpha = computeScrimAlpha(slideOffset)
        }
    })

/**
 * Offsets up to 0.5, including the negative offsets of a hiding sheet, give 1. Above that, the
 * alpha falls three times as fast as the offset: 0.6 gives 0.7 and 0.8 gives 0.1, and from about
 * 0.83 upward the result is clamped at 0.
 */
internal fun computeScrimAlpha(sheetAlpha: Float) =
    (if (sheetAlpha > 0.5f) max(0f, 1f - (sheetAlpha - 0.5f) * 3) else 1f)

fun EditText.onFocusLost(onFocusLost: (String?) -> Unit) {
    // This replaces any focus listener already on the field and fires on every loss of focus,
    // passing the current text.
    setOnFocusChangeListener { v, hasFocus -> if (!hasFocus) (onFocusLost(text?.toString())) }
}

fun TextInputLayout.onFocusLost(onFocusLost: (String?) -> Unit) {
    // A layout with no edit text gets no listener and raises no error.
    editText?.onFocusLost(onFocusLost)
}

fun EditText.setFocusLostListener(onFocusLost: (String?) -> Unit) = this.onFocusLost(onFocusLost)

fun TextInputLayout.setLayoutFocusLostListener(onFocusLost: (String?) -> Unit) = this.onFocusLost(onFocusLost)

/**
 * Skipping an equal value avoids resetting the cursor and re-triggering text watchers. A null
 * value against empty text still counts as a change, because "" != null, so setText(null) runs
 * again.
 */
fun EditText.setTextIfChanged(value: String?) {
    if (text?.toString() != value) {
        setText(value)
    }
}

fun AutoCompleteTextView.setTextIfChanged(value: String?, filter: Boolean = true) {
    if (text?.toString() != value) {
        // With filter false, the new text does not filter the dropdown or open it.
        setText(value, filter)
    }
}

fun TextInputLayout.setTextIfChanged(value: String?) {
    editText?.setTextIfChanged(value)
}

fun AutoCompleteTextView.setAutoCompleteTextIfChanged(value: String?, filter: Boolean = true) =
    setTextIfChanged(value, filter)

fun TextInputLayout.setLayoutText(value: String?) = setTextIfChanged(value)

/**
 * Alias of setValidation; errorMsg is shown only when valid is false.
 */
fun TextInputLayout.setValidationState(valid: Boolean?, errorMsg: String) = setValidation(valid, errorMsg)

fun AutoCompleteTextView.applyAutoCompleteStyle(styleName: String) = setStyle(styleName)

@JvmName("applyAutoCompleteStyleOf")
fun applyAutoCompleteStyle(view: AutoCompleteTextView, styleName: String) = view.setStyle(styleName)

fun setTextSizeFromStyle(view: TextView, styleName: String) = view.setSizeFromStyle(styleName)

/**
 * Sets validation state to the layout and shows an error message if needed.
 * - `valid=true` shows a check icon and clears error
 * - `valid=false` shows an exclamation-circle icon and shows the error message
 * - `valid=null` clears validation, hides icon and error
 */
fun TextInputLayout.setValidation(valid: Boolean?, errorMsg: String) {
    when (valid) {
        null -> {
            isEndIconVisible = false
            error = null
        }
        true -> {
            // The end icon only appears once isEndIconVisible is set on the next line.
            setEndIconDrawable(R.drawable.ic_check_circle)
            isEndIconVisible = true
            error = null
        }
        false -> {
            setEndIconDrawable(R.drawable.ic_exclamation_circle)
            isEndIconVisible = true
            error = errorMsg
        }
    }
}

fun CompoundButton.setCheckedIfChanged(checked: Boolean) {
    if (isChecked != checked) isChecked = checked
}

fun ExpandableWidgetView.addExpandIcon() {
    // This replaces the icon's layout params: an iconSize square at end and vertical centre, with
    // a top margin of iconMargin and a right margin of iconSize.
    findViewById<View>(R.id.icon_expand).layoutParams =
        FrameLayout.LayoutParams(iconSize, iconSize).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            setMargins(0, iconMargin, iconSize, 0)
        }
}

fun TextView.setTextOrHide(text: CharSequence?) {
    // Empty text counts as missing. When the view is hidden its old text is left in place, not
    // cleared.
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        this.text = text
    }
}

/**
 * epoxyModelId is passed as the style name of the span. The whole text is underlined, since start
 * is 0 on the empty builder. isClickable is set, but no click listener is attached here.
 */
fun TextView.setUnderlinedClickableText(
   text: CharSequence,
   epoxyModelId: String,
) {
    isClickable = true
    val builder = SpannableStringBuilder()
    val underline = UnderlineSpan()
    val start = builder.length
    builder.inStyledSpan(epoxyModelId) {
        append(text)
    }
    builder.setSpan(underline, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = SpannedString(builder)
}

/**
 * A null view does nothing, and null text gets a fixed string. Otherwise, when alternate is true
 * the text itself is ignored and fixed pieces are appended.
 */
fun TextView?.setFirstAndAMPM(text: String?, alternate: Boolean = false) {
   this?.let { textView ->
      text?.let {
         val translatedText = AppUtils.localizeTimeString(it)
         // Regex.split always returns at least one element, so timeParts[0] is safe; the second
         // part exists only when the regex matched.
         val timeParts = AppUtils.getTimeRegex().split(translatedText)
         val finalText = SpannableStringBuilder()
         if (alternate) {
            finalText.append(DSADF.dsadg("", ""))
            finalText.append(
               DSADF.dsadg("", ""),
               StyledSpan(DSADF.dsadg("", "")),
               Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
         } else {
            finalText.append(timeParts[0].trim())
            if (timeParts.size > 1) {
               // The second part is uppercased in a resolved locale and wrapped in a style span,
               // with one space separating it from the first part.
               finalText.append(
                  " ${
                     timeParts[1].uppercase(resolveLocale(DSADF.dsadg("", "")))
                  }",
                  StyledSpan(DSADF.dsadg("", "")),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
         }
         textView.text = finalText
      } ?: run {
         textView.text = DSADF.dsadg("", "")
      }
   }
}

/** Loads the image at [url] into this view, the request set up by [onImageLoaded] (placeholder, fit...). */
fun ImageView.loadImageWith(
    url: String?,
    onImageLoaded: RequestBuilder<Drawable>.() -> Unit = {}
) {
    // onImageLoaded runs on the request builder before the load starts; it configures the request
    // and is not called when the image arrives.
    Glide.with(this)
        .load(url)
        .also { it.onImageLoaded() }
        .into(this)
}

/**
 * Java entry point, which always uses the empty default configuration.
 */
@JvmName("loadImageInto")
fun loadImageWith(imageView: ImageView, url: String?) = imageView.loadImageWith(url)

/**
 * Like loadImageWith, but the url must be non-null and the configuration block is required.
 */
fun ImageView.loadImageWithConfig(
    url: String,
    requestBuilder: RequestBuilder<Drawable>.() -> Unit
) {
    Glide.with(this)
        .load(url)
        .also { it.requestBuilder() }
        .into(this)
}

/**
 * States are matched in order with equals, and the first equal branch wins. A recognised state
 * makes the view visible with its icon. Anything else, including null, makes it INVISIBLE, so it
 * keeps its space.
 */
fun ImageView.setStatusRemoteStart(state: String?) {
   when (state) {
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      DSADF.dsadg("", "") -> {
         show()
         setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))
      }
      else -> {
         hide()
      }
   }
}

fun RecyclerView.setItemSpacing(
    all: Int,
    topBottom: Int,
    endStart: Int,
) {
   // Every existing decoration is removed, not only earlier spacing ones, so repeated calls do not
   // stack spacing.
   while (itemDecorationCount> 0) {
      removeItemDecorationAt(0)
   }
   // All three values are taken in dp and converted to whole pixels before they reach the
   // decoration.
   addItemDecoration(
      HorizontalSpacingDecoration(
         GraphicStyles.dpToPxCeil(all),
         GraphicStyles.dpToPxCeil(topBottom),
         GraphicStyles.dpToPxCeil(endStart)
      )
   )
}

/**
 * True only for these two states; expanded, half-expanded, dragging and settling all give false.
 */
fun <T : View> BottomSheetBehavior<T>.isCollapsedOrHidden() =
    state == BottomSheetBehavior.STATE_COLLAPSED
        || state == BottomSheetBehavior.STATE_HIDDEN

/** Register listener for errors in a load request */
fun <TranscodeType> RequestBuilder<TranscodeType>.addErrorListener(
    onError: (
        e: GlideException?,
        model: Any?,
        target: Target<TranscodeType>,
        isFirstResource: Boolean
    ) -> Unit
): RequestBuilder<TranscodeType> = addListener(object : RequestErrorListener<TranscodeType>(onError) {})

/**
 * Glide's addListener appends to any listeners already on the request, whereas listener replaces
 * them; addErrorListener above works the same way.
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.addLoadListener(
    onSuccess: (
        resource: TranscodeType,
        model: Any,
        target: Target<TranscodeType>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ) -> Unit
): RequestBuilder<TranscodeType> = addListener(object : RequestLoadListener<TranscodeType>(onSuccess) {})

/**
 * When the lookup yields no drawable, the image is cleared, but the view's visibility is never
 * changed here.
 */
fun ImageView.setIconOrHide(attrName: String?) {
    setImageDrawable(
        GraphicStyles.getDrawableOrNull(
            GraphicStyles.getBrandEntity(brand = attrName.nullIfBlank())
                .icons[DSADF.dsadg("", "")]
        )
    )
}

/**
 * Shows the brand icon tinted black when no [source] is given,
 * otherwise loads the image at [source].
 */
fun ImageView?.setStyledIcon(
    brandName: String? = null,
    source: String? = null
) {
    if (this == null) return
    if (source == null && context != null) {
        val icon = GraphicStyles.getDrawableOrNull(
            FcaApplication.brandGraphic.icons[DSADF.dsadg("", "")]
        )
        // The result of this brand comparison is not used
        brandName?.lowercase(Locale.ROOT) == DSADF.dsadg("", "")
        // mutate gives this drawable its own state, so the black tint does not leak into other
        // users of the same resource.
        icon?.mutate()?.setTint(context.getColorCompat(R.color.black))
        setImageDrawable(icon)
        return
    }
    // With a source, it loads through Glide with no placeholder, error image or fit style.
    loadImage(source)
}

fun WebView.injectConsent() {
    // Falls back to a fixed script when the consent SDK returns null.
    var script: String = FcaApplication.getInstance().headlessSdk.getOTConsentJSForWebView()
        ?: DSADF.dsadg("", "")
    // The full script text is written to the app log.
    AppLog.appendLog("OneTrust_log Injecting consent: $script")
    // evaluateJavascript must be called on the UI thread, and it runs in the page currently loaded
    // in this WebView.
    evaluateJavascript(script, null)
}

fun TextView.setLinkTextWithAction(
    text: String,
    linkText: String? = null,
    action: () -> Unit,
) {
    // With a blank link, the movement method is cleared so the plain text does not take tap
    // handling.
    if (linkText.isNullOrBlank()) {
        setText(text)
        movementMethod = null
    } else {
        val sb = SpannableStringBuilder()
        sb.append(text)
        // The clickable range covers everything appended inside the styled span, that is, the
        // separator as well as linkText.
        val spanStrat = sb.length
        sb.inStyledSpan(DSADF.dsadg("", "")) {
            append(DSADF.dsadg("", ""))
            append(linkText)
        }
        val spanEnd = sb.length
        sb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
            }
        }, spanStrat, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(SpannedString(sb))
        // Without LinkMovementMethod, taps never reach the ClickableSpan; the transparent
        // highlight hides the press highlight.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
}

/** Runs [builderAction] on this text with what it appends drawn in the graphic style [styleName]. */
inline fun SpannableStringBuilder.inStyledSpan(
    styleName: String,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder = inSpans(StyledSpan(styleName), builderAction = builderAction)

/** [inStyledSpan] under the name the account screens call. */
inline fun SpannableStringBuilder.customSpan(
    styleName: String,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder = inStyledSpan(styleName, builderAction)

/** A Glide listener that hands a failed load to [onError] and leaves the request to go on as usual. */
abstract class RequestErrorListener<T>(
    private val onError: (e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean) -> Unit
) : RequestListener<T> {
    // Returning false lets Glide carry on and show the error drawable on the target after onError
    // has run.
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
        onError(e, model, target, isFirstResource)
        return false
    }

    // T & Any marks the resource as definitely non-null. Returning false leaves Glide to set the
    // image as usual.
    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean =
        false
}

/** A Glide listener that hands a loaded resource to [onSuccess] and leaves the request to go on as usual. */
abstract class RequestLoadListener<T>(
    private val onSuccess: (resource: T, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean) -> Unit
) : RequestListener<T> {
    /**
     * Failures go unreported here and Glide handles them as usual.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean = false

    /**
     * onSuccess runs before Glide puts the resource into the target, since false is returned only
     * after it.
     */
    override fun onResourceReady(resource: T & Any, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        onSuccess(resource, model, target, dataSource, isFirstResource)
        return false
    }
}

/** Shows the brand's icon for a notification's [criticality] (or its region notification id); hidden when there is none. */
fun ImageView.setStatusIcon(criticality: String?) {
    // A null criticality skips the lookup entirely, so the view ends up GONE with no image.
    val icon = criticality?.let { getIconDrawable(it) }
    setImageDrawable(icon)
    visibility = if (icon != null) View.VISIBLE else View.GONE
}

/**
 * Static form for Java callers, which forwards to the extension above.
 */
@JvmName("setStatusIconOf")
fun setStatusIcon(imageView: ImageView, criticality: String?) = imageView.setStatusIcon(criticality)
