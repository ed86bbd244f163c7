package app.client.android.core.viewmodel.notification.settings

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import com.zaldetra.global.myuconnect.application.FcaApplication
import kotlinx.coroutines.launch

/** The notification settings of the account's vehicles: whether this device gets their notifications. */
class NotificationViewModel @JvmOverloads constructor(
    private val repository: VehicleRepository2 = FcaApplication.getService(),
    private val notifications: NotificationManagerCompat = NotificationManagerCompat.from(FcaApplication.context()),
) : ViewModel() {

    private val subscribed = MutableLiveData(notifications.areNotificationsEnabled())

    fun isSubscribed(): LiveData<Boolean> = subscribed

    /** Stops this device's notifications: those shown are withdrawn. */
    fun unsubscribe() {
        notifications.cancelAll()
        subscribed.value = false
    }

    /** Drops the vehicle's stored data, its notification preferences with it. */
    fun removeVehicle(vin: String) {
        viewModelScope.launch { repository.removeVehicle(vin) }
    }
}
