package com.zaldetra.global.myuconnect.model.kiri

import androidx.annotation.Keep

/** The cached driving rewards of a plug-in hybrid and the time of the message they were loaded for. */
@Keep
data class KiriPhevDataBean(val timestamp: Long, val kiriData: KiriPhevData?)
