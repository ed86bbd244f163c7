// Stand-in for the car SDK's internal foundation (not served by any registry): the phone's network as its connectivity layer names it.
package cea.internal.foundation.common.network

sealed class ConnectivityState {
    sealed class Available : ConnectivityState() {
        object Wifi : Available()
        object Cellular : Available()
    }

    object Unavailable : ConnectivityState()
}
