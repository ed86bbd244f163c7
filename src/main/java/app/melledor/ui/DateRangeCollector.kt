/*
 * Updates the trip report's range controls for a chosen action: the date editors are hidden only
 * for AllTime, then the fragment applies the action.
 */
package app.melledor.ui

import app.rallebex.CoachingAction
import app.util2.setGoneIf

class DateRangeCollector(
    private val fragment: TripReportFragment
) {
    fun collect(action: CoachingAction) {
        fragment.binding.tripReportSelectedRangeDateEditText.setGoneIf(action == CoachingAction.AllTime)
        fragment.binding.tripReportSelectedRangeDateEditSpinner.setGoneIf(action == CoachingAction.AllTime)
        fragment.applyRangeState(action)
        // Any action outside the three listed PeriodGroup subtypes selects index 0.
        fragment.binding.tripReportRangeSettingsImage.setSelection(
            when(action) {
                is CoachingAction.PeriodGroup.ChartModeGroup -> 1
                is CoachingAction.PeriodGroup.Month -> 2
                is CoachingAction.PeriodGroup.Monthly -> 3
                else -> 0
            }
        )
    }
}
