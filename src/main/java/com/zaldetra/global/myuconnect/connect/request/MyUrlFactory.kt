/*
 * Maps string ids to server endpoint templates and exposes accessors that resolve those ids. Each
 * const val is used as a key twice: the init block passes it to register with a base address and a
 * path template whose %s slots are filled later, and a getter passes the same key to resolveUrl.
 * The getters are computed properties, so the lookup runs on every read instead of once.
 * getEndpoint returns whatever id it receives, and the !! makes it throw on null. The object
 * initializes on first access of a non-const member, so all registrations complete before any
 * getter can resolve an id.
 */
package com.zaldetra.global.myuconnect.connect.request

import app.endpoint.registry.EndpointRegistry

/**
 * As a Kotlin object this has exactly one instance, and its init block runs once, when the JVM
 * initializes the class. Reading a const val does not start that initialization, because the
 * compiler inlines the string where it is used. Reading any getter does start it, so register has
 * run for the whole table before the first resolveUrl call. register and resolveUrl are called
 * without a qualifier and are not declared in this object. The getEndpoint override just below
 * throws NullPointerException through !! on a null id and otherwise returns the same string.
 */
object MyUrlFactory : EndpointRegistry() {

    // Endpoint ids are used as they are.
    override fun getEndpoint(id: String?): String = id!!


    /**
     * The key is the constant's value, not its name: register in the init block and resolveUrl in
     * the getters both receive this string. If two constants had equal values, both would address
     * one entry. In most constants the value repeats the name. Where the value differs, a search
     * by the value text is the way to find the matching constant.
     */
    const val URL_VERSION = "URL_VERSION"
    const val URL_CONTENT = "URL_CONTENT"
    const val URL_LABEL_VERSION = "URL_LABEL_VERSION"
    const val URL_DISCOVERY_VEHICLES = "URL_DISCOVERY_VEHICLES"
    const val URL_STOLEN_VEHICLE = "URL_STOLEN_VEHICLE"
    const val URL_CALL_CENTERS = "URL_CALL_CENTERS"
    const val URL_REGISTRATION = "URL_REGISTRATION"
    const val URL_NOTIFICATION = "URL_NOTIFICATION"
    const val URL_NOTIFICATION_VEHICLE = "URL_NOTIFICATION_VEHICLE"
    const val URL_NOTIFICATION_SUMMARY = "URL_NOTIFICATION_SUMMARY"
    const val URL_LAST_LOCATION = "URL_LAST_LOCATION"
    const val URL_UPDATE_LOCATION = "URL_UPDATE_LOCATION"
    const val URL_UPDATE_EV = "URL_UPDATE_EV"
    /**
     * The name ends in a lowercase v2, but the value ends in an uppercase V2. Any code that builds
     * or looks up this id as a raw string has to use the value's spelling.
     */
    const val URL_UPDATE_EV_v2 = "URL_UPDATE_EV_V2"
    const val URL_REMOTE_OPERATIONS = "URL_REMOTE_OPERATIONS"
    const val URL_PIN_AUTHENTICATION = "URL_PIN_AUTHENTICATION"
    const val URL_INFO = "URL_INFO"
    const val URL_HEALTH = "URL_HEALTH"
    const val URL_IMAGE = "URL_IMAGE"
    const val URL_NICKNAME = "URL_NICKNAME"
    /**
     * This one is the reverse of the case above: the value keeps the lowercase v4 from the name.
     * The parental-controls V4 id a few lines down uses an uppercase V4. So the version suffix
     * does not follow one spelling rule across ids.
     */
    const val URL_INFO_v4 = "URL_INFO_v4"
    const val URL_PARENTAL_CONTROLS_CONFIG = "URL_PARENTAL_CONTROLS_CONFIG"
    const val URL_PARENTAL_CONTROLS_CONFIG_V4 = "URL_PARENTAL_CONTROLS_CONFIG_V4"
    const val URL_GET_PREFERENCES = "URL_GET_PREFERENCES"
    const val URL_NOTIFICATION_CONTACTS = "URL_NOTIFICATION_CONTACTS"
    const val URL_NOTIFICATION_CONTACT_ID = "URL_NOTIFICATION_CONTACT_ID"
    const val URL_NOTIFICATION_SETTINGS = "URL_NOTIFICATION_SETTINGS"
    const val URL_NOTIFICATION_SETTINGS_CONTACT_ID = "URL_NOTIFICATION_SETTINGS_CONTACT_ID"
    const val URL_LOGIN_LEGACY_USER = "URL_LOGIN_LEGACY_USER"
    const val URL_PIN_UPDATE = "URL_PIN_UPDATE"
    const val URL_SECURITY_QUESTION = "URL_SECURITY_QUESTION"
    const val URL_OTP_GENERATE = "URL_OTP_GENERATE"
    const val URL_OTP_VALIDATE = "URL_OTP_VALIDATE"
    const val URL_SECURITY_PROFILE = "URL_SECURITY_PROFILE"
    const val URL_PIN_RESET = "URL_PIN_RESET"
    const val URL_PREF_CONF = "URL_PREF_CONF"
    const val URL_PREF_CONF_VEHICLE = "URL_PREF_CONF_VEHICLE"
    const val URL_SEND_DESTINATION = "URL_SEND_DESTINATION"
    const val URL_ENTITY_SYNC = "URL_ENTITY_SYNC"
    const val URL_DISABLE_TAN = "URL_DISABLE_TAN"
    /**
     * Unlike its neighbours, the value uses spaces instead of underscores. The lookup still works
     * as long as register and resolveUrl both receive this constant, because getEndpoint passes
     * ids through unchanged. A key typed by hand with underscores would be a different id.
     */
    const val URL_TAN_STATUS = "URL TAN STATUS"
    const val URL_ECO_COACHING = "URL_ECO_COACHING"
    const val URL_ECO_COACHING_SEVEN_DAYS_PAGINATED = "URL_ECO_COACHING_SEVEN_DAYS_PAGINATED"
    const val URL_ECO_COACHING_MONTH_PAGINATED = "URL_ECO_COACHING_MONTH_PAGINATED"
    const val URL_ECO_COACHING_GET_BEST_TRIP = "URL_ECO_COACHING_GET_BEST_TRIP"
    const val URL_ECO_COACHING_GET_LAST_TRIP = "URL_ECO_COACHING_GET_LAST_TRIP"
    const val URL_ECO_COACHING_GET_TRIPS = "URL_ECO_COACHING_GET_TRIPS"
    const val URL_ECO_COACHING_GET_TRIPS_DAILY = "URL_ECO_COACHING_GET_TRIPS_DAILY"
    const val URL_ECO_COACHING_GET_TRIPS_WEEKLY = "URL_ECO_COACHING_GET_TRIPS_WEEKLY"
    const val URL_ECO_COACHING_GET_TRIPS_MONTHLY = "URL_ECO_COACHING_GET_TRIPS_MONTHLY"
    const val URL_ECO_COACHING_GET_SUGGESTIONS = "URL_ECO_COACHING_GET_SUGGESTIONS"
    const val URL_PROFILES = "URL_PROFILES"
    const val URL_RECALL = "URL_RECALL"
    const val URL_RECALL_DISMISSAL = "URL_RECALL_DISMISSAL"
    const val URL_REMOTE_OPERATION_STATUS = "URL_REMOTE_OPERATION_STATUS"
    const val URL_DYNAMIC_RANGE_MAPPING_V1 = "URL_DYNAMIC_RANGE_MAPPING_V1"
    const val URL_DYNAMIC_RANGE_MAPPING_V2 = "URL_DYNAMIC_RANGE_MAPPING_V2"
    const val URL_DYNAMIC_RANGE_MAPPING_SETTINGS = "URL_DYNAMIC_RANGE_MAPPING_SETTINGS"
    const val URL_SEND_VEHICLE_EVENT = "URL_SEND_VEHICLE_EVENT"
    const val URL_SEND_VEHICLE_EVENT_EW = "URL_SEND_VEHICLE_EVENT_EW"
    const val URL_CHARGE_POWER_PREFERENCE = "URL_CHARGE_POWER_PREFERENCE"
    const val URL_CHARGE_POWER_PREFERENCE_V4 = "URL_CHARGE_POWER_PREFERENCE_V4"
    const val URL_SCHEDULE_V1 = "URL_SCHEDULE_V1"
    const val URL_SCHEDULE_V2 = "URL_SCHEDULE_V2"
    const val URL_SCHEDULE_V3 = "URL_SCHEDULE_V3"
    const val URL_SCHEDULE_V4 = "URL_SCHEDULE_V4"
    const val URL_CNOW = "URL_CNOW"
    /**
     * The value is URL_CNOW2, which has no V4 in it. The v4 chargenow template in init is
     * registered under that string, so a search for a V4 spelling will not find the value.
     */
    const val URL_CNOW_V4 = "URL_CNOW2"
    const val URL_GET_MARKETPLACE_PARTNERS = "URL_GET_MARKETPLACE_PARTNERS"
    const val URL_GET_MARKETPLACE_PARTNER_PRODUCTS = "URL_GET_MARKETPLACE_PARTNER_PRODUCTS"
    const val URL_SET_MARKETPLACE_PARTNERS_CONSENT = "URL_SET_MARKETPLACE_PARTNERS_CONSENT"
    const val URL_POST_MARKETPLACE_PRODUCT = "URL_POST_MARKETPLACE_PRODUCT"
    const val URL_UPDATE_APP_VERSION = "URL_UPDATE_APP_VERSION"
    const val URL_GET_CONNECTED_PROFILE_ACCOUNT_INFO = "URL_GET_CONNECTED_PROFILE_ACCOUNT_INFO"
    const val URL_CONNECTED_PROFILE_ACCOUNT_SETTINGS = "URL_CONNECTED_PROFILE_ACCOUNT_SETTINGS"
    const val URL_DELETE_CPA_PROFILE = "URL_DELETE_CPA_PROFILE"
    const val URL_DELETE_CPA_VEHICLE = "URL_DELETE_CPA_VEHICLE"
    const val URL_USER_INFO = "URL_USER_INFO"
    const val URL_ENTITY_SYNC_USER_LEVEL = "URL_ENTITY_SYNC_USER_LEVEL"
    const val URL_CSL = "URL_CSL"
    const val URL_ROUTING = "URL_ROUTING"
    const val URL_DEPARTURE_WARNING_VEHICLE = "URL_DEPARTURE_WARNING_VEHICLE"
    const val URL_GET_MY_DEALER = "URL_GET_MY_DEALER"
    const val URL_UPDATE_MY_DEALER = "URL_UPDATE_MY_DEALER"
    const val URL_SEARCH_MY_DEALER = "URL_SEARCH_MY_DEALER"
    const val URL_REMOTE_OPERATIONS_V2 = "URL_REMOTE_OPERATIONS_V2"
    const val URL_REMOTE_STATUS_V2 = "URL_REMOTE_STATUS_V2"
    const val URL_REMOTE_OPERATION_STATUS_V2 = "URL_REMOTE_OPERATION_STATUS_V2"
    const val URL_REMOTE_CLIMATE_TARGET_TEMPERATURE = "URL_REMOTE_CLIMATE_TARGET_TEMPERATURE"
    /**
     * The name says TRIP_REPORT_V2, but the value says UPDATE_TRIP_REPORT. The template registered
     * under it is the v2 trips list with two slots.
     */
    const val URL_GET_TRIP_REPORT_V2_TRIP_LIST = "URL_GET_UPDATE_TRIP_REPORT_TRIP_LIST"
    /**
     * The value differs from the name in the same way as the trip-list id above. Its template adds
     * a third slot after trips for the trip being read.
     */
    const val URL_GET_TRIP_REPORT_V2_TRIP_DETAILS = "URL_GET_UPDATE_TRIP_REPORT_TRIP_DETAILS"
    const val URL_EV_ROUTING = "URL_EV_ROUTING"
    /**
     * The value mentions a default report and the name does not. It keys the v2 tripreport
     * settings template with only the account and vehicle slots.
     */
    const val URL_TRIP_REPORT_V2_SETTINGS = "URL_TRIP_UPDATE_DEFAULT_REPORT_SETTINGS"
    /**
     * This value also drops V2 and EDIT. Its template is the settings path above plus a third slot
     * after settings.
     */
    const val URL_TRIP_REPORT_V2_EDIT_SETTINGS = "URL_TRIP_UPDATE_REPORT_SETTINGS"
    /**
     * The value carries a GET_ prefix that the name lacks. Its getter,
     * getTripReportSummarySettingsUrl, is declared near the end of the getters, far from the other
     * trip-report getters.
     */
    const val URL_TRIP_REPORT_SUMMARY_SETTINGS = "URL_GET_TRIP_REPORT_SUMMARY_SETTINGS"
    const val URL_LAST_TRIP_REPORT_V2 = "URL_LAST_TRIP_REPORT_V2"
    /**
     * The value is the short URL_GET_OFF_ROAD_PAGES. Despite that short form it keys the four-slot
     * v1 template that reaches a single segment of a trip, not a list.
     */
    const val URL_GET_OFF_ROAD_PAGES_TRIP_DETAILS = "URL_GET_OFF_ROAD_PAGES"
    const val URL_GET_OFF_ROAD_PAGES_TRIP_LIST = "URL_GET_OFF_ROAD_PAGES_TRIP_LIST"
    /**
     * The constant is split across two lines only for width. The value matches the name and keys
     * the v2 dailytrips path.
     */
    const val URL_GET_OFF_ROAD_PAGES_V2_DAILY_TRIP_LIST =
        "URL_GET_OFF_ROAD_PAGES_V2_DAILY_TRIP_LIST"
    const val URL_GET_OFF_ROAD_PAGES_V2_TRIP_LIST = "URL_GET_OFF_ROAD_PAGES_V2_TRIP_LIST"
    const val URL_GET_OFF_ROAD_PAGES_V2_TRIP_DETAILS = "URL_GET_OFF_ROAD_PAGES_V2_TRIP_DETAILS"
    const val URL_PUT_OFF_ROAD_PAGES_V2_TRIP_DETAILS = "URL_PUT_OFF_ROAD_PAGES_V2_TRIP_DETAILS"
    const val URL_PUT_OFF_ROAD_PAGES_V2_BREADCRUMB = "URL_PUT_OFF_ROAD_PAGES_V2_BREADCRUMB"
    /**
     * The name says POST, but the value starts with URL_GET_. Lookups go by the value, so it
     * should be left as it is unless both register and resolveUrl keep receiving this constant.
     */
    const val URL_POST_OFF_ROAD_PAGES_V2_ADD_BREADCRUMB =
        "URL_GET_OFF_ROAD_PAGES_V2_ADD_BREADCRUMB"
    const val URL_DELETE_OFF_ROAD_PAGES_V2_TRIPS = "URL_DELETE_OFF_ROAD_PAGES_V2_TRIPS"
    const val URL_GET_OFF_ROAD_PAGES_V2_TRIP_LAST = "URL_GET_OFF_ROAD_PAGES_V2_TRIP_LAST"
    const val URL_GET_JEEP_TRAILS = "URL_GET_JEEP_TRAILS"
    const val URL_DELETE_OFF_ROAD_PAGES_SEGMENTS = "URL_DELETE_OFF_ROAD_PAGES_SEGMENTS"
    const val URL_GET_OFF_ROAD_PAGES_LAST_SEGMENT = "URL_GET_OFF_ROAD_PAGES_LAST_SEGMENT"
    const val URL_GET_OWNERS_MANUAL_MANUAL = "URL_GET_OWNERS_MANUAL_MANUAL"
    const val URL_GET_OWNERS_MANUAL_VIDEOS = "URL_GET_OWNERS_MANUAL_VIDEOS"
    const val URL_GET_COUNTRY_LANGUAGE_METADATA = "URL_GET_COUNTRY_LANGUAGE_METADATA"
    /**
     * The value leaves out the BEV that the name carries. The PHEV constant further down keeps
     * PHEV in its value, so the two are not spelled symmetrically.
     */
    const val URL_GET_KIRI_BEV_DATA = "URL_GET_KIRI_DATA"
    const val URL_GET_VEHICLE_EQUIPMENT = "URL_GET_VEHICLE_EQUIPMENT"
    const val URL_GET_BLUETOOTH_PAIRING_DETAILED_INSTRUCTIONS =
        "URL_GET_BLUETOOTH_PAIRING_DETAILED_INSTRUCTIONS"
    const val URL_GET_WARRANTY_INFO_COVERAGES = "URL_GET_WARRANTY_INFO_COVERAGES"
    const val URL_GET_WARRANTY_INFO_MANUAL = "URL_GET_WARRANTY_INFO_MANUAL"
    const val URL_GET_BLUETOOTH_PAIRING_DEVICES = "URL_GET_BLUETOOTH_PAIRING_DEVICES"
    const val URL_GET_BLUETOOTH_PAIRING_SOFTWARE_DETAILS =
        "URL_GET_BLUETOOTH_PAIRING_SOFTWARE_DETAILS"
    const val URL_GET_BLUETOOTH_PAIRING_GUIDE = "URL_GET_BLUETOOTH_PAIRING_GUIDE"
    const val URL_GET_BLUETOOTH_PAIRING_FEATURES = "URL_GET_BLUETOOTH_PAIRING_FEATURES"
    /**
     * The value is the shorter URL_GET_VEHICLE_DETAILS. Its template has no slots, so whatever
     * selects the vehicle is not placed in this path.
     */
    const val URL_GET_VEHICLE_DETAILS_FROM_VIN = "URL_GET_VEHICLE_DETAILS"
    /**
     * The value keeps ENCRYPTED_VIN but drops FROM. Its template sits under the prelogin segment,
     * unlike the plain details path registered next to it.
     */
    const val URL_GET_VEHICLE_DETAILS_FROM_ENCRYPTED_VIN = "URL_GET_VEHICLE_DETAILS_ENCRYPTED_VIN"
    const val URL_GET_CONFIGURED_PIN = "URL_GET_CONFIGURED_PIN"
    const val URL_GET_SERVICE_SCHEDULER_OSS_VEHICLE = "URL_GET_SERVICE_SCHEDULER_OSS_VEHICLE"
    const val URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES =
        "URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES"
    /**
     * Both the name and the value spell ODOMITER. The getter that resolves it is spelled
     * getMoparOdometerUrl, so a text search for either spelling alone finds only one side.
     */
    const val URL_GET_MOPAR_ODOMITER = "URL_GET_MOPAR_ODOMITER"
    const val URL_GET_SERVICE_SCHEDULER_TOKEN = "URL_GET_SERVICE_SCHEDULER_TOKEN"
    const val URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES =
        "URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES"
    const val URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES =
        "URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES"
    const val URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS =
        "URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS"
    const val URL_GET_SERVICE_SCHEDULER_ADVISORS =
        "URL_GET_SERVICE_SCHEDULER_ADVISORS"
    const val URL_GET_SERVICE_SCHEDULER_TRANSPORTATIONS =
        "URL_GET_SERVICE_SCHEDULER_TRANSPORTATIONS"
    const val URL_POST_SERVICE_SCHEDULER_DEALER_DEPARTMENT =
        "URL_POST_SERVICE_SCHEDULER_DEALER_DEPARTMENT"
    const val URL_POST_SERVICE_SCHEDULER_APPOINTMENT_SUMMARY =
        "URL_POST_SERVICE_SCHEDULER_APPOINTMENT_SUMMARY"
    const val URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES_LATAM =
        "URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES_LATAM"
    const val URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES_LATAM =
        "URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES_LATAM"
    const val URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES_LATAM =
        "URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES_LATAM"
    const val URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS_LATAM =
        "URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS_LATAM"
    /**
     * This singular appointment id is different from the plural APPOINTMENTS id below and from the
     * POST appointment id. The three key three different templates, with four, two and three slots
     * respectively.
     */
    const val URL_SERVICE_SCHEDULER_APPOINTMENT =
        "URL_SERVICE_SCHEDULER_APPOINTMENT"
    const val URL_SERVICE_SCHEDULER_APPOINTMENTS =
        "URL_SERVICE_SCHEDULER_APPOINTMENTS"
    const val URL_POST_SERVICE_SCHEDULER_APPOINTMENT =
        "URL_POST_SERVICE_SCHEDULER_APPOINTMENT"
    const val URL_SERVICE_SCHEDULER_SEARCH = "URL_SERVICE_SCHEDULER_SEARCH"
    /**
     * The EMEA appointment ids that start here use paths with no department slot. The
     * department-scoped appointment ids just above do have one, so the slot counts differ even
     * where the names look alike.
     */
    const val URL_POST_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI =
        "URL_POST_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI"
    const val URL_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI =
        "URL_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI"
    const val URL_GET_SERVICE_SCHEDULER_AGENDA_EMEA_MASERATI =
        "URL_GET_SERVICE_SCHEDULER_AGENDA_EMEA_MASERATI"
    const val URL_GET_SERVICE_SCHEDULER_SERVICES_MASERATI =
        "URL_GET_SERVICE_SCHEDULER_SERVICES_MASERATI"
    const val URL_GET_SERVICE_SCHEDULER_APPOINTMENT_HISTORY_EMEA_MASERATI =
        "URL_GET_SERVICE_SCHEDULER_APPOINTMENT_HISTORY_EMEA_MASERATI"
    const val URL_GET_SSO_MARKETPLACE_SESSION_INFO =
        "URL_GET_SSO_MARKETPLACE_SESSION_INFO"
    const val URL_MAINTENANCE_RECOMMENDED = "URL_MAINTENANCE_RECOMMENDED"
    const val URL_MAINTENANCE_COUPON_LIST = "URL_MAINTENANCE_COUPON_LIST"
    const val URL_MAINTENANCE_HISTORY = "URL_MAINTENANCE_HISTORY"
    const val URL_MAINTENANCE_HISTORY_DELETE = "URL_MAINTENANCE_HISTORY_DELETE"
    const val URL_NON_CONNECTED_VEHICLE_REGISTRATION =
        "URL_NON_CONNECTED_VEHICLE_REGISTRATION"
    const val URL_CONNECT_VEHICLE_REGISTRATION =
        "URL_CONNECT_VEHICLE_REGISTRATION"
    const val URL_REMOVE_VEHICLE = "URL_REMOVE_VEHICLE"
    const val URL_DEACTIVATE_ACCOUNT = "URL_DEACTIVATE_ACCOUNT"
    const val URL_GET_SERVICE_COUPONS = "URL_GET_SERVICE_COUPONS"
    const val URL_GET_SERVICE_STATUS = "URL_GET_SERVICE_STATUS"
    const val URL_GET_SERVICE_STATUS_EMEA = "URL_GET_SERVICE_STATUS_EMEA"
    const val URL_POST_SERVICE_STATUS_REVIEW = "URL_POST_SERVICE_STATUS_REVIEW"
    const val URL_POST_SERVICE_STATUS_ESTIMATE = "URL_POST_SERVICE_STATUS_ESTIMATE"
    const val URL_JEEP_WAVE_INFO = "URL_JEEP_WAVE_INFO"
    const val URL_VERIFY_EMAIL = "URL_VERIFY_EMAIL"
    const val URL_GET_SECURE_DELIVERY = "URL_GET_SECURE_DELIVERY"
    const val URL_POST_SECURE_DELIVERY_REVOKE_ACCESS =
        "URL_POST_SECURE_DELIVERY_REVOKE_ACCESS"
    const val URL_POST_REVOKE_EXVE_THIRDPARTIES_ACCESS =
        "URL_POST_REVOKE_EXVE_THIRDPARTIES_ACCESS"
    const val URL_POST_SECURE_DELIVERY_CONFIRM_SERVICE_SLOT =
        "URL_POST_SECURE_DELIVERY_CONFIRM_SERVICE_SLOT"
    const val URL_GET_PRE_DELIVERY = "URL_GET_PRE_DELIVERY"
    const val URL_PUT_CALENDAR_ASSOCIATE = "URL_PUT_CALENDAR_ASSOCIATE"
    const val URL_PUT_CALENDAR_DISASSOCIATE = "URL_PUT_CALENDAR_DISASSOCIATE"
    const val URL_GET_CALENDAR_ASSOCIATE_STATUS = "URL_GET_CALENDAR_ASSOCIATE_STATUS"
    const val URL_PUT_CALENDAR_NOTIFY = "URL_PUT_CALENDAR_NOTIFY"
    const val URL_GET_CALENDAR_NOTIFY_STATUS = "URL_GET_CALENDAR_NOTIFY_STATUS"
    const val URL_POST_CPA_QRCODE_AUTHENTICATION =
        "URL_POST_CPA_QRCODE_AUTHENTICATION"
    const val URL_POST_ENROLLMENT_QRCODE_VALIDATE =
        "URL_POST_ENROLLMENT_QRCODE_VALIDATE"
    const val URL_GET_ENROLLMENT_QRCODE_DETAILS =
        "URL_GET_ENROLLMENT_QRCODE_DETAILS"
    const val URL_POST_ENROLLMENT_QRCODE_ASSOCIATE =
        "URL_POST_ENROLLMENT_QRCODE_ASSOCIATE"
    /**
     * This is the only constant without the URL_ prefix, and its value matches its name. Its base
     * in init is a public link-shortening service rather than one of the app's own hosts.
     */
    const val EXPAND_BITLY_URL = "EXPAND_BITLY_URL"
    const val URL_POST_ENROLLMENT_SMS_VALIDATE =
        "URL_POST_ENROLLMENT_SMS_VALIDATE"
    const val URL_GET_ENROLLMENT_SMS_DETAILS =
        "URL_GET_ENROLLMENT_SMS_DETAILS"
    const val URL_POST_ENROLLMENT_SMS_PRELOGIN_VALIDATE =
        "URL_POST_ENROLLMENT_SMS_PRELOGIN_VALIDATE"
    const val URL_POST_ENROLLMENT_SMS_ASSOCIATE =
        "URL_POST_ENROLLMENT_SMS_ASSOCIATE"
    const val URL_GET_BODY_SHOP = "URL_GET_BODY_SHOP"
    const val URL_ENABLE_DISABLE_VOICE_CODE = "URL_ENABLE_DISABLE_VOICE_CODE"
    const val URL_GET_VOICE_CODE = "URL_GET_VOICE_CODE"
    const val URL_POST_VOICE_CODE = "URL_POST_VOICE_CODE"
    const val URL_POST_VOICE_CODE_RESET = "URL_POST_VOICE_CODE_RESET"
    const val URL_GET_TRIP_REPORT_SUMMARY_WEEKLY =
        "URL_GET_TRIP_REPORT_SUMMARY_WEEKLY"
    const val URL_GET_TRIP_REPORT_SUMMARY_DAILY =
        "URL_GET_TRIP_REPORT_SUMMARY_DAILY"
    const val URL_GET_TRIP_REPORT_SUMMARY_MONTHLY =
        "URL_GET_TRIP_REPORT_SUMMARY_MONTHLY"
    const val URL_GET_KIRI_PHEV_DATA = "URL_GET_KIRI_PHEV_DATA"
    const val URL_GET_CALENDAR_EVENTS = "URL_GET_CALENDAR_EVENTS"
    const val URL_GET_ELIGIBLE_VEHICLES = "URL_GET_ELIGIBLE_VEHICLES"
    const val URL_GET_SUBSCRIPTION_BY_VIN = "URL_GET_SUBSCRIPTION_BY_VIN"
    const val URL_DIGITAL_KEY_GET_PAIRING_PASSWORD = "URL_DIGITAL_KEY_GET_PAIRING_PASSWORD"
    const val URL_DIGITAL_KEY_POST_DELETION_APPROVAL = "URL_DIGITAL_KEY_POST_DELETION_APPROVAL"
    const val URL_REMOTE_CONFIRMATION_APPROVAL = "URL_REMOTE_CONFIRMATION_APPROVAL"
    const val URL_DIGITAL_KEY_GET_VEHICLE_STATE = "URL_DIGITAL_KEY_GET_VEHICLE_STATE"
    const val URL_DIGITAL_KEY_GET_OWNER_KEY = "URL_DIGITAL_KEY_GET_OWNER_KEY"
    const val URL_DIGITAL_KEY_GET_SHARED_KEYS = "URL_DIGITAL_KEY_GET_SHARED_KEYS"
    const val URL_POST_USER_CONSENT_SHARED_KEYS = "URL_POST_USER_CONSENT_SHARED_KEYS"
    const val URL_POST_ENROLLMENT_VEHICLE_CONSENT = "URL_POST_ENROLLMENT_VEHICLE_CONSENT"
    const val URL_GET_VEHICLE_CONSENT = "URL_GET_VEHICLE_CONSENT"

    /**
     * These three ids are declared after a blank line, apart from the rest, but are registered in
     * the same init block. The OTA history id is the only one registered on its base address.
     */
    const val URL_POST_SIGN_GOOGLE_REQUESTS = "URL_POST_SIGN_GOOGLE_REQUESTS"
    const val URL_AWS_LAMBDA_FUNCTION = "URL_AWS_LAMBDA_FUNCTION"
    const val URL_OTA_HISTORY_API = "URL_OTA_HISTORY_API"

    /**
     * Like each getter in this object, this is a computed property with no backing field. Every
     * read calls resolveUrl again, and no result is stored in the object. Its registered path has
     * no %s slot.
     */
    val otaHistoryAPIURL: String
        get() = resolveUrl(URL_OTA_HISTORY_API)

    /**
     * A leading capital in a Kotlin property name still gives the JVM accessor
     * getAWSLambdaFunctionUrl. The template registered for this id has no slots and is the one
     * entry on its identity base.
     */
    val AWSLambdaFunctionUrl: String
        get() = resolveUrl(URL_AWS_LAMBDA_FUNCTION)

    /**
     * The template has one slot, in the accounts segment. Its query string is fixed, so changing
     * the sdp, stage or brand filter means editing the template in init, not passing values in.
     */
    val discoveryVehiclesUrl: String
        get() = resolveUrl(URL_DISCOVERY_VEHICLES)

    /**
     * Two slots, account then vehicle. If filled with String.format(template, "A", "V"), the path
     * becomes /v1/accounts/A/vehicles/V/svla/status/.
     */
    val stolenVehiclesUrl: String
        get() = resolveUrl(URL_STOLEN_VEHICLE)

    /**
     * Two slots, account then vehicle. The settingType query value is fixed inside the template,
     * so this id always asks the settings path for the same setting type.
     */
    val callCentersUrl: String
        get() = resolveUrl(URL_CALL_CENTERS)

    /**
     * One slot, in the accounts segment. The path continues under devices instead of vehicles, so
     * no vehicle slot has to be filled.
     */
    val registrationUrl: String
        get() = resolveUrl(URL_REGISTRATION)

    /**
     * One slot only, in the accounts segment. The brand query is fixed in the template, which
     * makes this the account-wide notifications path. The vehicle-scoped notification id is the
     * next getter.
     */
    val notificationUrl: String
        get() = resolveUrl(URL_NOTIFICATION)

    /**
     * Three slots: account, vehicle and an offset in the query string. An offset of 20 would end
     * the path with ?offset=20. The count per page is not part of the template.
     */
    val notificationVehicleUrl: String
        get() = resolveUrl(URL_NOTIFICATION_VEHICLE)

    /**
     * Three slots: account, then since and till in the query. The first slot is in the path and
     * the last two are in the query, so the arguments must be supplied in exactly that order.
     */
    val notificationSummaryUrl: String
        get() = resolveUrl(URL_NOTIFICATION_SUMMARY)

    /**
     * This resolves the v1 remote path. remoteOperationsV2Url further down resolves a v2 path with
     * the same two slots, so the two differ only in the version segment.
     */
    val remoteOperationsUrl: String
        get() = resolveUrl(URL_REMOTE_OPERATIONS)

    /**
     * The lastknown path has the same prefix and slots as updateLocationURL below. The only
     * difference is the extra lastknown segment after location.
     */
    val lastKnownLocationURL: String
        get() = resolveUrl(URL_LAST_LOCATION)

    val updateLocationURL: String
        get() = resolveUrl(URL_UPDATE_LOCATION)

    /**
     * v1 EV path with account and vehicle slots. updateEvURLV2 resolves the v2 path with the same
     * slots.
     */
    val updateEvURL: String
        get() = resolveUrl(URL_UPDATE_EV)

    val updateEvURLV2: String
        get() = resolveUrl(URL_UPDATE_EV_v2)

    /**
     * The id is resolved on the security host. Its second slot follows the account segment
     * directly with no named segment between them, so the template does not show what that slot
     * holds.
     */
    val pinAutenticationUrl: String
        get() = resolveUrl(URL_PIN_AUTHENTICATION)

    /**
     * The getter has no version suffix, but the template registered for URL_INFO is the v3 status
     * path. The V4 getter below resolves the v4 status path.
     */
    val vehicleInfoUrl: String
        get() = resolveUrl(URL_INFO)

    val vehicleInfoUrlV4: String
        get() = resolveUrl(URL_INFO_v4)

    /**
     * Two slots, account and vehicle, under a vhr segment. The path has no query, so any filtering
     * happens outside this template.
     */
    val vehicleHealthUrl: String
        get() = resolveUrl(URL_HEALTH)

    /**
     * This resolves a v4 path. Most of its neighbours here resolve v1 or v3 paths, so the version
     * segment cannot be inferred from the getter's position.
     */
    val vehicleImageUrl: String
        get() = resolveUrl(URL_IMAGE)

    val vehicleNicknameUrl: String
        get() = resolveUrl(URL_NICKNAME)

    /**
     * This resolves the v3 parentalcontrols config path. The V4 getter that follows differs only
     * in the version segment.
     */
    val parentalControlsConfigUrl: String
        get() = resolveUrl(URL_PARENTAL_CONTROLS_CONFIG)


    val parentalControlsConfigV4Url: String
        get() = resolveUrl(URL_PARENTAL_CONTROLS_CONFIG_V4)


    /**
     * Because this property's name starts with get, its JVM accessor is getGetPreferences(). The
     * same holds for every get-prefixed property in this object.
     */
    val getPreferences: String
        get() = resolveUrl(URL_GET_PREFERENCES)

    /**
     * The template is a prelogin config path with no slots, so nothing has to be filled in before
     * use.
     */
    val applicationVersionUrl: String
        get() = resolveUrl(URL_VERSION)


    /**
     * One slot, placed before a fixed query of count=1 and ignoreLanguage=true. Filled with
     * "home", the path becomes /v1/prelogin/content/home?count=1&ignoreLanguage=true.
     */
    val contentUrl: String
        get() = resolveUrl(URL_CONTENT)


    /**
     * This is registered on a separate content base, and its path has no slots.
     */
    val labelVersionUrl: String
        get() = resolveUrl(URL_LABEL_VERSION)


    /**
     * Two slots, account and vehicle, under contacts. notificationContactId below adds a third
     * slot for a single contact.
     */
    val notificationContacts: String
        get() = resolveUrl(URL_NOTIFICATION_CONTACTS)


    /**
     * Three slots: account, vehicle and the contact inside the contacts segment.
     */
    val notificationContactId: String
        get() = resolveUrl(URL_NOTIFICATION_CONTACT_ID)


    /**
     * Two slots. Its template ends in contacts/preferences/ and has no contact slot. The getter
     * below adds that slot between contacts and preferences.
     */
    val notificationSettings: String
        get() = resolveUrl(URL_NOTIFICATION_SETTINGS)

    /**
     * Three slots. The contact slot sits between contacts and preferences, so the third argument
     * goes into the middle of the path, not at its end.
     */
    val notificationContactIdSetting: String
        get() = resolveUrl(URL_NOTIFICATION_SETTINGS_CONTACT_ID)

    /**
     * The base registered for this id carries a path prefix of its own. The registered path,
     * /IdPBroker/b2c/v1/users/login, follows that prefix and has no slots.
     */
    val legacyLoginURL: String
        get() = resolveUrl(URL_LOGIN_LEGACY_USER)


    /**
     * The PIN, security question, security profile and PIN reset getters all share the security
     * host. Each has two slots, with the second following the account segment directly.
     */
    val pinUpdateUrl: String
        get() = resolveUrl(URL_PIN_UPDATE)

    val securityQuestionUrl: String
        get() = resolveUrl(URL_SECURITY_QUESTION)

    /**
     * The OTP generate and validate templates each have only the account slot, unlike the two-slot
     * security templates around them.
     */
    val otpGenerateUrl: String
        get() = resolveUrl(URL_OTP_GENERATE)

    val otpValidateUrl: String
        get() = resolveUrl(URL_OTP_VALIDATE)

    val securityProfileUrl: String
        get() = resolveUrl(URL_SECURITY_PROFILE)

    val pinResetUrl: String
        get() = resolveUrl(URL_PIN_RESET)

    /**
     * prefConfUrl has only the account slot. prefConfVehicleUrl below adds the vehicle segment and
     * slot, with the same config suffix.
     */
    val prefConfUrl: String
        get() = resolveUrl(URL_PREF_CONF)

    val prefConfVehicleUrl: String
        get() = resolveUrl(URL_PREF_CONF_VEHICLE)

    /**
     * Two slots under a v2 sdv/location path. This is a v2 path among v1 neighbours.
     */
    val sendDestinationUrl: String
        get() = resolveUrl(URL_SEND_DESTINATION)

    /**
     * This is the vehicle-level entity path with two slots. getEntitySyncUserLevelUrl resolves the
     * account-level path with one slot.
     */
    val entitySync: String
        get() = resolveUrl(URL_ENTITY_SYNC)

    /**
     * This resolves the theft alarm path. getTANStatus below resolves the theft status path, and
     * its id value contains spaces.
     */
    val disableTAN: String
        get() = resolveUrl(URL_DISABLE_TAN)

    val getTANStatus: String
        get() = resolveUrl(URL_TAN_STATUS)

    /**
     * Unlike most members, this is a function rather than a property. It resolves a template with
     * three slots: account, vehicle and a groupby query value.
     */
    fun getMelleDor(): String = resolveUrl(URL_ECO_COACHING)

    /**
     * Six slots: account, vehicle, then groupby, since, till and offset in the query. The page
     * size is fixed at limit=100. Paging goes by raising offset, for example 0, 100, 200.
     */
    val melleDorSevenDaysPaginated: String
        get() = resolveUrl(URL_ECO_COACHING_SEVEN_DAYS_PAGINATED)

    /**
     * Five slots. This is the same query as the seven-day template without since, so the arguments
     * are account, vehicle, groupby, till and offset. The limit is again fixed at 100.
     */
    val melleDorMonthPaginated: String
        get() = resolveUrl(URL_ECO_COACHING_MONTH_PAGINATED)

    /**
     * This getter and the eight after it resolve v2 paths under the same segment. Each takes only
     * account and vehicle slots, and they differ in the trailing segments.
     */
    val melleDorBestTrip: String
        get() = resolveUrl(URL_ECO_COACHING_GET_BEST_TRIP)

    val melleDorLastTrip: String
        get() = resolveUrl(URL_ECO_COACHING_GET_LAST_TRIP)

    val melleDorTrips: String
        get() = resolveUrl(URL_ECO_COACHING_GET_TRIPS)

    /**
     * The daily, weekly and monthly trips getters add one trailing segment each to the get-trips
     * path used by melleDorTrips.
     */
    val melleDorTripsDaily: String
        get() = resolveUrl(URL_ECO_COACHING_GET_TRIPS_DAILY)

    val melleDorTripsWeekly: String
        get() = resolveUrl(URL_ECO_COACHING_GET_TRIPS_WEEKLY)

    val melleDorTripsMonthly: String
        get() = resolveUrl(URL_ECO_COACHING_GET_TRIPS_MONTHLY)

    val melleDorSuggestions: String
        get() = resolveUrl(URL_ECO_COACHING_GET_SUGGESTIONS)

    /**
     * The template for this id is the v2 profiles path under the same segment as the getters
     * above, with account and vehicle slots.
     */
    val profilesUrl: String
        get() = resolveUrl(URL_PROFILES)

    /**
     * recallUrl and recallDismissalUrl share a prefix. Dismissal adds a dismiss segment and no
     * extra slot.
     */
    val recallUrl: String
        get() = resolveUrl(URL_RECALL)

    val recallDismissalUrl: String
        get() = resolveUrl(URL_RECALL_DISMISSAL)

    /**
     * Three slots. The third sits between remote and status, so it goes in the middle of the path.
     */
    val remoteOperationStatus: String
        get() = resolveUrl(URL_REMOTE_OPERATION_STATUS)

    /**
     * Both dynamic range map templates are v1 paths. V1 uses the camelCase dynamicRangeMap segment
     * and V2 uses the hyphenated dynamic-range-map segment, so the getter suffix marks the segment
     * spelling, not the API version.
     */
    val dynamicRangeMappingV1Url: String
        get() = resolveUrl(URL_DYNAMIC_RANGE_MAPPING_V1)

    val dynamicRangeMappingV2Url: String
        get() = resolveUrl(URL_DYNAMIC_RANGE_MAPPING_V2)

    /**
     * Only the account slot. The path sits under feature-settings and has no vehicle segment.
     */
    val dynamicRangeMappingSettingsUrl: String
        get() = resolveUrl(URL_DYNAMIC_RANGE_MAPPING_SETTINGS)

    /** Endpoint of VehicleRepository2.sendVehicleEvent (account, vin, event type). */
    val sendVehicleEventUrl: String
        get() = resolveUrl(URL_SEND_VEHICLE_EVENT)

    /** The EW API version of [sendVehicleEventUrl], for VehicleRepository2.sendVehicleEvent with isApiEW. */
    val sendVehicleEventEwUrl: String
        get() = resolveUrl(URL_SEND_VEHICLE_EVENT_EW)

    /**
     * Despite having no version suffix, this resolves a v2 charge preference path.
     * chargePowerPreferenceV4 resolves the v4 path with the same two slots.
     */
    val chargePowerPreference: String
        get() = resolveUrl(URL_CHARGE_POWER_PREFERENCE)

    val chargePowerPreferenceV4: String
        get() = resolveUrl(URL_CHARGE_POWER_PREFERENCE_V4)

    /**
     * The schedule getters are declared in the order V3, V4, V2, V1. V1 also uses a different
     * final segment, chargeschedule, while the others use ev/schedule.
     */
    val scheduleUrlV3: String
        get() = resolveUrl(URL_SCHEDULE_V3)

    val scheduleUrlV4: String
        get() = resolveUrl(URL_SCHEDULE_V4)

    val scheduleUrlV2: String
        get() = resolveUrl(URL_SCHEDULE_V2)

    val scheduleV1Url: String
        get() = resolveUrl(URL_SCHEDULE_V1)

    /**
     * cnowUrl resolves the v1 chargenow path. cnowUrlV4 resolves the v4 path registered under the
     * value URL_CNOW2.
     */
    val cnowUrl: String
        get() = resolveUrl(URL_CNOW)

    val cnowUrlV4: String
        get() = resolveUrl(URL_CNOW_V4)

    val getMarketplacePartnersUrl: String
        get() = resolveUrl(URL_GET_MARKETPLACE_PARTNERS)

    /**
     * Three slots: account, vehicle, then the partner inside mp-partners before services.
     */
    val getMarketplaceProductsUrl: String
        get() = resolveUrl(URL_GET_MARKETPLACE_PARTNER_PRODUCTS)

    /**
     * The getter name starts with get, but the id it resolves is the SET consent id. Its v1
     * template has three slots, with the partner in the third.
     */
    val getMarketplacePartnerConsentUrl: String
        get() = resolveUrl(URL_SET_MARKETPLACE_PARTNERS_CONSENT)

    val postMarketplaceProductUrl: String
        get() = resolveUrl(URL_POST_MARKETPLACE_PRODUCT)

    val updateAppVersionUrl: String
        get() = resolveUrl(URL_UPDATE_APP_VERSION)

    /**
     * The CPA getters all have the account slot. Only getUrlDeleteCpaVehicle adds a vehicle slot.
     */
    val getCpaInfoUrl: String
        get() = resolveUrl(URL_GET_CONNECTED_PROFILE_ACCOUNT_INFO)

    val getCpaSettingsUrl: String
        get() = resolveUrl(URL_CONNECTED_PROFILE_ACCOUNT_SETTINGS)

    val getUrlDeleteCpaProfile: String
        get() = resolveUrl(URL_DELETE_CPA_PROFILE)

    val getUrlDeleteCpaVehicle: String
        get() = resolveUrl(URL_DELETE_CPA_VEHICLE)

    /**
     * One slot. The path is just the account resource.
     */
    val getUrlUserInfo: String
        get() = resolveUrl(URL_USER_INFO)


    val getEntitySyncUserLevelUrl: String
        get() = resolveUrl(URL_ENTITY_SYNC_USER_LEVEL)


    /**
     * Two slots under a chargeStations segment.
     */
    val getCslUrl: String
        get() = resolveUrl(URL_CSL)

    /**
     * getRoutingUrl resolves the calculateRoute path. getTorreRelUrl further down resolves
     * calculateLongDistanceEVRoute. Both have the same two slots.
     */
    val getRoutingUrl: String
        get() = resolveUrl(URL_ROUTING)

    /**
     * This and updateMyDealerUrl resolve two ids whose templates are identical. Only the id
     * differs, so whatever tells the two requests apart is outside this template.
     */
    val getMyDealerUrl: String
        get() = resolveUrl(URL_GET_MY_DEALER)

    val updateMyDealerUrl: String
        get() = resolveUrl(URL_UPDATE_MY_DEALER)

    /**
     * Five slots: account, vehicle, then language, latitude and longitude in the query. The result
     * limit is fixed at 20. Filled with "en", "45.1", "7.6" after the ids, the query reads
     * language=en&latitude=45.1&longitude=7.6&limit=20.
     */
    val searchMyDealerUrl: String
        get() = resolveUrl(URL_SEARCH_MY_DEALER)

    val remoteOperationsV2Url: String
        get() = resolveUrl(URL_REMOTE_OPERATIONS_V2)

    /**
     * The getter name says V2, but the template is a v1 path ending in remote/status/ with two
     * slots.
     */
    val remoteStatusV2Url: String
        get() = resolveUrl(URL_REMOTE_STATUS_V2)

    /**
     * This also resolves a v1 path despite its name. It has three slots, and the third sits
     * between remote and last-status.
     */
    val remoteOperationStatusV2Url: String
        get() = resolveUrl(URL_REMOTE_OPERATION_STATUS_V2)

    /**
     * Two slots. This is a v1 path under remote/custom/configurations.
     */
    val getRemoteClimateTargetTemperatureUrl: String
        get() = resolveUrl(URL_REMOTE_CLIMATE_TARGET_TEMPERATURE)

    /**
     * This resolves the id whose value is URL_GET_UPDATE_TRIP_REPORT_TRIP_LIST. The details getter
     * below adds a trip slot to the same path.
     */
    val getTripReportV2TripListUrl: String
        get() = resolveUrl(URL_GET_TRIP_REPORT_V2_TRIP_LIST)

    val getTripReportV2TripDetailsUrl: String
        get() = resolveUrl(URL_GET_TRIP_REPORT_V2_TRIP_DETAILS)

    val getTorreRelUrl: String
        get() = resolveUrl(URL_EV_ROUTING)

    /**
     * tripReportV2SettingsUrl has two slots. tripReportV2EditSettingsUrl adds a third after
     * settings. Neither getter name matches the value of the constant it resolves.
     */
    val tripReportV2SettingsUrl: String
        get() = resolveUrl(URL_TRIP_REPORT_V2_SETTINGS)

    val tripReportV2EditSettingsUrl: String
        get() = resolveUrl(URL_TRIP_REPORT_V2_EDIT_SETTINGS)

    /**
     * Two slots. The path ends in trips/last/. The v1 last-segment getter further down resolves a
     * path with the same ending under offroadpages.
     */
    val lastTripReportV2Url: String
        get() = resolveUrl(URL_LAST_TRIP_REPORT_V2)

    /**
     * Four slots: account, vehicle, trip and segment. It is resolved through the id whose value is
     * the short URL_GET_OFF_ROAD_PAGES.
     */
    val getOffRoadPagesTripDetailsUrl: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_TRIP_DETAILS)

    val getOffRoadPagesTripListUrl: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_TRIP_LIST)

    val getOffRoadPagesV2DailyTripListUrl: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_V2_DAILY_TRIP_LIST)

    /**
     * The V2 trip list and the V2 trip delete templates registered in init are the same path. Only
     * the id differs between them.
     */
    val getOffRoadPagesV2TripListUrl: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_V2_TRIP_LIST)

    val deleteOffRoadPagesV2TripsUrl: String
        get() = resolveUrl(URL_DELETE_OFF_ROAD_PAGES_V2_TRIPS)

    /**
     * getOffRoadPagesV2TripDetailsUrl and putOffRoadPagesV2Trip resolve two ids whose templates
     * are identical, each with three slots: account, vehicle and trip.
     */
    val getOffRoadPagesV2TripDetailsUrl: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_V2_TRIP_DETAILS)

    /**
     * Three slots: account, vehicle, trip. It resolves the id whose value starts with URL_GET_
     * even though the constant name says POST.
     */
    val addOffRoadPagesV2BreadcrumbUrl: String
        get() = resolveUrl(URL_POST_OFF_ROAD_PAGES_V2_ADD_BREADCRUMB)

    val getOffRoadPagesV2TripLast: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_V2_TRIP_LAST)

    val putOffRoadPagesV2Trip: String
        get() = resolveUrl(URL_PUT_OFF_ROAD_PAGES_V2_TRIP_DETAILS)

    /**
     * Five slots: account, vehicle, trip, segment and breadcrumb, in path order. This is the
     * template with the most path slots in the table.
     */
    val putOffRoadPagesV2Breadcrumb: String
        get() = resolveUrl(URL_PUT_OFF_ROAD_PAGES_V2_BREADCRUMB)

    /**
     * Two slots, account then vehicle. The getter name and the constant it resolves share no
     * words, so trace this one by the constant rather than by the getter.
     */
    val getAlvoToTUrl: String
        get() = resolveUrl(URL_GET_JEEP_TRAILS)


    /**
     * This is a function, not a property. It resolves a v1 delete path with three slots: account,
     * vehicle and trip.
     */
    fun getOffRoadPagesDeleteSegmentsUrl(): String =
        resolveUrl(URL_DELETE_OFF_ROAD_PAGES_SEGMENTS)

    val getOffRoadPagesLastSegmentUrl: String
        get() = resolveUrl(URL_GET_OFF_ROAD_PAGES_LAST_SEGMENT)

    /**
     * The two owners manual templates have no slots.
     */
    val getOwnersManualManualUrl: String
        get() = resolveUrl(URL_GET_OWNERS_MANUAL_MANUAL)

    val getOwnersManualVideosUrl: String
        get() = resolveUrl(URL_GET_OWNERS_MANUAL_VIDEOS)

    /**
     * Two slots joined by an underscore inside one path segment. Filled with "US" and "en", the
     * segment becomes US_en/, so the order of the two arguments matters.
     */
    val getCountryLanguageMetadataUrl: String
        get() = resolveUrl(URL_GET_COUNTRY_LANGUAGE_METADATA)

    /**
     * Two slots. The kiri-bev path includes the vehicle segment, unlike the PHEV path further
     * down, which has only the account slot.
     */
    val getKiriBevDataUrl: String
        get() = resolveUrl(URL_GET_KIRI_BEV_DATA)

    val getVehicleEquipment: String
        get() = resolveUrl(URL_GET_VEHICLE_EQUIPMENT)

    /**
     * The bluetooth pairing templates resolved by this getter and by the devices, software
     * details, guide and features getters have no slots.
     */
    val getBPDetailedInstructions: String
        get() = resolveUrl(URL_GET_BLUETOOTH_PAIRING_DETAILED_INSTRUCTIONS)

    /**
     * Unlike the warranty manual template, this coverages template has account and vehicle slots.
     */
    val getWarrantyInfoCoverages: String
        get() = resolveUrl(URL_GET_WARRANTY_INFO_COVERAGES)

    val getWarrantyInfoManual: String
        get() = resolveUrl(URL_GET_WARRANTY_INFO_MANUAL)

    val getBPDevices: String
        get() = resolveUrl(URL_GET_BLUETOOTH_PAIRING_DEVICES)

    val getBPFindOSInstructions: String
        get() = resolveUrl(URL_GET_BLUETOOTH_PAIRING_SOFTWARE_DETAILS)

    val getBPGuide: String
        get() = resolveUrl(URL_GET_BLUETOOTH_PAIRING_GUIDE)

    val getBPFeatures: String
        get() = resolveUrl(URL_GET_BLUETOOTH_PAIRING_FEATURES)

    val getVehicleDetailsFromVinUrl: String
        get() = resolveUrl(URL_GET_VEHICLE_DETAILS_FROM_VIN)

    val getVehicleDetailsFromEncryptedVinUrl: String
        get() = resolveUrl(URL_GET_VEHICLE_DETAILS_FROM_ENCRYPTED_VIN)

    /**
     * Two slots on the security host, plus a fixed feature=qna query. The second slot follows the
     * account directly, as in the other PIN paths.
     */
    val getConfiguredPinUrl: String
        get() = resolveUrl(URL_GET_CONFIGURED_PIN)

    val getServiceSchedulerOssVehicleUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_OSS_VEHICLE)

    /**
     * This is the non-LATAM factory services template: three slots, with mileage in the query. Its
     * near twin getServiceSchedulerFactoryServicesUrl, spelled Scheduler, resolves the LATAM id
     * with an extra dealerId slot.
     */
    val getServiceScheduleFactoryServicesUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES)

    val getMoparOdometerUrl: String
        get() = resolveUrl(URL_GET_MOPAR_ODOMITER)

    /**
     * No slots. The token path is not scoped to an account or vehicle.
     */
    val getServiceScheduleTokenUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_TOKEN)

    /**
     * This is the non-LATAM repair services template with three slots.
     * getServiceSchedulerRepairServicesUrl resolves the LATAM variant with four.
     */
    val getServiceScheduleRepairServicesUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES)

    /**
     * This is the non-LATAM dealer services template with three slots.
     * getServiceSchedulerDealerServicesUrl resolves the LATAM variant with four.
     */
    val getServiceScheduleDealerServicesUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES)

    /**
     * Three slots: department in the path, then startdate and enddate in the query. The LATAM
     * variant puts all four of its slots in the query and spells them startDate and endDate.
     */
    val getServiceSchedulerTimeSegmentsUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS)

    /**
     * The advisors and transportations templates each have one slot, the department. Neither has
     * an account or vehicle segment.
     */
    val getServiceSchedulerAdvisorsUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_ADVISORS)

    val getServiceSchedulerTransportationsUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_TRANSPORTATIONS)

    /**
     * The dealer department and appointment summary templates have no slots.
     */
    val getServiceSchedDealerDepartmentUrl: String
        get() = resolveUrl(URL_POST_SERVICE_SCHEDULER_DEALER_DEPARTMENT)

    val getServiceSchedulAppointmentSummaryUrl: String
        get() = resolveUrl(URL_POST_SERVICE_SCHEDULER_APPOINTMENT_SUMMARY)

    /**
     * Four slots: account, vehicle, department and appointment. getServiceSchedulerAppointmentsUrl
     * below, which ends in s, has only account and vehicle.
     */
    val getServiceSchedulerAppointmentUrl: String
        get() = resolveUrl(URL_SERVICE_SCHEDULER_APPOINTMENT)

    val getServiceSchedulerAppointmentsUrl: String
        get() = resolveUrl(URL_SERVICE_SCHEDULER_APPOINTMENTS)


    /**
     * This resolves the LATAM factory services id, with four slots: account, vehicle, mileage,
     * dealerId. Its name differs only by one syllable from getServiceScheduleFactoryServicesUrl,
     * which resolves the three-slot non-LATAM id.
     */
    val getServiceSchedulerFactoryServicesUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES_LATAM)


    val getServiceSchedulerDealerServicesUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES_LATAM)

    val getServiceSchedulerRepairServicesUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES_LATAM)


    /**
     * Four slots, all in the query: startDate, endDate, dealerId and servicesIds. With no account
     * segment, the path starts directly at servicescheduler.
     */
    val getServiceSchedulerTimeSegmentsLatamUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS_LATAM)


    /**
     * Three slots: account, vehicle and department before appointment. The EMEA post appointment
     * getter below resolves a path without the department slot.
     */
    val getServiceSchedulerPostAppointmentUrl: String
        get() = resolveUrl(URL_POST_SERVICE_SCHEDULER_APPOINTMENT)


    val getServiceSchedulerSearchUrl: String
        get() = resolveUrl(URL_SERVICE_SCHEDULER_SEARCH)

    /**
     * The EMEA appointment getters resolve templates without a department segment. The post
     * template has two slots, and the single appointment template adds a third at the end.
     */
    val getServiceSchedulerPostAppointmentEmeaMaseratiUrl: String
        get() = resolveUrl(URL_POST_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI)

    val getServiceSchedulerAppointmentEmeaMaseratiUrl: String
        get() = resolveUrl(URL_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI)

    val getServiceSchedulerAgendaEmeaMaseratiUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_AGENDA_EMEA_MASERATI)

    val getServiceSchedulerServicesMaseratiUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_SERVICES_MASERATI)

    /**
     * Two slots. This is the appointment history path under the same servicescheduler prefix as
     * the other EMEA templates.
     */
    val getServiceSchedulerAppointmentHistoryEmeaMaseratiUrl: String
        get() = resolveUrl(URL_GET_SERVICE_SCHEDULER_APPOINTMENT_HISTORY_EMEA_MASERATI)

    /**
     * This is a function, and its name repeats Get. It resolves a template with only the account
     * slot.
     */
    fun getGetSSOMarketplaceSessionInfo(): String = resolveUrl(URL_GET_SSO_MARKETPLACE_SESSION_INFO)

    /**
     * Five slots, all in the query, in the order market, language, brand, model, year. The path
     * has no account or vehicle segment.
     */
    val getMaintenanceRecommendedUrl: String
        get() = resolveUrl(URL_MAINTENANCE_RECOMMENDED)

    /**
     * One slot, the dealerCode query value.
     */
    val getMaintenanceCouponListUrl: String
        get() = resolveUrl(URL_MAINTENANCE_COUPON_LIST)

    /**
     * Maintenance history and history delete share account and vehicle slots. Delete uses a
     * delete-history segment rather than a trailing delete.
     */
    val getMaintenanceHistoryUrl: String
        get() = resolveUrl(URL_MAINTENANCE_HISTORY)

    val postMaintenanceHistoryDeleteUrl: String
        get() = resolveUrl(URL_MAINTENANCE_HISTORY_DELETE)

    /**
     * The non-connected registration template ends in associate/. The connected one below is the
     * bare v4 vehicle resource. Both take account and vehicle.
     */
    val getNonConnectedVehicleRegistrationUrl: String
        get() = resolveUrl(URL_NON_CONNECTED_VEHICLE_REGISTRATION)

    val getConnectedVehicleRegistrationUrl: String
        get() = resolveUrl(URL_CONNECT_VEHICLE_REGISTRATION)

    /**
     * This is the bare v1 vehicle resource with two slots. The connected registration getter above
     * resolves the same shape at v4.
     */
    val removeVehicleFromAccountUrl: String
        get() = resolveUrl(URL_REMOVE_VEHICLE)

    /**
     * The id for this getter is the last one registered in init, but it is still registered before
     * any getter runs, since the whole init block finishes first.
     */
    val deactivateAccountUrl: String
        get() = resolveUrl(URL_DEACTIVATE_ACCOUNT)

    val getServiceCouponsUrl: String
        get() = resolveUrl(URL_GET_SERVICE_COUPONS)

    /**
     * The non-EMEA service status template is v1. The EMEA one below is v2 with the same two
     * slots.
     */
    val getServiceStatusUrl: String
        get() = resolveUrl(URL_GET_SERVICE_STATUS)

    val getServiceStatusEmeaUrl: String
        get() = resolveUrl(URL_GET_SERVICE_STATUS_EMEA)

    /**
     * The review and estimate templates end without the trailing slash that most entries carry.
     * Each should be kept exactly as written when a neighbour is copied.
     */
    val getServiceStatusPostReviewUrl: String
        get() = resolveUrl(URL_POST_SERVICE_STATUS_REVIEW)

    val getServiceStatusPostEstimateUrl: String
        get() = resolveUrl(URL_POST_SERVICE_STATUS_ESTIMATE)

    /**
     * Four slots: account, vehicle, then firstName and lastName in the query. The template places
     * these values into the query unchanged.
     */
    val getJeepWaveInfoUrl: String
        get() = resolveUrl(URL_JEEP_WAVE_INFO)

    val getVerifyEmailUrl: String
        get() = resolveUrl(URL_VERIFY_EMAIL)

    /**
     * The secure delivery, revoke access and verify email templates have only the account slot.
     */
    val getSecureDeliveryUrl: String
        get() = resolveUrl(URL_GET_SECURE_DELIVERY)

    val getRevokeAccessUrl: String
        get() = resolveUrl(URL_POST_SECURE_DELIVERY_REVOKE_ACCESS)

    /**
     * No slots. The consent delete path is not scoped to an account.
     */
    val getRevokeExVeThirdPartiesAccessUrl: String
        get() = resolveUrl(URL_POST_REVOKE_EXVE_THIRDPARTIES_ACCESS)

    /**
     * Two slots. Unlike the secure delivery getters above, this one is vehicle-scoped.
     */
    val getSecureDeliveryConfirmServiceSlotUrl: String
        get() = resolveUrl(URL_POST_SECURE_DELIVERY_CONFIRM_SERVICE_SLOT)

    /**
     * No slots. The config path here is resolved from the id whose value is URL_GET_PRE_DELIVERY.
     */
    val getZaltaVexUrl: String
        get() = resolveUrl(URL_GET_PRE_DELIVERY)

    /**
     * The calendar templates, and the eligible-vehicles and departure-warning ones further down,
     * use a base with an explicit port. None of their paths has a slot, so account or vehicle data
     * cannot travel in these paths.
     */
    val calendarAssociateUrl: String
        get() = resolveUrl(URL_PUT_CALENDAR_ASSOCIATE)

    val calendarDisassociateUrl: String
        get() = resolveUrl(URL_PUT_CALENDAR_DISASSOCIATE)

    val calendarAssociateStatusUrl: String
        get() = resolveUrl(URL_GET_CALENDAR_ASSOCIATE_STATUS)

    val calendarNotifyUrl: String
        get() = resolveUrl(URL_PUT_CALENDAR_NOTIFY)

    val calendarNotifyStatusUrl: String
        get() = resolveUrl(URL_GET_CALENDAR_NOTIFY_STATUS)

    /**
     * The QR code templates resolved here and in the next three getters have only the account
     * slot. The CPA one sits under a cpa segment.
     */
    val postCpaQrcodeAuthenticationUrl: String
        get() = resolveUrl(URL_POST_CPA_QRCODE_AUTHENTICATION)

    val postEnrollmentQrcodeValidateUrl: String
        get() = resolveUrl(URL_POST_ENROLLMENT_QRCODE_VALIDATE)

    val getEnrollmentQrcodeDetailsUrl: String
        get() = resolveUrl(URL_GET_ENROLLMENT_QRCODE_DETAILS)

    val postEnrollmentQrcodeAssociateUrl: String
        get() = resolveUrl(URL_POST_ENROLLMENT_QRCODE_ASSOCIATE)

    val expandBitlyURL: String
        get() = resolveUrl(EXPAND_BITLY_URL)

    /**
     * The SMS validate, details and associate templates have the account slot under mobilehu. The
     * prelogin validate getter resolves a path with no slots.
     */
    val postEnrollmentSMSValidateUrl: String
        get() = resolveUrl(URL_POST_ENROLLMENT_SMS_VALIDATE)

    val getEnrollmentSMSDetailsUrl: String
        get() = resolveUrl(URL_GET_ENROLLMENT_SMS_DETAILS)

    val postEnrollmentSMSAssociateUrl: String
        get() = resolveUrl(URL_POST_ENROLLMENT_SMS_ASSOCIATE)

    val postEnrollmentSMSPreLoginValidateUrl: String
        get() = resolveUrl(URL_POST_ENROLLMENT_SMS_PRELOGIN_VALIDATE)

    /**
     * No slots. The name and the id differ completely, so trace this one by the constant
     * URL_GET_BODY_SHOP.
     */
    val getLanroLorUrl: String
        get() = resolveUrl(URL_GET_BODY_SHOP)

    /**
     * The voice code templates have two slots on the security host. The second sits in the
     * voice-codes segment, and the endings differ: preferences, status, none, reset.
     */
    val postEnableVoiceCodeUrl: String
        get() = resolveUrl(URL_ENABLE_DISABLE_VOICE_CODE)

    val getVoiceCodeUrl: String
        get() = resolveUrl(URL_GET_VOICE_CODE)

    val postVoiceCodeUrl: String
        get() = resolveUrl(URL_POST_VOICE_CODE)

    val postVoiceCodeResetUrl: String
        get() = resolveUrl(URL_POST_VOICE_CODE_RESET)

    /**
     * The weekly, daily and monthly summary templates have account and vehicle slots. They differ
     * only in the last segment.
     */
    val getTripReportSummaryWeeklyUrl: String
        get() = resolveUrl(URL_GET_TRIP_REPORT_SUMMARY_WEEKLY)

    val getTripReportSummaryDailyUrl: String
        get() = resolveUrl(URL_GET_TRIP_REPORT_SUMMARY_DAILY)

    val getTripReportSummaryMonthlyUrl: String
        get() = resolveUrl(URL_GET_TRIP_REPORT_SUMMARY_MONTHLY)

    /**
     * Only the account slot. The kiri-phev path has no vehicle segment, unlike the BEV template.
     */
    val getKiriPhevData: String
        get() = resolveUrl(URL_GET_KIRI_PHEV_DATA)

    val calendarEventsUrl: String
        get() = resolveUrl(URL_GET_CALENDAR_EVENTS)

    /**
     * The eligible-vehicles and departure-warning-vehicle templates share the port-qualified base
     * of the calendar entries and have no slots.
     */
    val getEligibleVehiclesUrl: String
        get() = resolveUrl(URL_GET_ELIGIBLE_VEHICLES)

    val getDepartureWarningVehicleUrl: String
        get() = resolveUrl(URL_DEPARTURE_WARNING_VEHICLE)

    val getVehicleSubscriptionsUrl: String
        get() = resolveUrl(URL_GET_SUBSCRIPTION_BY_VIN)

    /**
     * Two slots. This resolves the id whose value carries GET_ for the summary settings path.
     */
    val getTripReportSummarySettingsUrl: String
        get() = resolveUrl(URL_TRIP_REPORT_SUMMARY_SETTINGS)

    /**
     * The digital key templates all have account and vehicle slots. They differ in the final
     * segment: pairingLink, approval, vehicleState, ownerKeyId, or none for shared keys.
     */
    val getDigitalKeyPairingPasswordUrl: String
        get() = resolveUrl(URL_DIGITAL_KEY_GET_PAIRING_PASSWORD)

    val postDigitalKeyDeletionApprovalUrl: String
        get() = resolveUrl(URL_DIGITAL_KEY_POST_DELETION_APPROVAL)

    /**
     * Two slots. This approval path sits under an rda segment rather than digitalkey.
     */
    val postRemoteConfirmationApprovalUrl: String
        get() = resolveUrl(URL_REMOTE_CONFIRMATION_APPROVAL)

    val getDigitalKeyVehicleStateUrl: String
        get() = resolveUrl(URL_DIGITAL_KEY_GET_VEHICLE_STATE)

    val getDigitalKeyOwnerKeyUrl: String
        get() = resolveUrl(URL_DIGITAL_KEY_GET_OWNER_KEY)

    val getDigitalKeySharedKeysUrl: String
        get() = resolveUrl(URL_DIGITAL_KEY_GET_SHARED_KEYS)

    val postUserConsentSharedKeysUrl: String
        get() = resolveUrl(URL_POST_USER_CONSENT_SHARED_KEYS)

    /**
     * The enrollment consent template is vehicle-scoped with two slots. getVehicleConsent below
     * resolves a consent path with no slots.
     */
    val postEnrollmentVehicleConsent: String
        get() = resolveUrl(URL_POST_ENROLLMENT_VEHICLE_CONSENT)

    val getVehicleConsent: String
        get() = resolveUrl(URL_GET_VEHICLE_CONSENT)

    /**
     * No slots. The template is a single fixed path on the main API base.
     */
    val postSignGoogleRequests: String
        get() = resolveUrl(URL_POST_SIGN_GOOGLE_REQUESTS)
    /**
     * This block runs once, during class initialization, after the const vals but before any
     * getter returns, because getters are only reached through the initialized instance. If a
     * property were changed to a stored initializer calling resolveUrl, that initializer would run
     * in textual order, before this block, when no ids are registered yet.
     */
    init {
        // Each register call takes the id, a base address and a path template. The base is kept
        // apart from the path, so endpoints that share a path shape can live on different bases.
        register(
            URL_AWS_LAMBDA_FUNCTION,
            "https://identity.example",
            "/v2/cognito/identity/token"
        )

        register(
            URL_VERSION,
            "https://api.example",
            "/v1/prelogin/config/"
        )

        register(
            URL_CONTENT,
            "https://api.example",
            "/v1/prelogin/content/%s?count=1&ignoreLanguage=true"
        )

        register(
            URL_LABEL_VERSION,
            "https://content.example",
            "/content/gma/iap/version"
        )

        // The + joins two literals at compile time into one constant string. The split shows where
        // the query begins; it is not a runtime step.
        register(
            URL_DISCOVERY_VEHICLES,
            "https://api.example",
            "/v4/accounts/%s/vehicles/" + "?sdp=ALL&stage=ALL&brand=REST"
        )

        register(
            URL_STOLEN_VEHICLE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/svla/status/"
        )

        register(
            URL_CALL_CENTERS,
            "https://api.example",
            "/v3/accounts/%s/vehicles/%s/settings/" + "?settingType=PhoneNumbers"
        )

        register(
            URL_REGISTRATION,
            "https://api.example",
            "/v2/accounts/%s/devices/registration/"
        )

        register(
            URL_NOTIFICATION,
            "https://api.example",
            "/v2/accounts/%s/notifications/?brand=REST"
        )

        // The offset goes in the last of the three slots. With account A, vehicle V and offset 0,
        // String.format gives /v1/accounts/A/vehicles/V/notifications/?offset=0.
        register(
            URL_NOTIFICATION_VEHICLE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/notifications/" + "?offset=%s"
        )

        // Three slots. With since 100 and till 200 the query becomes
        // brand=REST&since=100&till=200, so the two time values go in after the account.
        register(
            URL_NOTIFICATION_SUMMARY,
            "https://api.example",
            "/v1/accounts/%s/notifications/summary/" + "?brand=REST&since=%s&till=%s"
        )

        register(
            URL_LAST_LOCATION,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/location/lastknown/"
        )

        register(
            URL_UPDATE_LOCATION,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/location/"
        )

        register(
            URL_UPDATE_EV,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/ev/"
        )

        register(
            URL_UPDATE_EV_v2,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/ev/"
        )

        register(
            URL_REMOTE_OPERATIONS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/remote/"
        )

        // The second slot comes right after the account, with no vehicles segment. That is the
        // same shape as the other PIN, question and profile paths on this base.
        register(
            URL_PIN_AUTHENTICATION,
            "https://security.example",
            "/v1/accounts/%s/%s/pin/authenticate/"
        )

        register(
            URL_INFO,
            "https://api.example",
            "/v3/accounts/%s/vehicles/%s/status/"
        )

        register(
            URL_HEALTH,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/vhr/"
        )

        register(
            URL_IMAGE,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/image/"
        )

        register(
            URL_NICKNAME,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/nickname/"
        )

        register(
            URL_INFO_v4,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/status/"
        )

        register(
            URL_PARENTAL_CONTROLS_CONFIG,
            "https://api.example",
            "/v3/accounts/%s/vehicles/%s/parentalcontrols/config/"
        )

        register(
            URL_PARENTAL_CONTROLS_CONFIG_V4,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/parentalcontrols/config/"
        )

        register(
            URL_GET_PREFERENCES,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/preferences/"
        )

        register(
            URL_NOTIFICATION_CONTACTS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/contacts/"
        )

        register(
            URL_NOTIFICATION_CONTACT_ID,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/contacts/%s/"
        )

        register(
            URL_NOTIFICATION_SETTINGS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/contacts/preferences/"
        )

        register(
            URL_NOTIFICATION_SETTINGS_CONTACT_ID,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/contacts/%s/preferences/"
        )

        // The base here includes a path of its own. Changing it to a bare host would drop that
        // prefix from the resolved address.
        register(
            URL_LOGIN_LEGACY_USER,
            "https://legacy.example/emea/extra",
            "/IdPBroker/b2c/v1/users/login"
        )

        register(
            URL_PIN_UPDATE,
            "https://security.example",
            "/v1/accounts/%s/%s/pin/"
        )

        register(
            URL_SECURITY_QUESTION,
            "https://security.example",
            "/v1/accounts/%s/%s/security/questions/"
        )

        register(
            URL_OTP_GENERATE,
            "https://security.example",
            "/v1/accounts/%s/generateOTP/"
        )

        register(
            URL_OTP_VALIDATE,
            "https://security.example",
            "/v1/accounts/%s/validateOTP/"
        )

        register(
            URL_SECURITY_PROFILE,
            "https://security.example",
            "/v1/accounts/%s/%s/security/profile/"
        )

        register(
            URL_PIN_RESET,
            "https://security.example",
            "/v1/accounts/%s/%s/pin/reset/"
        )

        register(
            URL_PREF_CONF,
            "https://api.example",
            "/v1/accounts/%s/preferences/config/"
        )

        register(
            URL_PREF_CONF_VEHICLE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/preferences/config/"
        )

        register(
            URL_SEND_DESTINATION,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/sdv/location/"
        )

        register(
            URL_ENTITY_SYNC,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/entity/"
        )

        register(
            URL_DISABLE_TAN,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/theft/alarm/"
        )

        // Registered under the constant whose value has spaces. As long as the constant is used
        // here and in getTANStatus, both sides use the same key.
        register(
            URL_TAN_STATUS, "https://api.example",
            "/v1/accounts/%s/vehicles/%s/theft/status/"
        )

        register(
            URL_ECO_COACHING, "https://api.example",
            "/v1/accounts/%s/vehicles/%s/melledor/" + "?groupby=%s"
        )

        // Six slots, in this order: account, vehicle, groupby, since, till, offset. The page size
        // stays at 100 whatever is passed, so a caller fetching 250 items needs three requests, at
        // offsets 0, 100 and 200.
        register(
            URL_ECO_COACHING_SEVEN_DAYS_PAGINATED,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/melledor/" + "?groupby=%s&since=%s&till=%s&offset=%s&limit=100"
        )

        // Five slots. This matches the seven-day template without since, so an argument list built
        // for that one would move every later value one slot to the left here.
        register(
            URL_ECO_COACHING_MONTH_PAGINATED,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/melledor/" + "?groupby=%s&till=%s&offset=%s&limit=100"
        )

        register(
            URL_ECO_COACHING_GET_BEST_TRIP,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/get-best-trip/"
        )

        register(
            URL_ECO_COACHING_GET_LAST_TRIP,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/get-last-trip/"
        )

        register(
            URL_ECO_COACHING_GET_TRIPS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/get-trips/"
        )

        register(
            URL_ECO_COACHING_GET_TRIPS_DAILY,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/get-trips/daily/"
        )

        register(
            URL_ECO_COACHING_GET_TRIPS_WEEKLY,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/get-trips/weekly/"
        )

        register(
            URL_ECO_COACHING_GET_TRIPS_MONTHLY,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/get-trips/monthly/"
        )

        register(
            URL_ECO_COACHING_GET_SUGGESTIONS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/suggestions/"
        )

        register(
            URL_PROFILES,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/melledor/profiles/"
        )

        register(
            URL_RECALL,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/recall/"
        )

        register(
            URL_RECALL_DISMISSAL,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/recall/dismiss/"
        )

        // The third slot sits between remote and status. With id X it gives .../remote/X/status/,
        // not a trailing segment.
        register(
            URL_REMOTE_OPERATION_STATUS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/remote/%s/status/"
        )

        register(
            URL_DYNAMIC_RANGE_MAPPING_V1,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/dynamicRangeMap/"
        )

        register(
            URL_DYNAMIC_RANGE_MAPPING_V2,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/dynamic-range-map/"
        )

        register(
            URL_DYNAMIC_RANGE_MAPPING_SETTINGS,
            "https://api.example",
            "/v1/accounts/%s/feature-settings/dynamic-range-mapping/"
        )

        register(
            URL_SCHEDULE_V3,
            "https://api.example",
            "/v3/accounts/%s/vehicles/%s/ev/schedule/"
        )

        register(
            URL_SCHEDULE_V4,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/ev/schedule/"
        )

        register(
            URL_SCHEDULE_V2,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/ev/schedule/"
        )

        register(
            URL_CHARGE_POWER_PREFERENCE,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/ev/charge/preference/"
        )

        register(
            URL_CHARGE_POWER_PREFERENCE_V4,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/ev/charge/preference/"
        )

        // This is the V1 schedule id, but its path uses chargeschedule rather than ev/schedule
        // like V2 through V4.
        register(
            URL_SCHEDULE_V1,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/ev/chargeschedule/"
        )

        register(
            URL_CNOW,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/ev/chargenow/"
        )

        // Registered under the value URL_CNOW2. This v4 template mirrors the v1 one registered
        // above with the same two slots.
        register(
            URL_CNOW_V4,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/ev/chargenow/"
        )


        register(
            URL_GET_MARKETPLACE_PARTNERS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/mp-partners/"
        )

        // Three slots: account, vehicle and partner, in that order. The services segment comes
        // after the partner.
        register(
            URL_GET_MARKETPLACE_PARTNER_PRODUCTS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/mp-partners/%s/services/"
        )

        register(
            URL_SET_MARKETPLACE_PARTNERS_CONSENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/mp-partners/%s/consent/"
        )

        // The product the user picks, posted for the vehicle; the three slots as in the paths above.
        register(
            URL_POST_MARKETPLACE_PRODUCT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/mp-partners/products/%s/"
        )

        // The app's version code reported for the vehicle, in the third slot.
        register(
            URL_UPDATE_APP_VERSION,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/appversion/%s/"
        )

        // The vehicle event posted for the vehicle (account, vin, event type), on the current and the EW API version.
        register(
            URL_SEND_VEHICLE_EVENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/events/%s/"
        )

        register(
            URL_SEND_VEHICLE_EVENT_EW,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/events/%s/"
        )

        register(
            URL_GET_CONNECTED_PROFILE_ACCOUNT_INFO,
            "https://api.example",
            "/v2/accounts/%s/cpa/vehicles/"
        )

        register(
            URL_CONNECTED_PROFILE_ACCOUNT_SETTINGS,
            "https://api.example",
            "/v1/accounts/%s/cpa/settings/"
        )

        register(
            URL_DELETE_CPA_PROFILE,
            "https://api.example",
            "/v1/accounts/%s/cpa/"
        )

        register(
            URL_DELETE_CPA_VEHICLE,
            "https://api.example",
            "/v1/accounts/%s/cpa/vehicles/%s/"
        )

        register(
            URL_USER_INFO,
            "https://api.example",
            "/v1/accounts/%s/"
        )

        register(
            URL_ENTITY_SYNC_USER_LEVEL,
            "https://api.example",
            "/v1/accounts/%s/entity/"
        )

        register(
            URL_CSL,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/chargeStations/"
        )

        register(
            URL_ROUTING,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/routing/calculateRoute/"
        )

        register(
            URL_GET_MY_DEALER,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/mydealer/preferredDealer/"
        )

        // Same template as the preceding dealer entry. Only the id key differs.
        register(
            URL_UPDATE_MY_DEALER,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/mydealer/preferredDealer/"
        )

        // Five slots, and the limit is fixed at 20. The language, latitude and longitude values go
        // into the query in that order after the account and vehicle.
        register(
            URL_SEARCH_MY_DEALER,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/mydealer/searchdealer/" + "?language=%s&latitude=%s&longitude=%s&limit=20"
        )

        register(
            URL_REMOTE_OPERATIONS_V2,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/remote/"
        )

        register(
            URL_REMOTE_STATUS_V2,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/remote/status/"
        )

        // This is a v1 path registered under the V2 id. The third slot sits before last-status.
        register(
            URL_REMOTE_OPERATION_STATUS_V2,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/remote/%s/last-status/"
        )

        register(
            URL_REMOTE_CLIMATE_TARGET_TEMPERATURE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/remote/custom/configurations/"
        )

        register(
            URL_GET_TRIP_REPORT_V2_TRIP_LIST,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/trips/"
        )

        register(
            URL_GET_TRIP_REPORT_V2_TRIP_DETAILS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/trips/%s/"
        )

        register(
            URL_EV_ROUTING,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/routing/calculateLongDistanceEVRoute/"
        )

        register(
            URL_TRIP_REPORT_V2_SETTINGS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/settings/"
        )

        register(
            URL_TRIP_REPORT_V2_EDIT_SETTINGS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/settings/%s/"
        )

        register(
            URL_LAST_TRIP_REPORT_V2,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/trips/last/"
        )

        // Four slots in path order: account, vehicle, trip, segment. This is registered under the
        // short id value URL_GET_OFF_ROAD_PAGES.
        register(
            URL_GET_OFF_ROAD_PAGES_TRIP_DETAILS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/offroadpages/trips/%s/segments/%s/"
        )

        register(
            URL_GET_OFF_ROAD_PAGES_TRIP_LIST,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/offroadpages/trips/"
        )

        register(
            URL_GET_OFF_ROAD_PAGES_V2_DAILY_TRIP_LIST,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/dailytrips/"
        )

        register(
            URL_GET_OFF_ROAD_PAGES_V2_TRIP_LIST,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/"
        )

        register(
            URL_GET_OFF_ROAD_PAGES_V2_TRIP_DETAILS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/%s/"
        )

        // This template is identical to the V2 trip details entry just above. Two ids map to one
        // path.
        register(
            URL_PUT_OFF_ROAD_PAGES_V2_TRIP_DETAILS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/%s/"
        )

        // Five slots in path order: account, vehicle, trip, segment, breadcrumb. Leaving out one
        // argument would shift every later value into the wrong segment.
        register(
            URL_PUT_OFF_ROAD_PAGES_V2_BREADCRUMB,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/%s/segments/%s/breadcrumbs/%s/"
        )

        register(
            URL_POST_OFF_ROAD_PAGES_V2_ADD_BREADCRUMB,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/%s/breadcrumbs/"
        )

        register(
            URL_GET_OFF_ROAD_PAGES_V2_TRIP_LAST,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/last/"
        )

        // This template matches the V2 trip list registered earlier. The delete and list ids share
        // one path.
        register(
            URL_DELETE_OFF_ROAD_PAGES_V2_TRIPS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/offroadpages/trips/"
        )

        register(
            URL_DELETE_OFF_ROAD_PAGES_SEGMENTS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/offroadpages/trips/%s/segments/delete/"
        )

        register(
            URL_GET_OFF_ROAD_PAGES_LAST_SEGMENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/offroadpages/trips/last/"
        )

        register(
            URL_GET_JEEP_TRAILS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/jeep-trails/"
        )

        register(
            URL_GET_OWNERS_MANUAL_MANUAL,
            "https://api.example",
            "/v1/telvibex/ownermanual/manual/"
        )

        register(
            URL_GET_OWNERS_MANUAL_VIDEOS,
            "https://api.example",
            "/v1/telvibex/ownermanual/videos/"
        )

        // Two slots joined by an underscore in one segment. "IT" and "it" give IT_it/, and
        // swapping them gives it_IT/.
        register(
            URL_GET_COUNTRY_LANGUAGE_METADATA,
            "https://api.example",
            "/v1/config/privacy-disclaimer-code/" + "%s_%s/"
        )

        register(
            URL_GET_KIRI_BEV_DATA,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/partners/kiri-bev/last/"
        )

        register(
            URL_GET_VEHICLE_EQUIPMENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/telvibex/vehicleequipment/equipment/"
        )

        register(
            URL_GET_BLUETOOTH_PAIRING_DETAILED_INSTRUCTIONS,
            "https://api.example",
            "/v1/telvibex/bluetoothpairing/systems/"
        )

        register(
            URL_GET_WARRANTY_INFO_COVERAGES,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/telvibex/warrantyinfo/coverages/"
        )

        register(
            URL_GET_WARRANTY_INFO_MANUAL,
            "https://api.example",
            "/v1/telvibex/warrantyinfo/manual/"
        )

        register(
            URL_GET_BLUETOOTH_PAIRING_DEVICES,
            "https://api.example",
            "/v1/telvibex/bluetoothpairing/devices/"
        )

        register(
            URL_GET_BLUETOOTH_PAIRING_SOFTWARE_DETAILS,
            "https://api.example",
            "/v1/telvibex/bluetoothpairing/softwaredetails/"
        )

        register(
            URL_GET_BLUETOOTH_PAIRING_GUIDE,
            "https://api.example",
            "/v1/telvibex/bluetoothpairing/guide/"
        )

        register(
            URL_GET_BLUETOOTH_PAIRING_FEATURES,
            "https://api.example",
            "/v1/telvibex/bluetoothpairing/features/"
        )

        register(
            URL_GET_VEHICLE_DETAILS_FROM_VIN,
            "https://api.example",
            "/v1/vehicles/details/"
        )

        register(
            URL_GET_VEHICLE_DETAILS_FROM_ENCRYPTED_VIN,
            "https://api.example",
            "/v1/prelogin/vehicles/details/"
        )

        // The feature=qna query is fixed in the template. Only the account and the following slot
        // are filled.
        register(
            URL_GET_CONFIGURED_PIN,
            "https://security.example",
            "/v1/accounts/%s/%s/pin/status/?feature=qna"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_OSS_VEHICLE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/ossvehicle/"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/factoryservices/" + "?mileage=%s"
        )

        register(
            URL_GET_MOPAR_ODOMITER,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/mopar/odometer/"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_TOKEN,
            "https://api.example",
            "/v1/servicescheduler/token/"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/dealerservices/" + "?mileage=%s"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/repairservices/" + "?mileage=%s"
        )

        // The department is in the path, and startdate and enddate go into the query, in lower
        // case as written here.
        register(
            URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS,
            "https://api.example",
            "/v1/servicescheduler/department/%s/timesegments/" + "?startdate=%s&enddate=%s"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_ADVISORS,
            "https://api.example",
            "/v1/servicescheduler/department/%s/advisors/"
        )


        register(
            URL_GET_SERVICE_SCHEDULER_TRANSPORTATIONS,
            "https://api.example",
            "/v1/servicescheduler/department/%s/transportationoption/"
        )

        register(
            URL_POST_SERVICE_SCHEDULER_DEALER_DEPARTMENT,
            "https://api.example",
            "/v1/servicescheduler/dealerdepartment/"
        )

        register(
            URL_POST_SERVICE_SCHEDULER_APPOINTMENT_SUMMARY,
            "https://api.example",
            "/v1/servicescheduler/appointmentsummary/"
        )


        // Four slots. This is the non-LATAM factory path plus a dealerId query value after
        // mileage.
        register(
            URL_GET_SERVICE_SCHEDULER_FACTORY_SERVICES_LATAM,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/factoryservices/" + "?mileage=%s&dealerId=%s"
        )


        register(
            URL_GET_SERVICE_SCHEDULER_DEALER_SERVICES_LATAM,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/dealerservices/" + "?mileage=%s&dealerId=%s"
        )


        register(
            URL_GET_SERVICE_SCHEDULER_REPAIR_SERVICES_LATAM,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/repairservices/" + "?mileage=%s&dealerId=%s"
        )


        // All four slots are in the query. The date keys here are camelCase, unlike the lower-case
        // keys of the non-LATAM time segments template.
        register(
            URL_GET_SERVICE_SCHEDULER_TIME_SEGMENTS_LATAM,
            "https://api.example",
            "/v1/servicescheduler/timesegments/" + "?startDate=%s&endDate=%s&dealerId=%s&servicesIds=%s"
        )


        // Four slots: account, vehicle, department and appointment, with the appointment last.
        register(
            URL_SERVICE_SCHEDULER_APPOINTMENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/department/%s/appointment/%s/"
        )


        register(
            URL_SERVICE_SCHEDULER_APPOINTMENTS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/appointments/"
        )


        register(
            URL_POST_SERVICE_SCHEDULER_APPOINTMENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/department/%s/appointment/"
        )


        register(
            URL_SERVICE_SCHEDULER_SEARCH,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/search/"
        )

        // Two slots, with no department segment. This is the EMEA post template.
        register(
            URL_POST_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/appointment/"
        )

        register(
            URL_SERVICE_SCHEDULER_APPOINTMENT_EMEA_MASERATI,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/appointment/%s/"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_AGENDA_EMEA_MASERATI,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/agenda/"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_SERVICES_MASERATI,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/services/"
        )

        register(
            URL_GET_SERVICE_SCHEDULER_APPOINTMENT_HISTORY_EMEA_MASERATI,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicescheduler/appointment/history/"
        )

        register(
            URL_GET_SSO_MARKETPLACE_SESSION_INFO,
            "https://api.example",
            "/v1/accounts/%s/session-info/"
        )

        // Five query slots in the order market, language, brand, model, year. There is no account
        // or vehicle in the path.
        register(
            URL_MAINTENANCE_RECOMMENDED,
            "https://api.example",
            "/v1/maintenance/recommended/" + "?market=%s&language=%s&brand=%s&model=%s&year=%s"
        )

        register(
            URL_MAINTENANCE_COUPON_LIST,
            "https://api.example",
            "/v1/maintenance/couponlist/?dealerCode=%s"
        )

        register(
            URL_MAINTENANCE_HISTORY,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/maintenance/history/"
        )

        register(
            URL_MAINTENANCE_HISTORY_DELETE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/maintenance/delete-history/"
        )

        register(
            URL_NON_CONNECTED_VEHICLE_REGISTRATION,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/associate/"
        )

        register(
            URL_CONNECT_VEHICLE_REGISTRATION,
            "https://api.example",
            "/v4/accounts/%s/vehicles/%s/"
        )

        register(
            URL_REMOVE_VEHICLE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/"
        )

        register(
            URL_GET_SERVICE_COUPONS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicecoupons/"
        )

        register(
            URL_GET_SERVICE_STATUS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicestatus/"
        )

        register(
            URL_GET_SERVICE_STATUS_EMEA,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/servicestatus/"
        )

        // Written without a trailing slash, as is the estimate path below. The two should be kept
        // exactly as they are.
        register(
            URL_POST_SERVICE_STATUS_REVIEW,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicestatus/mpi/review"
        )

        register(
            URL_POST_SERVICE_STATUS_ESTIMATE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/servicestatus/mpi/estimate"
        )

        // The two name values go into the query after the account and vehicle slots.
        register(
            URL_JEEP_WAVE_INFO,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/jeepwave/info/" + "?firstName=%s&lastName=%s"
        )

        register(
            URL_VERIFY_EMAIL,
            "https://api.example",
            "/v1/accounts/%s/verifyEmail/"
        )

        register(
            URL_GET_SECURE_DELIVERY,
            "https://api.example",
            "/v1/accounts/%s/authorized-third-parties/"
        )

        register(
            URL_POST_SECURE_DELIVERY_REVOKE_ACCESS,
            "https://api.example",
            "/v1/accounts/%s/revoke-authorization/"
        )

        register(
            URL_POST_REVOKE_EXVE_THIRDPARTIES_ACCESS,
            "https://api.example",
            "/v1/vehicles/consent/delete/"
        )

        register(
            URL_POST_SECURE_DELIVERY_CONFIRM_SERVICE_SLOT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/confirm-service-slot/"
        )

        register(
            URL_GET_PRE_DELIVERY,
            "https://api.example",
            "/v1/zaltavex/config/"
        )

        // A port-qualified base. The calendar paths here mix v1 and v2 and have no slots.
        register(
            URL_PUT_CALENDAR_ASSOCIATE,
            "https://regional.example:8443",
            "/v2/calendar/associate"
        )

        register(
            URL_PUT_CALENDAR_DISASSOCIATE,
            "https://regional.example:8443",
            "/v1/calendar/disassociate"
        )

        register(
            URL_GET_CALENDAR_ASSOCIATE_STATUS,
            "https://regional.example:8443",
            "/v2/calendar/associate/status"
        )

        register(
            URL_PUT_CALENDAR_NOTIFY,
            "https://regional.example:8443",
            "/v1/calendar/notify"
        )

        register(
            URL_GET_CALENDAR_NOTIFY_STATUS,
            "https://regional.example:8443",
            "/v1/calendar/notify/status"
        )

        register(
            URL_POST_CPA_QRCODE_AUTHENTICATION,
            "https://api.example",
            "/v1/accounts/%s/cpa/qrcode/authentication/"
        )

        register(
            URL_POST_ENROLLMENT_QRCODE_VALIDATE,
            "https://api.example",
            "/v1/accounts/%s/qrcode/validate/"
        )

        register(
            URL_GET_ENROLLMENT_QRCODE_DETAILS,
            "https://api.example",
            "/v1/accounts/%s/qrcode/details/"
        )

        register(
            URL_POST_ENROLLMENT_QRCODE_ASSOCIATE,
            "https://api.example",
            "/v1/accounts/%s/qrcode/associate/"
        )

        // This is the one entry whose base is a public link-shortening service. Its path has no
        // slots.
        register(
            EXPAND_BITLY_URL,
            "https://api-ssl.bitly.com",
            "/v4/expand"
        )

        register(
            URL_POST_ENROLLMENT_SMS_VALIDATE,
            "https://api.example",
            "/v1/accounts/%s/mobilehu/validate/"
        )

        register(
            URL_GET_ENROLLMENT_SMS_DETAILS,
            "https://api.example",
            "/v1/accounts/%s/mobilehu/details/"
        )

        register(
            URL_POST_ENROLLMENT_SMS_ASSOCIATE,
            "https://api.example",
            "/v1/accounts/%s/mobilehu/associate/"
        )

        register(
            URL_POST_ENROLLMENT_SMS_PRELOGIN_VALIDATE,
            "https://api.example",
            "/v1/prelogin/vehicles/validate/"
        )

        register(
            URL_GET_BODY_SHOP,
            "https://api.example",
            "/v1/lanrolor/locator/"
        )

        // The second slot sits in the voice-codes segment. The other voice code entries below
        // reuse that shape with different endings.
        register(
            URL_ENABLE_DISABLE_VOICE_CODE,
            "https://security.example",
            "/v1/accounts/%s/voice-codes/%s/preferences/"
        )

        register(
            URL_GET_VOICE_CODE,
            "https://security.example",
            "/v1/accounts/%s/voice-codes/%s/status/"
        )

        register(
            URL_POST_VOICE_CODE,
            "https://security.example",
            "/v1/accounts/%s/voice-codes/%s/"
        )

        register(
            URL_POST_VOICE_CODE_RESET,
            "https://security.example",
            "/v1/accounts/%s/voice-codes/%s/reset/"
        )

        register(
            URL_GET_TRIP_REPORT_SUMMARY_WEEKLY,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/summary/weekly/"
        )

        register(
            URL_GET_TRIP_REPORT_SUMMARY_DAILY,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/summary/daily/"
        )

        register(
            URL_GET_TRIP_REPORT_SUMMARY_MONTHLY,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/summary/monthly/"
        )

        // Only the account slot, with no vehicle segment.
        register(
            URL_GET_KIRI_PHEV_DATA,
            "https://api.example",
            "/v1/accounts/%s/partners/kiri-phev/last/"
        )

        register(
            URL_GET_CALENDAR_EVENTS,
            "https://regional.example:8443",
            "/v1/calendar/events"
        )

        register(
            URL_GET_ELIGIBLE_VEHICLES,
            "https://regional.example:8443",
            "/v1/departure/warning/eligible/vehicles"
        )

        register(
            URL_DEPARTURE_WARNING_VEHICLE,
            "https://regional.example:8443",
            "/v1/departure/warning/vehicle"
        )

        register(
            URL_GET_SUBSCRIPTION_BY_VIN,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/subscription/"
        )

        register(
            URL_TRIP_REPORT_SUMMARY_SETTINGS,
            "https://api.example",
            "/v2/accounts/%s/vehicles/%s/tripreport/settings/summary/"
        )

        register(
            URL_DIGITAL_KEY_GET_PAIRING_PASSWORD,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/digitalkey/pairingLink/"
        )

        register(
            URL_DIGITAL_KEY_POST_DELETION_APPROVAL,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/digitalkey/approval/"
        )

        register(
            URL_REMOTE_CONFIRMATION_APPROVAL,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/rda/approval/"
        )

        register(
            URL_DIGITAL_KEY_GET_VEHICLE_STATE,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/digitalkey/vehicleState/"
        )

        register(
            URL_DIGITAL_KEY_GET_OWNER_KEY,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/digitalkey/ownerKeyId/"
        )

        register(
            URL_DIGITAL_KEY_GET_SHARED_KEYS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/digitalkey/"
        )

        register(
            URL_POST_USER_CONSENT_SHARED_KEYS,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/consents/"
        )

        register(
            URL_POST_ENROLLMENT_VEHICLE_CONSENT,
            "https://api.example",
            "/v1/accounts/%s/vehicles/%s/vehicle-consent/"
        )

        // No slots. Base and path are written on one line here and below, but the call shape is
        // the same as in the other entries.
        register(
            URL_GET_VEHICLE_CONSENT,
            "https://api.example", "/v1/vehicles/consent/"
        )

        register(
            URL_POST_SIGN_GOOGLE_REQUESTS,
            "https://api.example", "/v1/signGoogleRequests/"
        )

        register(
            URL_OTA_HISTORY_API,
            "https://updates.example", "/software-updates"
        )

        // This is the last registration. The order of register calls inside this block does not
        // change when ids become available, since the block completes before the first getter
        // returns.
        register(
            URL_DEACTIVATE_ACCOUNT,
            "https://api.example",
            "/v1/accounts/%s/deactivateAccount/"
        )
    }

}
