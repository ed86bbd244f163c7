package com.zaldetra.global.myuconnect.model.dealer

/** Whether a 12-hour time is before or after noon. */
enum class AmPm { AM, PM }
