package app.poi.detail

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util.getStatusMessage
import app.util2.lookupString
import app.util2.makeGone
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.Odometer
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Locale

class VehicleInfoFragment : BaseLoginFragment() {
    private lateinit var binding: FragmentVehicleInfoBinding

    private val viewModel: VehicleInfoViewModel by viewModel()
    private val dashboardViewModel: DashboardViewModel by viewModel()
    private var isElectric = false
    private val bannerId = GraphicStyles.getColorByName(DSADF.dsadg("", ""))
    private var titleText: LocalizedTextView? = null
    private var subtitleText: LocalizedTextView? = null
    private var energyTextB: LocalizedTextView? = null
    private var electricText2: LocalizedTextView? = null
    private var footerText: LocalizedTextView? = null
    private val tyrePressures: MutableMap<String, TyrePressure> = mutableMapOf()

    // Shows the result banner of a pending remote command once its notification arrives,
    // otherwise refreshes the dashboard for matching status updates.
    private fun handleNotification(data: NotificationData?) {
        if (data != null && isAdded) {
            val isPending = mainViewModel.pendingCorrelationIds.contains(data.correlationId)
            val eventName = data.eventName
            if (eventName != null && eventName == DSADF.dsadg("", "") &&
                data.vin == mainViewModel.selectedVehicle.vin
            ) {
                if (isPending) {
                    val status = data.notification?.data?.status?.uppercase(Locale.US)
                        ?: data.notification?.data?.response?.uppercase(Locale.US)
                    when (status) {
                        DSADF.dsadg("", "") -> {
                            hostActivity.logNotificationEvent(
                                DSADF.dsadg("", ""),
                                status,
                                data.notification?.data?.notificationId
                            )
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.SUCCESS,
                                lookupString(DSADF.dsadg("", "")),
                                getStatusMessage(eventName, status)
                            )
                            refreshDashboard(false)
                        }
                        DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""), DSADF.dsadg("", ""),
                        DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                            hostActivity.logNotificationEvent(
                                DSADF.dsadg("", ""),
                                status,
                                data.notification?.data?.notificationId
                            )
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ERROR,
                                lookupString(DSADF.dsadg("", "")),
                                getStatusMessage(eventName, status)
                            )
                            refreshDashboard(false)
                        }
                        DSADF.dsadg("", ""), DSADF.dsadg("", "") -> {
                            val notificationStatus = data.notification?.data?.status
                            val title = if (notificationStatus == DSADF.dsadg("", "")) {
                                lookupString(DSADF.dsadg("", ""))
                            } else {
                                lookupString(DSADF.dsadg("", ""))
                            }
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ALERT,
                                title,
                                lookupString(DSADF.dsadg("", ""))
                            )
                            refreshDashboard(false)
                        }
                        else -> {
                            hostActivity.logNotificationEvent(
                                DSADF.dsadg("", ""),
                                status,
                                data.notification?.data?.notificationId
                            )
                            DialogHelper.showBanner(
                                hostActivity.supportFragmentManager,
                                BannerType.ALERT,
                                lookupString(DSADF.dsadg("", "")),
                                getStatusMessage(eventName, status)
                            )
                            refreshDashboard(false)
                        }
                    }
                    mainViewModel.onCommandCompleted(DSADF.dsadg("", ""), data.correlationId)
                    mainViewModel.pendingCorrelationIds.remove(data.correlationId)
                } else {
                    val status = data.notification?.data?.status
                    if (status != DSADF.dsadg("", "")) {
                        val response = data.notification?.data?.response
                        if (response == DSADF.dsadg("", "")) {
                            refreshDashboard(DashboardWidgetFragment.shouldRefresh())
                        }
                    } else {
                        refreshDashboard(DashboardWidgetFragment.shouldRefresh())
                    }
                }
            }
        }
    }

    fun getWarningIcon(color: Int): VectorDrawableCompat? {
        val themeWrapper = ContextThemeWrapper(hostActivity, color)
        return VectorDrawableCompat.create(resources, R.drawable.icon_notification_warning, themeWrapper.theme)
    }

    fun getCheckIcon(color: Int): VectorDrawableCompat? {
        val themeWrapper = ContextThemeWrapper(hostActivity, color)
        return VectorDrawableCompat.create(resources, R.drawable.ic_check_circle_vehicle_info, themeWrapper.theme)
    }

    @SuppressLint("")
    fun updateOdometer(odometer: Odometer?) {
        val value = odometer?.odometer?.value
        val unit = odometer?.odometer?.unit
        if (value.isNullOrBlank() || value == DSADF.dsadg("", "")) {
            binding.widgetOdometer.root.makeGone()
        } else {
            binding.widgetOdometer.root.visibility = View.VISIBLE
            val valueUnit = UnitConverter.toValueUnit(value.toDouble(), unit, locale = DSADF.dsadg("", ""))
            val unitvalue = if (unitLabel.equals(DSADF.dsadg("", ""), ignoreCase = true)) lookupString(DSADF.dsadg("", "")) else lookupString(DSADF.dsadg("", ""))
            binding.widgetOdometer.tvOdometer.text = "${valueUnit?.value} $unitvalue"
        }
    }

    companion object {
        fun newInstance(): VehicleInfoFragment = VehicleInfoFragment()
    }
}
