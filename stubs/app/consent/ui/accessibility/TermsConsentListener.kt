// Stand-in for the consent SDK's UI layer (not served by any registry): what the terms screen reports to the screen that hosts it.
package app.consent.ui.accessibility

interface TermsConsentListener {
    fun onTermsAccepted(accepted: Boolean)

    fun onTermsLinkOpened()

    fun onTermsDismissed()
}
