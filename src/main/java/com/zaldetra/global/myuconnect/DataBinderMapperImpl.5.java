package com.zaldetra.global.myuconnect;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportMapLayersBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportSubsetListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripTagListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripThumbnailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentUnitSettingBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentV2DashboardBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentV2DashboardNoVehiclesBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentV2DashboardStolenBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentV2DashboardVehicleheaderBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleRemoveReasonBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleRemovedSuccessfullyBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentVehiclesDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentVoiceCodeForgotMenuBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentVoiceCodeStatusV1BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentWebviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.InfoWindowTripReportBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemDataSharingPreferencesBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemDynamicMapListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemEco2CoachingItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemMelleDorItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemEcoTipsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemEcoTripsAssessmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemAlvoToAppsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemPlugTypeBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemShopServiceHoursBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemSunsetAppListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemTermsAndConditionsListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ItemTripReportEcoDataBindingImpl;
import com.zaldetra.global.myuconnect.databinding.AlvoToItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.LayoutServiceStatusWorkOrderItemDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.LocalizedNoteViewBoxBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ManageSubscriptionsFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.MarketplacePartnerInfoScreenBindingImpl;
import com.zaldetra.global.myuconnect.databinding.MaterialSearchBindingImpl;
import com.zaldetra.global.myuconnect.databinding.MaterialSpinnerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.MaterialTextinputBindingImpl;
import com.zaldetra.global.myuconnect.databinding.NotificationProfilesCreateFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.NotificationProfilesFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.NotificationSettingsFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.OffRoadPagesDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.OffRoadPagesSmoothTrackCardViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.OffRoadPagesTripItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.OffRoadPagesTripLastItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.PinActivityLoadingBindingImpl;
import com.zaldetra.global.myuconnect.databinding.PreferredDealerInfoViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.RemoteOperationPlaceholderViewItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.RemoteOperationV2ItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.RemoteStartSettingsItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.RemoteStatusChildViewBindingImpl;

/**
 * Resolves a layout's internal id and the root view's tag to the binding class for that layout.
 * This part covers only ids 201 to 250, and any other id falls through to null at the end.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout ids 201 to 250 and the root view tag to the matching binding implementation.
  public final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case either returns or throws, so no case ever falls through into the next one. An id
    // outside 201 to 250 matches no case and skips the switch entirely.
    switch(internalId) {
      // The id and the tag string must stay paired. Id 201 is accepted only with
      // "layout/fragment_trip_report_map_layers_0". If a layout is moved to another id without its
      // case moving too, every binding of that layout throws here.
      case  201: {
        // The literal is on the left of equals, so a null tag gives false rather than a
        // NullPointerException. It then reaches the throw below, and the message reads "Received:
        // null". The match is exact and case-sensitive, with no trimming and no prefix matching.
        if ("layout/fragment_trip_report_map_layers_0".equals(tag)) {
          // A new binding object is built on every call, and nothing is cached or reused between
          // calls for the same view.
          return new FragmentTripReportMapLayersBindingImpl(component, view);
        }
        // Throwing here, instead of returning null, separates a view whose tag is wrong for this
        // id from an id this method does not handle. The received tag is appended so the mismatch
        // can be traced, and its toString is used when it is not a String.
        throw new IllegalArgumentException("The tag for fragment_trip_report_map_layers is invalid. Received: " + tag);
      }
      case  202: {
        if ("layout/fragment_trip_report_subset_list_0".equals(tag)) {
          return new FragmentTripReportSubsetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_subset_list is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/fragment_trip_tag_list_0".equals(tag)) {
          return new FragmentTripTagListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_tag_list is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/fragment_trip_thumbnail_0".equals(tag)) {
          return new FragmentTripThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_thumbnail is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/fragment_unit_setting_0".equals(tag)) {
          return new FragmentUnitSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unit_setting is invalid. Received: " + tag);
      }
      case  206: {
        if ("layout/fragment_v2_dashboard_0".equals(tag)) {
          return new FragmentV2DashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/fragment_v2_dashboard_no_vehicles_0".equals(tag)) {
          return new FragmentV2DashboardNoVehiclesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard_no_vehicles is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/fragment_v2_dashboard_stolen_0".equals(tag)) {
          return new FragmentV2DashboardStolenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard_stolen is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/fragment_v2_dashboard_vehicleheader_0".equals(tag)) {
          return new FragmentV2DashboardVehicleheaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard_vehicleheader is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/fragment_vehicle_info_0".equals(tag)) {
          return new FragmentVehicleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_info is invalid. Received: " + tag);
      }
      case  211: {
        if ("layout/fragment_vehicle_remove_reason_0".equals(tag)) {
          return new FragmentVehicleRemoveReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_remove_reason is invalid. Received: " + tag);
      }
      case  212: {
        if ("layout/fragment_vehicle_removed_successfully_0".equals(tag)) {
          return new FragmentVehicleRemovedSuccessfullyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_removed_successfully is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/fragment_vehicles_detail_0".equals(tag)) {
          return new FragmentVehiclesDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicles_detail is invalid. Received: " + tag);
      }
      case  214: {
        if ("layout/fragment_voice_code_forgot_menu_0".equals(tag)) {
          return new FragmentVoiceCodeForgotMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_code_forgot_menu is invalid. Received: " + tag);
      }
      case  215: {
        if ("layout/fragment_voice_code_status_v1_0".equals(tag)) {
          return new FragmentVoiceCodeStatusV1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_code_status_v1 is invalid. Received: " + tag);
      }
      case  216: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  217: {
        if ("layout/info_window_trip_report_0".equals(tag)) {
          return new InfoWindowTripReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_window_trip_report is invalid. Received: " + tag);
      }
      case  218: {
        if ("layout/item_data_sharing_preferences_0".equals(tag)) {
          return new ItemDataSharingPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_data_sharing_preferences is invalid. Received: " + tag);
      }
      case  219: {
        if ("layout/item_dynamic_map_list_0".equals(tag)) {
          return new ItemDynamicMapListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_map_list is invalid. Received: " + tag);
      }
      case  220: {
        if ("layout/item_eco2_coaching_item_0".equals(tag)) {
          return new ItemEco2CoachingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco2_coaching_item is invalid. Received: " + tag);
      }
      case  221: {
        if ("layout/item_eco_coaching_item_0".equals(tag)) {
          return new ItemMelleDorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco_coaching_item is invalid. Received: " + tag);
      }
      case  222: {
        if ("layout/item_eco_tips_0".equals(tag)) {
          return new ItemEcoTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco_tips is invalid. Received: " + tag);
      }
      case  223: {
        if ("layout/item_eco_trips_assessment_0".equals(tag)) {
          return new ItemEcoTripsAssessmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco_trips_assessment is invalid. Received: " + tag);
      }
      case  224: {
        if ("layout/item_jeep_trails_apps_0".equals(tag)) {
          return new ItemAlvoToAppsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jeep_trails_apps is invalid. Received: " + tag);
      }
      case  225: {
        if ("layout/item_plug_type_0".equals(tag)) {
          return new ItemPlugTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plug_type is invalid. Received: " + tag);
      }
      case  226: {
        if ("layout/item_shop_service_hours_0".equals(tag)) {
          return new ItemShopServiceHoursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shop_service_hours is invalid. Received: " + tag);
      }
      case  227: {
        if ("layout/item_sunset_app_list_0".equals(tag)) {
          return new ItemSunsetAppListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sunset_app_list is invalid. Received: " + tag);
      }
      case  228: {
        if ("layout/item_terms_and_conditions_list_0".equals(tag)) {
          return new ItemTermsAndConditionsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_terms_and_conditions_list is invalid. Received: " + tag);
      }
      case  229: {
        if ("layout/item_trip_report_eco_data_0".equals(tag)) {
          return new ItemTripReportEcoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_report_eco_data is invalid. Received: " + tag);
      }
      case  230: {
        if ("layout/jeep_trails_item_view_0".equals(tag)) {
          return new AlvoToItemViewBindingImpl(component, view);
        }
        // The tags for 243 and 244 differ only by "_last", and each accepts only its own spelling.
        // A view inflated from the last-item layout but sent with id 243 throws.
        throw new IllegalArgumentException("The tag for jeep_trails_item_view is invalid. Received: " + tag);
      }
      case  231: {
        if ("layout/layout_service_status_work_order_item_details_0".equals(tag)) {
          // The tags for 247 and 248 both start with "remote_operation" but name different
          // layouts. The id, not the prefix, decides which binding class is built.
          return new LayoutServiceStatusWorkOrderItemDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_service_status_work_order_item_details is invalid. Received: " + tag);
      }
      case  232: {
        if ("layout/localized_note_view_box_0".equals(tag)) {
          return new LocalizedNoteViewBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for localized_note_view_box is invalid. Received: " + tag);
      }
      case  233: {
        if ("layout/manage_subscriptions_fragment_0".equals(tag)) {
          return new ManageSubscriptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_subscriptions_fragment is invalid. Received: " + tag);
      }
      case  234: {
        if ("layout/marketplace_partner_info_screen_0".equals(tag)) {
          return new MarketplacePartnerInfoScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for marketplace_partner_info_screen is invalid. Received: " + tag);
      }
      case  235: {
        if ("layout/material_search_0".equals(tag)) {
          return new MaterialSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for material_search is invalid. Received: " + tag);
      }
      case  236: {
        if ("layout/material_spinner_0".equals(tag)) {
          return new MaterialSpinnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for material_spinner is invalid. Received: " + tag);
      }
      case  237: {
        if ("layout/material_textinput_0".equals(tag)) {
          return new MaterialTextinputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for material_textinput is invalid. Received: " + tag);
      }
      case  238: {
        if ("layout/notification_profiles_create_fragment_0".equals(tag)) {
          return new NotificationProfilesCreateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_profiles_create_fragment is invalid. Received: " + tag);
      }
      case  239: {
        if ("layout/notification_profiles_fragment_0".equals(tag)) {
          return new NotificationProfilesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_profiles_fragment is invalid. Received: " + tag);
      }
      case  240: {
        if ("layout/notification_settings_fragment_0".equals(tag)) {
          return new NotificationSettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_settings_fragment is invalid. Received: " + tag);
      }
      case  241: {
        if ("layout/off_road_pages_details_0".equals(tag)) {
          return new OffRoadPagesDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_details is invalid. Received: " + tag);
      }
      case  242: {
        if ("layout/off_road_pages_smooth_track_card_view_0".equals(tag)) {
          return new OffRoadPagesSmoothTrackCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_smooth_track_card_view is invalid. Received: " + tag);
      }
      case  243: {
        if ("layout/off_road_pages_trip_item_view_0".equals(tag)) {
          return new OffRoadPagesTripItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_trip_item_view is invalid. Received: " + tag);
      }
      case  244: {
        if ("layout/off_road_pages_trip_last_item_view_0".equals(tag)) {
          return new OffRoadPagesTripLastItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_trip_last_item_view is invalid. Received: " + tag);
      }
      case  245: {
        if ("layout/pin_activity_loading_0".equals(tag)) {
          return new PinActivityLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_activity_loading is invalid. Received: " + tag);
      }
      case  246: {
        if ("layout/preferred_dealer_info_view_0".equals(tag)) {
          return new PreferredDealerInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preferred_dealer_info_view is invalid. Received: " + tag);
      }
      case  247: {
        if ("layout/remote_operation_placeholder_view_item_0".equals(tag)) {
          return new RemoteOperationPlaceholderViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_operation_placeholder_view_item is invalid. Received: " + tag);
      }
      case  248: {
        if ("layout/remote_operation_v2_item_view_0".equals(tag)) {
          return new RemoteOperationV2ItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_operation_v2_item_view is invalid. Received: " + tag);
      }
      case  249: {
        if ("layout/remote_start_settings_item_view_0".equals(tag)) {
          return new RemoteStartSettingsItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_start_settings_item_view is invalid. Received: " + tag);
      }
      case  250: {
        if ("layout/remote_status_child_view_0".equals(tag)) {
          return new RemoteStatusChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_status_child_view is invalid. Received: " + tag);
      }
    }
    // Null here means the id is not one of 201 to 250, which includes 0 and negative values. It
    // does not mean a tag check failed, since those cases throw instead, so callers must treat
    // null as "not handled by this method".
    return null;
  }
}
