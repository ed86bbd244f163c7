package app.data.repository

import androidx.lifecycle.LiveData

/**
 * Loads the signed-in user's vehicles again (the selected one among them) for a screen that needs a live
 * session first, and gives the state of that load (the share screen then sends its destination).
 */
fun VehicleRepository2.observeVehicleStatus(requester: Any): LiveData<Resource<*>> =
    observeVehicleState(getCurrentState().selectedVehicle.vin, backgroundRefresh = false)
