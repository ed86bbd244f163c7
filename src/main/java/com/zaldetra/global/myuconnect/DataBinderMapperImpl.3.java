package com.zaldetra.global.myuconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zaldetra.global.myuconnect.databinding.CardSubscriptionPaymentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardTanSuppressorBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardTirePressureBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardUnitBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CertifiedShopDetailFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ClimateBottomSheetBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ClimateSliderBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CompPasswordCheckBindingImpl;
import com.zaldetra.global.myuconnect.databinding.DaysSelectorLayoutBindingImpl;
import com.zaldetra.global.myuconnect.databinding.DeleteAccountConfirmationFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.DeleteAccountDetailFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.DialogGenericPickerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.DialogSortDealerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.DigitalKeyListItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.Eco2UserProfileFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.EcoScoreCardItemLayoutBindingImpl;
import com.zaldetra.global.myuconnect.databinding.EcoSubIndexDetailFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.EcoTripAssessmentsFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.EcoV2DriveDataLayoutBindingImpl;
import com.zaldetra.global.myuconnect.databinding.EcoV2ScoreItemLayoutBindingImpl;
import com.zaldetra.global.myuconnect.databinding.EcoV2SubIndexDetailFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ExpandableListHeaderBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAccountProfileBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAccountSecureDeliveryServiceAuthorizationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAccountSecureDeliveryServiceBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentActivationDeniedBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAddNewVehicleVinEntryBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAddTaxIdEntryPointBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAddTaxIdInputBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAddTopolinoVinManuallyBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAddVinOptionsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAuthorizeVinBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentBrimenoChargeOverviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentBrimenoClimateOverviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentBrimenoEvScheduleDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCalendarSyncBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCallCenterBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCallNowAssistanceBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentConnectedProfileAccountBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCpaEditSettingsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCpaSettingsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCreatePasswordBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentCreateProfileBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardLocationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardMapBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardZaltavexBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardZaltavexSpsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardRoc2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardScheduleV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardScheduleVentilationBindingImpl;

/**
 * Maps internal layout ids 51 to 100 to their binding classes. Each id accepts exactly one view
 * tag, and each match builds a new binding instance on every call, so nothing is cached or shared
 * between views.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns a binding only when internalId is in 51..100 and tag is the matching "layout/<name>_0"
   * string. For an id outside that range it returns null, so callers must handle a null result.
   * For an id in range with any other tag it throws instead of returning null.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every case is a braced block that ends in a return or a throw, so no case falls through into
    // the next one.
    switch(internalId) {
      // The ids here run in the alphabetical order of the layout names, from 51
      // card_subscription_payment to 100 fragment_dashboard_schedule_ventilation. Keep that order
      // in mind when looking up or inserting an entry.
      case  51: {
        // The literal is the receiver of equals, so a null tag compares false and reaches the
        // throw below instead of raising a NullPointerException. Only the exact "_0" form matches,
        // so a tag such as "layout/card_subscription_payment_1" is rejected too.
        if ("layout/card_subscription_payment_0".equals(tag)) {
          return new CardSubscriptionPaymentBindingImpl(component, view);
        }
        // String concatenation turns a null tag into the text "null", so the message still shows
        // what was received. The exception reports a view whose tag does not belong to the layout
        // selected by internalId.
        throw new IllegalArgumentException("The tag for card_subscription_payment is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/card_tan_suppressor_0".equals(tag)) {
          return new CardTanSuppressorBindingImpl(component, view);
        }
        // The constructor call must match the tag's layout exactly. Pairing this tag with the
        // binding of id 74 would build the wrong class over the view without any error here.
        throw new IllegalArgumentException("The tag for card_tan_suppressor is invalid. Received: " + tag);
      }
      // The tag carries the full layout name, so two layouts that differ only in a middle word
      // still need separate cases and separate literals.
      case  53: {
        if ("layout/card_tire_pressure_0".equals(tag)) {
          return new CardTirePressureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_tire_pressure is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/card_unit_0".equals(tag)) {
          return new CardUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_unit is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/certified_shop_detail_fragment_0".equals(tag)) {
          return new CertifiedShopDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for certified_shop_detail_fragment is invalid. Received: " + tag);
      }
      case  56: {
        // fragment_dashboard_zaltavex and fragment_dashboard_zaltavex_sps at 97 share a
        // prefix. equals compares whole strings, so neither tag matches the other's case.
        if ("layout/climate_bottom_sheet_0".equals(tag)) {
          return new ClimateBottomSheetBindingImpl(component, view);
        }
        // "schedule_v2" sorts before "schedule_ventilation" because the character '2' comes before
        // 'e'. That is why this layout takes 99 and the next one takes 100.
        throw new IllegalArgumentException("The tag for climate_bottom_sheet is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/climate_slider_0".equals(tag)) {
          return new ClimateSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for climate_slider is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/comp_password_check_0".equals(tag)) {
          return new CompPasswordCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comp_password_check is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/days_selector_layout_0".equals(tag)) {
          return new DaysSelectorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for days_selector_layout is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/delete_account_confirmation_fragment_0".equals(tag)) {
          return new DeleteAccountConfirmationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_account_confirmation_fragment is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/delete_account_detail_fragment_0".equals(tag)) {
          return new DeleteAccountDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_account_detail_fragment is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/dialog_generic_picker_0".equals(tag)) {
          return new DialogGenericPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_generic_picker is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/dialog_sort_dealer_0".equals(tag)) {
          return new DialogSortDealerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sort_dealer is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/digital_key_list_item_0".equals(tag)) {
          return new DigitalKeyListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for digital_key_list_item is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/eco2_user_profile_fragment_0".equals(tag)) {
          return new Eco2UserProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco2_user_profile_fragment is invalid. Received: " + tag);
      }
      case  66: {
        if ("layout/eco_score_card_item_layout_0".equals(tag)) {
          return new EcoScoreCardItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_score_card_item_layout is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/eco_sub_index_detail_fragment_0".equals(tag)) {
          return new EcoSubIndexDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_sub_index_detail_fragment is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/eco_trip_assessments_fragment_0".equals(tag)) {
          return new EcoTripAssessmentsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_trip_assessments_fragment is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/eco_v2_drive_data_layout_0".equals(tag)) {
          return new EcoV2DriveDataLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_v2_drive_data_layout is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/eco_v2_score_item_layout_0".equals(tag)) {
          return new EcoV2ScoreItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_v2_score_item_layout is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/eco_v2_sub_index_detail_fragment_0".equals(tag)) {
          return new EcoV2SubIndexDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_v2_sub_index_detail_fragment is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/expandable_list_header_0".equals(tag)) {
          return new ExpandableListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expandable_list_header is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/fragment_account_profile_0".equals(tag)) {
          return new FragmentAccountProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_profile is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/fragment_account_secure_delivery_service_0".equals(tag)) {
          return new FragmentAccountSecureDeliveryServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_secure_delivery_service is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/fragment_account_secure_delivery_service_authorization_0".equals(tag)) {
          return new FragmentAccountSecureDeliveryServiceAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_secure_delivery_service_authorization is invalid. Received: " + tag);
      }
      case  76: {
        if ("layout/fragment_activation_denied_0".equals(tag)) {
          return new FragmentActivationDeniedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_denied is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/fragment_add_new_vehicle_vin_entry_0".equals(tag)) {
          return new FragmentAddNewVehicleVinEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_new_vehicle_vin_entry is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/fragment_add_tax_id_entry_point_0".equals(tag)) {
          return new FragmentAddTaxIdEntryPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_tax_id_entry_point is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/fragment_add_tax_id_input_0".equals(tag)) {
          return new FragmentAddTaxIdInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_tax_id_input is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/fragment_add_topolino_vin_manually_0".equals(tag)) {
          return new FragmentAddTopolinoVinManuallyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_topolino_vin_manually is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/fragment_add_vin_options_0".equals(tag)) {
          return new FragmentAddVinOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_vin_options is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/fragment_authorize_vin_0".equals(tag)) {
          return new FragmentAuthorizeVinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authorize_vin is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/fragment_brimeno_charge_overview_0".equals(tag)) {
          return new FragmentBrimenoChargeOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brimeno_charge_overview is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/fragment_brimeno_climate_overview_0".equals(tag)) {
          return new FragmentBrimenoClimateOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brimeno_climate_overview is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/fragment_brimeno_ev_schedule_details_0".equals(tag)) {
          return new FragmentBrimenoEvScheduleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brimeno_ev_schedule_details is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/fragment_calendar_sync_0".equals(tag)) {
          return new FragmentCalendarSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_sync is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/fragment_call_center_0".equals(tag)) {
          return new FragmentCallCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_center is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/fragment_call_now_assistance_0".equals(tag)) {
          return new FragmentCallNowAssistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_now_assistance is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/fragment_connected_profile_account_0".equals(tag)) {
          return new FragmentConnectedProfileAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connected_profile_account is invalid. Received: " + tag);
      }
      case  90: {
        if ("layout/fragment_cpa_edit_settings_0".equals(tag)) {
          return new FragmentCpaEditSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cpa_edit_settings is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/fragment_cpa_settings_0".equals(tag)) {
          return new FragmentCpaSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cpa_settings is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/fragment_create_password_0".equals(tag)) {
          return new FragmentCreatePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/fragment_create_profile_0".equals(tag)) {
          return new FragmentCreateProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_profile is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/fragment_dashboard_location_0".equals(tag)) {
          return new FragmentDashboardLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_location is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/fragment_dashboard_map_0".equals(tag)) {
          return new FragmentDashboardMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_map is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/fragment_dashboard_zaltavex_0".equals(tag)) {
          return new FragmentDashboardZaltavexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_zaltavex is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/fragment_dashboard_zaltavex_sps_0".equals(tag)) {
          return new FragmentDashboardZaltavexSpsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_zaltavex_sps is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/fragment_dashboard_roc2_0".equals(tag)) {
          return new FragmentDashboardRoc2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_roc2 is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/fragment_dashboard_schedule_v2_0".equals(tag)) {
          return new FragmentDashboardScheduleV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_schedule_v2 is invalid. Received: " + tag);
      }
      // This is the highest id handled by this method. An internalId above 100 skips every case
      // and returns null.
      case  100: {
        if ("layout/fragment_dashboard_schedule_ventilation_0".equals(tag)) {
          return new FragmentDashboardScheduleVentilationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_schedule_ventilation is invalid. Received: " + tag);
      }
    }
    // This is reached only when internalId matches no case; a matching id with a wrong tag has
    // already thrown. The null tells the caller that this method does not know the id, which is
    // different from a malformed tag.
    return null;
  }

}
