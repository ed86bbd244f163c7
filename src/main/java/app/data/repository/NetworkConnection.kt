package app.data.repository

import android.content.Context
import app.util.NetworkHelper

/** The phone's network, as the banners ask it whether the app can reach the servers now. */
class NetworkConnection(private val context: Context) {

    /** The network's state now. */
    fun status(): Status = Status(NetworkHelper.isNetworkAvailable(context))

    class Status(private val online: Boolean) {
        fun isOnline(): Boolean = online
    }
}
