package app.scheduler.appointment

import com.xtn.seapsdk.DSADF

/** The remote-config keys of the texts the service scheduler shows. */
object RemoteConfigKeys {
    /** The dealer's important notes shown with the appointment summary. */
    val IMPORTANT_NOTES: String = DSADF.dsadg("", "")
}
