package com.zaldetra.global.myuconnect.model.securedeliveryservice

import androidx.annotation.Keep

/** The answer to a confirmed delivery slot; the app reads nothing from it but its arrival. */
@Keep
class ConfirmServiceSlotResponse
