/*
 * One page of notifications with an optional label, a history flag and a view. Label and view are
 * var, yet still count in equals and hashCode.
 */
package app.alerts.ui

import android.view.View
import com.zaldetra.global.myuconnect.data.local.NotificationData

data class PageState(
    val notifications: List<NotificationData>,
    var label: String?,
    val hasHistory: Boolean = false,
    var view: View? = null
) {
    override fun toString(): String {
        return "Page(notifications=$notifications$label, hasHistory=$hasHistory, view=$view)"
    }
}
