/*
 * Callback that reports action code 23 to the fragment's listener, if present, and always returns
 * true.
 */
package app.consent.ui.accessibility

class SubmitPreferencesAction(private val fragment: PreferenceCenterFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        fragment.listener?.onActionPerformed(23)
        return true
    }
}
