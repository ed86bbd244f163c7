/*
 * Callback that reports action code 21 to the fragment's listener, if one is set, and returns
 * true.
 */
package app.consent.ui.accessibility

class RejectAllAction(private val fragment: PreferenceCenterFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        fragment.listener?.onActionPerformed(21)
        return true
    }
}
