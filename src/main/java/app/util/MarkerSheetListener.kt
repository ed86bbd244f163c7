package app.util

/** The map screen behind a marker's bottom sheet (MarkerBottomSheetFragment). */
interface MarkerSheetListener {
    /** The user deleted the marker [markerName]. */
    fun onDeleteMarker(markerName: String)

    /** The sheet of [markerName] closed; a screen that keeps no state per open sheet has nothing to do. */
    fun onSheetDismissed(markerName: String) {}
}
