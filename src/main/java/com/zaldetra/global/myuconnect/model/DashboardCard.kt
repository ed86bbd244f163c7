/*
 * Lists the dashboard card kinds, each tied to a title string, a card layout resource and a
 * position. Gson maps the JSON names in SerializedName to these constants, so incoming data must
 * match those names rather than the Kotlin constant names.
 */
package com.zaldetra.global.myuconnect.model

import androidx.annotation.LayoutRes
import com.fca.myconnect.iap.R
import com.google.gson.annotations.SerializedName

/**
 * Positions run from 0 to 13 in declaration order, so each position equals the constant's ordinal;
 * a new constant must keep the two aligned.
 */
enum class DashboardCard(
        var title: String,
        @LayoutRes val layoutId: Int,
        val position: Int
) {
    @SerializedName("MobilityServices")
    MobilityServices("MP_46", R.layout.marketplace_card_view, 0),
    @SerializedName("SPS")
    Sps("DD_01", R.layout.cardview_sps, 1),
    @SerializedName("ServiceScheduler")
    ServiceScheduler("SAM_01", R.layout.service_scheduler_card_view, 2),
    /**
     * Gson reads both "Map" and "Location" into this constant but always writes "Map" when
     * serializing.
     */
    @SerializedName(value = "Map", alternate = ["Location"])
    Map("VL_45", R.layout.map_card_view, 3),
    @SerializedName("TripReport")
    TripReport("DRR_00", R.layout.trip_report_card_view, 4),
    @SerializedName("OffRoadPages")
    OffRoadPages("OP_00", R.layout.off_road_pages_cad_view, 5),
    @SerializedName("ChargeSchedule")
    ChargeSchedule("EV_27", R.layout.schedule_v1_card_view, 6),
    @SerializedName("EventSchedule")
    EventSchedule("EV_00", R.layout.schedule_v2_card_view, 7),
    @SerializedName("BrimenoSchedule")
    BrimenoSchedule("EV_173", R.layout.b_pilot_ev_schedule_card_view, 8),
    @SerializedName("DriverAlerts")
    DriverAlerts("DA_00", R.layout.driver_alert_card_view, 9),
    @SerializedName("XevoMarket")
    XevoMarket("MK_02", R.layout.xevo_marketplace_card, 10),
    @SerializedName("NoSubscription")
    NoSubscription("SW_107", R.layout.no_subscription_card_view, 11),
    @SerializedName("CalendarSync")
    CalendarSync("CI_00", R.layout.calendar_sync_card_view, 12),
    @SerializedName("VentilationSchedule")
    VentilationSchedule("ACV_00", R.layout.schedule_ventilation_card_view, 13);
}
