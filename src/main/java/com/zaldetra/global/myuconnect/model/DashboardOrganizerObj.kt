package com.zaldetra.global.myuconnect.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order of the dashboard cards the user chose, as stored in the preferences (JSON). Read back
 * against the cards the vehicle offers: cards no longer offered drop out and new ones follow in
 * their default position order.
 */
data class DashboardOrganizerObj(
    @SerializedName("cards")
    val cards: List<DashboardCard>
) : Serializable {

    /** The stored order applied to [available] cards. */
    fun toReadObj(available: List<DashboardCard> = defaultCards()): DashboardOrganizerObj {
        val ordered = cards.filter { it in available }
        val added = available.filter { it !in ordered }.sortedBy { it.position }
        return DashboardOrganizerObj(ordered + added)
    }

    /** The object to store: the cards in their chosen order, each once. */
    fun toStoreObj(): DashboardOrganizerObj = DashboardOrganizerObj(cards.distinct())

    companion object {
        private fun defaultCards(): List<DashboardCard> = DashboardCard.values().toList()

        /** The [available] cards in their default position order. */
        fun getDefault(available: List<DashboardCard> = defaultCards()): DashboardOrganizerObj =
            DashboardOrganizerObj(available.sortedBy { it.position })
    }
}
