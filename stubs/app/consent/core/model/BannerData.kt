// Stand-in for the consent SDK's UI layer (not served by any registry): the banner's data as the SDK stores it (a JSON object), read field by field.
package app.consent.core.model

import org.json.JSONObject

class BannerData(
    /** "bottom" puts the buttons in a row under the text; anything else in a column on the right. */
    val buttonLayout: String? = null,
    val title: TextProperty? = null,
    val description: TextProperty? = null,
    val iabTitle: TextProperty? = null,
    val iabDescription: TextProperty? = null,
    /** Where dpdText goes: "AfterTitle", "AfterDPD", or after the description. */
    val descPlacement: String? = null,
    val dpdText: TextProperty? = null,
    val backgroundColor: String = DEFAULT_BACKGROUND,
    val acceptAll: ButtonProperty = ButtonProperty(),
    val rejectAll: ButtonProperty = ButtonProperty(),
    val showPreferences: ButtonProperty = ButtonProperty(),
    val vendorLink: ButtonProperty? = null,
    val closeButton: CloseButtonProperty = CloseButtonProperty(),
    private val logo: LogoProperty = LogoProperty(),
    private val policyLink: PolicyLinkProperty = PolicyLinkProperty(),
    private val qrCodeBackground: String? = null,
    private val qrCodeLabel: String? = null,
    private val a11yLabel: String? = null
) {
    fun closeButtonProperty(): CloseButtonProperty = closeButton

    fun descriptionTextProperty(): TextProperty = description ?: TextProperty()

    fun logoProperty(): LogoProperty = logo

    fun policyLinkProperty(): PolicyLinkProperty = policyLink

    fun qrCodeBackgroundColor(): String? = qrCodeBackground ?: backgroundColor

    /** The QR code's spoken label; "<X>" in it stands for the policy link's text. */
    fun qrCodeAriaLabel(): String = qrCodeLabel ?: "<X>"

    fun accessibilityLabel(): String? = a11yLabel

    companion object {
        const val DEFAULT_BACKGROUND = "#FFFFFF"

        fun fromJson(json: JSONObject, includeIab: Boolean): BannerData = BannerData(
            json.optStringOrNull("buttonLayout"),
            TextProperty.fromJson(json.optJSONObject("title")),
            TextProperty.fromJson(json.optJSONObject("description")),
            if (includeIab) TextProperty.fromJson(json.optJSONObject("iabTitle")) else null,
            if (includeIab) TextProperty.fromJson(json.optJSONObject("iabDescription")) else null,
            json.optStringOrNull("descriptionPlacement"),
            TextProperty.fromJson(json.optJSONObject("dpdText")),
            json.optStringOrNull("backgroundColor") ?: DEFAULT_BACKGROUND,
            ButtonProperty.fromJson(json.optJSONObject("acceptAll")) ?: ButtonProperty(),
            ButtonProperty.fromJson(json.optJSONObject("rejectAll")) ?: ButtonProperty(),
            ButtonProperty.fromJson(json.optJSONObject("showPreferences")) ?: ButtonProperty(),
            ButtonProperty.fromJson(json.optJSONObject("vendorLink")),
            CloseButtonProperty.fromJson(json.optJSONObject("closeButton")),
            LogoProperty.fromJson(json.optJSONObject("logo")),
            PolicyLinkProperty.fromJson(json.optJSONObject("policyLink")),
            json.optStringOrNull("qrCodeBackgroundColor"),
            json.optStringOrNull("qrCodeAriaLabel"),
            json.optStringOrNull("accessibilityLabel")
        )
    }
}

class LogoProperty(private val show: Boolean = false, private val url: String? = null) {
    fun showLogo(): Boolean = show

    fun logoUrl(): String? = url

    companion object {
        fun fromJson(json: JSONObject?): LogoProperty =
            if (json == null) LogoProperty() else LogoProperty(json.optBoolean("show", false), json.optStringOrNull("url"))
    }
}

class PolicyLinkProperty(
    private val url: String? = null,
    private val qrCode: String? = null,
    private val linkText: TextProperty = TextProperty()
) {
    fun url(): String? = url

    /** How the policy link is offered as a QR code ("false" or empty: not at all). */
    fun qrCodeSetting(): String? = qrCode

    fun linkTextProperty(): TextProperty = linkText

    companion object {
        fun fromJson(json: JSONObject?): PolicyLinkProperty {
            if (json == null) return PolicyLinkProperty()
            return PolicyLinkProperty(
                json.optStringOrNull("url"),
                json.optStringOrNull("qrCodeSetting"),
                TextProperty.fromJson(json.optJSONObject("linkText")) ?: TextProperty()
            )
        }
    }
}
