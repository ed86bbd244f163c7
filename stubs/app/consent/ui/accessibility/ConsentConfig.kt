// Stand-in for the consent SDK's UI layer (not served by any registry): the consent screen's account settings.
package app.consent.ui.accessibility

class ConsentConfig(val accountPid: String?)
