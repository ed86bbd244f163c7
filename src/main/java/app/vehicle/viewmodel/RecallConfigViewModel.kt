/*
 * Loads recall configuration once per ViewModel. An async job on the IO dispatcher, started during
 * construction, reads the country from preferences, fetches a remote-config string and parses the
 * entry for that country. The init block publishes the job's result to recallConfig, and
 * awaitRecallConfig lets callers suspend on that same job instead of fetching again. Any parse
 * failure gives null.
 */
package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.data.repository.VehicleRepository2
import app.util.AppLog

import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.RecallConfigData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RecallConfigViewModel(
    repository: VehicleRepository2 = FcaApplication.getService(),
) : ViewModelBase(repository = repository) {
    private val mutableConfig = MutableLiveData<RecallConfigData?>()
    val recallConfig: LiveData<RecallConfigData?> = mutableConfig
    /**
     * Property initializers and init blocks run in declaration order, so this must stay above
     * init; otherwise init would await a field that is still null.
     */
    private val configDeferred = viewModelScope.async(Dispatchers.IO) {
        fetchRecallConfig()
    }

    init {
        viewModelScope.launch {
            // Runs on viewModelScope's main dispatcher, so setting value directly is allowed here.
            mutableConfig.value = configDeferred.await()
        }
    }

    /**
     * Returns the result of the single fetch; repeated calls do not fetch again.
     */
    suspend fun awaitRecallConfig(): RecallConfigData? = configDeferred.await()

    private suspend fun fetchRecallConfig(): RecallConfigData? {
        // Uppercased before it is used as a JSON key; null when preferences or country are
        // missing.
        val country = repository.getPreferencesSync()?.country?.uppercase()
        AppLog.appendLog("[Recall Config] country:" + country)
        val configStr = remoteConfig.getString(DSADF.dsadg("", ""))
        val config = parseRecallConfig(country, configStr)
        AppLog.appendLog("[Recall Config] recall data:" + config)
        return config
    }

    fun parseRecallConfig(country: String?, configStr: String): RecallConfigData? {
        return try {
            // Throws when the string is not a JSON object, and the catch returns null; if neither
            // key exists, fromJson gets a null element and returns null.
            val globalRecall = JsonParser.parseString(configStr).asJsonObject
            // Falls back to the default entry when the country has no own config
            val configData = Gson().fromJson(
                globalRecall[country] ?: globalRecall[DSADF.dsadg("", "")],
                RecallConfigData::class.java
            )
            configData
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
