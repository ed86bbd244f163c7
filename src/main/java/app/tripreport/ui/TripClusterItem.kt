package app.tripreport.ui

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.zaldetra.global.myuconnect.model.tripreport.DriveAlert

/** A driving alert of a trip on the trip report map, clustered with its neighbours; selected while its marker is highlighted. */
class TripClusterItem(
    private val latitude: Double,
    private val longitude: Double,
    val driveAlert: DriveAlert?
) : ClusterItem {

    val alert: DriveAlert? get() = driveAlert

    var isSelected: Boolean = false

    override fun getPosition(): LatLng = LatLng(latitude, longitude)

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
