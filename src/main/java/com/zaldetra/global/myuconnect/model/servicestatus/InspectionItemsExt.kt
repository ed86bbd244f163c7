package com.zaldetra.global.myuconnect.model.servicestatus

/** The inspection lines to list, none when the inspection has none. */
fun GetVehicleDetailsResponse.InspectionItems.getListItems(): List<String> = items.orEmpty()

/** The inspection lines to list (property form of getListItems). */
@get:JvmName("listItemsOf")
val GetVehicleDetailsResponse.InspectionItems.listItems: List<String>
    get() = getListItems()
