/*
 * Exposes one subscription's info. It reads the subscription id from the saved state, then maps
 * the repository's LiveData entity to its subscriptionsInfo field.
 */
package app.ui.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.subscriptions.SubscriptionsInfo
import com.xtn.seapsdk.DSADF

class SubscriptionViewModel @JvmOverloads constructor(handle: SavedStateHandle,
                            repository: VehicleRepository2 = FcaApplication.getService()) : ViewModelBase(repository) {
    /**
     * Null when the saved state holds nothing under this key, which selects the empty fallback
     * below.
     */
    private val subscriptionId: String? = handle.get(DSADF.dsadg("",""))

    // Without a subscription id the result is a LiveData that never emits
    val subscriptionInfo: LiveData<SubscriptionsInfo?> = subscriptionId?.let {id ->
        repository.getSubscriptionsInfo(id).map { entity ->
            entity?.subscriptionsInfo
        }
    } ?: liveData {  }
}
