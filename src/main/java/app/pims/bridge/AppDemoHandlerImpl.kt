/*
 * Keeps an on/off switch as a timestamp in the app preferences. enable writes the current time
 * under a preference key, and isEnabled reads the stored value through getTimeout and treats zero
 * as off. reset removes preference entries and one NICKNAME_ key per stub list item, then deletes
 * the files in one directory under filesDir.
 */
package app.pims.bridge

import android.content.Context
import app.cache.crypto.getStubList
import app.util2.getPrefs
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.xtn.seapsdk.DSADF
import java.io.File

internal data class AppDemoHandlerImpl(
    val ctx: Context = FcaApplication.getInstance().applicationContext
) : Toggleable {
    /**
     * A missing entry yields the default 0L from getTimeout, so it counts as disabled.
     */
    override fun isEnabled() = timeout != 0L
    override fun getTimeout() = ctx.getPrefs().getLong(DSADF.dsadg("", ""), 0L)

    /** Stores the current time in the preferences. */
    override fun enable(sync: Boolean) {
        ctx.getPrefs().edit().run {
            putLong(DSADF.dsadg("", ""), System.currentTimeMillis())
            // commit writes at once and returns success; apply queues the write in the background.
            if (sync) commit() else apply()
        }
    }

    /** Removes the stored values and nicknames, then deletes the stored files. */
    override fun reset(sync: Boolean) {
        ctx.getPrefs().edit().run {
            remove(DSADF.dsadg("", ""))
            remove(DSADF.dsadg("", ""))
            getStubList().forEach {
                remove("NICKNAME_" + it)
            }
            if (sync) commit() else apply()
            // listFiles returns null when the directory is missing, and then nothing is deleted.
            File(ctx.filesDir, DSADF.dsadg("", "")).listFiles()?.forEach {
                it.delete()
            }
        }
    }
}
