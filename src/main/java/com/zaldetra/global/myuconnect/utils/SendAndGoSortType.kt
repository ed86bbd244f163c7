package com.zaldetra.global.myuconnect.utils

/** What a send & go result list lists: [CHARGE_STATUS] lists the charging stations near a place. */
enum class SendAndGoSortType {
    CHARGE_STATUS
}
