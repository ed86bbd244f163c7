/*
 * Carries one point for the map clusterer: its position, optional title and snippet, the bitmap
 * drawn as its marker icon, and the breadcrumbs object that the renderer stores in the marker's
 * tag.
 */
package app.dialog

import android.graphics.Bitmap
import com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails.ORPV2BreadCrumbs
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

class OffRoadClusterItem @JvmOverloads constructor(
        private val position: LatLng,
        private val title: String? = null,
        private val snippet: String? = null,
        private val icon: Bitmap,
        private val breadcrumbs: ORPV2BreadCrumbs
) : ClusterItem {

    fun getIcon() = icon

    fun getBreadcrumbs() = breadcrumbs

    override fun getPosition(): LatLng = position

    override fun getTitle(): String? = title

    override fun getSnippet(): String? = snippet

    // No z-index of its own: the clusterer draws it in its default order.
    override fun getZIndex(): Float? = null
}
