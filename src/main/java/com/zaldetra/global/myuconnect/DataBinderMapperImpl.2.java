package com.zaldetra.global.myuconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zaldetra.global.myuconnect.databinding.ActivityAbstractStandardBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityAccountProfileBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityBoundaryMapV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityCalendarSyncBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityCallCenterDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityCallNowAssistanceBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityConnectedProfileAccountBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityCreditCardCaptureBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityCslFilterBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityDebugMenuBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityDigitalKeyBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityDkDeleteKeyAuthorizationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityEnrollmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityLegalBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityMapBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityMaterialBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityNotificationWebviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityPinBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityPinConfirmationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityRecallBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityRemoteBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityRemoteDiagnosticRequestConfirmationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityRemoteStatusV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityScheduleVentilationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivitySearchHistoryBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivitySecureDeliveryServiceBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivitySendAndGoContactsListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivitySunSetExperienceBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityTheftAlarmNotificationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleFinderMapBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleInfoBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityVehicleInfoDescriptionBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityVideosBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ActivityWebViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.BottomSheetBaseBindingImpl;
import com.zaldetra.global.myuconnect.databinding.BottomSheetDialogSpsVehicleSelectorBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ButtonGenericBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CalendarPrimaryVehicleFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardActivationStatusBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardBatteryStateChargeBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardBevInfoBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardDetailImageBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardDigitalKeyAccountBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardEmergencyContactBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardFuelLevelBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardHeadunitBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardLegalAgreementBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardNicknameBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardNotificationProfilesBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardPhevInfoBindingImpl;

/*
 * Maps layout ids to the generated binding implementations, checking the
 * view's tag for each layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Turns a numeric layout id and the tag read from the root view into the binding class for that
   * layout. The view must carry exactly the tag its layout expects: a match returns a new binding
   * built from the given component and view, and a mismatch throws. Neither component nor view is
   * checked for null here; both go to the binding constructor as given.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Ids 1 to 50 each map to one layout. Every case either returns or throws, so no case falls
    // through into the next. An id outside this range matches no case and reaches the null return
    // at the end, without any exception.
    switch(layoutId) {
      case 1: {
        // The literal goes first so a null tag makes equals() return false instead of throwing
        // NullPointerException. Only the exact string passes. For id 1,
        // "layout/activity_abstract_standard_0" builds the binding, but
        // "layout/activity_abstract_standard_1", a tag from another layout, or null all go to the
        // throw below.
        if ("layout/activity_abstract_standard_0".equals(tag)) {
          return new ActivityAbstractStandardBindingImpl(component, view);
        }
        // This throw keeps a binding from being built over a view whose tag names another layout.
        // Concatenating the tag puts the actual value in the message, and a null tag shows as
        // "Received: null".
        throw new IllegalArgumentException("The tag for activity_abstract_standard is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_account_profile_0".equals(tag)) {
          return new ActivityAccountProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_profile is invalid. Received: " + tag);
      }
      case 3: {
        // The tag keeps the whole layout name, "_v2" included, and adds "_0" after it, giving
        // "layout/activity_boundary_map_v2_0". The same holds for case 23,
        // activity_remote_status_v2.
        if ("layout/activity_boundary_map_v2_0".equals(tag)) {
          return new ActivityBoundaryMapV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_boundary_map_v2 is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_calendar_sync_0".equals(tag)) {
          return new ActivityCalendarSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_sync is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_call_center_detail_0".equals(tag)) {
          return new ActivityCallCenterDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_center_detail is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_call_now_assistance_0".equals(tag)) {
          return new ActivityCallNowAssistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_now_assistance is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_connected_profile_account_0".equals(tag)) {
          return new ActivityConnectedProfileAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connected_profile_account is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_credit_card_capture_0".equals(tag)) {
          return new ActivityCreditCardCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_credit_card_capture is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_csl_filter_0".equals(tag)) {
          return new ActivityCslFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_csl_filter is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_debug_menu_0".equals(tag)) {
          return new ActivityDebugMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_menu is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_digital_key_0".equals(tag)) {
          return new ActivityDigitalKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_digital_key is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_dk_delete_key_authorization_0".equals(tag)) {
          return new ActivityDkDeleteKeyAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dk_delete_key_authorization is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_enrollment_0".equals(tag)) {
          return new ActivityEnrollmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enrollment is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_legal_0".equals(tag)) {
          return new ActivityLegalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_legal is invalid. Received: " + tag);
      }
      case 15: {
        // Example: id 15 with tag "layout/activity_map_0" returns an ActivityMapBindingImpl. Id 15
        // with "layout/activity_vehicle_finder_map_0", the tag case 30 expects, throws here even
        // though both layouts are valid.
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_material_0".equals(tag)) {
          return new ActivityMaterialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_material is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_notification_webview_0".equals(tag)) {
          return new ActivityNotificationWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_webview is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_pin_0".equals(tag)) {
          return new ActivityPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/activity_pin_confirmation_0".equals(tag)) {
          return new ActivityPinConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_confirmation is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/activity_recall_0".equals(tag)) {
          return new ActivityRecallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recall is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/activity_remote_0".equals(tag)) {
          return new ActivityRemoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/activity_remote_diagnostic_request_confirmation_0".equals(tag)) {
          return new ActivityRemoteDiagnosticRequestConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_diagnostic_request_confirmation is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/activity_remote_status_v2_0".equals(tag)) {
          return new ActivityRemoteStatusV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_status_v2 is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/activity_schedule_ventilation_0".equals(tag)) {
          return new ActivityScheduleVentilationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule_ventilation is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/activity_search_history_0".equals(tag)) {
          return new ActivitySearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_history is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/activity_secure_delivery_service_0".equals(tag)) {
          return new ActivitySecureDeliveryServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_secure_delivery_service is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/activity_send_and_go_contacts_list_0".equals(tag)) {
          return new ActivitySendAndGoContactsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_and_go_contacts_list is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/activity_sun_set_experience_0".equals(tag)) {
          return new ActivitySunSetExperienceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sun_set_experience is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/activity_theft_alarm_notification_0".equals(tag)) {
          return new ActivityTheftAlarmNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_theft_alarm_notification is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/activity_vehicle_finder_map_0".equals(tag)) {
          return new ActivityVehicleFinderMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vehicle_finder_map is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/activity_vehicle_info_0".equals(tag)) {
          return new ActivityVehicleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vehicle_info is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/activity_vehicle_info_description_0".equals(tag)) {
          return new ActivityVehicleInfoDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vehicle_info_description is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/activity_videos_0".equals(tag)) {
          return new ActivityVideosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_videos is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // Ids follow the layout names in alphabetical order. The activity_ layouts take 1 to 34,
      // bottom_sheet_ layouts take 35 and 36, button_generic takes 37,
      // calendar_primary_vehicle_fragment takes 38, and the card_ layouts take 39 to 50. Each case
      // number has to match the id callers pass for that layout, since this method cannot detect
      // an id that points to the wrong case.
      case 35: {
        if ("layout/bottom_sheet_base_0".equals(tag)) {
          return new BottomSheetBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_base is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/bottom_sheet_dialog_sps_vehicle_selector_0".equals(tag)) {
          return new BottomSheetDialogSpsVehicleSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_sps_vehicle_selector is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/button_generic_0".equals(tag)) {
          return new ButtonGenericBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for button_generic is invalid. Received: " + tag);
      }
      // The name ends in "fragment", yet the rule is the same as for every other case: the tag is
      // "layout/" plus the layout name plus "_0".
      case 38: {
        if ("layout/calendar_primary_vehicle_fragment_0".equals(tag)) {
          return new CalendarPrimaryVehicleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_primary_vehicle_fragment is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/card_activation_status_0".equals(tag)) {
          return new CardActivationStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activation_status is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/card_battery_state_charge_0".equals(tag)) {
          return new CardBatteryStateChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_battery_state_charge is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/card_bev_info_0".equals(tag)) {
          return new CardBevInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_bev_info is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/card_detail_image_0".equals(tag)) {
          return new CardDetailImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_detail_image is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/card_digital_key_account_0".equals(tag)) {
          return new CardDigitalKeyAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_digital_key_account is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/card_emergency_contact_0".equals(tag)) {
          return new CardEmergencyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_emergency_contact is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/card_fuel_level_0".equals(tag)) {
          return new CardFuelLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fuel_level is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/card_headunit_0".equals(tag)) {
          return new CardHeadunitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_headunit is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/card_legal_agreement_0".equals(tag)) {
          return new CardLegalAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_legal_agreement is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/card_nickname_0".equals(tag)) {
          return new CardNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_nickname is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/card_notification_profiles_0".equals(tag)) {
          return new CardNotificationProfilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_notification_profiles is invalid. Received: " + tag);
      }
      // This is the highest id handled here. Layout id 51 or above falls past the switch and
      // returns null.
      case 50: {
        if ("layout/card_phev_info_0".equals(tag)) {
          return new CardPhevInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_phev_info is invalid. Received: " + tag);
      }
    }
    // A null return means the id is not in 1 to 50, not that the tag was wrong, because a wrong
    // tag for a known id always throws. Callers therefore need to handle null separately from the
    // exception.
    return null;
  }

}
