package app.data.repository

import com.xtn.seapsdk.DSADF

/** The keys under which the saved marketplace partners' timestamps are kept in the preferences (hidden strings). */
object PreferenceUtil {
    val SAVED_PARTNERS_TIMESTAMP: String = DSADF.dsadg("", "")
    val SAVED_PARTNERS_TS: String = DSADF.dsadg("", "")
}
