/*
 * Callback that reports action code 22 to the fragment's listener, if one is set, and always
 * returns true.
 */
package app.consent.ui.accessibility

class AcceptAllAction(private val fragment: PreferenceCenterFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        fragment.listener?.onActionPerformed(22)
        return true
    }
}
