package com.zaldetra.global.myuconnect.model.dealer

import app.util.Event2
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase

/**
 * Whether appointments can be booked online with this dealer: it must take them, and for the V1
 * scheduler it must also be known to the online scheduler (an ossDealerId).
 */
fun GetMyDealerResponse?.hasServiceScheduler(case: ServiceSchedulerCase?): Boolean =
    this != null && serviceScheduling == true &&
        (case != ServiceSchedulerCase.V1 || !ossDealerId.isNullOrBlank())

/** [hasServiceScheduler] of the dealer that a dealer event carries. */
@JvmName("hasServiceSchedulerOfEvent")
fun Event2<GetMyDealerResponse>?.hasServiceScheduler(case: ServiceSchedulerCase?): Boolean =
    this?.peekContent().hasServiceScheduler(case)

@JvmName("hasServiceSchedulerOf")
fun hasServiceScheduler(dealer: GetMyDealerResponse?, case: ServiceSchedulerCase?): Boolean =
    dealer.hasServiceScheduler(case)
