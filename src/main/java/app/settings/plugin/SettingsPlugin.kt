package app.settings.plugin

import app.command.model.CommandMode
import app.command.events.ConnectivityState
import app.command.events.notifications
import app.command.logging.logConfigurator
import app.command.errors.checkParameters
import app.common.logging.Logger
import app.command.connectivity.BaseConnectivityHandler
import android.content.Context
import app.launch.LogLevelParser
import app.pims.PimsPackage
import app.settings.handlers.ConfigHandler
import app.settings.handlers.ConfigWriteHandler
import app.settings.handlers.LogHandler
import app.settings.handlers.LogPathsHandler
import app.settings.handlers.AppLaunchHandler
import app.settings.handlers.PushTokenHandler
import app.settings.logs.LogBuffer
import com.inetpsa.mmx.foundation.tools.LogLevel
import com.inetpsa.mmx.foundation.tools.NewLogFile
import com.inetpsa.pims.core.v2.tools.ErrorFactory
import com.inetpsa.pims.core.v2.tools.failureCommand

/**
 * The SettingsPlugin allow you to monitor all logger class of the application.
 */
class SettingsPlugin(context: Context) : BaseConnectivityHandler(context) {
    /**
     * The name and title are the same string; they are reported as-is, and handlers need not look
     * them up.
     */
    override var pluginName: String? = "PIMSSettings"
    override var pluginTitle: String? = "PIMSSettings"
    override var version: String? = "1.0.17-SPS"

    /**
     * Store and handle log entries for monitoring.
     */
    val logStore: LogStore by lazy {
        LogBuffer()
    }

    /**
     * Register the commands handled by the plugin
     */
    init {
        commands().register(LogHandler(logStore), PimsPackage.Log, CommandMode.ReadMode)
        commands().register(LogPathsHandler(), PimsPackage.Logs, CommandMode.ReadMode)
        // Settings is registered twice: write mode reaches PushTokenHandler and read mode reaches
        // ConfigHandler.
        commands().register(ConfigWriteHandler(), PimsPackage.Configuration, CommandMode.WriteMode)
        commands().register(PushTokenHandler(), PimsPackage.Settings, CommandMode.WriteMode)
        commands().register(ConfigHandler(), PimsPackage.Settings, CommandMode.ReadMode)
        commands().register(AppLaunchHandler(context), PimsPackage.OpenApplication, CommandMode.ReadMode)

        // Connect all the notification
        subscribeNotifications()
    }

    /**
     * Connect to the plugin
     */
    override fun connect(context: Context, parameters: Map<String, Any>, callback: (response: Map<String, Any>) -> Unit) {
        Logger.LogSink.debug("parameters: $parameters")
        super.connect(context, parameters, callback)
        // Applied after the base connect, and again on every update.
        applyLogConfig(parameters)
    }

    override fun update(parameters: Map<String, Any>) {
        checkParameters(parameters)
        applyLogConfig(parameters)
    }

    /**
     * Runs the command registered for [api] in read mode; an api that no command answers gets the
     * not-supported error. Returns the command's id, or the failed response.
     */
    fun invokeApi(api: String, parameters: Map<String, Any>?, callback: (Map<String, Any?>) -> Unit): String =
        invoke(api, parameters, CommandMode.ReadMode, callback)

    /**
     * Runs the command registered for [api] in write mode, as [invokeApi].
     */
    fun invokeDirect(api: String, parameters: Map<String, Any>, callback: (Map<String, Any?>) -> Unit): String =
        invoke(api, parameters, CommandMode.WriteMode, callback)

    private fun invoke(api: String, parameters: Map<String, Any>?, mode: CommandMode, callback: (Map<String, Any?>) -> Unit): String =
        request(api, parameters ?: emptyMap(), mode, callback)
            ?: failureCommand(api, mode, parameters, ErrorFactory.apiNotSupportedError(api), callback)

    /** Applies a configuration's monitoring part (its "monitoring" entry) to the logs. */
    fun applyConfig(configuration: Map<String, Any?>) =
        applyLogConfig(configuration.filterValues { it != null }.mapValues { it.value!! })

    /**
     * Apply log configuration from monitoring parameters.
     */
    fun applyLogConfig(parameters: Map<String, Any>) {
        // These defaults apply when "monitoring" is absent, not a map or empty, so such a call
        // resets any earlier log config.
        var logLevel = LogLevel.High
        var newLogFile = NewLogFile.AppLaunch
        var timeDuration: Int = 1440
        var maxFiles: Int = 7

        val monitoring = parameters["monitoring"] as? Map<String, Any>
        if (!monitoring.isNullOrEmpty()) {
            if (monitoring["logLevel"] != null) {
                // The value must be a String; the parser maps it to a level.
                logLevel = LogLevelParser.parseLogLevel(monitoring["logLevel"] as String)
            }
            if (monitoring["newLogFile"] != null) {
                newLogFile = LogLevelParser.parseNewLogFile(monitoring["newLogFile"] as String)
            }
            if (monitoring["newLogTimeDuration"] != null) {
                // A non-Int value falls back to 1440, then the result is clamped to 5..1440, e.g.
                // 2 becomes 5 and 3000 becomes 1440.
                timeDuration = (monitoring["newLogTimeDuration"] as? Int ?: 1440)
                    .coerceIn(5, 1440)
            }
            // Any Int is taken without a range check; a missing or non-Int value keeps 7.
            val v = monitoring["maxLogFiles"] as? Int
            if (v != null) maxFiles = v
        }

        logConfigurator().configure(logLevel, newLogFile, timeDuration, maxFiles)
    }

    /**
     * Subscribe to the notifications and forward them to [handleNotification]
     */
    private fun subscribeNotifications() {
        // Only Changed events are subscribed, so the else branch below is reached only if others
        // are delivered.
        notifications().subscribe(listOf(ConnectivityState.Event.Changed())) { event ->
            handleNotification(
                event
            )
        }
    }


    /**
     * Handle the event when a notification is publish.
     * If the notification is [ConnectivityState.Event.Changed], its log entry is added to [logStore]
     * @param[notification] The notification content
     */
    private fun handleNotification(
        notification: ConnectivityState,
    ) {
        Logger.LogSink.info("notification: $notification")
        when (notification) {
            is ConnectivityState.Event.Changed -> {
                // Events with no entry are dropped.
                notification.entry()?.let { logStore.add(it) }
            }
            else -> {
                Logger.LogSink.warn("$notification not supported")
            }
        }
    }
}
