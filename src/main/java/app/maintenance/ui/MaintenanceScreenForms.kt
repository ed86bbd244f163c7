package app.maintenance.ui

import androidx.lifecycle.LiveData
import app.util.Event2
import app.vehicle.viewmodel.JeepWaveViewModel
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.jeepwave.GetJeepWaveInfo

/** Whether the loyalty program's card shows, its enrollment error and its loading, as the maintenance tab reads them. */
internal val JeepWaveViewModel.enabled: LiveData<Boolean>
    get() = enableJeepWave

internal val JeepWaveViewModel.errorEvent
    get() = enrollWaveErrorEvent

internal fun JeepWaveViewModel.isLoading(): LiveData<Boolean> = isLoading

/** The enrollment status of the loyalty info, when there is info. */
val GetJeepWaveInfo?.enrollmentStatusCode: String?
    get() = this?.enrollmentStatusCode

/** Whether the dealer that a dealer event carries is the preferred one, and whether it takes online appointments. */
val Event2<GetMyDealerResponse>.preferred: Boolean?
    get() = peekContent().preferred

val Event2<GetMyDealerResponse>.serviceScheduling: Boolean?
    get() = peekContent().serviceScheduling
