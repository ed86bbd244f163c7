package com.zaldetra.global.myuconnect.model

/** The unit preference service's answer: the stored [UnitPreference] (one thing under the request's name). */
typealias UnitPreferenceResponse = UnitPreference
