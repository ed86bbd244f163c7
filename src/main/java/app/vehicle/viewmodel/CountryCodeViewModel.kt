/*
 * Loads the country dial-code list from a raw JSON resource when the view model is created, and
 * turns it into display labels for a picker. Each label after the first joins a country's
 * looked-up name and its dial code.
 */
package app.vehicle.viewmodel

import com.fca.myconnect.iap.R
import app.util.AppUtils
import app.util2.lookupString
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.CountryCode
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import org.json.JSONException

class CountryCodeViewModel : ViewModelBase() {
    val dialCodeFormat = DSADF.dsadg("", "")
    /**
     * Runs at construction and reads the resource synchronously. dialCodeFormat is declared above
     * it, so it is set before this runs.
     */
    var countryCodes: Array<CountryCode> = loadCountryCodes()
    lateinit var selectedCountry: String

    /**
     * One fixed label goes first, so label i + 1 belongs to countryCodes[i]. For example, picking
     * label 3 means countryCodes[2].
     */
    fun buildCountryLabels(): List<String> = mutableListOf<String>().apply {
        add(DSADF.dsadg("", ""))
        // A null code or dial_code throws a NullPointerException, so every entry in the resource
        // needs both fields.
        countryCodes.forEach { add(String.format(dialCodeFormat, it.code!!.lookupString(), it.dial_code!!)) }
    }

    fun loadCountryCodes(): Array<CountryCode> =
        AppUtils.readRawResourceAsString(context = FcaApplication.instance(), resId = R.raw.country_code).let { content ->
            try {
                Gson().fromJson(content, Array<CountryCode>::class.java)!!
            } catch (je: JSONException) {
                arrayOf()
            }
        }
}
