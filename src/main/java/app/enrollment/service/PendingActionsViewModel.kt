/*
 * Keeps a LiveData list of pending actions for the account and its vehicles, and derives a boolean
 * stream from that list plus a flag set through onPinChanged. Construction starts a background job
 * that loads the account; checkPinEnabled and clearPin wait on or refresh that result to decide
 * whether an unverified-email entry is added. fetchPin, onVehicleSelected and getTermsStatus use
 * each vehicle's connected-terms status to add or remove entries, and setVin removes entries whose
 * id equals the given string. Entries are changed in place and then reposted, so observers see the
 * same list again.
 */
package app.enrollment.service

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.dialog.normalizeTextCase
import app.util.AppLog
import app.util.getDealerCodeAsync
import app.util2.VehicleMapUtils
import app.util2.addIfAbsent
import app.util2.combineLiveDataArray
import app.util2.hasText
import app.util2.setIfDifferent
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.pendingactions.ConnectedTermsStatus
import com.zaldetra.global.myuconnect.model.ConfiguredPin
import com.zaldetra.global.myuconnect.model.PendingActionData
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.gigya.android.sdk.account.models.GigyaAccount
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * PendingActionsViewModel presents 2 streams of data,
 * 1: A list of 'PendingActionData' objects, one entry per pending action
 * 2: Whether the pending list has any entries AND the flag passed to onPinChanged is false
 */
class PendingActionsViewModel(
    private val repository: GigyaAccountService = GigyaAccountRepository2(),
    vehicleRepository: VehicleRepository2 = FcaApplication.service,
    dispatchers: CoroutineDispatcher = Dispatchers.IO,
) :
    PinRepositoryImpl(vehicleRepository) {

    /**
     * Assigned by loadJob on the dispatcher thread and re-fetched in clearPin; null whenever the
     * account call did not succeed.
     */
    private var account: GigyaAccount? = null

    /**
     * The same list instance is changed in place and reposted with postValue, so observers receive
     * the changed list itself rather than a copy.
     */
    override val pendingActions = MutableLiveData<MutableList<PendingActionData?>>()
    override val pinLiveData: LiveData<Boolean>
        get() = acceptedState

    private val acceptedFlag = MutableLiveData<Boolean?>()
    /**
     * Combines pendingActions and acceptedFlag in that order, which isPendingListReady relies on
     * by index; for example one entry and flag false gives true, while a null or true flag gives
     * false.
     */
    private var acceptedState: LiveData<Boolean> =
        combineLiveDataArray(arrayOf(pendingActions, acceptedFlag), ::isPendingListReady)
    /**
     * Launched on GlobalScope, so it is not tied to this view model's lifetime; checkPinEnabled
     * joins it before reading account.
     */
    private val loadJob: Job

    init {
        // Uses setValue, so construction must happen on the main thread; the list exists before
        // any coroutine tries to change it.
        pendingActions.value = mutableListOf()
        loadJob = GlobalScope.launch(dispatchers) {
            account = fetchAccount()
        }
    }

    override fun onPinChanged(accepted: Boolean?) {
        // Feeds the second input of acceptedState; only false lets pinLiveData become true.
        acceptedFlag.setIfDifferent(accepted)
    }

    /**
     * Any non-success result maps to null, so callers treat a failed load like an unverified
     * account.
     */
    private suspend fun fetchAccount(): GigyaAccount? = when (val res = repository.getAccount()) {
        is ApiResult.Success -> res.data
        else -> null
    }

    override fun getTermsStatus(vehicle: Vehicle?): ConnectedTermsStatus =
        vehicle?.let {
            // Checks run top to bottom, so a vehicle without a connected TCU is NA before any
            // enrollment check, and one matching both isEnrolledB and isEnrolledA reports
            // TC_PENDING.
            when {
                !VehicleMapUtils.hasConnectedTcu(vehicle) -> ConnectedTermsStatus.NA
                VehicleMapUtils.isEnrolledB(vehicle) -> ConnectedTermsStatus.TC_PENDING
                VehicleMapUtils.isEnrolledD(vehicle) -> ConnectedTermsStatus.TC_DECLINED
                VehicleMapUtils.isEnrolledA(vehicle) -> ConnectedTermsStatus.TC_ACCEPTED
                VehicleMapUtils.isEnrolledC(vehicle) -> ConnectedTermsStatus.TC_ACCEPTED
                VehicleMapUtils.isEnrolledOrPending(vehicle) -> ConnectedTermsStatus.TC_ACCEPTED
                else -> ConnectedTermsStatus.NA
            }
        } ?: ConnectedTermsStatus.NA

    override suspend fun checkPinEnabled(): Boolean {
        // While the job is still running, join suspends until account is assigned; both branches
        // then give false for a null or unverified account.
        if (loadJob.isCompleted) {
            return account?.isVerified ?: false
        } else {
            loadJob.join()
            return account?.isVerified ?: false
        }
    }

    override suspend fun clearPin() {
        // Once the job is no longer active, the account is fetched again so the check below sees
        // current data; while it runs, checkPinEnabled waits for it instead.
        if (!loadJob.isActive) {
            account = fetchAccount()
        }
        if (checkPinEnabled()) {
            setVin(DSADF.dsadg("", ""))
            return
        }
        // Takes the first unverified email, falling back to getDealerCodeAsync when the account,
        // the list or its first element is missing.
        val email = account?.emails?.unverified?.getOrNull(0) ?: getDealerCodeAsync(dataSource)
        if (email.hasText()) {
            val user = dataSource.observeCurrentVehicle().value
            AppLog.appendLog("PENDING_ACTIONS: email not verified = $email - UserID: ${user?.loadSeapUserId()}")
            // addIfAbsent keeps repeated calls from adding a duplicate entry; postValue is used
            // because this runs in a coroutine off the main thread.
            pendingActions.value?.addIfAbsent(
                PendingActionData(DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), null, email)
            )
            pendingActions.postValue(pendingActions.value)
        } else {
            val user = dataSource.observeCurrentVehicle().value
            AppLog.appendLog("PENDING_ACTIONS: unverified email is null or blank. UserID: ${user?.loadSeapUserId()}")
            // With no address nothing is added; only a non-fatal exception is recorded.
            val error = IndexOutOfBoundsException(DSADF.dsadg("", ""))
            Firebase.crashlytics.recordException(error)
        }
    }

    override suspend fun resetPin() {
        clearPin()
        // When both flags are true, an entry is removed and fetchPin is skipped; otherwise
        // fetchPin refreshes the pin state.
        if (pin?.pin == true && pin?.qna == true) {
            if (pin?.qna == true) {
                setVin(DSADF.dsadg("", ""))
            }
            return
        }
        fetchPin()
    }

    override suspend fun fetchPin(): ApiResult<ConfiguredPin> {
        // The result is returned unchanged whichever branch below runs.
        val result = super.fetchPin()
        if (result !is ApiResult.Success) {
            AppLog.appendLog(DSADF.dsadg("", ""))
        } else {
            // Only the first vehicle with accepted connected terms is acted on
            val canDismiss = dataSource.loadVehicleDetails().any {
                // For a TC_ACCEPTED vehicle an entry is removed, and another entry is added when
                // pin is not true or qna is not true; returning true stops any() at that vehicle.
                when (getTermsStatus(it.vehicle)) {
                    ConnectedTermsStatus.TC_ACCEPTED -> {
                        if (pin?.pin == true) {
                            setVin(DSADF.dsadg("", ""))
                            if (pin?.qna != true) {
                                AppLog.appendLog(DSADF.dsadg("", ""))
                                pendingActions.value?.addIfAbsent(
                                    PendingActionData(DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                                )
                                pendingActions.postValue(pendingActions.value)
                            } else {
                                setVin(DSADF.dsadg("", ""))
                            }
                        } else {
                            setVin(DSADF.dsadg("", ""))
                            AppLog.appendLog(DSADF.dsadg("", ""))
                            pendingActions.value?.addIfAbsent(
                                PendingActionData(DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""))
                            )
                            pendingActions.postValue(pendingActions.value)
                        }
                        true
                    }
                    else -> false
                }
            }
            // No vehicle had accepted terms, so entries are only removed.
            if (!canDismiss) {
                setVin(DSADF.dsadg("", ""))
                setVin(DSADF.dsadg("", ""))
            }
        }
        return result
    }

    override fun onVehicleSelected(vehicle: Vehicle?) {
        // Computed before the null check; a null vehicle gives NA, the let block is skipped and
        // nothing changes.
        val terms = getTermsStatus(vehicle)
        vehicle?.let {
            if (terms == ConnectedTermsStatus.TC_PENDING) {
                AppLog.appendLog("PENDING_ACTIONS: vehicle (vin: ${vehicle.vin}) in pending status")
                val configDetails = VehicleDetailsFromVinResponse(
                    modelDescription = vehicle.modelDescription,
                    make = vehicle.make,
                    subMake = vehicle.subMake,
                    year = vehicle.year,
                    vin = vehicle.vin,
                    tcuType = vehicle.tcuType,
                    market = vehicle.market
                )
                // The display name is the nickname when it has text, otherwise the normalized
                // subMake, a space, and modelDescription.
                val pendingAction = PendingActionData(
                    vehicle.vin,
                    DSADF.dsadg("", ""),
                    if (vehicle.nickname.hasText()) vehicle.nickname!! else (vehicle.subMake?.normalizeTextCase() + " " + vehicle.modelDescription),
                    configDetails
                )

                // An existing entry with this vin that is not equal to the new one is removed so
                // the new entry replaces it; an equal entry stays and addIfAbsent then skips the
                // new one.
                pendingActions.value?.run {
                    firstOrNull {
                        it?.id == vehicle.vin
                    }?.let {
                        if (it != pendingAction) {
                            setVin(it.id)
                        }
                    }
                }
                pendingActions.value?.addIfAbsent(pendingAction)
                pendingActions.postValue(pendingActions.value)
                return
            }
            // Any status other than TC_PENDING removes this vehicle's entry.
            setVin(vehicle.vin)
        }
    }

    override fun setVin(vin: String) {
        val value = pendingActions.value
        // removeAll returns true only when something was removed, so observers are notified only
        // on a change; a null list posts nothing.
        if (value?.removeAll { it.hasMatchingId(vin) } == true) {
            pendingActions.postValue(value ?: mutableListOf())
        }
    }

    companion object {
        fun PendingActionData?.hasMatchingId(vin: String): Boolean {
            return this?.id == vin
        }

        /**
         * Index 0 must be a non-empty list and index 1 exactly false; a non-list, an empty list,
         * or a null or true flag gives false.
         */
        fun isPendingListReady(list: Array<out Any?>): Boolean {
            return !list[0].let { it as? MutableList<*> }.isNullOrEmpty() && list[1].let { it as? Boolean } == false
        }
    }
}
