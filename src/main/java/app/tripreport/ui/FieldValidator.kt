/*
 * Validates the text of a LocalizedTextInputLayout as a TextWatcher, using a regex picked from the
 * layout's id and resolved once, and shows or clears the layout's error. The constructor checks
 * any existing text straight away; on failure it shows the given errorMessage and takes focus.
 * After that, afterTextChanged rechecks every edit and sets its own looked-up message instead.
 * isHintRequired stands apart and only compares the layout's hint with looked-up strings.
 */
package app.tripreport.ui

import android.text.Editable
import android.text.TextWatcher
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.emergencyContactNameRX
import com.fca.myconnect.utils.vehicleNicknameRX
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout
import com.xtn.seapsdk.DSADF
import app.util2.hasTextChars
import app.util2.lookupString

class FieldValidator(
    private val layout: LocalizedTextInputLayout,
    private val errorMessage: String
) : TextWatcher {
    /**
     * Built on the first getRegex call and then cached, so the layout id is read only at that
     * moment.
     */
    private val regex: Lazy<Regex> = lazy { resolveRegex() }

    init {
        // The hint is force-unwrapped and compared case-insensitively, so a layout that already
        // has text must have a non-null hint or construction throws.
        if (layout.editText?.text != null &&
            !layout.hint!!.toString().equals(lookupString(DSADF.dsadg("", "")), ignoreCase = true) &&
            !layout.hint!!.toString().equals(lookupString(DSADF.dsadg("", "")), ignoreCase = true) &&
            !getRegex().matches(layout.editText?.text!!)
        ) {
            layout.isErrorEnabled = true
            layout.error = errorMessage
            layout.editText?.requestFocus()
        }
    }

    private fun resolveRegex(): Regex = when {
        // Every other id falls back to vehicleNicknameRX, the nickname layout included.
        layout.id == R.id.emergency_text_input_layout -> emergencyContactNameRX
        else -> vehicleNicknameRX
    }

    fun getRegex(): Regex {
        return regex.value
    }

    fun isHintRequired(): Boolean {
        return if (layout.id == R.id.emergency_text_input_layout || layout.id == R.id.nickname_text_input_layout) {
            // A null hint becomes the text "null" in this comparison; the null check below is what
            // still makes the result false.
            val emergencyRequired = "${layout.hint}" == lookupString(DSADF.dsadg("", "")) &&
                lookupString(DSADF.dsadg("", "")) != DSADF.dsadg("", "")
            val nicknameRequired = "${layout.hint}" == lookupString(DSADF.dsadg("", "")) &&
                lookupString(DSADF.dsadg("", "")) != DSADF.dsadg("", "")
            layout.hint != null && (emergencyRequired || nicknameRequired)
        } else {
            false
        }
    }

    /**
     * Branches are tried in order: blank text with a matching hint clears the error, then
     * non-blank text is matched against the regex, then a blank nickname field is flagged, and
     * anything else clears the error.
     */
    override fun afterTextChanged(s: Editable?) {
        when {
            (s == null || s.isBlank()) &&
                layout.hint!!.toString().equals(lookupString(DSADF.dsadg("", "")), ignoreCase = true) -> {
                layout.error = null
                layout.isErrorEnabled = false
            }

            s.hasTextChars() -> when {
                !getRegex().matches(s!!) -> {
                    layout.isErrorEnabled = true
                    layout.error = lookupString(DSADF.dsadg("", ""))
                }

                else -> {
                    layout.error = null
                    layout.isErrorEnabled = false
                }
            }

            layout.id == R.id.nickname_text_input_layout -> {
                layout.isErrorEnabled = true
                layout.error = lookupString(DSADF.dsadg("", ""))
            }

            else -> {
                layout.error = null
                layout.isErrorEnabled = false
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
}
