/*
 * Filters a nullable list of notification rows, keeping only those whose nested notification id
 * equals one of the ids returned by DSADF.dsadg, in input order; a null list gives an empty
 * result.
 */
package app.util

import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.xtn.seapsdk.DSADF

object NotificationFilter {
    fun filterByNotificationId(list: List<NotificationData>?): List<NotificationData> {
        if (list == null) return emptyList()
        val result = mutableListOf<NotificationData>()
        for (row in list) {
            val currentId =
                row.notification?.data?.notificationId
            // Rows with a null notification, data or id are dropped.
            if (currentId != null) {
                // Because when stops at the first matching branch, each row is added at most once.
                when {
                    currentId == DSADF.dsadg(
                        "",
                        ""
                    ) -> {
                        result.add(row)
                    }

                    currentId == DSADF.dsadg(
                        "",
                        ""
                    ) -> {
                        result.add(row)
                    }
                }
            }
        }
        return result
    }
}
