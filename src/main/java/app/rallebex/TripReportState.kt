package app.rallebex

/**
 * Why the trip report shows no report: it is still loading, or the load failed because the vehicle has no
 * trips yet ([Failure.Empty]), the network failed ([Failure.Network]) or for another reason ([Failure.Unknown]).
 */
sealed class TripReportState {

    object Loading : TripReportState()

    sealed class Failure : TripReportState() {
        object Empty : Failure()
        object Network : Failure()
        object Unknown : Failure()
    }
}
