package app.data.repository

import com.zaldetra.global.myuconnect.data.local.VehicleImage

/** The stored image of the vehicle [vin]: its [imageUrl], fetched at [lastUpdate] (epoch milliseconds). */
fun VehicleImage(vin: String, imageUrl: String?, lastUpdate: Long): VehicleImage =
    VehicleImage(vin = vin, preciseImageURL = imageUrl, timestamp = lastUpdate)
