package app.core.shared.main.util2

import com.google.android.material.textfield.TextInputLayout

/** Runs [action] on this layout each time its text field takes ([activated] true) or leaves the focus. */
fun TextInputLayout.doOnActivated(action: TextInputLayout.(activated: Boolean) -> Unit) {
    (editText ?: this).setOnFocusChangeListener { _, hasFocus -> action(hasFocus) }
}
