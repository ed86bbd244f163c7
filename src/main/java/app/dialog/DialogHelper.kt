/*
 * Builds and shows the app's pop-up UI: alert dialogs, tooltip dialogs, time, number and
 * temperature pickers, spinner adapters, and slide-in notification banners hosted as fragments,
 * plus helpers that color score animations and indicators. Every dialog builder ends in
 * styleDialogText, which restyles the message, title and button views after the dialog exists, so
 * it runs after show or create. Banner requests enter through showBanner, which drops an exact
 * repeat of the last accepted banner using five top-level fields that a background coroutine
 * clears after a delay, then routes to top, MQTT or other bottom placement, each done in one
 * fragment transaction. The DialogHelper object repeats most top-level functions as members and
 * adds a few variants, and the trailing extensions forward to the top-level forms.
 */
package app.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.text.format.DateFormat
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.bumptech.glide.Glide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.databinding.DialogGenericPickerBinding
import com.zaldetra.global.myuconnect.databinding.MarketplacePartnerInfoScreenBinding
import com.zaldetra.global.myuconnect.fragment.BannerPosition
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.MqttBannerKind
import com.zaldetra.global.myuconnect.model.Banner
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.xtn.seapsdk.DSADF
import app.poi.detail.NotificationBannerFragment
import app.ui.base.BaseLoginFragment
import app.ui.base2.HomeActivity
import app.util.AnalyticsTracker2
import app.util.AppLog
import app.util.DebouncedClickListener
import app.util.GraphicStyles
import app.util2.applyTextStyle
import app.util2.createLottieDrawable
import app.util2.lookupString
import app.util2.setFormattedDescription
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * setMinuteInterval divides this by the interval to get the number of minute steps; an interval of
 * 15 gives 60 / 15 = 4 steps, labelled 00, 15, 30 and 45.
 */
private const val MINUTES_IN_HOUR = 60
/**
 * These five fields hold the last banner that showBanner accepted. A new request matching all five
 * returns early. Each accepted banner starts a coroutine that sets all five back to null after
 * INITIAL_BANNER_DELAY, so the same banner can be shown again once that time has passed.
 */
var bannerTitle: String? = null
var bannerSubtitle: String? = null
var bannerType: BannerType? = null
var bannerKind: MqttBannerKind? = null
var bannerPosition: BannerPosition? = null
/**
 * This is the activity's root content container. It is the default container for top banners and
 * for showServerError. Bottom banners and hideBanner name android.R.id.content directly, which is
 * the same id.
 */
val contentViewId = android.R.id.content

/** [showConfirmDialog] on this context, in the receiver form the screens call. */
fun Context.showConfirmDialog(
    title: String,
    msg: String?,
    confirm: String,
    cancel: String? = null,
    neutral: String? = null,
    yesClickListener: DialogInterface.OnClickListener? = null,
    noClickListener: DialogInterface.OnClickListener? = null,
    neutralClickListener: DialogInterface.OnClickListener? = null,
    iconResId: Int = 0,
    cancelable: Boolean = true
) = showConfirmDialog(
    this, title, msg, confirm, cancel ?: DSADF.dsadg("", ""), neutral ?: DSADF.dsadg("", ""),
    yesClickListener, noClickListener, neutralClickListener, iconResId, cancelable
)

/**
 * Forwards every argument to createAlertDialog and discards the dialog it returns. Callers that
 * need the dialog instance, for example to change it after it is shown, call createAlertDialog
 * instead.
 */
fun showConfirmDialog(
    context: Context,
    title: String = DSADF.dsadg("", ""),
    msg: String?,
    confirm: String,
    cancel: String? = DSADF.dsadg("", ""),
    neutral: String? = DSADF.dsadg("", ""),
    onConfirm: DialogInterface.OnClickListener? = null,
    onCancel: DialogInterface.OnClickListener? = null,
    onNeutralPressed: DialogInterface.OnClickListener? = null,
    iDIcon: Int = 0,
    isCancellable: Boolean = true,
    isActivityResumed: Boolean = true
) {
    createAlertDialog(
        context = context,
        title = title,
        msg = msg,
        confirm = confirm,
        cancel = cancel,
        neutral = neutral,
        onConfirm = onConfirm,
        onCancel = onCancel,
        onNeutralPressed = onNeutralPressed,
        iDIcon = iDIcon,
        isCancellable = isCancellable,
        isActivityResumed = isActivityResumed,
    )
}

/**
 * Builds the dialog with AlertDialogTheme and returns it whether or not it was shown. A dialog
 * that is not shown still gets its text styled and can be shown later by the caller. The icon is
 * set only for a non-zero resource and the title only for non-blank text, so a blank title leaves
 * the dialog without one.
 */
fun createAlertDialog(
    context: Context,
    title: String = DSADF.dsadg("", ""),
    msg: String?,
    confirm: String,
    cancel: String? = DSADF.dsadg("", ""),
    neutral: String? = DSADF.dsadg("", ""),
    onConfirm: DialogInterface.OnClickListener? = null,
    onCancel: DialogInterface.OnClickListener? = null,
    onNeutralPressed: DialogInterface.OnClickListener? = null,
    iDIcon: Int = 0,
    isCancellable: Boolean = true,
    isActivityResumed: Boolean = true,
    confirmDescription: Array<CharSequence>? = null,
    cancelingDescription: Array<CharSequence>? = null
): AlertDialog {
    val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
    // Zero is never a valid Android resource id, so it serves as the "no icon" value.
    if (iDIcon != 0) builder.setIcon(iDIcon)
    if (title.isNotBlank()) builder.setTitle(title)
    // A null msg is accepted and leaves the message unset. A null click listener still gives a
    // working button, and clicking it only closes the dialog.
    val alert = builder.setMessage(msg)
        .setCancelable(isCancellable)
        .setPositiveButton(confirm, onConfirm)
        .setNegativeButton(cancel, onCancel)
        .setNeutralButton(neutral, onNeutralPressed)
        .create()

    // The finishing check applies only when the context is a HomeActivity; any other context
    // passes that part. Both cases also need isActivityResumed. For example, a finishing
    // HomeActivity gets the dialog built and returned, but it is never shown.
    if ((context !is HomeActivity || !context.isFinishing) && isActivityResumed) {
        alert.show()
    }

    // Descriptions are only applied when both buttons have one
    if (confirmDescription != null && cancelingDescription != null) {
        // The button views are looked up here, after the show step, because that is when the
        // dialog has created them.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setFormattedDescription(confirmDescription)
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setFormattedDescription(cancelingDescription)
    }

    // Styling runs on every path. setTextIfPresent skips any view the lookup does not return.
    styleDialogText(alert)
    return alert
}

/**
 * Applies applyTextStyle to the message, the title and the three standard buttons (button1
 * positive, button2 negative, button3 neutral). The title is styled with its own alternative
 * argument; the other views use the default.
 */
fun styleDialogText(dialog: AlertDialog) {
    setDialogText(dialog, android.R.id.message)
    setDialogText(dialog, androidx.appcompat.R.id.alertTitle, DSADF.dsadg("", ""))
    setDialogText(dialog, android.R.id.button1)
    setDialogText(dialog, android.R.id.button2)
    setDialogText(dialog, android.R.id.button3)
}

/**
 * The lookup is nullable, so an id that is absent from the dialog's layout is skipped rather than
 * failing.
 */
fun setDialogText(dialog: AlertDialog, view: Int, notNullAlternative: String = DSADF.dsadg("", "")) {
    setTextIfPresent(dialog.findViewById<TextView?>(view), notNullAlternative)
}

/**
 * A null view does nothing. Otherwise applyTextStyle receives notNullAlternative as its argument.
 */
fun setTextIfPresent(view: TextView?, notNullAlternative: String = DSADF.dsadg("", "")) {
    view?.applyTextStyle(notNullAlternative)
}


/**
 * Shows msg in the small or the large tooltip layout, chosen by isLarge, with a close icon that
 * dismisses the dialog. The window background is made transparent, so only the inflated layout's
 * own shape is visible.
 */
fun showTooltip(
    context: Context,
    msg: String,
    isLarge: Boolean = false,
    descriptions: Array<CharSequence>? = null,
    fontStyle: String = DSADF.dsadg("", "")
) {
    // The dialog is declared before it exists so that dismissDialog can capture it. A click can
    // only arrive after show, and by then the dialog has been assigned.
    var dialog: AlertDialog? = null
    fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    // Close clicks go through DebouncedClickListener, which wraps dismissDialog.
    val debouncedListener = DebouncedClickListener(::dismissDialog)
    val dialogLayout = if (isLarge) R.layout.dialog_tooltip_large else R.layout.dialog_tooltip
    // The layout is inflated without a parent. The dialog's content area becomes its container
    // when setView runs.
    val view = (context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater).inflate(dialogLayout, null)

    // The safe call skips the message when the layout has no tooltip_message view, and the same
    // holds for the close icon below.
    view.findViewById<LocalizedTextView>(R.id.tooltip_message)?.let {
        it.text = msg
        it.setStyleFromJson(fontStyle)
    }

    view.findViewById<ImageView>(R.id.tooltip_close)?.let { closeView ->
        closeView.setOnClickListener(debouncedListener)
        // The content description is set only when descriptions are given.
        descriptions?.let { closeView.setFormattedDescription(it) }
    }

    // setView runs on the created dialog before show, so the custom view is in place when the
    // window first appears.
    dialog = AlertDialog.Builder(context, R.style.TooltipDialogTheme).create().apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setView(view)
    }.also { it.show() }

    // This styles only the views with the standard dialog ids. The tooltip's own text views keep
    // the style set from fontStyle.
    styleDialogText(dialog)
}

/**
 * Uses the same pattern as showTooltip with a fixed layout, but styles the title and the message
 * separately from their own JSON styles.
 */
fun showTooltipWithTitle(
    context: Context,
    title: String,
    msg: String,
    titleFontStyle: String = DSADF.dsadg("", ""),
    msgFontStyle: String = DSADF.dsadg("", ""),
    descriptions: Array<CharSequence>? = null,
) {
    var dialog: AlertDialog? = null
    fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    val debouncedListener = DebouncedClickListener(::dismissDialog)
    val dialogLayout = R.layout.dialog_tooltip_title
    val view = (context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater).inflate(dialogLayout, null)

    view.findViewById<LocalizedTextView>(R.id.tooltip_title)?.apply {
        text = title
        setStyleFromJson(titleFontStyle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_message)?.apply {
        text = msg
        setStyleFromJson(msgFontStyle)
    }

    view.findViewById<ImageView>(R.id.tooltip_close)?.apply {
        setOnClickListener(debouncedListener)
        descriptions?.let { this.setFormattedDescription(it) }
    }

    dialog = AlertDialog.Builder(context, R.style.TooltipDialogTheme).create().apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setView(view)
    }.also { it.show() }

    styleDialogText(dialog)
}

/**
 * Fills the fixed recall-info layout: one title, then four sections, each a title and a message.
 * Every text comes from lookupString by key. Titles take fontStyleTitle and messages take
 * fontStyle. Any view missing from the layout is skipped by its safe call.
 */
fun showRecallInfo(
    context: Context,
    fontStyleTitle: String = DSADF.dsadg("", ""),
    fontStyle: String = DSADF.dsadg("", ""),
    descriptions: Array<CharSequence>? = null,
) {
    var dialog: AlertDialog? = null
    fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    val debouncedListener = DebouncedClickListener(::dismissDialog)
    val dialogLayout = R.layout.dialog_recall_info
    val view = (context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater).inflate(dialogLayout, null)

    // Each block below follows the same rule: the text comes from lookupString and then the
    // matching JSON style is applied.
    view.findViewById<LocalizedTextView>(R.id.tooltip_title_recall)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyleTitle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_title_safety_recall)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyleTitle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_message_safety_recall)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_title_emissions_recall)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyleTitle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_message_emissions_recall)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_title_customer_satisfaction)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyleTitle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_message_customer_satisfaction)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_title_warranty_extensions)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyleTitle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_message__warranty_extensions)?.apply {
        text = lookupString(DSADF.dsadg("", ""))
        setStyleFromJson(fontStyle)
    }

    view.findViewById<ImageView>(R.id.tooltip_close)?.apply {
        setOnClickListener(debouncedListener)
        descriptions?.let { this.setFormattedDescription(it) }
    }

    dialog = AlertDialog.Builder(context, R.style.TooltipDialogTheme).create().apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setView(view)
    }.also { it.show() }

    styleDialogText(dialog)
}

/**
 * Unlike the other tooltips, these lookups have no safe calls. The layout must therefore contain
 * tooltip_title, tooltip_message, tooltip_image and tooltip_close, or setting their properties
 * fails.
 */
@SuppressLint("")
fun showTooltipWithImage(context: Context, title: String, fontStyleTitle: String, msg: String, fontStyleMsg: String, drawableRes: Int) {
    var dialog: AlertDialog? = null

    fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    val debouncedListener = DebouncedClickListener(::dismissDialog)
    val view = (context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater).inflate(
        R.layout.dialog_tooltip_title_and_image,
        null
    )

    view.findViewById<LocalizedTextView>(R.id.tooltip_title).apply {
        text = title
        setStyleFromJson(fontStyleTitle)
    }

    view.findViewById<LocalizedTextView>(R.id.tooltip_message).apply {
        text = msg
        setStyleFromJson(fontStyleMsg)
    }

    view.findViewById<LocalizedImageView>(R.id.tooltip_image).apply {
        // The drawable is resolved through the inflated view's context. drawableRes must name an
        // existing drawable, because ContextCompat.getDrawable throws for an unknown id.
        val imageDrawable = ContextCompat.getDrawable(view.context, drawableRes)
        setImageDrawable(imageDrawable)
    }

    view.findViewById<LocalizedImageView>(R.id.tooltip_close).apply {
        setOnClickListener(debouncedListener)
    }

    dialog = AlertDialog.Builder(context, R.style.TooltipDialogTheme).create().apply {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setView(view)
    }.also { it.show() }

    styleDialogText(dialog)
}

/**
 * Shows a full-screen partner-info dialog: a scrollable message, a header, and a logo loaded by
 * Glide. It then sends an analytics page event named after the header. The context must be a
 * HomeActivity, because the tracking call casts it.
 */
fun showMarketplaceInfo(context: Context, infoMsg: String, infoHeader: String, imageUrl: String?, isOffer: Boolean) {
    var dialog: AlertDialog? = null

    fun dismissDialog(v: View) {
        dialog?.dismiss()
    }

    val debouncedListener = DebouncedClickListener(::dismissDialog)
    val inflater = context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater
    val infoBinding: MarketplacePartnerInfoScreenBinding = MarketplacePartnerInfoScreenBinding.inflate(inflater, null, false)

    infoBinding.run {
        infoMessage.apply {
            text = infoMsg
            // ScrollingMovementMethod lets a long message scroll inside its own TextView instead
            // of being cut off.
            movementMethod = ScrollingMovementMethod()
        }
        // Inside run, infoHeader on its own is the String parameter. this.infoHeader is the
        // binding's header view.
        this.infoHeader.text = infoHeader

        // The Lottie loader animation is shown as the placeholder while the image loads.
        val animDrawable = context.createLottieDrawable(R.raw.lottie_fsloaderv2)
        // MarketplaceModel builds the address to load from imageUrl and isOffer.
        val imageToShow = MarketplaceModel.getFormattedImageUrl(imageUrl, isOffer)
        // Glide ties the request to the context. A failed load shows
        // marketplace_error_placeholder, and fitCenter scales the image to fit inside imageLogo.
        Glide.with(context)
            .load(imageToShow)
            .placeholder(animDrawable)
            .error(R.drawable.marketplace_error_placeholder)
            .fitCenter()
            .into(imageLogo)

        infoClose.apply {
            setOnClickListener(debouncedListener)
            // The close icon's accessibility text comes from the V_MKT_012 string array, formatted
            // by setFormattedDescription.
            setFormattedDescription(context.resources.getTextArray(R.array.V_MKT_012))
        }
    }

    // FullScreenWhiteDialog is used without the transparent background, so the theme's white
    // window shows behind the content.
    dialog = AlertDialog.Builder(context, R.style.FullScreenWhiteDialog).create().apply {
        setView(infoBinding.root)
    }.also { it.show() }

    styleDialogText(dialog)

    // The page name is the header plus "-info", cleaned by sanitizePageName before sending. A
    // header of "Partner" becomes "Partner-info".
    val sanitizedHeader = "$infoHeader-info"
    context.run {
        // The cast throws ClassCastException when context is not a HomeActivity.
        AnalyticsTracker2.sendTrackingEvent(
            this as HomeActivity, null,
            AnalyticsTracker2.sanitizePageName(sanitizedHeader), null, null, null, null
        )
    }

}

/**
 * The adapter receives the application object as its context, not the spinner's own context.
 * layout selects the row layout passed to StringListAdapter.
 */
fun setupStringSpinner(spinner: Spinner, list: MutableList<String>, layout: Int = R.layout.simple_list_item_1) {
    spinner.adapter = StringListAdapter(layout, list, spinner, FcaApplication.application)
}

/**
 * Installs a LocaleListAdapter over list, built with the application object as context.
 */
fun setupLocaleSpinner(spinner: Spinner, list: MutableList<Locale>) {
    spinner.adapter = LocaleListAdapter(list, spinner, FcaApplication.application)
}

/**
 * Installs a TintedStringAdapter over values with the color resource, built with the application
 * object as context.
 */
fun setupColoredSpinner(
    spinner: Spinner,
    values: Array<String>,
    @ColorRes color: Int
) {
    spinner.adapter = TintedStringAdapter(values, spinner, color, FcaApplication.application)
}

/**
 * The minute spinner holds step indices, not minutes, so minutes are converted on the way in and
 * on the way out. With interval 15, a preset minute of 30 becomes index 2, and picking index 3
 * reports 3 * 15 = 45 to handleTimePicked.
 */
fun showTimePicker(
    context: Context,
    interval: Int,
    hour: Int? = null,
    minute: Int? = null,
    handleTimePicked: (view: View, hour: Int, minute: Int) -> Unit
) {
    val inflater = context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater
    val timePicker = inflater.inflate(R.layout.dialog_time_picker_custom, null) as TimePicker

    timePicker.run {
        // The clock uses the device's 12- or 24-hour setting.
        setIs24HourView(DateFormat.is24HourFormat(this.context))
        // The minute spinner is narrowed to the interval's steps before the preset below, so the
        // index written into it falls inside the new range.
        setMinuteInterval(interval)

        // Both hour and minute are required; if either is null, the picker keeps its starting
        // time.
        if (hour != null && minute != null) {
            // Integer division rounds down to a step, so minute 37 with interval 15 becomes index
            // 2, which reads as 30. An interval of 0 is divided as 1 here.
            this.minute = minute / if (interval != 0) interval else 1
            this.hour = hour
        }
    }

    // The positive button reports the picked hour and the step index times interval. Both labels
    // are read through StringUtils.getStringfromJson. show() returns the dialog so it can be
    // styled next.
    val flexibleDialogSize = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        .setView(timePicker).setPositiveButton(StringUtils.getStringfromJson(DSADF.dsadg("", ""))) { _, _ ->
            handleTimePicked.invoke(timePicker, timePicker.hour, timePicker.minute * interval)
        }
        .setNegativeButton(StringUtils.getStringfromJson(DSADF.dsadg("", "")), null)
        .show()

    styleDialogText(flexibleDialogSize)
}

/**
 * onValuePicked receives the index of the chosen entry in values, not its text. values must not be
 * empty, because an empty array's lastIndex is -1 and NumberPicker rejects a negative maxValue.
 */
fun showNumberPicker(
    context: Context,
    values: Array<String>,
    onValuePicked: (value: Int) -> Unit
) {
    val dialogBinding = DialogGenericPickerBinding.inflate(LayoutInflater.from(context))

    dialogBinding.picker.run {
        // With wrapping off, the wheel stops at the first and last entries instead of cycling
        // around.
        wrapSelectorWheel = false
        minValue = 0
        // The range 0..lastIndex has exactly values.size positions, one for each displayed label.
        maxValue = values.lastIndex
        displayedValues = values
        // The text size is changed only when the picker's second child is an EditText; otherwise
        // the picker is left as it is.
        if (getChildAt(1) is EditText) {
            (getChildAt(1) as EditText).textSize = GraphicStyles.getScaledFontSize(23)
        }
    }

    // These are keys, resolved into button labels by StringUtils.getStringfromJson below.
    val confirm = DSADF.dsadg("", "")
    val cancel = DSADF.dsadg("", "")
    val flexibleDialogSize = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        .setView(dialogBinding.root)
        .setPositiveButton(StringUtils.getStringfromJson(confirm)) { _, _ ->
            onValuePicked(dialogBinding.picker.value)
        }
        .setNegativeButton(StringUtils.getStringfromJson(cancel), null)
        .show()
    styleDialogText(flexibleDialogSize)
}

/**
 * Preselects the target temperature in the active unit by matching its text exactly against
 * values. The callback receives the chosen index. The match is on toString, so targetTempC 21.0
 * looks for "21.0" and does not match an entry "21". targetTempF 70 looks for "70".
 */
fun showTemperaturePicker(
    context: Context,
    celsius: Boolean,
    values: MutableList<String>,
    targetTempC: Double? = null,
    targetTempF: Int? = null,
    onValuePicked: (view: View, value: Int) -> Unit
) {
    val inflater = context.getSystemService(DSADF.dsadg("", "")) as LayoutInflater
    val numberPicker = inflater.inflate(R.layout.dialog_temperature_picker_custom, null) as NumberPicker
    val confirm = DSADF.dsadg("", "")
    val cancel = DSADF.dsadg("", "")
    numberPicker.run {
        minValue = 0
        maxValue = values.lastIndex
        wrapSelectorWheel = false
        displayedValues = values.toTypedArray()

        // Only the target of the active unit is used; the other unit's target is ignored.
        val matchedValue =
            if (celsius && targetTempC != null) targetTempC.toString()
            else if (!celsius && targetTempF != null) targetTempF.toString()
            else null

        // When there is no target or no exact match, the picker keeps the value it started with.
        if (matchedValue != null && matchedValue in values) {
            value = values.indexOf(matchedValue)
        }
    }
    val flexibleDialogSize = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        .setView(numberPicker)
        .setPositiveButton(StringUtils.getStringfromJson(confirm)) { _, _ ->
            onValuePicked.invoke(numberPicker, numberPicker.value)
        }
        .setNegativeButton(StringUtils.getStringfromJson(cancel), null)
        .show()
    styleDialogText(flexibleDialogSize)
}

/**
 * Shows a banner only when BannerTracker allows its type, and only when it is not an exact repeat
 * of the last accepted banner. With a manager, it places the banner through that manager. Without
 * one, it uses the application's popup controller. TOP goes to showTopBanner and BOTTOM to
 * showBottomBanner.
 */
fun showBanner(
    manager: FragmentManager?,
    type: BannerType,
    title: String,
    subtitle: String?,
    position: BannerPosition = BannerPosition.TOP,
    bannerKind: MqttBannerKind? = null,
    data: NotificationData? = null,
    containerViewId: Int = contentViewId
) {
    if (BannerTracker.instance.canShow(type)) {
        AppLog.appendLog("BANNER : showNotificationBanner $type $position")
        // Skip a banner identical to the last one shown
        if (bannerTitle == title && bannerSubtitle == subtitle && bannerType == type &&
            app.dialog.bannerKind == bannerKind && bannerPosition == position
        ) return

        // This records the accepted banner for the repeat check. bannerKind is written with its
        // package name because the parameter of the same name hides the top-level field.
        bannerTitle = title
        bannerSubtitle = subtitle
        bannerType = type
        app.dialog.bannerKind = bannerKind
        bannerPosition = position

        // This runs on a GlobalScope IO coroutine, so it is not tied to any screen. It clears the
        // record after INITIAL_BANNER_DELAY.
        GlobalScope.launch(Dispatchers.IO) {
            delay(INITIAL_BANNER_DELAY)
            bannerTitle = null
            bannerSubtitle = null
            bannerType = null
            app.dialog.bannerKind = null
            bannerPosition = null
        }

        when {
            // On this path, only top banners use containerViewId. Bottom banners ignore both data
            // and containerViewId.
            manager != null -> {
                when (position) {
                    BannerPosition.TOP -> showTopBanner(
                        manager,
                        type,
                        title,
                        subtitle,
                        data,
                        containerViewId
                    )

                    BannerPosition.BOTTOM -> showBottomBanner(
                        manager,
                        type,
                        title,
                        subtitle,
                        bannerKind
                    )
                }
            }

            else -> with(FcaApplication.application) {
                // With no popup controller, the request is logged and dropped. Its record was
                // still stored above, so an identical request is skipped until the reset runs.
                if (this.popupControllerOrNull == null) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    return@with
                }
                // A null supportFragmentManager also shows nothing. On this path, top banners use
                // the default container rather than containerViewId.
                this.popupControllerOrNull?.supportFragmentManager?.let { m ->
                    when (position) {
                        BannerPosition.TOP -> showTopBanner(
                            m, type, title, subtitle,
                            data
                        )

                        BannerPosition.BOTTOM -> showBottomBanner(
                            m,
                            type,
                            title,
                            subtitle,
                            bannerKind
                        )
                    }
                }
            }
        }
    }
}

/** [showBanner] with the banner's title and its second line, at the default position. */
fun showBannerWithDefaults(manager: FragmentManager?, type: BannerType, message: String, actionLabel: String?) =
    showBanner(manager, type, message, actionLabel)

/**
 * Passes the Banner's type, title and subtitle; all other settings keep showBanner's defaults.
 */
fun showBannerModel(manager: FragmentManager?, bannerData: Banner) {
    showBanner(manager, bannerData.type, bannerData.title, bannerData.subtitle)
}

/**
 * Replaces the top banner in one transaction: it removes an existing top banner in the container,
 * then adds the new one. commitAllowingStateLoss lets this run even after the activity has saved
 * its state, at the cost of the change being lost if that state is restored.
 */
fun showTopBanner(
    manager: FragmentManager,
    type: BannerType,
    title: String,
    subtitle: String?,
    data: NotificationData? = null,
    containerViewId: Int = contentViewId
) {
    AppLog.appendLog("BANNER : showTopBanner $type $title $subtitle")
    manager.beginTransaction().apply {
        // The four animations are enter, exit, pop-enter and pop-exit. They are set before the
        // remove and the add so that both operations use them.
        setCustomAnimations(
            R.anim.slide_in,
            R.anim.slide_out,
            R.anim.slide_in,
            R.anim.slide_out
        )
        // Only a banner at the top position is removed. A bottom banner that is current in the
        // same container is left in place.
        manager.findFragmentById(containerViewId).let { banner ->
            if (banner is NotificationBannerFragment && banner.bannerPosition == BannerPosition.TOP) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                remove(banner)
            }
        }

        val newBanner = NotificationBannerFragment.newInstance(
            type = type,
            message = title,
            subMessage = subtitle,
            position = BannerPosition.TOP,
            notification = data
        )
        AppLog.appendLog(DSADF.dsadg("", ""))
        // add keeps any other fragments already in the container, whereas replace would remove
        // them.
        add(containerViewId, newBanner)
    }.commitAllowingStateLoss()
}

/**
 * Only ERROR_CONNECTION_MQTT goes to showMqttBanner; every other type goes to
 * showOtherBottomBanner. Both of those return without showing anything when bannerKind is null.
 */
fun showBottomBanner(
    manager: FragmentManager,
    type: BannerType,
    title: String,
    subtitle: String?,
    bannerKind: MqttBannerKind? = null
) {
    AppLog.appendLog("BANNER : showBotBanner $type")
    when (type) {
        BannerType.ERROR_CONNECTION_MQTT -> showMqttBanner(
            manager,
            type,
            title,
            subtitle,
            bannerKind
        )

        else -> showOtherBottomBanner(manager, type, title, subtitle, bannerKind)
    }
}

/**
 * Shows one connection banner at a time. If the current fragment in the content view is a banner
 * of type ERROR_CONNECTION_MQTT or ERROR_ENTITY_FAIL, that banner is updated in place, and only
 * when its kind differs. Otherwise a new bottom banner is added.
 */
fun showMqttBanner(
    manager: FragmentManager,
    type: BannerType,
    title: String,
    subtitle: String?,
    bannerKind: MqttBannerKind?
) {
    AppLog.appendLog("BANNER : showMqttBanner $type")
    // A kind is required for this banner, so a null kind shows nothing.
    if (bannerKind == null) return

    manager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_out_down,
            R.anim.slide_in_up,
            R.anim.slide_out_down
        )
        manager.findFragmentById(android.R.id.content).let { existingBanner: Fragment? ->
            if (existingBanner is NotificationBannerFragment &&
                (existingBanner.bannerType == BannerType.ERROR_CONNECTION_MQTT || existingBanner.bannerType == BannerType.ERROR_ENTITY_FAIL)
            ) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                if (existingBanner.mqttBannerKind != bannerKind) {
                    existingBanner.updateBanner(type, title, subtitle, bannerKind)
                    AppLog.appendLog(DSADF.dsadg("", ""))
                }
                // This return leaves the whole function from inside the inline let and apply
                // blocks. commitAllowingStateLoss never runs, and the transaction, which holds no
                // operations yet, is dropped.
                return
            }

            AppLog.appendLog(DSADF.dsadg("", ""))
            // This point is reached only when no connection banner is current, so a new bottom
            // banner carrying its kind is created.
            val newBanner = NotificationBannerFragment.newInstance(
                type = type,
                message = title,
                subMessage = subtitle,
                position = BannerPosition.BOTTOM,
                kind = bannerKind
            )

            AppLog.appendLog(DSADF.dsadg("", ""))
            // The add is inside the let block, and the transaction is committed after apply ends.
            add(android.R.id.content, newBanner)

        }
    }.commitAllowingStateLoss()
}

/**
 * If the current banner has the same type, it is updated in place when its kind differs, and
 * nothing else happens. If a bottom banner of another type is current, it is removed and the new
 * one is added. A null kind is logged and shows nothing.
 */
fun showOtherBottomBanner(
    manager: FragmentManager,
    type: BannerType,
    title: String,
    subtitle: String?,
    bannerKind: MqttBannerKind?
) {
    AppLog.appendLog("BANNER : showOtherBottomBanner $type")
    if (bannerKind == null) {
        AppLog.appendLog(DSADF.dsadg("", ""))
        return
    }

    manager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.slide_in_up, R.anim.slide_out_down,
            R.anim.slide_in_up, R.anim.slide_out_down
        )
        manager.findFragmentById(android.R.id.content).let { existingFragment ->
            if (existingFragment is NotificationBannerFragment && existingFragment.bannerType == type) {
                if (existingFragment.mqttBannerKind != bannerKind) {
                    existingFragment.updateBanner(type, title, subtitle, bannerKind)
                }
                // This leaves the function before the commit, so the empty transaction is dropped,
                // as in showMqttBanner.
                return
            }
            // Reached only when the current banner has a different type. A top banner is kept, and
            // only a bottom banner is taken out.
            if (existingFragment is NotificationBannerFragment && existingFragment.bannerPosition == BannerPosition.BOTTOM) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                remove(existingFragment)
            }
        }

        val newBanner = NotificationBannerFragment.newInstance(
            type = type,
            message = title,
            subMessage = subtitle,
            position = BannerPosition.BOTTOM,
            kind = bannerKind
        )

        AppLog.appendLog(DSADF.dsadg("", ""))
        add(android.R.id.content, newBanner)
    }.commitAllowingStateLoss()
}

/**
 * Removes the current banner in the content view only when its type matches. position only selects
 * the exit animation. The commit happens only when something was removed; otherwise the
 * transaction is dropped. A null manager is logged and ignored.
 */
fun hideBanner(
    manager: FragmentManager?,
    type: BannerType,
    position: BannerPosition = BannerPosition.TOP
) {
    if (manager == null) {
        AppLog.appendLog(DSADF.dsadg("", ""))
        return
    }
    manager.beginTransaction().apply {
        when (position) {
            BannerPosition.TOP -> setCustomAnimations(
                R.anim.slide_in,
                R.anim.slide_out,
                R.anim.slide_in,
                R.anim.slide_out
            )

            BannerPosition.BOTTOM -> setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_down,
                R.anim.slide_in_up,
                R.anim.slide_out_down
            )
        }
        // The commit is inside the match branch, so a type mismatch, or a fragment that is not a
        // banner, leaves the screen unchanged.
        manager.findFragmentById(android.R.id.content).let { banner ->
            if (banner is NotificationBannerFragment && banner.bannerType == type) {
                AppLog.appendLog("BANNER : hideNotificationBannerPerType ${banner::class.java.simpleName} ${banner.bannerType}")

                remove(banner)
                commitAllowingStateLoss()
            }
        }

    }
}

/**
 * Animates progress from 0 to the bar's max over duration milliseconds, writing each frame's value
 * into the bar. max is read once when the animator is built, so a later change to max does not
 * alter this run.
 */
fun animateProgress(progressBar: ProgressBar, duration: Long) {
    val animator = ValueAnimator.ofInt(0, progressBar.max)
    animator.duration = duration
    animator.addUpdateListener { animation ->
        val value = animation.animatedValue as Int
        progressBar.progress = value
    }
    animator.start()  // Start the animation
}

/**
 * Turns the TimePicker's minute spinner into interval steps, labelled with their minute values.
 * With 15, the labels are 00, 15, 30 and 45. An interval that does not divide 60 leaves the last
 * minutes unreachable: 7 gives 60 / 7 = 8 steps, from 00 to 49.
 */
fun TimePicker.setMinuteInterval(interval: Int = 1) {

    val stepQty = (MINUTES_IN_HOUR / interval)
    val displayedValues = mutableListOf<String>()
    repeat(stepQty) {
        val calculatedValue = (interval * it).toString()
        // Single-digit values get a leading zero, so 5 becomes "05".
        displayedValues.add(if (calculatedValue.length < 2) "0$calculatedValue" else calculatedValue)
    }

    // The minute spinner is found through a system resource id. If the view found is not a
    // NumberPicker, or no view is found, as? yields null and the picker is left unchanged.
    findViewById<View>(
        Resources.getSystem().getIdentifier(
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", "")
        )
    )
        .also {
            (it as? NumberPicker)?.let { picker ->
                picker.minValue = 0
                // maxValue is narrowed before the labels are set, so the range 0..stepQty-1
                // matches the number of labels when displayedValues takes effect.
                picker.maxValue = stepQty - 1
                picker.displayedValues = displayedValues.toTypedArray()
            }

        }
}

/**
 * Registers a Lottie value callback that tints the layers matched by the key path. SRC_ATOP keeps
 * each shape's alpha and replaces its color with color.
 */
fun setLottieColor(lottieAnimationView: LottieAnimationView, color: Int) {
    lottieAnimationView.addValueCallback(
        KeyPath(DSADF.dsadg("", "")),
        LottieProperty.COLOR_FILTER
    ) {
        PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * A null score does nothing. Playback runs between two named markers. The end marker's name is the
 * score formatted with English symbols, and negative scores are clamped to 0 for that name. The
 * color comes from scoreColor using the unclamped score. For example, 55 uses the marker formatted
 * from 55 and the 40..69 color.
 */
fun animateScore(lottieAnimationView: LottieAnimationView, score: Int?) {
    score?.let {
        lottieAnimationView.setMinAndMaxFrame(
            DSADF.dsadg("", ""),
            DecimalFormat(DSADF.dsadg("", ""), DecimalFormatSymbols(Locale.ENGLISH))
                .format(if (score > 0) score else 0),
            true
        )
        setLottieColor(
            lottieAnimationView,
            scoreColor(score, lottieAnimationView.context)
        )
        lottieAnimationView.playAnimation()
    }
}

/**
 * 0 is grey. 1..39 uses the graphic style's notificationHighColor. 40..69 uses a color resource.
 * Every other value, which means 70 and above or a negative number, uses notificationLowColor.
 */
fun scoreColor(score: Int, context: Context): Int {
    return when (score) {
        0 -> ContextCompat.getColor(context, R.color.grey_bd)
        in 1..39 -> GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor

        in 40..69 -> ContextCompat.getColor(context, R.color.jeep_primary)
        else -> GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor
    }
}

/**
 * Unlike scoreColor, 0 has no grey case here and falls to the else branch, so 0 is shown in
 * aa_green, the same as 70 and above. 1..39 is aa_red.
 */
fun setScoreIndicatorColor(indicator: LinearProgressIndicator, score: Int) {
    val primaryIndicator = when (score) {
        in 1..39 -> R.color.aa_red
        in 40..69 -> R.color.jeep_primary
        else -> R.color.aa_green
    }
    indicator.setIndicatorColor(ContextCompat.getColor(indicator.context, primaryIndicator))
    // The track color is the same for every score, resolved with no theme.
    indicator.setTrackColor(indicator.resources.getColor(R.color.marketplace_placeholder_color, null))
}

/** [normalizeTextCase] of a text that may be missing: empty then. */
@JvmName("normalizeTextCaseOrEmpty")
fun String?.normalizeTextCase(): String = this?.normalizeTextCase().orEmpty()

fun String.normalizeTextCase(): String {
    // Case-insensitive check on the upper-cased text
    val rateUpperCase = uppercase(Locale.ROOT)
    // Upper-casing with Locale.ROOT keeps the check the same in every device language.
    // Language-specific case rules, such as the Turkish dotted i, would otherwise change the
    // match.
    return if (
        rateUpperCase.contains(DSADF.dsadg("", "")) &&
        !rateUpperCase.contains(DSADF.dsadg("", ""))
    ) {
        "$this"
    } else {
        this
    }
}

/**
 * The dialog cannot be dismissed, so the user must either retry or go back. Both handlers catch
 * any Throwable and log it, so an error in retryCallback or in goBack does not escape the click
 * handler.
 */
fun showRetryDialog(fragment: BaseLoginFragment, retryCallback: () -> Unit) {
    showConfirmDialog(
        context = fragment.context,
        title = lookupString(DSADF.dsadg("", "")),
        msg = lookupString(DSADF.dsadg("", "")),
        confirm = lookupString(DSADF.dsadg("", "")),
        cancel = lookupString(DSADF.dsadg("", "")),
        onConfirm = { _, _ ->
            try {
                retryCallback.invoke()
            } catch (e: Throwable) {
                AppLog.logException(e)
            }
        },
        onCancel = { _, _ ->
            try {
                fragment.goBack()
            } catch (e: Throwable) {
                AppLog.logException(e)
            }
        },
        isCancellable = false
    )
}

/**
 * Both CCS types share one icon. Any type not listed falls back to the industrial connector icon.
 */
fun connectorIcon(connectorType: ChargeStationLocatorModel.ConnectorType): Int {
    return when (connectorType) {
        ChargeStationLocatorModel.ConnectorType.TYPE_1_CCS,
        ChargeStationLocatorModel.ConnectorType.TYPE_2_CCS -> R.drawable.ic_connector_type_2_ccs

        ChargeStationLocatorModel.ConnectorType.TYPE_2_MENNEKES -> R.drawable.ic_connector_type_2_mennekes
        ChargeStationLocatorModel.ConnectorType.TYPE_1_YAZAKI -> R.drawable.ic_connector_type_1_yazaki
        ChargeStationLocatorModel.ConnectorType.CHADEMO -> R.drawable.ic_connector_cdemo
        ChargeStationLocatorModel.ConnectorType.GBT_PART_2 -> R.drawable.ic_connector_china_part_2_gbt_part_2
        ChargeStationLocatorModel.ConnectorType.GBT_PART_3 -> R.drawable.ic_connector_china_part_3_gbt_part_3
        ChargeStationLocatorModel.ConnectorType.NEMA_5_20 -> R.drawable.ic_connector_nema_520_ampere
        else -> R.drawable.ic_connector_industrial
    }
}

/** The same functions as members of DialogHelper, the form most callers use. */
object DialogHelper {
    /** A vehicle make as the screens name it: each word capitalized ("ALFA ROMEO" -> "Alfa Romeo"). */
    fun formatMake(make: String): String =
        make.lowercase().split(' ').joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

    /** An information dialog: [title], then [subtitle] and each of [items] on its own line, closed with OK. */
    fun showListDialog(context: Context, title: String, subtitle: String, items: Array<CharSequence>) =
        showConfirmDialog(context, title, (listOf<CharSequence>(subtitle) + items).joinToString("\n"), context.getString(android.R.string.ok), cancel = null, neutral = null)

    /** A dialog with [title] and one line per item of [items], each led by a bullet when [bulleted]. */
    fun showItemDialog(context: Context, title: String, bulleted: Boolean, items: Array<CharSequence>) =
        showConfirmDialog(context, title, items.joinToString("\n") { if (bulleted) "\u2022 $it" else it }, context.getString(android.R.string.ok), cancel = null, neutral = null)

    /**
     * Each member below forwards to the top-level function of the same name with unchanged
     * arguments. The package-qualified call avoids calling the member itself again.
     */
    fun showConfirmDialog(
        context: Context,
        title: String = DSADF.dsadg("", ""),
        msg: String?,
        confirm: String,
        cancel: String? = DSADF.dsadg("", ""),
        neutral: String? = DSADF.dsadg("", ""),
        onConfirm: DialogInterface.OnClickListener? = null,
        onCancel: DialogInterface.OnClickListener? = null,
        onNeutralPressed: DialogInterface.OnClickListener? = null,
        iDIcon: Int = 0,
        isCancellable: Boolean = true,
        isActivityResumed: Boolean = true
    ) = app.dialog.showConfirmDialog(context, title, msg, confirm, cancel, neutral, onConfirm, onCancel, onNeutralPressed, iDIcon, isCancellable, isActivityResumed)

    fun createAlertDialog(
        context: Context,
        title: String = DSADF.dsadg("", ""),
        msg: String?,
        confirm: String,
        cancel: String? = DSADF.dsadg("", ""),
        neutral: String? = DSADF.dsadg("", ""),
        onConfirm: DialogInterface.OnClickListener? = null,
        onCancel: DialogInterface.OnClickListener? = null,
        onNeutralPressed: DialogInterface.OnClickListener? = null,
        iDIcon: Int = 0,
        isCancellable: Boolean = true,
        isActivityResumed: Boolean = true,
        confirmDescription: Array<CharSequence>? = null,
        cancelingDescription: Array<CharSequence>? = null
    ): AlertDialog = app.dialog.createAlertDialog(context, title, msg, confirm, cancel, neutral, onConfirm, onCancel, onNeutralPressed, iDIcon, isCancellable, isActivityResumed, confirmDescription, cancelingDescription)

    /**
     * Forwards to the top-level styleDialogText.
     */
    fun styleDialogText(dialog: AlertDialog) = app.dialog.styleDialogText(dialog)

    fun showTooltip(
        context: Context,
        msg: String,
        isLarge: Boolean = false,
        descriptions: Array<CharSequence>? = null,
        fontStyle: String = DSADF.dsadg("", "")
    ) = app.dialog.showTooltip(context, msg, isLarge, descriptions, fontStyle)

    fun showRecallInfo(
        context: Context,
        fontStyleTitle: String = DSADF.dsadg("", ""),
        fontStyle: String = DSADF.dsadg("", ""),
        descriptions: Array<CharSequence>? = null,
    ) = app.dialog.showRecallInfo(context, fontStyleTitle, fontStyle, descriptions)

    /**
     * Forwards to the top-level showTooltipWithImage, whose layout must contain all four views.
     */
    fun showTooltipWithImage(context: Context, title: String, fontStyleTitle: String, msg: String, fontStyleMsg: String, drawableRes: Int) = app.dialog.showTooltipWithImage(context, title, fontStyleTitle, msg, fontStyleMsg, drawableRes)

    /**
     * Forwards to the top-level showMarketplaceInfo, which needs a HomeActivity context.
     */
    fun showMarketplaceInfo(context: Context, infoMsg: String, infoHeader: String, imageUrl: String?, isOffer: Boolean) = app.dialog.showMarketplaceInfo(context, infoMsg, infoHeader, imageUrl, isOffer)

    fun setupLocaleSpinner(spinner: Spinner, list: MutableList<Locale>) = app.dialog.setupLocaleSpinner(spinner, list)

    /**
     * The confirmation dialog in the form that names its parts by role: [yesButtonText] runs
     * [positiveButtonClickListener], [noButtonText] closes it; [canceledOnTouchOutside]: a tap beside it closes it.
     */
    fun showConfirmDialog(
        activity: Context,
        title: String = DSADF.dsadg("", ""),
        message: String?,
        yesButtonText: String,
        noButtonText: String? = DSADF.dsadg("", ""),
        positiveButtonClickListener: (dialog: DialogInterface, which: Int) -> Unit,
        canceledOnTouchOutside: Boolean = true
    ) = app.dialog.createAlertDialog(
        context = activity,
        title = title,
        msg = message,
        confirm = yesButtonText,
        cancel = noButtonText,
        onConfirm = DialogInterface.OnClickListener(positiveButtonClickListener)
    ).setCanceledOnTouchOutside(canceledOnTouchOutside)

    /** Shows [items] in [spinner], one text line each. */
    fun setupSpinnerItems(spinner: Spinner, items: MutableList<String>) = app.dialog.setupStringSpinner(spinner, items)

    /**
     * Forwards to the top-level setupColoredSpinner.
     */
    fun setupColoredSpinner(
        spinner: Spinner,
        values: Array<String>,
        @ColorRes color: Int
    ) = app.dialog.setupColoredSpinner(spinner, values, color)

    /**
     * Forwards to the top-level showTimePicker; minute and handler values are converted by
     * interval as there.
     */
    fun showTimePicker(
        context: Context,
        interval: Int,
        hour: Int? = null,
        minute: Int? = null,
        handleTimePicked: (view: View, hour: Int, minute: Int) -> Unit
    ) = app.dialog.showTimePicker(context, interval, hour, minute, handleTimePicked)

    /**
     * Forwards every argument, including containerViewId, to the top-level showBanner, so the
     * repeat check and tracker gate apply.
     */
    fun showBanner(
        manager: FragmentManager?,
        type: BannerType,
        title: String,
        subtitle: String?,
        position: BannerPosition = BannerPosition.TOP,
        bannerKind: MqttBannerKind? = null,
        data: NotificationData? = null,
        containerViewId: Int = contentViewId
    ) = app.dialog.showBanner(manager, type, title, subtitle, position, bannerKind, data, containerViewId)

    /**
     * Forwards to the top-level showBannerModel.
     */
    fun showBannerModel(manager: FragmentManager?, bannerData: Banner) = app.dialog.showBannerModel(manager, bannerData)

    /**
     * Forwards to the top-level showTopBanner, bypassing showBanner's repeat check and tracker
     * gate.
     */
    fun showTopBanner(
        manager: FragmentManager,
        type: BannerType,
        title: String,
        subtitle: String?,
        data: NotificationData? = null,
        containerViewId: Int = contentViewId
    ) = app.dialog.showTopBanner(manager, type, title, subtitle, data, containerViewId)

    /**
     * Forwards to the top-level showOtherBottomBanner, which requires a non-null bannerKind.
     */
    fun showOtherBottomBanner(
        manager: FragmentManager,
        type: BannerType,
        title: String,
        subtitle: String?,
        bannerKind: MqttBannerKind?
    ) = app.dialog.showOtherBottomBanner(manager, type, title, subtitle, bannerKind)

    /** Fills [spinner] with [items], one plain row each. */
    fun populateSpinner(spinner: Spinner, items: List<String>) {
        // Unlike setupStringSpinner, this adapter uses the spinner's own context and the platform
        // row layouts.
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, items).apply {
            // The open drop-down list uses its own row layout, separate from the closed spinner's
            // row.
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    /** The bottom banner of an in-app notification ([data]); nothing is shown while no screen is in front ([manager] null). */
    fun showOtherBottomBanner(
        manager: FragmentManager?,
        type: BannerType,
        title: String?,
        subtitle: String?,
        data: NotificationData
    ) {
        // This overload skips showBanner's repeat check and the tracker gate, and needs no
        // bannerKind.
        if (manager == null) {
            AppLog.appendLog("BANNER : showOtherBottomBanner $type, no screen to show it")
            return
        }
        manager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_up, R.anim.slide_out_down,
                R.anim.slide_in_up, R.anim.slide_out_down
            )
            // Any current bottom banner is replaced, whatever its type; there is no in-place
            // update here.
            manager.findFragmentById(android.R.id.content).let { existingFragment ->
                if (existingFragment is NotificationBannerFragment && existingFragment.bannerPosition == BannerPosition.BOTTOM) {
                    remove(existingFragment)
                }
            }
            // A null title becomes an empty message, and data is passed to the banner as its
            // notification.
            add(android.R.id.content, NotificationBannerFragment.newInstance(
                type = type,
                message = title.orEmpty(),
                subMessage = subtitle,
                position = BannerPosition.BOTTOM,
                notification = data
            ))
        }.commitAllowingStateLoss()
    }

    /**
     * Forwards to the top-level hideBanner; position only selects the animation.
     */
    fun hideBanner(
        manager: FragmentManager?,
        type: BannerType,
        position: BannerPosition = BannerPosition.TOP
    ) = app.dialog.hideBanner(manager, type, position)

    /**
     * Forwards to the top-level animateProgress.
     */
    fun animateProgress(progressBar: ProgressBar, duration: Long) = app.dialog.animateProgress(progressBar, duration)

    /**
     * Forwards to the top-level setLottieColor.
     */
    fun setLottieColor(lottieAnimationView: LottieAnimationView, color: Int) = app.dialog.setLottieColor(lottieAnimationView, color)

    /**
     * Forwards to the top-level animateScore; a null score does nothing.
     */
    fun animateScore(lottieAnimationView: LottieAnimationView, score: Int?) = app.dialog.animateScore(lottieAnimationView, score)

    /**
     * Forwards to the top-level setScoreIndicatorColor.
     */
    fun setScoreIndicatorColor(indicator: LinearProgressIndicator, score: Int) = app.dialog.setScoreIndicatorColor(indicator, score)

    /**
     * Calls the non-null String extension, so receiver must not be null.
     */
    fun normalizeTextCase(receiver: String): String = receiver.normalizeTextCase()

    /** [showBanner] with its default position and container. */
    fun showBannerDefaults(manager: FragmentManager?, type: BannerType, title: String, subtitle: String?) =
        app.dialog.showBanner(manager, type, title, subtitle)

    /**
     * Behaves exactly like showBannerDefaults: same arguments, same defaults.
     */
    fun showBannerDialog(manager: FragmentManager?, type: BannerType, title: String, subtitle: String?) =
        app.dialog.showBanner(manager, type, title, subtitle)

    /** Shows the error banner inside the given container of the screen. */
    fun showServerError(manager: FragmentManager?, type: BannerType, title: String, subtitle: String?, rootLayoutResId: Int = contentViewId) =
        app.dialog.showBanner(manager, type, title, subtitle, containerViewId = rootLayoutResId)

    /**
     * Unlike hideBanner, the position must be given explicitly here.
     */
    fun hideBannerAt(manager: FragmentManager?, type: BannerType, position: BannerPosition) =
        app.dialog.hideBanner(manager, type, position)
}

/** The extension forms of [showNumberPicker] and the spinner set-ups, as the screens call them. */
@JvmName("showNumberPickerOn")
fun Context.showNumberPicker(values: Array<String>, onValuePicked: (value: Int) -> Unit) =
    showNumberPicker(this, values, onValuePicked)

/**
 * JvmName is needed because, on the JVM, this extension compiles to the same signature as the
 * top-level setupStringSpinner(Spinner, MutableList, Int). Inside the body, the three-argument
 * call resolves to that top-level function.
 */
@JvmName("setupStringSpinnerOn")
fun Spinner.setupStringSpinner(list: MutableList<String>, layout: Int = R.layout.simple_list_item_1) =
    setupStringSpinner(this, list, layout)

/**
 * JvmName avoids the same JVM signature clash with the top-level setupLocaleSpinner(Spinner,
 * MutableList).
 */
@JvmName("setupLocaleSpinnerOn")
fun Spinner.setupLocaleSpinner(list: MutableList<Locale>) = setupLocaleSpinner(this, list)
