/*
 * Keeps, for the current user, a set of vehicles, each with a set of VINs, stored as Gson JSON in
 * the SecurePrefs preferences under the user's id as the key. The user id itself is read from a
 * fixed preference key, and every read or write looks it up first; when it is absent, the mutators
 * log and return false. Each change parses the whole record, builds new immutable sets and writes
 * the record back with a synchronous commit. getVehicleListFlow emits the stored list and then
 * emits it again whenever that user's entry changes.
 */
package app.data.repository

import android.content.SharedPreferences
import app.util.AppLog
import app.util.SecurePrefs
import com.google.gson.Gson
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

class SpsSdkRepository {
  /**
   * Assigning a non-null value first stores its vehicleCode as the selected id; assigning null
   * only clears the field and leaves the stored selection untouched.
   */
  var autolaunchData: SpsNfcAutolaunchData? = null
    set(value) {
      if (value?.vehicleCode != null) {
        saveSelectedUserId(value.vehicleCode)
      }
      field = value
    }
    get() {
      return field
    }

  /**
   * The preferences are created on first use, so building the singleton does not touch
   * SecurePrefs.
   */
  private val preferencesLazy = lazy { createPreferences() }

  private fun createPreferences() = SecurePrefs.getPrefs()

  fun getPreferences() = preferencesLazy.value
  fun saveSelectedUserId(vin: String) {
    getPreferences().edit().putString(userScopedKey(DSADF.dsadg("", "")), vin).commit()
  }

  fun getSelectedUserId(): String? {
    return getPreferences().getString(userScopedKey(DSADF.dsadg("", "")), null)
  }

  fun getVehicleListFlow(): Flow<List<SpsVehiclePersistenceInfo>> {
    val userId = getCurrentUserId()
    // With no user, collectors get one empty list and the flow completes.
    return if (userId != null) vehicleListFlow(userId) else flowOf(emptyList())
  }

  suspend fun hasVehicleVins(vin: String): Boolean {
    // The log call's result is discarded by let, so a missing user gives false.
    val userId = getCurrentUserId() ?: return AppLog.appendLog(DSADF.dsadg("", "")).let { false }
    // The argument is compared with vehicleCode, not with the VIN sets; this returns true only if
    // that vehicle exists and still holds at least one VIN.
    return parseUserInfo(getPreferences(), userId)?.vehicleList?.find { it.vehicleCode == vin }?.vehicleVinList?.isNotEmpty() == true
  }

  suspend fun containsVin(vin: String): Boolean {
    val userId = getCurrentUserId() ?: return AppLog.appendLog(DSADF.dsadg("", "")).let { false }
    return parseUserInfo(getPreferences(), userId)?.vehicleList?.any { it.vehicleVinList.contains(vin) } == true
  }

  suspend fun addVinToVehicle(vehicleId: String, vin: String): Boolean {
    val userId = getCurrentUserId() ?: return AppLog.appendLog(DSADF.dsadg("", "")).let { false }
    val parsedUserInfo = parseUserInfo(getPreferences(), userId)
    // For stored {A:{v1}}, adding ("A","v2") gives {A:{v1,v2}}, and adding ("B","v3") appends
    // B:{v3}; re-adding an existing VIN leaves the sets unchanged but still rewrites the record
    // and returns true.
    val newVehicles = parsedUserInfo?.run {
      vehicleList
        .map { vehicle ->
          if (vehicle.vehicleCode == vehicleId) {
            SpsVehiclePersistenceInfo(
              vehicleId,
              vehicleVinList = vehicle.vehicleVinList.toMutableSet().also { it.add(vin) }.toSet()
            )
          } else {
            vehicle
          }
        }
        .toSet()
        .let { vehiclesSet ->
          if (vehiclesSet.any { it.vehicleCode == vehicleId }) {
            vehiclesSet
          } else {
            vehiclesSet.toMutableSet().also {
              it.add(
                SpsVehiclePersistenceInfo(vehicleId, setOf(vin))
              )
            }
          }
        }
    } ?: run {
      // If there is no record or it cannot be parsed, the record starts over with only this
      // vehicle.
      setOf(SpsVehiclePersistenceInfo(vehicleId, setOf(vin)))
    }
    writeUserInfo(getPreferences(), userId, SpsUserPersistenceInfo(newVehicles))
    return true
  }

  /** Records [vin] under the vehicle [vehicleId] (the showroom's enrollment start, which containsVin then finds). */
  suspend fun saveVin(vehicleId: String, vin: String): Boolean = addVinToVehicle(vehicleId, vin)

  suspend fun removeVinFromVehicle(vehicleId: String, vin: String): Boolean {
    val userId = getCurrentUserId() ?: return AppLog.appendLog(DSADF.dsadg("", "")).let { false }
    val parsedUserInfo = parseUserInfo(getPreferences(), userId)
      ?: return AppLog
        .appendLog(DSADF.dsadg("", ""))
        .let { false }
    // A vehicle whose last VIN is removed stays in the set with an empty VIN set, and an unknown
    // vehicleId rewrites the unchanged data and returns true.
    val newVehicles = parsedUserInfo
      .vehicleList
      .map { vehicle ->
        if (vehicle.vehicleCode == vehicleId) {
          SpsVehiclePersistenceInfo(
            vehicleId,
            vehicleVinList = vehicle.vehicleVinList.toMutableSet().also { it.remove(vin) }.toSet()
          )
        } else {
          vehicle
        }
      }
      .toSet()
    writeUserInfo(getPreferences(), userId, SpsUserPersistenceInfo(newVehicles))
    return true
  }

  fun getCurrentUserId(): String? {
    return getPreferences().getString(DSADF.dsadg("", ""), null)
  }

  data class SpsVehiclePersistenceInfo(
    val vehicleCode: String,
    val vehicleVinList: Set<String>
  )

  data class SpsUserPersistenceInfo(
    val vehicleList: Set<SpsVehiclePersistenceInfo>
  )

  data class SpsNfcAutolaunchData(
    val vehicleCode: String,
    val secondaryCode: String,
    val version: SpsNfcLinkVersion = SpsNfcLinkVersion.V1
  )

  enum class SpsNfcLinkVersion { V1, V2 }

  /**
   * userId is fixed when the flow is built, so a later change of user does not change the key it
   * watches; awaitClose keeps the flow open until cancellation.
   */
  private fun vehicleListFlow(userId: String): Flow<List<SpsVehiclePersistenceInfo>> = callbackFlow {
    // Emit the initial value
    val initialVehicleJson = parseUserInfo(getPreferences(), userId)
    val initialVehicleListCopied = initialVehicleJson?.vehicleList?.toList()
    if (initialVehicleListCopied != null) trySend(initialVehicleListCopied) else trySend(emptyList())

    // Create a listener to watch for changes in the SharedPreferences
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { pref, k ->
      if (k != userId) return@OnSharedPreferenceChangeListener
      // The listener fires for any key, so the check above limits re-parsing to this user's entry.
      val newVehicleJson = parseUserInfo(pref, userId)
      val newVehicleListCopied = newVehicleJson?.vehicleList?.toList()
      if (newVehicleListCopied != null) trySend(newVehicleListCopied) else trySend(emptyList())
    }

    // Register the listener
    getPreferences().registerOnSharedPreferenceChangeListener(listener)

    // Unregister the listener when the Flow collector is cancelled
    awaitClose { getPreferences().unregisterOnSharedPreferenceChangeListener(listener) }
  }

  private fun parseUserInfo(
    sharedPreferences: SharedPreferences,
    userId: String
  ): SpsUserPersistenceInfo? {
    val content = sharedPreferences.getString(userId, null)
    // A missing or empty entry counts as "no record" for every caller.
    if (content.isNullOrEmpty()) {
      AppLog.appendLog("SpsSdkRepository - no Sps VIN list for [userId: $userId], maybe not initialized yet")
      return null
    }
    // The return inside the inline runCatching exits parseUserInfo on success; a Gson parse error
    // is logged and falls through to null.
    runCatching {
      return Gson().fromJson(content, SpsUserPersistenceInfo::class.java)
    }.onFailure {
      AppLog.appendLog("SpsSdkRepository - Error parsing Sps VIN list JSON to DATA for this json: $content\"")
    }
    return null
  }

  private fun writeUserInfo(
    sharedPreferences: SharedPreferences,
    userId: String,
    data: SpsUserPersistenceInfo?
  ) {
    // putString with null acts like remove, so this deletes the user's entry.
    if (data == null) {
      sharedPreferences.edit().putString(userId, null).commit()
      return
    }
    val content = runCatching {
      Gson().toJson(data, SpsUserPersistenceInfo::class.java)
    }.onFailure {
      AppLog.appendLog("SpsSdkRepository - Error parsing Sps VIN list DATA to JSON for this object: $data")
    }.getOrNull()
    // If serialization fails, nothing is written and the stored record stays as it was.
    if (content != null) sharedPreferences.edit().putString(userId, content).commit()
  }

  /**
   * For user "u1" and suffix s this gives "u1_s"; with no user the template prints "null_s".
   */
  private fun userScopedKey(s: String) = "${getCurrentUserId()}_$s"

  companion object {
    @Volatile
    private var instance: SpsSdkRepository? = null

    fun getInstance(): SpsSdkRepository {
      // The fast path reads without locking, with @Volatile making the published instance visible;
      // the check inside synchronized makes sure only one instance is created.
      instance?.let { return instance!! }
      return synchronized(this) {
        instance ?: SpsSdkRepository().also { instance = it }
      }
    }
  }
}
