package app.core.mobile.common.network

import app.data.repository.ApiResult
import app.network.request.ChargeState
import app.util2.state as statusOf

/**
 * A request of the status cache as the EV schedule V2 screen reads it, as the V3 screen reads the same
 * status: running (absent), done (clickable) or anything else (to be loaded again).
 */
object RequestResult {
    sealed class State {
        object Loading : State()
        object Success : State()
        object Failure : State()
    }
}

/** The [RequestResult.State] of this status cache result. */
val ApiResult<ChargeState.ServiceStatusType?>.state: RequestResult.State
    get() = when (statusOf()) {
        ChargeState.ServiceStatusType.Absent -> RequestResult.State.Loading
        ChargeState.ServiceStatusType.ClickableState -> RequestResult.State.Success
        else -> RequestResult.State.Failure
    }
