/*
 * Gives the app's views names for the generated attribute arrays they pass to
 * obtainStyledAttributes. Several names map to one array, so a view reading through any of them
 * gets that array's indexes. @JvmField makes each one a plain static field that Java reads without
 * a getter.
 */
package app.dialog.navigation

import com.fca.myconnect.iap.R

/**
 * The attribute sets the app's own views read with obtainStyledAttributes, by index: each is a
 * declare-styleable of res/values/attrs.xml, whose attributes stand in the order the views read them.
 */
object ComfortStyleables {

    /**
     * The one-time-code field reads the LocalizedView attributes by their indexes.
     */
    @JvmField val otpEditText: IntArray = R.styleable.LocalizedView

    /**
     * Java reaches these as ComfortStyleables.ComfortSettingsStyleable followed by the field name.
     */
    object ComfortSettingsStyleable {
        /**
         * The four names down to themeAttributes share LocalizedView's array.
         */
        @JvmField val ComfortSettings: IntArray = R.styleable.LocalizedView
        @JvmField val LocalizedView: IntArray = R.styleable.LocalizedView
        @JvmField val localizedView: IntArray = R.styleable.LocalizedView
        @JvmField val themeAttributes: IntArray = R.styleable.LocalizedView
        @JvmField val localizedNoteView: IntArray = R.styleable.LocalizedNoteView
        /**
         * These three names share LocalizedToggle, so their indexes agree.
         */
        @JvmField val LocalizedToggle: IntArray = R.styleable.LocalizedToggle
        @JvmField val localizedSwitch: IntArray = R.styleable.LocalizedToggle
        @JvmField val localizedTextInputLayout: IntArray = R.styleable.LocalizedToggle
        @JvmField val DaysSelector: IntArray = R.styleable.DaysSelector
        @JvmField val attributes: IntArray = R.styleable.ComfortAttributes
        @JvmField val expandableWidgetAttrs: IntArray = R.styleable.ExpandableWidgetView
        @JvmField val expandableTextViewAttrs: IntArray = R.styleable.ExpandableTextView
        @JvmField val RemoteVehicleStatusImageView: IntArray = R.styleable.RemoteVehicleStatusImageView
        @JvmField val StepBar: IntArray = R.styleable.StepBar
        @JvmField val tiresWidget: IntArray = R.styleable.TiresWidget
        @JvmField val TiresWidgetCard: IntArray = R.styleable.TiresWidgetCard
        /** Enabled (0) and hint (1), as the app's text fields read them. */
        @JvmField val AppSpinner: IntArray = R.styleable.AppEditText
        /**
         * Same array as AppSpinner, with the same indexes.
         */
        @JvmField val appSearch: IntArray = R.styleable.AppEditText
    }

    object Styleable {
        /**
         * An IntArray holding LocalizedView, separate from the nested ComfortSettingsStyleable
         * object above despite the shared name.
         */
        @JvmField val ComfortSettingsStyleable: IntArray = R.styleable.LocalizedView
        @JvmField val warningBadgeFab: IntArray = R.styleable.LocalizedView
        @JvmField val CustomPitchAndRollBarLayout: IntArray = R.styleable.CustomPitchAndRollBarLayout
        @JvmField val PoiCslSectionView: IntArray = R.styleable.PoiCslSectionView
        @JvmField val dayHourView: IntArray = R.styleable.DayHourView
    }
}
