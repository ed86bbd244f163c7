package app.vehicle.store

import app.command.model.AnalyticsEventName

/**
 * The names of the O2X plugin's APIs (what its commands are registered under) and the keys of the
 * values its event hub publishes.
 */
internal object StoreKeys {

    fun serviceStartEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.service")

    fun vinEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.vin")

    fun sessionEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.session")

    fun connectionEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.connection")

    fun configEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.config")

    fun resetEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.reset")

    fun controllerEvent(): AnalyticsEventName = AnalyticsEventName("pims.o2x.controller")

    /** The state of the dongle's data: a [DataStatus]. */
    fun statusKey(): String = "O2X_DATA_STATUS"

    /** The parameters of the last request to stop the dongle's connection. */
    fun stopParametersKey(): String = "O2X_STOP_PARAMETERS"
}
