/*
 * Lists the MQTT channel kinds, each with an optional topic name and an entity name, and maps a
 * string to one of these constants.
 */
package com.zaldetra.global.myuconnect.entity

/**
 * Constants with no topic carry a null topicName. entityName is empty for those and also for
 * DISCOVERY, PIN and CPA.
 */
enum class MqttChannelType(val topicName: String?, val entityName: String) {
    UNKNOWN(null, ""),
    NOTIFICATIONS(null, ""),
    DISCOVERY("discovery", ""),
    SVLA(null, ""),
    TA(null, ""),
    LOCATION("location", "location"),
    VEHICLEINFO("vehicleinfo", "vehicleInfo"),
    VHR("vhr", "VHR"),
    MELLEDOR("melledor", "melleDor"),
    MELLEDOR2("melledor2", "ecoCoaching2"),
    NEW_RECALL(null, ""),
    PHEVINFO(null, ""),
    PIN("reset", ""),
    PCCONFIG("pcconfig", "pcConfig"),
    DYNAMICRANGEMAP("dynamicrangemap", "dynamicRangeMap"),
    MPPARTNERS("mppartners", "mpPartners"),
    USERINFO("userinfo", "userInfo"),
    CPA("cpa", ""),
    API_FAIL(null, ""),
    API_SUCCESS(null, ""),
    RECALLINFO("recallinfo", "recallInfo"),
    REMOTE_OPERATION_CHANGE(null, ""),
    PRIVACY_MODE_CHANGE(null, ""),
    ADD_REMOVE_VEHICLE(null, ""),
    TA_OVERLAY(null, ""),
    REMOTESTATUS("remotestatus", "remoteStatus"),
    TRIPREPORT("tripreport", "tripReport"),
    OFFROADPAGES("offroadpages", "offRoadPages"),
    OFFROADPAGES21("offroadpages21","offRoadPages21"),
    KIRI("kiri", "kiri"),
    SERVICESTATUS("servicestatus", "serviceStatus"),
    SERVICESTATUSEMEA("servicestatusemea", "serviceStatusEmea"),
    KIRIPHEV("kiriphev", "kiriPhev");

    companion object {
        /**
         * Looks up by constant name after uppercasing, not by topicName. So "vhr" gives VHR, but
         * "reset" gives UNKNOWN rather than PIN. Any name without a matching constant also yields
         * UNKNOWN.
         */
        fun fromName(name: String): MqttChannelType = try {
            valueOf(name.uppercase())
        } catch (e: Exception) {
            UNKNOWN
        }
    }
}
