// Stand-in for the vendor PIMS vehicle-information plugin (not served by any registry): the plugin loads under its name and, with no vehicle data service here, supports no API.
package com.inetpsa.pims.vehicleinformation

import android.content.Context
import app.command.connectivity.BaseConnectivityHandler

class VehicleInformation(context: Context) : BaseConnectivityHandler(context) {
    override var pluginName: String? = "PIMSVehicleInformation"
    override var pluginTitle: String? = "PIMSVehicleInformation"
}
