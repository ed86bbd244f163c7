/*
 * Routes each incoming API call to the service that owns it and returns that service's transaction
 * id. All four send methods take the same path: log the call, resolve a Service through
 * findService and the injected factory, and hand over the same api, parameters and callback. If no
 * service is found, or a CommandException is thrown, failureCommand is called instead. It gets the
 * api-not-supported error, the caller's callback and the method's own CommandMode, and its return
 * value becomes the result.
 */
package app.api.dispatch

import app.command.error.CommandException
import app.common.logging.Logger
import app.command.model.CommandMode
import androidx.annotation.VisibleForTesting
import app.sdk.services.Service
import com.inetpsa.pims.core.v2.serviceFactory.IServiceFactory
import com.inetpsa.pims.core.v2.tools.ErrorFactory
import com.inetpsa.pims.core.v2.tools.failureCommand
import com.inetpsa.pims.core.v2.tools.extensions.toCommandName

class CommandRouter(private val serviceFactory: IServiceFactory) : CommandHandler {

    override fun sendRequest(
        api: String,
        parameters: Map<String, Any>,
        callback: (mutableMapOf: Map<String, Any>) -> Unit
    ): String {
        Logger.debug("--> api: $api, parameters: $parameters")
        return try {
            // A null here means the factory had no service for that name, so the elvis branch
            // below hands the callback to failureCommand.
            findService(api)?.sendRequest(api, parameters, callback).also {
                Logger.info("<-- api: $api, transactionId: $it, parameters: $parameters")
            } ?: run {
                // Read requests report failures in CommandMode.ReadMode; the other send methods
                // differ only in the mode passed here (WriteMode, Update, Query).
                failureCommand(
                    api, CommandMode.ReadMode, parameters, ErrorFactory.apiNotSupportedError(api), callback
                )
            }
        } catch (e: CommandException) {
            failureCommand(
                api, CommandMode.ReadMode, parameters, ErrorFactory.apiNotSupportedError(api), callback
            )
        }
    }

    override fun sendNotification(
        api: String,
        parameters: Map<String, Any>,
        callback: (mutableMapOf: Map<String, Any>) -> Unit
    ): String {
        Logger.debug("--> api: $api, parameters: $parameters")
        return try {
            findService(api)?.sendNotification(api, parameters, callback).also {
                Logger.info("<-- api: $api, transactionId: $it, parameters: $parameters")
            } ?: run {
                failureCommand(
                    api, CommandMode.WriteMode, parameters, ErrorFactory.apiNotSupportedError(api), callback
                )
            }
        } catch (e: CommandException) {

            failureCommand(
                api, CommandMode.WriteMode, parameters, ErrorFactory.apiNotSupportedError(api), callback
            )
        }
    }

    override fun sendUpdate(
        api: String,
        parameters: Map<String, Any>,
        callback: (mutableMapOf: Map<String, Any>) -> Unit
    ): String {
        Logger.debug("--> api: $api, parameters: $parameters")
        return try {
            findService(api)?.sendUpdate(api, parameters, callback).also {
                Logger.info("<-- api: $api, transactionId: $it, parameters: $parameters")
            } ?: run {
                failureCommand(
                    api, CommandMode.Update, parameters, ErrorFactory.apiNotSupportedError(api), callback
                )
            }
        } catch (e: CommandException) {

            failureCommand(
                api, CommandMode.Update, parameters, ErrorFactory.apiNotSupportedError(api), callback
            )
        }
    }

    override fun sendQuery(
        api: String,
        parameters: Map<String, Any>,
        callback: (mutableMapOf: Map<String, Any>) -> Unit
    ): String {
        // Unlike the other three methods, the entry log omits parameters; the exit log still
        // includes them.
        Logger.debug("--> api: $api")

        return try {
            findService(api)
                ?.sendQuery(api, parameters, callback)
                .also {
                    Logger.info("<-- api: $api, transactionId: $it, parameters: $parameters")
                }
                ?: run {
                    failureCommand(
                        api, CommandMode.Query, parameters, ErrorFactory.apiNotSupportedError(api), callback
                    )
                }
        } catch (e: CommandException) {

            failureCommand(
                api, CommandMode.Query, parameters, ErrorFactory.apiNotSupportedError(api), callback
            )
        }
    }

    /**
     * Finds the registered service that handles [api]; throws when [api] names no PIMS service.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun findService(api: String): Service? {
        // toCommandName supplies the prefix and the nullable serviceName checked below.
        val commandName = api.toCommandName()
        commandName.run {
            // The prefix match ignores case, so "pims" and "Pims" are accepted as well.
            if (prefix.equals("PIMS", ignoreCase = true)) {
                serviceName?.let { serviceName ->
                    if (serviceName.isNotEmpty()) {
                        // Returns the factory's answer as is, which may be null; callers turn null
                        // into the same not-supported failure as the throw below.
                        return serviceFactory.getService(serviceName)
                    }
                }
            }
        }
        // Reached for a prefix other than PIMS, or a serviceName that is null or empty.
        throw ErrorFactory.apiNotSupportedError(api)
    }
}
