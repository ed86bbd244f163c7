/*
 * Returns vehicle details as a command once the current screen component is an AppComponent that
 * reports ready, and otherwise sends one mapped error. Every path calls callback once, after
 * sendResult or sendError.
 */
package app.auth.usecase

import app.command.coroutine.BaseCommand
import app.sdk.core.base.component.BaseComponent
import app.sdk.core.base.error.DefaultErrorFactory
import app.command.error.ErrorMapper
import app.command.error.logError
import app.command.error.logResult
import app.command.error.logStart
import app.command.error.toErrorMap
import app.sdk.vehicle.auth.AppComponent
import app.vehicle.session.VehicleSession

class VerifiedCredentialUseCase(
    private val vcProvider: VehicleSession
) : BaseCommand() {

    override suspend fun execute(callback: () -> Unit) {
        ErrorMapper.logStart(this)

        val screen = getScreenRef()?.get() as? BaseComponent
        if (screen == null || screen !is AppComponent) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(DefaultErrorFactory.componentUnavailable())))
            callback()
            return
        }

        // Unlike the privacy lookup, this needs no token, parameters or Bluetooth; readiness is
        // the only check besides the component type.
        val isVcOLoaded = screen.isReady()
        if (isVcOLoaded == false) {
            sendError(ErrorMapper.toErrorMap(ErrorMapper.logError(DefaultErrorFactory.notReady())))
            callback()
            return
        }
        // The details go to sendResult without being wrapped under a map key, unlike the privacy
        // result.
        val result = vcProvider.getVehicleDetails()
        sendResult(ErrorMapper.logResult(result))
        callback()
    }
}
