package com.zaldetra.global.myuconnect;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zaldetra.global.myuconnect.databinding.RemoteStatusGroupViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ReviewEstimateCellViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ReviewEstimateHeaderViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ReviewEstimateNoServicesViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.RowGarageSettingItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.RowInfoGenericBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ScreenLoaderMessageBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SecureDeliveryServiceItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ServiceSchedulerServiceItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ServiceStatusAdditionalEstimateSuccessFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ServiceStatusDealershipTermsAndConditionFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ServiceStatusEstimateQuoteExpiredFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ServiceStatusWorkOrderAdditionalDetailsFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SmartphoneStationTutorialFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SmartphoneStationTutorialPageFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.StyledCustomAlertDialogBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SubscriptionsCarouselItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SubscriptionsListItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SubscriptionsViewMoreItemBindingImpl;
import com.zaldetra.global.myuconnect.databinding.SunSetAppListDialogFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ToggleItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ToolbarMainBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReport2FragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReportContentDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReportGroupbyAllViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReportHeaderDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReportItemViewDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReportLastItemViewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.TripReportSettingsBottomSheetBindingImpl;
import com.zaldetra.global.myuconnect.databinding.VehicleHealthFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ViewSpeedSelectorBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ViewSpsVinItemAddBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ViewSpsVinItemTitleBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ViewSpsVinItemVinBindingImpl;
import com.zaldetra.global.myuconnect.databinding.ViewTripReportEventBindingImpl;
import com.zaldetra.global.myuconnect.databinding.VoiceCodeForgotFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.VoiceCodeQnaFragmentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetDistanceToServiceBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetFuelLevelContentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetFuelLevelHeaderBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetOdometerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetOilLifeBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetScheduleV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetTirePressureContentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetTirePressureHeaderBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetTripBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetTripContentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.WidgetTripHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves a layout resource id to its binding class in two steps. The resource id is first mapped
 * to a small internal id. That internal id then selects one of several dispatch methods and a case
 * within it. Layouts that are not registered here are delegated through collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by layout resource id, valued by internal id. SparseIntArray.get returns 0 for a missing
   * key, so internal ids start at 1 and 0 means "not handled by this mapper". The capacity of 298
   * matches the highest internal id below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(298);

  /**
   * Internal ids 251..298 are handled by internalGetViewDataBinding5, because (id - 1) / 50 == 5
   * across that whole range. They must stay unique and contiguous with the ids dispatched by the
   * other methods.
   */
  private static final int LAYOUT_REMOTESTATUSGROUPVIEW = 251;

  private static final int LAYOUT_REVIEWESTIMATECELLVIEW = 252;

  private static final int LAYOUT_REVIEWESTIMATEHEADERVIEW = 253;

  private static final int LAYOUT_REVIEWESTIMATENOSERVICESVIEW = 254;

  private static final int LAYOUT_ROWGARAGESETTINGITEM = 255;

  private static final int LAYOUT_ROWINFOGENERIC = 256;

  private static final int LAYOUT_SCREENLOADERMESSAGE = 257;

  private static final int LAYOUT_SECUREDELIVERYSERVICEITEM = 258;

  private static final int LAYOUT_SERVICESCHEDULERSERVICEITEMVIEW = 259;

  private static final int LAYOUT_SERVICESTATUSADDITIONALESTIMATESUCCESSFRAGMENT = 260;

  private static final int LAYOUT_SERVICESTATUSDEALERSHIPTERMSANDCONDITIONFRAGMENT = 261;

  private static final int LAYOUT_SERVICESTATUSESTIMATEQUOTEEXPIREDFRAGMENT = 262;

  private static final int LAYOUT_SERVICESTATUSWORKORDERADDITIONALDETAILSFRAGMENT = 263;

  private static final int LAYOUT_SMARTPHONESTATIONTUTORIALFRAGMENT = 264;

  private static final int LAYOUT_SMARTPHONESTATIONTUTORIALPAGEFRAGMENT = 265;

  private static final int LAYOUT_STYLEDCUSTOMALERTDIALOG = 266;

  private static final int LAYOUT_SUBSCRIPTIONSCAROUSELITEMVIEW = 267;

  private static final int LAYOUT_SUBSCRIPTIONSLISTITEMVIEW = 268;

  private static final int LAYOUT_SUBSCRIPTIONSVIEWMOREITEM = 269;

  private static final int LAYOUT_SUNSETAPPLISTDIALOGFRAGMENT = 270;

  private static final int LAYOUT_TOGGLEITEMVIEW = 271;

  private static final int LAYOUT_TOOLBARMAIN = 272;

  private static final int LAYOUT_TRIPREPORT2FRAGMENT = 273;

  private static final int LAYOUT_TRIPREPORTCONTENTDETAILS = 274;

  private static final int LAYOUT_TRIPREPORTGROUPBYALLVIEW = 275;

  private static final int LAYOUT_TRIPREPORTHEADERDETAILS = 276;

  private static final int LAYOUT_TRIPREPORTITEMVIEWDETAILS = 277;

  private static final int LAYOUT_TRIPREPORTLASTITEMVIEW = 278;

  private static final int LAYOUT_TRIPREPORTSETTINGSBOTTOMSHEET = 279;

  private static final int LAYOUT_VEHICLEHEALTHFRAGMENT = 280;

  private static final int LAYOUT_VIEWSPEEDSELECTOR = 281;

  private static final int LAYOUT_VIEWSPSVINITEMADD = 282;

  private static final int LAYOUT_VIEWSPSVINITEMTITLE = 283;

  private static final int LAYOUT_VIEWSPSVINITEMVIN = 284;

  private static final int LAYOUT_VIEWTRIPREPORTEVENT = 285;

  private static final int LAYOUT_VOICECODEFORGOTFRAGMENT = 286;

  private static final int LAYOUT_VOICECODEQNAFRAGMENT = 287;

  private static final int LAYOUT_WIDGETDISTANCETOSERVICE = 288;

  private static final int LAYOUT_WIDGETFUELLEVELCONTENT = 289;

  private static final int LAYOUT_WIDGETFUELLEVELHEADER = 290;

  private static final int LAYOUT_WIDGETODOMETER = 291;

  private static final int LAYOUT_WIDGETOILLIFE = 292;

  private static final int LAYOUT_WIDGETSCHEDULEV2 = 293;

  private static final int LAYOUT_WIDGETTIREPRESSURECONTENT = 294;

  private static final int LAYOUT_WIDGETTIREPRESSUREHEADER = 295;

  private static final int LAYOUT_WIDGETTRIP = 296;

  private static final int LAYOUT_WIDGETTRIPCONTENT = 297;

  /**
   * This is the highest id in use. Ids up to 300 still fall into group 5, but 301 would give (301
   * - 1) / 50 == 6, which has no case in getDataBinder and would silently return null.
   */
  private static final int LAYOUT_WIDGETTRIPHEADER = 298;

  /**
   * Builds the binding for internal ids 251..298. The view's root tag must be exactly
   * "layout/<name>_0" for the matching layout; any other tag throws. The tag is compared by
   * calling equals on the string literal, so a null tag would fail the check rather than throw a
   * NullPointerException. getDataBinder rejects null tags before this point anyway.
   */
  public final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_REMOTESTATUSGROUPVIEW: {
        if ("layout/remote_status_group_view_0".equals(tag)) {
          return new RemoteStatusGroupViewBindingImpl(component, view);
        }
        // A wrong tag means the inflated view does not belong to the requested layout. The message
        // includes the received value so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for remote_status_group_view is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWESTIMATECELLVIEW: {
        if ("layout/review_estimate_cell_view_0".equals(tag)) {
          return new ReviewEstimateCellViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_estimate_cell_view is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWESTIMATEHEADERVIEW: {
        if ("layout/review_estimate_header_view_0".equals(tag)) {
          return new ReviewEstimateHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_estimate_header_view is invalid. Received: " + tag);
      }
      case  LAYOUT_REVIEWESTIMATENOSERVICESVIEW: {
        if ("layout/review_estimate_no_services_view_0".equals(tag)) {
          return new ReviewEstimateNoServicesViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_estimate_no_services_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWGARAGESETTINGITEM: {
        if ("layout/row_garage_setting_item_0".equals(tag)) {
          return new RowGarageSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_garage_setting_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWINFOGENERIC: {
        if ("layout/row_info_generic_0".equals(tag)) {
          return new RowInfoGenericBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_info_generic is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENLOADERMESSAGE: {
        if ("layout/screen_loader_message_0".equals(tag)) {
          return new ScreenLoaderMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_loader_message is invalid. Received: " + tag);
      }
      case  LAYOUT_SECUREDELIVERYSERVICEITEM: {
        if ("layout/secure_delivery_service_item_0".equals(tag)) {
          return new SecureDeliveryServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for secure_delivery_service_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESCHEDULERSERVICEITEMVIEW: {
        if ("layout/service_scheduler_service_item_view_0".equals(tag)) {
          return new ServiceSchedulerServiceItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_scheduler_service_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESTATUSADDITIONALESTIMATESUCCESSFRAGMENT: {
        if ("layout/service_status_additional_estimate_success_fragment_0".equals(tag)) {
          return new ServiceStatusAdditionalEstimateSuccessFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_additional_estimate_success_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESTATUSDEALERSHIPTERMSANDCONDITIONFRAGMENT: {
        if ("layout/service_status_dealership_terms_and_condition_fragment_0".equals(tag)) {
          return new ServiceStatusDealershipTermsAndConditionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_dealership_terms_and_condition_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESTATUSESTIMATEQUOTEEXPIREDFRAGMENT: {
        if ("layout/service_status_estimate_quote_expired_fragment_0".equals(tag)) {
          return new ServiceStatusEstimateQuoteExpiredFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_estimate_quote_expired_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICESTATUSWORKORDERADDITIONALDETAILSFRAGMENT: {
        if ("layout/service_status_work_order_additional_details_fragment_0".equals(tag)) {
          return new ServiceStatusWorkOrderAdditionalDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_work_order_additional_details_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTPHONESTATIONTUTORIALFRAGMENT: {
        if ("layout/smartphone_station_tutorial_fragment_0".equals(tag)) {
          return new SmartphoneStationTutorialFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smartphone_station_tutorial_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTPHONESTATIONTUTORIALPAGEFRAGMENT: {
        if ("layout/smartphone_station_tutorial_page_fragment_0".equals(tag)) {
          return new SmartphoneStationTutorialPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smartphone_station_tutorial_page_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_STYLEDCUSTOMALERTDIALOG: {
        if ("layout/styled_custom_alert_dialog_0".equals(tag)) {
          return new StyledCustomAlertDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for styled_custom_alert_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONSCAROUSELITEMVIEW: {
        if ("layout/subscriptions_carousel_item_view_0".equals(tag)) {
          return new SubscriptionsCarouselItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_carousel_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONSLISTITEMVIEW: {
        if ("layout/subscriptions_list_item_view_0".equals(tag)) {
          return new SubscriptionsListItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_list_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SUBSCRIPTIONSVIEWMOREITEM: {
        if ("layout/subscriptions_view_more_item_0".equals(tag)) {
          return new SubscriptionsViewMoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_view_more_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SUNSETAPPLISTDIALOGFRAGMENT: {
        if ("layout/sun_set_app_list_dialog_fragment_0".equals(tag)) {
          return new SunSetAppListDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sun_set_app_list_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOGGLEITEMVIEW: {
        if ("layout/toggle_item_view_0".equals(tag)) {
          return new ToggleItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toggle_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBARMAIN: {
        if ("layout/toolbar_main_0".equals(tag)) {
          return new ToolbarMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORT2FRAGMENT: {
        if ("layout/trip_report2_fragment_0".equals(tag)) {
          return new TripReport2FragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report2_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORTCONTENTDETAILS: {
        if ("layout/trip_report_content_details_0".equals(tag)) {
          return new TripReportContentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_content_details is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORTGROUPBYALLVIEW: {
        if ("layout/trip_report_groupby_all_view_0".equals(tag)) {
          return new TripReportGroupbyAllViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_groupby_all_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORTHEADERDETAILS: {
        if ("layout/trip_report_header_details_0".equals(tag)) {
          return new TripReportHeaderDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_header_details is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORTITEMVIEWDETAILS: {
        if ("layout/trip_report_item_view_details_0".equals(tag)) {
          return new TripReportItemViewDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_item_view_details is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORTLASTITEMVIEW: {
        if ("layout/trip_report_last_item_view_0".equals(tag)) {
          return new TripReportLastItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_last_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPREPORTSETTINGSBOTTOMSHEET: {
        if ("layout/trip_report_settings_bottom_sheet_0".equals(tag)) {
          return new TripReportSettingsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_settings_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_VEHICLEHEALTHFRAGMENT: {
        if ("layout/vehicle_health_fragment_0".equals(tag)) {
          return new VehicleHealthFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vehicle_health_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSPEEDSELECTOR: {
        if ("layout/view_speed_selector_0".equals(tag)) {
          return new ViewSpeedSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_speed_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSPSVINITEMADD: {
        if ("layout/view_sps_vin_item_add_0".equals(tag)) {
          return new ViewSpsVinItemAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sps_vin_item_add is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSPSVINITEMTITLE: {
        if ("layout/view_sps_vin_item_title_0".equals(tag)) {
          return new ViewSpsVinItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sps_vin_item_title is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSPSVINITEMVIN: {
        if ("layout/view_sps_vin_item_vin_0".equals(tag)) {
          return new ViewSpsVinItemVinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sps_vin_item_vin is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTRIPREPORTEVENT: {
        if ("layout/view_trip_report_event_0".equals(tag)) {
          return new ViewTripReportEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_trip_report_event is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICECODEFORGOTFRAGMENT: {
        if ("layout/voice_code_forgot_fragment_0".equals(tag)) {
          return new VoiceCodeForgotFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_code_forgot_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VOICECODEQNAFRAGMENT: {
        if ("layout/voice_code_qna_fragment_0".equals(tag)) {
          return new VoiceCodeQnaFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_code_qna_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETDISTANCETOSERVICE: {
        if ("layout/widget_distance_to_service_0".equals(tag)) {
          return new WidgetDistanceToServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_distance_to_service is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETFUELLEVELCONTENT: {
        if ("layout/widget_fuel_level_content_0".equals(tag)) {
          return new WidgetFuelLevelContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_fuel_level_content is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETFUELLEVELHEADER: {
        if ("layout/widget_fuel_level_header_0".equals(tag)) {
          return new WidgetFuelLevelHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_fuel_level_header is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETODOMETER: {
        if ("layout/widget_odometer_0".equals(tag)) {
          return new WidgetOdometerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_odometer is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETOILLIFE: {
        if ("layout/widget_oil_life_0".equals(tag)) {
          return new WidgetOilLifeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_oil_life is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETSCHEDULEV2: {
        if ("layout/widget_schedule_v2_0".equals(tag)) {
          return new WidgetScheduleV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_schedule_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTIREPRESSURECONTENT: {
        if ("layout/widget_tire_pressure_content_0".equals(tag)) {
          return new WidgetTirePressureContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_tire_pressure_content is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTIREPRESSUREHEADER: {
        if ("layout/widget_tire_pressure_header_0".equals(tag)) {
          return new WidgetTirePressureHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_tire_pressure_header is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTRIP: {
        if ("layout/widget_trip_0".equals(tag)) {
          return new WidgetTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_trip is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTRIPCONTENT: {
        if ("layout/widget_trip_content_0".equals(tag)) {
          return new WidgetTripContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_trip_content is invalid. Received: " + tag);
      }
      case  LAYOUT_WIDGETTRIPHEADER: {
        if ("layout/widget_trip_header_0".equals(tag)) {
          return new WidgetTripHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_trip_header is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id outside 251..298. The caller then returns this null
    // unchanged.
    return null;
  }

    /**
     * Returns null when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP or its group has no
     * dispatch case. Throws when a registered layout's view carries no tag.
     */
    @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero, the SparseIntArray default, means the layout is unknown here. The method skips
    // straight to returning null instead of looking at the view.
    if(internalId > 0) {
      Object tag = view.getTag();
      // Every registered layout requires a tag on its root view, because the dispatch methods
      // select the binding by tag. A missing tag is treated as an error, not as "unknown layout".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids per method
      switch((internalId - 1) / 50) {
        // Groups 0..4 cover internal ids 1..250, in blocks of 50. For example, id 50 gives 49 / 50
        // == 0, id 51 gives 50 / 50 == 1, and id 251 gives 250 / 50 == 5.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, internalId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, internalId, tag);
        }
        // Group 5 holds ids 251..300, of which 251..298 are assigned.
        case 5: {
          return internalGetViewDataBinding5(component, view, internalId, tag);
        }
      }
    }
    // Covers both unregistered layouts and internal ids whose group has no case above.
    return null;
  }

  /**
   * Multi-root variant. Only the first view's tag is checked. An unregistered layout returns null.
   * A registered one throws if that tag is null, and otherwise also returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view is inspected. Tags on the remaining views are not examined here.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/toolbar_main_0" to its layout resource id.
   * Returns 0 both for a null tag and for an unknown tag, which matches the 0-means-absent
   * convention of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup, so a null tag always yields 0 and never reaches the HashMap.
    if (tag == null) {
      return 0;
    }
    // The lookup gives an Integer. A missing key comes back as null and is mapped to 0 instead of
    // being unboxed, which would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Whatever InnerBrLookup.sKeys yields is returned as is. Unlike getLayoutId, no default is
   * substituted for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers to consult for layouts and ids this one does not know. The list is sized
   * for its single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper from the data binding library is always included. This lets lookups
    // that miss here be answered by that library's own mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Maps layout tags to layout resource ids
  public static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings in the "layout/<name>_0" form checked by the dispatch methods;
     * values are layout resource ids. The capacity matches the number of internal ids.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(298);
  }
}
