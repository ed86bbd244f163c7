package app.media.data

import app.command.connectivity.BaseConnectivityHandler
import app.vehicle.callbacks.VehicleConnection
import app.vehicle.callbacks.VehicleDiscoveryApi

/**
 * The vehicle connection a plugin's media repository works on: the app's one connection to the
 * head units (VehicleDiscoveryApi), reached for the plugin [source] that built the repository.
 */
class MediaDataAdapter(val source: BaseConnectivityHandler) : VehicleConnection by VehicleDiscoveryApi
