package com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails

import com.xtn.seapsdk.DSADF

/**
 * The kind of a trail's way point (a place, an obstacle, a guidance hint) or none: [key] is the value a
 * breadcrumb's `wayPointType1` holds for it, [displayName] the key of its name in the string table.
 */
enum class WaypointType1(val key: String, val displayName: String) {
    PLACES(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    OBSTACLE(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    GUIDANCE(DSADF.dsadg("", ""), DSADF.dsadg("", "")),
    NONE(DSADF.dsadg("", ""), DSADF.dsadg("", ""));
}

/** The kind of way point [breadCrumb] is, by its `wayPointType1` key; NONE when it names no kind or is no breadcrumb. */
fun getWaypointType1(breadCrumb: ORPV2BreadCrumbs?): WaypointType1 =
    WaypointType1.values().firstOrNull { it != WaypointType1.NONE && it.key == breadCrumb?.wayPointType1 } ?: WaypointType1.NONE

/** [getWaypointType1] in the receiver form the trip view model filters its breadcrumbs with. */
@JvmName("waypointType1Of")
fun ORPV2BreadCrumbs.getWaypointType1(): WaypointType1 = getWaypointType1(this)
