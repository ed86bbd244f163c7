package com.zaldetra.global.myuconnect.model.sendandgo

/** Where the details of a place come from. */
enum class PoiInfoProvider { UNKNOWN, GOOGLE_MAPS, CUSTOM_ADDRESS, TOMTOM }
