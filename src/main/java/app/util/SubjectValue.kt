package app.util

import app.network.request.ChargeState

/** A service's status as the status caches publish it. */
typealias SubjectValue = ApiResult<ChargeState.ServiceStatusType?>
