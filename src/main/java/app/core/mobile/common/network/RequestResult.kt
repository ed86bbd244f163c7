package app.core.mobile.common.network

import app.network.request.ChargeState
import app.util.ApiResult

/**
 * A result of the status cache as the EV schedule V2 screen reads it, as the V3 screen reads the same
 * status: running (absent), done (clickable) or anything else (to be loaded again).
 */
class RequestResult(result: ApiResult<ChargeState.ServiceStatusType?>) {
    sealed class State {
        object Loading : State()
        object Success : State()
        object Failure : State()
    }

    val state: State = when (result.value) {
        ChargeState.ServiceStatusType.Absent -> State.Loading
        ChargeState.ServiceStatusType.ClickableState -> State.Success
        else -> State.Failure
    }
}
