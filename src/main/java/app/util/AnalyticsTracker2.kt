/*
 * Turns the screen a user is on into analytics page names and parameter maps, then hands them to
 * the reporting calls. resolvePageName picks a page segment from the activity's type and asks
 * buildFragmentPage for a fragment's segment. It prefixes the result with "connectivity:" and the
 * lowercased country. buildTrackingParams and buildVehicleParams fill the shared fields from the
 * lazily created session, preferences and locale. sendTrackingEvent passes the result to
 * TrackingStateUpdate on an IO coroutine, while trackAction merges it into caller params and sends
 * it through MobileCore.trackAction; the other track* helpers and top-level wrappers funnel into
 * these two.
 */
package app.util

import android.app.Activity
import app.common.logging.Logger
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import app.poi.detail.AccountActivationStatusFragment
import app.poi.detail.AccountEmailVerificationFragment
import app.poi.detail.AccountProfileFragment
import app.poi.detail.AccountSecureDeliveryFragment
import app.poi.detail.AlertHost
import app.poi.detail.BiometricSettingsFragment
import app.poi.detail.DashboardFragment
import app.poi.detail.DriverAlertCreationFragment
import app.poi.detail.DriverAlertDetailFragment
import app.poi.detail.DriverAlertFragment
import app.poi.detail.FingerprintEnableFragment
import app.poi.detail.ForgotPasswordFragment
import app.poi.detail.NoVehiclesFragment
import app.poi.detail.NotificationListFragment
import app.poi.detail.NotificationProfileCreateFragment
import app.poi.detail.NotificationProfilesFragment
import app.poi.detail.ProvisioningFragment
import app.poi.detail.ProvisioningIncompleteFragment
import com.lantera.smartphonestation.view.settings.SettingsFragment
import app.poi.detail.TermsOfServiceFragment
import app.poi.detail.VehicleDetailFragment
import app.item.ItemWithCallback
import app.item.ItemWithDetails
import app.item.ItemWithItems
import app.item.LegalPageFragment
import app.melledor.ui.TripReportFragment
import app.maintenance.ui.ServiceDealerFragment
import app.tripreport.settings.TripReportSettingsSheet
import app.telvibex.navigation.BluetoothPairingHelpFragment
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.remotecontrol.dashboard.Roc2DashboardFragment
import a.c.a.a.d.ecoscore.EcoGuideFragment
import a.c.a.a.d.ecoscore.EcoScoreDetailFragment
import a.c.a.a.d.ecoscore.EcoTripAssessmentFragment
import a.c.a.a.d.ecoscore.EcoUserProfileFragment
import app.network.request.UserSession
import app.ui.base2.HomeActivity
import app.util2.VehicleMapUtils
import app.util2.fifthRegex
import app.util2.hasText
import app.util2.lookupString
import app.util2.mergeMapsInPlace
import app.pims.bridge.AppDemoHandlerImpl
import app.util2.sixthRegex
import com.adobe.marketing.mobile.MobileCore
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.AccountProfileActivity
import com.zaldetra.global.myuconnect.activity.BoundaryMapActivityV2
import com.zaldetra.global.myuconnect.activity.CPALoggingVehicleQRActivity
import com.zaldetra.global.myuconnect.activity.CallCenterDetailActivity
import com.zaldetra.global.myuconnect.activity.CallCenterListActivity
import com.zaldetra.global.myuconnect.activity.ConnectedProfileAccountActivity
import com.zaldetra.global.myuconnect.activity.TelviBexActivity
import com.zaldetra.global.myuconnect.activity.DigitalKeyActivity
import com.zaldetra.global.myuconnect.activity.DriverAlertActivity
import com.zaldetra.global.myuconnect.activity.RalleBexActivity
import com.zaldetra.global.myuconnect.activity.DynamicRangeMapActivity
import com.zaldetra.global.myuconnect.activity.EcoScoreActivity
import com.zaldetra.global.myuconnect.activity.HelpActivity
import com.zaldetra.global.myuconnect.activity.LegalActivity
import com.zaldetra.global.myuconnect.activity.LoginActivity
import com.zaldetra.global.myuconnect.activity.MainActivity
import com.zaldetra.global.myuconnect.activity.MarketplaceActivity
import com.zaldetra.global.myuconnect.activity.NotificationHistoryActivity
import com.zaldetra.global.myuconnect.activity.NotificationsTrayActivity
import com.zaldetra.global.myuconnect.activity.OffRoadPagesActivity
import com.zaldetra.global.myuconnect.activity.OverlayActivity
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.activity.RemoteActivity
import com.zaldetra.global.myuconnect.activity.RemoteControlStartDisclaimerActivity
import com.zaldetra.global.myuconnect.activity.SendAndGoListActivity
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.ServiceStatusActivity
import com.zaldetra.global.myuconnect.activity.SplashActivity
import com.zaldetra.global.myuconnect.activity.SunsetExperienceActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.activity.VehicleInfoActivity
import com.zaldetra.global.myuconnect.activity.VehiclesHealthDescriptionActivity
import com.zaldetra.global.myuconnect.activity.deleteaccount.DeleteAccountActivity
import com.zaldetra.global.myuconnect.activity.enrollment.AddNewVehicleActivity
import com.zaldetra.global.myuconnect.activity.enrollment.CreateAccountActivity
import com.zaldetra.global.myuconnect.activity.enrollment.EnrollmentActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.digitalkey.DigitalKeyModel
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.data.local.VehicleHealthReport
import com.zaldetra.global.myuconnect.data.local.VehicleInfoReport
import com.zaldetra.global.myuconnect.fragment.DashboardScheduleV1Fragment
import com.zaldetra.global.myuconnect.fragment.DashboardScheduleV2Fragment
import com.zaldetra.global.myuconnect.fragment.DashboardScheduleVentilationFragment
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.fragment.PdfReaderFragment
import com.zaldetra.global.myuconnect.fragment.SunsetAppListDialogFragment
import com.zaldetra.global.myuconnect.fragment.cpa.CpaEditSettingsFragment
import com.zaldetra.global.myuconnect.fragment.cpa.CpaSettingsFragment
import com.zaldetra.global.myuconnect.fragment.cpa.loggingVehicleQR.LogIntoVehicleUsingQRFragment
import com.zaldetra.global.myuconnect.fragment.dealer.DealerCouponDetailFragment
import com.zaldetra.global.myuconnect.fragment.dealer.DealerCouponsFragment
import com.zaldetra.global.myuconnect.fragment.deleteaccount.DeleteAccountConfirmationFragment
import com.zaldetra.global.myuconnect.fragment.deleteaccount.DeleteAccountDetailFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BPHelpFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BPOSInstructionsFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BPPagerFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BPSelectPhoneFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BPSelectSystemFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BPSelectionCompletedFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.BluetoothPairingFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.OwnersManualFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.QuickPairingGuideFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.VehicleEquipmentFragment
import com.zaldetra.global.myuconnect.fragment.telvibex.WarrantyInfoFragment
import com.zaldetra.global.myuconnect.fragment.digitalkey.DigitalKeyFragment
import com.zaldetra.global.myuconnect.fragment.dynamicRangeMap.DynamicRangeLocationsFragment
import com.zaldetra.global.myuconnect.fragment.dynamicRangeMap.DynamicRangeMapLayersFragment
import com.zaldetra.global.myuconnect.fragment.dynamicRangeMap.DynamicRangeMapSettingsFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.CreatePasswordFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.DefaultEnrollmentContainerFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EmeaLegalAgreementFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnableBiometricLoginFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentChangeAccountFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentCountryLanguageFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentGetStartedFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentPinFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.EnrollmentSuccessFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.LegalAgreementFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle.AddNewVehicleContainerFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle.AddNewVehicleVinEntryFragment
import com.zaldetra.global.myuconnect.fragment.enrollment.addnewvehicle.AddVinOptionsFragment
import com.zaldetra.global.myuconnect.fragment.marketplace.DashboardMarketplaceFragment
import com.zaldetra.global.myuconnect.fragment.marketplace.DashboardXevoMarketFragment
import com.zaldetra.global.myuconnect.fragment.marketplace.MarketplaceConsentEngieFragment
import com.zaldetra.global.myuconnect.fragment.marketplace.MarketplaceConsentFragment
import com.zaldetra.global.myuconnect.fragment.marketplace.MarketplacePartnersFragment
import com.zaldetra.global.myuconnect.fragment.offroadpage.DashboardOffRoadPagesFragment
import com.zaldetra.global.myuconnect.fragment.offroadpage.OffRoadPagesDetailMiddleTripFragment
import com.zaldetra.global.myuconnect.fragment.offroadpage.OffRoadPagesListFragment
import com.zaldetra.global.myuconnect.fragment.offroadpage.OffRoadPagesMapFragment
import com.zaldetra.global.myuconnect.fragment.serviceandmaintenance.AddOrEditHistoryRecordFragment
import com.zaldetra.global.myuconnect.fragment.serviceandmaintenance.SAMHistoryRecordDetailsFragment
import com.zaldetra.global.myuconnect.fragment.serviceandmaintenance.ServiceAndMaintenanceRecallDetailFragment
import com.zaldetra.global.myuconnect.fragment.serviceandmaintenance.ServiceAndMaintenanceServiceDetailFragment
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerAppointmentDetailsFragment
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerCustomerDetailsFragment
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerReviewAndConfirmFragment
import com.zaldetra.global.myuconnect.fragment.servicescheduler.ServiceSchedulerServiceDetailsFragment
import com.zaldetra.global.myuconnect.fragment.tripreport.TripReportDetailFragment
import com.zaldetra.global.myuconnect.fragment.tripreport.TripReportListFragment
import com.zaldetra.global.myuconnect.fragment.tripreport.TripReportMapFragment
import com.zaldetra.global.myuconnect.model.DashboardCard
import com.zaldetra.global.myuconnect.model.DashboardOrganizerObj
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.roc2.Roc2Op
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.lantera.smartphonestation.entrypoint.config.AnalyticsEvent
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * A process-wide singleton. Its state (currentPage and the three lazies) is shared by every
 * caller, and nothing in this object locks it.
 */
object AnalyticsTracker2 {
    /**
     * Read in the shown code only by buildFragmentPage for a PdfReaderFragment, where the sections
     * it contains decide the PDF page segment. Its starting value comes from DSADF.dsadg, and
     * whatever later writes it controls that result.
     */
    var currentPage: String =
        DSADF.dsadg(
            "",
            ""
        )

    var currentPageOverride: String? = null

    /**
     * Backing Lazy instances. The public getters below read .value, so each factory runs at most
     * once, on the first read, under Kotlin's default synchronized lazy mode.
     */
    private val sessionManagerLazy: Lazy<UserSession>
    private val preferencesLazy: Lazy<SharedPreferences>
    /**
     * Because the locale is cached on first read, later page names and parameters do not see a
     * change of the system locale.
     */
    private val localeLazy: Lazy<Locale?>
    /**
     * Every session read in this object goes through this getter. FcaApplication.cache must
     * therefore be available by the first tracking call, not when the object loads.
     */
    val sessionManager: UserSession
        get() = sessionManagerLazy.value
    val preferences: SharedPreferences
        get() = preferencesLazy.value
    val locale: Locale?
        get() = localeLazy.value

    /**
     * Only the Lazy wrappers are created here. None of the create* factories runs until its getter
     * is first read.
     */
    init {
        sessionManagerLazy = lazy {
            createSessionManager()
        }

        preferencesLazy = lazy {
            createPreferences()
        }

        localeLazy = lazy {
            createLocale()
        }
    }

    /**
     * Factory behind sessionManagerLazy. It is public, so calling it directly skips the cache and
     * reads FcaApplication.cache again.
     */
    fun createSessionManager(): UserSession {
        return FcaApplication.cache
    }

    /**
     * Factory behind preferencesLazy, read from the application object on first access.
     */
    fun createPreferences(): SharedPreferences {
        return FcaApplication.application.preferences()
    }

    /**
     * Takes the first entry of the system Resources configuration's locale list, so the device
     * locale is used and not an activity's own configuration. The list entry is nullable, hence
     * Locale?.
     */
    fun createLocale(): Locale? {
        return ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
    }

    /**
     * A plain HashMap exposed as a mutable map. Code that writes it from more than one thread has
     * to coordinate itself.
     */
    val trackingDictionary: MutableMap<String, String> = HashMap<String, String>()

    /**
     * Maps the current activity, and for container activities its fragment, to a page path. The
     * context type chooses the branch; depending on the branch, pageName replaces, decorates or is
     * passed on to buildFragmentPage. The result always starts with "connectivity:" and the
     * lowercased country. For example, a DigitalKeyActivity showing a DigitalKeyFragment with
     * pageName "list" gives "connectivity:us:digital-key:list".
     */
    fun resolvePageName(
        context: Context,
        fragment: Fragment?,
        pageName: String? = null
    ): String {

        // Every branch below assigns page, so this initial value never reaches the return.
        var page = ""

        // The is-checks run in this order and the first match wins. An activity class that extends
        // one listed earlier takes the earlier branch, so a new subclass must be placed before its
        // supertype.
        if (context is SplashActivity) {
            // For the splash screen, a caller's pageName is kept only when it contains a fixed
            // marker. Anything else, null included, falls back to a fixed page.
            page =
                if (pageName != null && pageName.contains(DSADF.dsadg("", ""))) {
                    pageName
                } else {
                    DSADF.dsadg(
                        "",
                        ""
                    )
                }
        } else if (context is LoginActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is MainActivity) {
            // MainActivity passes only the fragment, so pageName has no effect here even when
            // given.
            page = if (fragment != null) {
                buildFragmentPage(fragment)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is OverlayActivity) {
            // Unlike MainActivity, OverlayActivity forwards pageName. Fragments that read it, such
            // as VehicleDetailFragment, can then name the page from it.
            page = if (fragment != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is CallCenterListActivity) {
            // Both call-center screens map to fixed pages, whatever fragment or pageName is
            // passed.
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is CallCenterDetailActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is VehicleFinderMapActivity) {
            // The map screen takes its name from the caller, and uses a fixed page when none is
            // given.
            page = pageName ?: DSADF.dsadg("", "")
        } else if (context is DriverAlertActivity) {
            page = if (fragment != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is VehicleInfoActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is VehiclesHealthDescriptionActivity) {
            // pageName is interpolated directly, e.g. "tyres" gives "info-health:health-tyres".
            page = "info-health:health-$pageName"
        } else if (context is AccountProfileActivity) {
            page = if (fragment != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is BoundaryMapActivityV2) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is HelpActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is NotificationsTrayActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is PinActivity) {
            // The ":"-prefixed suffix is added only when pageName has text, so "change" gives
            // "account:security-pin:change". Otherwise a fixed value is appended.
            page = "account:security-pin" +
                    if (pageName.hasText()) ":$pageName" else DSADF.dsadg(
                        "",
                        ""
                    )
        } else if (context is LegalActivity) {
            // LegalActivity, like MainActivity, ignores pageName and uses the fragment alone.
            page = if (fragment != null) {
                buildFragmentPage(fragment)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is SendAndGoListActivity) {
            // pageName becomes the last segment, e.g. "list" gives "vehicle-finder:list".
            page = "vehicle-finder:$pageName"
        } else if (context is NotificationHistoryActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is RemoteControlStartDisclaimerActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is EcoScoreActivity) {
            // The fragment segment is appended straight after "eco-coaching", with no separator
            // added here. Any separator must come from the segment itself.
            page = "eco-coaching" + if (fragment != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is MarketplaceActivity) {
            // MarketplacePartnersFragment always gets a fixed page. Other fragments are named only
            // when pageName is given, as "marketplace:vendors:" plus pageName, followed directly
            // by the fragment's segment.
            page = if (fragment !is MarketplacePartnersFragment) {
                if (pageName != null) {
                    "marketplace:vendors:" + pageName + if (fragment != null) {
                        buildFragmentPage(fragment)
                    } else {
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    }
                } else {
                    DSADF.dsadg(
                        "",
                        ""
                    )
                }
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is TelviBexActivity) {
            // A pageName containing a fixed marker bypasses the fragment and is appended to
            // "pritarex:owners-manual". Otherwise the fragment segment follows "pritarex"
            // directly.
            page = if (pageName != null && pageName.contains(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            ) {
                "pritarex:owners-manual$pageName"
            } else {
                "pritarex" + if (fragment != null) {
                    buildFragmentPage(fragment)
                } else {
                    DSADF.dsadg(
                        "",
                        ""
                    )
                }
            }
        } else if (context is ServiceAndMaintenanceActivity || context is ServiceSchedulerActivity) {
            // Both service activities share one prefix. pageName is forwarded so the service
            // detail fragments can append it to their own segment.
            page = "service-maintenance" + if (fragment != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is OffRoadPagesActivity) {
            page = if (fragment != null) {
                buildFragmentPage(fragment)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is RemoteActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is ConnectedProfileAccountActivity || context is CPALoggingVehicleQRActivity) {
            // Two activities share the connected-account prefix. The fragment segment, built with
            // pageName, is appended directly after it.
            page =
                "account:connected-personal-account" + if (fragment != null) {
                    buildFragmentPage(
                        fragment,
                        pageName
                    )
                } else {
                    DSADF.dsadg(
                        "",
                        ""
                    )
                }
        } else if (context is ServiceStatusActivity) {
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        } else if (context is RalleBexActivity) {
            // RalleBexActivity forwards pageName to the fragment and adds no prefix of its own.
            page = if (fragment != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is DynamicRangeMapActivity) {
            // The dynamic-range map, and the delete-account screen below, use the fragment alone;
            // pageName is not forwarded.
            page = if (fragment != null) {
                buildFragmentPage(fragment)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is DeleteAccountActivity) {
            page = if (fragment != null) {
                buildFragmentPage(fragment)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is DigitalKeyActivity) {
            // Both fragment and pageName are needed to add ":" and the fragment segment. If either
            // is missing, only a fixed suffix follows "digital-key".
            page = "digital-key" + if (fragment != null && pageName != null) {
                ":" + buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is CreateAccountActivity) {
            // The enrollment-flow activities here require both fragment and pageName. A missing
            // pageName drops the fragment segment even when a fragment is shown.
            page = if (fragment != null && pageName != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is EnrollmentActivity) {
            page = if (fragment != null && pageName != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is AddNewVehicleActivity) {
            page = if (fragment != null && pageName != null) {
                buildFragmentPage(fragment, pageName)
            } else {
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        } else if (context is SunsetExperienceActivity) {
            // Without both values, the sunset screen still uses pageName alone when it is present,
            // unlike the enrollment branches above.
            if (fragment != null && pageName != null) {
                page = buildFragmentPage(fragment, pageName)
            } else {
                page = pageName ?: DSADF.dsadg("", "")
            }
        } else {
            // Any activity not listed above gets one fixed page.
            page =
                DSADF.dsadg(
                    "",
                    ""
                )
        }

        // This local shadows the locale property with its lowercased country code, e.g. country
        // "US" becomes "us". The lowercasing follows the default locale's rules.
        val locale = locale?.country?.lowercase(Locale.getDefault())
        // Every branch's page gets the same connectivity and country prefix here, so branch values
        // carry only the part after the country.
        return "connectivity:${locale}:$page"
    }

    /**
     * Returns a fragment's page segment without looking at the activity. Callers pass pageName for
     * fragments whose segment depends on it; other fragments ignore it. resolvePageName sometimes
     * concatenates the result directly after a prefix, so a segment's own leading colon, or the
     * lack of one, shows in the final path.
     */
    fun buildFragmentPage(fragment: Fragment, pageName: String? = null): String {
        // A when over is-checks where the first matching type wins, so a subclass must come before
        // its supertype. Most branches return a fixed string, and those written "pageName ?:
        // fixed" use the caller's name when given. The two driver-alert detail fragments format a
        // fixed pattern with pageName. DealerCouponDetailFragment runs pageName through
        // sanitizePageName before appending it to ":dealer-coupon-".
        return when (fragment) {
            is TermsOfServiceFragment -> DSADF.dsadg(
                "",
                ""
            )

            is FingerprintEnableFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ForgotPasswordFragment -> "forgotten-password" + if (pageName != null) ":$pageName" else DSADF.dsadg(
                "",
                ""
            )

            is DashboardFragment,
            is NoVehiclesFragment,
            is ProvisioningIncompleteFragment,
            is DashboardWidgetFragment,
            is Roc2DashboardFragment,
            is DashboardXevoMarketFragment,
            is DashboardMarketplaceFragment,
            is DashboardScheduleVentilationFragment,
            is DashboardScheduleV1Fragment,
            is DashboardScheduleV2Fragment,
            is ProvisioningFragment -> DSADF.dsadg(
                "",
                ""
            )

            is NotificationListFragment -> DSADF.dsadg(
                "",
                ""
            )

            is SettingsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is NotificationProfilesFragment,
            is NotificationProfileCreateFragment -> DSADF.dsadg(
                "",
                ""
            )

            is VehicleDetailFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is AccountProfileFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DriverAlertFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DriverAlertCreationFragment -> String.format(
                DSADF.dsadg(
                    "",
                    ""
                ), pageName
            )

            is DriverAlertDetailFragment -> String.format(
                DSADF.dsadg(
                    "",
                    ""
                ), pageName
            )

            is BiometricSettingsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ItemWithCallback -> DSADF.dsadg(
                "",
                ""
            )

            is ItemWithDetails -> DSADF.dsadg(
                "",
                ""
            )

            is LegalPageFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ItemWithItems -> DSADF.dsadg(
                "",
                ""
            )

            is EcoGuideFragment -> DSADF.dsadg(
                "",
                ""
            )

            is MarketplaceConsentEngieFragment,
            is MarketplaceConsentFragment -> DSADF.dsadg(
                "",
                ""
            )

            is OwnersManualFragment -> DSADF.dsadg(
                "",
                ""
            )

            is WarrantyInfoFragment -> DSADF.dsadg(
                "",
                ""
            )

            is VehicleEquipmentFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BluetoothPairingFragment -> DSADF.dsadg(
                "",
                ""
            )

            is QuickPairingGuideFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BPSelectSystemFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BPSelectPhoneFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BPSelectionCompletedFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BPPagerFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BluetoothPairingHelpFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BPHelpFragment -> DSADF.dsadg(
                "",
                ""
            )

            is BPOSInstructionsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is PdfReaderFragment -> {
                // The PDF page depends on currentPage, not on the fragment. The first of two fixed
                // sections that currentPage contains picks the name, and "-pdf" is appended to it.
                if (currentPage.contains(
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    )
                ) {
                    DSADF.dsadg(
                        "",
                        ""
                    ) + "-pdf"
                } else if (currentPage.contains(
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    )
                ) {
                    // Reached only when currentPage lacks the first section but contains the
                    // second.
                    DSADF.dsadg(
                        "",
                        ""
                    ) + "-pdf"
                } else {
                    // Neither known section: the fallback is returned without the "-pdf" suffix
                    DSADF.dsadg(
                        "",
                        ""
                    )
                }
            }

            is ServiceSchedulerCustomerDetailsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ServiceSchedulerServiceDetailsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ServiceSchedulerAppointmentDetailsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ServiceSchedulerReviewAndConfirmFragment -> DSADF.dsadg(
                "",
                ""
            )

            is AddOrEditHistoryRecordFragment -> DSADF.dsadg(
                "",
                ""
            )

            is SAMHistoryRecordDetailsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is ServiceAndMaintenanceRecallDetailFragment -> ":safety-recall-details-" + pageName

            is ServiceAndMaintenanceServiceDetailFragment -> "suggested-service" + pageName

            is ServiceDealerFragment -> ":service-scheduler:dealerselection" + (pageName
                ?: DSADF.dsadg(
                    "",
                    ""
                ))

            is DealerCouponsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DealerCouponDetailFragment -> ":dealer-coupon-" + (pageName?.let { sanitizePageName(it) }
                ?: DSADF.dsadg(
                    "",
                    ""
                ))

            is DashboardOffRoadPagesFragment,
            is OffRoadPagesListFragment -> DSADF.dsadg(
                "",
                ""
            )

            is OffRoadPagesMapFragment,
            is OffRoadPagesDetailMiddleTripFragment -> DSADF.dsadg(
                "",
                ""
            )

            is EcoScoreDetailFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EcoTripAssessmentFragment -> DSADF.dsadg(
                "",
                ""
            )

            is EcoUserProfileFragment -> DSADF.dsadg(
                "",
                ""
            )

            is LogIntoVehicleUsingQRFragment -> DSADF.dsadg(
                "",
                ""
            )

            is CpaEditSettingsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is CpaSettingsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is AccountSecureDeliveryFragment -> DSADF.dsadg(
                "",
                ""
            )

            is AlertHost -> {
                // AlertHost names the page from pageName: one fixed value maps to one page, any
                // other non-null value to a second, and null to a third.
                if (pageName != null) {
                    if (pageName == DSADF.dsadg(
                            "",
                            ""
                        )
                    ) {
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    } else {
                        DSADF.dsadg(
                            "",
                            ""
                        )
                    }
                } else {
                    DSADF.dsadg(
                        "",
                        ""
                    )
                }
            }

            is TripReportListFragment,
            is TripReportFragment -> DSADF.dsadg(
                "",
                ""
            )

            is TripReportSettingsSheet -> {
                // The trip-report settings sheet uses the caller's page name when one is given.
                pageName ?: DSADF.dsadg(
                    "",
                    ""
                )
            }

            is TripReportDetailFragment -> DSADF.dsadg(
                "",
                ""
            )

            is TripReportMapFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DynamicRangeLocationsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DynamicRangeMapSettingsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DynamicRangeMapLayersFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DeleteAccountDetailFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DeleteAccountConfirmationFragment -> DSADF.dsadg(
                "",
                ""
            )

            is DigitalKeyFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is AddNewVehicleVinEntryFragment -> DSADF.dsadg(
                "",
                ""
            )

            is AddVinOptionsFragment -> DSADF.dsadg(
                "",
                ""
            )

            is EnrollmentChangeAccountFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is AccountActivationStatusFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EnrollmentGetStartedFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is AddNewVehicleContainerFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is LegalAgreementFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is DefaultEnrollmentContainerFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is AccountEmailVerificationFragment -> DSADF.dsadg(
                "",
                ""
            )

            is EnrollmentCountryLanguageFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EmeaLegalAgreementFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EnrollmentPinFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EnrollmentSuccessFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EnableBiometricLoginFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is CreatePasswordFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is EnrollmentCallAgentFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            is SunsetAppListDialogFragment -> pageName ?: DSADF.dsadg(
                "",
                ""
            )

            else -> {

                // An unlisted fragment is written to the debug log by its toString, then given a
                // fixed page.
                Logger.d(fragment.toString())
                DSADF.dsadg(
                    "",
                    ""
                )
            }
        }
    }

    /**
     * Builds the base parameter map shared by sendTrackingEvent, buildVehicleParams and
     * trackAction. It holds login state, vehicle make, language, user id, section and page paths,
     * time zone and vehicle year.
     */
    fun buildTrackingParams(
        homeActivity: HomeActivity?,
        fragment: Fragment?,
        section: String = DSADF.dsadg("", ""),
        pageName: String? = null
    ): Map<String, String> {

        // Read once for the make and section fields. The login-state field further down calls
        // isRemoteActive again.
        val isLoggedIn = sessionManager.isRemoteActive()

        // A new map on each call. It is returned as a read-only Map, so callers that add fields
        // take a mutable copy.
        val dictionary = HashMap<String, String>()


        // The page comes from resolvePageName when a HomeActivity is given, otherwise from the raw
        // pageName, otherwise a fixed value. resolvePageName never returns null, so pageName is
        // used here only without an activity.
        var resolvedPage = ((homeActivity?.let { context ->
            resolvePageName(
                context,
                fragment,
                pageName
            )
        }) ?: pageName) ?: DSADF.dsadg("", "")

        // Strips at most the first two colon-separated segments. "connectivity:us:account:pin"
        // splits (limit 3) into "connectivity", "us" and "account:pin", and "account:pin" is kept.
        // "a:b" keeps "b", and a name with no colon is left as it is. The page field below adds
        // the prefix back.
        if (resolvedPage.indexOf(':') != -1) {
            resolvedPage = resolvedPage.split(':', limit = 3).last()
        }

        // Logged-in users get the current vehicle's subMakeOrMake; everyone else gets a fixed
        // value.
        dictionary[DSADF.dsadg("", "")] =
            if (isLoggedIn) sessionManager.getVehicle().subMakeOrMake
            else DSADF.dsadg(
                "",
                ""
            )

        // Language comes from the cached system locale. A null locale gives a fixed fallback.
        dictionary[DSADF.dsadg(
            "",
            ""
        )] = locale?.language ?: DSADF.dsadg("", "")
        dictionary[DSADF.dsadg(
            "",
            ""
        )] = sessionManager.loadSeapUserId()
        // The section path is "connectivity:", one of two fixed login markers, the lowercased
        // country and then section.
        dictionary[DSADF.dsadg(
            "",
            ""
        )] = "connectivity:${if (isLoggedIn) DSADF.dsadg(
            "",
            ""
        ) else DSADF.dsadg(
            "",
            ""
        )}:${locale?.country?.lowercase(Locale.getDefault())}:$section"

        // The page path is rebuilt from the stripped page, so "account:pin" becomes
        // "connectivity:us:account:pin".
        dictionary[DSADF.dsadg(
            "",
            ""
        )] = "connectivity:${locale?.country?.lowercase(Locale.getDefault())}:$resolvedPage"
        dictionary[DSADF.dsadg(
            "",
            ""
        )] = DSADF.dsadg(
            "",
            ""
        )

        dictionary[DSADF.dsadg("", "")] = sessionManager.getTimeZone()
        dictionary[DSADF.dsadg("", "")] = DSADF.dsadg("", "")

        // Login state is "LOGGED IN|" plus a marker for whether the account has vehicles, or a
        // fixed value when not logged in. trackAction overwrites this field for some actions.
        dictionary[DSADF.dsadg(
            "",
            ""
        )] = if (sessionManager.isRemoteActive()) {
            "LOGGED IN|" + if (!sessionManager.getVehicles().isEmpty()) DSADF.dsadg(
                "",
                ""
            ) else DSADF.dsadg(
                "",
                ""
            )
        } else DSADF.dsadg(
            "",
            ""
        )
        // The current vehicle's year is written as text whether or not the user is logged in.
        dictionary[DSADF.dsadg("", "")] =
            sessionManager.getVehicle().year.toString()

        return dictionary
    }

    /**
     * Extends a base map with vehicle fields: the current vehicle's model description (or extras
     * when it has none), every vehicle's description in one field, and the current model. It
     * builds its own base map, so merging it into an existing one repeats the base keys.
     */
    fun buildVehicleParams(
        homeActivity: HomeActivity?,
        fragment: Fragment?,
        pageName: String? = null,
        extras: String? = null
    ) = buildTrackingParams(homeActivity, fragment, pageName = pageName).toMutableMap().apply {
        // Starts from a fixed value and grows by string concatenation on each pass.
        var allVehicleModelDescription = DSADF.dsadg("", "")
        // The list is read once here, but the loop's bound check below reads getVehicles() again
        // on every pass.
        val vehicles: MutableList<VehicleResponse> = sessionManager.getVehicles()

        // Joins every description with "|" and leaves no trailing bar. "Blue Sedan" and "Small
        // Van" give "Blue Sedan|Small Van", and an empty list leaves the starting value unchanged.
        for (index in 0 until vehicles.size) {
            if (index < sessionManager.getVehicles().size - 1) {
                vehicles.get(index).modelDescription.let {
                    allVehicleModelDescription += (it) + "|"
                }
            } else {
                vehicles.get(index).modelDescription.let {
                    allVehicleModelDescription += (it)
                }
            }
        }

        // Uses the current vehicle's description when hasText accepts it, otherwise extras, and a
        // fixed value when extras is null too.
        put(
            DSADF.dsadg(
                "",
                ""
            ),
            sessionManager.getVehicle().modelDescription.orEmpty().let {
                if (it.hasText()) {
                    it
                } else {
                    extras ?: DSADF.dsadg(
                        "",
                        ""
                    )
                }
            }
        )

        // The joined list is lowercased and spaces become hyphens, so "Blue Sedan|Small Van" is
        // stored as "blue-sedan|small-van".
        put(
            DSADF.dsadg(
                "",
                ""
            ),
            allVehicleModelDescription.lowercase(Locale.getDefault()).replace(' ', '-')
        )

        // A null model is stored as an empty string, because the map holds only non-null values.
        put(DSADF.dsadg("", ""), sessionManager.getVehicle().model.orEmpty())
    }

    /**
     * Adds up to three summary fields to container. Each is written only when its summary has
     * text, so a blank summary leaves any existing value under that key untouched.
     */
    fun addVehicleInfo(container: MutableMap<String, String>) {
        // All three summaries are computed before any is written. They read the repository's live
        // data and the stored dashboard layout.
        val alerts = getVehicleAlerts()
        val enrollmentState = getEnrollmentState()
        val cardsInfo = getDashboardCardsSummary()

        if (alerts.hasText()) {
            container[DSADF.dsadg(
                "",
                ""
            )] = alerts
        }

        if (enrollmentState.hasText()) {
            container[DSADF.dsadg(
                "",
                ""
            )] = enrollmentState
        }

        if (cardsInfo.hasText()) {
            container[DSADF.dsadg(
                "",
                ""
            )] = cardsInfo
        }
    }

    /**
     * Classifies the current vehicle's enrollment from the repository's latest live-data value,
     * without observing it. Checks run in order: two pairs of status values, then
     * VehicleMapUtils.isEnrolledAndRegistered, then one more status. The first match decides.
     */
    fun getEnrollmentState(): String {
        val details = FcaApplication
            .appRepository.vehicleDetailsLiveData().value

        val vehicle = details?.vehicle
        val status = vehicle?.enrollmentStatus

        // With no details or no vehicle, status is null and no comparison matches. The
        // registration check is skipped because vehicle is null, so the final fallback is
        // returned.
        return if (status == DSADF.dsadg(
                "",
                ""
            )
            || status == DSADF.dsadg(
                "",
                ""
            )
        ) DSADF.dsadg(
            "",
            ""
        ) else if (status == DSADF.dsadg(
                "",
                ""
            )
            || status == DSADF.dsadg(
                "",
                ""
            )
        ) DSADF.dsadg(
            "",
            ""
        ) else if (vehicle != null && VehicleMapUtils.isEnrolledAndRegistered(vehicle)) DSADF.dsadg(
            "",
            ""
        ) else if (status == DSADF.dsadg(
                "",
                ""
            )
        ) DSADF.dsadg(
            "",
            ""
        ) else {
            // Any status not matched above lands here.
            DSADF.dsadg(
                "",
                ""
            )
        }
    }

    /**
     * Builds a separator-joined list of alert labels for the current vehicle in a fixed order:
     * fuel, EV battery, PHEV charging, tyre pressure, VRC service. With no details, or a null or
     * blank VIN, it returns an empty string.
     */
    fun getVehicleAlerts(): String {
        val alerts = StringBuilder()
        val details = FcaApplication
            .appRepository.vehicleDetailsLiveData().value
        val vin = details?.vehicle?.vin
        // Reports are looked up by VIN only when the VIN is non-null and not blank.
        if (details != null && vin != null && vin.isNotBlank()) {
            // The info report feeds the fuel, battery, charging and tyre checks; the health report
            // feeds only the VRC check. Either may be null, and each check treats null as no
            // alert.
            val bundle =
                FcaApplication.appRepository.getVehicleInfoReport(
                    vin
                )
            val health =
                FcaApplication.appRepository.getVehicleHealthReport(
                    vin
                )
            // The first label is appended with no separator check, because the builder is still
            // empty at this point.
            if (hasFuelLevel(details, bundle)) alerts.append(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
            if (hasEvBattery(details, bundle)) {
                // A separator is added only when an earlier label exists. For example, fuel plus
                // tyres gives fuel label, separator, tyre label, with no leading or trailing
                // separator.
                if (!alerts.isBlank()) alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            }
            if (isPhevCharging(details, bundle)) {
                if (!alerts.isBlank()) alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            }
            if (hasTpmsWarning(details, bundle)) {
                if (!alerts.isBlank()) alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            }
            if (hasVrcService(details, health)) {
                if (!alerts.isBlank()) alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                alerts.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
            }
        }
        return alerts.toString()
    }

    /**
     * Formats the four counts for the key-count field. Counts 2, 0, 1, 0 give "2 active | 0
     * deleted | 1 deleting | 0 suspended".
     */
    fun DigitalKeyModel.DigitalKeyListAvailabilityCount.toEventString(): String {
        return "${this.activeKeyCount} active | ${this.deletedKeyCount} deleted | ${this.deletingKeyCount} deleting | ${this.suspendedKeyCount} suspended"
    }

    /**
     * True only when a health report card exists and the vehicle has the VRC service. A details
     * object without a vehicle gives false.
     */
    fun hasVrcService(details: VehicleDetails, health: VehicleHealthReport?): Boolean {
        val v = details.vehicle ?: return false
        return health?.healthReportCard != null &&
                VehicleMapUtils.hasServices(v, VehicleServiceType.VRC)
    }

    /**
     * Decides whether any tyre shows a warning. Missing report data counts as a TPMS vehicle with
     * no readings, which yields false. A vehicle with neither VHS nor VHSG also yields false.
     */
    fun hasTpmsWarning(details: VehicleDetails, bundle: VehicleInfoReport?): Boolean {
        // Defaults to true when the report or its vehicleInfo is missing.
        val isTpms = bundle
            ?.vehicleInfo
            ?.isTPMSVehicle ?: true

        val pressures = bundle
            ?.vehicleInfo
            ?.tyrePressure ?: arrayListOf()

        if (details.vehicle == null) return false
        if (
            VehicleMapUtils.lacksServices(
                details,
                VehicleServiceType.VHS
            ) &&
            VehicleMapUtils.lacksServices(
                details,
                VehicleServiceType.VHSG
            )
        ) return false

        // TPMS vehicles are judged by each reading's status, skipping readings that
        // isPressureValid rejects; other vehicles are judged by each tyre's warning flag. Both
        // loops return on the first hit.
        if (isTpms) {
            for (pressure in pressures) {
                if (!pressure.isPressureValid()) continue
                // Any one of three fixed statuses counts as a warning.
                if (
                    pressure.status == DSADF.dsadg(
                        "",
                        ""
                    ) ||
                    pressure.status == DSADF.dsadg(
                        "",
                        ""
                    ) ||
                    pressure.status == DSADF.dsadg(
                        "",
                        ""
                    )
                ) return true
            }
        } else {
            for (pressure in pressures) {
                if (pressure.warning) return true
            }
        }

        return false
    }


    /**
     * A reading counts as valid when it is present, not blank, not equal (ignoring case) to one
     * fixed value, and not exactly equal to two others.
     */
    fun TyrePressure.isPressureValid(): Boolean {
        val doubleReading = this.pressure.value ?: return false
        return !doubleReading.isBlank() &&
                !doubleReading.equals(
                    DSADF.dsadg(
                        "",
                        ""
                    ), true
                ) &&
                doubleReading != DSADF.dsadg(
                    "",
                    ""
                ) &&
                doubleReading != DSADF.dsadg(
                    "",
                    ""
                )
    }

    /**
     * True for a VHS vehicle whose report has a battery charging status and whose fuel type is
     * present and differs, ignoring case, from a fixed value. A null fuel type gives null ==
     * false, which is false.
     */
    fun isPhevCharging(details: VehicleDetails, bundle: VehicleInfoReport?): Boolean {
        val v = details.vehicle ?: return false
        return VehicleMapUtils.hasServices(
            v,
            VehicleServiceType.VHS
        ) &&
                bundle?.phevInfo?.battery?.chargingStatus != null &&
                v.fuelType?.equals(
                    DSADF.dsadg(
                        "",
                        ""
                    ),
                    true
                ) == false
    }

    /**
     * True when the vehicle has VHSG but not VHS and the report has a fuel level. The let returns
     * null for a missing vehicle, and "== true" turns that into false.
     */
    fun hasFuelLevel(details: VehicleDetails, bundle: VehicleInfoReport?): Boolean {
        return details.vehicle?.let {
            VehicleMapUtils.hasAnyService(
                details,
                VehicleServiceType.VHSG
            ) &&
                    (
                            VehicleMapUtils.lacksServices(
                                details,
                                VehicleServiceType.VHS
                            )
                            ) &&
                    bundle?.vehicleInfo?.fuel?.fuelAmountLevel != null
        } == true
    }

    /**
     * Needs VHS, both state of charge and charging status, and a fuel type equal (ignoring case)
     * to a fixed value. A missing vehicle or fuel type gives false.
     */
    fun hasEvBattery(details: VehicleDetails, bundle: VehicleInfoReport?): Boolean {
        return details.vehicle?.let { vehicle ->
            VehicleMapUtils.hasAnyService(
                details,
                VehicleServiceType.VHS
            ) &&
                    bundle?.phevInfo?.battery?.stateOfCharge != null &&
                    bundle.phevInfo?.battery?.chargingStatus != null &&
                    (vehicle.fuelType?.equals(
                        DSADF.dsadg(
                            "",
                            ""
                        ),
                        true
                    ) == true)
        } == true
    }

    /**
     * Lists the dashboard cards saved in preferences, in their stored order, joined by a
     * separator. Only five card kinds add a label, and a missing stored object or card list gives
     * an empty string.
     */
    fun getDashboardCardsSummary(): String {
        val summary = StringBuilder()
        // Reads the organizer object from PreferenceStore under a fixed key. The result is
        // nullable.
        val obj = PreferenceStore.getValue<DashboardOrganizerObj>(
            PreferenceStore.getPreferences(),
            DSADF.dsadg(
                "",
                ""
            )
        )
        obj?.cards?.forEach {
            // The separator goes in only once the summary already has text, so the first label has
            // none before it.
            if (!summary.isBlank()) summary.append(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
            // Cards outside the five listed kinds add no label.
            when (it) {
                DashboardCard.Map -> summary.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )

                DashboardCard.ChargeSchedule -> summary.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )

                DashboardCard.DriverAlerts -> summary.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )

                DashboardCard.EventSchedule -> summary.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )

                DashboardCard.MobilityServices -> summary.append(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )

                else -> {}
            }
        }
        return summary.toString()
    }

    /**
     * Classifies the account. Demo mode is checked first and wins; otherwise a fixed marker in
     * remoteCommandId picks between two other values.
     */
    fun getAccountType(): String {
        // A new AppDemoHandlerImpl is created on each call just to read isEnabled.
        return if (AppDemoHandlerImpl().isEnabled()) {
            DSADF.dsadg(
                "",
                ""
            )
        } else if (!sessionManager.remoteCommandId.contains(
                DSADF.dsadg(
                    "",
                    ""
                )
            )
        ) {
            DSADF.dsadg(
                "",
                ""
            )
        } else {
            DSADF.dsadg(
                "",
                ""
            )
        }
    }

    /** The digital key screen's form: the page [screenName] with the key counts [availableCount]. */
    fun sendTrackingEvent(
        homeActivity: HomeActivity?,
        fragment: Fragment?,
        screenName: String?,
        availableCount: DigitalKeyModel.DigitalKeyListAvailabilityCount?
    ) = sendTrackingEvent(homeActivity, fragment, pageName = screenName, keyCount = availableCount)

    /**
     * Reports a page view. It builds the base map, adds vehicle fields for logged-in users, stores
     * the label, page context, optional key counts and type, then hands everything to
     * TrackingStateUpdate on another thread. It returns before that update runs.
     */
    fun sendTrackingEvent(
        homeActivity: HomeActivity?,
        fragment: Fragment? = null,
        pageName: String? = null,
        label: String? = null,
        extras: String? = null,
        type: String? = null,
        keyCount: DigitalKeyModel.DigitalKeyListAvailabilityCount? = null
    ) {
        // A mutable copy, since fields are added below.
        val params: MutableMap<String, String> = buildTrackingParams(
            homeActivity,
            fragment,
            pageName = pageName
        ).toMutableMap()

        // Assigned exactly once in one of the two branches below. It is stored in params and also
        // passed to TrackingStateUpdate.
        val context: String

        if (sessionManager.isRemoteActive())
            // buildVehicleParams builds a second base map with the same arguments, so the merge
            // repeats the base keys alongside the vehicle ones. Logged-out users get only the base
            // map.
            mergeMapsInPlace(params, buildVehicleParams(homeActivity, fragment, pageName, extras))

        // With both label and pageName, pageName is used verbatim as the context and no page
        // resolution runs. Otherwise the context comes from resolvePageName, falling back to
        // pageName and then to a fixed value.
        if (label != null && pageName != null) {
            params[DSADF.dsadg(
                "",
                ""
            )] = label
            context = pageName
        } else
            context = (homeActivity?.let { activity ->
                resolvePageName(
                    activity,
                    fragment,
                    pageName
                )
            }) ?: pageName ?: DSADF.dsadg("", "")

        params[DSADF.dsadg(
            "",
            ""
        )] = context

        // Key counts are recorded only for one fixed page name. For any other page, keyCount is
        // ignored.
        if (keyCount != null && pageName == DSADF.dsadg(
                "",
                ""
            )
        )
            params[DSADF.dsadg(
                "",
                ""
            )] = keyCount.toEventString()

        // type is stored only when given, so an absent type leaves no key.
        if (type != null)
            params[DSADF.dsadg(
                "",
                ""
            )] = type

        // Runs in GlobalScope on Dispatchers.IO, so no screen's lifecycle cancels it. params is a
        // local map that no other code holds.
        GlobalScope.launch(Dispatchers.IO) {
            TrackingStateUpdate(params, context).update()
        }
    }

    /** Reports the event [name] on its own, with no screen and no parameters of its own. */
    fun trackEvent(name: String) = trackAction(null, null, name, mutableMapOf())

    /**
     * Reports a user action through MobileCore. The caller's params is filled in place: extras
     * first, then the base map merged in, then account type, action source and action tag. The
     * same map is logged and sent.
     */
    fun trackAction(
        homeActivity: HomeActivity?,
        fragment: Fragment? = null,
        action: String,
        params: MutableMap<String, String>,
        section: String = DSADF.dsadg("", ""),
        pageName: String? = null,
        extras: String? = null
    ) {
        // Writes into the caller's map, so a map the caller keeps ends up holding every field that
        // is sent.
        if (extras != null)
            params[DSADF.dsadg(
                "",
                ""
            )] = extras

        // section and pageName shape the section and page paths in the base map.
        val mutableDictionary = buildTrackingParams(
            homeActivity,
            fragment,
            section,
            pageName
        ).toMutableMap()

        // Two fixed actions force the logged-in form of the login-state field without calling
        // isRemoteActive, which buildTrackingParams does call. A third action sets a fixed value,
        // and any other action keeps the base value.
        when (action) {
            DSADF.dsadg(
                "",
                ""
            ), DSADF.dsadg(
                "",
                ""
            ) -> {
                mutableDictionary[DSADF.dsadg(
                    "",
                    ""
                )] =
                    "LOGGED IN|" + if (sessionManager.getVehicles().isNotEmpty()) DSADF.dsadg(
                        "",
                        ""
                    ) else DSADF.dsadg(
                        "",
                        ""
                    )
            }

            DSADF.dsadg(
                "",
                ""
            ) -> {
                mutableDictionary[DSADF.dsadg(
                    "",
                    ""
                )] = DSADF.dsadg(
                    "",
                    ""
                )
            }
        }

        // The page context is resolved from the HomeActivity when one is given, else taken from
        // the raw pageName, else set to a fixed value. Unlike the page path in
        // buildTrackingParams, it is neither stripped nor re-prefixed.
        mutableDictionary[DSADF.dsadg(
            "",
            ""
        )] = homeActivity?.let { context -> resolvePageName(context, fragment, pageName) }
            ?: pageName ?: DSADF.dsadg(
                "",
                ""
            )

        // mergeMapsInPlace combines the base map into the caller's params before the last three
        // fields are set.
        mergeMapsInPlace(params, mutableDictionary)

        // These three puts come after the merge, so they replace any same-named keys from the base
        // map or the caller.
        params.put(
            DSADF.dsadg(
                "",
                ""
            ), getAccountType()
        )

        // The action source and tag are read from the shared ActionTracker instance at the moment
        // of the call. A null tag is replaced by a fixed value.
        params.put(
            DSADF.dsadg(
                "",
                ""
            ), ActionTracker.instance.actionSource.name
        )
        params.put(
            DSADF.dsadg(
                "",
                ""
            ), ActionTracker.instance.actionTag ?: DSADF.dsadg("", "")
        )
        // Debug output: the action and two of its fields first, then the whole map.
        Logger.d(
            "TRACKING_ACTION: $action ${
                params.get(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                )
                    ?: DSADF.dsadg("", "")
            } ${
                params.get(
                    DSADF.dsadg(
                        "",
                        ""
                    )
                ) ?: DSADF.dsadg(
                    "",
                    ""
                )
            }"
        )
        Logger.d("TRACKING_ACTION: dictionary $params")


        // Sends the action name with params as context data. This call is made on the caller's
        // thread, unlike sendTrackingEvent's update.
        MobileCore.trackAction(action, params)
    }

    /**
     * Reports a click on the page pageName. Click entries depend on type, and two fixed actions
     * add one entry each. trackAction then runs with no activity, so the page comes from pageName
     * prefixed with connectivity and country.
     */
    fun trackClick(
        type: TrackedClickType? = null,
        value: String = DSADF.dsadg(
            "",
            ""
        ),
        pageName: String,
        extras: String? = null,
        action: String = DSADF.dsadg(
            "",
            ""
        ),
        section: String = DSADF.dsadg("", ""),
        details: String? = null
    ) {
        val params = HashMap<String, String>()

        // For GENERIC_CLICK, the link type is CTA for one fixed page name and CONTENT otherwise.
        // The second entry joins that type, a colon and value, e.g. value "save" gives the type
        // followed by ":save".
        if (type == TrackedClickType.GENERIC_CLICK) {

            params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                (if (pageName == DSADF.dsadg(
                        "",
                        ""
                    )
                ) LinkType.CTA.type else LinkType.CONTENT.type)
            )
            params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                (if (pageName == DSADF.dsadg(
                        "",
                        ""
                    )
                ) LinkType.CTA.type else LinkType.CONTENT.type) + ":$value"
            )
        } else if (type == TrackedClickType.SMARTPHONE_STATION_STOP_RADIO_CLICK) {

            // The radio-stop click stores a fixed link type, "content:" plus value, and details
            // only when details is given.
            params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                DSADF.dsadg(
                    "",
                    ""
                )
            )
            params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                "content:$value"
            )
            if (details != null) params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                details
            )
        }

        // A type other than the two above, null included, adds no click entries. Independently of
        // type, each of two fixed action names adds one fixed entry, and other actions add none.
        if (action == DSADF.dsadg(
                "",
                ""
            )
        )
            params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                DSADF.dsadg(
                    "",
                    ""
                )
            )
        else if (action == DSADF.dsadg(
                "",
                ""
            )
        )
            params.put(
                DSADF.dsadg(
                    "",
                    ""
                ),
                DSADF.dsadg(
                    "",
                    ""
                )
            )

        // With homeActivity null, the page context is this prefixed string, so pageName
        // "settings:radio" becomes "connectivity:us:settings:radio". buildTrackingParams strips
        // that to "settings:radio" and prefixes it again, so both page fields carry the same path.
        trackAction(
            homeActivity = null,
            fragment = null,
            action = action,
            pageName = "connectivity:${locale?.country?.lowercase(Locale.getDefault())}:$pageName",
            params = params,
            extras = extras,
            section = section
        )
    }

    /**
     * Reports a connectivity event through sendTrackingEvent. With no activity and no label, the
     * page context is the built string itself; country and eventName are joined with no separator
     * added here. eventTarget reaches the map only through buildVehicleParams, that is for
     * logged-in users whose current vehicle has no model description.
     */
    fun trackConnectivityEvent(
        eventName: String,
        eventTarget: String? = null,
    ) {

        sendTrackingEvent(
            homeActivity = null,
            pageName = "connectivity:" + locale?.country?.lowercase(Locale.getDefault()) + eventName,
            extras = eventTarget,
        )
    }

    /**
     * Reports a page view at "connectivity:", country, ":" and eventName, e.g. "start" gives
     * "connectivity:us:start", and logs the same path.
     */
    fun trackUbiAnalytics(eventName: String) {

        sendTrackingEvent(
            homeActivity = null,
            pageName = "connectivity:${locale?.country?.lowercase(Locale.getDefault())}:$eventName"
        )

        Logger.d("ubi Analytics ${"connectivity:${locale?.country?.lowercase(Locale.getDefault())}:$eventName"}")
    }


    /**
     * Same pattern as trackUbiAnalytics under a notification segment. "opened" gives
     * "connectivity:us:notification:opened", which buildTrackingParams strips to
     * "notification:opened" for its page field.
     */
    fun trackPromoNotification(eventName: String) {

        sendTrackingEvent(
            homeActivity = null,
            pageName = "connectivity:${locale?.country?.lowercase(Locale.getDefault())}:notification:$eventName"
        )
        Logger.d("PromoNotification Analytics ${"connectivity:${locale?.country?.lowercase(Locale.getDefault())}:notification:$eventName"}")
    }

    /**
     * Same pattern under the digital-key segment. No keyCount is passed, so sendTrackingEvent's
     * key-count field is not set.
     */
    fun trackDigitalKeyNotification(eventName: String) {

        sendTrackingEvent(
            homeActivity = null,
            pageName = "connectivity:${locale?.country?.lowercase(Locale.getDefault())}:digital-key:$eventName"
        )
        Logger.d("DigitalKey Notification Analytics ${"connectivity:${locale?.country?.lowercase(Locale.getDefault())}:digital-key:$eventName"}")
    }


    /**
     * Routes a smartphone-station event by its action. One fixed action becomes a generic click,
     * one a connectivity event and one a radio-stop click; any other action is dropped.
     */
    fun trackSmartphoneEvent(event: AnalyticsEvent) {

        // Replaces every occurrence of one fixed substring in the event's page name with another
        // before any routing.
        val pageName = event.pageName.replace(DSADF.dsadg("", ""), DSADF.dsadg("", ""))

        when (event.action) {
            DSADF.dsadg(
                "",
                ""
            ) -> {
                // A generic click whose value is the page name, a colon and the label, e.g.
                // "radio:play". The vehicle type travels as extras.
                trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "$pageName:${event.label}",
                    pageName,
                    event.vehicleType
                )
            }

            DSADF.dsadg(
                "",
                ""
            ) -> {
                // The cleaned page name becomes the event name, with the vehicle type as the
                // target.
                trackConnectivityEvent(
                    pageName,
                    event.vehicleType
                )
            }

            DSADF.dsadg(
                "",
                ""
            ) -> {

                val label = event.label
                // A null label means nothing is reported for this action.
                if (label != null) {

                    // The label has to split into at least two parts: the first is the radio id
                    // and the second the detail. A label without the separator leaves one element,
                    // and reading labels[1] then throws.
                    val labels = label
                        .split(DSADF.dsadg("", ""))
                    val radioId = labels[0]
                    val detail = labels[1]

                    // Value "sps:radio:stop:" plus the id, e.g. id "7" gives "sps:radio:stop:7".
                    // The detail is stored by trackClick's radio-stop branch.
                    trackClick(
                        TrackedClickType.SMARTPHONE_STATION_STOP_RADIO_CLICK,
                        "sps:radio:stop:$radioId",
                        pageName,
                        event.vehicleType,
                        details = detail
                    )
                }
            }
        }
    }

    /**
     * Reports an action named by section. section is passed as trackAction's action and label
     * becomes the page name. trackAction's own section parameter keeps its default.
     */
    fun trackEventWithLabel(
        homeActivity: HomeActivity?,
        fragment: Fragment? = null,
        action: String,
        section: String,
        label: String? = null
    ) {
        val parameters = HashMap<String, String>()

        // The action string is used as a key mapped to a fixed value, not as a value.
        parameters.put(action, DSADF.dsadg("", ""))
        trackAction(
            homeActivity,
            fragment,
            section,
            parameters,
            pageName = label
        )
    }

    /**
     * Normalizes a page name: lookupString, then fifthRegex and sixthRegex replacements in that
     * order, then lowercasing with the cached locale. With no locale it returns a fixed value and
     * discards the input.
     */
    fun sanitizePageName(pageName: String): String {
        val locale = locale
        if (locale != null) {
            val pattern = fifthRegex.replace(pageName.lookupString(), DSADF.dsadg("", ""))
            return sixthRegex.replace(pattern, DSADF.dsadg("", "")).lowercase(locale)
        } else {
            return DSADF.dsadg("", "")
        }
    }

    /**
     * Reports a PDF view or download under label. action is compared with looked-up fixed strings:
     * a view gives label plus ":view-pdf", either download action gives label plus
     * ":download-pdf", and anything else returns without tracking.
     */
    fun trackPdfView(homeActivity: HomeActivity, action: String, label: String) {
        val pdfAction = when (action) {
            DSADF.dsadg("", "").lookupString() -> {
                label + ":view-pdf"
            }

            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString() -> {
                label + ":download-pdf"
            }

            else -> {
                // A non-local return: it leaves trackPdfView entirely, so no map is built and
                // nothing is sent.
                return
            }
        }

        // The third entry sanitizes the whole action string, label included. Label "Guide" sends
        // "content:" followed by sanitizePageName("Guide:view-pdf").
        val params = mutableMapOf(
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to DSADF.dsadg("", ""),
            DSADF.dsadg("", "") to "content:" + sanitizePageName(pdfAction)
        )

        // The fragment is whatever HomeActivity reports as current. The action is a fixed value,
        // not the PDF action string.
        trackAction(
            homeActivity,
            homeActivity.currentFragment,
            DSADF.dsadg("", ""),
            params
        )
    }

    /**
     * Maps an action to an owner's-manual page by substring. The first fixed marker found decides,
     * and an action containing neither gives null.
     */
    fun buildOwnersManualPage(action: String, isAdvanced: Boolean = false): String? {
        return when {
            action.contains(DSADF.dsadg("", "")) ->
                DSADF.dsadg(
                    "",
                    ""
                )

            // isAdvanced picks one of two fixed suffixes after "owners".
            action.contains(DSADF.dsadg("", "")) -> {
                "owners" + if (isAdvanced)
                    DSADF.dsadg("", "") else
                    DSADF.dsadg(
                        "",
                        ""
                    )
            }

            else -> null
        }
    }

    /**
     * Turns a remote command into a generic CTA click on homeActivity. The paired ops, HvacOn with
     * PreCondOn and HvacOff with PreCondOff, share a label.
     */
    fun trackRocCommand(homeActivity: HomeActivity, op: Roc2Op) {
        // This when has no else, so it must cover every Roc2Op; adding an op without a branch here
        // stops the build.
        val action = when (op) {
            Roc2Op.Lock -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.Unlock -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.LiftgateLock -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.LiftgateUnlock -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.TrunkLock -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.TrunkUnlock -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.Start -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.Cancel -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.LocateHornLights -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.HvacOn, Roc2Op.PreCondOn -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.HvacOff, Roc2Op.PreCondOff -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.Lights -> DSADF.dsadg(
                "",
                ""
            )

            Roc2Op.Acv -> DSADF.dsadg(
                "",
                ""
            )
        }

        // This is HomeActivity's own trackClick, not AnalyticsTracker2.trackClick, which has no
        // linkType parameter.
        homeActivity.trackClick(
            type = TrackedClickType.GENERIC_CLICK,
            value = action,
            linkType = LinkType.CTA
        )
    }
}

/** [AnalyticsTracker2.sendTrackingEvent] for the screen shown by [activity] (a home screen's fragment or page). */
fun sendTrackingEvent(activity: Activity?, fragment: Fragment? = null, pageName: String? = null) =
    AnalyticsTracker2.sendTrackingEvent(activity as? HomeActivity, fragment, pageName)

/**
 * The extension's receiver compiles to a first parameter, which would give it the same JVM
 * signature as the top-level sendTrackingEvent(Activity?, Fragment?, String?). The explicit JVM
 * name keeps the two apart.
 */
@JvmName("sendTrackingEventFrom")
fun Activity?.sendTrackingEvent(fragment: Fragment? = null, pageName: String? = null) =
    AnalyticsTracker2.sendTrackingEvent(this as? HomeActivity, fragment, pageName)

/** [AnalyticsTracker2.trackAction] for an action taken on the screen shown by [activity]. */
fun trackAction(activity: Activity?, fragment: Fragment?, action: String, params: MutableMap<String, String>) =
    AnalyticsTracker2.trackAction(activity as? HomeActivity, fragment, action, params)
