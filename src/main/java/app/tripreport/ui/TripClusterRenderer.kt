/*
 * Draws trip items on a Google Map through the maps clustering library. Single items are drawn by
 * rendering a shared, inflated layout into a bitmap with their alert's map icon, and groups of two
 * or more become a cluster marker with a text label. Each rendered marker is stored with its item
 * so that setItemSelected can find it from a Marker. When items are merged into a cluster, they
 * are deselected and their pairs dropped.
 */
package app.tripreport.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.base2.HomeActivity
import app.util.GraphicStyles
import app.util2.setVisible
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedImageView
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

/**
 * The layouts are inflated without a parent because they are never attached to a window;
 * IconGenerator only draws them into bitmaps.
 */
@SuppressLint("InflateParams")
class TripClusterRenderer(
    activity: HomeActivity,
    map: GoogleMap,
    clusterManager: ClusterManager<TripClusterItem>
) : DefaultClusterRenderer<TripClusterItem>(activity, map, clusterManager) {

    /**
     * Each generator owns one inflated view. makeIcon captures that view in whatever state was set
     * last, so each view must be updated just before its icon is made.
     */
    private val singleItemIconGenerator: IconGenerator
    private val multiItemIconGenerator: IconGenerator

    private var multiTripText: LocalizedTextView? = null
    private var alertIcon: LocalizedImageView? = null
    private var selectedBackground: LocalizedImageView? = null

    /**
     * Pair equality means adding the same marker and item again leaves the set unchanged. The same
     * item with a new marker adds a second entry.
     */
    private val markerItems: MutableSet<Pair<Marker, TripClusterItem>> = mutableSetOf()

    init {
        singleItemIconGenerator = IconGenerator(activity).also { it.setBackground(null) }
        multiItemIconGenerator = IconGenerator(activity).also { it.setBackground(null) }
        activity.layoutInflater.inflate(R.layout.trip_cluster_item, null).run {
            multiItemIconGenerator.setContentView(this)
            multiTripText = findViewById(R.id.multi_trip_tv)
        }

        activity.layoutInflater.inflate(R.layout.trip_cluster_single_item, null).run {
            singleItemIconGenerator.setContentView(this)
            alertIcon = findViewById(R.id.alert_icon)
            selectedBackground = findViewById(R.id.selected_background)
        }
        // Groups of fewer than two items are drawn as separate item markers.
        minClusterSize = 2
    }

    private fun getItemIcon(clusterItem: TripClusterItem): BitmapDescriptor? {
        val alertMapIcon = clusterItem.alert?.alertType?.mapIcon
        return if (alertMapIcon != null) {
            alertIcon?.setImageResource(alertMapIcon)
            // The bitmap reflects the current alertIcon size and selectedBackground visibility,
            // which setItemSelected may have changed.
            BitmapDescriptorFactory.fromBitmap(singleItemIconGenerator.makeIcon())
        } else {
            // single markers without an alert type get no icon
            null
        }
    }

    /**
     * This does nothing if the marker is null or no stored pair holds it.
     */
    fun setItemSelected(selected: Boolean, marker: Marker?) {
        marker?.let { safeMarker ->
            markerItems.find { it.first == safeMarker }?.let {
                alertIcon?.let { icon ->
                    val params = icon.layoutParams as FrameLayout.LayoutParams
                    // A selected icon is forced to 44dp square; an unselected one goes back to its
                    // own image size.
                    params.width = if (selected) GraphicStyles.dpToPxCeil(44) else ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = if (selected) GraphicStyles.dpToPxCeil(44) else ViewGroup.LayoutParams.WRAP_CONTENT
                    icon.layoutParams = params
                }
                selectedBackground?.setVisible(selected)
                it.second.isSelected = selected
                // re-render the marker so it picks up the new icon
                onClusterItemRendered(it.second, safeMarker)
            }
        }
    }

    override fun onBeforeClusterItemRendered(clusterItem: TripClusterItem, markerOptions: MarkerOptions) {
        markerOptions.apply {
            icon(getItemIcon(clusterItem))
            title(clusterItem.title)
            snippet(clusterItem.snippet)
            // The anchor x of -1.3 puts the info window 1.3 icon-widths left of the icon's left
            // edge, and y 0.5 centres it vertically.
            infoWindowAnchor(-1.3f, 0.5f)
        }
    }

    override fun onClusterItemRendered(clusterItem: TripClusterItem, marker: Marker) {
        marker.apply {
            setIcon(getItemIcon(clusterItem))
            title = clusterItem.title
            snippet = clusterItem.snippet
            tag = clusterItem.alert
            // A z-index of 2 lifts these markers above markers left at the default of 0.
            zIndex = 2f
        }
        markerItems.add(marker to clusterItem)
    }

    /**
     * findLast takes the most recent pair for each item. Deselecting first calls
     * onClusterItemRendered, which re-adds an identical pair and so changes nothing. The remove
     * that follows then drops the pair, so later lookups cannot reach the old marker.
     */
    override fun onBeforeClusterRendered(cluster: Cluster<TripClusterItem>, markerOptions: MarkerOptions) {
        cluster.items.forEach { tripClusterItem: TripClusterItem ->
            markerItems.findLast { it.second == tripClusterItem }?.let {
                if (tripClusterItem.isSelected) {
                    setItemSelected(false, it.first)
                }
                markerItems.remove(it)
            }
        }
        markerOptions.icon(getClusterIcon(cluster)).zIndex(2f)
    }

    override fun onClusterUpdated(cluster: Cluster<TripClusterItem>, marker: Marker) {
        marker.setIcon(getClusterIcon(cluster))
        marker.zIndex = 2f
    }

    /**
     * The label text depends on the cluster size, with one branch for exactly two items and
     * another for every other size.
     */
    private fun getClusterIcon(cluster: Cluster<TripClusterItem>): BitmapDescriptor {
        multiTripText?.text = when (cluster.size) {
            2 -> DSADF.dsadg("", "")
            else -> DSADF.dsadg("", "")
        }
        return BitmapDescriptorFactory.fromBitmap(multiItemIconGenerator.makeIcon())
    }

}
