package com.zaldetra.global.myuconnect.fragment.companyCar

import app.network.request.UserSession
import app.ui.base.BaseLoginFragment
import com.zaldetra.global.myuconnect.model.VehiclesServices

/** The session's settings ([BaseLoginFragment.appSettings]), in the call form of the company car screens. */
fun BaseLoginFragment.getAppSettings(): UserSession = appSettings

/** The services of the session's vehicle, with whether each is enabled. */
fun UserSession.getVehicleServices(): List<VehiclesServices> = currentVehicle().services
