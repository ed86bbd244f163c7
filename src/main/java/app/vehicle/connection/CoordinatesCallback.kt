/*
 * Adapts coordinate results to the vehicle-connection model. A NavigationLocation is copied field
 * by field into a VCNavigationLocation for onLocation, and errors become a VCError for onFailure.
 */
package app.vehicle.connection

import app.common.logging.Logger
import app.navigation.App2CarCoordinatesCallback
import app.navigation.NavigationErrorInfo
import app.navigation.NavigationLocation
import com.inetpsa.cd2.vehicleconnection.model.VCError
import com.inetpsa.cd2.vehicleconnection.model.VCNavigationLocation

class CoordinatesCallback(private val onLocation: (VCNavigationLocation) -> Unit,
    private val onFailure: (VCError) -> Unit) :
    App2CarCoordinatesCallback {
  override fun onSuccess(location: NavigationLocation) {
    Logger.debug("getCoordinatesFromIntent.result: ")
    Logger.debug("location: $location")
    val latitude = location.latitude
    val longitude = location.longitude
    val address = location.address
    onLocation(VCNavigationLocation(latitude, longitude, address))
  }

  override fun onError(errorInfo: NavigationErrorInfo) {
    Logger.debug("getCoordinatesFromIntent.error: ")
    Logger.debug("error: $errorInfo")
    // Code 30600 carries an underlying CEA error
    if (errorInfo.code == 30600) {
      onFailure(VCError.CeaError(code = errorInfo.ceaError.code,
          description = errorInfo.ceaError.description))
    } else {
      onFailure(VCError.NavigationError(code = errorInfo.code, description = errorInfo.message))
    }
  }
}
