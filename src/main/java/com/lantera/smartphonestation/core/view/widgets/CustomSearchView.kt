/*
 * A one-line edit field whose keyboard offers a search action, and which exposes its text as a
 * cold flow. Each collection adds its own watcher, sends the current text first and then each
 * edit, and repeated equal values are dropped.
 */
package com.lantera.smartphonestation.core.view.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The search field of the SDK's list screens (one line, search key on the keyboard).
 */
class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    /** The text typed: the current one on collection, then each change. */
    val textChangeFlow: Flow<String>
        get() = callbackFlow {
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // trySend does not suspend inside the callback, and a null Editable is sent as
                    // an empty string.
                    trySend(s?.toString().orEmpty())
                }
            }
            // Sent before the watcher is added, so a collector gets the present text even if
            // nothing is typed.
            trySend(text?.toString().orEmpty())
            addTextChangedListener(watcher)
            // Holds the flow open until the collector cancels, then removes this collection's
            // watcher from the view.
            awaitClose { removeTextChangedListener(watcher) }
        }.distinctUntilChanged()
}
