/*
 * Shows the company-car schedule-service screen: a schedule button, a linked details text and
 * three link buttons. onViewCreated sets the title, then subscribes to the view model's
 * actionLiveData. Each action it emits replaces intentServiceScheduler with an intent for a
 * matching activity. setupTextAndLinks then wires the views. The schedule button opens a dialog
 * whose callback starts whatever intent is stored when it is tapped, so the most recent action
 * decides which screen opens.
 */
package com.zaldetra.global.myuconnect.fragment.companyCar

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.dialog.DialogHelper
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.lookupString
import app.util2.openUrlFromFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CompanyCarActivity
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.viewmodel.serviceandmaintenance.ServiceSchedulerAction

class CompanyVehicleScheduleServiceFragment: BaseLoginFragment() {
    /**
     * Scoped to this fragment through viewModels; supplies both the action stream observed below
     * and the dealer read when building the scheduler intent.
     */
    val viewModel by viewModels<ServiceSchedulerViewModel>()
    /**
     * Stays null until actionLiveData first emits, and confirming the dialog before then starts
     * nothing.
     */
    var intentServiceScheduler: Intent? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_company_vehicle_schedule_service, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? CompanyCarActivity)?.setTitle2("CCR_02")
        // Prepare the intent that the schedule-service popup launches on confirmation
        viewModel.actionLiveData.observe(viewLifecycleOwner) { action: ServiceSchedulerAction? ->
            intentServiceScheduler = when (action) {
                ServiceSchedulerAction.FIND_DEALER -> {
                    VehicleFinderMapActivity.createIntent(requireContext())
                }
                ServiceSchedulerAction.START_SERVICE_SCHEDULER -> {
                    // The dealer is read once, when the action arrives, so a dealer value that
                    // arrives later is not in the stored intent.
                    val myDealer = viewModel.dealerLiveData.value
                    val intent: Intent =
                        Intent(hostActivity.applicationContext, ServiceSchedulerActivity::class.java)
                    // With no dealer, the scheduler is launched with neither the "myDealer" nor
                    // the "isNew" extra.
                    if (myDealer != null) {
                        intent.putExtra("myDealer", myDealer)
                        intent.putExtra("isNew", true)
                    }
                    intent
                }
                else -> ServiceAndMaintenanceActivity.createIntent(requireContext())
            }
        }
        setupTextAndLinks()
    }

    @SuppressLint("SetTextI18n")
    fun setupTextAndLinks() {
        requireView().findViewById<LocalizedButton>(R.id.comp_car_schedule_service_btn)?.run {
            setOnClickListener { scheduleServicePopup() }
        }

        requireView().findViewById<LocalizedTextView>(R.id.sched_serv_comp_car_pqrc_details)?.run {
            // Without LinkMovementMethod the clickable span below would not react to taps.
            setMovementMethod(LinkMovementMethod.getInstance())
            val builder = SpannableStringBuilder()
            // The one looked-up CCR_76 string is both the link's visible text and the address
            // passed to AppUtils.openUrl.
            builder.appendClickableSpan({
                appendLinkSpan(
                    "13_Reg_Left_Link"
                ) {
                    append(lookupString("CCR_76"))
                }
            }, {
                AppUtils.openUrl(lookupString("CCR_76"))
            }, true)
            // The newline puts the CCR_29 text on its own line below the link.
            builder.append("\n")
            builder.append(lookupString("CCR_29"))
            text = SpannedString(builder)
        }

        requireView().findViewById<View>(R.id.express_lane_services_button)?.run {
            // Each of the three buttons has a child with the id pqrc_button_text, and the lookup
            // runs inside that button, so each finds its own label. The label and URL keys pair as
            // CCR_78/CCR_81, CCR_79/CCR_82 and CCR_80/CCR_83.
            findViewById<LocalizedTextView>(R.id.pqrc_button_text)?.run {
                text = lookupString("CCR_78")
            }
            setOnClickListener {
                // Inside run the receiver is the View, so the fragment must be named to call its
                // extension.
                this@CompanyVehicleScheduleServiceFragment.openUrlFromFragment(lookupString("CCR_81"))
            }
        }

        requireView().findViewById<View>(R.id.full_service_menu_button)?.run {
            findViewById<LocalizedTextView>(R.id.pqrc_button_text)?.run {
                text = lookupString("CCR_79")
            }
            setOnClickListener {
                this@CompanyVehicleScheduleServiceFragment.openUrlFromFragment(lookupString("CCR_82"))
            }
        }

        requireView().findViewById<View>(R.id.tire_wheel_service_button)?.run {
            findViewById<LocalizedTextView>(R.id.pqrc_button_text)?.run {
                text = lookupString("CCR_80")
            }
            setOnClickListener {
                this@CompanyVehicleScheduleServiceFragment.openUrlFromFragment(lookupString("CCR_83"))
            }
        }
    }

    fun scheduleServicePopup() {
        // The lambda reads intentServiceScheduler when tapped rather than when the dialog is
        // built, so an action emitted while the dialog is open changes the target.
        DialogHelper.createAlertDialog(
            context,

            lookupString("CCR_01"),
            lookupString("CCR_06"),
            lookupString("CCR_07"),
            lookupString("CCR_08"),
            null,
            {dialog, i ->
                intentServiceScheduler?.let { startActivity(it) }
            }
        )
    }
}
