package app.util

import app.network.request.ChargeState

/** A service's status as the status caches publish it. */
typealias SubjectValue = ApiResult<ChargeState.ServiceStatusType?>

/** A status cache's published value for a service of status type [T] (the service dealer screen's name for it). */
typealias StatusEvent<T> = ApiResult<T?>
