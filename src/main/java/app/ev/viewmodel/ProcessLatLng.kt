/*
 * Passes a map coordinate on to the view model's charge-station lookup delegate.
 */
package app.ev.viewmodel

import com.google.android.gms.maps.model.LatLng

class ProcessLatLng(private val viewModel: TorreRelViewModel, private val latLng: LatLng) {
    suspend operator fun invoke() {
        viewModel.fetchChargeStationsDelegate(latLng)
    }
}
