package app.login.password

import app.alerts.ui.OverlayViewModel
import app.network.request.UserSession
import com.zaldetra.global.myuconnect.application.FcaApplication

// The session the overlay pages read and save, as the view models do (ViewModelBase.userSession / saveUserSession):
// the repository's current session. Extensions, because OverlayViewModel is in the plain build and UserSession is not.

val OverlayViewModel.userSession: UserSession
    get() = FcaApplication.service.observeCurrentVehicle().value ?: FcaApplication.userSession()

fun OverlayViewModel.saveUserSession(userSession: UserSession) {
    FcaApplication.service.observeCurrentVehicle().postValue(userSession)
}
