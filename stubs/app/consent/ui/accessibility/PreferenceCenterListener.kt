// Stand-in for the consent SDK's UI layer (not served by any registry): what the preference center reports to the screen that hosts it.
package app.consent.ui.accessibility

interface PreferenceCenterListener {
    /** A preference center control was activated: 14 manage preferences, 21 reject all, 22 accept all, 23 submit. */
    fun onActionPerformed(action: Int)
}
