package com.zaldetra.global.myuconnect.data.local

import androidx.room.ColumnInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The data part of a notification: which notification it is and whom it is for, the remote
 * operation or request it answers (roRequestId, status, response), and the fields particular
 * kinds carry (appointment, digital key, remote assistance, calendar, place).
 */
data class Data(
    @SerializedName("notificationId") @ColumnInfo(name = "notificationId") var notificationId: String?,
    @SerializedName("reservationId") @ColumnInfo(name = "reservationId") var reservationId: String?,
    @SerializedName("provider") @ColumnInfo(name = "provider") var provider: String?,
    @SerializedName("response") @ColumnInfo(name = "response") var response: String?,
    @SerializedName("roRequestId") @ColumnInfo(name = "roRequestId") var roRequestId: String?,
    @SerializedName("status") @ColumnInfo(name = "status") var status: String?,
    @SerializedName("userId") @ColumnInfo(name = "userId") var userId: String?,
    @SerializedName("wearNotifMessage") @ColumnInfo(name = "wearNotifMessage") var wearNotifMessage: String?,
    @SerializedName("customContext") @ColumnInfo(name = "customContext") var customContext: Map<String, String>?,
    @SerializedName("clickableURL") @ColumnInfo(name = "clickableURL") var clickableURL: String?,
    @SerializedName("departmentId") @ColumnInfo(name = "departmentId") var departmentId: String?,
    @SerializedName("appointmentId") @ColumnInfo(name = "appointmentId") var appointmentId: String?,
    @SerializedName("appointmentTimestamp") @ColumnInfo(name = "appointmentTimestamp") var appointmentTimestamp: String?,
    @SerializedName("timeStart") @ColumnInfo(name = "timeStart") var timeStart: Long?,
    @SerializedName("timeEnd") @ColumnInfo(name = "timeEnd") var timeEnd: Long?,
    @SerializedName("vehicleProfile") @ColumnInfo(name = "vehicleProfile") var vehicleProfile: VehicleProfile?,
    @SerializedName("phone") @ColumnInfo(name = "phone") var phone: String?,
    @SerializedName("keyID") @ColumnInfo(name = "keyID") var keyID: String?,
    @SerializedName("authorizationAction") @ColumnInfo(name = "authorizationAction") var authorizationAction: String?,
    @SerializedName("friendlyName") @ColumnInfo(name = "friendlyName") var friendlyName: String?,
    @SerializedName("sessionId") @ColumnInfo(name = "sessionId") var sessionId: String?,
    @SerializedName("requestedTimeStamp") @ColumnInfo(name = "requestedTimeStamp") var requestedTimeStamp: Long?,
    @SerializedName("rdaSessionId") @ColumnInfo(name = "rdaSessionId") var rdaSessionId: String?,
    @SerializedName("mfaCode") @ColumnInfo(name = "mfaCode") var mfaCode: String?,
    @SerializedName("requestedRDATimeStamp") @ColumnInfo(name = "requestedRDATimeStamp") var requestedRDATimeStamp: Long?,
    @SerializedName("etd") @ColumnInfo(name = "etd") var etd: Long?,
    @SerializedName("delayTime") @ColumnInfo(name = "delayTime") var delayTime: Long?,
    @SerializedName("calendarEventName") @ColumnInfo(name = "calendarEventName") var calendarEventName: String?,
    @SerializedName("calendarEventStartTimeTimeStamp") @ColumnInfo(name = "calendarEventStartTimeTimeStamp") var calendarEventStartTimeTimeStamp: Long?,
    @SerializedName("associatedVehicle") @ColumnInfo(name = "associatedVehicle") var associatedVehicle: String?,
    @SerializedName("disAssociatedVehicle") @ColumnInfo(name = "disAssociatedVehicle") var disAssociatedVehicle: String?,
    @SerializedName("partnerId") @ColumnInfo(name = "partnerId") var partnerId: String?,
    @SerializedName("lmnRequestId") @ColumnInfo(name = "lmnRequestId") var lmnRequestId: String?,
    @SerializedName("createTimestamp") @ColumnInfo(name = "createTimestamp") var createTimestamp: Long?,
    @SerializedName("cityName") @ColumnInfo(name = "cityName") var cityName: String?,
    @SerializedName("countryCode") @ColumnInfo(name = "countryCode") var countryCode: String?,
    @SerializedName("countryName") @ColumnInfo(name = "countryName") var countryName: String?,
    @SerializedName("districtCountyName") @ColumnInfo(name = "districtCountyName") var districtCountyName: String?,
    @SerializedName("postalNumber") @ColumnInfo(name = "postalNumber") var postalNumber: String?,
    @SerializedName("provinceName") @ColumnInfo(name = "provinceName") var provinceName: String?,
    @SerializedName("description") @ColumnInfo(name = "description") var description: String?,
    @SerializedName("name") @ColumnInfo(name = "name") var name: String?,
    @SerializedName("positionLatitude") @ColumnInfo(name = "positionLatitude") var positionLatitude: Double?,
    @SerializedName("positionLongitude") @ColumnInfo(name = "positionLongitude") var positionLongitude: Double?
) : Serializable {
    /** The first eighteen fields, in their declared order; the others stay unset. */
    constructor(
        notificationId: String?, reservationId: String?, provider: String?, response: String?, roRequestId: String?,
        status: String?, userId: String?, wearNotifMessage: String?, customContext: Map<String, String>?, clickableURL: String?,
        departmentId: String?, appointmentId: String?, appointmentTimestamp: String?, timeStart: Long?, timeEnd: Long?,
        vehicleProfile: VehicleProfile?, phone: String?, keyID: String?
    ) : this(
        notificationId, reservationId, provider, response, roRequestId, status, userId, wearNotifMessage, customContext,
        clickableURL, departmentId, appointmentId, appointmentTimestamp, timeStart, timeEnd, vehicleProfile, phone, keyID,
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null
    )

    /** The extension a notification carries for the screen it opens (handed on as an intent extra); not stored. */
    @SerializedName("customExtension")
    var customExtension: CustomExtension? = null
}
