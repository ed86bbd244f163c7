/*
 * Callback that reports action code 14 to the fragment's listener, if present, and returns true.
 */
package app.consent.ui.accessibility

class ManagePreferencesAction(private val fragment: PreferenceCenterFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        fragment.listener?.onActionPerformed(14)
        return true
    }
}
