package app.util

import com.zaldetra.global.myuconnect.application.FcaApplication

/** Where the screens take the user's country from: the code of the session's country, when it has one. */
class CountryProvider private constructor() {

    val country: String?
        get() = FcaApplication.userSession().countryCode.takeIf { it.isNotBlank() }

    companion object {
        val instance: CountryProvider by lazy { CountryProvider() }
    }
}
