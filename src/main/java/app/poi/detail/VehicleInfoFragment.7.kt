package app.poi.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseLoginFragment
import app.util.AppLog
import app.util.bindBevInfo
import app.util.launchActivity
import app.util2.getBevCase
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.PinActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.EvInfo
import com.zaldetra.global.myuconnect.data.local.TyrePressure
import com.zaldetra.global.myuconnect.databinding.FragmentVehicleInfoBinding
import com.zaldetra.global.myuconnect.fragment.DashboardWidgetFragment
import com.zaldetra.global.myuconnect.model.VehiclesServices
import com.zaldetra.global.myuconnect.model.ev.BevCase
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF

class VehicleInfoFragment : BaseLoginFragment() {

    val viewModel2: Lazy<TyreHealthViewModel> = lazy { ViewModelProvider(this).get(TyreHealthViewModel::class.java) }
    var titleText: LocalizedTextView? = null
    var subtitleText: LocalizedTextView? = null
    var footerText: LocalizedTextView? = null
    val tyrePressures: Map<String, TyrePressure> = HashMap()
    lateinit var binding: FragmentVehicleInfoBinding

    @SuppressLint("")
    fun updateEvInfo(evInfo: EvInfo) {


        if (evInfo.battery != null) {
            show(binding.widgetBevInfo.root)
            makeGone(binding.widgetPhevInfo.root)
            makeGone(binding.widgetFuelLevel.root)

            var battery = evInfo.battery
            val bevCase = battery!!.getBevCase()
            // Header descriptions are refreshed before the status text is chosen
            view?.findViewById<LocalizedTextView>(R.id.bev_status)?.text =
                when (bevCase) {
                    BevCase.NotPluggedAllGood -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val arrayCell = this.resources.getTextArray(R.array.V_VI_002)
                            it.setCollapsedDescription(
                                arrayCell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array2Cell = this.resources.getTextArray(R.array.V_VI_003)
                            it.setExpandedDescription(
                                array2Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        lookupString(DSADF.dsadg("", ""))
                    }
                    BevCase.NotPluggedLowFuel, BevCase.SignalNotAvailable -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array2Cell = this.resources.getTextArray(R.array.V_VI_002)
                            it.setCollapsedDescription(
                                array2Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array3Cell = this.resources.getTextArray(R.array.V_VI_003)
                            it.setExpandedDescription(
                                array3Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }

                        lookupString(DSADF.dsadg("", ""))
                    }
                    else -> {
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array8Cell = this.resources.getTextArray(R.array.V_VI_002)
                            it.setCollapsedDescription(
                                array8Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }
                        view?.findViewById<ExpandableWidgetView>(R.id.card_bev_info_header_layout)?.let {
                            val array9Cell = this.resources.getTextArray(R.array.V_VI_003)
                            it.setExpandedDescription(
                                array9Cell,
                                lookupString(DSADF.dsadg("", "")),
                                lookupString(DSADF.dsadg("", "")))
                        }

                        lookupString(DSADF.dsadg("", ""))
                    }
                }
            view?.findViewById<View>(R.id.bev_gradient)?.background =
                when (bevCase) {
                    BevCase.Charging -> ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ev_background_green_gradient
                    )
                    BevCase.ChargeFault -> ContextCompat.getDrawable(
                        context!!,
                        R.drawable.ev_background_red_gradient
                    )
                    else -> null
                }

            view?.findViewById<LocalizedImageView>(R.id.bev_icon)?.let { bevIcon ->
                bevIcon.setImageDrawable(
                    when (bevCase) {
                        BevCase.NotPluggedAllGood, BevCase.SignalNotAvailable -> ContextCompat.getDrawable(
                            hostActivity,
                            R.drawable.ic_battery_nrml_strd
                        )
                        BevCase.NotPluggedLowFuel, BevCase.ChargeFault -> getWarningIcon(
                            if (bevCase == BevCase.ChargeFault) R.style.FaultWarning else R.style.AlertWarning
                        )
                        else -> ContextCompat.getDrawable(hostActivity, R.drawable.ic_battery_chrg_strd)
                    }
                )
                if (bevCase == BevCase.SignalNotAvailable) {
                    bevIcon.setColorFilter(
                        ContextCompat.getColor(
                            bevIcon.context,
                            R.color.light_grey
                        )
                    )
                }
            }

            bindBevInfo(battery, bevCase, this.view, this.context)
            this.updateBevCase(bevCase = bevCase, battery = battery)
        } else {
            makeGone(binding.widgetPhevInfo.root)
            makeGone(binding.widgetBevInfo.root)
        }




    }

    private fun refreshDashboard(refresh: Boolean) {
        DashboardWidgetFragment.setRefreshNeeded(refresh)
        this.updateBevCase()
        this.updatePhevCase()
    }


    fun clickRemoteOperation() {
        val pidEnrollResponseService = VehiclesServices(DSADF.dsadg("", ""), enabled = true, subscribed = false)
        AppLog.appendLog("${VehicleInfoFragment::class.java.simpleName} CLICK REMOTE OPERATION : ${pidEnrollResponseService.service}")
        startPinActivity(pidEnrollResponseService)
    }

    fun startPinActivity(
        pidEnrollResponseService: VehiclesServices,
        destination: String = DSADF.dsadg("", ""),
        isProgrammingService: Boolean = false,
        directToRecordId: String? = null
    ) {

        val intent = Intent(hostActivity, PinActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(DSADF.dsadg("", ""), pidEnrollResponseService)
            putExtra(DSADF.dsadg("", ""), isProgrammingService)
            if (destination.hasText()) putExtra(DSADF.dsadg("", ""), destination)
            if (directToRecordId.hasText()) putExtra(DSADF.dsadg("", ""), directToRecordId)
            VehicleInfoFragment::class.java.canonicalName?.let { putExtra(DSADF.dsadg("", ""), it) }

        }
        if (!FcaApplication.isPinActivityActive())
            hostActivity.launchActivity(
                null,
                intent = intent,
                requestCode = 100,
                obj = this
            )

    }


    private fun observeNotifications() {

        FcaApplication.database().notificationDao().getLastByUserId(appSettings.userId())
            .observe(viewLifecycleOwner, Observer {
                onNotificationEvent(
                    this,
                    it
                )
            })
    }


}
