package com.zaldetra.global.myuconnect.model.sendandgo

/** Where the details of a point of interest sent to the vehicle came from. */
enum class PoiInfoProvider {
    UNKNOWN, GOOGLE_MAPS, CUSTOM_ADDRESS, TOMTOM
}
