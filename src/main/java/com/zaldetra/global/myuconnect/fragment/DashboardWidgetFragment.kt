package com.zaldetra.global.myuconnect.fragment

import app.ui.base.BaseLoginFragment

/**
 * The dashboard's widget page. Its companion holds the refresh state that the EV cards, the vehicle screen,
 * the vehicle repository and the remote operation service share while a vehicle status refresh runs.
 */
class DashboardWidgetFragment : BaseLoginFragment() {

    companion object {
        /** A status refresh was asked for the current vehicle and has not ended: the EV cards show it loading. */
        @JvmStatic
        var isNotifiedForVin = false

        @JvmStatic
        private var refreshNeeded = false

        /** The refresh command was sent (true) or has ended, with its answer or its error (false). */
        @JvmStatic
        fun setRefreshing(refreshing: Boolean) {
            isNotifiedForVin = refreshing
        }

        /** The widgets take taps again (true), or wait for the refresh that a vehicle notification started (false). */
        @JvmStatic
        fun setWidgetsEnabled(enabled: Boolean) {
            isNotifiedForVin = !enabled
        }

        @JvmStatic
        fun setRefreshNeeded(refresh: Boolean) {
            refreshNeeded = refresh
        }

        /** The dashboard was marked to be refreshed when it comes back to the front. */
        @JvmStatic
        fun needsRefresh(): Boolean = refreshNeeded

        /** A vehicle notification arrived: the dashboard refreshes if it was marked or a refresh is under way. */
        @JvmStatic
        fun shouldRefresh(): Boolean = refreshNeeded || isNotifiedForVin
    }

    /** The EV card's refresh: the vehicle status is a remote command, so the PIN is asked for it first. */
    fun refreshVehicleStatus() {
        hostActivity.requestPin(this)
    }
}
