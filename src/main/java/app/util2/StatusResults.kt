package app.util2

import app.data.repository.ApiResult
import app.network.request.ChargeState

/** The status a result of the status cache holds; none while it holds none (loading, failed). */
fun ApiResult<ChargeState.ServiceStatusType?>.state(): ChargeState.ServiceStatusType? =
    (this as? ApiResult.Success)?.value
