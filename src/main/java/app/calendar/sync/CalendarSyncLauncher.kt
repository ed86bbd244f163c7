/*
 * Registers a calendar sync activity for result on a fragment, so the fragment receives the Int
 * outcome through its callback and starts the flow with the Unit input.
 */
package app.calendar.sync

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

import com.zaldetra.global.myuconnect.activity.calendarsync.CalendarSyncActivity

object CalendarSyncLauncher {

    const val VALUE_TWO = 2
    const val NOT_SET = -1

    /**
     * The Android activity result API requires this call before the fragment reaches STARTED, so
     * it belongs in fragment creation.
     */
    fun registerCalendarSyncLauncher(fragment: Fragment, callback: ActivityResultCallback<Int>): ActivityResultLauncher<Unit> {
        return fragment
            .registerForActivityResult(CalendarSyncActivity.CalendarSyncResultContract(), callback)
    }
}
