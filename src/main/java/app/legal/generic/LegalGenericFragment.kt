package app.legal.generic

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseLoginFragment
import app.dialog.DialogHelper
import app.util.AppUtils
import app.common.logging.Logger
import app.util2.getIconDrawable
import app.util2.lookupString
import app.util2.lookupStringIn
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.LegalActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.view.HtmlTextView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.xtn.seapsdk.DSADF
import java.util.Locale

abstract class LegalGenericFragment : BaseLoginFragment() {
    /**
     * Resolved on first access, so it must not be read before the fragment is attached to a
     * LegalActivity host.
     */
    val legalActivity: LegalActivity by lazy { hostActivity as LegalActivity }

    /**
     * Subclasses supply the page-specific values: the regionCode names the string resource whose
     * per-language text becomes the HTML body.
     */
    abstract val pageTitle: String
    abstract val headerText: String?
    abstract val footerText: String?
    abstract val languageCodes: MutableList<String>?
    abstract val regionCode: String

    var languageMap : Map<String, String>? = null

    var contentView: View? = null
    private var languageSpinner: Spinner? = null
    /**
     * Taken from the system configuration, not the app's own resources, so it reflects the device
     * language.
     */
    var language = Resources.getSystem().configuration.locale.language

    var suppressSelection = true
    /**
     * Language code whose text is shown; selectLanguage overwrites it with the requested code or
     * the fallback.
     */
    var currentSelection: String = DSADF.dsadg("", "")

    abstract val mailListener: View.OnClickListener?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.fragment_legal_generic_content, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        legalActivity.setToolbarVisible(true)
        legalActivity.setToolbarTitle(lookupString(DSADF.dsadg("", "")))
        // The language list must be filled before the map and spinner are built below, because
        // both read it.
        languageCodes?.clear()
        languageCodes?.addAll(loadRegions())
        languageSpinner = view.findViewById(R.id.legal_generic_language_spinner)
        languageMap = buildLanguageMap()
        val mainLayout = view.findViewById<ConstraintLayout>(R.id.legal_generic_container)
        // Setting a listener makes the container clickable, so taps on it are consumed rather than
        // passed to views behind it.
        mainLayout?.setOnClickListener { }

        setupMailButton()

        val headerImage = view.findViewById<ImageView>(R.id.legal_generic_logo)
         headerImage?.setImageDrawable(getIconDrawable(DSADF.dsadg("", "")))

        selectLanguage(language)

        languageSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                if (!suppressSelection) {
                    val value = parent?.getItemAtPosition(position)
                    // Spinner items are the map's display names, so the position maps back to a
                    // code through the value order, which matches languageCodes.
                    val index = languageMap?.values?.indexOf(value)
                    if (index != null) {
                        val langCode = languageCodes!![index]
                        val htmlTags = buildHtml(langCode)
                        if (selectedView != null) {
                            val site = selectedView.findViewById<HtmlTextView>(R.id.generic_html_content)
                            if (site != null) {
                                site.setText(htmlTags)
                                site.linkClickListener = { link ->
                                    Logger.d("About: License: clicked on: $link")
                                    this@LegalGenericFragment.openUrlFromFragment(link)
                                }
                            }
                        }

                        languageSpinner?.setFormattedDescription(
                            resources.getTextArray(R.array.V_M_100),
                            langCode
                        )
                    }
                }
                // Cleared after every callback, so only the first one is ignored.
                suppressSelection = false
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing here
            }
        }

        val contentTextView = view.findViewById<HtmlTextView>(R.id.generic_html_content)
        if (contentTextView != null) {
            val htmlTags = buildHtml(currentSelection)
            contentTextView.setText(htmlTags)
            contentTextView.linkClickListener = { link ->
                Logger.d("About: License: clicked on: $link")
                openUrlFromFragment(link)
            }
        }
    }

    private fun buildHtml(languageCode: String): String {
        // Looks up the regionCode string in the given language, e.g. regionCode in "de" gives the
        // German text.
        val htmlTags = regionCode.lookupStringIn(languageCode)
        return htmlTags
    }

    /**
     * Fills the spinner with display names, then selects langCode if the list contains it, else
     * the fallback code, recording the choice in currentSelection.
     */
    private fun selectLanguage(langCode: String) {
        languageCodes?.let { list ->
            val container = buildLanguageMap()?.values
            container?.let {
                languageSpinner?.let {
                    DialogHelper.setupColoredSpinner(it, container.toTypedArray(), R.color.black)
                }
            }
            val valueIndex = languageCodes?.indexOf(langCode)
            val indexEn = languageCodes?.indexOf(DSADF.dsadg("", ""))
            // A code missing from the list gives -1, and an empty list gives no match, so both
            // take the fallback branch.
            if (valueIndex != null && valueIndex != -1 && list.size > 0) {
                languageSpinner?.makeGone()
                // The value is found in the array, select it in the spinner
                languageSpinner?.setSelection(valueIndex)

                languageSpinner?.setFormattedDescription(
                    resources.getTextArray(R.array.V_M_100),
                    langCode
                )
            } else {
                // The value is not found in the array, default spinner to the fallback language
                languageSpinner?.setSelection(indexEn!!)
                languageSpinner?.makeGone()
            }

            // Same test as above, so currentSelection always matches the spinner position just
            // set.
            currentSelection = if (valueIndex != null && valueIndex != -1 && list.size > 0) {
                langCode
            } else {
                DSADF.dsadg("", "")
            }
        }
    }

    /**
     * Maps each code to its language name written in that language, e.g. "fr" to "Français"; toMap
     * keeps insertion order, which the spinner positions depend on.
     */
    fun buildLanguageMap(): Map<String, String>? {
        languageCodes?.let { list ->
            return list.map { languageCode ->
                val locale = Locale(languageCode)
                val languageName = locale.getDisplayLanguage(locale)
                // Some languages name themselves in lowercase, e.g. "français", so the first
                // letter is raised for display.
                languageCode to languageName.capitalize()
            }.toMap()
        }
        return null
    }

    /**
     * Reads the bundled region configuration and returns the language codes listed for one region,
     * in file order.
     */
    fun loadRegions(): MutableList<String> {
        val jsonString = AppUtils.readRawResourceAsString(FcaApplication.getApplication(), R.raw.region_configuration)

        val gson = Gson()
        val jsonObject = gson.fromJson(jsonString, JsonObject::class.java)

        // If either nested object is absent, the cast throws, so the JSON must contain both
        // levels.
        val regionsObject = jsonObject[DSADF.dsadg("", "")] as JsonObject
        val regionObject = regionsObject[DSADF.dsadg("", "")] as JsonObject
        val languages = regionObject[DSADF.dsadg("", "")]
        // A missing or non-array languages entry gives an empty list; each element must be an
        // object with a string field.
        return (languages as? JsonArray ?: JsonArray()).map { lang ->
            (lang as JsonObject)[DSADF.dsadg("", "")].asString
        }.toMutableList()
    }

    fun setupMailButton() {
        val listener: View.OnClickListener? = mailListener
        // Subclasses without a mail action return null, and the button is left in its layout
        // state.
        if (listener == null) {
            return
        }
        // Uses the fragment's view, so this must run after onCreateView has returned it, as
        // onViewCreated ensures.
        val mailButton: ImageView? = view?.findViewById<ImageView>(R.id.legal_generic_mail_button)
        if (mailButton != null) {
            mailButton.show()
            mailButton.setOnClickListener(listener)
        }
    }
}
