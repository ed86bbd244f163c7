/*
 * Builds the navigation directions that open an alert dialog. create wraps the dialog texts, the
 * optional tag, the optional negative label and the cancelable flag in OpenAlertDialogDetails. Its
 * actionId targets the openAlertDialogDetails destination, and its arguments getter packs the same
 * fields into a Bundle.
 */
package app.dialog.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fca.myconnect.iap.R
import com.xtn.seapsdk.DSADF

/**
 * The private constructor means this class is never instantiated; create is the only entry point.
 */
class OpenAlertDialogDirections2 private constructor() {
    companion object {
        fun create(tag: String?, title: String, message: String, positiveText: String, negativeText: String? = null, isCancelable: Boolean = false): NavDirections {
            return OpenAlertDialogDetails(tag, title, message, positiveText, negativeText, isCancelable)
        }
    }

    data class OpenAlertDialogDetails(
        val tag: String?,
        val title: String,
        val message: String,
        val positiveText: String,
        val negativeText: String? = null,
        val isCancelable: Boolean = false
    ) : NavDirections {

        override val actionId: Int = R.id.openAlertDialogDetails

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changing a returned Bundle
                // never alters these values.
                val result = Bundle()

                result.putString(DSADF.dsadg("", ""), tag)
                result.putString(DSADF.dsadg("", ""), title)
                result.putString(DSADF.dsadg("", ""), message)
                result.putString(DSADF.dsadg("", ""), positiveText)
                // tag and negativeText may be null, and putString stores that null as the value.
                result.putString(DSADF.dsadg("", ""), negativeText)
                result.putBoolean(DSADF.dsadg("", ""), isCancelable)

                return result
            }

    }

}
