// Stand-in for the consent SDK's UI layer (not served by any registry): draws the banner's buttons in the banner data's colours.
package app.consent.core.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import app.consent.core.model.ButtonProperty
import app.consent.ui.tv.ColorUtils
import app.consent.util.AccessibilityHelper

object ButtonStyler {
    private const val CORNER_RADIUS = 8f
    private val DIRECTIONS = setOf(
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN
    )

    /** Text, visibility and unfocused colours of [button] from [property]. */
    fun styleButton(property: ButtonProperty, button: Button) {
        button.text = property.text()
        button.visibility = property.visibility()
        paint(button, property.backgroundColor, property.textColor)
    }

    /** [button] as a link: underlined text in [textColor] on the banner's [backgroundColor]. */
    fun styleLinkButton(button: Button, textColor: String?, backgroundColor: String?) {
        button.paintFlags = button.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        paint(button, backgroundColor, textColor)
    }

    /** Focused: the property's focus colours (its plain ones where a focus colour is missing); else its plain colours. */
    fun applyFocusStyle(hasFocus: Boolean, button: Button, property: ButtonProperty?) {
        if (property == null) return
        if (hasFocus) {
            paint(button, property.focusBackgroundColor ?: property.backgroundColor, property.focusTextColor ?: property.textColor)
        } else {
            paint(button, property.backgroundColor, property.textColor)
        }
    }

    /** The link-styled close text: focused, its colours are swapped (or the property's focus colours when set). */
    fun applyCloseFocusStyle(hasFocus: Boolean, button: Button, property: ButtonProperty, textColor: String?, backgroundColor: String?) {
        if (hasFocus) {
            paint(button, property.focusBackgroundColor ?: textColor, property.focusTextColor ?: backgroundColor)
        } else {
            styleLinkButton(button, textColor, backgroundColor)
        }
    }

    /** The close icon: focused, on the accept button's focus colours; else tinted [iconColor] on no background. */
    fun styleCloseButton(hasFocus: Boolean, property: ButtonProperty, closeButton: ImageButton, iconColor: String?) {
        if (hasFocus) {
            closeButton.background = rounded(ColorUtils.parseColorOrDefault(Color.DKGRAY, property.focusBackgroundColor))
            closeButton.imageTintList = ColorStateList.valueOf(ColorUtils.parseColorOrDefault(Color.WHITE, property.focusTextColor))
        } else {
            closeButton.background = null
            closeButton.imageTintList = ColorStateList.valueOf(ColorUtils.parseColorOrDefault(Color.GRAY, iconColor))
        }
    }

    /** The D-pad direction [keyCode] names when its key goes down, else 0. */
    fun getKeyDirection(keyCode: Int, event: KeyEvent): Int =
        if (event.action == KeyEvent.ACTION_DOWN && keyCode in DIRECTIONS) keyCode else 0

    /** With a screen reader on, every visible button under [root] is read out, by its text when it has no description. */
    fun setupAccessibility(root: View, context: Context?) {
        if (context == null || !AccessibilityHelper.isAccessibilityEnabled(context)) return
        forEachButton(root) { button ->
            if (button.visibility == View.VISIBLE) {
                button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                if (button.contentDescription.isNullOrEmpty()) button.contentDescription = button.text
            }
        }
    }

    private fun forEachButton(view: View, action: (Button) -> Unit) {
        if (view is Button) action(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) forEachButton(view.getChildAt(i), action)
        }
    }

    private fun paint(button: Button, backgroundColor: String?, textColor: String?) {
        button.background = rounded(ColorUtils.parseColorOrDefault(Color.TRANSPARENT, backgroundColor))
        button.setTextColor(ColorUtils.parseColorOrDefault(Color.BLACK, textColor))
    }

    private fun rounded(color: Int) = GradientDrawable().apply {
        cornerRadius = CORNER_RADIUS
        setColor(color)
    }
}
