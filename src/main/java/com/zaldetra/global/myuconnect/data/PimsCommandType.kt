package com.zaldetra.global.myuconnect.data

/** Kind of request sent to the PIMS vehicle link. */
enum class PimsCommandType {
    GET, SET, SUBSCRIBE, UNSUBSCRIBE
}
