package app.util

import com.google.maps.GeoApiContext
import com.google.maps.PlaceDetailsRequest
import com.xtn.seapsdk.DSADF

/**
 * Place details request built from a raw parameter; the library's request
 * validation is skipped.
 */
class PlaceDetailsByIdRequest(placeId: String, context: GeoApiContext) :
    PlaceDetailsRequest(context) {
    override fun validateRequest() {}

    init {
        param(DSADF.dsadg("", ""), placeId)
    }
}
