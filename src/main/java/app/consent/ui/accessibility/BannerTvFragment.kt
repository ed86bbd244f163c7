/*
 * Shows a consent banner for TV screens as a fragment, filling its title, descriptions, buttons,
 * close controls, logo and optional QR code from BannerData, and steering D-pad focus and TalkBack
 * traversal between them. onCreateView binds the views into lateinit fields, builds the ordered
 * focusableViews list and calls applyBannerConfig. applyBannerConfig styles everything, picks the
 * initial focused control and posts configureFocusNavigation so it runs after layout and can
 * measure content height. onViewCreated then fixes the down target of the last visible detail item
 * and records the first visible one, before that posted measurement runs. Three redirector views
 * receive focus at the edges of the detail and button areas and forward it, while onFocusChange
 * records the last focused button in lastFocusedButton so focus can return to it.
 */
package app.consent.ui.accessibility

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import com.onetrust.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.onetrust.otpublishers.headless.Public.DataModel.OTProxyType
import com.onetrust.otpublishers.headless.qrcode.OTQRCodeUtils

import app.consent.CommonUtils
import app.consent.accessibility.AccessibilityHelper
import app.consent.core.image.ImageLoader
import app.consent.core.model.BannerData
import app.consent.core.model.ButtonProperty
import app.consent.core.model.CloseButtonProperty
import app.consent.core.model.TextProperty
import app.consent.core.prefs.PreferenceUtils
import app.consent.core.style.AccessibilityUtils
import app.consent.core.style.ButtonStyler
import app.consent.core.style.TextStyler
import app.consent.ui.ConfigBuilder
import app.consent.ui.tv.ColorUtils
import app.consent.ui.tv.banner.TvBannerUtils
import app.consent.util.PolicyUtils
import app.consent.util.StringUtils
import app.consent.util.context.ContextUtils
import app.consent.util.environment.ConnectivityUtils
import app.consent.util.environment.LogoSourceUtils

import java.net.MalformedURLException
import java.net.URL

/**
 * Acts as its own key and focus listener for the buttons, close controls, QR views, scroll view
 * and close layout, so onKey and onFocusChange branch on the view id. Every lateinit view field is
 * assigned in onCreateView, and calling other methods before that throws
 * UninitializedPropertyAccessException. The exception is firstFocusedDetailViewItem, which is set
 * later and only by checkFirstVisibleItem or by a focus listener from makeViewsFocusable.
 */
@Suppress("NestedBlockDepth")
class BannerTvFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {
    private lateinit var tvBannerTitle: TextView
    /**
     * Target view that a focus move out of the button area lands on; its focus listener hands
     * focus on to the banner details or, in bottom layout, to focusDetailsOrButtons.
     */
    private lateinit var movingFocusFromButtonView: View
    /**
     * TextView that focusFirstDetailItem focuses; set to the first visible detail text by
     * checkFirstVisibleItem and afterwards overwritten with whichever detail text last gained
     * focus.
     */
    private lateinit var firstFocusedDetailViewItem: TextView
    private lateinit var progressBar: LinearLayout
    private var activity: FragmentActivity? = null
    /**
     * Receives left D-pad presses from onKey; while it is null those presses are ignored.
     */
    var listener: BannerListener? = null
    /**
     * Button to focus initially, read from the OT_TV_FOCUSED_BTN argument; BUTTON_NONE means the
     * default rules in focusDefaultButton apply.
     */
    private var focusedButtonIndex = 0
    /**
     * Written by focusDefaultButton and recomputed at the end of configureFocusNavigation from the
     * close button settings; when it is false and there is also nothing to scroll and no link, the
     * scroll view is made unfocusable.
     */
    private var focusOnBannerContent = false
    var oTConfiguration: OTConfiguration? = null
    /**
     * True when BannerData asks for buttons along the bottom; it is set in applyBannerConfig
     * before any of the focus and traversal rules that branch on it run.
     */
    private var isBottomButtonLayout = false
    /**
     * Holds one of the BUTTON_ constants for the button that last gained focus. It is not reset on
     * focus loss, so the redirectors can send focus back there through focusButtonByIndex, and
     * BUTTON_NONE falls back to focusDefaultButton.
     */
    private var lastFocusedButton = 0
    private var accessibilityHelper: AccessibilityHelper? = null
    /**
     * Set when Manage Preferences is focused through focusSelectedButton; the next move into the
     * details consumes it and focuses the scroll view itself instead of a detail text.
     */
    private var focusPendingFromClose = false
    private lateinit var tvBannerDesc: TextView
    private lateinit var btnAcceptTV: Button
    private lateinit var btnRejectTV: Button
    private lateinit var btnManagePrefTV: Button
    private lateinit var bannerBGLayout: RelativeLayout
    private lateinit var buttonLayoutBottom: LinearLayout
    private lateinit var buttonLayoutBottomDivider: View
    private lateinit var linearLayoutButtonRight: LinearLayout
    private lateinit var closeLayout: LinearLayout
    private lateinit var iabTitle: TextView
    private lateinit var iabDesc: TextView
    private lateinit var bannerClose: ImageButton
    private lateinit var bannerLogo: ImageView
    private lateinit var bannerDescriptionTextAfterTitle: TextView
    private lateinit var bannerDescriptionTextAfterDesc: TextView
    private lateinit var bannerDescriptionTextAfterDPD: TextView
    private lateinit var closeIconText: TextView
    private lateinit var btnVendorListLinkTV: Button
    private lateinit var btnCloseText: Button
    private lateinit var qrCode: ImageView
    private lateinit var qrCodeLyt: LinearLayout
    private lateinit var qrCodeText: TextView
    private lateinit var nestedScrollView: NestedScrollView
    /**
     * Target view below the last detail item in bottom layout; when it gains focus, focus is sent
     * back to lastFocusedButton.
     */
    private lateinit var downButtonRedirectorView: View
    /**
     * Traversal-after anchor for detail items; when it gains focus, focus is forwarded to the QR
     * block, the close controls or the last focused button.
     */
    private lateinit var rightFocusRedirectorView: View
    /**
     * Starts true, so the focus rules treat content as scrollable until configureFocusNavigation
     * measures it after layout.
     */
    private var isContentScrollable = true
    /**
     * Detail views in top-to-bottom order, starting with the scroll view; checkFirstVisibleItem
     * scans it forward and lockFocusToLastVisibleItem scans it backward, so the order matters.
     */
    private val focusableViews = ArrayList<View>()
    /**
     * Replaced in onCreateView by the ConfigBuilder result; readers use safe calls so a null value
     * falls back instead of failing.
     */
    private var bannerData: BannerData? = BannerData()

    companion object {
        private const val TAG = "OTBannerTVFragment"
        // Padding in pixels, the unit View.setPadding takes, applied on every side of btnCloseText
        // after each styling pass in applyBannerConfig and onFocusChange.
        private const val CLOSE_PADDING = 5
        // Values 0 to 4 are stored in lastFocusedButton and read by focusButtonByIndex;
        // BUTTON_NONE also marks that no focused-button argument was given.
        const val BUTTON_NONE = 0
        private const val BUTTON_ACCEPT_ALL = 1
        private const val BUTTON_REJECT_ALL = 2
        private const val BUTTON_PREFERENCES = 3
        // Argument key a caller sets to choose the initially focused button; focusSelectedButton
        // reads 1 as Manage Preferences and 2 as the vendor list.
        const val OT_TV_FOCUSED_BTN: String = "OT_TV_FOCUSED_BTN"
        const val BUTTON_VENDOR_LIST = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance runs onCreate once, so onCreateView refreshes this reference.
        this.retainInstance = true
        activity = getActivity()
    }

    /**
     * Inflates the layout, loads BannerData, binds every view and fills focusableViews, then lets
     * applyBannerConfig style the banner before the accessibility traversal order is fixed. The
     * traversal loops run after applyBannerConfig because they read isBottomButtonLayout,
     * isCloseButtonVisible and isQrCodeVisible, which all depend on visibility set there.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws if the fragment is not attached when onCreateView runs.
        activity = getActivity()
        val act = activity!!
        val layoutId = CommonUtils.Layout.tv_banner_fragment
        // cloneInContext gives a separate inflater that resolves attributes against the custom
        // style, so only this inflation is themed.
        val v = if (StringUtils.hasCustomTheme(act)) {
            inflater.cloneInContext(ContextThemeWrapper(act, CommonUtils.Styles.customTheme))
                .inflate(layoutId, container, false)
        } else {
            inflater.inflate(layoutId, container, false)
        }
        bannerData = ConfigBuilder(22, activity!!).getBannerData(false)
        nestedScrollView = v.findViewById(CommonUtils.ViewIds.scrollView)
        // A retained fragment keeps this list across view recreation, so it is cleared before
        // refilling; otherwise it would still hold views from the previous layout.
        focusableViews.clear()
        focusableViews.add(nestedScrollView)
        bannerDescriptionTextAfterTitle =
            v.findViewById(CommonUtils.ViewIds.bannerDescriptionTextAfterTitle)
        focusableViews.add(bannerDescriptionTextAfterTitle)
        tvBannerDesc = v.findViewById(CommonUtils.ViewIds.tvBannerDesc)
        focusableViews.add(tvBannerDesc)
        bannerDescriptionTextAfterDesc =
            v.findViewById(CommonUtils.ViewIds.bannerDescriptionTextAfterDesc)
        focusableViews.add(bannerDescriptionTextAfterDesc)
        iabTitle = v.findViewById(CommonUtils.ViewIds.IABBannerTitle)
        focusableViews.add(iabTitle)
        iabDesc = v.findViewById(CommonUtils.ViewIds.IABBannerDesc)
        focusableViews.add(iabDesc)
        bannerDescriptionTextAfterDPD =
            v.findViewById(CommonUtils.ViewIds.bannerDescriptionTextAfterDPD)
        focusableViews.add(bannerDescriptionTextAfterDPD)
        btnAcceptTV = v.findViewById(CommonUtils.ViewIds.btnAcceptTV)
        btnRejectTV = v.findViewById(CommonUtils.ViewIds.btnRejectTV)
        btnManagePrefTV = v.findViewById(CommonUtils.ViewIds.btnManagePrefTV)
        tvBannerTitle = v.findViewById(CommonUtils.ViewIds.tvBannerTitle)
        bannerBGLayout = v.findViewById(CommonUtils.ViewIds.layoutBanner)
        bannerClose = v.findViewById(CommonUtils.ViewIds.bannerClose)
        bannerLogo = v.findViewById(CommonUtils.ViewIds.banner_logo)
        btnVendorListLinkTV = v.findViewById(CommonUtils.ViewIds.btnVendorListLinkTV)
        btnCloseText = v.findViewById(CommonUtils.ViewIds.btnCloseText)
        buttonLayoutBottom = v.findViewById(CommonUtils.ViewIds.buttonLayoutBottom)
        buttonLayoutBottomDivider = v.findViewById(CommonUtils.ViewIds.middle_line)
        linearLayoutButtonRight = v.findViewById(CommonUtils.ViewIds.layout_button_right)
        qrCodeLyt = v.findViewById(CommonUtils.ViewIds.qr_code_lyt)
        qrCode = v.findViewById(CommonUtils.ViewIds.ot_banner_qr_code)
        qrCodeText = v.findViewById(CommonUtils.ViewIds.ot_banner_qr_code_text)
        closeLayout = v.findViewById(CommonUtils.ViewIds.layout_close)
        closeIconText = v.findViewById(CommonUtils.ViewIds.tvBannerTitleCloseIcon)
        downButtonRedirectorView = v.findViewById(CommonUtils.ViewIds.downButtonRedirectorView)
        rightFocusRedirectorView = v.findViewById(CommonUtils.ViewIds.rightFocusRedirectorView)
        movingFocusFromButtonView = v.findViewById(CommonUtils.ViewIds.movingFocusFromButtonView)
        progressBar = v.findViewById(CommonUtils.ViewIds.progress_bar)
        AccessibilityUtils.setTraversalAfter(bannerClose, CommonUtils.ViewIds.bannerClose)
        // Listeners are attached before applyBannerConfig, so any focus change caused by the focus
        // requests made there reaches onFocusChange.
        setupKeyAndFocusListeners()
        // The containsKey check leaves focusedButtonIndex at BUTTON_NONE when the caller passed no
        // arguments or no such key.
        if (arguments != null && requireArguments().containsKey(OT_TV_FOCUSED_BTN)) {
            focusedButtonIndex = requireArguments().getInt(OT_TV_FOCUSED_BTN)
        }
        accessibilityHelper = AccessibilityHelper()
        applyBannerConfig()
        AccessibilityUtils.setTraversalBefore(tvBannerTitle, tvBannerTitle.id)

        // With no close control visible, the title is also given itself as its traversal-after
        // target.
        if (!isCloseButtonVisible) AccessibilityUtils.setTraversalAfter(tvBannerTitle, tvBannerTitle.id)

        // With buttons on the right, each detail item is traversed before
        // rightFocusRedirectorView. The same holds with bottom buttons and a visible close
        // control. With bottom buttons and no close control, the redirector is used only when an
        // accessibility manager exists and the QR code is visible; otherwise each item points at
        // itself. For example, bottom layout, no close control and a hidden QR block point every
        // item at its own id.
        for (item in focusableViews) {
            if (!isBottomButtonLayout) {
                AccessibilityUtils.setTraversalAfter(item, CommonUtils.ViewIds.rightFocusRedirectorView)
            } else if (!this.isCloseButtonVisible) {
                if (accessibilityHelper != null) {
                    val accessibilityManager = accessibilityHelper?.getAccessibilityManager(activity!!)
                    if (accessibilityManager == null || !this.isQrCodeVisible) {
                        AccessibilityUtils.setTraversalAfter(item, item.id)
                    } else {
                        AccessibilityUtils.setTraversalAfter(
                            item,
                            CommonUtils.ViewIds.rightFocusRedirectorView
                        )
                    }
                } else {
                    AccessibilityUtils.setTraversalAfter(item, item.id)
                }
            } else {
                AccessibilityUtils.setTraversalAfter(
                    item,
                    CommonUtils.ViewIds.rightFocusRedirectorView
                )
            }
        }

        // Each detail item is then given itself as its traversal-before target.
        for (item in focusableViews) {
            AccessibilityUtils.setTraversalBefore(item, item.id)
        }
        v.accessibilityDelegate = BannerAccessibilityDelegate()
        return v
    }

    /**
     * Focuses the first detail item and announces it.
     */
    private fun focusFirstDetailItem() {
        firstFocusedDetailViewItem.requestFocus()
        // The explicit TYPE_VIEW_FOCUSED event tells accessibility services about the move, since
        // focus changed programmatically.
        firstFocusedDetailViewItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Applies BannerData to the views in a fixed order: button placement, texts, the optional
     * extra description, then logo and colors. After that come button styles, close controls, the
     * QR code and initial focus, and last the accessibility headings and delegates. All views must
     * already be bound; configureFocusNavigation is only posted here and runs later.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyBannerConfig() {
        val btnLayout: LinearLayout?
        if (bannerData?.buttonLayout.equals("bottom", ignoreCase = true)) {
            isBottomButtonLayout = true
            buttonLayoutBottom.visibility = View.VISIBLE
            buttonLayoutBottomDivider.visibility = View.VISIBLE
            linearLayoutButtonRight.visibility = View.GONE
            btnLayout = buttonLayoutBottom
        } else {
            isBottomButtonLayout = false
            buttonLayoutBottom.visibility = View.GONE
            buttonLayoutBottomDivider.visibility = View.GONE
            linearLayoutButtonRight.visibility = View.VISIBLE
            btnLayout = linearLayoutButtonRight
        }

        // Dynamic layout and order of buttons
        linearLayoutButtonRight.removeView(btnAcceptTV)
        // All four buttons are detached from the right-hand column in both layouts, so none still
        // has a parent when layoutButtons runs. Android throws when a view that already has a
        // parent is added to another one.
        linearLayoutButtonRight.removeView(btnRejectTV)
        linearLayoutButtonRight.removeView(btnManagePrefTV)
        linearLayoutButtonRight.removeView(btnVendorListLinkTV)

        if (btnLayout != null) {
            // Map buttons to their local views and orders
            val buttonItems = listOf(
                btnAcceptTV to (bannerData?.acceptAll?.order ?: 0),
                btnRejectTV to (bannerData?.rejectAll?.order ?: 0),
                btnManagePrefTV to (bannerData?.showPreferences?.order ?: 0),
                btnVendorListLinkTV to (bannerData?.vendorLink?.order ?: 0)
            )

            // Missing button data gives an order of 0, so such a button shares the lowest order
            // value with any button configured as 0.
            TvBannerUtils.layoutButtons(btnLayout, buttonItems, isBottomButtonLayout, btnCloseText)
        }

        // applyTextToView hides each view whose property has empty text, so a banner without IAB
        // text shows neither the IAB title nor the IAB description.
        applyTextToView(tvBannerTitle, bannerData?.title)
        applyTextToView(tvBannerDesc, bannerData?.description)
        applyTextToView(iabTitle, bannerData?.iabTitle)
        applyTextToView(iabDesc, bannerData?.iabDescription)
        val bannerDescriptionPlacement = bannerData?.descPlacement

        // The extra text is shown only when it is non-empty and show equals true in any case. The
        // placement picks one of three text views, and any value other than AfterTitle or
        // AfterDPD, including null, uses the view after the description. The when match is
        // case-sensitive, so afterTitle falls to that default.
        bannerData?.dpdText?.let { dpdText ->
            if (!StringUtils.isEmpty(dpdText.text) && true.toString().equals(dpdText.show, ignoreCase = true)) {
                val txtViewToUse: TextView = when (bannerDescriptionPlacement) {
                    "AfterTitle" -> bannerDescriptionTextAfterTitle
                    "AfterDPD" -> bannerDescriptionTextAfterDPD
                    else -> bannerDescriptionTextAfterDesc
                }
                txtViewToUse.visibility = View.VISIBLE
                txtViewToUse.setTextColor(Color.parseColor(dpdText.color))

                activity?.let {
                    TextStyler.applyTextStyle(it, txtViewToUse, dpdText.text)
                    txtViewToUse.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
            }
        }

        bannerData?.let { data ->
            applyLogo(data)
            val bgColor = data.backgroundColor
            bannerBGLayout.setBackgroundColor(Color.parseColor(bgColor))
            buttonLayoutBottom.setBackgroundColor(Color.parseColor(bgColor))
            data.description?.color?.let { dividerColor ->
                if (dividerColor.isNotEmpty()) {
                    val color = Color.parseColor(dividerColor)
                    buttonLayoutBottomDivider.setBackgroundColor(color)

                    // The scroll bar drawables are tinted only on API 29 and up, where View
                    // exposes the thumb and track drawables.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        nestedScrollView.verticalScrollbarThumbDrawable?.setTint(color)
                        // The track reuses the divider color at alpha 50 out of 255, about 20
                        // percent opacity; for example #336699 becomes argb(50, 0x33, 0x66, 0x99).
                        val alphaColor = Color.argb(50, Color.red(color), Color.green(color), Color.blue(color))
                        nestedScrollView.verticalScrollbarTrackDrawable?.setTint(alphaColor)
                    }
                }
            }

            data.acceptAll.let { ButtonStyler.styleButton(it, btnAcceptTV) }
            data.rejectAll.let { ButtonStyler.styleButton(it, btnRejectTV) }
            data.showPreferences.let { ButtonStyler.styleButton(it, btnManagePrefTV) }
            data.vendorLink?.let { ButtonStyler.styleButton(it, btnVendorListLinkTV) }
            // Close button configuration
            val closeButtonProperty = data.closeButton
            // The close icon first gets its unfocused style, with acceptAll supplying the colors;
            // onFocusChange repeats this with hasFocus true when the icon gains focus.
            applyCloseButtonConfig(false, data.acceptAll)

            // visibility() == 0 compares with View.VISIBLE, which is 0. The close layout stays
            // shown when close text, custom text or the icon is visible, and is GONE otherwise.
            val isCloseTextVisible = closeButtonProperty.closeText?.visibility() == 0
            val isCustomBtnTxt = closeButtonProperty.hasCustomText
            val isCloseIconVisible = closeButtonProperty.closeIcon.visibility == 0

            if (isCloseTextVisible || isCustomBtnTxt || isCloseIconVisible) {
                closeLayout.visibility = View.VISIBLE
            } else closeLayout.visibility = View.GONE
            closeIconText.text = closeButtonProperty.closeIcon.text()
            // closeIcon.visibility is applied directly as a View visibility, so it must hold
            // VISIBLE, INVISIBLE or GONE; the icon and its label text always share it.
            bannerClose.visibility = closeButtonProperty.closeIcon.visibility
            closeIconText.visibility = closeButtonProperty.closeIcon.visibility
            bannerClose.contentDescription = closeButtonProperty.closeIcon.text()

            // Non-empty close text decides whether the text close button appears at all. Standard
            // close text gets the regular button style, while custom text is drawn as a link in
            // its own text color over the banner background.
            if (!StringUtils.isEmpty(closeButtonProperty.closeText.text())) {
                btnCloseText.text = closeButtonProperty.closeText.text()
                btnCloseText.visibility = View.VISIBLE

                if (!closeButtonProperty.hasCustomText) {
                    ButtonStyler.styleButton(closeButtonProperty.closeText, btnCloseText)
                } else {
                    val txtColor = closeButtonProperty.closeText.textColor()
                    ButtonStyler.styleLinkButton(btnCloseText, txtColor, data.backgroundColor)
                }
                btnCloseText.setPadding(CLOSE_PADDING, CLOSE_PADDING, CLOSE_PADDING, CLOSE_PADDING)
            }


            // Runs before initial focus is chosen, so the QR layout visibility is final before the
            // traversal loop in onCreateView and configureFocusNavigation read isQrCodeVisible.
            setupQrCode(data)

            // Without a requested button, focusDefaultButton picks the first visible button or a
            // close control; otherwise focusSelectedButton honors the argument.
            if (focusedButtonIndex == BUTTON_NONE)
                focusDefaultButton(closeButtonProperty)
            else
                focusSelectedButton()
        }

        // Measure content once laid out and set up focus navigation
        nestedScrollView.post {
            // Posting defers the measurement until after layout. Run immediately, every
            // measuredHeight would still be 0, the sum would be 0, and 0 > height is never true,
            // so content would never count as scrollable.
            configureFocusNavigation()
        }


        // A non-null accessibility manager is treated as accessibility being on, here and
        // throughout the class. In that case initial focus is requested a second time, and both
        // titles become headings so screen readers can jump to them.
        activity?.let { act ->
            if (accessibilityHelper?.getAccessibilityManager(act) != null) {

                if (focusedButtonIndex == BUTTON_NONE) {
                    bannerData?.closeButton?.let { focusDefaultButton(it) }
                } else {
                    focusSelectedButton()
                }
                ViewCompat.setAccessibilityHeading(iabTitle, true)
                ViewCompat.setAccessibilityHeading(tvBannerTitle, true)

                // Only a visible title is made focusable in touch mode and marked important for
                // accessibility, so a hidden title never takes focus.
                if (tvBannerTitle.visibility == View.VISIBLE) {
                    tvBannerTitle.isFocusableInTouchMode = true
                    tvBannerTitle.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        }
        btnManagePrefTV.accessibilityDelegate = ToggleAccessibilityDelegate(this)
        btnAcceptTV.accessibilityDelegate = DeclineAccessibilityDelegate(this)
        btnRejectTV.accessibilityDelegate = ConfirmAccessibilityDelegate(this)
        btnVendorListLinkTV.accessibilityDelegate = CancelAccessibilityDelegate(this)
        btnCloseText.accessibilityDelegate = SaveAccessibilityDelegate(this)
        bannerClose.accessibilityDelegate = ReviewAccessibilityDelegate(this)
    }

    /**
     * An argument of 1 focuses Manage Preferences and arms focusPendingFromClose, so the next move
     * into the details lands on the scroll view. An argument of 2 focuses the vendor list button;
     * any other value leaves focus where it is.
     */
    private fun focusSelectedButton() {
        when (focusedButtonIndex) {
            1 -> {
                focusPendingFromClose = true
                btnManagePrefTV.requestFocus()
            }
            2 -> {
                btnVendorListLinkTV.requestFocus()
            }
        }
    }

    /**
     * Moves focus into the banner details, or to the close controls
     * when there is nothing to scroll and no link in the description.
     */
    private fun focusDetailsOrButtons() {
        val hasScrollableContent = isContentScrollable
        // A link counts as present when the raw description text contains href, as an HTML anchor
        // does.
        val isPrivacyPolicyLinkPresent = bannerData?.description != null &&
                bannerData?.description?.text?.contains("href") ?: false

        // Without scrollable content or a link, focus the close controls instead
        // unless TalkBack is enabled.
        if (!hasScrollableContent && !isPrivacyPolicyLinkPresent) {
            // With accessibility on, the method falls through to detail focus even when there is
            // nothing to scroll, so a screen reader can still reach the text. With it off, the
            // icon takes priority over the text close button, and if neither is visible the method
            // returns without moving focus.
            val isTalkBackEnabled = accessibilityHelper?.getAccessibilityManager(activity!!) != null
            if (!isTalkBackEnabled) {
                // Priority 1: Focus on bannerClose ("X") if visible.
                if (bannerClose.visibility == View.VISIBLE) {
                    bannerClose.requestFocus()
                    return
                }

                if (btnCloseText.visibility == View.VISIBLE) {
                    btnCloseText.requestFocus()
                }
                return
            }
        }
        // The flag set by focusSelectedButton is consumed once, so only the first entry into the
        // details after Manage Preferences was focused goes to the scroll view.
        if (focusPendingFromClose) {
            focusPendingFromClose = false
            nestedScrollView.requestFocus()
            return
        }
        // Fails early when no detail item has been found
        firstFocusedDetailViewItem
        // Posting lets the current focus change finish before the detail item requests focus.
        nestedScrollView.post {
            focusFirstDetailItem()
        }
    }

    /**
     * Hides the progress bar.
     */
    fun hideProgressBar() {
        // The try turns a call made before onCreateView, while progressBar is still uninitialized,
        // into a no-op instead of a crash; the exception message is passed to OTLogger.c.
        try {
            progressBar.visibility = View.GONE
        } catch (e: Exception) {
            OTLogger.c(TAG, "Error hiding progress bar: ${e.message}")
        }
    }

    /**
     * Shows the view with the property's text and color when the text is non-empty and hides it
     * otherwise; a null property leaves the view untouched. The color goes through
     * ColorUtils.parseColorOrDefault with Color.GRAY as the default argument. Text is styled only
     * while an activity is present, and right-to-left locales align it to the view start.
     */
    private fun applyTextToView(
        view: TextView?,
        property: TextProperty?
    ) {
        property?.let {
            if (!it.text.isNullOrEmpty()) {
                view?.visibility = View.VISIBLE
                view?.setTextColor(ColorUtils.parseColorOrDefault(Color.GRAY, it.color))
                activity?.let { act ->
                    view?.let { tv ->
                        TextStyler.applyTextStyle(act, tv, it.text)
                        if (ContextUtils.isRtl(act)) {
                            tv.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        }
                    }
                }
            } else {
                view?.visibility = View.GONE
            }
        }
    }

    /**
     * Restyles the view that gained or lost focus with its focused or normal look. The four action
     * buttons also record themselves in lastFocusedButton, on gain only. The close text uses the
     * link-style focus styling when its text is custom, and the close icon reuses acceptAll's
     * focus colors through applyCloseButtonConfig.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Suppress("CyclomaticComplexMethod")
    override fun onFocusChange(
        v: View,
        hasFocus: Boolean
    ) {
        if (v.id == CommonUtils.ViewIds.btnAcceptTV) {
            if (hasFocus) lastFocusedButton = BUTTON_ACCEPT_ALL
            ButtonStyler.applyFocusStyle(hasFocus, btnAcceptTV, bannerData?.acceptAll)
        }
        if (v.id == CommonUtils.ViewIds.btnRejectTV) {
            if (hasFocus) lastFocusedButton = BUTTON_REJECT_ALL
            ButtonStyler.applyFocusStyle(hasFocus, btnRejectTV, bannerData?.rejectAll)
        }

        if (v.id == CommonUtils.ViewIds.btnManagePrefTV) {
            if (hasFocus) lastFocusedButton = BUTTON_PREFERENCES
            ButtonStyler.applyFocusStyle(hasFocus, btnManagePrefTV, bannerData?.showPreferences)
        }

        if (v.id == CommonUtils.ViewIds.btnVendorListLinkTV) {
            if (hasFocus) lastFocusedButton = BUTTON_VENDOR_LIST
            ButtonStyler.applyFocusStyle(hasFocus, btnVendorListLinkTV, bannerData?.vendorLink)
        }

        if (v.id == CommonUtils.ViewIds.btnCloseText) {
            val closeFocusProp = bannerData?.closeButton?.closeText

            closeFocusProp?.let {
                val isCustom = bannerData?.closeButton?.hasCustomText ?: false
                if (!isCustom) {
                    ButtonStyler.applyFocusStyle(hasFocus, btnCloseText, closeFocusProp)
                } else {
                    val textColor = bannerData?.closeButton?.closeText?.textColor()
                    ButtonStyler.applyCloseFocusStyle(hasFocus, btnCloseText, closeFocusProp, textColor, bannerData?.backgroundColor)
                }
                // Padding is reapplied after every focus restyle of the close text button.
                btnCloseText.setPadding(CLOSE_PADDING, CLOSE_PADDING, CLOSE_PADDING, CLOSE_PADDING)
            }
        }

        if (v.id == CommonUtils.ViewIds.bannerClose) {
            bannerData?.acceptAll?.let {
                applyCloseButtonConfig(hasFocus, it)
            }
        }
    }

    /**
     * Focuses the first visible button in TvBannerUtils.buttonItems and turns to the close
     * controls only when no button is visible. A closeFocusType of 0 picks the icon; otherwise a
     * visible close text is chosen. focusOnBannerContent records whether a close control was
     * chosen, and when a button is focused it is left unchanged.
     */
    private fun focusDefaultButton(closeButton: CloseButtonProperty) {
        val btn = TvBannerUtils.buttonItems.map { it.button }.firstOrNull {
            it.visibility == View.VISIBLE
        }

        if (btn != null) {
            btn.requestFocus()
        } else {
            if (closeButton.closeFocusType == 0) {
                focusOnBannerContent = true
                bannerClose.requestFocus()
            } else if (closeButton.closeText.visibility() == 0) {
                focusOnBannerContent = true
                btnCloseText.requestFocus()
            } else {
                focusOnBannerContent = false //focus should not be on Banner
            }
        }
    }

    /**
     * Styles the close icon from acceptAll's colors and the description color. On focus gain it
     * restyles only when both focus colors are non-empty, so a partial focus palette keeps the
     * unfocused look. On focus loss it always restyles and also colors the icon's label text with
     * the description color.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun applyCloseButtonConfig(hasFocus: Boolean, acceptAll: ButtonProperty) {
        val backgroundColor = bannerData?.description?.color
        if (hasFocus) {
            if (!StringUtils.isEmpty(acceptAll.focusBackgroundColor) && !StringUtils.isEmpty(acceptAll.focusTextColor)) {
                ButtonStyler.styleCloseButton(
                    true,
                    acceptAll,
                    bannerClose,
                    backgroundColor
                )
            }
        } else {
            ButtonStyler.styleCloseButton(false, acceptAll, bannerClose, backgroundColor)
            closeIconText.setTextColor(Color.parseColor(backgroundColor))
        }
    }

    /**
     * Reports a left D-pad press on each button or close control to listener, with a fixed value
     * per source view that is passed on without being interpreted here. Only the vendor list
     * button consumes the press by returning true; on the others the key still goes on to normal
     * focus search. Keys on the QR views, scroll view and close layout reach this method but match
     * no branch.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // D-pad left presses are reported to the listener
        if (v.id == CommonUtils.ViewIds.btnAcceptTV) {
            val direction = ButtonStyler.getKeyDirection(keyCode, event)
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onNavigate(11)
            }
        }

        if (v.id == CommonUtils.ViewIds.btnRejectTV) {
            val direction = ButtonStyler.getKeyDirection(keyCode, event)
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onNavigate(12)
            }
        }

        if (v.id == CommonUtils.ViewIds.btnManagePrefTV) {
            val direction = ButtonStyler.getKeyDirection(keyCode, event)
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onManageLeft(true)
            }
        }

        if (v.id == CommonUtils.ViewIds.bannerClose) {
            val direction = ButtonStyler.getKeyDirection(keyCode, event)
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onNavigate(13)
            }
        }

        if (v.id == CommonUtils.ViewIds.btnCloseText) {
            val direction = ButtonStyler.getKeyDirection(keyCode, event)
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onNavigate(16)
            }
        }

        if (v.id == CommonUtils.ViewIds.btnVendorListLinkTV) {
            val direction = ButtonStyler.getKeyDirection(keyCode, event)
            if (direction == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener?.onNavigate(15)
                return true
            }
        }
        return false
    }


    /**
     * The QR block is shown only when the policy link's QR setting passes
     * PolicyUtils.isValidPolicy, its URL is non-empty and the OT_BANNER preference is enabled;
     * otherwise the layout is GONE. When it is shown, the right-hand column is made visible even
     * in bottom layout. With accessibility on, the block also becomes focusable so the later
     * traversal setup can include it.
     */
    private fun setupQrCode(data: BannerData) {
        try {
            val otPublishersHeadlessSDK = data.policyLinkProperty()
            val qrCodeUrl = otPublishersHeadlessSDK.url()
            val bannerQrCodeEnabled =
                PolicyUtils.isValidPolicy(otPublishersHeadlessSDK.qrCodeSetting()) &&
                        !StringUtils.isEmpty(qrCodeUrl) && PreferenceUtils.isEnabled(
                    getActivity(),
                    "OT_BANNER"
                )

            qrCodeLyt.visibility = if (bannerQrCodeEnabled) View.VISIBLE else View.GONE

            if (bannerQrCodeEnabled) {
                activity?.let {
                    if (accessibilityHelper?.getAccessibilityManager(it) != null) {
                        qrCodeLyt.isFocusable = true
                        qrCodeLyt.isFocusableInTouchMode = true
                        qrCodeLyt.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    }
                }
                linearLayoutButtonRight.visibility = View.VISIBLE

                getActivity()?.let {
                    OTQRCodeUtils.a(
                        qrCodeUrl,
                        it,
                        data.qrCodeBackgroundColor(),
                        data.descriptionTextProperty().textColorCode(),
                        qrCode
                    )
                }

                // Apply QR code text and styling
                otPublishersHeadlessSDK.linkTextProperty().text()
                    ?.takeUnless { StringUtils.isEmpty(it) }
                    ?.let { qrCodeText.text = it }

                // Empty link text or color keeps the view's existing text or color. The content
                // description then replaces the <X> placeholder of the aria label, matched without
                // case, with the shown text; for example a label Scan for <X> with text Privacy
                // Policy gives Scan for Privacy Policy.
                data.descriptionTextProperty().textColorCode()
                    ?.takeUnless { StringUtils.isEmpty(it) }
                    ?.let { qrCodeText.setTextColor(Color.parseColor(it)) }

                // Set content description with policy text
                qrCodeText.text?.toString()?.let { policyText ->
                    qrCodeLyt.contentDescription =
                        data.qrCodeAriaLabel().replace("<X>", policyText, true)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as Color.parseColor rejecting a malformed color, ends the setup
            // at that point, and whatever visibility was already set stays.
            OTLogger.c("TV_BANNER", "setQRCodeIfConfigured() : $e")
        }
    }

    /**
     * True when either close control is visible; meaningful only after applyBannerConfig has set
     * their visibility.
     */
    private val isCloseButtonVisible: Boolean
        get() = btnCloseText.visibility == View.VISIBLE ||
                bannerClose.visibility == View.VISIBLE

    private val isQrCodeVisible: Boolean
        get() = qrCodeLyt.visibility == View.VISIBLE

    override fun onPause() {
        super.onPause()
        // Stop reading any ongoing announcements
        try {
            activity?.let { act ->
                accessibilityHelper?.stopReading(act)
            }
        } catch (e: Exception) {
            // Failures are only passed to OTLogger.c, so onPause still completes.
            OTLogger.c(TAG, "Error stopping accessibility reading: ${e.message}")
        }
    }

    /**
     * Runs after onCreateView returns but before the configureFocusNavigation runnable posted in
     * applyBannerConfig. The focus lock and the first-item scan therefore see the visibility set
     * by applyBannerConfig, but not the measured heights.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup button accessibility using ButtonStyler
        ButtonStyler.setupAccessibility(view, activity)

        // Lock focus to last visible view
        lockFocusToLastVisibleItem()

        // Remember the first visible detail item
        checkFirstVisibleItem()

        // Title and label are spoken only for a banner with no requested focus; when a button
        // index was passed in, nothing is spoken here. For example, title Your choices and label
        // Banner give Your choices. Banner.
        if (focusedButtonIndex == BUTTON_NONE) {
            activity?.let { act ->
                val bannerTitle = tvBannerTitle.text
                // Speak banner title and accessibility label
                val bannerPageA11yTxt = bannerTitle.toString() + ". " + bannerData?.accessibilityLabel()

                AccessibilityHelper.speak(act, bannerPageA11yTxt)
            }
        }
    }

    /**
     * Locks the focus to the last visible focusable view (TV mode).
     */
    private fun lockFocusToLastVisibleItem() {
        // Walks focusableViews from the end; the first visible view whose parent is also visible
        // gets its down and forward targets set, and the walk stops. For example, if
        // bannerDescriptionTextAfterDPD is GONE but iabDesc is visible, iabDesc is locked. A
        // visible RecyclerView also stops the walk without being changed, and the scroll view at
        // index 0 is locked only when nothing after it qualifies.
        for (i in focusableViews.size downTo 1) {
            val view = focusableViews[i - 1]
            if (view.visibility == View.VISIBLE) {
                OTLogger.a("pcTvDownFocusLockedView", "OTBannerTVFragmentLocking the Focus to the last visible item $i")
                OTLogger.a("pcTvDownFocusLockedView", "OTBannerTVFragmentLocking the Focus to the last visible item ${view::class.java.name}")

                if (view is RecyclerView || lockFocusToLastVisibleView(view)) {
                    break
                }
            }
        }
    }

    /**
     * Sets up key and focus listeners for the fragment.
     */
    private fun setupKeyAndFocusListeners() {
        // Every control is routed to this fragment's onKey and onFocusChange, while the three
        // redirector views get lambdas that forward focus elsewhere when they gain it.
        btnAcceptTV.setOnKeyListener(this)
        btnRejectTV.setOnKeyListener(this)
        btnManagePrefTV.setOnKeyListener(this)
        bannerClose.setOnKeyListener(this)
        btnVendorListLinkTV.setOnKeyListener(this)
        btnCloseText.setOnKeyListener(this)
        qrCode.setOnKeyListener(this)
        qrCodeText.setOnKeyListener(this)
        nestedScrollView.setOnKeyListener(this)
        closeLayout.setOnKeyListener(this)

        closeLayout.onFocusChangeListener = this
        btnAcceptTV.onFocusChangeListener = this
        btnRejectTV.onFocusChangeListener = this
        btnManagePrefTV.onFocusChangeListener = this
        btnVendorListLinkTV.onFocusChangeListener = this
        btnCloseText.onFocusChangeListener = this
        bannerClose.onFocusChangeListener = this

        downButtonRedirectorView.setOnFocusChangeListener { _, hasFocus ->
            forwardFocusFromDetailPage(hasFocus)
        }
        rightFocusRedirectorView.setOnFocusChangeListener { _, hasFocus ->
            forwardFocusToRightSide(hasFocus)
        }
        movingFocusFromButtonView.setOnFocusChangeListener { _, hasFocus ->
            handleMovingFocusFromButton(hasFocus)
        }
    }

    /**
     * Reached when focus moves down from the last detail item in bottom layout; a
     * lastFocusedButton of BUTTON_NONE falls back to focusDefaultButton.
     */
    private fun forwardFocusFromDetailPage(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(TAG, 3, "Forwarding focus from Banner detail page.")
            focusButtonByIndex(lastFocusedButton)
        }
    }

    /**
     * In bottom layout with accessibility on and a visible QR block, the QR block comes first.
     * Next, in bottom layout, come the text close button and then the icon. In right layout, or in
     * bottom layout with no close control, focus returns to the last focused button.
     */
    private fun forwardFocusToRightSide(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(TAG, 3, "Forwarding focus to right side of banner view.")
            if (isBottomButtonLayout) {
                val isAccessibilityEnabled =
                    activity?.let { accessibilityHelper?.getAccessibilityManager(it) } != null
                if (isAccessibilityEnabled && isQrCodeVisible) {
                    qrCodeLyt.requestFocus()
                    return
                }
            }
            if (isBottomButtonLayout && isCloseButtonVisible) {
                if (btnCloseText.visibility == View.VISIBLE) {
                    btnCloseText.requestFocus()
                    return
                }
                if (bannerClose.visibility == View.VISIBLE) {
                    bannerClose.requestFocus()
                    return
                }
            } else {
                focusButtonByIndex(lastFocusedButton)
            }
        }
    }

    /**
     * In bottom layout the choice is left to focusDetailsOrButtons, which may send focus to the
     * close controls. In right layout focus always goes into the details: to the scroll view once
     * after focusSelectedButton chose Manage Preferences, and to the remembered detail item
     * otherwise.
     */
    private fun handleMovingFocusFromButton(hasFocus: Boolean) {
        if (hasFocus) {
            OTLogger.a(TAG, 3, "Moving focus from outside the button view")
            if (isBottomButtonLayout) {
                focusDetailsOrButtons()
                return
            }
            if (focusPendingFromClose) {
                focusPendingFromClose = false
                nestedScrollView.requestFocus()
                return
            }
            // Fails early when no detail item has been found
            firstFocusedDetailViewItem
            nestedScrollView.post {
                focusFirstDetailItem()
            }
        }
    }

    /**
     * Scans forward and stores the first visible TextView whose parent is visible. The scroll view
     * at index 0 is never chosen because it is not a TextView, and if nothing qualifies,
     * firstFocusedDetailViewItem stays unset.
     */
    private fun checkFirstVisibleItem() {
        for (i in 0 until focusableViews.size) {
            val view = focusableViews[i]
            if (view.visibility == View.VISIBLE) {
                OTLogger.a("pcTvDownFocusLockedView", "OTBannerTVFragmentChecking the first visible item $i")
                OTLogger.a("pcTvDownFocusLockedView", "OTBannerTVFragmentChecking the first visible item ${view::class.java.name}")
                if (view is TextView && setFirstFocusedDetailItem(view)) {
                    return
                }
            }
        }
    }

    /**
     * A ViewGroup parent that is not VISIBLE disqualifies the view even though the view itself is
     * visible; a parent that is not a ViewGroup is not checked.
     */
    private fun setFirstFocusedDetailItem(textView: TextView): Boolean {
        val parent = textView.parent
        if (parent is ViewGroup && parent.visibility != View.VISIBLE) {
            return false
        }
        OTLogger.a("pcTvDownFocusLockedView", "OTBannerTVFragmentFirst visible view , view : ${textView::class.java.name}")
        firstFocusedDetailViewItem = textView
        return true
    }

    /**
     * After the same parent check, bottom layout points down and forward at
     * downButtonRedirectorView, so pressing down from the last detail returns to the buttons.
     * Right layout points them at the view itself, so down stays on the last detail.
     */
    private fun lockFocusToLastVisibleView(view: View): Boolean {
        val parent = view.parent
        if (parent is ViewGroup && parent.visibility != View.VISIBLE) {
            return false
        }
        OTLogger.a(
            "pcTvDownFocusLockedView",
            "OTBannerTVFragmentLocked the Focus to the last visible item confirmed , view : ${view::class.java.name}"
        )
        if (isBottomButtonLayout) {
            val downRedirectorId = CommonUtils.ViewIds.downButtonRedirectorView
            view.nextFocusDownId = downRedirectorId
            view.nextFocusForwardId = downRedirectorId
        } else {
            view.nextFocusDownId = view.id
            view.nextFocusForwardId = view.id
        }
        return true
    }

    /**
     * Maps the BUTTON_ constants to focus requests; an index outside them does nothing.
     */
    private fun focusButtonByIndex(index: Int) {
        when (index) {
            BUTTON_NONE -> bannerData?.closeButton?.let { focusDefaultButton(it) }
            BUTTON_ACCEPT_ALL -> btnAcceptTV.requestFocus()
            BUTTON_REJECT_ALL -> btnRejectTV.requestFocus()
            BUTTON_PREFERENCES -> btnManagePrefTV.requestFocus()
            BUTTON_VENDOR_LIST -> btnVendorListLinkTV.requestFocus()
        }
    }

    /**
     * Makes every listed view focusable, including in touch mode, and replaces any earlier focus
     * listener on them. The new listener stores a view that gains focus in
     * firstFocusedDetailViewItem when it is a TextView, so focusing the scroll view leaves the
     * remembered item unchanged.
     */
    private fun makeViewsFocusable(views: ArrayList<View>) {
        for (i in views.size downTo 1) {
            val view = views[i - 1]
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            // Remember the detail item that last received focus
            view.setOnFocusChangeListener { focused, hasFocus ->
                if (hasFocus) {
                    (focused as? TextView)?.let { firstFocusedDetailViewItem = it }
                }
            }
        }
    }

    /**
     * Picks the logo source. If the banner shows a logo and LogoSourceUtils does not ask for the
     * local one, an offline device with the local fallback enabled gets oTConfiguration.pcLogo.
     * Otherwise the logo URL goes to ImageLoader along with CommonUtils.Drawables.defaultLogo. If
     * the local logo is asked for, pcLogo is used when set. A hidden logo removes the title's
     * start margin and start padding.
     */
    private fun applyLogo(data: BannerData) {
        if (data.logoProperty().showLogo()) {
            if (!LogoSourceUtils.useLocalLogo(activity)) {
                if (LogoSourceUtils.isLocalLogoFallbackEnabled(activity) &&
                    !ConnectivityUtils.isConnected(activity!!)
                ) {
                    // With a null pcLogo nothing is set, so the image view keeps its current
                    // drawable.
                    if (oTConfiguration?.pcLogo != null) {
                        bannerLogo.setImageDrawable(oTConfiguration!!.pcLogo)
                    }
                    return
                }
                val logoUrl = data.logoProperty().logoUrl()
                // A malformed logo URL makes the URL constructor throw; the proxy URL is then
                // null, and loadImage still receives the original logoUrl.
                val proxyDomainUrl = try {
                    OTCustomConfigurator.getProxyDomainURLString(OTProxyType.BannerLogo(URL(logoUrl)))
                } catch (e: MalformedURLException) {
                    OTLogger.c("TV_BANNER", "Error while fetching Banner Logo using proxy" + e.message)
                    null
                }
                ImageLoader.loadImage(
                    CommonUtils.Drawables.defaultLogo,
                    10000,
                    bannerLogo,
                    proxyDomainUrl,
                    logoUrl,
                    "Banner"
                )
                return
            }
            if (oTConfiguration?.pcLogo != null) {
                bannerLogo.setImageDrawable(oTConfiguration?.pcLogo)
            }
        } else {
            bannerLogo.visibility = View.GONE
            if (tvBannerTitle.visibility == View.VISIBLE) {
                (tvBannerTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                    params.marginStart = 0
                    tvBannerTitle.layoutParams = params
                }
                tvBannerTitle.setPaddingRelative(
                    0,
                    tvBannerTitle.paddingTop,
                    tvBannerTitle.paddingEnd,
                    tvBannerTitle.paddingBottom
                )
            }
        }
    }

    /**
     * Sets up focus and accessibility traversal once the banner content is measured.
     */
    private fun configureFocusNavigation() {
        // Decides whether the details need focus at all, and wires up, down and forward moves plus
        // accessibility traversal between the title, close controls, QR block and buttons. It
        // depends on layout having run, which is why applyBannerConfig posts it.
        val fontScale = resources.configuration.fontScale
        // The measured heights of the seven text views are summed, scaled by the font scale and
        // compared with the scroll view's height. For example, a 300 px description and 60 px
        // title with the others at 0 give 468 px at scale 1.3, which exceeds a 400 px viewport and
        // counts as scrollable; at scale 1.0 the 360 px would not.
        val contentHeight = listOfNotNull(
            tvBannerDesc.measuredHeight,
            tvBannerTitle.measuredHeight,
            iabDesc.measuredHeight,
            iabTitle.measuredHeight,
            bannerDescriptionTextAfterDesc.measuredHeight,
            bannerDescriptionTextAfterDPD.measuredHeight,
            bannerDescriptionTextAfterTitle.measuredHeight
        ).sumOf { it.toDouble() } * fontScale
        isContentScrollable = contentHeight > nestedScrollView.height
        val movingFocusId = CommonUtils.ViewIds.movingFocusFromButtonView
        val downRedirectorId = CommonUtils.ViewIds.downButtonRedirectorView

        activity?.let { act ->
            val hasDescriptionLink = bannerData?.description?.text?.contains("href") == true
            val isAccessibilityOn = accessibilityHelper?.getAccessibilityManager(act) != null
            // needsDetailFocus is true when there is something to scroll, a link to reach or an
            // accessibility manager. Most branches below route moves into the details through
            // movingFocusFromButtonView only in that case.
            val needsDetailFocus = isContentScrollable || hasDescriptionLink || isAccessibilityOn

            // With accessibility off, the close controls are traversed before
            // movingFocusFromButtonView when content scrolls or has a link, and point at
            // themselves otherwise.
            if (accessibilityHelper!!.getAccessibilityManager(act) == null &&
                (isContentScrollable || hasDescriptionLink)
            ) {
                AccessibilityUtils.setTraversalBefore(btnCloseText, movingFocusId)
                AccessibilityUtils.setTraversalBefore(bannerClose, movingFocusId)
            }
            if (accessibilityHelper!!.getAccessibilityManager(act) == null &&
                !isContentScrollable && !hasDescriptionLink
            ) {
                AccessibilityUtils.setTraversalBefore(btnCloseText, btnCloseText.id)
                AccessibilityUtils.setTraversalBefore(bannerClose, bannerClose.id)
            }
            // With accessibility on, the close controls follow the title in traversal, and
            // pressing up on them keeps focus where it is.
            if (isAccessibilityOn) {
                val titleId = CommonUtils.ViewIds.tvBannerTitle
                AccessibilityUtils.setTraversalBefore(btnCloseText, titleId)
                AccessibilityUtils.setTraversalBefore(bannerClose, titleId)
                btnCloseText.nextFocusUpId = btnCloseText.id
                bannerClose.nextFocusUpId = bannerClose.id
            }
            if (isAccessibilityOn && isQrCodeVisible) {
                if (needsDetailFocus) {
                    AccessibilityUtils.setTraversalBefore(qrCodeLyt, movingFocusId)
                }
                AccessibilityUtils.setTraversalAfter(qrCodeLyt, qrCodeLyt.id)
            }
            // With accessibility on and detail focus needed, down and forward from the title go
            // through movingFocusFromButtonView into the details.
            if (isAccessibilityOn && needsDetailFocus) {
                tvBannerTitle.nextFocusForwardId = movingFocusId
                tvBannerTitle.nextFocusDownId = movingFocusId
            }

            // In bottom layout, each visible button sends up to movingFocusFromButtonView unless
            // there is neither detail focus nor a close control, in which case up stays put. Down
            // and forward stay on the button, which keeps focus in the row. The first visible
            // button is its own traversal-before target and the last visible one its own
            // traversal-after target.
            if (isBottomButtonLayout) {
                val buttons = TvBannerUtils.buttonItems.map { it.button }
                var firstVisibleHandled = false
                for (button in buttons) {
                    val hasCloseButton = isCloseButtonVisible
                    if (button.visibility == View.VISIBLE) {
                        button.nextFocusUpId =
                            if (!needsDetailFocus && !hasCloseButton) button.id else movingFocusId
                        button.nextFocusDownId = button.id
                        button.nextFocusForwardId = button.id
                        if (!firstVisibleHandled) {
                            AccessibilityUtils.setTraversalBefore(button, button.id)
                            firstVisibleHandled = true
                        }
                    }
                }
                buttons.lastOrNull { it.visibility == View.VISIBLE }?.let {
                    AccessibilityUtils.setTraversalAfter(it, it.id)
                }
                // When the details need focus and no QR block shows, the close controls send down
                // and forward into the details. With accessibility off they otherwise use
                // downButtonRedirectorView for forward, and for down unless detail focus is
                // needed. With accessibility on and a visible QR block, none of the close targets
                // change here.
                if (needsDetailFocus && !isQrCodeVisible) {
                    closeIconText.nextFocusDownId = movingFocusId
                    btnCloseText.nextFocusDownId = movingFocusId
                    bannerClose.nextFocusDownId = movingFocusId
                    btnCloseText.nextFocusForwardId = movingFocusId
                    bannerClose.nextFocusForwardId = movingFocusId
                    closeIconText.nextFocusForwardId = movingFocusId
                } else if (accessibilityHelper!!.getAccessibilityManager(act) == null) {
                    btnCloseText.nextFocusDownId = if (needsDetailFocus) movingFocusId else downRedirectorId
                    bannerClose.nextFocusDownId = if (needsDetailFocus) movingFocusId else downRedirectorId
                    btnCloseText.nextFocusForwardId = downRedirectorId
                    bannerClose.nextFocusForwardId = downRedirectorId
                } else if (isAccessibilityOn && !isQrCodeVisible) {
                    closeIconText.nextFocusDownId = downRedirectorId
                    btnCloseText.nextFocusDownId = downRedirectorId
                    bannerClose.nextFocusDownId = downRedirectorId
                    btnCloseText.nextFocusForwardId = downRedirectorId
                    bannerClose.nextFocusForwardId = downRedirectorId
                    closeIconText.nextFocusForwardId = downRedirectorId
                }
                if (isAccessibilityOn && isQrCodeVisible) {
                    qrCodeLyt.nextFocusDownId = downRedirectorId
                }
            } else {
                // In right layout, each visible button is traversed before
                // movingFocusFromButtonView when the details need focus, before itself otherwise,
                // and is its own traversal-after target. Only the entry at position 0, when
                // visible, sends up to the text close button or else the icon.
                val buttons = TvBannerUtils.buttonItems.map { it.button }
                var lastVisibleButton: Button? = buttons.firstOrNull()
                for ((index, button) in buttons.withIndex()) {
                    val isFirst = index == 0
                    if (button.visibility == View.VISIBLE) {
                        if (needsDetailFocus) {
                            AccessibilityUtils.setTraversalBefore(button, movingFocusId)
                        } else {
                            AccessibilityUtils.setTraversalBefore(button, button.id)
                        }
                        AccessibilityUtils.setTraversalAfter(button, button.id)
                        if (isFirst && isCloseButtonVisible) {
                            button.nextFocusUpId =
                                if (btnCloseText.visibility == View.VISIBLE) btnCloseText.id else bannerClose.id
                        }
                        lastVisibleButton = button
                    }
                }
                // The last visible button keeps down on itself, except with accessibility on and a
                // visible QR block, where down goes to the QR block and stops there. If no button
                // is visible, lastVisibleButton still holds the first entry, which then gets these
                // settings.
                lastVisibleButton?.let { lastButton ->
                    if (isQrCodeVisible) {
                        if (accessibilityHelper!!.getAccessibilityManager(act) != null) {
                            lastButton.nextFocusDownId = qrCodeLyt.id
                            qrCodeLyt.nextFocusDownId = qrCodeLyt.id
                        } else {
                            lastButton.nextFocusForwardId = lastButton.id
                            lastButton.nextFocusDownId = lastButton.id
                        }
                    } else {
                        lastButton.nextFocusForwardId = lastButton.id
                        lastButton.nextFocusDownId = lastButton.id
                    }
                }
            }
        }

        val closeButton = bannerData?.closeButtonProperty()
        // Recomputed here, overriding what focusDefaultButton set: true when the close icon or
        // close text is visible, or when the close text show flag equals true in any case.
        focusOnBannerContent = closeButton?.iconVisibility() == 0 ||
                closeButton?.closeTextProperty()?.visibility() == 0 ||
                closeButton?.closeTextProperty()?.showFlag().equals("true", ignoreCase = true)

        val hasLink = bannerData?.descriptionTextProperty()?.textContent()?.contains("href") == true
        val isAccessibilityOn = activity?.let { accessibilityHelper?.getAccessibilityManager(it) } != null
        // With no close control, nothing to scroll and no link, the scroll view leaves the focus
        // order. Otherwise, nothing to scroll, no link and accessibility off stop the method
        // without changing scroll focusability; in every other case the scroll view and all detail
        // views become focusable. For example, a visible close icon, fitting content, no link and
        // accessibility off end at the second check.
        if (!focusOnBannerContent && !isContentScrollable && !hasLink) {
            OTLogger.a(
                "OTTVBanner",
                "Banner content is not scrollable, setting focus to button layout $focusOnBannerContent"
            )
            nestedScrollView.isFocusable = false
            nestedScrollView.isFocusableInTouchMode = false
            return
        }
        if (!isContentScrollable && !hasLink && !isAccessibilityOn) {
            return
        }
        nestedScrollView.isFocusable = true
        nestedScrollView.isFocusableInTouchMode = true
        makeViewsFocusable(focusableViews)
    }
}
