/*
 * Decides whether to show a sunset notice, based on the user's country and a remote config string
 * parsed by SunsetParser. Parsed data is loaded on the given dispatcher at construction.
 * launchSunsetCheck reloads it when the remote value differs from the one captured at construction
 * or nothing was parsed yet. A positive decision goes out as an event through eventFlow.
 * sunsetVisible turns true at the start of each check and false when nothing will be shown, while
 * a counter in preferences paces warning-level notices.
 */
package app.vehicle.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.VehicleRepository2
import app.util.AppLog
import app.util.SunsetParser
import app.util2.getPrefs
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.SunsetData
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SunsetViewModel(
    repository: VehicleRepository2 = FcaApplication.service,
    config: FirebaseRemoteConfig = Firebase.remoteConfig,
    private val preferences: SharedPreferences = FcaApplication.application.applicationContext.getPrefs(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MarketplaceViewModel(repository, remoteConfig = config) {

    /**
     * Created with default capacity, so each send suspends until a collector of eventFlow takes
     * the pair.
     */
    private val eventChannel = Channel<Pair<SunsetData, Boolean>>()

    val eventFlow = eventChannel.receiveAsFlow()

    private val mutableSunsetVisible = MutableLiveData<Boolean>()

    val sunsetVisible: LiveData<Boolean> = mutableSunsetVisible

    var sunsetData: SunsetData? = null
        private set

    /**
     * Read once at construction and never updated, so after the remote value changes, every later
     * check reparses.
     */
    val configValue: String? = loadConfigValue()

    init {
        // Runs off the calling thread, so sunsetData can still be null when the first check
        // starts; launchSunsetCheck reloads in that case.
        viewModelScope.launch(dispatcher) {
                updateSunsetData()
        }
    }

    private fun loadConfigValue(): String = remoteConfig.getString(DSADF.dsadg("", ""))
    private fun updateSunsetData() {
        //update the sunset experience data
            val country = repository.getPreferencesSync()?.country?.uppercase(Locale.ROOT)
            AppLog.d("[Sunset Experience] country:$country")
            sunsetData = SunsetParser.parseSunsetData(country,loadConfigValue())
            AppLog.d("[Sunset Experience] sunsetData:$sunsetData")
    }
    // Sunset Experience
    fun launchSunsetCheck(isFromNotification: Boolean) {
            viewModelScope.launch(dispatcher) {
                mutableSunsetVisible.postValue(true)
                if (configValue != loadConfigValue() || sunsetData == null) {
                    AppLog.d(DSADF.dsadg("", ""))
                    updateSunsetData()
                }
                AppLog.d("sunset Config: $sunsetData")
                // Starts at 0 when no counter has been stored yet.
                var sunsetCounter = preferences.getInt(DSADF.dsadg("", ""), 0)
                sunsetData?.run {
                    if (SunsetParser.isWarningLevel(this)) {
                        FcaApplication.setReady(false)
                        if (!isFromNotification) {
                            // Pre-increment, so the modulo test below sees the new value; checks
                            // from a notification leave the counter unchanged.
                            saveSunsetCounter(++sunsetCounter)
                        }
                    }
                    val toShow = when {
                        SunsetParser.isEndOfLifeLevel(this) -> {
                            AppLog.d(DSADF.dsadg("", ""))
                            true
                        }
                        SunsetParser.isWarningLevel(this) && isFromNotification -> {
                            AppLog.d(DSADF.dsadg("", ""))

                            true
                        }
                        // With popUpCounter 3, counters 1, 4, 7 give remainder 1 and show the
                        // notice. With popUpCounter null the divisor is 1, the remainder is always
                        // 0, and this branch never fires.
                        SunsetParser.isWarningLevel(this) && sunsetCounter % (popUpCounter
                            ?: 1) == 1 -> {
                            AppLog.d("Sunset Experience called from background to foreground, Sunset Data available, sunsetCount=$sunsetCounter")

                            true
                        }
                        else -> {
                            AppLog.d("don't show Sunset Experience: sundownLevel=$sundownLevel, isFromNotification=$isFromNotification, sunsetCount=$sunsetCounter")

                            false
                        }
                    }
                    if (toShow) {
                        // Suspends until collected, so sunsetVisible stays true while the event
                        // waits.
                        eventChannel.send(
                            Pair(
                                this,
                                isFromNotification
                            )
                        )
                    } else {
                        mutableSunsetVisible.postValue(false)

                    }
                } ?: run {
                    // Parsing gave no data, so nothing can be shown.
                    AppLog.d(DSADF.dsadg("", ""))
                    mutableSunsetVisible.postValue(false)
                }
            }
    }

    fun saveSunsetCounter(counter: Int){
        AppLog.d("Sunset sunsetCounter: $counter")
        // apply writes the counter in the background, without waiting for the disk.
        preferences.edit().putInt(DSADF.dsadg("", ""), counter).apply()
    }

}
