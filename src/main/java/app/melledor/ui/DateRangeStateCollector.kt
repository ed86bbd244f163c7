/*
 * Passes a period-group state's start and end millis, with the fragment's date ranges, to the
 * fragment's range label selection; other states are ignored.
 */
package app.melledor.ui

import app.rallebex.CoachingAction

class DateRangeStateCollector(
    private val fragment: TripReportFragment
) {
    fun collect(collectedState: CoachingAction) {
        if (collectedState is CoachingAction.PeriodGroup) {
            fragment.selectRangeLabel(
                ranges = fragment.dateRanges,
                startMillis = collectedState.startMillis,
                endMillis = collectedState.endMillis
            )
        }
    }

}
