package app.ui.base2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.util.storeCredentials
import app.vehicle.viewmodel.SunsetViewModel
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.SunsetData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/*
 * The forms in which the home screen's coroutines (AccountFlowCoroutine, SunsetFlowCoroutine,
 * PromoLoadCoroutine) reach the application's services and view models.
 */

/** The application's services, as the home screen's coroutines ask for them ([getService]). */
fun FcaApplication.Companion.getComponent(): FcaApplication.Companion = this

/** Emits each time the signed-in account's session changes. */
fun VehicleRepository2.accountFlow(): Flow<Unit> = currentSession.asFlow().map { }

/** Keeps the signed-in account's country and language on [activity]'s device for the next sign-in. */
fun VehicleRepository2.syncAccountFor(activity: HomeActivity) {
    currentSession.value?.let { storeCredentials(activity, it.countryCode, it.languageCode) }
}

/** The value of a success, which may be none, else null. */
@JvmName("getOrNullOfNullable")
fun <T : Any> ApiResult<T?>?.getOrNull(): T? = (this as? ApiResult.Success)?.value

/** The sunset check's view model of [activity], the one its screens share. */
fun securityViewModelOf(activity: HomeActivity): SunsetViewModel = ViewModelProvider(activity)[SunsetViewModel::class.java]

/** The sunset screen's events: its data, and whether the app may still be used. */
fun SunsetViewModel.sunsetFlow(): Flow<Pair<SunsetData, Boolean>> = eventFlow
