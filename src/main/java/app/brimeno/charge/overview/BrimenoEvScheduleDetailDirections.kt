/*
 * Exposes one factory that builds navigation directions for the schedule detail by passing all six
 * arguments unchanged to OpenAlertDialogDirections.openAlertDialog, with actionId defaulting to
 * null and isEditing to false.
 */
package app.brimeno.charge.overview

import androidx.navigation.NavDirections
import app.dialog.navigation.OpenAlertDialogDirections

class BrimenoEvScheduleDetailDirections private constructor() {
    companion object {
        fun openBrimenoEvScheduleDetail(
            type: String?,
            immediate: String,
            recurring: String,
            source: String,
            actionId: String? = null,
            isEditing: Boolean = false
        ): NavDirections = OpenAlertDialogDirections.openAlertDialog(type, immediate, recurring, source, actionId, isEditing)
    }
}
