/*
 * View helpers of the SDK: visibility, padding, hit areas, values read from theme attributes,
 * screen orientation and recycler views.
 */
package com.lantera.smartphonestation.core.base.extensions.view

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.math.max
import kotlinx.coroutines.suspendCancellableCoroutine

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Gone when [condition] holds, visible otherwise. */
inline fun View.goneIf(condition: () -> Boolean) {
    visibility = if (condition()) View.GONE else View.VISIBLE
}

/** Visible when [condition] holds, gone otherwise. */
inline fun View.visibleIf(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}

/** Invisible (keeping its space) when [condition] holds, visible otherwise. */
inline fun View.invisibleIf(condition: () -> Boolean) {
    visibility = if (condition()) View.INVISIBLE else View.VISIBLE
}

fun View.setPaddingLeft(value: Int) = updatePadding(left = value)

fun View.setPaddingRight(value: Int) = updatePadding(right = value)

fun View.setPaddingTop(value: Int) = updatePadding(top = value)

fun View.setPaddingBottom(value: Int) = updatePadding(bottom = value)

/**
 * Widens the touch area of this view by the given pixels on each side, through its parent's
 * touch delegate.
 */
fun View.increaseHitArea(left: Int, top: Int = left, right: Int = left, bottom: Int = top) {
    val parentView = parent as? View ?: return
    parentView.post {
        val area = Rect()
        getHitRect(area)
        area.left -= left
        area.top -= top
        area.right += right
        area.bottom += bottom
        parentView.touchDelegate = TouchDelegate(area, this)
    }
}

/** Widens the touch area of this view to the 48dp minimum of accessible targets. */
fun View.adjustMinimumHitArea() {
    post {
        val minimum = (MINIMUM_HIT_AREA_DP * resources.displayMetrics.density).toInt()
        val horizontal = max(0, (minimum - width) / 2)
        val vertical = max(0, (minimum - height) / 2)
        increaseHitArea(horizontal, vertical, horizontal, vertical)
    }
}

private const val MINIMUM_HIT_AREA_DP = 48

fun View.isRtl(): Boolean = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

/** Whether the context's configuration lays text out from right to left. */
val Context.isRtl: Boolean
    @JvmName("isContextRtl") get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** [isLandscape] read as a property of the activity. */
val android.app.Activity.isLandscape: Boolean
    @JvmName("isActivityLandscape") get() = isLandscape()

fun Context.isPortrait(): Boolean = !isLandscape()

@JvmName("isPortraitContext")
fun isPortrait(context: Context): Boolean = context.isPortrait()

/** Height of the screen divided by its width. */
fun Context.getScreenRatio(): Float = resources.displayMetrics.let { it.heightPixels.toFloat() / it.widthPixels }

fun Context.getLocale(): Locale = resources.configuration.locales[0]

/** [getLocale] as a property. */
@get:JvmName("localeOfContext")
val Context.locale: Locale
    get() = getLocale()

private fun Context.resolveAttribute(@AttrRes attr: Int): TypedValue? =
    TypedValue().takeIf { theme.resolveAttribute(attr, it, true) }

fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = resolveAttribute(attr) ?: throw Resources.NotFoundException("attribute $attr")
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/** The colour the theme attribute [attrOrResId] gives, or the colour resource of that id. */
fun Context.getColorFromAttrOrResId(attrOrResId: Int): Int =
    runCatching { getColorFromAttr(attrOrResId) }.getOrElse { ContextCompat.getColor(this, attrOrResId) }

fun Context.getFloatFromAttr(@AttrRes attr: Int): Float {
    val value = resolveAttribute(attr) ?: throw Resources.NotFoundException("attribute $attr")
    return if (value.type == TypedValue.TYPE_DIMENSION) value.getDimension(resources.displayMetrics) else value.float
}

fun Context.getDimenPixelSizeFromAttr(@AttrRes attr: Int): Int {
    val value = resolveAttribute(attr) ?: throw Resources.NotFoundException("attribute $attr")
    return TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
}

/** The resource the attribute [attr] points to in [theme]. */
fun Context.getResourceIdFromThemeAttr(theme: Resources.Theme, @AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.resourceId
}

/** The resource the theme attribute [attr] points to in the style [theme]. */
fun Context.getResourceIdFromThemeAttr(@StyleRes theme: Int, @AttrRes attr: Int): Int =
    getResourceIdFromThemeAttr(resources.newTheme().apply { applyStyle(theme, true) }, attr)

/** The drawable the theme attribute [attrOrResId] points to, or the drawable of that id. */
fun Context.getDrawableFromAttrOrResId(attrOrResId: Int): Drawable? {
    val resourceId = resolveAttribute(attrOrResId)?.resourceId?.takeIf { it != 0 } ?: attrOrResId
    return runCatching { ContextCompat.getDrawable(this, resourceId) }.getOrNull()
}

fun ImageView.setImageFromAttrOrResId(attrOrResId: Int) {
    setImageDrawable(context.getDrawableFromAttrOrResId(attrOrResId))
}

/** Turns a manifest component (receiver, service...) off. */
fun Context.disableComponent(componentName: ComponentName) {
    packageManager.setComponentEnabledSetting(
        componentName,
        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        PackageManager.DONT_KILL_APP,
    )
}

/** Puts a divider drawable between the items, inset by the paddings. */
fun RecyclerView.setDivider(@DrawableRes drawable: Int, paddingStart: Int = 0, paddingEnd: Int = 0) {
    val orientation = (layoutManager as? LinearLayoutManager)?.orientation ?: RecyclerView.VERTICAL
    val divider = ContextCompat.getDrawable(context, drawable) ?: return
    addItemDecoration(DividerItemDecoration(context, orientation).apply {
        setDrawable(android.graphics.drawable.InsetDrawable(divider, paddingStart, 0, paddingEnd, 0))
    })
}

fun RecyclerView.isPositionCompletelyVisible(position: Int): Boolean {
    val manager = layoutManager as? LinearLayoutManager ?: return false
    return position in manager.findFirstCompletelyVisibleItemPosition()..manager.findLastCompletelyVisibleItemPosition()
}

/** Scrolls so that the item at [position] stands in the middle of the list. */
fun RecyclerView.scrollToCenter(position: Int) {
    val manager = layoutManager as? LinearLayoutManager ?: return scrollToPosition(position)
    val isVertical = manager.orientation == RecyclerView.VERTICAL
    val listSize = if (isVertical) height else width
    val itemView = manager.findViewByPosition(position)
    val itemSize = itemView?.let { if (isVertical) it.height else it.width } ?: 0
    manager.scrollToPositionWithOffset(position, (listSize - itemSize) / 2)
}

/** Submits the list and resumes once the adapter has applied it. */
suspend fun <T> ListAdapter<T, *>.awaitSubmitList(list: List<T>?) = suspendCancellableCoroutine { continuation ->
    submitList(list) {
        if (continuation.isActive) continuation.resume(Unit)
    }
}
