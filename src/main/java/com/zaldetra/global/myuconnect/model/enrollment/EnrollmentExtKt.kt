package com.zaldetra.global.myuconnect.model.enrollment

import app.util.PreferenceStore
import app.util2.getVehicleDisplayName
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentFlowId
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.TcuType
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.gson.JsonObject

const val PRIVACY_FLAG_SOURCE = "GMAGSDPGreen"

/**
 * This function is used to check if the vehicle is a connected vehicle
 * @return Boolean : true if the vehicle is a connected vehicle
 */
fun VehicleDetailsFromVinResponse.isConnectedVehicle(): Boolean {
    // A null tcuType counts as not connected.
    if (tcuType != null) {
        return tcuType != TcuType.NON_CONNECTED.value
    }
    return false
}

/** The same check in the form most callers use: a missing vehicle is not connected. */
@JvmName("isConnectedVehicleOrNull")
fun isConnectedVehicle(vehicle: VehicleDetailsFromVinResponse?): Boolean =
    vehicle?.isConnectedVehicle() == true

/**
 * This function is used to get the displayed name of the vehicle
 * @return String : The displayed name of the vehicle.
 */
fun VehicleDetailsFromVinResponse.getDisplayedName(): String? {
    // Example: name "Ram 1500" and model "Laramie" give "Ram 1500 Laramie". If only one is
    // present, that one is returned; if both are null, null is returned.
    val detailedVehicleName = getVehicleDisplayName(this)
    detailedVehicleName?.also {
        modelDescription?.also {
            return "$detailedVehicleName $modelDescription"
        }
    }
    return if (detailedVehicleName == null) modelDescription else detailedVehicleName
}

/** [getDisplayedName] as a property, as the enrollment result screens read it. */
@get:JvmName("displayedNameOf")
val VehicleResponse.displayedName: String
    get() = getDisplayedName()

/**
 * This function is used to get the displayed name of the vehicle
 * @return String : The displayed name of the vehicle.
 */
fun VehicleResponse.getDisplayedName(): String {
    val detailedVehicleName = getVehicleDisplayName(this)
    // The model description is appended after a space even when it is empty, so a name "Ram 1500"
    // with an empty model gives "Ram 1500 ".
    detailedVehicleName?.also {
        return buildString {
            append(detailedVehicleName)
            append(" ")
            append(modelDescription.orEmpty())
        }
    }
    
    return modelDescription.orEmpty()
}



/**
 * This function returns a dictionary with information about the failed vehicle enrollment
 * @param redact When true the identifying values are kept as they are, otherwise they are redacted. Defaults to the stored CRASHLYTICS_AVAILABLE preference.
 * @return CustomKeysAndValues object with information about the failed vehicle enrollment.
 */
fun VehicleDetailsFromVinResponse.getErrorVehicleDictionary(redact : Boolean = PreferenceStore.getPreferences().getBoolean("CRASHLYTICS_AVAILABLE", false)): CustomKeysAndValues {
    return CustomKeysAndValues.Builder().apply {
        // Null fields are left out of the dictionary instead of being written as empty values, so
        // a missing key means the field was null.
        vinLast8?.run {
            putString("vinLast8", redactMessage(redact))
        }
        
        vin?.run {
            putString("vinFull", redactMessage(redact))
        }
        
        userId?.run {
            putString("enrollmentUserId", redactMessage(redact))
        }
        
        make?.run {
            putString("vehicleMake", this)
        }
        
        subMake?.run {
            putString("vehicleSubMake", this)
        }
        
        tcCountryCode?.run {
            putString("vehicleCountry", this)
        }
        
        // This key is always present. A null tcuType reports false.
        putBoolean("isConnectedVehicle", isConnectedVehicle())
        
    }.build()
}

/**
 * Redacts the receiver string if [redact] is false or returns it as is.
 *
 * @param redact When true the string is returned unchanged, otherwise it is replaced by "[REDACTED]".
 * @return Redacted message or the original message based on the [redact] flag.
 */
fun String.redactMessage(redact: Boolean): String {
    // True keeps the string and false replaces it, which is the reverse of what the parameter name
    // suggests. Callers rely on this mapping.
    return if (redact) {
        this
    } else {
        "[REDACTED]"
    }
}

/**
 * This function generates a dictionary containing standard error enrollment details.
 * @param currentStep The current step of the enrollment process where the error occurred.
 * @param country The user's selected country.
 * @param language The user's selected language.
 * @param isLoggedInSplit Value stored as "accountRegistrationFlow" when not null. Default is null.
 * @return CustomKeysAndValues object containing the error enrollment details.
 */
fun getStandardErrorEnrollmentDictionary(
    currentStep: String,
    country: String,
    language: String,
    isLoggedInSplit: Boolean? = null
): CustomKeysAndValues {
    return CustomKeysAndValues.Builder().apply {
        // accountRegistrationFlow is written only when a value is given, so a missing key means
        // the split was not known.
        isLoggedInSplit?.run {
            putBoolean("accountRegistrationFlow", this)
        }
        putString("currentScreen", currentStep)
        putString("currentUserCountry", country)
        putString("currentUserLocale", language)
    }.build()
}

/**
 * This function converts the RegisterParams object into a Map of Gigya parameters.
 * It includes the profile and data sections, and the preferences section when a disclaimer code is present.
 * If includeIap is true and a disclaimer code is present, it also includes the applications section.
 * @param includeIap A boolean indicating whether to include the "MyuconnectMobileUconnectIAP" application. Default is false.
 */
fun RegisterParams.toGigyaParams(includeIap: Boolean = false): Map<String, Any> {
    val profile = JsonObject().apply {
        email?.also { addProperty("email", it) }
        firstName?.also { addProperty("firstName", it) }
        lastName?.also { addProperty("lastName", it) }
        // Country and locale are always added, while null email and name fields are omitted from
        // the profile.
        addProperty("country", country)
        addProperty("locale", locale)
    }
    val data = JsonObject().apply {
        disclaimerCode?.also { addProperty("disclaimerCodeGSDP", it) }
    }
    // The preferences section and the IAP application entry are built only when a disclaimer code
    // is present. Without one, includeIap has no effect and the map holds only profile and data,
    // where data is an empty object.
    if (disclaimerCode != null) {
        val preferences = JsonObject().apply {
            // Each branch sends a different set of consent keys. The default branch sends
            // marketing, profiling, thirdPartiesProfiling and thirdPartiesMarketing; only the
            // Latam branch sends thirdPartiesDrivingPersonalData.
            if (isEnrollmentVisibleLatam()) {
                add(
                    "thirdPartiesProfiling",
                    createConsentJson(thirdPartiesProfilingIsConsentGranted)
                )
                add(
                    "thirdPartiesMarketing",
                    createConsentJson(thirdPartiesMarketingIsConsentGranted)
                )
                add(
                    "thirdPartiesDrivingPersonalData",
                    createConsentJson(thirdPartiesDrivingPersonalDataIsConsentGranted)
                )
            } else if (isEnrollmentVisibleMaserati()) {
                add("marketing", createConsentJson(marketingIsConsentGranted))
                add("profiling", createConsentJson(profilingIsConsentGranted))
            } else {
                add("marketing", createConsentJson(marketingIsConsentGranted))
                add("profiling", createConsentJson(profilingIsConsentGranted))
                add(
                    "thirdPartiesProfiling",
                    createConsentJson(thirdPartiesProfilingIsConsentGranted)
                )
                add(
                    "thirdPartiesMarketing",
                    createConsentJson(thirdPartiesMarketingIsConsentGranted)
                )
            }
        }
        
        if (includeIap) {
            val applications = JsonObject().apply {
                addProperty("MyuconnectMobileUconnectIAP", true)
            }
            data.add("applications", applications)
        }
        return mutableMapOf(
            "profile" to profile,
            "data" to data,
            "preferences" to preferences
        )
    }
    return mutableMapOf(
        "profile" to profile,
        "data" to data
    )
}

/**
 * Helper function to create a JsonObject with a Boolean value for preferences.
 */
fun createConsentJson(isConsentGranted: Boolean): JsonObject {
    // Example: true gives {"isConsentGranted": true}.
    val parentObject = JsonObject()
    parentObject.addProperty("isConsentGranted", isConsentGranted)
    return parentObject
}

/**
 * This function detects if Enrollment flow is visible or not.
 *
 * @return Boolean: true if any enrollment visibility flag is set and [isConfigReady] is false, false otherwise.
 */
fun checkEnrollmentVisibility(
    remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig,
    isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()
): Boolean {
    // Any single region flag turns this on, but a true isConfigReady overrides them all and
    // returns false.
    return (remoteConfig.getBoolean("enrollmentEmeaVisibility")
            || remoteConfig.getBoolean("enrollmentVisibility")
            || remoteConfig.getBoolean("latamEnrollmentVisibility")
            || remoteConfig.getBoolean("enrollmentIapVisibility")
            || remoteConfig.getBoolean("enrollmentMaseratiVisibility")
        ) && !isConfigReady
}

fun isSelfRegistrationVisible(remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig): Boolean {
    // isConfigReady is not passed here, so it is read from FcaApplication on every call.
    return checkEnrollmentVisibility(remoteConfig)
            && remoteConfig.getBoolean("enrollmentAccountSelfRegistrationVisibility")
}

fun isAddNewVinNewFlow(remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig): Boolean {
    return checkEnrollmentVisibility(remoteConfig)
            && remoteConfig.getBoolean("enrollmentAddNewVinNewFlow")
}

fun getPimsVinEntryUIVisibility(remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig): Boolean {
    return remoteConfig.getBoolean("addBluetoothVehicleVinEntryPointVisibility")
}

fun isShowScanQRUI(remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig): Boolean {
    return isAddNewVinEntryPointVisible(remoteConfig)
            && remoteConfig.getBoolean("scanQrCodeEntryPointVisibility")
}

fun isShowEnterVINUI(remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig): Boolean {
    return isAddNewVinEntryPointVisible(remoteConfig)
            && remoteConfig.getBoolean("enterVinEntryPointVisibility")
}

/**
 * The two entry point checks above call this with the default isConfigReady taken from
 * FcaApplication.
 */
fun isAddNewVinEntryPointVisible(remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig, isConfigReady : Boolean = FcaApplication.getInstance().isConfigReady()): Boolean {
    return checkEnrollmentVisibility(remoteConfig, isConfigReady)
            && remoteConfig.getBoolean("addNewVinEntryPointVisibility")
}

/**
 * Enrollment for EMEA is disabled in this build.
 * @return Always false.
 */
fun isEnrollmentVisibleEmea(
    remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig,
    isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()
): Boolean {
    return false
}

/**
 * Returns true if the enrollment flow for IAPs is visible in the installed application.
 * This function returns false when [isConfigReady] is true.
 * @return Boolean indicating whether the enrollment visibility for IAPs is true.
 */
fun isEnrollmentVisibleIap(remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig, isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()): Boolean {
    return remoteConfiguration.getBoolean("enrollmentIapVisibility") && !isConfigReady
}

/**
 * Enrollment for LATAM is disabled in this build.
 * @return Always false.
 */
fun isEnrollmentVisibleLatam(
    remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig,
    isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()
): Boolean {
    return false
}

/**
 * Checks if the Maserati enrollment is visible based on the app flavor and remote configuration.
 * This function returns false when [isConfigReady] is true.
 * @return True if the app flavor is Maserati and the remote configuration for Maserati enrollment visibility is true, false otherwise.
 */
fun isEnrollmentVisibleMaserati(
    remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig,
    isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()
): Boolean {
    return ("myuconnect".equals("maserati", ignoreCase = true)
            && remoteConfiguration.getBoolean("enrollmentMaseratiVisibility") && !isConfigReady)
}

/**
 * Checks if the enrollment is in the Maserati IAP context.
 *
 * @return true if the enrollment is Maserati-related, false otherwise.
 */
fun isEnrollmentMaseratiIAP(): Boolean {
    return isEnrollmentVisibleMaserati()
}

/**
 * Checks if the enrollment is in the Maserati EMEA region.
 *
 * @return true if the enrollment is Maserati EMEA-related, false otherwise.
 */
fun isEnrollmentMaseratiEmea(): Boolean = false

/**
 * Checks if the enrollment is in the Maserati Nafta region.
 *
 * @return true if the enrollment is Maserati Nafta-related, false otherwise.
 */
fun isEnrollmentMaseratiNafta(): Boolean = false

/**
 * Checks if the enrollment is visible for the Nafta region.
 *
 * @return true if the enrollment is visible for Nafta, false otherwise.
 */
fun isEnrollmentVisibleNafta(): Boolean = false

/**
 * Checks if the enrollment is visible for EMEA, Maserati EMEA, or LATAM regions.
 *
 * @return true if the enrollment is visible for EMEA, Maserati EMEA, or LATAM, false otherwise.
 */
fun isEnrollmentEmeaOrMaseratiEmeaOrLatam(): Boolean {
    // All three checks return false in this file, so this is always false.
    return (isEnrollmentMaseratiEmea() || isEnrollmentVisibleEmea() || isEnrollmentVisibleLatam())
}

/**
 * Returns true if the enrollment flow in nafta is visible in the installed application.
 * This function returns false when [isConfigReady] is true.
 * @return Boolean indicating whether the nafta enrollment flow is visible.
 */
fun isFirebaseNaftaEnrollmentVisible(remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig, isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()): Boolean {
    return remoteConfiguration.getBoolean("enrollmentVisibility") && !isConfigReady
}

/**
 * Returns true if the enrollment flow for adding a new vehicle is visible.
 * This function returns false when [isConfigReady] is true.
 * @return true if the enrollment flow for adding a new vehicle is visible, false otherwise.
 */
fun isAddNewVinEnrollmentFlowVisible(remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig, isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()): Boolean {
    // The same isConfigReady is passed to every check, so a value supplied by the caller applies
    // consistently to the region flags and the entry point flag.
    return (isFirebaseNaftaEnrollmentVisible(remoteConfiguration, isConfigReady)
            || isEnrollmentVisibleMaserati(remoteConfiguration, isConfigReady)
            || isEnrollmentVisibleEmea(remoteConfiguration, isConfigReady)
            || isEnrollmentVisibleIap(remoteConfiguration, isConfigReady)
            || isEnrollmentVisibleLatam(remoteConfiguration, isConfigReady))
            && isAddNewVinEntryPointVisible(remoteConfiguration, isConfigReady)
}

/**
 * Retrieves the visibility status of the "Add New Topolino Card".
 *
 * @param remoteConfiguration The FirebaseRemoteConfig instance to query the configuration from.
 * @param isConfigReady When true, the card is not visible.
 * @return True if the "Add New Topolino Card" is visible, false otherwise.
 */
fun isZaltaVexAddNewTopolinoCardVisible(remoteConfiguration: FirebaseRemoteConfig = Firebase.remoteConfig, isConfigReady: Boolean = FcaApplication.getInstance().isConfigReady()): Boolean {
    // The PIMS flag does not depend on isConfigReady, so a true isConfigReady hides the card only
    // through the second check.
    return getPimsVinEntryUIVisibility(remoteConfiguration) && isAddNewVinEnrollmentFlowVisible(remoteConfiguration, isConfigReady)
}

/**
 * This constructs a string that represents the gigya source for the registration.
 * @return String: The constructed gigya reg source string.
 */
fun getGigyaRegSource(country: String, language: String): String {
    // Example: "US" and "en" give "MyuconnectMobileUconnectIAP/US/en/", including the trailing
    // slash.
    return "MyuconnectMobileUconnectIAP/$country/$language/"
}

/**
 * This converts the flow id category to the appropriate destination list
 * @return ArrayList<EnrollmentDestinationValues> : List of destinations
 */
fun EnrollmentFlowId.extractDestinations(): ArrayList<EnrollmentDestinationValues> {
    // There is no else branch, so each new EnrollmentFlowId value needs a mapping here before this
    // compiles.
    return when (this) {
        EnrollmentFlowId.NEWUSER -> EnrollmentFlowPath.NonConnectedNewUser.destinations
        EnrollmentFlowId.LOGGEDINSAMEEMAIL -> EnrollmentFlowPath.NonConnectedExistingUserSameEmail.destinations
        EnrollmentFlowId.CHANGEACCOUNT -> EnrollmentFlowPath.NonConnectedNewUserChangeAccount.destinations
        EnrollmentFlowId.SPECIALLOGIN -> EnrollmentFlowPath.NonConnectedExistingUserNotLogged.destinations
        EnrollmentFlowId.CONNECTEDNEWUSER -> EnrollmentFlowPath.ConnectedNewUser.destinations
        EnrollmentFlowId.CONNECTEDEXISTINGUSERSP -> EnrollmentFlowPath.ConnectedExistingUserNotLogged.destinations
        EnrollmentFlowId.CONNECTEDEXISTINGUSERCA -> EnrollmentFlowPath.ConnectedExistingUserChangeAccount.destinations
        EnrollmentFlowId.CONNECTEDEXISTINGUSERSE -> EnrollmentFlowPath.ConnectedExistingUserSameEmail.destinations
        EnrollmentFlowId.CONNECTEDPENDINGACTIVATION -> EnrollmentFlowPath.ConnectedPendingActivation.destinations
    }
}


/**
 * Checks if the Trail feature is visible.
 *
 * @return True if the Trail feature is visible, false otherwise.
 */
fun isTrailVisible() = false
