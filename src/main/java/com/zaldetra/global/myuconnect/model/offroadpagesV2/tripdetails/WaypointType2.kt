package com.zaldetra.global.myuconnect.model.offroadpagesV2.tripdetails

import com.xtn.seapsdk.DSADF

/**
 * The sub-kind of a way point within its [WaypointType1] ([type1Category]): [keyname] is the value a
 * breadcrumb's `wayPointType2` holds for it, [displayName] the key of its name in the string table.
 * The sub-kinds are the server's content; the code names only the choice of none.
 */
enum class WaypointType2(val keyname: String, val displayName: String, val type1Category: WaypointType1) {
    NO_TYPE(DSADF.dsadg("", ""), DSADF.dsadg("", ""), WaypointType1.NONE);
}

/** The sub-kind of way point [breadCrumb] is, by its `wayPointType2` key; NO_TYPE when it names none. */
fun getWaypointType2(breadCrumb: ORPV2BreadCrumbs?): WaypointType2 =
    WaypointType2.values().firstOrNull { it != WaypointType2.NO_TYPE && it.keyname == breadCrumb?.wayPointType2 } ?: WaypointType2.NO_TYPE

