/*
 * Builds a list of vehicle options, each one gated by a per-VIN allow list read from remote
 * config, and tracks which option code is selected. loadVehicles must run first because it sets
 * the VIN, fills the option list and creates the selection state. The selection property and the
 * vehicles flow both read that state. Changing selection pushes a new code into the state flow,
 * and the vehicles flow turns it into the option list with each entry flagged as selected or not.
 */
package app.vehicle.register

import app.data.repository.VehicleRepository2
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.sps.SpsVehicleInfo
import com.zaldetra.global.myuconnect.model.sps.SpsVehicleInfoSelection
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonParser
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * View model implementation for general vehicle type selector.
 *
 * @param repository Vehicle repository to use.
 * @param remoteConfig Firebase remote config.
 */
class VehicleSelectViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.getService(),
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
) : ViewModelBase(repository, remoteConfig = remoteConfig) {

    /**
     * Set only by loadVehicles and read by isAllowedFor while the list is built, so it is assigned
     * before the first allow-list check runs.
     */
    private lateinit var vin: String
    private lateinit var availableVehicles: List<SpsVehicleInfo>
    private lateinit var selectionState: MutableStateFlow<String>
    /**
     * Built once, on first access. For each emitted code, every option whose code equals it is
     * flagged as selected. For example, with options A and B and code B emitted, the list is A
     * unselected and B selected.
     */
    private val selections by lazy {
        selectionState.map { code ->
            availableVehicles.map { SpsVehicleInfoSelection(it, it.code == code) }
        }
    }

    /**
     * The currently selected vehicle info code.
     */
    var selection: String
        get() = selectionState.value
        set(value) {
            // A state flow ignores a value equal to its current one, so setting the same code
            // again emits nothing new.
            selectionState.value = value
        }

    /**
     * An infinite flow of all available vehicles, and whether they are currently selected.
     */
    val vehicles: Flow<List<SpsVehicleInfoSelection>> get() = selections

    /**
     * Build the available vehicles for the given VIN.
     *
     * @param vin The current vehicle's VIN.
     * @param selection The vehicle info code to select, or pass null to select the first.
     */
    fun loadVehicles(vin: String, selection: String?) {
        this.vin = vin

        // available vehicle info codes selected against feature allow lists
        availableVehicles = buildList {
            // Each option is added only if its own check passes. The list keeps this fixed order
            // but may hold anywhere from none to all nine options.
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
            if (isAllowedFor(DSADF.dsadg("","")))
                add(
                    SpsVehicleInfo(
                        DSADF.dsadg("",""),
                        DSADF.dsadg("","")
                    )
                )
        }

        // An explicit selection wins even if it matches no available option, and then no entry is
        // flagged. With null, the first added option's code is used. Only when the list is empty
        // does the fixed fallback apply.
        selectionState = MutableStateFlow(selection ?: availableVehicles.firstOrNull()?.code ?: DSADF.dsadg("",""))
    }

    /**
     * Get whether the specified option is allowed for the current VIN.
     */
    private fun isAllowedFor(selection: String) =
        kotlin.runCatching {
            // Any failure along this chain, such as unparsable JSON, a missing key or a value of
            // the wrong JSON type, is caught by runCatching and counts as not allowed. A match
            // needs the current VIN in the array, ignoring letter case.
            remoteConfig.getString(DSADF.dsadg("",""))
                .let(JsonParser::parseString)
                .asJsonObject
                .get(DSADF.dsadg("",""))
                .asJsonObject
                .get(selection)
                .asJsonObject
                .get(DSADF.dsadg("",""))
                .asJsonArray
                .any { it.asString.equals(vin, true) }
        }.getOrDefault(false)
}
