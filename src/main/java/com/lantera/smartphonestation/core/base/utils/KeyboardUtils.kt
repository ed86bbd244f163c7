package com.lantera.smartphonestation.core.base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Hides the soft keyboard when the user touches outside the text fields.
 */
object KeyboardUtils {

    /**
     * Sets a touch listener on [view] and each of its descendants that is not a text field, which
     * hides the keyboard of [activity]. Touches are not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupKeyboardDismissOnTap(view: View, activity: Activity) {
        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                hideKeyboard(activity)
                false
            }
        }
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                setupKeyboardDismissOnTap(view.getChildAt(index), activity)
            }
        }
    }

    fun hideKeyboard(activity: Activity) {
        val focused = activity.currentFocus ?: return
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
