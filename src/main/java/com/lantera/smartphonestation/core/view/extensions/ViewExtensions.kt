package com.lantera.smartphonestation.core.view.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.graphics.Insets
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lantera.smartphonestation.core.base.extensions.orZero
import com.lantera.smartphonestation.core.base.extensions.safe
import com.lantera.smartphonestation.core.view.helper.LinkInterceptorHelper
import com.lantera.smartphonestation.core.view.utils.isHtml
import com.lantera.smartphonestation.core.view.utils.toHtml

import kotlin.coroutines.resume

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Sets the text with HTML content if it is valid HTML.
 * This method checks if the input text is HTML and applies custom styling to links.
 *
 * @param text The text to set, which can be plain text or HTML.
 */
public fun TextView.setTextWithHtmlCheck(text: String) {
    // SpannableString gives a mutable copy of the converted text, which applyCustomLinkStyle needs
    // to add spans.
    val formattedText = if (text.isHtml) {
        // If the text is HTML, convert it to a Spannable and apply custom styling
        SpannableString(text.toHtml()).apply { applyCustomLinkStyle(this) }
    } else {
        // If the text is not HTML, use it as is
        text
    }

    // Set the text on the TextView
    this.text = formattedText
}

/**
 * Sets a listener for link clicks in a TextView.
 * The provided callback is invoked when a link is clicked, allowing the user to handle it.
 *
 * @param callback A function that takes a String (the link URL) and returns a Boolean indicating
 *                whether the link click was handled.
 */
public inline fun TextView.setLinkClickListener(crossinline callback: (String) -> Boolean) {
    // Create a LinkInterceptorHelper to handle link clicks
    val helper = LinkInterceptorHelper(this)
    // Set the listener for link clicks
    helper.setListener(object : LinkInterceptorHelper.OnLinkClickListener {
        // A null link skips the callback.
        override fun onLinkClick(link: String?): Boolean = link?.let(callback).safe()
    })
}

/**
 * Retrieves the text change flow from an EditText.
 * The flow emits the current text first, then the new text after each change.
 *
 * @return A Flow emitting the text changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun EditText.getTextChangeFlow(): Flow<String> = callbackFlow {
    // The current text is sent before the watcher is attached, so a collector gets a value even if
    // the user never edits.
    trySend(text.toString())

    var lastText = text.toString()
    val watcher = doAfterTextChanged { editable ->
        // map callback's event to flow event, skipping unchanged text
        val newText = editable?.toString().orEmpty()
        // Only text that differs from the last text sent is emitted, so repeated
        // callbacks carrying the same text produce one value.
        if (newText != lastText) {
            lastText = newText
            trySend(newText)
        }
    }
    // awaitClose keeps the producer open until the collector cancels, then detaches the watcher so
    // the EditText no longer holds it.
    awaitClose { removeTextChangedListener(watcher) }
}

/**
 * Checks if the first item in the RecyclerView is completely visible.
 *
 * @return true if the first item in the RecyclerView is completely visible, false otherwise.
 */
public val RecyclerView.isFirstItemVisible: Boolean
    get() {
        // Check if the first item in the RecyclerView is completely visible
        val linearLayoutManager = layoutManager as LinearLayoutManager
        // The layout manager must be a LinearLayoutManager or a subclass, otherwise the cast
        // throws. An empty list yields NO_POSITION (-1), so this returns false.
        return linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

/**
 * Checks if the last item in the RecyclerView is completely visible.
 *
 * @return true if the last item in the RecyclerView is completely visible, false otherwise.
 */
public val RecyclerView.isLastItemVisible: Boolean
    get() {
        // Check if the last item in the RecyclerView is completely visible
        val linearLayoutManager = layoutManager as LinearLayoutManager
        val lastVisibleItemPosition =
            linearLayoutManager.findLastCompletelyVisibleItemPosition()
        // Get the total number of items in the adapter
        val allItems = adapter?.itemCount.orZero()
        // With 10 items and position 9 completely visible, 9 >= 9 is true. With an item count of
        // 0, -1 >= -1 is also true.
        return lastVisibleItemPosition >= allItems - 1
    }

/**
 * Retrieves the width and height of the view as a Pair.
 *
 * @return A Pair containing the width and height of the view.
 */
public suspend fun View.getPairWidthHeight(): Pair<Int, Int> =
    suspendCancellableCoroutine { cancellableContinuation ->
        val onPreDrawSwipeRefreshLayoutListener = OneShotPreDrawListener.add(this) {
            // Runs once, just before the next draw, after measure and layout, so the measured size
            // is final for that frame.
            cancellableContinuation.resume(Pair(measuredWidth, measuredHeight))
        }

        // Detaches the pre-draw listener if the caller cancels before the view draws.
        cancellableContinuation.invokeOnCancellation {
            onPreDrawSwipeRefreshLayoutListener.removeListener()
        }
    }

/**
 * Retrieves a flow of layout changes for a View.
 * The flow emits the View itself whenever a layout change occurs.
 *
 * @return A Flow emitting View changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun View.onLayoutChangedFlow(): Flow<View> = callbackFlow {
    val listener = View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        // map callback's event to flow event
        trySend(view)
    }
    // Every layout callback sends the view itself. Bounds values are not compared here.
    addOnLayoutChangeListener(listener)
    awaitClose { removeOnLayoutChangeListener(listener) }
}

/**
 * Retrieves a flow of focus changes for an EditText.
 * The flow emits true when the EditText gains focus and false when it loses focus.
 *
 * @return A Flow emitting focus changes.
 */
@OptIn(ExperimentalCoroutinesApi::class)
public fun EditText.getOnFocusChangeFlow(): Flow<Boolean> = callbackFlow {
    // This replaces any focus listener already set, and closing clears it, so only one collector
    // works at a time.
    setOnFocusChangeListener { _, isFocus ->
        trySend(isFocus)
    }
    // Closing sets the listener to null, which also removes any listener installed after this flow
    // started.
    awaitClose { setOnFocusChangeListener(null) }
}

/**
 * Underlines and bolds every URL span of the given Spannable.
 * Failures while applying the styles are ignored.
 */
private fun applyCustomLinkStyle(spannable: Spannable) {
    // Collects URL spans over the whole text.
    val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (span in urlSpans) {
        // Each span is styled inside its own runCatching, so a failure on one link doesn't stop
        // the rest from being styled.
        kotlin.runCatching {
            // Apply underline
            spannable.setSpan(
                object : UnderlineSpan() {
                    override fun updateDrawState(tp: TextPaint) {
                        tp.isUnderlineText = true
                    }
                },
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                0,
            )
            // Apply bold
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                spannable.getSpanStart(span),
                spannable.getSpanEnd(span),
                0,
            )
        }
    }
}

/**
 * Traverses the view tree of a ViewGroup and applies an action to each descendant view.
 *
 * @param action A function that takes a View as an argument and performs some action on it.
 */
public fun ViewGroup.traverseViewTree(action: (View) -> Unit) {
    // Depth-first, pre-order: each child is visited before its own descendants. The receiver
    // itself is never passed to action.
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        action(child)

        if (child is ViewGroup) {
            child.traverseViewTree(action)
        }
    }
}

/**
 * Suspends until a Runnable posted to the View's message queue has run.
 */
public suspend fun View.post() {
    suspendCancellableCoroutine { cancellableContinuation ->
        post {
            // The posted runnable is not removed on cancellation, so it may still run afterwards.
            // Resuming is skipped in that case.
            if (cancellableContinuation.isActive) {
                cancellableContinuation.resume(Unit)
            }
        }
    }
}

/**
 * Set padding position based of window insets (system bars and display cutout), added to the view's initial padding.
 *
 * @param top: Indicates if padding top position have to be overriden. False by default
 * @param bottom: Indicates if padding bottom position have to be overriden. False by default
 * @param left: Indicates if padding left position have to be overriden. False by default
 * @param right: Indicates if padding right position have to be overriden. False by default
 * @param consume: Indicates if the applied insets are removed from the insets passed on. False by default
 */
public fun View.applyWindowInsetsAsPadding(
    top: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    consume: Boolean = false,
) {
    val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

    // Initial padding for the view
    val initialPaddingTop: Int = paddingTop
    // Initial values are captured once, outside the listener, so repeated inset dispatches replace
    // the inset part instead of adding to it each time.
    val initialPaddingBottom: Int = paddingBottom
    val initialPaddingLeft: Int = paddingLeft
    val initialPaddingRight: Int = paddingRight

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, onApplyWindowInsetsListener ->
        val insets = onApplyWindowInsetsListener.getInsets(insetTypes)
        view.setPadding(
            if (left) initialPaddingLeft + insets.left else initialPaddingLeft,
            if (top) initialPaddingTop + insets.top else initialPaddingTop,
            if (right) initialPaddingRight + insets.right else initialPaddingRight,
            if (bottom) initialPaddingBottom + insets.bottom else initialPaddingBottom,
        )

        // Without consume, the insets reach descendants unchanged, so each may apply them again.
        if (!consume) {
            onApplyWindowInsetsListener
        } else {
            // The builder starts empty, so the insets passed on hold only the system bar and
            // cutout types. Sides applied here are zeroed so descendants don't add them again. For
            // example, with a top inset of 24 and top = true, children see 0 at the top.
            WindowInsetsCompat.Builder().setInsets(
                insetTypes,
                Insets.of(
                    if (left) 0 else insets.left,
                    if (top) 0 else insets.top,
                    if (right) 0 else insets.right,
                    if (bottom) 0 else insets.bottom,
                ),
            )
                .build()
        }
    }
}

/**
 * The other names the screens give [applyWindowInsetsAsPadding]'s sides: applyX, hasX, paddingX and
 * needInsetX name a side; start and end are the left and right sides; horizontal is both of
 * them and vertical both top and bottom; consumeInsetX applies the
 * side and removes the applied insets from those passed on; topMargin, bottomMargin and endMargin,
 * withLeft and withRight, applyXInsets name a side too, withNavigationBars the bottom (where the navigation
 * bar is).
 */
public fun View.applyWindowInsetsAsPadding(
    top: Boolean = false,
    bottom: Boolean = false,
    start: Boolean = false,
    end: Boolean = false,
    horizontal: Boolean = false,
    vertical: Boolean = false,
    applyTop: Boolean = false,
    applyBottom: Boolean = false,
    applyLeft: Boolean = false,
    applyRight: Boolean = false,
    hasTop: Boolean = false,
    hasBottom: Boolean = false,
    hasLeft: Boolean = false,
    hasRight: Boolean = false,
    paddingTop: Boolean = false,
    paddingBottom: Boolean = false,
    paddingLeft: Boolean = false,
    paddingRight: Boolean = false,
    needInsetTop: Boolean = false,
    needInsetBottom: Boolean = false,
    needInsetStart: Boolean = false,
    needInsetEnd: Boolean = false,
    consumeInsetTop: Boolean = false,
    consumeInsetBottom: Boolean = false,
    consumeInsetStart: Boolean = false,
    consumeInsetEnd: Boolean = false,
    topMargin: Boolean = false,
    bottomMargin: Boolean = false,
    endMargin: Boolean = false,
    withNavigationBars: Boolean = false,
    withLeft: Boolean = false,
    withRight: Boolean = false,
    applyBottomInsets: Boolean = false,
    applyLeftInsets: Boolean = false,
    applyRightInsets: Boolean = false,
) {
    applyWindowInsetsAsPadding(
        top = top || vertical || applyTop || hasTop || paddingTop || needInsetTop || consumeInsetTop || topMargin,
        bottom = bottom || vertical || applyBottom || hasBottom || paddingBottom || needInsetBottom || consumeInsetBottom ||
            bottomMargin || withNavigationBars || applyBottomInsets,
        left = start || horizontal || applyLeft || hasLeft || paddingLeft || needInsetStart || consumeInsetStart || withLeft ||
            applyLeftInsets,
        right = end || horizontal || applyRight || hasRight || paddingRight || needInsetEnd || consumeInsetEnd || endMargin ||
            withRight || applyRightInsets,
        consume = consumeInsetTop || consumeInsetBottom || consumeInsetStart || consumeInsetEnd,
    )
}

/**
 * Set margin position based of window insets (system bars and display cutout), added to the view's initial margins.
 * Does nothing if the view has no MarginLayoutParams.
 *
 * @param top: Indicates if margin top position have to be overriden. False by default
 * @param bottom: Indicates if margin bottom position have to be overriden. False by default
 * @param left: Indicates if margin left position have to be overriden. False by default
 * @param right: Indicates if margin right position have to be overriden. False by default
 * @param consume: Indicates if the applied insets are removed from the insets passed on. False by default
 */
public fun View.applyWindowInsetsAsMargins(
    top: Boolean = false,
    bottom: Boolean = false,
    left: Boolean = false,
    right: Boolean = false,
    consume: Boolean = false,
) {
    // Without MarginLayoutParams no listener is installed, so insets never change the margins.
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val insetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

    val initialMarginTop: Int = layoutParams.topMargin
    val initialMarginBottom: Int = layoutParams.bottomMargin
    // Initial margins are captured once for the same reason as the padding: so repeated dispatches
    // don't accumulate.
    val initialMarginStart: Int = layoutParams.marginStart
    val initialMarginEnd: Int = layoutParams.marginEnd

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, onApplyWindowInsetsListener ->
        val insets = onApplyWindowInsetsListener.getInsets(insetTypes)
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // For example, with an initial margin of 8 and a top inset of 24, the result is 32.
            topMargin = if (top) initialMarginTop + insets.top else initialMarginTop
            bottomMargin =
                if (bottom) initialMarginBottom + insets.bottom else initialMarginBottom
            marginStart = if (left) initialMarginStart + insets.left else initialMarginStart
            marginEnd = if (right) initialMarginEnd + insets.right else initialMarginEnd
        }.also {
            // Reassigning layoutParams requests a new layout, so the margin change takes effect.
            view.layoutParams = it
        }

        if (consume) {
            WindowInsetsCompat.Builder().setInsets(
                insetTypes,
                Insets.of(
                    if (left) 0 else insets.left,
                    if (top) 0 else insets.top,
                    if (right) 0 else insets.right,
                    if (bottom) 0 else insets.bottom,
                ),
            )
                .build()
        } else {
            onApplyWindowInsetsListener
        }
    }
}

/**
 * The other names the screens give [applyWindowInsetsAsMargins]'s sides: applyX and needInsetX
 * name a side; start and end are the left and right sides.
 */
public fun View.applyWindowInsetsAsMargins(
    top: Boolean = false,
    bottom: Boolean = false,
    start: Boolean = false,
    end: Boolean = false,
    applyTop: Boolean = false,
    applyBottom: Boolean = false,
    applyLeft: Boolean = false,
    applyRight: Boolean = false,
    needInsetTop: Boolean = false,
    needInsetBottom: Boolean = false,
    needInsetStart: Boolean = false,
    needInsetEnd: Boolean = false,
) {
    applyWindowInsetsAsMargins(
        top = top || applyTop || needInsetTop,
        bottom = bottom || applyBottom || needInsetBottom,
        left = start || applyLeft || needInsetStart,
        right = end || applyRight || needInsetEnd,
    )
}

/**
 * Wait the next layout pass to occur.
 */
public suspend fun View.waitNextLayout() = suspendCancellableCoroutine { continuation ->
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The listener removes itself on the first call, so it resumes at most once.
            view.removeOnLayoutChangeListener(this)
            // A cancellation may still race with this call. The
            // check stops a resume on a cancelled continuation.
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        }
    }
    addOnLayoutChangeListener(listener)
    continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
}
