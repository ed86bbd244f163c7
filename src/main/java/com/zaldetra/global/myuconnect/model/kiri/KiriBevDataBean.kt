package com.zaldetra.global.myuconnect.model.kiri

import androidx.annotation.Keep

/** The cached driving rewards of an electric vehicle and the time of the message they were loaded for. */
@Keep
data class KiriBevDataBean(val timestamp: Long, val kiriBevData: KiriBevData?)
