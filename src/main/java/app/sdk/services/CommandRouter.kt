/*
 * Loads the connectivity components listed in a configuration and routes read, write, query and
 * execute calls to the handler registered for each API. findComponent must run first: it creates
 * each component through the factory, connects it and records the APIs it reports in
 * handlersByApi. Each send method builds a lookup key from the mode key and the API name, then
 * resolves one handler. Any CommandException is turned into a failure result through
 * failureCommand. reset releases every connected handler and clears the registry so loading can
 * run again.
 */
package app.sdk.services

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.command.error.CommandException
import app.command.error.ParamErrors
import app.common.logging.Logger
import app.command.connectivity.BaseConnectivityHandler
import app.command.model.CommandMode.ExecuteMode
import app.command.model.CommandMode.QueryMode
import app.command.model.CommandMode.ReadMode
import app.command.model.CommandMode.WriteMode
import com.inetpsa.pims.core.v2.models.ConfigurationComponent
import com.inetpsa.pims.core.v2.models.ConfigurationService
import com.inetpsa.pims.core.v2.tools.ErrorFactory
import com.inetpsa.pims.core.v2.tools.failureCommand
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Router dispatcher for all connectivity components defined in the configuration.
 */
class CommandRouter(context: Context, configurationService: ConfigurationService) : ApiRouter {

    /**
     * Keys are stored exactly as components report them, while lookups build "<mode key>:<api>",
     * so a component's API strings must carry that prefix to be found. Each list keeps
     * registration order.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var handlersByApi: MutableMap<String, List<BaseConnectivityHandler>> = mutableMapOf()
    /**
     * Fixed to ComponentRegistry, so only its known names produce a handler.
     */
    private var factory: ComponentFactory = ComponentRegistry(context)
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var components: List<ConfigurationComponent>
    /**
     * Holds every handler whose connect called back, including those that reported no APIs, so
     * reset can release them all.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var loadedComponents: MutableList<BaseConnectivityHandler> = mutableListOf()
    val name = configurationService.name

    // Load all connectivity components from the configuration
    init {
        // Loading components from the configuration.
        components = configurationService.components
    }

    /**
     * Loads a component and registers its handler for all of the APIs it supports.
     * @param component the configuration data for this component
     */

    internal suspend fun loadComponent(
        component: ConfigurationComponent,
        context: Context,
        parameters: Map<String, Any>
    ): CommandException? {
        // Suspends until the handler's connect callback fires and resumes with null on success. It
        // resumes at once with an error when the factory returns null. If connect never calls
        // back, the caller stays suspended.
        return suspendCancellableCoroutine { continuation ->
            val connectivityHandler = factory.createComponent(component.name)
            if (connectivityHandler != null) {
                connectivityHandler.connect(context, parameters) { result: Map<String, Any> ->
                    // Register the handler within the coordinator for all of its supported APIs.
                    val supportedApis = result["apis"] as? List<String>
                    if (supportedApis != null) {
                        supportedApis.forEach { api ->
                            registerHandler(connectivityHandler, api)
                        }
                    } else {
                        Logger.warning("supportedApis is null, result: $result")
                    }
                    this.loadedComponents.add(connectivityHandler)
                    continuation.resume(null)
                }
            } else {
                // a component couldn't be loaded
                val error = ErrorFactory.componentNotLoadedError(this.name)
                Logger.warning(error.toString())
                continuation.resume(error)
            }
        }
    }

    override suspend fun findComponent(
        context: Context,
        parameters: Map<String, Any>
    ): CommandException? {
        /**
         * Loads all declared components one after another.
         */
        for (component in components) {
            // Components load strictly in configuration order, each waiting for the previous
            // connect to finish.
            val error = loadComponent(component, context = context, parameters)
            // Exit if a component fails to load
            if (error != null) {
                // Components loaded before the failure stay registered and remain in
                // loadedComponents until reset.
                return error
            }
        }
        return null
    }

    override fun reset() {
        // Every handler is released before the collections are replaced, so none is dropped while
        // still connected.
        for (handler in loadedComponents) {
            handler.release()
        }
        // Fresh collections replace the old ones; components is kept, so findComponent can rebuild
        // the same set.
        loadedComponents = mutableListOf()
        handlersByApi = mutableMapOf()
    }

    // [ApiRouter] implementation

    override fun sendRequest(
        api: String,
        parameters: Map<String, Any>,
        callback: (Map<String, Any>?) -> Unit
    ): String {
        Logger.debug("$api, parameters: $parameters")
        try {
            // This API bypasses resolveHandler: every read handler registered for it is passed
            // together, possibly as null, so no actionType is needed and no not-supported error is
            // thrown here.
            return if (api == "pims.vehicle.services") {
                val handlers = handlersByApi["${ReadMode.key()}:$api"]
                VehicleServicesCommand(handlers).queryServices(parameters, callback)
            } else {
                resolveHandler("${ReadMode.key()}:$api", parameters).read(
                    api,
                    parameters,
                    callback
                )
            }
        } catch (error: CommandException) {
            Logger.exception(error)
            // Errors from resolving a handler become a failure result, so callers get a return
            // value rather than an exception.
            return failureCommand(api, ReadMode, parameters, error, callback)
        }
    }

    override fun sendDirect(
        api: String,
        parameters: Map<String, Any>,
        callback: (Map<String, Any>?) -> Unit
    ): String {
        Logger.debug("$api, parameters: $parameters")
        try {
            return resolveHandler("${WriteMode.key()}:$api", parameters).write(
                api,
                parameters,
                callback
            )
        } catch (error: CommandException) {
            Logger.exception(error)
            return failureCommand(api, WriteMode, parameters, error, callback)
        }
    }

    override fun sendQuery(
        api: String,
        parameters: Map<String, Any>,
        callback: (Map<String, Any>?) -> Unit
    ): String {
        Logger.debug("$api, parameters: $parameters")
        try {
            return resolveHandler("${QueryMode.key()}:$api", parameters).query(
                api,
                parameters,
                callback
            )
        } catch (error: CommandException) {
            Logger.exception(error)
            return failureCommand(api, QueryMode, parameters, error, callback)
        }
    }

    override fun sendCommand(
        api: String,
        parameters: Map<String, Any>,
        callback: (Map<String, Any>?) -> Unit
    ): String {
        Logger.debug("$api, parameters: $parameters")
        try {
            return resolveHandler("${ExecuteMode.key()}:$api", parameters).execute(
                api,
                parameters, callback
            )
        } catch (error: CommandException) {
            Logger.exception(error)
            return failureCommand(api, ExecuteMode, parameters, error, callback)
        }
    }

    fun registerHandler(handler: BaseConnectivityHandler, api: String) {
        Logger.debug("${handler.javaClass.simpleName}"+" --> ${api}")
        // The current list is copied before appending, so the same handler registered twice
        // appears twice and earlier registrations are matched first. Example: registering A then B
        // under one key gives [A, B].
        val handlers = handlersByApi[api]?.toMutableList() ?: mutableListOf()
        handlers.add(handler)
        handlersByApi[api] = handlers
    }


    /**
     * Resolves the appropriate handler for the API call.
     */
    @Throws(CommandException::class)
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun resolveHandler(
        api: String,
        parameters: Map<String, Any>?
    ): BaseConnectivityHandler {
        Logger.debug("supportedComponent: $api, parameters: $parameters")
        val handlers = handlersByApi.get(api)
        if (handlers != null && handlers.isNotEmpty()) {
            if (handlers.count() == 1) {
                return handlers.first()
            } else if (handlers.count() > 1) {

                // When several handlers are registered for the same api,
                // the parameter actionType determines which handler to use.

                try {
                    // An absent actionType becomes the empty string, so unless some handler
                    // reports an empty action type, first finds nothing and the call fails as a
                    // missing actionType.
                    val actionType = parameters?.getOrDefault("actionType", "") as String
                    // With handlers [A("lock"), B("unlock")] and actionType "unlock", B is
                    // returned; the first match in registration order wins.
                    return handlers.first { it.getActionType() == actionType }
                } catch (e: NoSuchElementException) {
                    throw ParamErrors.missingParameter("actionType")
                }
            } else {
                throw ParamErrors.missingParameter("actionType")
            }
        } else {
            // No handler which supports this api can be found.
            throw ErrorFactory.apiNotSupportedError(api)
        }
    }


}
