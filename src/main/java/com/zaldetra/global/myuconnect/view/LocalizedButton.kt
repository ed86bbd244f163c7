/*
 * Extends AppCompatButton with XML-configured color styles, localized text, hint and content
 * description, and a loading mode. When built with attributes, loadAttributes reads style flags
 * and a label text style from the ComfortSettingsStyleable arrays, sets the shared background
 * drawable and applies one color style. At runtime setStyle, setStyles and setEnabled tint or
 * replace that background, with enabledStyle or disabledStyle reapplied on each setEnabled call.
 * setLoading swaps the text for a looping Lottie drawable, and a pre-draw listener, registered
 * only while attached, keeps it centered and fitted to the button's height.
 */
package com.zaldetra.global.myuconnect.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatButton
import app.dialog.navigation.ComfortStyleables
import app.util.AppLog
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.common.core.base.util2.cleanDescription
import app.util2.getColorCompat
import app.util2.getDrawableCompat
import app.util2.hasText
import app.util2.hasTextChars
import app.util2.joinTranslated
import app.util2.setTextSizeFromStyle
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.xtn.seapsdk.DSADF

class LocalizedButton : AppCompatButton {

  /* Behavior in loading (when the loading state is on, the loading animation is displayed instead of the text) */
  @Volatile
  private var loading = false

  /**
   * Style flags filled from XML attributes; loadAttributes is the only method here that reads
   * them.
   */
  var primary = false
  var white = false
  var black = false
  var deepGray = false
  var transparentRed = false
  var transparent = false
  var transparentWhite = false
  var disabled = false
  var disabledDark = false

  /**
   * Styles applied by setEnabled for each state; while null, enabling or disabling leaves the
   * appearance unchanged.
   */
  var enabledStyle: Style? = null
  var disabledStyle: Style? = null


  /**
   * Holds the visible text while loading so setLoading(false) can restore it.
   */
  @Volatile
  private var savedText: CharSequence = DSADF.dsadg("", "")

  // Default styles
  var brand = true

  /**
   * This constructor skips loadAttributes, so no background drawable, style, label or content
   * description is set here.
   */
  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    loadAttributes(context, attrs)
  }
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    loadAttributes(context, attrs)
  }

  /**
   * Text style name from theme attribute index 2; it overrides the flag style's text style and is
   * also used by the transparent red style.
   */
  private var labelText: String? = null

  /**
   * Reads attributes by fixed index, so indices must match the order of
   * ComfortSettingsStyleable.attributes and themeAttributes; each TypedArray is recycled after
   * use.
   */
  fun loadAttributes(context: Context, attrs: AttributeSet) {
    val typedArrayButton = context.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.attributes)
    // brand defaults to true, unlike every other flag.
    brand = typedArrayButton.getBoolean(1, true)
    primary = typedArrayButton.getBoolean(5, false)
    white = typedArrayButton.getBoolean(6, false)
    black = typedArrayButton.getBoolean(0, false)
    deepGray = typedArrayButton.getBoolean(2, false)
    transparent = typedArrayButton.getBoolean(7, false)
    transparentRed = typedArrayButton.getBoolean(8, false)
    transparentWhite = typedArrayButton.getBoolean(9, false)
    disabled = typedArrayButton.getBoolean(3, false)
    disabledDark = typedArrayButton.getBoolean(4, false)
    typedArrayButton.recycle()

    val theme = context.theme
    val typedArrayButton2 = theme.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.themeAttributes, 0, 0)
    labelText = typedArrayButton2.getString(2)
    typedArrayButton2.recycle()

    // Load default text and hint
    if (getText().hasTextChars()) text = StringUtils.getStringfromJson(getText().toString())
    // Non-empty XML text and hint are replaced by what StringUtils.getStringfromJson returns for
    // them.
    if (getHint().hasTextChars()) hint = StringUtils.getStringfromJson(getHint().toString())

    /**
     * Apply the background.
     */
    background = context.getDrawableCompat(R.drawable.button_background)

    // The first true flag wins; because brand defaults to true, deepGray, disabled and
    // disabledDark only take effect when brand is set false in XML.
    when {
      white -> applyWhiteStyle()
      black -> applyBlackStyle()
      primary -> applyPrimaryStyle()
      transparentRed -> applyTransparentRedStyle()
      transparent -> applyTransparentStyle()
      transparentWhite -> applyTransparentWhiteStyle()
      brand -> applyBrandStyle()
      deepGray -> applyDeepGrayStyle()
      disabled -> applyDisabledStyle()
      disabledDark -> applyDisabledDarkStyle()
    }


    // Applied after the flag style, so the label's text style replaces the one that style set
    // while its background stays.
    if (labelText.hasText()) {

      applyTextStyle(this, labelText!!)
    }

    /**
     * Load the content description
     */
    val typedArrayImage = context.theme.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.themeAttributes, 0, 0)

    // Index 0 of the theme attributes; if absent the content description ends up null.
    val textArray = typedArrayImage.getTextArray(0)

    contentDescriptionText = textArray?.joinTranslated()

    contentDescription = contentDescriptionText


    typedArrayImage.recycle()
  }

  // Content Description
  private var contentDescriptionText: String? = null

  /**
   * Every description, from XML or from callers, is passed through cleanDescription; null stays
   * null.
   */
  override fun setContentDescription(contentDescription: CharSequence?) {
    super.setContentDescription(contentDescription?.toString()?.cleanDescription())
  }

  /**
   * Shows the loading animation again if the button is in loading state
   */
  fun restartLoading() {
    // Builds and starts a fresh loading drawable, only while in loading state.
    if (isLoading()) {
      AppLog.d(DSADF.dsadg("", ""))
      showLoadingAnimation()
    }
  }

  /**
   * Set the loading or not loading state of this button
   * @param loading true -> set the button in loading state (the loading animation is displayed instead of the text)
   * @param loading false -> set the default display state
   */
  fun setLoading(loading: Boolean) {
    // Calls that repeat the current state do nothing, so savedText is never overwritten with the
    // cleared text.
    if (loading != isLoading()) {
      this.loading = loading
      if (this.loading) {
        // Removing the text and showing the loading animation
        savedText = text
        setText(DSADF.dsadg("", ""))
        showLoadingAnimation()
      } else {
        // Leaving loading removes the drawable and resets all four paddings to zero, dropping the
        // centering offset, before restoring the text.
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        setPadding(0, 0, 0, 0)
        text = savedText
      }
    }
  }

  /**
   * @return true -> the button is in loading state (the loading animation is displayed instead of the text)
   * @return false -> default display state
   */
  private fun isLoading() = loading

  private fun showLoadingAnimation() {
    val loadingDrawable = LottieDrawable().apply {
      // The animation is parsed synchronously on the calling thread on each call.
      val composition = LottieCompositionFactory.fromRawResSync(context, R.raw.lottie_fsloaderv2).value
      setComposition(composition)
      repeatCount = ValueAnimator.INFINITE
    }
    // For a 200x200 animation, bounds become 46x46 (200 * 0.23).
    setLoadingScale(loadingDrawable, LOADING_SCALE)
    loadingDrawable.playAnimation()
  }

  /** Shows [drawable] at [scale] times its size, left of the text. */
  private fun setLoadingScale(drawable: LottieDrawable, scale: Float) {
    // Bounds are truncated to whole pixels; setCompoundDrawables uses these bounds rather than the
    // intrinsic size.
    drawable.setBounds(0, 0, (drawable.intrinsicWidth * scale).toInt(), (drawable.intrinsicHeight * scale).toInt())
    setCompoundDrawables(drawable, null, null, null)
  }

  /**
   * The listener returns adjustLoadingDrawable's result; false cancels the current draw so the new
   * layout is drawn instead.
   */
  private val preDrawListener = ViewTreeObserver.OnPreDrawListener { adjustLoadingDrawable() }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Added on attach and removed on detach, so the view tree never keeps a listener for a
    // detached button.
    viewTreeObserver.addOnPreDrawListener(preDrawListener)
  }

  override fun onDetachedFromWindow() {
    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    super.onDetachedFromWindow()
  }


  /** Lets the button be pressed (its enabled style). */
  fun enable() {
    isEnabled = true
  }

  fun disable() {
    isEnabled = false
  }

  fun activate() = enable()

  fun deactivate() = disable()

  /**
   * The style is applied after the framework state changes, on every call, even when the enabled
   * state is unchanged.
   */
  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    setEnablingStyle(enabled)
  }

  private fun setEnablingStyle(enabled: Boolean) {
    (if (enabled) enabledStyle else disabledStyle)?.let {
      setStyle(it)
    }
  }

  fun setStyle(style: Style){
    when(style){
      Style.WHITE -> applyWhiteStyle()
      Style.GREY -> applyGreyStyle()
      Style.PRIMARY -> applyPrimaryStyle()
      Style.BLACK -> applyBlackStyle()
      Style.DEEPGRAY -> applyDeepGrayStyle()
      Style.BRAND -> applyBrandStyle()
      Style.TRANSPARENT -> applyTransparentStyle()
      Style.TRANSPARENT_RED -> applyTransparentRedStyle()
      Style.TRANSPARENT_WHITE -> applyTransparentWhiteStyle()
      Style.DISABLED -> applyDisabledStyle()
      Style.DISABLED_DARK -> applyDisabledDarkStyle()
      Style.GREY_SEMIBOLD -> applyGreySemiboldStyle()
      Style.BLACK_SEMIBOLD -> applyBlackSemiboldStyle()
    }
  }

  /**
   * With one argument both states share the same style.
   */
  fun setStyles(enabled: Style, disabled: Style = enabled){
    enabledStyle = enabled
    disabledStyle = disabled
    // Applies the style for the current state at once rather than waiting for the next setEnabled
    // call.
    setEnablingStyle(isEnabled)
  }

  private fun applyWhiteStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.white))
  }


  private fun applyGreyStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.grey_b4))
  }


  private fun applyGreySemiboldStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.grey_b4))
  }


  fun applyDeepGrayStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.deepGrey))
  }

  private fun applyDisabledStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    //Set Background Color of Button
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.light_grey))
  }

  fun applyDisabledDarkStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    //Set Background Color of Button
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.gray_747474))
    // Set after applyTextStyle so this color replaces the one the text style set.
    setTextColor(GraphicStyles.getColorByName(DSADF.dsadg("", "")))
  }


  fun applyBlackStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.black))
  }


   fun applyBlackSemiboldStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.black))
  }

  private fun applyPrimaryStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.uconnectPrimary))
  }

  private fun applyBrandStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    backgroundTintList = ColorStateList.valueOf(getColorCompat(context, R.color.black))
  }

  private fun applyTransparentRedStyle() {
    // Uses the XML label's text style when present.
    applyTextStyle(this, labelText ?: DSADF.dsadg("", ""))
    // Transparent styles replace the background drawable instead of tinting it.
    background = context.getDrawableCompat(R.drawable.backgroud_red_button)
  }

  private fun applyTransparentWhiteStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    background = context.getDrawableCompat(R.drawable.background_white_button)
  }

  private fun applyTransparentStyle() {
    applyTextStyle(this, DSADF.dsadg("", ""))
    background = context.getDrawableCompat(R.drawable.background_black_button)
  }

  fun setDisabledAppearance() {
    // Setting isEnabled first runs setEnablingStyle; the GraphicStyles values below then replace
    // its text size, color, font and background color.
    this.isEnabled = false
    setTextSizeFromStyle(this, DSADF.dsadg("", ""))
    setTextColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).color)
    typeface = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).font
    // SRC_ATOP colors only the opaque pixels of whichever background drawable is current.
    background.setColorFilter(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).backgroundColor, PorterDuff.Mode.SRC_ATOP)
  }

  fun setEnabledAppearance() {
    this.isEnabled = true
    setTextSizeFromStyle(this, DSADF.dsadg("", ""))
    setTextColor(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).color)
    typeface = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).font
    background.setColorFilter(GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).backgroundColor, PorterDuff.Mode.SRC_ATOP)
  }

  /**
   * Adjust the loading Drawable so it is not blocker over the text.
   * The padding automatically adjust so it must be readjusted.
   *
   * @return true if nothing done -> we can continue with the next preDrawListener(s)
   * @return false if some change done -> we should interrupt the next preDrawListener(s) and redraw the button
   */
  private fun adjustLoadingDrawable(): Boolean {

    // Outside loading there is no loading drawable, so drawing proceeds untouched.
    if (!loading) return true

    var unchanged = true

    val firstDrawable = compoundDrawables[0]!!
    val loadingDrawable = firstDrawable as LottieDrawable

    // Shrinks the animation when its bounds are taller than the button.
    if (loadingDrawable.bounds.height() > height) {
      // First fix the animation scale if the button got really small
      setLoadingScale(loadingDrawable, LOADING_SCALE * ((height.toFloat()/loadingDrawable.intrinsicHeight) - 0.2f))
      unchanged = false
    }

    // Left padding that centers the drawable; for a 300 px wide button and a 46 px drawable,
    // offset is 150 - 23 = 127.
    val offset = (width / 2) - (loadingDrawable.bounds.width() / 2)

    if (paddingLeft != offset) {
      setPadding(offset, 0, 0, 0)
      // Skips this frame; the next pre-draw finds matching padding and continues.
      return false
    }

    // False here means only the scale changed in this pass.
    return unchanged
  }

  /**
   * GREY, GREY_SEMIBOLD and BLACK_SEMIBOLD have no XML flag and can only be set via setStyle or
   * setStyles.
   */
  enum class Style{
    WHITE,
    GREY,
    GREY_SEMIBOLD,
    BLACK,
    BLACK_SEMIBOLD,
    DEEPGRAY,
    PRIMARY,
    BRAND,
    TRANSPARENT,
    TRANSPARENT_RED,
    TRANSPARENT_WHITE,
    DISABLED,
    DISABLED_DARK
  }

  companion object {
    /**
     * Fraction of the animation's intrinsic size used for the loading drawable.
     */
    const val LOADING_SCALE = 0.23f
  }
}
