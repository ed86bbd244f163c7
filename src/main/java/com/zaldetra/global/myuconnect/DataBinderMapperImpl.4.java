package com.zaldetra.global.myuconnect;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardSpsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDashboardTripReportBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDataSharingHtmlBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDataSharingPreferencesBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDigitalKeyBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDkDeleteKeyAuthorizationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDriverAlertsDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDynamicRangeMapLayersBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDynamicRangeMapLayersOptionsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentDynamicRangeMapLocationsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentMelleDor2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentEditReviewsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentEmergencyContactUpdateBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentEnableFingerprintBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentEnrollTopolinoSucessBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentEnrollmentSmsHuCodeBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentEnrollmentSmsHuErrorBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentForgotPasswordBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentGarageV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentGenericDialogBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentGreatNewsMessageSocialBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentAlvoToOverviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentKiriBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentKiriLastEventBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentKiriMainBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentKiriWeekBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentKnowAndGoBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentLastmileDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentLcfsConsentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentLegalHtmlContentBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentMapCarDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentMapLayersBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentMapPrivacyAlertBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentMapUserDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentMyDealerDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentNftBrowserBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentNotificationInsightsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadAddWaypointBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadDeleteWaypointBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadIndividualTripDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadManageWaypointBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesAddEditWaypointBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesDetailAlltimePerfBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesDetailMiddleTripBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesDetailTrailDataBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesDetailTrailPerfBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesEditTripDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesIndividualTripDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesListV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesMapV2BindingImpl;

/**
 * Maps a layout id and a view's tag to the matching binding class for that layout. This class
 * handles the ids 101 to 150, one layout per id, and keeps no state, so every call builds its
 * answer from the arguments alone.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns a new binding for the view when internalId is one of 101 to 150 and tag is exactly the
   * tag string that id expects. A known id with any other tag, including null, throws
   * IllegalArgumentException. An id outside 101 to 150 returns null. So an unknown id and a wrong
   * tag fail in different ways, and callers have to deal with both. Nothing is cached, and two
   * calls with the same view give two separate binding objects.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The ids follow the alphabetical order of the layout names, from fragment_dashboard_sps at
    // 101 to fragment_off_road_pages_map_v2 at 150. Each id is tied to one tag literal and one
    // binding class. When a layout is added or renamed, the id, the tag string and the constructor
    // in that case must change together. If they drift apart, the tag check throws for a valid
    // view, or a view gets a binding class written for another layout.
    switch(internalId) {
      // Every case has the same three parts. It compares the tag, builds the binding on a match,
      // and throws otherwise. The throw sits inside the case block, so a failed match never falls
      // through to the next case or to the null return.
      case 101: {
        // The literal sits on the left of equals, so a null tag gives false instead of a
        // NullPointerException. A null tag therefore ends up at the IllegalArgumentException, and
        // the message shows "Received: null". The match is exact and case-sensitive. A tag with a
        // different folder prefix or a different trailing number does not match.
        if ("layout/fragment_dashboard_sps_0".equals(tag)) {
          return new FragmentDashboardSpsBindingImpl(component, view);
        }
        // The message repeats the received tag, so the exception shows what the view actually
        // carried, not only which layout was expected.
        throw new IllegalArgumentException("The tag for fragment_dashboard_sps is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/fragment_dashboard_trip_report_0".equals(tag)) {
          return new FragmentDashboardTripReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trip_report is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/fragment_data_sharing_html_0".equals(tag)) {
          return new FragmentDataSharingHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sharing_html is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/fragment_data_sharing_preferences_0".equals(tag)) {
          return new FragmentDataSharingPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sharing_preferences is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/fragment_digital_key_0".equals(tag)) {
          return new FragmentDigitalKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_digital_key is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/fragment_dk_delete_key_authorization_0".equals(tag)) {
          return new FragmentDkDeleteKeyAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dk_delete_key_authorization is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/fragment_driver_alerts_detail_0".equals(tag)) {
          return new FragmentDriverAlertsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_driver_alerts_detail is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/fragment_dynamic_range_map_layers_0".equals(tag)) {
          return new FragmentDynamicRangeMapLayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_range_map_layers is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/fragment_dynamic_range_map_layers_options_0".equals(tag)) {
          return new FragmentDynamicRangeMapLayersOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_range_map_layers_options is invalid. Received: " + tag);
      }
      case 110: {
        // Same rule as above. The name ends in "v2", so the tag is "layout/fragment_garage_v2_0".
        // The "_0" is added after the name and is not part of it.
        if ("layout/fragment_dynamic_range_map_locations_0".equals(tag)) {
          return new FragmentDynamicRangeMapLocationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_range_map_locations is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/fragment_eco_coaching_2_0".equals(tag)) {
          return new FragmentMelleDor2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eco_coaching_2 is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/fragment_edit_reviews_0".equals(tag)) {
          return new FragmentEditReviewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_reviews is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/fragment_emergency_contact_update_0".equals(tag)) {
          return new FragmentEmergencyContactUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emergency_contact_update is invalid. Received: " + tag);
      }
      // The "pages" layouts from here to 150 use a different name from the shorter off_road
      // layouts in 138 to 141. For example, fragment_off_road_individual_trip_details at 140 and
      // fragment_off_road_pages_individual_trip_details at 148 are two separate ids with two
      // separate binding classes. Mixing up the tags between them throws.
      case 114: {
        if ("layout/fragment_enable_fingerprint_0".equals(tag)) {
          return new FragmentEnableFingerprintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enable_fingerprint is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/fragment_enroll_topolino_sucess_0".equals(tag)) {
          return new FragmentEnrollTopolinoSucessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enroll_topolino_sucess is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/fragment_enrollment_sms_hu_code_0".equals(tag)) {
          return new FragmentEnrollmentSmsHuCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enrollment_sms_hu_code is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/fragment_enrollment_sms_hu_error_0".equals(tag)) {
          return new FragmentEnrollmentSmsHuErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enrollment_sms_hu_error is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/fragment_garage_v2_0".equals(tag)) {
          return new FragmentGarageV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage_v2 is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/fragment_generic_dialog_0".equals(tag)) {
          return new FragmentGenericDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_dialog is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/fragment_great_news_message_social_0".equals(tag)) {
          return new FragmentGreatNewsMessageSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_great_news_message_social is invalid. Received: " + tag);
      }
      case 122: {
        if ("layout/fragment_jeep_trails_overview_0".equals(tag)) {
          return new FragmentAlvoToOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jeep_trails_overview is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/fragment_kiri_0".equals(tag)) {
          return new FragmentKiriBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/fragment_kiri_last_event_0".equals(tag)) {
          return new FragmentKiriLastEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri_last_event is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/fragment_kiri_main_0".equals(tag)) {
          return new FragmentKiriMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri_main is invalid. Received: " + tag);
      }
      case 126: {
        if ("layout/fragment_kiri_week_0".equals(tag)) {
          return new FragmentKiriWeekBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri_week is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/fragment_know_and_go_0".equals(tag)) {
          return new FragmentKnowAndGoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_know_and_go is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/fragment_lastmile_detail_0".equals(tag)) {
          return new FragmentLastmileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lastmile_detail is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/fragment_lcfs_consent_0".equals(tag)) {
          return new FragmentLcfsConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lcfs_consent is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/fragment_legal_html_content_0".equals(tag)) {
          return new FragmentLegalHtmlContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_legal_html_content is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/fragment_map_car_detail_0".equals(tag)) {
          return new FragmentMapCarDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_car_detail is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/fragment_map_layers_0".equals(tag)) {
          return new FragmentMapLayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_layers is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/fragment_map_privacy_alert_0".equals(tag)) {
          return new FragmentMapPrivacyAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_privacy_alert is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/fragment_map_user_detail_0".equals(tag)) {
          return new FragmentMapUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_user_detail is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/fragment_my_dealer_detail_0".equals(tag)) {
          return new FragmentMyDealerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_dealer_detail is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/fragment_nft_browser_0".equals(tag)) {
          return new FragmentNftBrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_browser is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/fragment_notification_insights_0".equals(tag)) {
          return new FragmentNotificationInsightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_insights is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/fragment_off_road_add_waypoint_0".equals(tag)) {
          return new FragmentOffRoadAddWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_add_waypoint is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/fragment_off_road_delete_waypoint_0".equals(tag)) {
          return new FragmentOffRoadDeleteWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_delete_waypoint is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/fragment_off_road_individual_trip_details_0".equals(tag)) {
          return new FragmentOffRoadIndividualTripDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_individual_trip_details is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/fragment_off_road_manage_waypoint_0".equals(tag)) {
          return new FragmentOffRoadManageWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_manage_waypoint is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/fragment_off_road_pages_add_edit_waypoint_0".equals(tag)) {
          return new FragmentOffRoadPagesAddEditWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_add_edit_waypoint is invalid. Received: " + tag);
      }
      case 143: {
        if ("layout/fragment_off_road_pages_detail_alltime_perf_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailAlltimePerfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_alltime_perf is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/fragment_off_road_pages_detail_middle_trip_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailMiddleTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_middle_trip is invalid. Received: " + tag);
      }
      case 145: {
        if ("layout/fragment_off_road_pages_detail_trail_data_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailTrailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_trail_data is invalid. Received: " + tag);
      }
      case 146: {
        if ("layout/fragment_off_road_pages_detail_trail_perf_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailTrailPerfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_trail_perf is invalid. Received: " + tag);
      }
      case 147: {
        if ("layout/fragment_off_road_pages_edit_trip_details_0".equals(tag)) {
          return new FragmentOffRoadPagesEditTripDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_edit_trip_details is invalid. Received: " + tag);
      }
      case 148: {
        if ("layout/fragment_off_road_pages_individual_trip_details_0".equals(tag)) {
          return new FragmentOffRoadPagesIndividualTripDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_individual_trip_details is invalid. Received: " + tag);
      }
      case 149: {
        if ("layout/fragment_off_road_pages_list_v2_0".equals(tag)) {
          return new FragmentOffRoadPagesListV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_list_v2 is invalid. Received: " + tag);
      }
      // Case 150 is the highest id handled here. A new layout that sorts after this one needs the
      // id 151 and its own case, or the call falls through to the null return below.
      case 150: {
        if ("layout/fragment_off_road_pages_map_v2_0".equals(tag)) {
          return new FragmentOffRoadPagesMapV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_map_v2 is invalid. Received: " + tag);
      }
    }
    // Only ids with no case reach this line. A known id with a wrong tag has already thrown above.
    // A null result means this mapper has no layout for the id; it does not mean the tag was
    // wrong.
    return null;
  }

}
