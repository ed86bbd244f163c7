package com.zaldetra.global.myuconnect.data.local

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * One time window of a drive alert schedule ("HH:mm" start and end). startIndex and endIndex are
 * the quarter-hour slots the editor computes from them; they are not sent.
 */
data class Timing(
    @Expose
    var startTime: String = "",

    @Expose
    var endTime: String = ""
) : Serializable {
    @Transient
    var startIndex: Int = -1

    @Transient
    var endIndex: Int = -1
}
