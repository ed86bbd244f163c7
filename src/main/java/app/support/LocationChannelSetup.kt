/*
 * Runs all of its work in the constructor. It loads stub templates for the given channel, fills in
 * vehicle and user placeholders, pauses for five seconds, and then updates the remote-operations
 * cache. It removes the entry keyed by the expanded notifications_<channel> text. For one specific
 * channel value only, it also stores a second expanded template under a path built from the SEAP
 * user id and the vehicle VIN.
 */
package app.support

import android.content.Context
import app.cache.crypto.readStub
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF

class LocationChannelSetup (
    
    val context: Context, 
    val channel: String
) {
    
    init {
        // The expanded text itself serves as the cache key that is removed below.
        val locationNotification = expandPlaceholders("notifications_" + channel)
        var locationString: String? = null
        if (channel == DSADF.dsadg("", "")) {
            locationString = expandPlaceholders(DSADF.dsadg("", ""))
        }
        val normalChannel =
            "channels/" + FcaApplication.getCache().loadSeapUserId() + '/' + FcaApplication.getCache().vehicle.vin + "/location/updates/ts"
        // This blocks the constructing thread for 5000 ms, so building the object on the main
        // thread would freeze the UI.
        Thread.sleep(5000)
        FcaApplication.getRemoteOperationsCache().remove(locationNotification)
        if (locationString != null) {
            FcaApplication.getRemoteOperationsCache().put(normalChannel, locationString)
        }
        
    }
    
    /**
     * Replacements run in sequence on the stub text. One placeholder receives the current epoch
     * milliseconds, and null vehicle fields become empty strings.
     */
    fun expandPlaceholders(fragment: String): String {
        return readStub(context, fragment)
            .replace(DSADF.dsadg("", ""), FcaApplication.getCache().vehicle.nickname.orEmpty())
            .replace(DSADF.dsadg("", ""), FcaApplication.getCache().vehicle.modelDescription.orEmpty())
            .replace(DSADF.dsadg("", ""), FcaApplication.getCache().vehicle.make.orEmpty())
            .replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            .replace(DSADF.dsadg("", "") , System.currentTimeMillis().toString())
            .replace(DSADF.dsadg("", ""), FcaApplication.getCache().vehicle.vin)
            .replace(DSADF.dsadg("", ""), channel)
            .replace(DSADF.dsadg("", ""), FcaApplication.getCache().loadSeapUserId())
    }
}
