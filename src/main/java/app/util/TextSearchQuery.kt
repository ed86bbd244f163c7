/*
 * Text search request built with the query, a fixed radius of 1124, an optional location and an
 * optional type parameter.
 */
package app.util

import com.google.android.gms.maps.model.LatLng as GmsLatLng
import com.google.maps.GeoApiContext
import com.google.maps.TextSearchRequest
import com.xtn.seapsdk.DSADF

class TextSearchQuery(
    query: String,
    latLng: GmsLatLng?,
    type: String?,
    context: GeoApiContext,
) : TextSearchRequest(context) {
    init {
        query(query)
        radius(1124)
        if (latLng != null) {
            location(MapsApiHelper.toLatLng(latLng))
        }
        // The type is added as a raw parameter, not through the typed setter, so any string is
        // accepted.
        if (type != null) {
            param(DSADF.dsadg("", ""), type)
        }
    }
}
