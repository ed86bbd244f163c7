/*
 * Maps Android layout resource ids to the generated ViewDataBinding classes and answers the
 * reverse lookups that the androidx data binding library asks a DataBinderMapper for. The static
 * INTERNAL_LAYOUT_ID_LOOKUP table turns a resource id into a dense internal id from 1 to 298.
 * getDataBinder then passes that id to one of six internalGetViewDataBinding methods, each
 * covering a block of 50 ids. Each method compares the root view's tag with the layout's own tag
 * string, builds the binding on a match and throws IllegalArgumentException otherwise. getLayoutId
 * and convertBrIdToString read two static tables, LayoutIdLookup and BrIdLookup, which are filled
 * when those nested classes initialize. collectDependencies hands the library one extra mapper,
 * the base adapters one.
 */
package com.zaldetra.global.myuconnect;

import androidx.databinding.DataBinderMapper;
import android.view.View;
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
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesSmoothTrackBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesV2SmoothTrackBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentOffRoadPagesViewpointDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentPdfReaderBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentPoiDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentPoiSearchBaseBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentProfileIncompleteBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentQuestionsAndSecurityBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteClearPersonalDataBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteDiagnosticRequestConfirmationBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteOperationV2BindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteStartSettingsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemoteStatusBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemovePersonalInfoBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentRemoveVehicleBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentReviewEstimateBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleEv20ChooseTypeBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV2DetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV2OverviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV3DetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleV3OverviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleVentilationDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentScheduleVentilationOverviewBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSearchAlvoToResultsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSearchResultsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSecurityQuestionsErrorBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSendGoConatctMultipleAddressesBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSendGoMainBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerEditMilleageBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerReceiveRemindersScreenBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerServiceDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerSuccessScreenBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSettingDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSocialLoginMessageBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSocialLoginNoAccountBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSpsRegisterVinManuallyBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSpsVehicleSelectorBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSpsVehicleSelectorContainerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSpsVinListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTanSuppressBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTermsAndConditionsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTermsAndConditionsDocumentDetailsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTopolinoResultContainerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportDetailBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportDetailDriveModeBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportDetailEconomyBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportDetailTripDataBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportDetailTripTriggerEventsBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportListBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentTripReportMapBindingImpl;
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
import android.util.SparseIntArray;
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
import com.fca.myconnect.iap.R;
import com.xtn.seapsdk.DSADF;
import android.util.SparseArray;

// Integer layout ID constants that the data binding mapper uses for each layout resource.
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "no binding here". These public constants are read only by the
   * static lookup. The switch cases for ids 1 to 229 repeat the same numbers as literals, so
   * renumbering a constant means changing its case label too.
   */
  public static final int LAYOUT_ACTIVITYABSTRACTSTANDARD = 1;

  public static final int LAYOUT_ACTIVITYACCOUNTPROFILE = 2;

  public static final int LAYOUT_ACTIVITYBOUNDARYMAPV2 = 3;

  public static final int LAYOUT_ACTIVITYCALENDARSYNC = 4;

  public static final int LAYOUT_ACTIVITYCALLCENTERDETAIL = 5;

  public static final int LAYOUT_ACTIVITYCALLNOWASSISTANCE = 6;

  public static final int LAYOUT_ACTIVITYCONNECTEDPROFILEACCOUNT = 7;

  public static final int LAYOUT_ACTIVITYCREDITCARDCAPTURE = 8;

  public static final int LAYOUT_ACTIVITYCSLFILTER = 9;

  public static final int LAYOUT_ACTIVITYDEBUGMENU = 10;

  public static final int LAYOUT_ACTIVITYDIGITALKEY = 11;

  public static final int LAYOUT_ACTIVITYDKDELETEKEYAUTHORIZATION = 12;

  public static final int LAYOUT_ACTIVITYENROLLMENT = 13;

  public static final int LAYOUT_ACTIVITYLEGAL = 14;

  public static final int LAYOUT_ACTIVITYMAP = 15;

  public static final int LAYOUT_ACTIVITYMATERIAL = 16;

  public static final int LAYOUT_ACTIVITYNOTIFICATIONWEBVIEW = 17;

  public static final int LAYOUT_ACTIVITYPIN = 18;

  public static final int LAYOUT_ACTIVITYPINCONFIRMATION = 19;

  public static final int LAYOUT_ACTIVITYRECALL = 20;

  public static final int LAYOUT_ACTIVITYREMOTE = 21;

  public static final int LAYOUT_ACTIVITYREMOTEDIAGNOSTICREQUESTCONFIRMATION = 22;

  public static final int LAYOUT_ACTIVITYREMOTESTATUSV2 = 23;

  public static final int LAYOUT_ACTIVITYSCHEDULEVENTILATION = 24;

  public static final int LAYOUT_ACTIVITYSEARCHHISTORY = 25;

  public static final int LAYOUT_ACTIVITYSECUREDELIVERYSERVICE = 26;

  public static final int LAYOUT_ACTIVITYSENDANDGOCONTACTSLIST = 27;

  public static final int LAYOUT_ACTIVITYSUNSETEXPERIENCE = 28;

  public static final int LAYOUT_ACTIVITYTHEFTALARMNOTIFICATION = 29;

  public static final int LAYOUT_ACTIVITYVEHICLEFINDERMAP = 30;

  public static final int LAYOUT_ACTIVITYVEHICLEINFO = 31;

  public static final int LAYOUT_ACTIVITYVEHICLEINFODESCRIPTION = 32;

  public static final int LAYOUT_ACTIVITYVIDEOS = 33;

  public static final int LAYOUT_ACTIVITYWEBVIEW = 34;

  public static final int LAYOUT_BOTTOMSHEETBASE = 35;

  public static final int LAYOUT_BOTTOMSHEETDIALOGSPSVEHICLESELECTOR = 36;

  public static final int LAYOUT_BUTTONGENERIC = 37;

  public static final int LAYOUT_CALENDARPRIMARYVEHICLEFRAGMENT = 38;

  public static final int LAYOUT_CARDACTIVATIONSTATUS = 39;

  public static final int LAYOUT_CARDBATTERYSTATECHARGE = 40;

  public static final int LAYOUT_CARDBEVINFO = 41;

  public static final int LAYOUT_CARDDETAILIMAGE = 42;

  public static final int LAYOUT_CARDDIGITALKEYACCOUNT = 43;

  public static final int LAYOUT_CARDEMERGENCYCONTACT = 44;

  public static final int LAYOUT_CARDFUELLEVEL = 45;

  public static final int LAYOUT_CARDHEADUNIT = 46;

  public static final int LAYOUT_CARDLEGALAGREEMENT = 47;

  public static final int LAYOUT_CARDNICKNAME = 48;

  public static final int LAYOUT_CARDNOTIFICATIONPROFILES = 49;

  /**
   * Last id of block 0. (50 - 1) / 50 = 0, so getDataBinder sends it to
   * internalGetViewDataBinding0.
   */
  public static final int LAYOUT_CARDPHEVINFO = 50;

  /**
   * First id of block 1. (51 - 1) / 50 = 1 routes it to internalGetViewDataBinding1.
   */
  public static final int LAYOUT_CARDSUBSCRIPTIONPAYMENT = 51;

  public static final int LAYOUT_CARDTANSUPPRESSOR = 52;

  public static final int LAYOUT_CARDTIREPRESSURE = 53;

  public static final int LAYOUT_CARDUNIT = 54;

  public static final int LAYOUT_CERTIFIEDSHOPDETAILFRAGMENT = 55;

  public static final int LAYOUT_CLIMATEBOTTOMSHEET = 56;

  public static final int LAYOUT_CLIMATESLIDER = 57;

  public static final int LAYOUT_COMPPASSWORDCHECK = 58;

  public static final int LAYOUT_DAYSSELECTORLAYOUT = 59;

  public static final int LAYOUT_DELETEACCOUNTCONFIRMATIONFRAGMENT = 60;

  public static final int LAYOUT_DELETEACCOUNTDETAILFRAGMENT = 61;

  public static final int LAYOUT_DIALOGGENERICPICKER = 62;

  public static final int LAYOUT_DIALOGSORTDEALER = 63;

  public static final int LAYOUT_DIGITALKEYLISTITEM = 64;

  public static final int LAYOUT_ECO2USERPROFILEFRAGMENT = 65;

  public static final int LAYOUT_ECOSCORECARDITEMLAYOUT = 66;

  public static final int LAYOUT_ECOSUBINDEXDETAILFRAGMENT = 67;

  public static final int LAYOUT_ECOTRIPASSESSMENTSFRAGMENT = 68;

  public static final int LAYOUT_ECOV2DRIVEDATALAYOUT = 69;

  public static final int LAYOUT_ECOV2SCOREITEMLAYOUT = 70;

  public static final int LAYOUT_ECOV2SUBINDEXDETAILFRAGMENT = 71;

  public static final int LAYOUT_EXPANDABLELISTHEADER = 72;

  public static final int LAYOUT_FRAGMENTACCOUNTPROFILE = 73;

  public static final int LAYOUT_FRAGMENTACCOUNTSECUREDELIVERYSERVICE = 74;

  public static final int LAYOUT_FRAGMENTACCOUNTSECUREDELIVERYSERVICEAUTHORIZATION = 75;

  public static final int LAYOUT_FRAGMENTACTIVATIONDENIED = 76;

  public static final int LAYOUT_FRAGMENTADDNEWVEHICLEVINENTRY = 77;

  public static final int LAYOUT_FRAGMENTADDTAXIDENTRYPOINT = 78;

  public static final int LAYOUT_FRAGMENTADDTAXIDINPUT = 79;

  public static final int LAYOUT_FRAGMENTADDTOPOLINOVINMANUALLY = 80;

  public static final int LAYOUT_FRAGMENTADDVINOPTIONS = 81;

  public static final int LAYOUT_FRAGMENTAUTHORIZEVIN = 82;

  /**
   * The static block puts this constant against the charge overview layout. The value 83, not the
   * constant's name, is what ties that entry to case 83.
   */
  public static final int LAYOUT_FRAGMENTBPILOTCHARGEOVERVIEW = 83;

  /**
   * Value 84 ties the climate overview layout to case 84. (84 - 1) / 50 = 1, so it lands in block
   * 1.
   */
  public static final int LAYOUT_FRAGMENTBPILOTCLIMATEOVERVIEW = 84;

  /**
   * Value 85 links the schedule details layout to case 85 in block 1.
   */
  public static final int LAYOUT_FRAGMENTBPILOTEVSCHEDULEDETAILS = 85;

  public static final int LAYOUT_FRAGMENTCALENDARSYNC = 86;

  public static final int LAYOUT_FRAGMENTCALLCENTER = 87;

  public static final int LAYOUT_FRAGMENTCALLNOWASSISTANCE = 88;

  public static final int LAYOUT_FRAGMENTCONNECTEDPROFILEACCOUNT = 89;

  public static final int LAYOUT_FRAGMENTCPAEDITSETTINGS = 90;

  public static final int LAYOUT_FRAGMENTCPASETTINGS = 91;

  public static final int LAYOUT_FRAGMENTCREATEPASSWORD = 92;

  public static final int LAYOUT_FRAGMENTCREATEPROFILE = 93;

  public static final int LAYOUT_FRAGMENTDASHBOARDLOCATION = 94;

  public static final int LAYOUT_FRAGMENTDASHBOARDMAP = 95;

  /**
   * The static lookup pairs this constant with the dashboard layout built by case 96. As with
   * every public constant here, the number alone makes the link.
   */
  public static final int LAYOUT_FRAGMENTDASHBOARDPREDELIVERY = 96;

  /**
   * Value 97, one above the previous constant, selects the sps variant's case. (97 - 1) / 50 = 1.
   */
  public static final int LAYOUT_FRAGMENTDASHBOARDPREDELIVERYSPS = 97;

  public static final int LAYOUT_FRAGMENTDASHBOARDROC2 = 98;

  public static final int LAYOUT_FRAGMENTDASHBOARDSCHEDULEV2 = 99;

  public static final int LAYOUT_FRAGMENTDASHBOARDSCHEDULEVENTILATION = 100;

  public static final int LAYOUT_FRAGMENTDASHBOARDSPS = 101;

  public static final int LAYOUT_FRAGMENTDASHBOARDTRIPREPORT = 102;

  public static final int LAYOUT_FRAGMENTDATASHARINGHTML = 103;

  public static final int LAYOUT_FRAGMENTDATASHARINGPREFERENCES = 104;

  public static final int LAYOUT_FRAGMENTDIGITALKEY = 105;

  public static final int LAYOUT_FRAGMENTDKDELETEKEYAUTHORIZATION = 106;

  public static final int LAYOUT_FRAGMENTDRIVERALERTSDETAIL = 107;

  public static final int LAYOUT_FRAGMENTDYNAMICRANGEMAPLAYERS = 108;

  public static final int LAYOUT_FRAGMENTDYNAMICRANGEMAPLAYERSOPTIONS = 109;

  public static final int LAYOUT_FRAGMENTDYNAMICRANGEMAPLOCATIONS = 110;

  /**
   * Value 111 is put against fragment_eco_coaching_2. (111 - 1) / 50 = 2, so case 111 sits in
   * internalGetViewDataBinding2.
   */
  public static final int LAYOUT_FRAGMENTECOCOACHING2 = 111;

  public static final int LAYOUT_FRAGMENTEDITREVIEWS = 112;

  public static final int LAYOUT_FRAGMENTEMERGENCYCONTACTUPDATE = 113;

  public static final int LAYOUT_FRAGMENTENABLEFINGERPRINT = 114;

  public static final int LAYOUT_FRAGMENTENROLLTOPOLINOSUCESS = 115;

  public static final int LAYOUT_FRAGMENTENROLLMENTSMSHUCODE = 116;

  public static final int LAYOUT_FRAGMENTENROLLMENTSMSHUERROR = 117;

  public static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 118;

  public static final int LAYOUT_FRAGMENTGARAGEV2 = 119;

  public static final int LAYOUT_FRAGMENTGENERICDIALOG = 120;

  public static final int LAYOUT_FRAGMENTGREATNEWSMESSAGESOCIAL = 121;

  /**
   * Value 122 lands in block 2, since (122 - 1) / 50 = 2.
   */
  public static final int LAYOUT_FRAGMENTJEEPTRAILSOVERVIEW = 122;

  public static final int LAYOUT_FRAGMENTKIRI = 123;

  public static final int LAYOUT_FRAGMENTKIRILASTEVENT = 124;

  public static final int LAYOUT_FRAGMENTKIRIMAIN = 125;

  public static final int LAYOUT_FRAGMENTKIRIWEEK = 126;

  public static final int LAYOUT_FRAGMENTKNOWANDGO = 127;

  public static final int LAYOUT_FRAGMENTLASTMILEDETAIL = 128;

  public static final int LAYOUT_FRAGMENTLCFSCONSENT = 129;

  public static final int LAYOUT_FRAGMENTLEGALHTMLCONTENT = 130;

  public static final int LAYOUT_FRAGMENTMAPCARDETAIL = 131;

  public static final int LAYOUT_FRAGMENTMAPLAYERS = 132;

  public static final int LAYOUT_FRAGMENTMAPPRIVACYALERT = 133;

  public static final int LAYOUT_FRAGMENTMAPUSERDETAIL = 134;

  public static final int LAYOUT_FRAGMENTMYDEALERDETAIL = 135;

  public static final int LAYOUT_FRAGMENTNFTBROWSER = 136;

  public static final int LAYOUT_FRAGMENTNOTIFICATIONINSIGHTS = 137;

  public static final int LAYOUT_FRAGMENTOFFROADADDWAYPOINT = 138;

  public static final int LAYOUT_FRAGMENTOFFROADDELETEWAYPOINT = 139;

  public static final int LAYOUT_FRAGMENTOFFROADINDIVIDUALTRIPDETAILS = 140;

  public static final int LAYOUT_FRAGMENTOFFROADMANAGEWAYPOINT = 141;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESADDEDITWAYPOINT = 142;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILALLTIMEPERF = 143;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILMIDDLETRIP = 144;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILTRAILDATA = 145;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESDETAILTRAILPERF = 146;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESEDITTRIPDETAILS = 147;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESINDIVIDUALTRIPDETAILS = 148;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESLISTV2 = 149;

  /**
   * Last id of block 2. (150 - 1) / 50 = 2.
   */
  public static final int LAYOUT_FRAGMENTOFFROADPAGESMAPV2 = 150;

  /**
   * First id of block 3. (151 - 1) / 50 = 3.
   */
  public static final int LAYOUT_FRAGMENTOFFROADPAGESSMOOTHTRACK = 151;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESV2SMOOTHTRACK = 152;

  public static final int LAYOUT_FRAGMENTOFFROADPAGESVIEWPOINTDETAIL = 153;

  public static final int LAYOUT_FRAGMENTPDFREADER = 154;

  public static final int LAYOUT_FRAGMENTPOIDETAIL = 155;

  public static final int LAYOUT_FRAGMENTPOISEARCHBASE = 156;

  public static final int LAYOUT_FRAGMENTPROFILEINCOMPLETE = 157;

  public static final int LAYOUT_FRAGMENTQUESTIONSANDSECURITY = 158;

  public static final int LAYOUT_FRAGMENTREMOTECLEARPERSONALDATA = 159;

  public static final int LAYOUT_FRAGMENTREMOTEDIAGNOSTICREQUESTCONFIRMATION = 160;

  public static final int LAYOUT_FRAGMENTREMOTEOPERATIONV2 = 161;

  public static final int LAYOUT_FRAGMENTREMOTESTARTSETTINGS = 162;

  public static final int LAYOUT_FRAGMENTREMOTESTATUS = 163;

  public static final int LAYOUT_FRAGMENTREMOVEPERSONALINFO = 164;

  public static final int LAYOUT_FRAGMENTREMOVEVEHICLE = 165;

  public static final int LAYOUT_FRAGMENTREVIEWESTIMATE = 166;

  public static final int LAYOUT_FRAGMENTSCHEDULEEV20CHOOSETYPE = 167;

  public static final int LAYOUT_FRAGMENTSCHEDULEV2DETAILS = 168;

  public static final int LAYOUT_FRAGMENTSCHEDULEV2OVERVIEW = 169;

  public static final int LAYOUT_FRAGMENTSCHEDULEV3DETAILS = 170;

  public static final int LAYOUT_FRAGMENTSCHEDULEV3OVERVIEW = 171;

  public static final int LAYOUT_FRAGMENTSCHEDULEVENTILATIONDETAILS = 172;

  public static final int LAYOUT_FRAGMENTSCHEDULEVENTILATIONOVERVIEW = 173;

  /**
   * Value 174 lands in block 3, since (174 - 1) / 50 = 3.
   */
  public static final int LAYOUT_FRAGMENTSEARCHJEEPTRAILSRESULTS = 174;

  public static final int LAYOUT_FRAGMENTSEARCHRESULTS = 175;

  public static final int LAYOUT_FRAGMENTSECURITYQUESTIONSERROR = 176;

  public static final int LAYOUT_FRAGMENTSENDGOCONATCTMULTIPLEADDRESSES = 177;

  public static final int LAYOUT_FRAGMENTSENDGOMAIN = 178;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULEREDITMILLEAGE = 179;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULERRECEIVEREMINDERSSCREEN = 180;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULERSERVICEDETAILS = 181;

  public static final int LAYOUT_FRAGMENTSERVICESCHEDULERSUCCESSSCREEN = 182;

  public static final int LAYOUT_FRAGMENTSETTINGDETAIL = 183;

  public static final int LAYOUT_FRAGMENTSOCIALLOGINMESSAGE = 184;

  public static final int LAYOUT_FRAGMENTSOCIALLOGINNOACCOUNT = 185;

  public static final int LAYOUT_FRAGMENTSPSREGISTERVINMANUALLY = 186;

  public static final int LAYOUT_FRAGMENTSPSVEHICLESELECTOR = 187;

  public static final int LAYOUT_FRAGMENTSPSVEHICLESELECTORCONTAINER = 188;

  public static final int LAYOUT_FRAGMENTSPSVINLIST = 189;

  public static final int LAYOUT_FRAGMENTTANSUPPRESS = 190;

  public static final int LAYOUT_FRAGMENTTERMSANDCONDITIONS = 191;

  public static final int LAYOUT_FRAGMENTTERMSANDCONDITIONSDOCUMENTDETAILS = 192;

  public static final int LAYOUT_FRAGMENTTOPOLINORESULTCONTAINER = 193;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAIL = 194;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILDRIVEMODE = 195;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILECONOMY = 196;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILTRIPDATA = 197;

  public static final int LAYOUT_FRAGMENTTRIPREPORTDETAILTRIPTRIGGEREVENTS = 198;

  public static final int LAYOUT_FRAGMENTTRIPREPORTLIST = 199;

  /**
   * Last id of block 3. (200 - 1) / 50 = 3.
   */
  public static final int LAYOUT_FRAGMENTTRIPREPORTMAP = 200;

  /**
   * First id of block 4. (201 - 1) / 50 = 4.
   */
  public static final int LAYOUT_FRAGMENTTRIPREPORTMAPLAYERS = 201;

  public static final int LAYOUT_FRAGMENTTRIPREPORTSUBSETLIST = 202;

  public static final int LAYOUT_FRAGMENTTRIPTAGLIST = 203;

  public static final int LAYOUT_FRAGMENTTRIPTHUMBNAIL = 204;

  public static final int LAYOUT_FRAGMENTUNITSETTING = 205;

  public static final int LAYOUT_FRAGMENTV2DASHBOARD = 206;

  public static final int LAYOUT_FRAGMENTV2DASHBOARDNOVEHICLES = 207;

  public static final int LAYOUT_FRAGMENTV2DASHBOARDSTOLEN = 208;

  public static final int LAYOUT_FRAGMENTV2DASHBOARDVEHICLEHEADER = 209;

  public static final int LAYOUT_FRAGMENTVEHICLEINFO = 210;

  public static final int LAYOUT_FRAGMENTVEHICLEREMOVEREASON = 211;

  public static final int LAYOUT_FRAGMENTVEHICLEREMOVEDSUCCESSFULLY = 212;

  public static final int LAYOUT_FRAGMENTVEHICLESDETAIL = 213;

  public static final int LAYOUT_FRAGMENTVOICECODEFORGOTMENU = 214;

  public static final int LAYOUT_FRAGMENTVOICECODESTATUSV1 = 215;

  public static final int LAYOUT_FRAGMENTWEBVIEW = 216;

  public static final int LAYOUT_INFOWINDOWTRIPREPORT = 217;

  public static final int LAYOUT_ITEMDATASHARINGPREFERENCES = 218;

  public static final int LAYOUT_ITEMDYNAMICMAPLIST = 219;

  public static final int LAYOUT_ITEMECO2COACHINGITEM = 220;

  public static final int LAYOUT_ITEMECOCOACHINGITEM = 221;

  public static final int LAYOUT_ITEMECOTIPS = 222;

  public static final int LAYOUT_ITEMECOTRIPSASSESSMENT = 223;

  /**
   * Value 224 lands in block 4, since (224 - 1) / 50 = 4.
   */
  public static final int LAYOUT_ITEMJEEPTRAILSAPPS = 224;

  public static final int LAYOUT_ITEMPLUGTYPE = 225;

  public static final int LAYOUT_ITEMSHOPSERVICEHOURS = 226;

  public static final int LAYOUT_ITEMSUNSETAPPLIST = 227;

  public static final int LAYOUT_ITEMTERMSANDCONDITIONSLIST = 228;

  /**
   * Highest public constant. Ids 230 to 250 have no constant at all and are written as bare
   * literals, both in the static lookup and in the case labels of internalGetViewDataBinding4.
   */
  public static final int LAYOUT_ITEMTRIPREPORTECODATA = 229;

  /*
   * Maps layout ids to the generated binding implementations, checking the
   * view's tag for each layout.
   */

  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // layoutId here is the internal id taken from INTERNAL_LAYOUT_ID_LOOKUP, not a resource id,
    // whatever the parameter name says. The literal labels 1 to 50 must equal the LAYOUT_
    // constants stored for their layouts. If they drift apart, a layout reaches another layout's
    // tag check and throws.
    switch(layoutId) {
      // Id 1: (1 - 1) / 50 = 0, the lowest id of block 0. The tag must equal the expected string
      // exactly; String.equals returns false for a tag that is not a String, so such a view also
      // reaches the throw.
      case 1: {
        if ("layout/activity_abstract_standard_0".equals(tag)) {
          return new ActivityAbstractStandardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_abstract_standard is invalid. Received: " + tag);
      }
      // Id 2, block 0. Each branch leaves the case, either by return or by throw, so no case in
      // this switch falls through into the next even though none has a break.
      case 2: {
        if ("layout/activity_account_profile_0".equals(tag)) {
          return new ActivityAccountProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_profile is invalid. Received: " + tag);
      }
      // Id 3: (3 - 1) / 50 = 0. The binding gets the same component and view that getDataBinder
      // received, passed straight through unchanged.
      case 3: {
        if ("layout/activity_boundary_map_v2_0".equals(tag)) {
          return new ActivityBoundaryMapV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_boundary_map_v2 is invalid. Received: " + tag);
      }
      // Id 4, block 0. A tag belonging to another layout, or to activity_calendar_sync with a
      // suffix other than _0, fails the whole-string comparison and throws.
      case 4: {
        if ("layout/activity_calendar_sync_0".equals(tag)) {
          return new ActivityCalendarSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_calendar_sync is invalid. Received: " + tag);
      }
      // Id 5 arrives via (5 - 1) / 50 = 0. The exception message appends the received tag by
      // string concatenation, so the tag's toString text shows what the view actually carried.
      case 5: {
        if ("layout/activity_call_center_detail_0".equals(tag)) {
          return new ActivityCallCenterDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_center_detail is invalid. Received: " + tag);
      }
      // Id 6, block 0. fragment_call_now_assistance is id 88 and has its own tag string, so the
      // activity and fragment forms select different bindings.
      case 6: {
        if ("layout/activity_call_now_assistance_0".equals(tag)) {
          return new ActivityCallNowAssistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_now_assistance is invalid. Received: " + tag);
      }
      // Id 7: (7 - 1) / 50 = 0. Its fragment counterpart is id 89 in block 1. The two tags differ
      // in their prefix, and the comparison covers the whole string.
      case 7: {
        if ("layout/activity_connected_profile_account_0".equals(tag)) {
          return new ActivityConnectedProfileAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_connected_profile_account is invalid. Received: " + tag);
      }
      // Id 8, block 0. Only the tag is checked before construction; nothing else about the view is
      // inspected here.
      case 8: {
        if ("layout/activity_credit_card_capture_0".equals(tag)) {
          return new ActivityCreditCardCaptureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_credit_card_capture is invalid. Received: " + tag);
      }
      // Id 9 routes here because integer division truncates 8 / 50 to 0.
      case 9: {
        if ("layout/activity_csl_filter_0".equals(tag)) {
          return new ActivityCslFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_csl_filter is invalid. Received: " + tag);
      }
      // Id 10: (10 - 1) / 50 = 0. As in every case, the component goes first and then the root
      // view whose tag was just checked.
      case 10: {
        if ("layout/activity_debug_menu_0".equals(tag)) {
          return new ActivityDebugMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_menu is invalid. Received: " + tag);
      }
      // Id 11, block 0, activity_digital_key. The fragment of the same name is id 105 in block 2,
      // since (105 - 1) / 50 = 2.
      case 11: {
        if ("layout/activity_digital_key_0".equals(tag)) {
          return new ActivityDigitalKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_digital_key is invalid. Received: " + tag);
      }
      // Id 12: (12 - 1) / 50 = 0. Its fragment counterpart, id 106, has its own tag ending in _0
      // that is compared as a whole string.
      case 12: {
        if ("layout/activity_dk_delete_key_authorization_0".equals(tag)) {
          return new ActivityDkDeleteKeyAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dk_delete_key_authorization is invalid. Received: " + tag);
      }
      // Id 13, block 0. A mismatched tag throws instead of returning null, so callers see a
      // wrongly tagged view as an error rather than as a layout without bindings.
      case 13: {
        if ("layout/activity_enrollment_0".equals(tag)) {
          return new ActivityEnrollmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_enrollment is invalid. Received: " + tag);
      }
      // Id 14: (14 - 1) / 50 = 0. Returning here ends getDataBinder at once with the new binding.
      case 14: {
        if ("layout/activity_legal_0".equals(tag)) {
          return new ActivityLegalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_legal is invalid. Received: " + tag);
      }
      // Id 15, block 0, activity_map. activity_material is id 16 and has a separate tag, so the
      // shared prefix never lets one match the other.
      case 15: {
        if ("layout/activity_map_0".equals(tag)) {
          return new ActivityMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
      }
      // Id 16: (16 - 1) / 50 = 0. Any tag other than activity_material's throws
      // IllegalArgumentException.
      case 16: {
        if ("layout/activity_material_0".equals(tag)) {
          return new ActivityMaterialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_material is invalid. Received: " + tag);
      }
      // Id 17, block 0. The comparison is case-sensitive, because String.equals does not fold
      // case.
      case 17: {
        if ("layout/activity_notification_webview_0".equals(tag)) {
          return new ActivityNotificationWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_webview is invalid. Received: " + tag);
      }
      // Id 18: (18 - 1) / 50 = 0. Id 19 extends this layout's name with _confirmation. Because
      // equals compares whole strings, neither tag can satisfy the other's case.
      case 18: {
        if ("layout/activity_pin_0".equals(tag)) {
          return new ActivityPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin is invalid. Received: " + tag);
      }
      // Id 19, block 0, activity_pin_confirmation. A view tagged for id 18 reaching this case
      // would throw.
      case 19: {
        if ("layout/activity_pin_confirmation_0".equals(tag)) {
          return new ActivityPinConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_confirmation is invalid. Received: " + tag);
      }
      // Id 20: (20 - 1) / 50 = 0. A match constructs the binding; anything else, including an
      // empty string, throws.
      case 20: {
        if ("layout/activity_recall_0".equals(tag)) {
          return new ActivityRecallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recall is invalid. Received: " + tag);
      }
      // Id 21, block 0, activity_remote. Several layouts share the same opening words (ids 22, 23
      // and 159 to 163), and each is matched by its own exact tag.
      case 21: {
        if ("layout/activity_remote_0".equals(tag)) {
          return new ActivityRemoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote is invalid. Received: " + tag);
      }
      // Id 22: (22 - 1) / 50 = 0. The fragment of the same name is id 160, computed as (160 - 1) /
      // 50 = 3, so it is served by internalGetViewDataBinding3.
      case 22: {
        if ("layout/activity_remote_diagnostic_request_confirmation_0".equals(tag)) {
          return new ActivityRemoteDiagnosticRequestConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_diagnostic_request_confirmation is invalid. Received: " + tag);
      }
      // Id 23, block 0. fragment_remote_status at id 163 has a different tag, so it is bound
      // separately.
      case 23: {
        if ("layout/activity_remote_status_v2_0".equals(tag)) {
          return new ActivityRemoteStatusV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remote_status_v2 is invalid. Received: " + tag);
      }
      // Id 24: (24 - 1) / 50 = 0. Layouts with schedule_ventilation in their names also appear at
      // ids 100, 172 and 173, spread across blocks 1 and 3.
      case 24: {
        if ("layout/activity_schedule_ventilation_0".equals(tag)) {
          return new ActivityScheduleVentilationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_schedule_ventilation is invalid. Received: " + tag);
      }
      // Id 25, block 0, activity_search_history. Its tag is checked and the binding built in the
      // same step.
      case 25: {
        if ("layout/activity_search_history_0".equals(tag)) {
          return new ActivitySearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search_history is invalid. Received: " + tag);
      }
      // Id 26: (26 - 1) / 50 = 0. The fragment forms are ids 74 and 75 in block 1, and the list
      // item layout is id 258 in block 5.
      case 26: {
        if ("layout/activity_secure_delivery_service_0".equals(tag)) {
          return new ActivitySecureDeliveryServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_secure_delivery_service is invalid. Received: " + tag);
      }
      // Id 27, block 0. If the root view's tag is not this layout's, the message names
      // activity_send_and_go_contacts_list together with the received tag.
      case 27: {
        if ("layout/activity_send_and_go_contacts_list_0".equals(tag)) {
          return new ActivitySendAndGoContactsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_send_and_go_contacts_list is invalid. Received: " + tag);
      }
      // Id 28: (28 - 1) / 50 = 0. sun_set_app_list_dialog_fragment is id 270, handled in block 5
      // because (270 - 1) / 50 = 5.
      case 28: {
        if ("layout/activity_sun_set_experience_0".equals(tag)) {
          return new ActivitySunSetExperienceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sun_set_experience is invalid. Received: " + tag);
      }
      // Id 29, block 0. The comparison is against a constant literal, so a null tag can never
      // arrive here; getDataBinder has already thrown for it.
      case 29: {
        if ("layout/activity_theft_alarm_notification_0".equals(tag)) {
          return new ActivityTheftAlarmNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_theft_alarm_notification is invalid. Received: " + tag);
      }
      // Id 30: (30 - 1) / 50 = 0. activity_vehicle_finder_map gets its binding only on an exact
      // tag match.
      case 30: {
        if ("layout/activity_vehicle_finder_map_0".equals(tag)) {
          return new ActivityVehicleFinderMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vehicle_finder_map is invalid. Received: " + tag);
      }
      // Id 31, block 0, activity_vehicle_info. Id 32 appends _description and id 210 is the
      // fragment form; each has a distinct tag.
      case 31: {
        if ("layout/activity_vehicle_info_0".equals(tag)) {
          return new ActivityVehicleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vehicle_info is invalid. Received: " + tag);
      }
      // Id 32: (32 - 1) / 50 = 0. A view tagged for activity_vehicle_info would fail here, because
      // the tags differ.
      case 32: {
        if ("layout/activity_vehicle_info_description_0".equals(tag)) {
          return new ActivityVehicleInfoDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vehicle_info_description is invalid. Received: " + tag);
      }
      // Id 33, block 0. The binding constructor receives the view itself, not the tag.
      case 33: {
        if ("layout/activity_videos_0".equals(tag)) {
          return new ActivityVideosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_videos is invalid. Received: " + tag);
      }
      // Id 34: (34 - 1) / 50 = 0, activity_web_view. Compare fragment_webview at id 216, whose
      // name has no underscore between web and view.
      case 34: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // Id 35, block 0. bottom_sheet_base is the first layout in this block whose name does not
      // start with activity_.
      case 35: {
        if ("layout/bottom_sheet_base_0".equals(tag)) {
          return new BottomSheetBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_base is invalid. Received: " + tag);
      }
      // Id 36: (36 - 1) / 50 = 0. The other sps_vehicle_selector layouts are ids 187 and 188, both
      // in block 3.
      case 36: {
        if ("layout/bottom_sheet_dialog_sps_vehicle_selector_0".equals(tag)) {
          return new BottomSheetDialogSpsVehicleSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_sps_vehicle_selector is invalid. Received: " + tag);
      }
      // Id 37, block 0, button_generic. A matching tag returns a new binding on every call;
      // nothing is cached here.
      case 37: {
        if ("layout/button_generic_0".equals(tag)) {
          return new ButtonGenericBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for button_generic is invalid. Received: " + tag);
      }
      // Id 38: (38 - 1) / 50 = 0. calendar_primary_vehicle_fragment is checked like all others, by
      // an exact tag match.
      case 38: {
        if ("layout/calendar_primary_vehicle_fragment_0".equals(tag)) {
          return new CalendarPrimaryVehicleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for calendar_primary_vehicle_fragment is invalid. Received: " + tag);
      }
      // Id 39, block 0. This opens the run of card_ layouts that continues to id 54, across the
      // block boundary at 50.
      case 39: {
        if ("layout/card_activation_status_0".equals(tag)) {
          return new CardActivationStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_activation_status is invalid. Received: " + tag);
      }
      // Id 40: (40 - 1) / 50 = 0, card_battery_state_charge.
      case 40: {
        if ("layout/card_battery_state_charge_0".equals(tag)) {
          return new CardBatteryStateChargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_battery_state_charge is invalid. Received: " + tag);
      }
      // Id 41, block 0, card_bev_info. card_phev_info is id 50, and the two tags differ only in
      // their first letters.
      case 41: {
        if ("layout/card_bev_info_0".equals(tag)) {
          return new CardBevInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_bev_info is invalid. Received: " + tag);
      }
      // Id 42: (42 - 1) / 50 = 0. A root tagged for card_detail_image gets its binding; any other
      // tag throws.
      case 42: {
        if ("layout/card_detail_image_0".equals(tag)) {
          return new CardDetailImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_detail_image is invalid. Received: " + tag);
      }
      // Id 43, block 0, card_digital_key_account. digital_key_list_item at id 64 is bound in block
      // 1.
      case 43: {
        if ("layout/card_digital_key_account_0".equals(tag)) {
          return new CardDigitalKeyAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_digital_key_account is invalid. Received: " + tag);
      }
      // Id 44: (44 - 1) / 50 = 0. fragment_emergency_contact_update is id 113, handled in block 2.
      case 44: {
        if ("layout/card_emergency_contact_0".equals(tag)) {
          return new CardEmergencyContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_emergency_contact is invalid. Received: " + tag);
      }
      // Id 45, block 0, card_fuel_level. The widget_fuel_level_ layouts are ids 289 and 290 in
      // block 5.
      case 45: {
        if ("layout/card_fuel_level_0".equals(tag)) {
          return new CardFuelLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_fuel_level is invalid. Received: " + tag);
      }
      // Id 46: (46 - 1) / 50 = 0, card_headunit.
      case 46: {
        if ("layout/card_headunit_0".equals(tag)) {
          return new CardHeadunitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_headunit is invalid. Received: " + tag);
      }
      // Id 47, block 0. card_legal_agreement's tag must match; activity_legal at id 14 uses
      // another.
      case 47: {
        if ("layout/card_legal_agreement_0".equals(tag)) {
          return new CardLegalAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_legal_agreement is invalid. Received: " + tag);
      }
      // Id 48: (48 - 1) / 50 = 0, card_nickname.
      case 48: {
        if ("layout/card_nickname_0".equals(tag)) {
          return new CardNicknameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_nickname is invalid. Received: " + tag);
      }
      // Id 49, block 0. The notification_profiles fragments are ids 238 and 239 in block 4.
      case 49: {
        if ("layout/card_notification_profiles_0".equals(tag)) {
          return new CardNotificationProfilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_notification_profiles is invalid. Received: " + tag);
      }
      // Id 50 is the last id this method serves: (50 - 1) / 50 = 0, whereas 51 gives 1 and goes to
      // internalGetViewDataBinding1.
      case 50: {
        if ("layout/card_phev_info_0".equals(tag)) {
          return new CardPhevInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_phev_info is invalid. Received: " + tag);
      }
    }
    // Reached only by a direct call with an id outside 1 to 50. getDataBinder routes only ids in
    // that range here, and each of those cases returns or throws.
    return null;
  }



  /**
   * Serves internal ids 51 to 100, the block where (internalId - 1) / 50 is 1. Each case compares
   * the root tag with its layout's tag string and either builds the binding or throws
   * IllegalArgumentException. The method is public, so an id outside its range returns null rather
   * than failing.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Labels 51 to 100 are literals. A label and the lookup constant for its layout must carry the
    // same number, or the layout would reach another layout's tag check and throw.
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1, the first id of this block. card_subscription_payment is the
      // first card_ layout past the boundary.
      case  51: {
        if ("layout/card_subscription_payment_0".equals(tag)) {
          return new CardSubscriptionPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_subscription_payment is invalid. Received: " + tag);
      }
      // Id 52, block 1. card_tan_suppressor's tag differs from fragment_tan_suppress at id 190, so
      // each gets its own binding.
      case  52: {
        if ("layout/card_tan_suppressor_0".equals(tag)) {
          return new CardTanSuppressorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_tan_suppressor is invalid. Received: " + tag);
      }
      // Id 53: (53 - 1) / 50 = 1. The widget_tire_pressure_ layouts at ids 294 and 295 carry their
      // own tags and are served in block 5.
      case  53: {
        if ("layout/card_tire_pressure_0".equals(tag)) {
          return new CardTirePressureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_tire_pressure is invalid. Received: " + tag);
      }
      // Id 54, block 1, card_unit, the last of the card_ run. fragment_unit_setting is id 205 in
      // block 4.
      case  54: {
        if ("layout/card_unit_0".equals(tag)) {
          return new CardUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_unit is invalid. Received: " + tag);
      }
      // Id 55: (55 - 1) / 50 = 1. Throwing on a mismatch keeps a wrongly tagged view from being
      // treated as a layout without bindings.
      case  55: {
        if ("layout/certified_shop_detail_fragment_0".equals(tag)) {
          return new CertifiedShopDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for certified_shop_detail_fragment is invalid. Received: " + tag);
      }
      // Id 56, block 1, since (56 - 1) / 50 = 1. climate_bottom_sheet and climate_slider at id 57
      // part ways after the climate_ prefix, and each tag is compared whole.
      case  56: {
        // fragment_dashboard_zaltavex and fragment_dashboard_zaltavex_sps at 97 share a
        // prefix. equals compares whole strings, so neither tag matches the other's case.
        if ("layout/climate_bottom_sheet_0".equals(tag)) {
          return new ClimateBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for climate_bottom_sheet is invalid. Received: " + tag);
      }
      // Id 57: (57 - 1) / 50 = 1, climate_slider. A view carrying id 56's tag would throw here.
      case  57: {
        if ("layout/climate_slider_0".equals(tag)) {
          return new ClimateSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for climate_slider is invalid. Received: " + tag);
      }
      // Id 58, block 1. The component is not checked; it goes straight to the constructor together
      // with the view.
      case  58: {
        if ("layout/comp_password_check_0".equals(tag)) {
          return new CompPasswordCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comp_password_check is invalid. Received: " + tag);
      }
      // Id 59: (59 - 1) / 50 = 1, days_selector_layout. An exact tag match is the only path to its
      // binding.
      case  59: {
        if ("layout/days_selector_layout_0".equals(tag)) {
          return new DaysSelectorLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for days_selector_layout is invalid. Received: " + tag);
      }
      // Id 60, block 1. delete_account_confirmation_fragment and delete_account_detail_fragment at
      // id 61 are told apart by their full tags.
      case  60: {
        if ("layout/delete_account_confirmation_fragment_0".equals(tag)) {
          return new DeleteAccountConfirmationFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_account_confirmation_fragment is invalid. Received: " + tag);
      }
      // Id 61: (61 - 1) / 50 = 1. A tag for the confirmation layout at id 60 fails here.
      case  61: {
        if ("layout/delete_account_detail_fragment_0".equals(tag)) {
          return new DeleteAccountDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_account_detail_fragment is invalid. Received: " + tag);
      }
      // Id 62, block 1, dialog_generic_picker. The message uses the layout name without the
      // layout/ prefix or _0 suffix.
      case  62: {
        if ("layout/dialog_generic_picker_0".equals(tag)) {
          return new DialogGenericPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_generic_picker is invalid. Received: " + tag);
      }
      // Id 63: (63 - 1) / 50 = 1, dialog_sort_dealer.
      case  63: {
        if ("layout/dialog_sort_dealer_0".equals(tag)) {
          return new DialogSortDealerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sort_dealer is invalid. Received: " + tag);
      }
      // Id 64, block 1, digital_key_list_item. Unrelated to the card_digital_key_account tag at id
      // 43.
      case  64: {
        if ("layout/digital_key_list_item_0".equals(tag)) {
          return new DigitalKeyListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for digital_key_list_item is invalid. Received: " + tag);
      }
      // Id 65: (65 - 1) / 50 = 1. The eco2 prefix is part of the layout name and appears as-is in
      // the expected tag.
      case  65: {
        if ("layout/eco2_user_profile_fragment_0".equals(tag)) {
          return new Eco2UserProfileFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco2_user_profile_fragment is invalid. Received: " + tag);
      }
      // Id 66, block 1, eco_score_card_item_layout.
      case  66: {
        if ("layout/eco_score_card_item_layout_0".equals(tag)) {
          return new EcoScoreCardItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_score_card_item_layout is invalid. Received: " + tag);
      }
      // Id 67: (67 - 1) / 50 = 1. eco_v2_sub_index_detail_fragment at id 71 has v2_ inserted, so
      // its tag differs.
      case  67: {
        if ("layout/eco_sub_index_detail_fragment_0".equals(tag)) {
          return new EcoSubIndexDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_sub_index_detail_fragment is invalid. Received: " + tag);
      }
      // Id 68, block 1. item_eco_trips_assessment at id 223 is a different layout with its own
      // tag, in block 4.
      case  68: {
        if ("layout/eco_trip_assessments_fragment_0".equals(tag)) {
          return new EcoTripAssessmentsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_trip_assessments_fragment is invalid. Received: " + tag);
      }
      // Id 69: (69 - 1) / 50 = 1, eco_v2_drive_data_layout.
      case  69: {
        if ("layout/eco_v2_drive_data_layout_0".equals(tag)) {
          return new EcoV2DriveDataLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_v2_drive_data_layout is invalid. Received: " + tag);
      }
      // Id 70, block 1, eco_v2_score_item_layout. Compare eco_score_card_item_layout at id 66.
      case  70: {
        if ("layout/eco_v2_score_item_layout_0".equals(tag)) {
          return new EcoV2ScoreItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_v2_score_item_layout is invalid. Received: " + tag);
      }
      // Id 71: (71 - 1) / 50 = 1. A tag for id 67's layout, which lacks v2_, throws here.
      case  71: {
        if ("layout/eco_v2_sub_index_detail_fragment_0".equals(tag)) {
          return new EcoV2SubIndexDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for eco_v2_sub_index_detail_fragment is invalid. Received: " + tag);
      }
      // Id 72, block 1, expandable_list_header.
      case  72: {
        if ("layout/expandable_list_header_0".equals(tag)) {
          return new ExpandableListHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for expandable_list_header is invalid. Received: " + tag);
      }
      // Id 73: (73 - 1) / 50 = 1, fragment_account_profile. The activity form at id 2 is in block
      // 0.
      case  73: {
        if ("layout/fragment_account_profile_0".equals(tag)) {
          return new FragmentAccountProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_profile is invalid. Received: " + tag);
      }
      // Id 74, block 1. Its tag is a whole string, so a view tagged for id 75's longer name fails
      // here.
      case  74: {
        if ("layout/fragment_account_secure_delivery_service_0".equals(tag)) {
          return new FragmentAccountSecureDeliveryServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_secure_delivery_service is invalid. Received: " + tag);
      }
      // Id 75: (75 - 1) / 50 = 1. The name extends id 74's with _authorization, and only this full
      // tag matches.
      case  75: {
        if ("layout/fragment_account_secure_delivery_service_authorization_0".equals(tag)) {
          return new FragmentAccountSecureDeliveryServiceAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_secure_delivery_service_authorization is invalid. Received: " + tag);
      }
      // Id 76, block 1, fragment_activation_denied.
      case  76: {
        if ("layout/fragment_activation_denied_0".equals(tag)) {
          return new FragmentActivationDeniedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_activation_denied is invalid. Received: " + tag);
      }
      // Id 77: (77 - 1) / 50 = 1, fragment_add_new_vehicle_vin_entry.
      case  77: {
        if ("layout/fragment_add_new_vehicle_vin_entry_0".equals(tag)) {
          return new FragmentAddNewVehicleVinEntryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_new_vehicle_vin_entry is invalid. Received: " + tag);
      }
      // Id 78, block 1. fragment_add_tax_id_input at id 79 shares the prefix but not the full tag.
      case  78: {
        if ("layout/fragment_add_tax_id_entry_point_0".equals(tag)) {
          return new FragmentAddTaxIdEntryPointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_tax_id_entry_point is invalid. Received: " + tag);
      }
      // Id 79: (79 - 1) / 50 = 1, fragment_add_tax_id_input.
      case  79: {
        if ("layout/fragment_add_tax_id_input_0".equals(tag)) {
          return new FragmentAddTaxIdInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_tax_id_input is invalid. Received: " + tag);
      }
      // Id 80, block 1, since (80 - 1) / 50 = 1. Its tag is compared exactly like the others
      // before the binding is created.
      case  80: {
        if ("layout/fragment_add_topolino_vin_manually_0".equals(tag)) {
          return new FragmentAddTopolinoVinManuallyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_topolino_vin_manually is invalid. Received: " + tag);
      }
      // Id 81: (81 - 1) / 50 = 1, fragment_add_vin_options.
      case  81: {
        if ("layout/fragment_add_vin_options_0".equals(tag)) {
          return new FragmentAddVinOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_vin_options is invalid. Received: " + tag);
      }
      // Id 82, block 1, fragment_authorize_vin.
      case  82: {
        if ("layout/fragment_authorize_vin_0".equals(tag)) {
          return new FragmentAuthorizeVinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authorize_vin is invalid. Received: " + tag);
      }
      // Id 83: (83 - 1) / 50 = 1. The static block reaches this label through the constant with
      // value 83; only the number has to match.
      case  83: {
        if ("layout/fragment_brimeno_charge_overview_0".equals(tag)) {
          return new FragmentBrimenoChargeOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brimeno_charge_overview is invalid. Received: " + tag);
      }
      // Id 84, block 1, through the constant with value 84. A tag other than this layout's throws.
      case  84: {
        if ("layout/fragment_brimeno_climate_overview_0".equals(tag)) {
          return new FragmentBrimenoClimateOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brimeno_climate_overview is invalid. Received: " + tag);
      }
      // Id 85: (85 - 1) / 50 = 1, reached through the constant with value 85.
      case  85: {
        if ("layout/fragment_brimeno_ev_schedule_details_0".equals(tag)) {
          return new FragmentBrimenoEvScheduleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_brimeno_ev_schedule_details is invalid. Received: " + tag);
      }
      // Id 86, block 1, fragment_calendar_sync. The activity of the same name is id 4 in block 0.
      case  86: {
        if ("layout/fragment_calendar_sync_0".equals(tag)) {
          return new FragmentCalendarSyncBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_sync is invalid. Received: " + tag);
      }
      // Id 87: (87 - 1) / 50 = 1. Note that activity_call_center_detail at id 5 ends in _detail,
      // while this fragment name does not.
      case  87: {
        if ("layout/fragment_call_center_0".equals(tag)) {
          return new FragmentCallCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_center is invalid. Received: " + tag);
      }
      // Id 88, block 1, fragment_call_now_assistance.
      case  88: {
        if ("layout/fragment_call_now_assistance_0".equals(tag)) {
          return new FragmentCallNowAssistanceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_now_assistance is invalid. Received: " + tag);
      }
      // Id 89: (89 - 1) / 50 = 1, fragment_connected_profile_account.
      case  89: {
        if ("layout/fragment_connected_profile_account_0".equals(tag)) {
          return new FragmentConnectedProfileAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connected_profile_account is invalid. Received: " + tag);
      }
      // Id 90, block 1. fragment_cpa_settings at id 91 is a different, shorter name with its own
      // tag.
      case  90: {
        if ("layout/fragment_cpa_edit_settings_0".equals(tag)) {
          return new FragmentCpaEditSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cpa_edit_settings is invalid. Received: " + tag);
      }
      // Id 91: (91 - 1) / 50 = 1, fragment_cpa_settings.
      case  91: {
        if ("layout/fragment_cpa_settings_0".equals(tag)) {
          return new FragmentCpaSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cpa_settings is invalid. Received: " + tag);
      }
      // Id 92, block 1, fragment_create_password.
      case  92: {
        if ("layout/fragment_create_password_0".equals(tag)) {
          return new FragmentCreatePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_password is invalid. Received: " + tag);
      }
      // Id 93: (93 - 1) / 50 = 1, fragment_create_profile.
      case  93: {
        if ("layout/fragment_create_profile_0".equals(tag)) {
          return new FragmentCreateProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_profile is invalid. Received: " + tag);
      }
      // Id 94, block 1. The fragment_dashboard_ layouts run from id 94 to id 102, crossing into
      // block 2 at 101.
      case  94: {
        if ("layout/fragment_dashboard_location_0".equals(tag)) {
          return new FragmentDashboardLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_location is invalid. Received: " + tag);
      }
      // Id 95: (95 - 1) / 50 = 1, fragment_dashboard_map.
      case  95: {
        if ("layout/fragment_dashboard_map_0".equals(tag)) {
          return new FragmentDashboardMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_map is invalid. Received: " + tag);
      }
      // Id 96, block 1, reached through the constant valued 96. A view tagged for id 97's longer
      // name fails here.
      case  96: {
        if ("layout/fragment_dashboard_zaltavex_0".equals(tag)) {
          return new FragmentDashboardZaltavexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_zaltavex is invalid. Received: " + tag);
      }
      // Id 97: (97 - 1) / 50 = 1. Its tag extends id 96's with _sps before the _0 suffix.
      case  97: {
        if ("layout/fragment_dashboard_zaltavex_sps_0".equals(tag)) {
          return new FragmentDashboardZaltavexSpsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_zaltavex_sps is invalid. Received: " + tag);
      }
      // Id 98, block 1, fragment_dashboard_roc2.
      case  98: {
        if ("layout/fragment_dashboard_roc2_0".equals(tag)) {
          return new FragmentDashboardRoc2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_roc2 is invalid. Received: " + tag);
      }
      // Id 99: (99 - 1) / 50 = 1. fragment_schedule_v2_details and fragment_schedule_v2_overview
      // are ids 168 and 169.
      case  99: {
        if ("layout/fragment_dashboard_schedule_v2_0".equals(tag)) {
          return new FragmentDashboardScheduleV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_schedule_v2 is invalid. Received: " + tag);
      }
      // Id 100 is this block's last: (100 - 1) / 50 = 1, while 101 gives 2.
      case  100: {
        if ("layout/fragment_dashboard_schedule_ventilation_0".equals(tag)) {
          return new FragmentDashboardScheduleVentilationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_schedule_ventilation is invalid. Received: " + tag);
      }
    }
    // Returned only for an id outside 51 to 100 when the method is called directly; getDataBinder
    // never routes such an id here.
    return null;
  }



  /**
   * Serves internal ids 101 to 150: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2. It returns the
   * binding on a matching tag, throws on any other tag, and returns null for ids it does not list.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Labels 101 to 150. A missing label would let that id reach the null at the end instead of a
    // tag check.
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2, the first of block 2, fragment_dashboard_sps.
      case 101: {
        if ("layout/fragment_dashboard_sps_0".equals(tag)) {
          return new FragmentDashboardSpsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_sps is invalid. Received: " + tag);
      }
      // Id 102, block 2, fragment_dashboard_trip_report, the last of the dashboard run.
      case 102: {
        if ("layout/fragment_dashboard_trip_report_0".equals(tag)) {
          return new FragmentDashboardTripReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trip_report is invalid. Received: " + tag);
      }
      // Id 103: (103 - 1) / 50 = 2. fragment_data_sharing_preferences at id 104 differs after
      // data_sharing_.
      case 103: {
        if ("layout/fragment_data_sharing_html_0".equals(tag)) {
          return new FragmentDataSharingHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sharing_html is invalid. Received: " + tag);
      }
      // Id 104, block 2. item_data_sharing_preferences at id 218 uses its own tag.
      case 104: {
        if ("layout/fragment_data_sharing_preferences_0".equals(tag)) {
          return new FragmentDataSharingPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data_sharing_preferences is invalid. Received: " + tag);
      }
      // Id 105: (105 - 1) / 50 = 2, fragment_digital_key.
      case 105: {
        if ("layout/fragment_digital_key_0".equals(tag)) {
          return new FragmentDigitalKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_digital_key is invalid. Received: " + tag);
      }
      // Id 106, block 2. The activity of the same name is id 12.
      case 106: {
        if ("layout/fragment_dk_delete_key_authorization_0".equals(tag)) {
          return new FragmentDkDeleteKeyAuthorizationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dk_delete_key_authorization is invalid. Received: " + tag);
      }
      // Id 107: (107 - 1) / 50 = 2, fragment_driver_alerts_detail.
      case 107: {
        if ("layout/fragment_driver_alerts_detail_0".equals(tag)) {
          return new FragmentDriverAlertsDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_driver_alerts_detail is invalid. Received: " + tag);
      }
      // Id 108, block 2. Id 109 appends _options, and an exact comparison keeps the two apart.
      case 108: {
        if ("layout/fragment_dynamic_range_map_layers_0".equals(tag)) {
          return new FragmentDynamicRangeMapLayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_range_map_layers is invalid. Received: " + tag);
      }
      // Id 109: (109 - 1) / 50 = 2, fragment_dynamic_range_map_layers_options.
      case 109: {
        if ("layout/fragment_dynamic_range_map_layers_options_0".equals(tag)) {
          return new FragmentDynamicRangeMapLayersOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_range_map_layers_options is invalid. Received: " + tag);
      }
      // Id 110, block 2, fragment_dynamic_range_map_locations.
      case 110: {
        if ("layout/fragment_dynamic_range_map_locations_0".equals(tag)) {
          return new FragmentDynamicRangeMapLocationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dynamic_range_map_locations is invalid. Received: " + tag);
      }
      // Id 111: (111 - 1) / 50 = 2. The tag checked is fragment_eco_coaching_2's, and the
      // exception names that layout.
      case 111: {
        if ("layout/fragment_eco_coaching_2_0".equals(tag)) {
          return new FragmentMelleDor2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eco_coaching_2 is invalid. Received: " + tag);
      }
      // Id 112, block 2, fragment_edit_reviews.
      case 112: {
        if ("layout/fragment_edit_reviews_0".equals(tag)) {
          return new FragmentEditReviewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_reviews is invalid. Received: " + tag);
      }
      // Id 113: (113 - 1) / 50 = 2, fragment_emergency_contact_update.
      case 113: {
        if ("layout/fragment_emergency_contact_update_0".equals(tag)) {
          return new FragmentEmergencyContactUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emergency_contact_update is invalid. Received: " + tag);
      }
      // Id 114, block 2, fragment_enable_fingerprint.
      case 114: {
        if ("layout/fragment_enable_fingerprint_0".equals(tag)) {
          return new FragmentEnableFingerprintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enable_fingerprint is invalid. Received: " + tag);
      }
      // Id 115: (115 - 1) / 50 = 2. The tag is the layout name spelled exactly as in the resource,
      // with _0 appended.
      case 115: {
        if ("layout/fragment_enroll_topolino_sucess_0".equals(tag)) {
          return new FragmentEnrollTopolinoSucessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enroll_topolino_sucess is invalid. Received: " + tag);
      }
      // Id 116, block 2. fragment_enrollment_sms_hu_error at id 117 differs only in its last word.
      case 116: {
        if ("layout/fragment_enrollment_sms_hu_code_0".equals(tag)) {
          return new FragmentEnrollmentSmsHuCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enrollment_sms_hu_code is invalid. Received: " + tag);
      }
      // Id 117: (117 - 1) / 50 = 2. A view tagged for id 116's layout throws here.
      case 117: {
        if ("layout/fragment_enrollment_sms_hu_error_0".equals(tag)) {
          return new FragmentEnrollmentSmsHuErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enrollment_sms_hu_error is invalid. Received: " + tag);
      }
      // Id 118, block 2, fragment_forgot_password. fragment_voice_code_forgot_menu is id 214.
      case 118: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      // Id 119: (119 - 1) / 50 = 2, fragment_garage_v2.
      case 119: {
        if ("layout/fragment_garage_v2_0".equals(tag)) {
          return new FragmentGarageV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage_v2 is invalid. Received: " + tag);
      }
      // Id 120, block 2, fragment_generic_dialog.
      case 120: {
        if ("layout/fragment_generic_dialog_0".equals(tag)) {
          return new FragmentGenericDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generic_dialog is invalid. Received: " + tag);
      }
      // Id 121: (121 - 1) / 50 = 2, fragment_great_news_message_social.
      case 121: {
        if ("layout/fragment_great_news_message_social_0".equals(tag)) {
          return new FragmentGreatNewsMessageSocialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_great_news_message_social is invalid. Received: " + tag);
      }
      // Id 122, block 2, because (122 - 1) / 50 = 2. Matching is by the exact tag string before
      // construction.
      case 122: {
        if ("layout/fragment_jeep_trails_overview_0".equals(tag)) {
          return new FragmentAlvoToOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_jeep_trails_overview is invalid. Received: " + tag);
      }
      // Id 123: (123 - 1) / 50 = 2. Ids 124 to 126 add suffixes to this layout's name, and each
      // needs its own exact tag.
      case 123: {
        if ("layout/fragment_kiri_0".equals(tag)) {
          return new FragmentKiriBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri is invalid. Received: " + tag);
      }
      // Id 124, block 2. A tag for id 123's shorter name fails here.
      case 124: {
        if ("layout/fragment_kiri_last_event_0".equals(tag)) {
          return new FragmentKiriLastEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri_last_event is invalid. Received: " + tag);
      }
      // Id 125: (125 - 1) / 50 = 2. The binding is created only when the whole tag matches.
      case 125: {
        if ("layout/fragment_kiri_main_0".equals(tag)) {
          return new FragmentKiriMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri_main is invalid. Received: " + tag);
      }
      // Id 126, block 2, the last of the ids 123 to 126 group.
      case 126: {
        if ("layout/fragment_kiri_week_0".equals(tag)) {
          return new FragmentKiriWeekBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiri_week is invalid. Received: " + tag);
      }
      // Id 127: (127 - 1) / 50 = 2, fragment_know_and_go.
      case 127: {
        if ("layout/fragment_know_and_go_0".equals(tag)) {
          return new FragmentKnowAndGoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_know_and_go is invalid. Received: " + tag);
      }
      // Id 128, block 2, fragment_lastmile_detail.
      case 128: {
        if ("layout/fragment_lastmile_detail_0".equals(tag)) {
          return new FragmentLastmileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lastmile_detail is invalid. Received: " + tag);
      }
      // Id 129: (129 - 1) / 50 = 2, fragment_lcfs_consent.
      case 129: {
        if ("layout/fragment_lcfs_consent_0".equals(tag)) {
          return new FragmentLcfsConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lcfs_consent is invalid. Received: " + tag);
      }
      // Id 130, block 2. activity_legal and card_legal_agreement are ids 14 and 47, with different
      // tags.
      case 130: {
        if ("layout/fragment_legal_html_content_0".equals(tag)) {
          return new FragmentLegalHtmlContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_legal_html_content is invalid. Received: " + tag);
      }
      // Id 131: (131 - 1) / 50 = 2. Ids 131 to 134 are the fragment_map_ layouts.
      case 131: {
        if ("layout/fragment_map_car_detail_0".equals(tag)) {
          return new FragmentMapCarDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_car_detail is invalid. Received: " + tag);
      }
      // Id 132, block 2, fragment_map_layers. fragment_trip_report_map_layers is id 201.
      case 132: {
        if ("layout/fragment_map_layers_0".equals(tag)) {
          return new FragmentMapLayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_layers is invalid. Received: " + tag);
      }
      // Id 133: (133 - 1) / 50 = 2, fragment_map_privacy_alert.
      case 133: {
        if ("layout/fragment_map_privacy_alert_0".equals(tag)) {
          return new FragmentMapPrivacyAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_privacy_alert is invalid. Received: " + tag);
      }
      // Id 134, block 2, fragment_map_user_detail.
      case 134: {
        if ("layout/fragment_map_user_detail_0".equals(tag)) {
          return new FragmentMapUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_user_detail is invalid. Received: " + tag);
      }
      // Id 135: (135 - 1) / 50 = 2, fragment_my_dealer_detail.
      case 135: {
        if ("layout/fragment_my_dealer_detail_0".equals(tag)) {
          return new FragmentMyDealerDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_dealer_detail is invalid. Received: " + tag);
      }
      // Id 136, block 2, fragment_nft_browser.
      case 136: {
        if ("layout/fragment_nft_browser_0".equals(tag)) {
          return new FragmentNftBrowserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_nft_browser is invalid. Received: " + tag);
      }
      // Id 137: (137 - 1) / 50 = 2, fragment_notification_insights.
      case 137: {
        if ("layout/fragment_notification_insights_0".equals(tag)) {
          return new FragmentNotificationInsightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_insights is invalid. Received: " + tag);
      }
      // Id 138, block 2. This starts the fragment_off_road_ run, which goes on to id 153 across
      // the boundary at 150.
      case 138: {
        if ("layout/fragment_off_road_add_waypoint_0".equals(tag)) {
          return new FragmentOffRoadAddWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_add_waypoint is invalid. Received: " + tag);
      }
      // Id 139: (139 - 1) / 50 = 2, fragment_off_road_delete_waypoint.
      case 139: {
        if ("layout/fragment_off_road_delete_waypoint_0".equals(tag)) {
          return new FragmentOffRoadDeleteWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_delete_waypoint is invalid. Received: " + tag);
      }
      // Id 140, block 2. The pages_ form of this name is id 148, and the tags differ.
      case 140: {
        if ("layout/fragment_off_road_individual_trip_details_0".equals(tag)) {
          return new FragmentOffRoadIndividualTripDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_individual_trip_details is invalid. Received: " + tag);
      }
      // Id 141: (141 - 1) / 50 = 2, fragment_off_road_manage_waypoint.
      case 141: {
        if ("layout/fragment_off_road_manage_waypoint_0".equals(tag)) {
          return new FragmentOffRoadManageWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_manage_waypoint is invalid. Received: " + tag);
      }
      // Id 142, block 2, fragment_off_road_pages_add_edit_waypoint.
      case 142: {
        if ("layout/fragment_off_road_pages_add_edit_waypoint_0".equals(tag)) {
          return new FragmentOffRoadPagesAddEditWaypointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_add_edit_waypoint is invalid. Received: " + tag);
      }
      // Id 143: (143 - 1) / 50 = 2. Ids 143 to 146 share the pages_detail_ prefix and are matched
      // on their full tags.
      case 143: {
        if ("layout/fragment_off_road_pages_detail_alltime_perf_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailAlltimePerfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_alltime_perf is invalid. Received: " + tag);
      }
      // Id 144, block 2, fragment_off_road_pages_detail_middle_trip.
      case 144: {
        if ("layout/fragment_off_road_pages_detail_middle_trip_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailMiddleTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_middle_trip is invalid. Received: " + tag);
      }
      // Id 145: (145 - 1) / 50 = 2. Id 146 ends in _perf instead of _data.
      case 145: {
        if ("layout/fragment_off_road_pages_detail_trail_data_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailTrailDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_trail_data is invalid. Received: " + tag);
      }
      // Id 146, block 2, fragment_off_road_pages_detail_trail_perf.
      case 146: {
        if ("layout/fragment_off_road_pages_detail_trail_perf_0".equals(tag)) {
          return new FragmentOffRoadPagesDetailTrailPerfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_detail_trail_perf is invalid. Received: " + tag);
      }
      // Id 147: (147 - 1) / 50 = 2, fragment_off_road_pages_edit_trip_details.
      case 147: {
        if ("layout/fragment_off_road_pages_edit_trip_details_0".equals(tag)) {
          return new FragmentOffRoadPagesEditTripDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_edit_trip_details is invalid. Received: " + tag);
      }
      // Id 148, block 2. The tag for id 140's shorter name would not match here.
      case 148: {
        if ("layout/fragment_off_road_pages_individual_trip_details_0".equals(tag)) {
          return new FragmentOffRoadPagesIndividualTripDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_individual_trip_details is invalid. Received: " + tag);
      }
      // Id 149: (149 - 1) / 50 = 2, fragment_off_road_pages_list_v2.
      case 149: {
        if ("layout/fragment_off_road_pages_list_v2_0".equals(tag)) {
          return new FragmentOffRoadPagesListV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_list_v2 is invalid. Received: " + tag);
      }
      // Id 150 ends block 2: (150 - 1) / 50 = 2, while 151 gives 3.
      case 150: {
        if ("layout/fragment_off_road_pages_map_v2_0".equals(tag)) {
          return new FragmentOffRoadPagesMapV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_map_v2 is invalid. Received: " + tag);
      }
    }
    // Only a direct call with an id outside 101 to 150 can return null here.
    return null;
  }



  /** Maps the internal ids 151 to 200, from fragment_off_road_pages_smooth_track to fragment_trip_report_map. */
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Labels 151 to 200, reached when (internalId - 1) / 50 = 3.
    switch(internalId) {
      // Id 151: (151 - 1) / 50 = 3, the first of block 3. Id 152 inserts v2_ into this name.
      case 151: {
        if ("layout/fragment_off_road_pages_smooth_track_0".equals(tag)) {
          return new FragmentOffRoadPagesSmoothTrackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_smooth_track is invalid. Received: " + tag);
      }
      // Id 152, block 3. The tag of id 151, which lacks v2_, fails here.
      case 152: {
        if ("layout/fragment_off_road_pages_v2_smooth_track_0".equals(tag)) {
          return new FragmentOffRoadPagesV2SmoothTrackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_v2_smooth_track is invalid. Received: " + tag);
      }
      // Id 153: (153 - 1) / 50 = 3, the last fragment_off_road_ layout.
      case 153: {
        if ("layout/fragment_off_road_pages_viewpoint_detail_0".equals(tag)) {
          return new FragmentOffRoadPagesViewpointDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_off_road_pages_viewpoint_detail is invalid. Received: " + tag);
      }
      // Id 154, block 3, fragment_pdf_reader.
      case 154: {
        if ("layout/fragment_pdf_reader_0".equals(tag)) {
          return new FragmentPdfReaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_reader is invalid. Received: " + tag);
      }
      // Id 155: (155 - 1) / 50 = 3. fragment_poi_search_base at id 156 uses its own tag.
      case 155: {
        if ("layout/fragment_poi_detail_0".equals(tag)) {
          return new FragmentPoiDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_poi_detail is invalid. Received: " + tag);
      }
      // Id 156, block 3, fragment_poi_search_base.
      case 156: {
        if ("layout/fragment_poi_search_base_0".equals(tag)) {
          return new FragmentPoiSearchBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_poi_search_base is invalid. Received: " + tag);
      }
      // Id 157: (157 - 1) / 50 = 3, fragment_profile_incomplete.
      case 157: {
        if ("layout/fragment_profile_incomplete_0".equals(tag)) {
          return new FragmentProfileIncompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_incomplete is invalid. Received: " + tag);
      }
      // Id 158, block 3, fragment_questions_and_security. fragment_security_questions_error is id
      // 176.
      case 158: {
        if ("layout/fragment_questions_and_security_0".equals(tag)) {
          return new FragmentQuestionsAndSecurityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_questions_and_security is invalid. Received: " + tag);
      }
      // Id 159: (159 - 1) / 50 = 3, fragment_remote_clear_personal_data.
      case 159: {
        if ("layout/fragment_remote_clear_personal_data_0".equals(tag)) {
          return new FragmentRemoteClearPersonalDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_clear_personal_data is invalid. Received: " + tag);
      }
      // Id 160, block 3. The activity of the same name is id 22 in block 0.
      case 160: {
        if ("layout/fragment_remote_diagnostic_request_confirmation_0".equals(tag)) {
          return new FragmentRemoteDiagnosticRequestConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_diagnostic_request_confirmation is invalid. Received: " + tag);
      }
      // Id 161: (161 - 1) / 50 = 3. remote_operation_v2_item_view is id 248, with a different tag.
      case 161: {
        if ("layout/fragment_remote_operation_v2_0".equals(tag)) {
          return new FragmentRemoteOperationV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_operation_v2 is invalid. Received: " + tag);
      }
      // Id 162, block 3. remote_start_settings_item_view at id 249 is a separate layout.
      case 162: {
        if ("layout/fragment_remote_start_settings_0".equals(tag)) {
          return new FragmentRemoteStartSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_start_settings is invalid. Received: " + tag);
      }
      // Id 163: (163 - 1) / 50 = 3, fragment_remote_status.
      case 163: {
        if ("layout/fragment_remote_status_0".equals(tag)) {
          return new FragmentRemoteStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_status is invalid. Received: " + tag);
      }
      // Id 164, block 3, fragment_remove_personal_info.
      case 164: {
        if ("layout/fragment_remove_personal_info_0".equals(tag)) {
          return new FragmentRemovePersonalInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remove_personal_info is invalid. Received: " + tag);
      }
      // Id 165: (165 - 1) / 50 = 3, fragment_remove_vehicle.
      case 165: {
        if ("layout/fragment_remove_vehicle_0".equals(tag)) {
          return new FragmentRemoveVehicleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remove_vehicle is invalid. Received: " + tag);
      }
      // Id 166, block 3. The review_estimate_ view layouts are ids 252 to 254 in block 5.
      case 166: {
        if ("layout/fragment_review_estimate_0".equals(tag)) {
          return new FragmentReviewEstimateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_estimate is invalid. Received: " + tag);
      }
      // Id 167: (167 - 1) / 50 = 3, fragment_schedule_ev20_choose_type.
      case 167: {
        if ("layout/fragment_schedule_ev20_choose_type_0".equals(tag)) {
          return new FragmentScheduleEv20ChooseTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_ev20_choose_type is invalid. Received: " + tag);
      }
      // Id 168, block 3. Ids 168 to 171 differ in v2/v3 and details/overview, and each needs its
      // exact tag.
      case 168: {
        if ("layout/fragment_schedule_v2_details_0".equals(tag)) {
          return new FragmentScheduleV2DetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_v2_details is invalid. Received: " + tag);
      }
      // Id 169: (169 - 1) / 50 = 3, fragment_schedule_v2_overview.
      case 169: {
        if ("layout/fragment_schedule_v2_overview_0".equals(tag)) {
          return new FragmentScheduleV2OverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_v2_overview is invalid. Received: " + tag);
      }
      // Id 170, block 3, fragment_schedule_v3_details.
      case 170: {
        if ("layout/fragment_schedule_v3_details_0".equals(tag)) {
          return new FragmentScheduleV3DetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_v3_details is invalid. Received: " + tag);
      }
      // Id 171: (171 - 1) / 50 = 3, fragment_schedule_v3_overview.
      case 171: {
        if ("layout/fragment_schedule_v3_overview_0".equals(tag)) {
          return new FragmentScheduleV3OverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_v3_overview is invalid. Received: " + tag);
      }
      // Id 172, block 3, fragment_schedule_ventilation_details.
      case 172: {
        if ("layout/fragment_schedule_ventilation_details_0".equals(tag)) {
          return new FragmentScheduleVentilationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_ventilation_details is invalid. Received: " + tag);
      }
      // Id 173: (173 - 1) / 50 = 3, fragment_schedule_ventilation_overview.
      case 173: {
        if ("layout/fragment_schedule_ventilation_overview_0".equals(tag)) {
          return new FragmentScheduleVentilationOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_schedule_ventilation_overview is invalid. Received: " + tag);
      }
      // Id 174, block 3, since (174 - 1) / 50 = 3. An exact tag match is required before
      // construction.
      case 174: {
        if ("layout/fragment_search_jeep_trails_results_0".equals(tag)) {
          return new FragmentSearchAlvoToResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_jeep_trails_results is invalid. Received: " + tag);
      }
      // Id 175: (175 - 1) / 50 = 3, fragment_search_results.
      case 175: {
        if ("layout/fragment_search_results_0".equals(tag)) {
          return new FragmentSearchResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_results is invalid. Received: " + tag);
      }
      // Id 176, block 3, fragment_security_questions_error.
      case 176: {
        if ("layout/fragment_security_questions_error_0".equals(tag)) {
          return new FragmentSecurityQuestionsErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security_questions_error is invalid. Received: " + tag);
      }
      // Id 177: (177 - 1) / 50 = 3. The tag uses the layout name exactly as spelled, conatct
      // included.
      case 177: {
        if ("layout/fragment_send_go_conatct_multiple_addresses_0".equals(tag)) {
          return new FragmentSendGoConatctMultipleAddressesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_go_conatct_multiple_addresses is invalid. Received: " + tag);
      }
      // Id 178, block 3, fragment_send_go_main.
      case 178: {
        if ("layout/fragment_send_go_main_0".equals(tag)) {
          return new FragmentSendGoMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_send_go_main is invalid. Received: " + tag);
      }
      // Id 179: (179 - 1) / 50 = 3. The tag spells milleage exactly as the layout name does.
      case 179: {
        if ("layout/fragment_service_scheduler_edit_milleage_0".equals(tag)) {
          return new FragmentServiceSchedulerEditMilleageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_scheduler_edit_milleage is invalid. Received: " + tag);
      }
      // Id 180, block 3. Ids 179 to 182 are the fragment_service_scheduler_ layouts.
      case 180: {
        if ("layout/fragment_service_scheduler_receive_reminders_screen_0".equals(tag)) {
          return new FragmentServiceSchedulerReceiveRemindersScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_scheduler_receive_reminders_screen is invalid. Received: " + tag);
      }
      // Id 181: (181 - 1) / 50 = 3. service_scheduler_service_item_view is id 259 in block 5.
      case 181: {
        if ("layout/fragment_service_scheduler_service_details_0".equals(tag)) {
          return new FragmentServiceSchedulerServiceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_scheduler_service_details is invalid. Received: " + tag);
      }
      // Id 182, block 3, fragment_service_scheduler_success_screen.
      case 182: {
        if ("layout/fragment_service_scheduler_success_screen_0".equals(tag)) {
          return new FragmentServiceSchedulerSuccessScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_scheduler_success_screen is invalid. Received: " + tag);
      }
      // Id 183: (183 - 1) / 50 = 3, fragment_setting_detail.
      case 183: {
        if ("layout/fragment_setting_detail_0".equals(tag)) {
          return new FragmentSettingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting_detail is invalid. Received: " + tag);
      }
      // Id 184, block 3, fragment_social_login_message.
      case 184: {
        if ("layout/fragment_social_login_message_0".equals(tag)) {
          return new FragmentSocialLoginMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_login_message is invalid. Received: " + tag);
      }
      // Id 185: (185 - 1) / 50 = 3, fragment_social_login_no_account.
      case 185: {
        if ("layout/fragment_social_login_no_account_0".equals(tag)) {
          return new FragmentSocialLoginNoAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_social_login_no_account is invalid. Received: " + tag);
      }
      // Id 186, block 3, fragment_sps_register_vin_manually.
      case 186: {
        if ("layout/fragment_sps_register_vin_manually_0".equals(tag)) {
          return new FragmentSpsRegisterVinManuallyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sps_register_vin_manually is invalid. Received: " + tag);
      }
      // Id 187: (187 - 1) / 50 = 3. Id 188 appends _container, so the two tags are distinct.
      case 187: {
        if ("layout/fragment_sps_vehicle_selector_0".equals(tag)) {
          return new FragmentSpsVehicleSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sps_vehicle_selector is invalid. Received: " + tag);
      }
      // Id 188, block 3, fragment_sps_vehicle_selector_container.
      case 188: {
        if ("layout/fragment_sps_vehicle_selector_container_0".equals(tag)) {
          return new FragmentSpsVehicleSelectorContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sps_vehicle_selector_container is invalid. Received: " + tag);
      }
      // Id 189: (189 - 1) / 50 = 3. The view_sps_vin_item_ layouts are ids 282 to 284.
      case 189: {
        if ("layout/fragment_sps_vin_list_0".equals(tag)) {
          return new FragmentSpsVinListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sps_vin_list is invalid. Received: " + tag);
      }
      // Id 190, block 3, fragment_tan_suppress.
      case 190: {
        if ("layout/fragment_tan_suppress_0".equals(tag)) {
          return new FragmentTanSuppressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tan_suppress is invalid. Received: " + tag);
      }
      // Id 191: (191 - 1) / 50 = 3. Id 192 extends this name with _document_details.
      case 191: {
        if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
          return new FragmentTermsAndConditionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
      }
      // Id 192, block 3, fragment_terms_and_conditions_document_details.
      case 192: {
        if ("layout/fragment_terms_and_conditions_document_details_0".equals(tag)) {
          return new FragmentTermsAndConditionsDocumentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conditions_document_details is invalid. Received: " + tag);
      }
      // Id 193: (193 - 1) / 50 = 3. Only this layout's exact tag yields its binding.
      case 193: {
        if ("layout/fragment_topolino_result_container_0".equals(tag)) {
          return new FragmentTopolinoResultContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_topolino_result_container is invalid. Received: " + tag);
      }
      // Id 194, block 3. Ids 195 to 198 extend this name, and each has its own tag.
      case 194: {
        if ("layout/fragment_trip_report_detail_0".equals(tag)) {
          return new FragmentTripReportDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_detail is invalid. Received: " + tag);
      }
      // Id 195: (195 - 1) / 50 = 3, fragment_trip_report_detail_drive_mode.
      case 195: {
        if ("layout/fragment_trip_report_detail_drive_mode_0".equals(tag)) {
          return new FragmentTripReportDetailDriveModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_detail_drive_mode is invalid. Received: " + tag);
      }
      // Id 196, block 3, fragment_trip_report_detail_economy.
      case 196: {
        if ("layout/fragment_trip_report_detail_economy_0".equals(tag)) {
          return new FragmentTripReportDetailEconomyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_detail_economy is invalid. Received: " + tag);
      }
      // Id 197: (197 - 1) / 50 = 3, fragment_trip_report_detail_trip_data.
      case 197: {
        if ("layout/fragment_trip_report_detail_trip_data_0".equals(tag)) {
          return new FragmentTripReportDetailTripDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_detail_trip_data is invalid. Received: " + tag);
      }
      // Id 198, block 3, fragment_trip_report_detail_trip_trigger_events.
      case 198: {
        if ("layout/fragment_trip_report_detail_trip_trigger_events_0".equals(tag)) {
          return new FragmentTripReportDetailTripTriggerEventsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_detail_trip_trigger_events is invalid. Received: " + tag);
      }
      // Id 199: (199 - 1) / 50 = 3, fragment_trip_report_list.
      case 199: {
        if ("layout/fragment_trip_report_list_0".equals(tag)) {
          return new FragmentTripReportListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_list is invalid. Received: " + tag);
      }
      // Id 200 closes block 3: (200 - 1) / 50 = 3, while 201 gives 4.
      case 200: {
        if ("layout/fragment_trip_report_map_0".equals(tag)) {
          return new FragmentTripReportMapBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_map is invalid. Received: " + tag);
      }
    }
    // Only a direct call with an id outside 151 to 200 returns null here.
    return null;
  }

  /**
   * Resolves a layout's internal id and the root view's tag to the binding class for that layout.
   * This part covers only ids 201 to 250, and any other id falls through to null at the end.
   */
  // Maps layout ids 201 to 250 and the root view tag to the matching binding implementation.
  public final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Labels 201 to 229 correspond to named constants in the lookup, while 230 to 250 correspond
    // to bare literals there.
    switch(internalId) {
      // Id 201: (201 - 1) / 50 = 4, the first of block 4. fragment_map_layers at id 132 has
      // another tag.
      case  201: {
        if ("layout/fragment_trip_report_map_layers_0".equals(tag)) {
          return new FragmentTripReportMapLayersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_map_layers is invalid. Received: " + tag);
      }
      // Id 202, block 4, fragment_trip_report_subset_list.
      case  202: {
        if ("layout/fragment_trip_report_subset_list_0".equals(tag)) {
          return new FragmentTripReportSubsetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_report_subset_list is invalid. Received: " + tag);
      }
      // Id 203: (203 - 1) / 50 = 4, fragment_trip_tag_list.
      case  203: {
        if ("layout/fragment_trip_tag_list_0".equals(tag)) {
          return new FragmentTripTagListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_tag_list is invalid. Received: " + tag);
      }
      // Id 204, block 4, fragment_trip_thumbnail.
      case  204: {
        if ("layout/fragment_trip_thumbnail_0".equals(tag)) {
          return new FragmentTripThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_thumbnail is invalid. Received: " + tag);
      }
      // Id 205: (205 - 1) / 50 = 4, fragment_unit_setting.
      case  205: {
        if ("layout/fragment_unit_setting_0".equals(tag)) {
          return new FragmentUnitSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unit_setting is invalid. Received: " + tag);
      }
      // Id 206, block 4. Ids 207 to 209 add suffixes to this name and need their own tags.
      case  206: {
        if ("layout/fragment_v2_dashboard_0".equals(tag)) {
          return new FragmentV2DashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard is invalid. Received: " + tag);
      }
      // Id 207: (207 - 1) / 50 = 4, fragment_v2_dashboard_no_vehicles.
      case  207: {
        if ("layout/fragment_v2_dashboard_no_vehicles_0".equals(tag)) {
          return new FragmentV2DashboardNoVehiclesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard_no_vehicles is invalid. Received: " + tag);
      }
      // Id 208, block 4, fragment_v2_dashboard_stolen.
      case  208: {
        if ("layout/fragment_v2_dashboard_stolen_0".equals(tag)) {
          return new FragmentV2DashboardStolenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard_stolen is invalid. Received: " + tag);
      }
      // Id 209: (209 - 1) / 50 = 4, fragment_v2_dashboard_vehicleheader, written as one word in
      // the tag.
      case  209: {
        if ("layout/fragment_v2_dashboard_vehicleheader_0".equals(tag)) {
          return new FragmentV2DashboardVehicleheaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_v2_dashboard_vehicleheader is invalid. Received: " + tag);
      }
      // Id 210, block 4. The activity of the same name is id 31.
      case  210: {
        if ("layout/fragment_vehicle_info_0".equals(tag)) {
          return new FragmentVehicleInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_info is invalid. Received: " + tag);
      }
      // Id 211: (211 - 1) / 50 = 4, fragment_vehicle_remove_reason.
      case  211: {
        if ("layout/fragment_vehicle_remove_reason_0".equals(tag)) {
          return new FragmentVehicleRemoveReasonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_remove_reason is invalid. Received: " + tag);
      }
      // Id 212, block 4, fragment_vehicle_removed_successfully.
      case  212: {
        if ("layout/fragment_vehicle_removed_successfully_0".equals(tag)) {
          return new FragmentVehicleRemovedSuccessfullyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_removed_successfully is invalid. Received: " + tag);
      }
      // Id 213: (213 - 1) / 50 = 4. Note vehicles, plural, in this layout's tag.
      case  213: {
        if ("layout/fragment_vehicles_detail_0".equals(tag)) {
          return new FragmentVehiclesDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicles_detail is invalid. Received: " + tag);
      }
      // Id 214, block 4. voice_code_forgot_fragment at id 286 is a different layout.
      case  214: {
        if ("layout/fragment_voice_code_forgot_menu_0".equals(tag)) {
          return new FragmentVoiceCodeForgotMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_code_forgot_menu is invalid. Received: " + tag);
      }
      // Id 215: (215 - 1) / 50 = 4, fragment_voice_code_status_v1.
      case  215: {
        if ("layout/fragment_voice_code_status_v1_0".equals(tag)) {
          return new FragmentVoiceCodeStatusV1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voice_code_status_v1 is invalid. Received: " + tag);
      }
      // Id 216, block 4, fragment_webview. activity_web_view at id 34 spells the name differently.
      case  216: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new FragmentWebviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      // Id 217: (217 - 1) / 50 = 4, info_window_trip_report.
      case  217: {
        if ("layout/info_window_trip_report_0".equals(tag)) {
          return new InfoWindowTripReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for info_window_trip_report is invalid. Received: " + tag);
      }
      // Id 218, block 4. The item_ layouts run from here to id 229.
      case  218: {
        if ("layout/item_data_sharing_preferences_0".equals(tag)) {
          return new ItemDataSharingPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_data_sharing_preferences is invalid. Received: " + tag);
      }
      // Id 219: (219 - 1) / 50 = 4, item_dynamic_map_list.
      case  219: {
        if ("layout/item_dynamic_map_list_0".equals(tag)) {
          return new ItemDynamicMapListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_map_list is invalid. Received: " + tag);
      }
      // Id 220, block 4. item_eco_coaching_item at id 221 has no 2 in its name.
      case  220: {
        if ("layout/item_eco2_coaching_item_0".equals(tag)) {
          return new ItemEco2CoachingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco2_coaching_item is invalid. Received: " + tag);
      }
      // Id 221: (221 - 1) / 50 = 4. The expected tag is item_eco_coaching_item's; a tag for id 220
      // fails.
      case  221: {
        if ("layout/item_eco_coaching_item_0".equals(tag)) {
          return new ItemMelleDorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco_coaching_item is invalid. Received: " + tag);
      }
      // Id 222, block 4, item_eco_tips.
      case  222: {
        if ("layout/item_eco_tips_0".equals(tag)) {
          return new ItemEcoTipsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco_tips is invalid. Received: " + tag);
      }
      // Id 223: (223 - 1) / 50 = 4, item_eco_trips_assessment.
      case  223: {
        if ("layout/item_eco_trips_assessment_0".equals(tag)) {
          return new ItemEcoTripsAssessmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_eco_trips_assessment is invalid. Received: " + tag);
      }
      // Id 224, block 4, since (224 - 1) / 50 = 4. An exact tag comparison precedes construction.
      case  224: {
        if ("layout/item_jeep_trails_apps_0".equals(tag)) {
          return new ItemAlvoToAppsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_jeep_trails_apps is invalid. Received: " + tag);
      }
      // Id 225: (225 - 1) / 50 = 4, item_plug_type.
      case  225: {
        if ("layout/item_plug_type_0".equals(tag)) {
          return new ItemPlugTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plug_type is invalid. Received: " + tag);
      }
      // Id 226, block 4, item_shop_service_hours.
      case  226: {
        if ("layout/item_shop_service_hours_0".equals(tag)) {
          return new ItemShopServiceHoursBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shop_service_hours is invalid. Received: " + tag);
      }
      // Id 227: (227 - 1) / 50 = 4. sun_set_app_list_dialog_fragment at id 270 splits sun and set,
      // and this tag does not.
      case  227: {
        if ("layout/item_sunset_app_list_0".equals(tag)) {
          return new ItemSunsetAppListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sunset_app_list is invalid. Received: " + tag);
      }
      // Id 228, block 4, item_terms_and_conditions_list.
      case  228: {
        if ("layout/item_terms_and_conditions_list_0".equals(tag)) {
          return new ItemTermsAndConditionsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_terms_and_conditions_list is invalid. Received: " + tag);
      }
      // Id 229: (229 - 1) / 50 = 4. This is the last layout with a public constant.
      case  229: {
        if ("layout/item_trip_report_eco_data_0".equals(tag)) {
          return new ItemTripReportEcoDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trip_report_eco_data is invalid. Received: " + tag);
      }
      // Id 230 is the first label whose lookup entry is the bare literal 230 rather than a
      // constant. Both must stay equal.
      case  230: {
        if ("layout/jeep_trails_item_view_0".equals(tag)) {
          return new AlvoToItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for jeep_trails_item_view is invalid. Received: " + tag);
      }
      // Id 231: (231 - 1) / 50 = 4, layout_service_status_work_order_item_details. Its lookup
      // value is the literal 231.
      case  231: {
        if ("layout/layout_service_status_work_order_item_details_0".equals(tag)) {
          return new LayoutServiceStatusWorkOrderItemDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_service_status_work_order_item_details is invalid. Received: " + tag);
      }
      // Id 232, block 4, localized_note_view_box. Its lookup value is the literal 232.
      case  232: {
        if ("layout/localized_note_view_box_0".equals(tag)) {
          return new LocalizedNoteViewBoxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for localized_note_view_box is invalid. Received: " + tag);
      }
      // Id 233: (233 - 1) / 50 = 4, manage_subscriptions_fragment.
      case  233: {
        if ("layout/manage_subscriptions_fragment_0".equals(tag)) {
          return new ManageSubscriptionsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_subscriptions_fragment is invalid. Received: " + tag);
      }
      // Id 234, block 4, marketplace_partner_info_screen.
      case  234: {
        if ("layout/marketplace_partner_info_screen_0".equals(tag)) {
          return new MarketplacePartnerInfoScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for marketplace_partner_info_screen is invalid. Received: " + tag);
      }
      // Id 235: (235 - 1) / 50 = 4. Ids 235 to 237 are the material_ layouts, each with its own
      // tag.
      case  235: {
        if ("layout/material_search_0".equals(tag)) {
          return new MaterialSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for material_search is invalid. Received: " + tag);
      }
      // Id 236, block 4, material_spinner.
      case  236: {
        if ("layout/material_spinner_0".equals(tag)) {
          return new MaterialSpinnerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for material_spinner is invalid. Received: " + tag);
      }
      // Id 237: (237 - 1) / 50 = 4, material_textinput.
      case  237: {
        if ("layout/material_textinput_0".equals(tag)) {
          return new MaterialTextinputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for material_textinput is invalid. Received: " + tag);
      }
      // Id 238, block 4. Id 239 drops _create from this name.
      case  238: {
        if ("layout/notification_profiles_create_fragment_0".equals(tag)) {
          return new NotificationProfilesCreateFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_profiles_create_fragment is invalid. Received: " + tag);
      }
      // Id 239: (239 - 1) / 50 = 4, notification_profiles_fragment.
      case  239: {
        if ("layout/notification_profiles_fragment_0".equals(tag)) {
          return new NotificationProfilesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_profiles_fragment is invalid. Received: " + tag);
      }
      // Id 240, block 4, notification_settings_fragment.
      case  240: {
        if ("layout/notification_settings_fragment_0".equals(tag)) {
          return new NotificationSettingsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_settings_fragment is invalid. Received: " + tag);
      }
      // Id 241: (241 - 1) / 50 = 4, off_road_pages_details. It has no fragment_ prefix, unlike ids
      // 138 to 153.
      case  241: {
        if ("layout/off_road_pages_details_0".equals(tag)) {
          return new OffRoadPagesDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_details is invalid. Received: " + tag);
      }
      // Id 242, block 4, off_road_pages_smooth_track_card_view.
      case  242: {
        if ("layout/off_road_pages_smooth_track_card_view_0".equals(tag)) {
          return new OffRoadPagesSmoothTrackCardViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_smooth_track_card_view is invalid. Received: " + tag);
      }
      // Id 243: (243 - 1) / 50 = 4. Id 244 inserts last_ into this name.
      case  243: {
        if ("layout/off_road_pages_trip_item_view_0".equals(tag)) {
          return new OffRoadPagesTripItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_trip_item_view is invalid. Received: " + tag);
      }
      // Id 244, block 4, off_road_pages_trip_last_item_view.
      case  244: {
        if ("layout/off_road_pages_trip_last_item_view_0".equals(tag)) {
          return new OffRoadPagesTripLastItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for off_road_pages_trip_last_item_view is invalid. Received: " + tag);
      }
      // Id 245: (245 - 1) / 50 = 4, pin_activity_loading. activity_pin at id 18 is a different
      // layout.
      case  245: {
        if ("layout/pin_activity_loading_0".equals(tag)) {
          return new PinActivityLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pin_activity_loading is invalid. Received: " + tag);
      }
      // Id 246, block 4, preferred_dealer_info_view.
      case  246: {
        if ("layout/preferred_dealer_info_view_0".equals(tag)) {
          return new PreferredDealerInfoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preferred_dealer_info_view is invalid. Received: " + tag);
      }
      // Id 247: (247 - 1) / 50 = 4, remote_operation_placeholder_view_item.
      case  247: {
        if ("layout/remote_operation_placeholder_view_item_0".equals(tag)) {
          return new RemoteOperationPlaceholderViewItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_operation_placeholder_view_item is invalid. Received: " + tag);
      }
      // Id 248, block 4, remote_operation_v2_item_view.
      case  248: {
        if ("layout/remote_operation_v2_item_view_0".equals(tag)) {
          return new RemoteOperationV2ItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_operation_v2_item_view is invalid. Received: " + tag);
      }
      // Id 249: (249 - 1) / 50 = 4, remote_start_settings_item_view.
      case  249: {
        if ("layout/remote_start_settings_item_view_0".equals(tag)) {
          return new RemoteStartSettingsItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_start_settings_item_view is invalid. Received: " + tag);
      }
      // Id 250 closes block 4: (250 - 1) / 50 = 4. remote_status_group_view at 251 goes to block
      // 5.
      case  250: {
        if ("layout/remote_status_child_view_0".equals(tag)) {
          return new RemoteStatusChildViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_status_child_view is invalid. Received: " + tag);
      }
    }
    // Only a direct call with an id outside 201 to 250 returns null here.
    return null;
  }


  /**
   * Keyed by layout resource id and valued by internal id 1 to 298. SparseIntArray keeps its keys
   * sorted and finds them by binary search. Capacity 298 covers the 298 puts in the static block
   * below, which runs once when the class initializes.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(298);

  /**
   * Ids 251 to 298 are private constants. They serve both as the values put into the lookup and as
   * the case labels of internalGetViewDataBinding5, so each id is written in one place. Ids 1 to
   * 229 instead pair a public constant in the lookup with a literal label.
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
   * Highest internal id, since (298 - 1) / 50 = 5. Ids 299 and 300 would still fall in block 5,
   * but 301 gives (301 - 1) / 50 = 6, and getDataBinder has no case for that.
   */
  private static final int LAYOUT_WIDGETTRIPHEADER = 298;

  static {
    // Each put pairs a layout resource id with its internal id. Static initializers run in textual
    // order, so INTERNAL_LAYOUT_ID_LOOKUP exists before this first put.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abstract_standard, LAYOUT_ACTIVITYABSTRACTSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_profile, LAYOUT_ACTIVITYACCOUNTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_boundary_map_v2, LAYOUT_ACTIVITYBOUNDARYMAPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_calendar_sync, LAYOUT_ACTIVITYCALENDARSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_center_detail, LAYOUT_ACTIVITYCALLCENTERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_now_assistance, LAYOUT_ACTIVITYCALLNOWASSISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connected_profile_account, LAYOUT_ACTIVITYCONNECTEDPROFILEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_credit_card_capture, LAYOUT_ACTIVITYCREDITCARDCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_csl_filter, LAYOUT_ACTIVITYCSLFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_menu, LAYOUT_ACTIVITYDEBUGMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_digital_key, LAYOUT_ACTIVITYDIGITALKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_delete_key_authorization, LAYOUT_ACTIVITYDKDELETEKEYAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enrollment, LAYOUT_ACTIVITYENROLLMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_legal, LAYOUT_ACTIVITYLEGAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map, LAYOUT_ACTIVITYMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_material, LAYOUT_ACTIVITYMATERIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_webview, LAYOUT_ACTIVITYNOTIFICATIONWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin, LAYOUT_ACTIVITYPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_confirmation, LAYOUT_ACTIVITYPINCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recall, LAYOUT_ACTIVITYRECALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote, LAYOUT_ACTIVITYREMOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_diagnostic_request_confirmation, LAYOUT_ACTIVITYREMOTEDIAGNOSTICREQUESTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_status_v2, LAYOUT_ACTIVITYREMOTESTATUSV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_schedule_ventilation, LAYOUT_ACTIVITYSCHEDULEVENTILATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_history, LAYOUT_ACTIVITYSEARCHHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_secure_delivery_service, LAYOUT_ACTIVITYSECUREDELIVERYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_send_and_go_contacts_list, LAYOUT_ACTIVITYSENDANDGOCONTACTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sun_set_experience, LAYOUT_ACTIVITYSUNSETEXPERIENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theft_alarm_notification, LAYOUT_ACTIVITYTHEFTALARMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_finder_map, LAYOUT_ACTIVITYVEHICLEFINDERMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_info, LAYOUT_ACTIVITYVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_info_description, LAYOUT_ACTIVITYVEHICLEINFODESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videos, LAYOUT_ACTIVITYVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_base, LAYOUT_BOTTOMSHEETBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_sps_vehicle_selector, LAYOUT_BOTTOMSHEETDIALOGSPSVEHICLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_generic, LAYOUT_BUTTONGENERIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.calendar_primary_vehicle_fragment, LAYOUT_CALENDARPRIMARYVEHICLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_activation_status, LAYOUT_CARDACTIVATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_battery_state_charge, LAYOUT_CARDBATTERYSTATECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_bev_info, LAYOUT_CARDBEVINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_detail_image, LAYOUT_CARDDETAILIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_digital_key_account, LAYOUT_CARDDIGITALKEYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_emergency_contact, LAYOUT_CARDEMERGENCYCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_fuel_level, LAYOUT_CARDFUELLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_headunit, LAYOUT_CARDHEADUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_legal_agreement, LAYOUT_CARDLEGALAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_nickname, LAYOUT_CARDNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_notification_profiles, LAYOUT_CARDNOTIFICATIONPROFILES);
    // Internal id 50, the last entry routed to block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_phev_info, LAYOUT_CARDPHEVINFO);
    // Internal id 51, the first routed to internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_subscription_payment, LAYOUT_CARDSUBSCRIPTIONPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_tan_suppressor, LAYOUT_CARDTANSUPPRESSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_tire_pressure, LAYOUT_CARDTIREPRESSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_unit, LAYOUT_CARDUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.certified_shop_detail_fragment, LAYOUT_CERTIFIEDSHOPDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.climate_bottom_sheet, LAYOUT_CLIMATEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.climate_slider, LAYOUT_CLIMATESLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comp_password_check, LAYOUT_COMPPASSWORDCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.days_selector_layout, LAYOUT_DAYSSELECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_account_confirmation_fragment, LAYOUT_DELETEACCOUNTCONFIRMATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_account_detail_fragment, LAYOUT_DELETEACCOUNTDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_generic_picker, LAYOUT_DIALOGGENERICPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sort_dealer, LAYOUT_DIALOGSORTDEALER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.digital_key_list_item, LAYOUT_DIGITALKEYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco2_user_profile_fragment, LAYOUT_ECO2USERPROFILEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco_score_card_item_layout, LAYOUT_ECOSCORECARDITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco_sub_index_detail_fragment, LAYOUT_ECOSUBINDEXDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco_trip_assessments_fragment, LAYOUT_ECOTRIPASSESSMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco_v2_drive_data_layout, LAYOUT_ECOV2DRIVEDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco_v2_score_item_layout, LAYOUT_ECOV2SCOREITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.eco_v2_sub_index_detail_fragment, LAYOUT_ECOV2SUBINDEXDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.expandable_list_header, LAYOUT_EXPANDABLELISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_profile, LAYOUT_FRAGMENTACCOUNTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_secure_delivery_service, LAYOUT_FRAGMENTACCOUNTSECUREDELIVERYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_secure_delivery_service_authorization, LAYOUT_FRAGMENTACCOUNTSECUREDELIVERYSERVICEAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_activation_denied, LAYOUT_FRAGMENTACTIVATIONDENIED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_new_vehicle_vin_entry, LAYOUT_FRAGMENTADDNEWVEHICLEVINENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_tax_id_entry_point, LAYOUT_FRAGMENTADDTAXIDENTRYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_tax_id_input, LAYOUT_FRAGMENTADDTAXIDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_topolino_vin_manually, LAYOUT_FRAGMENTADDTOPOLINOVINMANUALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_vin_options, LAYOUT_FRAGMENTADDVINOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_authorize_vin, LAYOUT_FRAGMENTAUTHORIZEVIN);
    // Value 83 here must match case 83 in internalGetViewDataBinding1, since (83 - 1) / 50 = 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brimeno_charge_overview, LAYOUT_FRAGMENTBPILOTCHARGEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brimeno_climate_overview, LAYOUT_FRAGMENTBPILOTCLIMATEOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_brimeno_ev_schedule_details, LAYOUT_FRAGMENTBPILOTEVSCHEDULEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_calendar_sync, LAYOUT_FRAGMENTCALENDARSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_center, LAYOUT_FRAGMENTCALLCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_now_assistance, LAYOUT_FRAGMENTCALLNOWASSISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_connected_profile_account, LAYOUT_FRAGMENTCONNECTEDPROFILEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cpa_edit_settings, LAYOUT_FRAGMENTCPAEDITSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cpa_settings, LAYOUT_FRAGMENTCPASETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_password, LAYOUT_FRAGMENTCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_create_profile, LAYOUT_FRAGMENTCREATEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_location, LAYOUT_FRAGMENTDASHBOARDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_map, LAYOUT_FRAGMENTDASHBOARDMAP);
    // Internal id 96 enters through the constant LAYOUT_FRAGMENTDASHBOARDPREDELIVERY. The value,
    // not the name, must equal the matching case label.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_zaltavex, LAYOUT_FRAGMENTDASHBOARDPREDELIVERY);
    // Internal id 97, matched by case 97 in block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_zaltavex_sps, LAYOUT_FRAGMENTDASHBOARDPREDELIVERYSPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_roc2, LAYOUT_FRAGMENTDASHBOARDROC2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_schedule_v2, LAYOUT_FRAGMENTDASHBOARDSCHEDULEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_schedule_ventilation, LAYOUT_FRAGMENTDASHBOARDSCHEDULEVENTILATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_sps, LAYOUT_FRAGMENTDASHBOARDSPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trip_report, LAYOUT_FRAGMENTDASHBOARDTRIPREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_sharing_html, LAYOUT_FRAGMENTDATASHARINGHTML);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data_sharing_preferences, LAYOUT_FRAGMENTDATASHARINGPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_digital_key, LAYOUT_FRAGMENTDIGITALKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dk_delete_key_authorization, LAYOUT_FRAGMENTDKDELETEKEYAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_driver_alerts_detail, LAYOUT_FRAGMENTDRIVERALERTSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_range_map_layers, LAYOUT_FRAGMENTDYNAMICRANGEMAPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_range_map_layers_options, LAYOUT_FRAGMENTDYNAMICRANGEMAPLAYERSOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dynamic_range_map_locations, LAYOUT_FRAGMENTDYNAMICRANGEMAPLOCATIONS);
    // Internal id 111, handled by case 111 in internalGetViewDataBinding2, since (111 - 1) / 50 =
    // 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eco_coaching_2, LAYOUT_FRAGMENTECOCOACHING2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_reviews, LAYOUT_FRAGMENTEDITREVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emergency_contact_update, LAYOUT_FRAGMENTEMERGENCYCONTACTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enable_fingerprint, LAYOUT_FRAGMENTENABLEFINGERPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enroll_topolino_sucess, LAYOUT_FRAGMENTENROLLTOPOLINOSUCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enrollment_sms_hu_code, LAYOUT_FRAGMENTENROLLMENTSMSHUCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enrollment_sms_hu_error, LAYOUT_FRAGMENTENROLLMENTSMSHUERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_garage_v2, LAYOUT_FRAGMENTGARAGEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_generic_dialog, LAYOUT_FRAGMENTGENERICDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_great_news_message_social, LAYOUT_FRAGMENTGREATNEWSMESSAGESOCIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jeep_trails_overview, LAYOUT_FRAGMENTJEEPTRAILSOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kiri, LAYOUT_FRAGMENTKIRI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kiri_last_event, LAYOUT_FRAGMENTKIRILASTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kiri_main, LAYOUT_FRAGMENTKIRIMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kiri_week, LAYOUT_FRAGMENTKIRIWEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_know_and_go, LAYOUT_FRAGMENTKNOWANDGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lastmile_detail, LAYOUT_FRAGMENTLASTMILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lcfs_consent, LAYOUT_FRAGMENTLCFSCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_legal_html_content, LAYOUT_FRAGMENTLEGALHTMLCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_car_detail, LAYOUT_FRAGMENTMAPCARDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_layers, LAYOUT_FRAGMENTMAPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_privacy_alert, LAYOUT_FRAGMENTMAPPRIVACYALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map_user_detail, LAYOUT_FRAGMENTMAPUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_dealer_detail, LAYOUT_FRAGMENTMYDEALERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nft_browser, LAYOUT_FRAGMENTNFTBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification_insights, LAYOUT_FRAGMENTNOTIFICATIONINSIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_add_waypoint, LAYOUT_FRAGMENTOFFROADADDWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_delete_waypoint, LAYOUT_FRAGMENTOFFROADDELETEWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_individual_trip_details, LAYOUT_FRAGMENTOFFROADINDIVIDUALTRIPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_manage_waypoint, LAYOUT_FRAGMENTOFFROADMANAGEWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_add_edit_waypoint, LAYOUT_FRAGMENTOFFROADPAGESADDEDITWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_detail_alltime_perf, LAYOUT_FRAGMENTOFFROADPAGESDETAILALLTIMEPERF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_detail_middle_trip, LAYOUT_FRAGMENTOFFROADPAGESDETAILMIDDLETRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_detail_trail_data, LAYOUT_FRAGMENTOFFROADPAGESDETAILTRAILDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_detail_trail_perf, LAYOUT_FRAGMENTOFFROADPAGESDETAILTRAILPERF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_edit_trip_details, LAYOUT_FRAGMENTOFFROADPAGESEDITTRIPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_individual_trip_details, LAYOUT_FRAGMENTOFFROADPAGESINDIVIDUALTRIPDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_list_v2, LAYOUT_FRAGMENTOFFROADPAGESLISTV2);
    // Internal id 150, the last of block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_map_v2, LAYOUT_FRAGMENTOFFROADPAGESMAPV2);
    // Internal id 151, the first of block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_smooth_track, LAYOUT_FRAGMENTOFFROADPAGESSMOOTHTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_v2_smooth_track, LAYOUT_FRAGMENTOFFROADPAGESV2SMOOTHTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_off_road_pages_viewpoint_detail, LAYOUT_FRAGMENTOFFROADPAGESVIEWPOINTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pdf_reader, LAYOUT_FRAGMENTPDFREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_detail, LAYOUT_FRAGMENTPOIDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi_search_base, LAYOUT_FRAGMENTPOISEARCHBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_incomplete, LAYOUT_FRAGMENTPROFILEINCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_questions_and_security, LAYOUT_FRAGMENTQUESTIONSANDSECURITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_clear_personal_data, LAYOUT_FRAGMENTREMOTECLEARPERSONALDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_diagnostic_request_confirmation, LAYOUT_FRAGMENTREMOTEDIAGNOSTICREQUESTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_operation_v2, LAYOUT_FRAGMENTREMOTEOPERATIONV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_start_settings, LAYOUT_FRAGMENTREMOTESTARTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remote_status, LAYOUT_FRAGMENTREMOTESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remove_personal_info, LAYOUT_FRAGMENTREMOVEPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_remove_vehicle, LAYOUT_FRAGMENTREMOVEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_review_estimate, LAYOUT_FRAGMENTREVIEWESTIMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_ev20_choose_type, LAYOUT_FRAGMENTSCHEDULEEV20CHOOSETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_v2_details, LAYOUT_FRAGMENTSCHEDULEV2DETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_v2_overview, LAYOUT_FRAGMENTSCHEDULEV2OVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_v3_details, LAYOUT_FRAGMENTSCHEDULEV3DETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_v3_overview, LAYOUT_FRAGMENTSCHEDULEV3OVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_ventilation_details, LAYOUT_FRAGMENTSCHEDULEVENTILATIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_ventilation_overview, LAYOUT_FRAGMENTSCHEDULEVENTILATIONOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_jeep_trails_results, LAYOUT_FRAGMENTSEARCHJEEPTRAILSRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_results, LAYOUT_FRAGMENTSEARCHRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_questions_error, LAYOUT_FRAGMENTSECURITYQUESTIONSERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_go_conatct_multiple_addresses, LAYOUT_FRAGMENTSENDGOCONATCTMULTIPLEADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_go_main, LAYOUT_FRAGMENTSENDGOMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_scheduler_edit_milleage, LAYOUT_FRAGMENTSERVICESCHEDULEREDITMILLEAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_scheduler_receive_reminders_screen, LAYOUT_FRAGMENTSERVICESCHEDULERRECEIVEREMINDERSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_scheduler_service_details, LAYOUT_FRAGMENTSERVICESCHEDULERSERVICEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_service_scheduler_success_screen, LAYOUT_FRAGMENTSERVICESCHEDULERSUCCESSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting_detail, LAYOUT_FRAGMENTSETTINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_login_message, LAYOUT_FRAGMENTSOCIALLOGINMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_social_login_no_account, LAYOUT_FRAGMENTSOCIALLOGINNOACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sps_register_vin_manually, LAYOUT_FRAGMENTSPSREGISTERVINMANUALLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sps_vehicle_selector, LAYOUT_FRAGMENTSPSVEHICLESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sps_vehicle_selector_container, LAYOUT_FRAGMENTSPSVEHICLESELECTORCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sps_vin_list, LAYOUT_FRAGMENTSPSVINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tan_suppress, LAYOUT_FRAGMENTTANSUPPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_and_conditions, LAYOUT_FRAGMENTTERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_and_conditions_document_details, LAYOUT_FRAGMENTTERMSANDCONDITIONSDOCUMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_topolino_result_container, LAYOUT_FRAGMENTTOPOLINORESULTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_detail, LAYOUT_FRAGMENTTRIPREPORTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_detail_drive_mode, LAYOUT_FRAGMENTTRIPREPORTDETAILDRIVEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_detail_economy, LAYOUT_FRAGMENTTRIPREPORTDETAILECONOMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_detail_trip_data, LAYOUT_FRAGMENTTRIPREPORTDETAILTRIPDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_detail_trip_trigger_events, LAYOUT_FRAGMENTTRIPREPORTDETAILTRIPTRIGGEREVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_list, LAYOUT_FRAGMENTTRIPREPORTLIST);
    // Internal id 200, the last of block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_map, LAYOUT_FRAGMENTTRIPREPORTMAP);
    // Internal id 201, the first of block 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_map_layers, LAYOUT_FRAGMENTTRIPREPORTMAPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_report_subset_list, LAYOUT_FRAGMENTTRIPREPORTSUBSETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_tag_list, LAYOUT_FRAGMENTTRIPTAGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_thumbnail, LAYOUT_FRAGMENTTRIPTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unit_setting, LAYOUT_FRAGMENTUNITSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_v2_dashboard, LAYOUT_FRAGMENTV2DASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_v2_dashboard_no_vehicles, LAYOUT_FRAGMENTV2DASHBOARDNOVEHICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_v2_dashboard_stolen, LAYOUT_FRAGMENTV2DASHBOARDSTOLEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_v2_dashboard_vehicleheader, LAYOUT_FRAGMENTV2DASHBOARDVEHICLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_info, LAYOUT_FRAGMENTVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_remove_reason, LAYOUT_FRAGMENTVEHICLEREMOVEREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicle_removed_successfully, LAYOUT_FRAGMENTVEHICLEREMOVEDSUCCESSFULLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_vehicles_detail, LAYOUT_FRAGMENTVEHICLESDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_code_forgot_menu, LAYOUT_FRAGMENTVOICECODEFORGOTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_code_status_v1, LAYOUT_FRAGMENTVOICECODESTATUSV1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_window_trip_report, LAYOUT_INFOWINDOWTRIPREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_sharing_preferences, LAYOUT_ITEMDATASHARINGPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_dynamic_map_list, LAYOUT_ITEMDYNAMICMAPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eco2_coaching_item, LAYOUT_ITEMECO2COACHINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eco_coaching_item, LAYOUT_ITEMECOCOACHINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eco_tips, LAYOUT_ITEMECOTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eco_trips_assessment, LAYOUT_ITEMECOTRIPSASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jeep_trails_apps, LAYOUT_ITEMJEEPTRAILSAPPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plug_type, LAYOUT_ITEMPLUGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_service_hours, LAYOUT_ITEMSHOPSERVICEHOURS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sunset_app_list, LAYOUT_ITEMSUNSETAPPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_terms_and_conditions_list, LAYOUT_ITEMTERMSANDCONDITIONSLIST);
    // Internal id 229, the last put that uses a named constant before the literal range.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trip_report_eco_data, LAYOUT_ITEMTRIPREPORTECODATA);
    // From here to id 250, the internal ids are literals with no constant. Each must equal the
    // literal case label in internalGetViewDataBinding4; for example, 230 here pairs with case 230
    // there.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.jeep_trails_item_view, 230);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_service_status_work_order_item_details, 231);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.localized_note_view_box, 232);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manage_subscriptions_fragment, 233);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.marketplace_partner_info_screen, 234);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_search, 235);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_spinner, 236);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.material_textinput, 237);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_profiles_create_fragment, 238);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_profiles_fragment, 239);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_settings_fragment, 240);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_road_pages_details, 241);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_road_pages_smooth_track_card_view, 242);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_road_pages_trip_item_view, 243);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.off_road_pages_trip_last_item_view, 244);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pin_activity_loading, 245);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preferred_dealer_info_view, 246);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_operation_placeholder_view_item, 247);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_operation_v2_item_view, 248);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_start_settings_item_view, 249);
    // Internal id 250 closes block 4: (250 - 1) / 50 = 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_status_child_view, 250);
    // Internal id 251 opens block 5: (251 - 1) / 50 = 5. From here on, the private constants are
    // used again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remote_status_group_view, LAYOUT_REMOTESTATUSGROUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_estimate_cell_view, LAYOUT_REVIEWESTIMATECELLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_estimate_header_view, LAYOUT_REVIEWESTIMATEHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.review_estimate_no_services_view, LAYOUT_REVIEWESTIMATENOSERVICESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_garage_setting_item, LAYOUT_ROWGARAGESETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_info_generic, LAYOUT_ROWINFOGENERIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_loader_message, LAYOUT_SCREENLOADERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.secure_delivery_service_item, LAYOUT_SECUREDELIVERYSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_scheduler_service_item_view, LAYOUT_SERVICESCHEDULERSERVICEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_status_additional_estimate_success_fragment, LAYOUT_SERVICESTATUSADDITIONALESTIMATESUCCESSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_status_dealership_terms_and_condition_fragment, LAYOUT_SERVICESTATUSDEALERSHIPTERMSANDCONDITIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_status_estimate_quote_expired_fragment, LAYOUT_SERVICESTATUSESTIMATEQUOTEEXPIREDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_status_work_order_additional_details_fragment, LAYOUT_SERVICESTATUSWORKORDERADDITIONALDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smartphone_station_tutorial_fragment, LAYOUT_SMARTPHONESTATIONTUTORIALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smartphone_station_tutorial_page_fragment, LAYOUT_SMARTPHONESTATIONTUTORIALPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.styled_custom_alert_dialog, LAYOUT_STYLEDCUSTOMALERTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_carousel_item_view, LAYOUT_SUBSCRIPTIONSCAROUSELITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_list_item_view, LAYOUT_SUBSCRIPTIONSLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscriptions_view_more_item, LAYOUT_SUBSCRIPTIONSVIEWMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sun_set_app_list_dialog_fragment, LAYOUT_SUNSETAPPLISTDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toggle_item_view, LAYOUT_TOGGLEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_main, LAYOUT_TOOLBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report2_fragment, LAYOUT_TRIPREPORT2FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report_content_details, LAYOUT_TRIPREPORTCONTENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report_groupby_all_view, LAYOUT_TRIPREPORTGROUPBYALLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report_header_details, LAYOUT_TRIPREPORTHEADERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report_item_view_details, LAYOUT_TRIPREPORTITEMVIEWDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report_last_item_view, LAYOUT_TRIPREPORTLASTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_report_settings_bottom_sheet, LAYOUT_TRIPREPORTSETTINGSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_health_fragment, LAYOUT_VEHICLEHEALTHFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_speed_selector, LAYOUT_VIEWSPEEDSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sps_vin_item_add, LAYOUT_VIEWSPSVINITEMADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sps_vin_item_title, LAYOUT_VIEWSPSVINITEMTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sps_vin_item_vin, LAYOUT_VIEWSPSVINITEMVIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_trip_report_event, LAYOUT_VIEWTRIPREPORTEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_code_forgot_fragment, LAYOUT_VOICECODEFORGOTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.voice_code_qna_fragment, LAYOUT_VOICECODEQNAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_distance_to_service, LAYOUT_WIDGETDISTANCETOSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_fuel_level_content, LAYOUT_WIDGETFUELLEVELCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_fuel_level_header, LAYOUT_WIDGETFUELLEVELHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_odometer, LAYOUT_WIDGETODOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_oil_life, LAYOUT_WIDGETOILLIFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_schedule_v2, LAYOUT_WIDGETSCHEDULEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_tire_pressure_content, LAYOUT_WIDGETTIREPRESSURECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_tire_pressure_header, LAYOUT_WIDGETTIREPRESSUREHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_trip, LAYOUT_WIDGETTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_trip_content, LAYOUT_WIDGETTRIPCONTENT);
    // Internal id 298, the final put. If two resource ids were equal, SparseIntArray.put would
    // replace the earlier entry and that layout would lose its mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_trip_header, LAYOUT_WIDGETTRIPHEADER);
  }

  /**
   * Serves internal ids 251 to 298: (251 - 1) / 50 = 5 and (298 - 1) / 50 = 5. Its case labels are
   * the private constants rather than literals.
   */
  public final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Java accepts these constants as case labels because they are static final ints with constant
    // initializers.
    switch(internalId) {
      // Id 251: (251 - 1) / 50 = 5, the first of block 5. remote_status_child_view at 250 has a
      // different tag and is handled in block 4.
      case  LAYOUT_REMOTESTATUSGROUPVIEW: {
        if ("layout/remote_status_group_view_0".equals(tag)) {
          return new RemoteStatusGroupViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for remote_status_group_view is invalid. Received: " + tag);
      }
      // Id 252, block 5. Ids 252 to 254 share the review_estimate_ prefix and need exact tags.
      case  LAYOUT_REVIEWESTIMATECELLVIEW: {
        if ("layout/review_estimate_cell_view_0".equals(tag)) {
          return new ReviewEstimateCellViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_estimate_cell_view is invalid. Received: " + tag);
      }
      // Id 253: (253 - 1) / 50 = 5, review_estimate_header_view.
      case  LAYOUT_REVIEWESTIMATEHEADERVIEW: {
        if ("layout/review_estimate_header_view_0".equals(tag)) {
          return new ReviewEstimateHeaderViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_estimate_header_view is invalid. Received: " + tag);
      }
      // Id 254, block 5, review_estimate_no_services_view.
      case  LAYOUT_REVIEWESTIMATENOSERVICESVIEW: {
        if ("layout/review_estimate_no_services_view_0".equals(tag)) {
          return new ReviewEstimateNoServicesViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for review_estimate_no_services_view is invalid. Received: " + tag);
      }
      // Id 255: (255 - 1) / 50 = 5, row_garage_setting_item.
      case  LAYOUT_ROWGARAGESETTINGITEM: {
        if ("layout/row_garage_setting_item_0".equals(tag)) {
          return new RowGarageSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_garage_setting_item is invalid. Received: " + tag);
      }
      // Id 256, block 5, row_info_generic.
      case  LAYOUT_ROWINFOGENERIC: {
        if ("layout/row_info_generic_0".equals(tag)) {
          return new RowInfoGenericBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_info_generic is invalid. Received: " + tag);
      }
      // Id 257: (257 - 1) / 50 = 5, screen_loader_message.
      case  LAYOUT_SCREENLOADERMESSAGE: {
        if ("layout/screen_loader_message_0".equals(tag)) {
          return new ScreenLoaderMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_loader_message is invalid. Received: " + tag);
      }
      // Id 258, block 5. The activity and fragment layouts with secure_delivery_service in their
      // names are ids 26, 74 and 75.
      case  LAYOUT_SECUREDELIVERYSERVICEITEM: {
        if ("layout/secure_delivery_service_item_0".equals(tag)) {
          return new SecureDeliveryServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for secure_delivery_service_item is invalid. Received: " + tag);
      }
      // Id 259: (259 - 1) / 50 = 5, service_scheduler_service_item_view.
      case  LAYOUT_SERVICESCHEDULERSERVICEITEMVIEW: {
        if ("layout/service_scheduler_service_item_view_0".equals(tag)) {
          return new ServiceSchedulerServiceItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_scheduler_service_item_view is invalid. Received: " + tag);
      }
      // Id 260, block 5. Ids 260 to 263 share the service_status_ prefix and are matched on their
      // full tags.
      case  LAYOUT_SERVICESTATUSADDITIONALESTIMATESUCCESSFRAGMENT: {
        if ("layout/service_status_additional_estimate_success_fragment_0".equals(tag)) {
          return new ServiceStatusAdditionalEstimateSuccessFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_additional_estimate_success_fragment is invalid. Received: " + tag);
      }
      // Id 261: (261 - 1) / 50 = 5, service_status_dealership_terms_and_condition_fragment,
      // condition singular.
      case  LAYOUT_SERVICESTATUSDEALERSHIPTERMSANDCONDITIONFRAGMENT: {
        if ("layout/service_status_dealership_terms_and_condition_fragment_0".equals(tag)) {
          return new ServiceStatusDealershipTermsAndConditionFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_dealership_terms_and_condition_fragment is invalid. Received: " + tag);
      }
      // Id 262, block 5, service_status_estimate_quote_expired_fragment.
      case  LAYOUT_SERVICESTATUSESTIMATEQUOTEEXPIREDFRAGMENT: {
        if ("layout/service_status_estimate_quote_expired_fragment_0".equals(tag)) {
          return new ServiceStatusEstimateQuoteExpiredFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_estimate_quote_expired_fragment is invalid. Received: " + tag);
      }
      // Id 263: (263 - 1) / 50 = 5, service_status_work_order_additional_details_fragment.
      case  LAYOUT_SERVICESTATUSWORKORDERADDITIONALDETAILSFRAGMENT: {
        if ("layout/service_status_work_order_additional_details_fragment_0".equals(tag)) {
          return new ServiceStatusWorkOrderAdditionalDetailsFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_status_work_order_additional_details_fragment is invalid. Received: " + tag);
      }
      // Id 264, block 5. Id 265 inserts page_ into this name.
      case  LAYOUT_SMARTPHONESTATIONTUTORIALFRAGMENT: {
        if ("layout/smartphone_station_tutorial_fragment_0".equals(tag)) {
          return new SmartphoneStationTutorialFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smartphone_station_tutorial_fragment is invalid. Received: " + tag);
      }
      // Id 265: (265 - 1) / 50 = 5, smartphone_station_tutorial_page_fragment.
      case  LAYOUT_SMARTPHONESTATIONTUTORIALPAGEFRAGMENT: {
        if ("layout/smartphone_station_tutorial_page_fragment_0".equals(tag)) {
          return new SmartphoneStationTutorialPageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smartphone_station_tutorial_page_fragment is invalid. Received: " + tag);
      }
      // Id 266, block 5, styled_custom_alert_dialog.
      case  LAYOUT_STYLEDCUSTOMALERTDIALOG: {
        if ("layout/styled_custom_alert_dialog_0".equals(tag)) {
          return new StyledCustomAlertDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for styled_custom_alert_dialog is invalid. Received: " + tag);
      }
      // Id 267: (267 - 1) / 50 = 5. Ids 267 to 269 share the subscriptions_ prefix.
      case  LAYOUT_SUBSCRIPTIONSCAROUSELITEMVIEW: {
        if ("layout/subscriptions_carousel_item_view_0".equals(tag)) {
          return new SubscriptionsCarouselItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_carousel_item_view is invalid. Received: " + tag);
      }
      // Id 268, block 5, subscriptions_list_item_view.
      case  LAYOUT_SUBSCRIPTIONSLISTITEMVIEW: {
        if ("layout/subscriptions_list_item_view_0".equals(tag)) {
          return new SubscriptionsListItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_list_item_view is invalid. Received: " + tag);
      }
      // Id 269: (269 - 1) / 50 = 5, subscriptions_view_more_item.
      case  LAYOUT_SUBSCRIPTIONSVIEWMOREITEM: {
        if ("layout/subscriptions_view_more_item_0".equals(tag)) {
          return new SubscriptionsViewMoreItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for subscriptions_view_more_item is invalid. Received: " + tag);
      }
      // Id 270, block 5, sun_set_app_list_dialog_fragment.
      case  LAYOUT_SUNSETAPPLISTDIALOGFRAGMENT: {
        if ("layout/sun_set_app_list_dialog_fragment_0".equals(tag)) {
          return new SunSetAppListDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sun_set_app_list_dialog_fragment is invalid. Received: " + tag);
      }
      // Id 271: (271 - 1) / 50 = 5, toggle_item_view.
      case  LAYOUT_TOGGLEITEMVIEW: {
        if ("layout/toggle_item_view_0".equals(tag)) {
          return new ToggleItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toggle_item_view is invalid. Received: " + tag);
      }
      // Id 272, block 5, toolbar_main.
      case  LAYOUT_TOOLBARMAIN: {
        if ("layout/toolbar_main_0".equals(tag)) {
          return new ToolbarMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
      }
      // Id 273: (273 - 1) / 50 = 5. The 2 sits inside trip_report2 with no underscore, and the tag
      // must match that spelling.
      case  LAYOUT_TRIPREPORT2FRAGMENT: {
        if ("layout/trip_report2_fragment_0".equals(tag)) {
          return new TripReport2FragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report2_fragment is invalid. Received: " + tag);
      }
      // Id 274, block 5. Ids 274 to 279 share the trip_report_ prefix.
      case  LAYOUT_TRIPREPORTCONTENTDETAILS: {
        if ("layout/trip_report_content_details_0".equals(tag)) {
          return new TripReportContentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_content_details is invalid. Received: " + tag);
      }
      // Id 275: (275 - 1) / 50 = 5, trip_report_groupby_all_view.
      case  LAYOUT_TRIPREPORTGROUPBYALLVIEW: {
        if ("layout/trip_report_groupby_all_view_0".equals(tag)) {
          return new TripReportGroupbyAllViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_groupby_all_view is invalid. Received: " + tag);
      }
      // Id 276, block 5, trip_report_header_details.
      case  LAYOUT_TRIPREPORTHEADERDETAILS: {
        if ("layout/trip_report_header_details_0".equals(tag)) {
          return new TripReportHeaderDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_header_details is invalid. Received: " + tag);
      }
      // Id 277: (277 - 1) / 50 = 5, trip_report_item_view_details.
      case  LAYOUT_TRIPREPORTITEMVIEWDETAILS: {
        if ("layout/trip_report_item_view_details_0".equals(tag)) {
          return new TripReportItemViewDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_item_view_details is invalid. Received: " + tag);
      }
      // Id 278, block 5, trip_report_last_item_view.
      case  LAYOUT_TRIPREPORTLASTITEMVIEW: {
        if ("layout/trip_report_last_item_view_0".equals(tag)) {
          return new TripReportLastItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_last_item_view is invalid. Received: " + tag);
      }
      // Id 279: (279 - 1) / 50 = 5, trip_report_settings_bottom_sheet.
      case  LAYOUT_TRIPREPORTSETTINGSBOTTOMSHEET: {
        if ("layout/trip_report_settings_bottom_sheet_0".equals(tag)) {
          return new TripReportSettingsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_report_settings_bottom_sheet is invalid. Received: " + tag);
      }
      // Id 280, block 5, vehicle_health_fragment.
      case  LAYOUT_VEHICLEHEALTHFRAGMENT: {
        if ("layout/vehicle_health_fragment_0".equals(tag)) {
          return new VehicleHealthFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vehicle_health_fragment is invalid. Received: " + tag);
      }
      // Id 281: (281 - 1) / 50 = 5, view_speed_selector.
      case  LAYOUT_VIEWSPEEDSELECTOR: {
        if ("layout/view_speed_selector_0".equals(tag)) {
          return new ViewSpeedSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_speed_selector is invalid. Received: " + tag);
      }
      // Id 282, block 5. Ids 282 to 284 differ only in their last word.
      case  LAYOUT_VIEWSPSVINITEMADD: {
        if ("layout/view_sps_vin_item_add_0".equals(tag)) {
          return new ViewSpsVinItemAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sps_vin_item_add is invalid. Received: " + tag);
      }
      // Id 283: (283 - 1) / 50 = 5, view_sps_vin_item_title.
      case  LAYOUT_VIEWSPSVINITEMTITLE: {
        if ("layout/view_sps_vin_item_title_0".equals(tag)) {
          return new ViewSpsVinItemTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sps_vin_item_title is invalid. Received: " + tag);
      }
      // Id 284, block 5, view_sps_vin_item_vin.
      case  LAYOUT_VIEWSPSVINITEMVIN: {
        if ("layout/view_sps_vin_item_vin_0".equals(tag)) {
          return new ViewSpsVinItemVinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sps_vin_item_vin is invalid. Received: " + tag);
      }
      // Id 285: (285 - 1) / 50 = 5, view_trip_report_event.
      case  LAYOUT_VIEWTRIPREPORTEVENT: {
        if ("layout/view_trip_report_event_0".equals(tag)) {
          return new ViewTripReportEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_trip_report_event is invalid. Received: " + tag);
      }
      // Id 286, block 5, voice_code_forgot_fragment.
      case  LAYOUT_VOICECODEFORGOTFRAGMENT: {
        if ("layout/voice_code_forgot_fragment_0".equals(tag)) {
          return new VoiceCodeForgotFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_code_forgot_fragment is invalid. Received: " + tag);
      }
      // Id 287: (287 - 1) / 50 = 5, voice_code_qna_fragment.
      case  LAYOUT_VOICECODEQNAFRAGMENT: {
        if ("layout/voice_code_qna_fragment_0".equals(tag)) {
          return new VoiceCodeQnaFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voice_code_qna_fragment is invalid. Received: " + tag);
      }
      // Id 288, block 5. The widget_ layouts run from here to the last id, 298.
      case  LAYOUT_WIDGETDISTANCETOSERVICE: {
        if ("layout/widget_distance_to_service_0".equals(tag)) {
          return new WidgetDistanceToServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_distance_to_service is invalid. Received: " + tag);
      }
      // Id 289: (289 - 1) / 50 = 5. Id 290 ends in _header instead of _content.
      case  LAYOUT_WIDGETFUELLEVELCONTENT: {
        if ("layout/widget_fuel_level_content_0".equals(tag)) {
          return new WidgetFuelLevelContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_fuel_level_content is invalid. Received: " + tag);
      }
      // Id 290, block 5, widget_fuel_level_header.
      case  LAYOUT_WIDGETFUELLEVELHEADER: {
        if ("layout/widget_fuel_level_header_0".equals(tag)) {
          return new WidgetFuelLevelHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_fuel_level_header is invalid. Received: " + tag);
      }
      // Id 291: (291 - 1) / 50 = 5, widget_odometer.
      case  LAYOUT_WIDGETODOMETER: {
        if ("layout/widget_odometer_0".equals(tag)) {
          return new WidgetOdometerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_odometer is invalid. Received: " + tag);
      }
      // Id 292, block 5, widget_oil_life.
      case  LAYOUT_WIDGETOILLIFE: {
        if ("layout/widget_oil_life_0".equals(tag)) {
          return new WidgetOilLifeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_oil_life is invalid. Received: " + tag);
      }
      // Id 293: (293 - 1) / 50 = 5, widget_schedule_v2.
      case  LAYOUT_WIDGETSCHEDULEV2: {
        if ("layout/widget_schedule_v2_0".equals(tag)) {
          return new WidgetScheduleV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_schedule_v2 is invalid. Received: " + tag);
      }
      // Id 294, block 5, widget_tire_pressure_content.
      case  LAYOUT_WIDGETTIREPRESSURECONTENT: {
        if ("layout/widget_tire_pressure_content_0".equals(tag)) {
          return new WidgetTirePressureContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_tire_pressure_content is invalid. Received: " + tag);
      }
      // Id 295: (295 - 1) / 50 = 5, widget_tire_pressure_header.
      case  LAYOUT_WIDGETTIREPRESSUREHEADER: {
        if ("layout/widget_tire_pressure_header_0".equals(tag)) {
          return new WidgetTirePressureHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_tire_pressure_header is invalid. Received: " + tag);
      }
      // Id 296, block 5. Ids 297 and 298 extend this name with _content and _header.
      case  LAYOUT_WIDGETTRIP: {
        if ("layout/widget_trip_0".equals(tag)) {
          return new WidgetTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_trip is invalid. Received: " + tag);
      }
      // Id 297: (297 - 1) / 50 = 5, widget_trip_content.
      case  LAYOUT_WIDGETTRIPCONTENT: {
        if ("layout/widget_trip_content_0".equals(tag)) {
          return new WidgetTripContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_trip_content is invalid. Received: " + tag);
      }
      // Id 298, the highest id: (298 - 1) / 50 = 5, widget_trip_header.
      case  LAYOUT_WIDGETTRIPHEADER: {
        if ("layout/widget_trip_header_0".equals(tag)) {
          return new WidgetTripHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_trip_header is invalid. Received: " + tag);
      }
    }
    // Only a direct call with an id outside 251 to 298 returns null here.
    return null;
  }

    /**
     * Resolves a binding in two steps. The resource id becomes an internal id through
     * INTERNAL_LAYOUT_ID_LOOKUP, and the internal id picks one of six range methods. That method
     * checks the root tag and builds the binding. A null result means the layout has no binding in
     * this mapper.
     */
    @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a resource id with no entry, which is why internal ids
    // start at 1.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts unknown to this mapper skip the tag check entirely and fall through to the final
    // return null.
    if(internalId > 0) {
      // The tag comes from the root view passed in. The range methods compare it with the expected
      // tag string for the layout.
      Object tag = view.getTag();
      // A bound layout whose root carries no tag cannot be checked, so this throws
      // RuntimeException instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids per method
      switch((internalId - 1) / 50) {
        // Worked example: internal id 50 gives 49 / 50 = 0 here, while 51 gives 50 / 50 = 1 in the
        // next case. Subtracting one keeps each multiple of 50 in the block it ends.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Ids 51 to 100; for example, 100 gives 99 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
        // Ids 101 to 150; for example, 125 gives 124 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, internalId, tag);
        }
        // Ids 151 to 200; for example, 200 gives 199 / 50 = 3.
        case 3: {
          return internalGetViewDataBinding3(component, view, internalId, tag);
        }
        // Ids 201 to 250; for example, 230 gives 229 / 50 = 4.
        case 4: {
          return internalGetViewDataBinding4(component, view, internalId, tag);
        }
        // Ids 251 to 298; for example, 298 gives 297 / 50 = 5.
        case 5: {
          return internalGetViewDataBinding5(component, view, internalId, tag);
        }
      }
    }
    // Reached for layouts absent from the lookup (internal id 0). It would also be reached by an
    // internal id whose block is above 5, which no entry produces, since the highest id is 298.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. After the same lookup and tag check on
   * the first root, every path that does not throw returns null, so no layout is bound through
   * this overload here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below cannot go out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same resource-to-internal translation as the single-view overload, with 0 for layouts
    // not in the table.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first root's tag is read; the other array elements are never touched.
      Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose root has no tag is an error rather
      // than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null.
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id. It returns 0 when there is no match,
   * the same value SparseIntArray uses for "absent".
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0 without touching the table.
    if (tag == null) {
      return 0;
    }
    // The value is a resource id, not an internal id, because LayoutIdLookup stores the layout
    // constants directly.
    Integer tmpVal = LayoutIdLookup.layoutIdByTag.get(tag);
    // HashMap.get returns null for an unknown tag. Unboxing that null would throw
    // NullPointerException, so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Whatever BrIdLookup._keys yields is returned as is. Unlike getLayoutId, no default is
   * substituted for an unknown id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 17, the keys BrIdLookup fills.
    String tmpVal = BrIdLookup._keys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on, here a single new instance from
   * androidx.databinding.library.baseAdapters, so the library can resolve those bindings too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is needed because this class shares the simple name
    // DataBinderMapperImpl, which rules out an import.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Maps layout tags to layout resource ids
  public static class InnerLayoutIdLookup {
    /**
     * Created with the same capacity as layoutIdByTag. HashMap(298) rounds its table up to 512
     * slots with a resize threshold of 384.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(298);
  }


  // Lookup table that maps layout tags to layout resource IDs.
  public static class LayoutIdLookup {

    /**
     * getLayoutId is its only reader in this file. HashMap(298) gets a 512-slot table with a
     * threshold of 384, so the 298 puts below never trigger a resize. It keeps one value per key,
     * so if two keys were equal, the later put would win.
     */
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(298);

    static {
      // The first of 298 puts, one per layout, in the same order as the entries in
      // INTERNAL_LAYOUT_ID_LOOKUP. Each value is a resource id, which is what getLayoutId returns.
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_abstract_standard);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_account_profile);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_boundary_map_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_calendar_sync);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_call_center_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_call_now_assistance);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_connected_profile_account);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_credit_card_capture);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_csl_filter);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_debug_menu);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_digital_key);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_dk_delete_key_authorization);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_enrollment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_legal);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_map);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_material);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_notification_webview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_pin);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_pin_confirmation);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_recall);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_remote);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_remote_diagnostic_request_confirmation);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_remote_status_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_schedule_ventilation);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_search_history);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_secure_delivery_service);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_send_and_go_contacts_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_sun_set_experience);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_theft_alarm_notification);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_vehicle_finder_map);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_vehicle_info);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_vehicle_info_description);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_videos);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.activity_web_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.bottom_sheet_base);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.bottom_sheet_dialog_sps_vehicle_selector);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.button_generic);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.calendar_primary_vehicle_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_activation_status);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_battery_state_charge);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_bev_info);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_detail_image);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_digital_key_account);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_emergency_contact);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_fuel_level);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_headunit);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_legal_agreement);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_nickname);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_notification_profiles);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_phev_info);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_subscription_payment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_tan_suppressor);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_tire_pressure);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.card_unit);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.certified_shop_detail_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.climate_bottom_sheet);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.climate_slider);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.comp_password_check);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.days_selector_layout);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.delete_account_confirmation_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.delete_account_detail_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.dialog_generic_picker);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.dialog_sort_dealer);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.digital_key_list_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco2_user_profile_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco_score_card_item_layout);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco_sub_index_detail_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco_trip_assessments_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco_v2_drive_data_layout);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco_v2_score_item_layout);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.eco_v2_sub_index_detail_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.expandable_list_header);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_account_profile);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_account_secure_delivery_service);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_account_secure_delivery_service_authorization);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_activation_denied);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_add_new_vehicle_vin_entry);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_add_tax_id_entry_point);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_add_tax_id_input);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_add_topolino_vin_manually);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_add_vin_options);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_authorize_vin);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_brimeno_charge_overview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_brimeno_climate_overview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_brimeno_ev_schedule_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_calendar_sync);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_call_center);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_call_now_assistance);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_connected_profile_account);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_cpa_edit_settings);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_cpa_settings);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_create_password);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_create_profile);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_location);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_map);
      // The value is the resource id whose internal id is 96 in the other table. The two tables
      // are linked only through these resource ids.
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_zaltavex);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_zaltavex_sps);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_roc2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_schedule_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_schedule_ventilation);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_sps);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dashboard_trip_report);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_data_sharing_html);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_data_sharing_preferences);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_digital_key);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dk_delete_key_authorization);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_driver_alerts_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dynamic_range_map_layers);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dynamic_range_map_layers_options);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_dynamic_range_map_locations);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_eco_coaching_2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_edit_reviews);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_emergency_contact_update);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_enable_fingerprint);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_enroll_topolino_sucess);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_enrollment_sms_hu_code);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_enrollment_sms_hu_error);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_forgot_password);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_garage_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_generic_dialog);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_great_news_message_social);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_jeep_trails_overview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_kiri);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_kiri_last_event);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_kiri_main);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_kiri_week);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_know_and_go);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_lastmile_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_lcfs_consent);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_legal_html_content);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_map_car_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_map_layers);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_map_privacy_alert);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_map_user_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_my_dealer_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_nft_browser);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_notification_insights);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_add_waypoint);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_delete_waypoint);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_individual_trip_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_manage_waypoint);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_add_edit_waypoint);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_detail_alltime_perf);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_detail_middle_trip);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_detail_trail_data);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_detail_trail_perf);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_edit_trip_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_individual_trip_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_list_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_map_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_smooth_track);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_v2_smooth_track);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_off_road_pages_viewpoint_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_pdf_reader);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_poi_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_poi_search_base);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_profile_incomplete);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_questions_and_security);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remote_clear_personal_data);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remote_diagnostic_request_confirmation);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remote_operation_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remote_start_settings);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remote_status);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remove_personal_info);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_remove_vehicle);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_review_estimate);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_ev20_choose_type);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_v2_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_v2_overview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_v3_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_v3_overview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_ventilation_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_schedule_ventilation_overview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_search_jeep_trails_results);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_search_results);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_security_questions_error);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_send_go_conatct_multiple_addresses);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_send_go_main);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_service_scheduler_edit_milleage);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_service_scheduler_receive_reminders_screen);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_service_scheduler_service_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_service_scheduler_success_screen);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_setting_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_social_login_message);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_social_login_no_account);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_sps_register_vin_manually);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_sps_vehicle_selector);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_sps_vehicle_selector_container);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_sps_vin_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_tan_suppress);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_terms_and_conditions);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_terms_and_conditions_document_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_topolino_result_container);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_detail_drive_mode);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_detail_economy);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_detail_trip_data);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_detail_trip_trigger_events);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_map);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_map_layers);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_report_subset_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_tag_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_trip_thumbnail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_unit_setting);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_v2_dashboard);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_v2_dashboard_no_vehicles);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_v2_dashboard_stolen);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_v2_dashboard_vehicleheader);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_vehicle_info);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_vehicle_remove_reason);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_vehicle_removed_successfully);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_vehicles_detail);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_voice_code_forgot_menu);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_voice_code_status_v1);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.fragment_webview);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.info_window_trip_report);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_data_sharing_preferences);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_dynamic_map_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_eco2_coaching_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_eco_coaching_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_eco_tips);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_eco_trips_assessment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_jeep_trails_apps);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_plug_type);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_shop_service_hours);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_sunset_app_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_terms_and_conditions_list);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.item_trip_report_eco_data);
      // Unlike INTERNAL_LAYOUT_ID_LOOKUP, this table never uses internal ids, so the literal range
      // 230 to 250 needs no special handling here.
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.jeep_trails_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.layout_service_status_work_order_item_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.localized_note_view_box);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.manage_subscriptions_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.marketplace_partner_info_screen);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.material_search);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.material_spinner);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.material_textinput);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.notification_profiles_create_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.notification_profiles_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.notification_settings_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.off_road_pages_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.off_road_pages_smooth_track_card_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.off_road_pages_trip_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.off_road_pages_trip_last_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.pin_activity_loading);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.preferred_dealer_info_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.remote_operation_placeholder_view_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.remote_operation_v2_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.remote_start_settings_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.remote_status_child_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.remote_status_group_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.review_estimate_cell_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.review_estimate_header_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.review_estimate_no_services_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.row_garage_setting_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.row_info_generic);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.screen_loader_message);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.secure_delivery_service_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.service_scheduler_service_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.service_status_additional_estimate_success_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.service_status_dealership_terms_and_condition_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.service_status_estimate_quote_expired_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.service_status_work_order_additional_details_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.smartphone_station_tutorial_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.smartphone_station_tutorial_page_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.styled_custom_alert_dialog);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.subscriptions_carousel_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.subscriptions_list_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.subscriptions_view_more_item);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.sun_set_app_list_dialog_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.toggle_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.toolbar_main);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report2_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report_content_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report_groupby_all_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report_header_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report_item_view_details);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report_last_item_view);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.trip_report_settings_bottom_sheet);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.vehicle_health_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.view_speed_selector);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.view_sps_vin_item_add);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.view_sps_vin_item_title);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.view_sps_vin_item_vin);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.view_trip_report_event);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.voice_code_forgot_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.voice_code_qna_fragment);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_distance_to_service);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_fuel_level_content);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_fuel_level_header);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_odometer);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_oil_life);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_schedule_v2);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_tire_pressure_content);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_tire_pressure_header);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_trip);
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_trip_content);
      // The last of the 298 puts; the table holds 298 entries only if every key is distinct.
      layoutIdByTag.put(DSADF.dsadg("", ""), R.layout.widget_trip_header);
    }
  }

  // Fills a sparse array of keys for ids 0 to 17.
  public static class BrIdLookup {
    /**
     * Capacity 18 matches the 18 puts below, so the backing arrays do not grow.
     * convertBrIdToString is its only reader here.
     */
    public static final SparseArray<String> _keys = new SparseArray<>(18);

    static {
      // Keys are put in ascending order from 0, so each SparseArray.put lands at the end of the
      // sorted key array without shifting earlier entries.
      _keys.put(0, DSADF.dsadg("", ""));
      _keys.put(1, DSADF.dsadg("", ""));
      _keys.put(2, DSADF.dsadg("", ""));
      _keys.put(3, DSADF.dsadg("", ""));
      _keys.put(4, DSADF.dsadg("", ""));
      _keys.put(5, DSADF.dsadg("", ""));
      _keys.put(6, DSADF.dsadg("", ""));
      _keys.put(7, DSADF.dsadg("", ""));
      _keys.put(8, DSADF.dsadg("", ""));
      _keys.put(9, DSADF.dsadg("", ""));
      _keys.put(10, DSADF.dsadg("", ""));
      _keys.put(11, DSADF.dsadg("", ""));
      _keys.put(12, DSADF.dsadg("", ""));
      _keys.put(13, DSADF.dsadg("", ""));
      _keys.put(14, DSADF.dsadg("", ""));
      _keys.put(15, DSADF.dsadg("", ""));
      _keys.put(16, DSADF.dsadg("", ""));
      // Key 17 is the highest. Any larger id passed to convertBrIdToString finds no entry and
      // yields null.
      _keys.put(17, DSADF.dsadg("", ""));
    }
  }
}
