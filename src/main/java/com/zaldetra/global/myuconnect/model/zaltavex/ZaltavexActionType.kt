package com.zaldetra.global.myuconnect.model.zaltavex

/** Where the button of a pre-delivery dashboard card leads. */
@Suppress("EnumEntryName")
enum class ZaltavexActionType {
    vehicles,
    services,
    CUSTOMER_SUPPORT
}
