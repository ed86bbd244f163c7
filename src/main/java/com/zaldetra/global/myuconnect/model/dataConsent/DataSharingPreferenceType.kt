package com.zaldetra.global.myuconnect.model.dataConsent

/** The user's answer to a data-sharing consent. */
enum class DataSharingPreferenceType {
    ACCEPTED,
    DECLINED
}
