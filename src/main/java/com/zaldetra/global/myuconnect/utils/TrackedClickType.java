/*
 * Lists the click and screen events the app can tag, as a plain enum with no fields of its own.
 * Each constant's ordinal follows declaration order and its name is its identifier, so inserting,
 * reordering or renaming constants changes what any stored ordinal or name refers to. The static
 * getEntries returns a single list built once from values(), which gives callers the constants in
 * declaration order without cloning the array on each call.
 */
package com.zaldetra.global.myuconnect.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TrackedClickType {
    // ---------------------------------------------------------------------------------------------
    // Tracked Side Menu UI Elements
    SOCIAL_CLICK,
    /**
     * Ordinals count from SOCIAL_CLICK, which is 0, so this entry is 1 and TOS_A_OR_D_CLICK is 2;
     * adding a constant above this point shifts every later ordinal by one.
     */
    TOS_CLICK,
    TOS_A_OR_D_CLICK,
    TOUCH_ID_E_D_CLICK,
    VEHICLE_INFO_CLICK,
    REMOTE_OPS_CLICK,
    ACCOUNT_EDIT_CLICK,
    ACCOUNT_EDIT_CONFIRM,
    MY_GARAGE_CLICK,
    /**
     * The section dividers exist only in the source; no constant carries a field recording its
     * screen, so any grouping a consumer needs has to be derived from the name.
     */
    HAMBURGER_OPEN,
    HAMBURGER_DASHBOARD,
    HAMBURGER_CALL_CENTER,
    HAMBURGER_SETTINGS,
    HAMBURGER_LOGOUT,
    HAMBURGER_ACCOUNT,
    HAMBURGER_LEGAL,
    LEGAL_NOTES_CLICK,
    LEGAL_IMPRINT_CLICK,
    LEGAL_PRIVACY_CLICK,
    LEGAL_LICENCES_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Tracked Home Dashboard UI Elements
    NOTIFICATION_CLICK,
    /**
     * NOTIFICATION_CLICK, MARKETPLACE_IN_APP_NOTIFICATION_CLICK and IN_APP_NOTIFICATION_CLICK are
     * three separate constants; enum comparison is by identity, so a check against one never
     * matches the others.
     */
    GARAGE_VEHICLE_CLICK,
    CALL_CENTER_CLICK,
    STOLEN_CALL_CLICK,
    SHARE_LOCATION_CLICK,
    /**
     * HANDL_CLICK is used as the name stands; valueOf only accepts that exact spelling.
     */
    HANDL_CLICK,
    CHANGE_MAP_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Tracked Search And Go UI Elements
    SNG_SAVE_CLICK,
    SNG_SEND_CLICK,
    SNG_SEND_SMALL_CLICK,
    SNG_REMOVE_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Tracked Eco Dashboard UI Elements
    ECO_WIDGET_CLICK,
    ECO_INFO_CLICK,
    ECO_GRAPH_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Tracked My Dealer  UI Elements
    UPDATE_MY_DEALER_CLICK,
    CALL_MY_DEALER_CLICK,
    SNG_MY_DEALER_CLICK,
    SEARCH_MY_DEALER_CLICK,
    ACC_MY_DEALER_CLICK,

    // ---------------------------------------------------------------------------------------------
    ACCOUNT_SETTINGS_CLICK,
    /**
     * This group has no heading; counting from SOCIAL_CLICK at 0, ACCOUNT_SETTINGS_CLICK is
     * ordinal 39 and MAP_VEHICLE_LOCATION_CLICK is 44.
     */
    MAP_LAYER_CLICK,
    MAP_BACK_CLICK,
    MAP_TRAFFIC_OVERLAY_CLICK,
    MAP_DEVICE_LOCATION_CLICK,
    MAP_VEHICLE_LOCATION_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Click Account Dashboard UI Elements
    ACCOUNT_BIOMETRIC_PIN_SWITCH_CLICK,
    ACCOUNT_RESET_PIN_CLICK,

    // ---------------------------------------------------------------------------------------------
    DASHBOARD_WIDGET_GAS_CLICK,
    /**
     * The DASHBOARD_WIDGET_ prefix is not used consistently: DASHBOARD_FUEL_LEVEL_WIDGET_CLICK and
     * DASHBOARD_TIREPRESSURE_WIDGET_CLICK further down are distinct from
     * DASHBOARD_WIDGET_GAS_CLICK and DASHBOARD_WIDGET_TIRE_CLICK, so matching by name prefix would
     * miss them.
     */
    DASHBOARD_WIDGET_BEV_CLICK,
    DASHBOARD_WIDGET_BEV_FIND_CHARGE_CLICK,
    DASHBOARD_WIDGET_BEV_REFRESH_CLICK,
    DASHBOARD_WIDGET_PHEV_CLICK,
    DASHBOARD_WIDGET_TIRE_CLICK,
    DASHBOARD_WIDGET_VHR_CLICK,
    DASHBOARD_WIDGET_ECOSCORE_CLICK,
    DASHBOARD_WIDGET_RECALL_CLICK,
    /**
     * The DASHBOARD_CARD_ entries sit between widget and edit entries, so filtering by prefix
     * rather than by ordinal range is the only grouping that survives later insertions.
     */
    DASHBOARD_CARD_LOCATION_VF_CLICK,
    DASHBOARD_CARD_CHARGE_SCHEDULE_CHARGE_NOW_CLICK,
    DASHBOARD_CARD_CLIMATE_CHARGE_SCHEDULE_CLICK,
    DASHBOARD_CARD_CLIMATE_CLICK,
    DASHBOARD_CARD_CHARGE_CLICK,
    DASHBOARD_CARD_DRIVE_ALERT_CLICK,
    DASHBOARD_CARD_MOBILITY_SERVICE_CLICK,
    DASHBOARD_EDIT_CLICK,
    DASHBOARD_EDIT_SAVE_CLICK,
    DASHBOARD_EDIT_DEFAULT_CLICK,

    // ---------------------------------------------------------------------------------------------
    SECURITY_PIN_BIOMETRIC_CLICK,
    /**
     * MAP_ constants are spread over three sections; MAP_LAYER_CLICK to MAP_VEHICLE_LOCATION_CLICK
     * sit earlier, so their ordinals are not contiguous with these.
     */
    MAP_SNG_CATEGORY_CLICK,
    MAP_POI_SHARE_CLICK,
    MAP_POI_ROUTE_CLICK,
    MAP_FAVORITE_POI_CLICK,
    MAP_EASY_CHARGE_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Click Vehicle Health UI Elements
    DASHBOARD_WIDGET_OIL_CHANGE_CLICK,
    /**
     * DASHBOARD_WIDGET_OIL_CHANGE_CLICK opens this group, so the vehicle-health entries start with
     * a dashboard-prefixed name.
     */
    SCHEDULE_SERVICE_OIL_CHANGE_CLICK,
    DEALER_OIL_CHANGE_CLICK,
    VEHICLE_HEALTH_SCHEDULE_SERVICE_CLICK,
    SUCCESS_SCREEN_GO_TO_DASHBOARD_CLICK,
    SUCCESS_SCREEN_ADD_APPOINTMENT_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Click to MarketPlace UI Elements
    MARKETPLACE_PARTNER_CLICK,
    MARKETPLACE_PARTNER_GENERIC_PRODUCT_CLICK,
    MARKETPLACE_PARTNER_CALL_PRODUCT_CLICK,
    MARKETPLACE_PARTNER_CONSENT_ACCEPTED_CLICK,
    MARKETPLACE_PARTNER_CONSENT_CLOSED_CLICK,
    /**
     * GENERIC_CLICK has no MARKETPLACE_ prefix, yet it sits inside the marketplace group, so a
     * prefix filter on MARKETPLACE_ leaves it out.
     */
    GENERIC_CLICK,
    MARKETPLACE_IN_APP_NOTIFICATION_CLICK,
    MARKETPLACE_BACK_BTN_CLICK,
    MARKETPLACE_CTA_CLICK,

    // ---------------------------------------------------------------------------------------------
    // Button "Disable the smartPhone station on your vehicle." (Remote Ops)
    SMARTPHONE_STATION_STOP_RADIO_CLICK,

    // ---------------------------------------------------------------------------------------------
    DRIVE_ALERT_SAVE_CLICK,


    // ---------------------------------------------------------------------------------------------
    DASHBOARD_FUEL_LEVEL_WIDGET_CLICK,
    /**
     * Distinct from the earlier widget constants with similar meaning; both spellings stay valid,
     * separate values.
     */
    DASHBOARD_TIREPRESSURE_WIDGET_CLICK,

    // ---------------------------------------------------------------------------------------------
    VEHICLE_INFO_DAYSDISTANCE_CLICK,

    // ---------------------------------------------------------------------------------------------
    LEGAL_AGREEMENT_OPEN_POPUP,
    /**
     * The LEGAL_AGREEMENT_ entries are separate from REGISTER_ACCEPT_LEGAL_AGREEMENT_CLICK and
     * REGISTER_DECLINE_LEGAL_AGREEMENT_CLICK declared further down.
     */
    LEGAL_AGREEMENT_ACCEPT_CLICK,
    LEGAL_AGREEMENT_GO_TO_DOCUMENT_CLICK,
    LEGAL_AGREEMENT_DOCUMENT_ACCEPT_CLICK,
    LEGAL_AGREEMENT_DOCUMENT_ITEM_CLICK,

    // ---------------------------------------------------------------------------------------------
    // 1. Opening privacy preferences
    PRIVACY_POPUP_PREFERENCES_OPEN,
    // 2. Clicking on button "change your preferences" inside Privacy preferences popup
    PRIVACY_POPUP_PREFERENCES_CLICK,
    // 3. Clicking on button "confirm" inside Privacy preferences popup
    PRIVACY_POPUP_PREFERENCES_CONFIRM_CLICK,
    // 4. Clicking on Datasharing"cross" (x) button inside Privacy preferences popup
    PRIVACY_POPUP_PREFERENCES_DATASHARING_CLOSE_CLICK,
    //5. Opening privacy preferences popup after triple tap
    PRIVACY_POPUP_OPEN,
    //6. Clicking on close button inside Privacy preferences popup after triple tap
    PRIVACY_POPUP_PREFERENCES_CLOSE_POPUP_CLICK,
    //7. Clicking on confirm button inside Privacy preferences popup after triple tap
    PRIVACY_POPUP_PREFERENCES_CONFIRM_POPUP_CLICK,
    //8. Clicking on edit (pencil) button in the Customer details card
    CUSTOMER_DETAILS_EDIT_CLICK,
    //9. Clicking on edit (pencil) button in the Service details card
    SERVICE_DETAILS_EDIT_CLICK,
    //10. Clicking on edit (pencil) button in the Appointment details card
    APPOINTMENT_DETAILS_EDIT_CLICK,
    //11. Clicking on Dealer's number in My Dealer card
    DEALER_NUMBER_CLICK,
    //12. Clicking on Dealer's website in My Dealer card
    DEALER_WEBSITE_CLICK,


    // ---------------------------------------------------------------------------------------------
    // 1. Clicking on digital key card
    DIGITAL_KEY_DASHBOARD_CLICK,
    // 2. Clicking on start pairing button inside digital key card
    DIGITAL_KEY_START_PAIRING_CLICK,
    // 3. Clicking Manage in your wallet button in the Digital Key page
    DIGITAL_KEY_MANAGE_IN_WALLET_CLICK,
    // 4. Clicking Learn more button in the Digital Key page
    DIGITAL_KEY_LEARN_MORE_CLICK,
    // 5. Clicking on Add a new key
    DIGITAL_KEY_ADD_NEW_KEY_CLICK,
    // 6. Clicking on Deny button in delete key popup
    DIGITAL_KEY_DELETE_DENY_CLICK,
    // 7. Clicking on Approve button in delete key popup
    DIGITAL_KEY_DELETE_APPROVE_CLICK,

    // ---------------------------------------------------------------------------------------------
    // 1. Clicking on Enter my VIN button
    ENROLLMENT_ENTER_VIN_CLICK,
    // 2. Clicking on Scan QR Code
    ENROLLMENT_SCAN_QRCODE_CLICK,
    // 3. Clicking on Enter your VIN
    ENROLLMENT_ENTER_VIN_MANUALLY_CLICK,
    // 4. Clicking on Scan your VIN
    ENROLLMENT_SCAN_VIN_CLICK,
    // 5. Clicking on sign in with different account
    ENROLLMENT_CHANGE_ACCOUNT_CLICK,
    // 6. Clicking on call the agent
    ENROLLMENT_CALL_AGENT_CLICK,
    // 7. Clicking on Pending activation
    ENROLLMENT_PENDING_ACTIVATION_CLICK,
    // 8. Clicking on Activate your vehicle
    ENROLLMENT_ACTIVATE_VEHICLE_CLICK,
    // Clicking on Next on the enrollment screens
    ENROLLMENT_NEXT_BUTTON_CLICK,
    // Clicking on Next on the country and language screen
    ENROLLMENT_COUNTRY_LANGUAGE_NEXT_BUTTON_CLICK,
    // Clicking on Continue on the legal agreement screen
    ENROLLMENT_LEGAL_AGREEMENT_BUTTON_CLICK,
    // Clicking on the privacy policy of the enrollment
    ENROLLMENT_PRIVACY_POLICY_BUTTON_CLICK,
    // Clicking on Go to dashboard at the end of the enrollment
    ENROLLMENT_GO_TO_DASHBOARD_BUTTON_CLICK,

    // ---------------------------------------------------------------------------------------------
    // 1. Clicking on the “Continue button” while doing the verification of the user credentials
    REGISTER_CONTINUE_CLICK,
    // 2. Clicking on the “Accept button” while doing the acceptance of the legal agreements
    REGISTER_ACCEPT_LEGAL_AGREEMENT_CLICK,
    // 3. Clicking on the “Declining button” while doing the acceptance of the legal agreements
    REGISTER_DECLINE_LEGAL_AGREEMENT_CLICK,
    // 4. Clicking on the “Register button” while doing the account creation
    REGISTER_BUTTON_CLICK,
    // 5. Clicking on the “ResendEmail button” while doing the account creation
    RESEND_EMAIL_BUTTON_CLICK,
    // 6. Clicking on the “Skip button” while doing the account creation
    CCC_SKIP_BUTTON_CLICK,

    // ---------------------------------------------------------------------------------------------
    //Clicking on the chevron to go to the marketplace inside the marketplace card in the dashboard section
    MARKETPLACE_NEW_DASHBOARD_CHEVRON_CLICK,
    //Clicking on explore marketplace button in the main menu
    MARKETPLACE_NEW_DASHBOARD_EXPLORE_CLICK,
    //Clicking on a partner inside the list
    MARKETPLACE_NEW_LIST_PAGE_PARTNER_CLICK,
    //from the Detail page one of the services
    MARKETPLACE_NEW_DETAIL_PAGE_SERVICE_ACTION,

    // ---------------------------------------------------------------------------------------------
    // Click to In App Notifications
    IN_APP_NOTIFICATION_CLICK,

    // ---------------------------------------------------------------------------------------------
    //Clicking on the "Remind me later"
    SUNSET_REMIND_ME_LATER_CLICK,
    //Clicking on the "Download App"
    SUNSET_DOWNLOAD_APPLICATION_CLICK,
    //Clicking on the "Download App"
    SUNSET_DOWNLOAD_FROM_BRAND_LIST_CLICK,
    //Clicking on the "Return"
    SUNSET_CLOSE_BRAND_LIST_CLICK,;

    /**
     * Always returns the same list object, so repeated calls cost no array copy, unlike values().
     */
    @NotNull
    public static EnumEntries<TrackedClickType> getEntries() {
        // Safe to read from any caller once the class is initialized, because $ENTRIES is assigned
        // during static initialization.
        return $ENTRIES;
    }

    /**
     * Java initializes the enum constants before the static fields that follow them, so values()
     * already holds every constant when this field is set; the list follows declaration order,
     * ending with SUNSET_CLOSE_BRAND_LIST_CLICK.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
