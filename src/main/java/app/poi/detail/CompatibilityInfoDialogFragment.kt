/*
 * Shows an information dialog, inflated from dialog_compatibilty_info, that can include a "don't
 * show again" checkbox row. newInstance sets showAgain before the fragment is shown, and
 * onViewCreated reads it to decide whether that row stays. onViewCreated also replaces the body
 * text for Canada, styles the continue button from brand graphics, and routes clicks to the
 * companion handlers. Continue saves the checkbox choice and then, like close, calls goBack and
 * turns the LoginActivity layouts back on. Taps on the backdrop do nothing.
 */
package app.poi.detail

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.base.BaseLoginFragment
import app.locale.resolveLocale
import app.util.AppSettings
import app.util.GraphicStyles
import app.util.PreferenceStore
import app.util2.applyTextStyle
import app.util2.lookupString
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.LoginActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.graphic.GraphicEntityAttribute
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedCheckBox
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class CompatibilityInfoDialogFragment : BaseLoginFragment() {

    /**
     * Only newInstance writes this. It is not stored in arguments or saved state here, so an
     * instance built through the no-arg constructor keeps false and hides the checkbox row.
     */
    private var showAgain: Boolean = false

    companion object {

        fun newInstance(
                showAgain: Boolean = false
        ): CompatibilityInfoDialogFragment {
            return CompatibilityInfoDialogFragment().apply {
                this.showAgain = showAgain
            }
        }

        @JvmSynthetic
        @JvmStatic
        fun onContinueClicked(
                view: View,
                dialog: CompatibilityInfoDialogFragment,
                v: View,
        ) {
            // The saved value is the opposite of the checkbox. Ticking "don't show again" writes
            // false, and leaving it unticked writes true. The preference key comes from
            // DSADF.dsadg.
            PreferenceStore.putValue(PreferenceStore.getPreferences(),
                    DSADF.dsadg("", ""),
                    !view.findViewById<LocalizedCheckBox>(R.id.dont_show_again_checkbox).isChecked)
            dialog.goBack()

            // hostActivity is read after goBack. The null-safe call skips the layout restore when
            // there is no host, and hosts other than LoginActivity are left unchanged.
            dialog.hostActivity?.let { activity ->
                if (activity is LoginActivity) {
                    activity.setLayoutsVisibility(true)
                }
            }
        }

        @JvmSynthetic
        @JvmStatic
        fun onCloseClicked(dialog: CompatibilityInfoDialogFragment, v: View) {
            dialog.goBack()
            dialog.hostActivity?.let { activity ->
                if (activity is LoginActivity) {
                    activity.setLayoutsVisibility(true)
                }
            }
        }

        /**
         * This gives the backdrop a click listener, which makes it consume taps, so they never
         * reach the views behind the dialog.
         */
        @JvmSynthetic
        @JvmStatic
        fun onBackgroundClicked(v: View) {
            // do nothing
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_compatibilty_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!showAgain) {
            view.findViewById<LinearLayout>(R.id.container_show_again)?.makeGone()
        }

        // The resolved locale's country is lowercased before the comparison, so "CA" and "ca" both
        // match. For any other country the body keeps the text from the layout.
        val country = resolveLocale(DSADF.dsadg("", "")).country.lowercase()
        if (country == AppSettings.Countries.Canada.countryCode) {
            view.findViewById<LocalizedTextView>(R.id.popup_body_textlist)?.text = app.util2.lookupString(DSADF.dsadg("", ""))
        }

        view.findViewById<LocalizedButton>(R.id.continue_button)?.let {
            val buttonGraphics: GraphicEntityAttribute? =
                    FcaApplication.brandGraphic.buttons.get(DSADF.dsadg("", ""))
            // If the brand graphics have no entry for this key, or the entry has no font, a
            // default style name is used instead.
            applyTextStyle(it, buttonGraphics?.font ?: DSADF.dsadg("", ""))

            val background: Drawable = it.background
            val backgroundGraphics: GraphicEntityAttribute? =
                    FcaApplication.brandGraphic.buttons.get(DSADF.dsadg("", ""))
            // SRC_ATOP tints only the drawable's existing pixels, so the button keeps its shape
            // and only its colour changes.
            background.setColorFilter(
                    GraphicStyles.getColorByName(backgroundGraphics?.backgroundColor ?: DSADF.dsadg("", "")), PorterDuff.Mode.SRC_ATOP)

            // The background is made fully opaque only when the two configured strings match,
            // ignoring case. Otherwise the drawable keeps its existing alpha.
            if (DSADF.dsadg("", "").equals(DSADF.dsadg("", ""), ignoreCase = true)) {
                it.background.alpha = 255
            }

            it.setOnClickListener {
                // The root view is passed in so the handler can find the checkbox.
                Companion.onContinueClicked(view, this, it)
            }
        }

        // The title is a looked-up string with the app name as one of its arguments.
        view.findViewById<LocalizedTextView>(R.id.popup_title)?.text = app.util2.lookupString(
                DSADF.dsadg("", ""),
                getString(R.string.app_name),
                DSADF.dsadg("", ""))

        view.findViewById<LocalizedImageView>(R.id.close_dialog)?.setOnClickListener {
            Companion.onCloseClicked(this, it)
        }

        view.findViewById<View>(R.id.dialog_background_view)?.setOnClickListener {
            Companion.onBackgroundClicked(it)
        }
    }

}
