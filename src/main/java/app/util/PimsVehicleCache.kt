/*
 * Maps vehicle data for PIMS vehicles onto the app's VehicleResponse model and keeps a per-user
 * list of such vehicles in SharedPreferences. loadTopolinoFromCache downloads a Topolino JSON into
 * app-private storage and reads it back with Gson. loadTopolino only reads what is already stored.
 * buildVehicleResponse and toVehicleResponse map remote results or stored reports onto
 * VehicleResponse, using convertReceivedAtToTimestamp for times and normalizeUnit for units.
 * saveLocalPimsVehicle upserts one user's entry in a JSON list kept under a single preference key;
 * getLocalPimsVehicle and fetchLocalPimsVehicle read it back, and the latter also removes it.
 * Parse and I/O failures are logged and become null or a fallback value rather than being thrown.
 */
package app.util

import kotlin.math.roundToInt
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.util2.hasText
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.LastKnownLocation
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.model.Battery
import com.zaldetra.global.myuconnect.model.EvInfo
import com.zaldetra.global.myuconnect.model.EvScheduleModel
import com.zaldetra.global.myuconnect.model.LastLocationResponse
import com.zaldetra.global.myuconnect.model.Odometer
import com.zaldetra.global.myuconnect.model.OdometerFather
import com.zaldetra.global.myuconnect.model.VehicleInfo
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.pims.PimsVehicleResult
import com.zaldetra.global.myuconnect.model.pims.TopolinoEntity
import com.zaldetra.global.myuconnect.model.pims.TopolinoLocalList
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleFieldsUpdatedList
import com.zaldetra.global.myuconnect.model.pims.TopolinoVehicleLocal
import com.zaldetra.global.myuconnect.model.utils.ValueUnit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.xtn.seapsdk.DSADF
import java.io.File
import java.io.InputStreamReader
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Locale

object PimsVehicleCache {

    /**
     * Downloads the Topolino JSON into a file under filesDir, then opens a file by name through
     * openFileInput and parses it as TopolinoEntity. OutOfMemoryError is an Error, not an
     * Exception, so it needs its own inner catch. That catch yields null while the outer block
     * still logs and returns. Any Exception from the download, the file open or the parse deletes
     * the target file and returns null.
     */
    fun loadTopolinoFromCache(context: Context = FcaApplication.getInstance().applicationContext): TopolinoEntity? {
        val file = File(context.filesDir, DSADF.dsadg("", ""))
        return try {
            downloadToFile(
                "https://" + DSADF.dsadg("", "") + "" + DSADF.dsadg("", "") + "/common/vehiclebluetoothconnectiondata/topolino_vehicle.json",
                file
            )
            val fileName = DSADF.dsadg("", "")
            val gson = Gson()
            val pimsVehicle: TopolinoEntity? = try {
                context.openFileInput(fileName).use { stream ->
                    InputStreamReader(stream, Charsets.UTF_8).use { reader ->
                        gson.fromJson<TopolinoEntity>(reader, TopolinoEntityTypeTokenA().type)
                    }
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                AppLog.appendLog("readJsonFromFile: OutOfMemoryError while loading $fileName")
                null
            }
            // pimsVehicle can be null here after an OutOfMemoryError, in which case the logged
            // version reads null.
            AppLog.appendLog("PIMS_LOG: " + "" + " Topolino Json received from remote (CMS): ${pimsVehicle?.version}")
            pimsVehicle
        } catch (e: Exception) {
            file.delete()
            AppLog.appendLog(DSADF.dsadg("", ""))
            null
        }
    }

    /**
     * Reads and parses the stored Topolino JSON without downloading anything. A missing file makes
     * openFileInput throw, and that or a Gson syntax error reaches the outer catch and returns
     * null. OutOfMemoryError is caught separately because the outer Exception catch would not see
     * it.
     */
    fun loadTopolino(context: Context = FcaApplication.getInstance().applicationContext): TopolinoEntity? {
        return try {
            val fileName = DSADF.dsadg("", "")
            val gson = Gson()
            try {
                context.openFileInput(fileName).use { stream ->
                    InputStreamReader(stream, Charsets.UTF_8).use { reader ->
                        gson.fromJson<TopolinoEntity>(reader, TopolinoEntityTypeTokenB().type)
                    }
                }
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
                AppLog.appendLog("readJsonFromFile: OutOfMemoryError while loading $fileName")
                null
            }
        } catch (e: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            null
        }
    }

    /**
     * Returns null for a null or empty name; otherwise it appends the name to the images path on
     * the remote host exactly as given, with no URL encoding.
     */
    fun buildImageUrl(fileName: String?): String? {
        return fileName?.takeIf { it.isNotEmpty() }?.let {
            "https://" + DSADF.dsadg("", "") + "" +
                    DSADF.dsadg("", "") + "/common/vehiclebluetoothconnectiondata/images/$it"
        }
    }

    /**
     * Merges a PIMS result into an existing VehicleResponse for the given vin and always sets
     * isPIMSVehicle. Nickname and registration time come from a stored per-vin override when one
     * parses; otherwise they come from vehicleResponse and the current time. With a null
     * pimsVehicleResult only those identity fields change. Otherwise vehicle info and EV battery
     * info are rebuilt, and both charge schedule arrays are set empty.
     */
    fun buildVehicleResponse(
        vin: String,
        vehicleResponse: VehicleResponse,
        pimsVehicleResult: PimsVehicleResult?,
        prefs: SharedPreferences = SecurePrefs.getPrefs()
    ): VehicleResponse {
        // Any failure reading or parsing the stored list, or a list with no entry for this vin,
        // gives null, so the fallbacks on the next lines apply.
        val nickFields = try {
            val json = prefs.getString(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
            val list = Gson().fromJson(json, TopolinoVehicleFieldsUpdatedList::class.java)
            list?.data?.firstOrNull { it.vin == vin }
        } catch (e: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
            null
        }
        val nick = nickFields?.nickName ?: vehicleResponse.nickname
        // Without an override this is System.currentTimeMillis() written as a decimal string.
        val timeStamp = (nickFields?.regTimeStamp ?: System.currentTimeMillis()).toString()

        return  pimsVehicleResult?.let {
            // Battery state of charge is rounded with roundToInt, which rounds ties upward, so
            // 83.5 becomes 84 and 83.4 becomes 83. It is 0 when data, batterySoc or its value is
            // absent.
            vehicleResponse.copy(
                nickname = nick,
                regTimestamp = timeStamp,
                vin = vin,
                vehicleInfo = VehicleInfo(
                    timestamp = convertReceivedAtToTimestamp(pimsVehicleResult.receivedAt),
                    wheelCount = 0,
                    odometer = OdometerFather(
                        odometer = pimsVehicleResult.data?.totalOdometer?.let { totalOdometer ->
                            if (totalOdometer.unit != null && totalOdometer.value != null) {
                                // Unit and value must both be present. If either is null the
                                // odometer keeps the Odometer() defaults, which is also what a
                                // missing data or totalOdometer gives.
                                Odometer(
                                    unit = normalizeUnit(totalOdometer.unit!!),
                                    value = totalOdometer.value.toString()
                            )} else {
                                Odometer()
                            }
                        } ?: Odometer()
                    )
                ),
                phevInfo = EvInfo(
                    battery = Battery(
                        distanceToEmpty = pimsVehicleResult.data?.remainingAutonomy?.let { remainingAutonomy ->
                            if (remainingAutonomy.unit != null && remainingAutonomy.value != null) {
                                // Same rule as the odometer: range is filled only when both value
                                // and unit exist, and otherwise falls back to an empty
                                // ValueUnit().
                                ValueUnit(
                                    remainingAutonomy.value.toString(),
                                    normalizeUnit(remainingAutonomy.unit!!)
                                )
                            } else {
                                ValueUnit()
                            }
                        } ?: ValueUnit(),
                        stateOfCharge = pimsVehicleResult.data?.batterySoc?.value?.toDouble()?.roundToInt()
                            ?: 0
                    ),
                    chargeSchedules = arrayOf<EvScheduleModel.ScheduleV1>(),
                    chargeSchedulesV3 = arrayOf<EvScheduleModel.ScheduleV3>()
                ),
                vInfoTimestamp = convertReceivedAtToTimestamp(pimsVehicleResult.receivedAt),
                isPIMSVehicle = true
            )
        } ?: vehicleResponse.copy(
            nickname = nick, regTimestamp = timeStamp,
            vin = vin, isPIMSVehicle = true
        )
    }

    /**
     * Parses receivedAt as an ISO-8601 date-time with an offset and returns its epoch
     * milliseconds. Null or empty input falls back to the current time. So does text that
     * OffsetDateTime cannot parse, such as a date-time without an offset. Callers therefore always
     * get a value. The current time is read once up front and serves both fallbacks.
     */
    fun convertReceivedAtToTimestamp(receivedAt: String?): Long {
        val systemTimeStamp = System.currentTimeMillis()
        return if (receivedAt.isNullOrEmpty()) {
            AppLog.appendLog("PIMS_LOG: " + " convertReceivedAtToTimestamp - Null/Empty returning systemTimeStamp:$systemTimeStamp")
            systemTimeStamp
        } else {
            try {
                val dateTime = OffsetDateTime.parse(receivedAt)
                val tSMilisec = dateTime.toInstant().toEpochMilli()
                AppLog.appendLog("PIMS_LOG: " + " convertReceivedAtToTimestamp - input:$receivedAt - converted time in milisec:$tSMilisec")
                tSMilisec
            } catch (e: DateTimeParseException) {
                AppLog.appendLog("PIMS_LOG: " + " convertReceivedAtToTimestamp - error parsing the input:$receivedAt , returning systemTimeStamp:$systemTimeStamp")
                systemTimeStamp
            }
        }
    }

    // Keeps a known unit as given, otherwise falls back to the default unit
    fun normalizeUnit(value: String): String {
        val units = listOf(DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT),
            DSADF.dsadg("", "").lowercase(Locale.ROOT))
        // Matching lowercases both sides with Locale.ROOT. A value that differs from a listed unit
        // only in case is returned with its original casing, and anything else is replaced by the
        // lowercased default.
        return if (units.contains(value.lowercase(Locale.ROOT))) {
            value
        } else {
            DSADF.dsadg("", "").lowercase(Locale.ROOT)
        }
    }

    /**
     * Converts an untyped result to T and returns null for null input or any failure; it must be
     * inline with reified T so that T::class.java exists at runtime. Branches are tried in order.
     * An exact class match is cast directly and a String is parsed as JSON. A null key round-trips
     * the value through Gson as a HashMap. A Map that contains key yields that entry if it is a T.
     */
    inline fun <reified T> Any?.castResult(key: String? = null): T? {
        if (this == null) return null
        return try {
            when {
                javaClass == T::class.java -> this as T
                this is String -> Gson().fromJson(this, T::class.java)
                // With key null, a value that is not a HashMap fails the cast, and the
                // ClassCastException is caught below, giving null; a null key never reaches the
                // keyed Map branch.
                key === null -> Gson().fromJson(Gson().toJson(this as HashMap<*, *>), T::class.java)
                // A Map lacking key, or any other type, throws to reach the logging catch and
                // returns null. A present entry of the wrong type gives null through as? without
                // logging.
                this is Map<*, *> && containsKey(key) -> this[key] as? T
                else -> throw Exception()
            }
        } catch (e: Exception) {
            AppLog.appendLog("PIMS_LOG: " + " result cannot cast to data class : " + T::class.java)
            null
        }
    }

    /**
     * Builds a VehicleResponse from stored details plus an optional info report and location.
     * Missing report fields fall back as follows: state of charge to 0, range to a ValueUnit of
     * nulls and timestamp to 0L. Odometer unit and value each fall back to a fixed default.
     * Location is set only when one is passed.
     */
    fun toVehicleResponse(
        vehicleDetails: VehicleDetails,
        vehicleInfoReport: VehicleInfoReport?, location: LastKnownLocation? = null,
    ): VehicleResponse {
        val stateOfCharge = vehicleInfoReport?.phevInfo?.battery?.stateOfCharge
        val distanceToEmpty = vehicleInfoReport?.phevInfo?.battery?.distanceToEmpty
        val odometer = vehicleInfoReport?.vehicleInfo?.odometer?.odometer

        // apply mutates the newly built response, so each field assigned in this block replaces
        // the value it got from the constructor.
        return VehicleResponse(vehicleDetails).apply {
            vInfoTimestamp = vehicleInfoReport?.timestamp
            phevInfo = EvInfo(
                battery = Battery(
                    distanceToEmpty = ValueUnit(distanceToEmpty?.value, distanceToEmpty?.unit),
                    stateOfCharge = stateOfCharge?.toDouble()?.roundToInt() ?: 0
                ),
                chargeSchedules = arrayOf<EvScheduleModel.ScheduleV1>(),
                chargeSchedulesV3 = arrayOf<EvScheduleModel.ScheduleV3>()
            )
            vehicleInfo = VehicleInfo(
                timestamp = vehicleInfoReport?.timestamp ?: 0L,
                wheelCount = 0,
                odometer = OdometerFather(
                    odometer = Odometer(
                        unit = odometer?.unit ?: DSADF.dsadg("", ""),
                        value = odometer?.value ?: DSADF.dsadg("", "")
                    )
                )
            )
            location?.let {
                this.location = LastLocationResponse(it)
            }
        }
    }

    /**
     * Returns the vehicle list stored for userId, or null when no entry matches or parsing fails.
     * When clearLocalWhenFetched is true, the matched entry is removed and the remaining list is
     * written back with commit, which writes synchronously before returning. The removed entry's
     * list is still returned.
     */
    fun getLocalPimsVehicle(userId: String, clearLocalWhenFetched: Boolean = false,
                            prefs: SharedPreferences = SecurePrefs.getPrefs()
    ): ArrayList<VehicleResponse>? {
        val json = prefs.getString(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        if (json.hasText()) {
            try {
                val localList = Gson().fromJson(json, TopolinoLocalList::class.java)
                AppLog.appendLog("PIMS_LOG: " + "" + " local list size : ${localList?.data?.size}")
                // Only the first entry with this userId is used. Returning here skips any
                // clearing, so an unmatched user leaves prefs unchanged.
                val localVehicles = localList?.data?.find { it.userID == userId } ?: return null
                when (clearLocalWhenFetched) {
                    true -> {
                        localList.data?.remove(localVehicles)
                        prefs.edit(commit = true) {
                            putString(DSADF.dsadg("", ""), Gson().toJson(localList))
                        }
                        AppLog.appendLog("PIMS_LOG: " + " Cleared fetched list. Local list size :${localList.data?.size}")
                    }
                    else -> Unit
                }
                return localVehicles.vehicleList
            } catch (e: Exception) {
                AppLog.appendLog("PIMS_LOG: " + " getLocalPimsVehicle: clearLocalWhenFetched=${clearLocalWhenFetched} : pims vehicle cannot cast to data class : ${TopolinoLocalList::class.java}")
            }
        }
        return null
    }

    /**
     * Inserts or replaces the entry for localVehicles.userID in the stored JSON list and writes
     * the list back synchronously. Stored JSON that fails to parse is discarded and replaced by a
     * list holding only this entry, so a bad stored value does not block saving. Any other
     * exception is logged and not rethrown.
     */
    fun saveLocalPimsVehicle(localVehicles: TopolinoVehicleLocal, prefs: SharedPreferences) {
        val json = prefs.getString(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
        try {
            var localList = when (json.isNullOrEmpty()) {
                false -> try {
                    Gson().fromJson(json, TopolinoLocalList::class.java)
                } catch (e: JsonSyntaxException) {
                    AppLog.appendLog(DSADF.dsadg("", ""))
                    TopolinoLocalList(
                        data = arrayListOf(localVehicles)
                    )
                }
                else -> TopolinoLocalList(
                    data = arrayListOf(localVehicles)
                )
            }

            val list = localList?.data
            // A null or empty data list is replaced by a new single-entry list. This includes
            // stored JSON that Gson parses to a null object.
            if (list != null && list.isNotEmpty()) {
                when (list.find { it.userID == localVehicles.userID } != null) {
                    // Only the first entry with a matching userID is replaced, at its own index,
                    // keeping list order. Any later duplicates stay as they are.
                    true -> list[list.indexOf(list.find { it.userID == localVehicles.userID })] = localVehicles
                    else -> list.add(localVehicles)
                }
            } else {
                localList = TopolinoLocalList(
                    data = arrayListOf(localVehicles)
                )
            }

            prefs.edit(commit = true) {
                putString(DSADF.dsadg("", ""), Gson().toJson(localList))
            }

            AppLog.appendLog("PIMS_LOG: " + " Local list inserted, size :${localList?.data?.size}")
        } catch (e: Exception) {
            AppLog.appendLog(DSADF.dsadg("", ""))
        }
    }

    /**
     * Same as getLocalPimsVehicle with clearing on, so the entry it returns is also removed from
     * prefs.
     */
    fun fetchLocalPimsVehicle(userId: String,
                              prefs: SharedPreferences = SecurePrefs.getPrefs()): ArrayList<VehicleResponse>? =
        getLocalPimsVehicle(userId, true, prefs)
}
