package app.dialog.navigation

import com.fca.myconnect.iap.R

/**
 * The attribute sets the app's own views read with obtainStyledAttributes, by index: each is a
 * declare-styleable of res/values/attrs.xml, whose attributes stand in the order the views read them.
 */
object ComfortStyleables {

    val otpEditText: IntArray get() = R.styleable.LocalizedView

    object ComfortSettingsStyleable {
        val ComfortSettings: IntArray get() = R.styleable.LocalizedView
        val LocalizedView: IntArray get() = R.styleable.LocalizedView
        val localizedView: IntArray get() = R.styleable.LocalizedView
        val themeAttributes: IntArray get() = R.styleable.LocalizedView
        val localizedNoteView: IntArray get() = R.styleable.LocalizedNoteView
        val LocalizedToggle: IntArray get() = R.styleable.LocalizedToggle
        val localizedSwitch: IntArray get() = R.styleable.LocalizedToggle
        val localizedTextInputLayout: IntArray get() = R.styleable.LocalizedToggle
        val DaysSelector: IntArray get() = R.styleable.DaysSelector
        val attributes: IntArray get() = R.styleable.ComfortAttributes
        val expandableWidgetAttrs: IntArray get() = R.styleable.ExpandableWidgetView
        val expandableTextViewAttrs: IntArray get() = R.styleable.ExpandableTextView
        val RemoteVehicleStatusImageView: IntArray get() = R.styleable.RemoteVehicleStatusImageView
        val StepBar: IntArray get() = R.styleable.StepBar
        val tiresWidget: IntArray get() = R.styleable.TiresWidget
        val TiresWidgetCard: IntArray get() = R.styleable.TiresWidgetCard
        /** Enabled (0) and hint (1), as the app's text fields read them. */
        val AppSpinner: IntArray get() = R.styleable.AppEditText
        val appSearch: IntArray get() = R.styleable.AppEditText
    }

    object Styleable {
        val ComfortSettingsStyleable: IntArray get() = R.styleable.LocalizedView
        val warningBadgeFab: IntArray get() = R.styleable.LocalizedView
        val CustomPitchAndRollBarLayout: IntArray get() = R.styleable.CustomPitchAndRollBarLayout
        val PoiCslSectionView: IntArray get() = R.styleable.PoiCslSectionView
        val dayHourView: IntArray get() = R.styleable.DayHourView
    }
}
