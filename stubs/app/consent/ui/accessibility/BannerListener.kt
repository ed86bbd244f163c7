// Stand-in for the consent SDK's UI layer (not served by any registry): what the TV banner (BannerTvFragment) reports to the screen that hosts it.
package app.consent.ui.accessibility

interface BannerListener {
    /** A banner control was activated: 11 accept all, 12 reject all, 13 close icon, 15 vendor list, 16 close text. */
    fun onActionPerformed(action: Int)

    /** The preferences button was activated. */
    fun onToggle(show: Boolean)

    /** D-pad left on a banner control (the same codes as onActionPerformed). */
    fun onNavigate(from: Int)

    /** D-pad left on the preferences button. */
    fun onManageLeft(fromPreferences: Boolean)
}
