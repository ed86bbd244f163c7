package app.util2

import app.network.request.ChargeState
import app.util.ApiResult

/** The status a result of the status cache (SubjectCache.getInstance()) holds. */
fun ApiResult<ChargeState.ServiceStatusType?>.state(): ChargeState.ServiceStatusType? = value
