/*
 * Draws off-road cluster items on a GoogleMap through the clustering library's default renderer. A
 * single item gets its own bitmap, title, snippet and breadcrumbs tag, and then the finished
 * marker goes to markerCallback. A group gets a generated icon that shows how many items it holds.
 * One IconGenerator with one inflated layout makes every group icon, so the label is rewritten
 * before each makeIcon call. Every marker is drawn at z-index 2.
 */
package app.dialog

import android.annotation.SuppressLint
import app.ui.base2.HomeActivity
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import com.xtn.seapsdk.DSADF

@SuppressLint("InflateParams")
class OffRoadClusterRenderer(activity: HomeActivity, map: GoogleMap,
                             manager: ClusterManager<OffRoadClusterItem>,
                             private val markerCallback: (Marker) -> Unit)
    : DefaultClusterRenderer<OffRoadClusterItem>(activity, map, manager) {

    private val iconGenerator = IconGenerator(activity)
    /**
     * The text view inside the layout that iconGenerator renders, so changing its text changes the
     * next bitmap it makes.
     */
    private var clusterText: LocalizedTextView? = null

    init {
        // With a null background the bitmap holds only the inflated layout, without the
        // generator's default bubble.
        iconGenerator.setBackground(null)
        clusterText = activity.layoutInflater.inflate(R.layout.off_road_cluster_item, null)
                .let {
                    iconGenerator.setContentView(it)
                    it.findViewById(R.id.cluster_item)
                }

        // Groups of fewer than two items are drawn as single item markers.
        minClusterSize = 2
    }

    private fun createItemIcon(item: OffRoadClusterItem): BitmapDescriptor {
        return item.getIcon().let {
            BitmapDescriptorFactory.fromBitmap(it)
        }
    }

    override fun onClusterItemRendered(item: OffRoadClusterItem, marker: Marker) {
        marker.apply {
            setIcon(createItemIcon(item))
            title = item.getTitle()
            snippet = item.getSnippet()
            tag = item.getBreadcrumbs()
            zIndex = 2f
        }

        // Called last, so the callback sees the icon, texts and tag already set.
        markerCallback.invoke(marker)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<OffRoadClusterItem>, markerOptions: MarkerOptions) {
        markerOptions.icon(createClusterIcon(cluster)).zIndex(2f)
    }

    override fun onClusterUpdated(cluster: Cluster<OffRoadClusterItem>, marker: Marker) {
        marker.setIcon(createClusterIcon(cluster))
        marker.zIndex = 2f
    }

    private fun createClusterIcon(cluster: Cluster<OffRoadClusterItem>): BitmapDescriptor {
        // More than ten items show a fixed label instead of the count; for example, a cluster of 7
        // shows "7" and a cluster of 11 shows the fixed label.
        clusterText?.text = if (cluster.size > 10) DSADF.dsadg("", "") else "${cluster.size}"

        return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
    }

}
