package app.network.request

/** The state of a vehicle service's status request, as the screens show it. */
object ChargeState {
    sealed class ServiceStatusType {
        /** Nothing known yet (the request is running for the first time). */
        object Absent : ServiceStatusType()

        /** The status is known and the service can be used. */
        object ClickableState : ServiceStatusType()

        object Refreshing : ServiceStatusType()

        object IdleState : ServiceStatusType()

        class ErrorState(val error: Throwable? = null) : ServiceStatusType()

        /** An error handed on from a request this one depends on. */
        class PropagatedErrorState(val error: Throwable? = null) : ServiceStatusType()
    }

    object Status {
        typealias ServiceStatusType = ChargeState.ServiceStatusType
        typealias ErrorState = ChargeState.ServiceStatusType.ErrorState
    }
}
