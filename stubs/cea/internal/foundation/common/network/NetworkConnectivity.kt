// Stand-in for the car SDK's internal foundation (not served by any registry): its network layer, on the phone's own ConnectivityManager: the current status, and listeners told each new state among those they listen for.
package cea.internal.foundation.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.inetpsa.mmx.foundation.networkManager.ConnectivityStatus

class NetworkConnectivity(context: Context) {

    private val manager = context.getSystemService(ConnectivityManager::class.java)
    private val listeners = mutableListOf<Pair<List<ConnectivityState>, (ConnectivityState) -> Unit>>()
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun getStatus(): ConnectivityStatus =
        if (currentState() is ConnectivityState.Available) ConnectivityStatus.Connected else ConnectivityStatus.Disconnected

    fun currentState(): ConnectivityState {
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return ConnectivityState.Unavailable
        return when {
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> ConnectivityState.Unavailable
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectivityState.Available.Wifi
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectivityState.Available.Cellular
            else -> ConnectivityState.Unavailable
        }
    }

    /** [listener] gets each new state that is one of [states], starting with the current one. */
    @Synchronized
    fun addListener(states: List<ConnectivityState>, listener: (ConnectivityState) -> Unit) {
        listeners.add(states to listener)
        if (callback == null && manager != null) {
            callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = notifyListeners()
                override fun onLost(network: Network) = notifyListeners()
                override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = notifyListeners()
            }.also { manager.registerDefaultNetworkCallback(it) }
        }
        currentState().let { state -> if (state in states) listener(state) }
    }

    /** Drops the listeners added with exactly these [states]; with none left the network is no longer watched. */
    @Synchronized
    fun removeListener(states: List<ConnectivityState>) {
        listeners.removeAll { it.first == states }
        if (listeners.isEmpty()) {
            callback?.let { manager?.unregisterNetworkCallback(it) }
            callback = null
        }
    }

    private fun notifyListeners() {
        val state = currentState()
        synchronized(this) { listeners.toList() }.filter { state in it.first }.forEach { it.second(state) }
    }
}
