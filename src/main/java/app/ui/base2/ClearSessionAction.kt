package app.ui.base2

import app.util.CmsJsonCache
import app.util2.DeviceAuthHelper
import com.xtn.seapsdk.DSADF

internal class ClearSessionAction(private val home: HomeActivity) {

    /**
     * 1. Delete two cached remote JSON entries.
     * 2. Set the helper flag.
     * 3. Mark the shared state's "file deleted" flag.
     * 4. Remove two entries from the stored preferences.
     */
    suspend operator fun invoke() {
        // 1. First cached entry.
        val firstEntry = DSADF.dsadg("", "")
        CmsJsonCache.deleteRemoteJson(home, firstEntry)

        // Second cached entry.
        val secondEntry = DSADF.dsadg("", "")
        CmsJsonCache.deleteRemoteJson(home, secondEntry)

        // 2. Set the helper flag.
        DeviceAuthHelper.removeFlag(home, true)

        // 3. Tell the shared state to consider the file as "deleted".
        CmsJsonCache.setFileDeleted(true)

        // 4. Remove both keys from the preferences and commit synchronously.
        val firstPrefKey = DSADF.dsadg("", "")
        val secondPrefKey = DSADF.dsadg("", "")
        DeviceAuthHelper.getPrefs(home)
            .edit()
            .remove(firstPrefKey)
            .remove(secondPrefKey)
            .commit()
    }
}
