package com.zaldetra.global.myuconnect.fragment.marketplace.base

/** The state of the marketplace products screen: loading, failed, or loaded with or without an active loyalty program. */
enum class MarketplaceProductStatus {
    LOADING,
    ERROR,
    SUCCESS_NO_LOYALTY_PROGRAM,
    SUCCESS_LOYALTY_PROGRAM_ACTIVE,
    SUCCESS_LOYALTY_PROGRAM_NOT_ACTIVE
}
