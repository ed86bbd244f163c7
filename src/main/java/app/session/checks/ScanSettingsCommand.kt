/*
 * Applies three O2x session timing settings taken from the command parameters: scan timeout,
 * loose-connection timeout and change-status delay. A setting that can't be read keeps the
 * session's current value. Each value is resolved in its own try block, in a fixed order, and the
 * setters run only once all three are resolved. Every exit path sends exactly one error or result
 * and then calls the callback.
 */
package app.session.checks

import app.command.error.CommandException
import app.common.logging.Logger
import app.command.error.ErrorMapper
import app.command.error.ParamErrors
import app.command.coroutine.BaseCommand
import app.o2x.O2xService
import app.o2x.getChangeStatusDelay
import app.o2x.getLooseConnectionTimeout
import app.o2x.getScanTimeout
import app.o2x.setChangeStatusDelay
import app.o2x.setLooseConnectionTimeout
import app.o2x.setScanTimeout
import app.vehicle.store.ErrorCodes

class ScanSettingsCommand : BaseCommand() {
  override suspend fun execute(callback: () -> Unit) {
    super.execute(callback)
    Logger.debug("parameters: $parameters")
    // check session
    val session: O2xService = this.sessionRef?.get() as? O2xService ?: run {
      val errorCode: CommandException = ErrorCodes.facadeNotInitialized()
      Logger.error("$errorCode".toString())
      sendError(error = ErrorMapper.map(errorCode))
      callback()
      return
    }
    val scan: Long = try {
      val params = parameters
      if (params == null) {
        throw ParamErrors.missing("scan")
      }
      if (params.isEmpty()) {
        throw ParamErrors.missing("scan")
      }
      if (!params.containsKey("scan")) {
        throw ParamErrors.missing("scan")
      }
      // Only a Long passes here, so a number that arrives as an Int, such as 3000, fails with an
      // invalidType error.
      if (params["scan"] !is Long) {
        throw ParamErrors.invalidType("scan")
      }
      if (params["scan"] is String && (params["scan"] as String).isBlank()) {
        throw ParamErrors.missing("scan")
      }
      if (params["scan"] !is Long) {
        throw ParamErrors.missing("scan")
      }
      params["scan"] as Long
    } catch (e: CommandException) {
      // Only an exception whose code is 2102 ends the command. Any other code falls back to the
      // session's current scan timeout, so the setter below writes back the value the session
      // already has.
      if (e.code == 2102) {
        Logger.error(e.toString())
        sendError(ErrorMapper.map(e))
        callback()
        return
      } else 
        session.getScanTimeout()
    }
    // Resolved the same way as scan, with a fallback to the session's current loose-connection
    // timeout.
    val looseConnection: Long = try {
      val params = parameters
      if (params == null) {
        throw ParamErrors.missing("looseConnection")
      }
      if (params.isEmpty()) {
        throw ParamErrors.missing("looseConnection")
      }
      if (!params.containsKey("looseConnection")) {
        throw ParamErrors.missing("looseConnection")
      }
      if (params["looseConnection"] !is Long) {
        throw ParamErrors.invalidType("looseConnection")
      }
      if (params["looseConnection"] is String && (params["looseConnection"] as String).isBlank()) {
        throw ParamErrors.missing("looseConnection")
      }
      if (params["looseConnection"] !is Long) {
        throw ParamErrors.missing("looseConnection")
      }
      params["looseConnection"] as Long
    } catch (e: CommandException) {
      if (e.code == 2102) {
        Logger.error(e.toString())
        sendError(ErrorMapper.map(e))
        callback()
        return
      } else 
        session.getLooseConnectionTimeout()
    }
    // Read from the key changeStatus, with the same checks and the same kind of fallback as the
    // two values above.
    val changeStatusDelay: Long = try {
      val params = parameters
      if (params == null) {
        throw ParamErrors.missing("changeStatus")
      }
      if (params.isEmpty()) {
        throw ParamErrors.missing("changeStatus")
      }
      if (!params.containsKey("changeStatus")) {
        throw ParamErrors.missing("changeStatus")
      }
      if (params["changeStatus"] !is Long) {
        throw ParamErrors.invalidType("changeStatus")
      }
      if (params["changeStatus"] is String && (params["changeStatus"] as String).isBlank()) {
        throw ParamErrors.missing("changeStatus")
      }
      if (params["changeStatus"] !is Long) {
        throw ParamErrors.missing("changeStatus")
      }
      params["changeStatus"] as Long
    } catch (e: CommandException) {
      if (e.code == 2102) {
        Logger.error(e.toString())
        sendError(ErrorMapper.map(e))
        callback()
        return
      } else 
        session.getChangeStatusDelay()
    }
    // The setters run only after all three values are resolved, so a stop on any of them leaves
    // every setting as it was. For parameters holding only scan as 5000L, the scan timeout becomes
    // 5000, and the other two are rewritten with their current values when their errors fall back.
    session.setScanTimeout(scan)
    session.setLooseConnectionTimeout(looseConnection)
    session.setChangeStatusDelay(changeStatusDelay)
    sendResult(emptyMap())
    callback()
  }
}
