package app.command.coroutine

import app.command.model.AnalyticsEventName
import app.command.model.CommandMode
import com.inetpsa.mmx.foundation.tools.CommandStatus
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * One request handled by a plugin: its event name, mode and parameters, the component it runs for
 * (the facade, plugin or session that registered it) and, once executed, its status with either
 * the result data or the error. [response] is what the caller's callback receives.
 */
open class BaseCommand(
    private var eventName: AnalyticsEventName? = null,
    private var commandMode: CommandMode? = null,
    params: Map<String, Any?>? = null
) {
    private val id: String = UUID.randomUUID().toString()
    private var parameterMap: Map<String, Any?>? = params
    private var attributeMap: Map<String, Any>? = null
    private var componentRef: WeakReference<Any>? = null
    private var data: Map<String, Any?>? = null
    private var error: Map<String, Any?>? = null
    private var caller: (() -> Unit)? = null

    var status: CommandStatus? = null

    /** Sets what the command runs with and returns it, so it can be chained after the constructor. */
    fun prepare(
        eventName: AnalyticsEventName?,
        commandMode: CommandMode?,
        parameters: Map<String, Any?>?,
        attributes: Map<String, Any>?
    ): BaseCommand {
        this.eventName = eventName
        this.commandMode = commandMode
        this.parameterMap = parameters
        this.attributeMap = attributes
        return this
    }

    /** The component that runs this command; commands read it back through the references below. */
    fun attach(component: Any?) {
        componentRef = component?.let { WeakReference(it) }
    }

    /**
     * Runs the command and calls [callback] once a result or an error is set. Subclasses override
     * it, calling super first: this resets the outcome of an earlier run and keeps [callback] for
     * the events the command may follow afterwards ([notifyCaller]).
     */
    open suspend fun execute(callback: () -> Unit = {}) {
        status = null
        data = null
        error = null
        caller = callback
    }

    /** Hands the command's current outcome to its caller again: an event after its first answer. */
    fun notifyCaller() {
        caller?.invoke()
    }

    fun commandId(): String = id
    fun eventName(): AnalyticsEventName? = eventName
    fun commandMode(): CommandMode? = commandMode
    fun attributes(): Map<String, Any>? = attributeMap

    @Suppress("UNCHECKED_CAST")
    fun parameters(): Map<String, Any>? = parameterMap?.filterValues { it != null } as Map<String, Any>?
    val parameters: Map<String, Any?>? get() = parameterMap
    fun params(): Map<String, Any>? = parameters()
    fun getParams(): Map<String, Any>? = parameters()
    @get:JvmName("paramsMap")
    val params: Map<String, Any?>? get() = parameterMap
    fun setParameters(parameters: Map<String, Any?>?) {
        parameterMap = parameters
    }

    fun facadeReference(): WeakReference<Any>? = componentRef
    fun pluginReference(): WeakReference<Any>? = componentRef
    fun getScreenRef(): WeakReference<Any>? = componentRef
    val sessionRef: WeakReference<Any>? get() = componentRef
    val sessionReference: WeakReference<Any>? get() = componentRef

    fun setData(data: Map<String, Any?>?) {
        this.data = data
    }

    fun setError(error: Map<String, Any?>?) {
        this.error = error
    }

    /** Marks the command SUCCEEDED with [result] as its data. */
    fun setSuccess(result: Map<String, Any?>?) {
        status = CommandStatus.SUCCEEDED
        data = result ?: emptyMap()
        error = null
    }

    /** Marks the command FAILED with [error] (code and message) as its error. */
    fun setFailure(error: Map<String, Any?>?) {
        status = CommandStatus.FAILED
        data = null
        this.error = error
    }

    // The same two outcomes under the names the commands call them by.
    fun sendResult(result: Map<String, Any?>?) = setSuccess(result)
    fun replyMap(result: Map<String, Any?>?) = setSuccess(result)
    fun success(result: Map<String, Any?>?) = setSuccess(result)
    fun finish() = setSuccess(emptyMap())
    fun reload() = setSuccess(emptyMap())
    fun sendError(error: Map<String, Any?>?) = setFailure(error)
    fun reply(error: Map<String, Any?>?) = setFailure(error)
    fun await(error: Map<String, Any?>?) = setFailure(error)
    fun sendFailure(error: Map<String, Any?>?) = setFailure(error)
    fun handleError(error: Map<String, Any?>?) = setFailure(error)
    fun deliver(error: Map<String, Any?>?) = setFailure(error)
    fun complete(result: Map<String, Any?>?) = setSuccess(result)
    fun fail(error: Map<String, Any?>?) = setFailure(error)
    fun error(error: Map<String, Any?>?) = setFailure(error)

    /** status plus result or error, as the caller's callback receives it; null before any outcome. */
    val response: Map<String, Any>?
        get() {
            val current = status ?: return null
            val map = linkedMapOf<String, Any>("status" to current.name, "transactionId" to id)
            if (current == CommandStatus.SUCCEEDED) data?.let { map["result"] = it }
            else error?.let { map["error"] = it }
            return map
        }

    fun toJsonString(): String = JSONObject(response ?: mapOf("transactionId" to id)).toString()
}
