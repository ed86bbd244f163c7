/*
 * Saves a card order to SharedPreferences through PreferenceStore, reads the stored JSON back with
 * PreferenceStore's Gson and reconciles it with the cards on offer through toReadObj. getDefault
 * supplies the fixed order that cards missing from the saved order take.
 */
package com.zaldetra.global.myuconnect.model

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.util.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dashboard organizer: the card order the user saves is read back against the cards the vehicle offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardOrganizerObjTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("organizer", Context.MODE_PRIVATE)

    /**
     * Needs something stored under "cards": Gson returns null for a null string, and toReadObj is
     * then called on it.
     */
    private fun readBack(available: List<DashboardCard>): DashboardOrganizerObj =
        PreferenceStore.getGson().fromJson(prefs.getString("cards", null), DashboardOrganizerObj::class.java).toReadObj(available)

    @Test
    fun theSavedOrderComesBackWithoutRepeatsDroppedCardsOrMissingNewOnes() {
        // Map is saved twice, so the read must drop the repeat.
        val saved = DashboardOrganizerObj(listOf(DashboardCard.TripReport, DashboardCard.Map, DashboardCard.Sps, DashboardCard.Map))
        PreferenceStore.putValue(prefs, "cards", saved.toStoreObj())

        // Sps is no longer offered; DriverAlerts and ServiceScheduler are new and follow in their default order
        val offered = listOf(DashboardCard.DriverAlerts, DashboardCard.Map, DashboardCard.ServiceScheduler, DashboardCard.TripReport)
        assertEquals(listOf(DashboardCard.TripReport, DashboardCard.Map, DashboardCard.ServiceScheduler, DashboardCard.DriverAlerts),
            readBack(offered).cards)
        // The default order does not depend on input order: DriverAlerts, TripReport, Map come out
        // as Map, TripReport, DriverAlerts.
        assertEquals(listOf(DashboardCard.Map, DashboardCard.TripReport, DashboardCard.DriverAlerts),
            DashboardOrganizerObj.getDefault(listOf(DashboardCard.DriverAlerts, DashboardCard.TripReport, DashboardCard.Map)).cards)
    }

    @Test
    fun anOrderSavedUnderTheOldLocationNameStillReadsTheMapCard() {
        // Raw JSON with the stored names "Location" and "SPS"; Location reads as Map, and the
        // saved order wins over the offered order Sps, Map.
        prefs.edit().putString("cards", """{"cards":["Location","SPS"]}""").commit()
        assertEquals(listOf(DashboardCard.Map, DashboardCard.Sps), readBack(listOf(DashboardCard.Sps, DashboardCard.Map)).cards)
    }
}
