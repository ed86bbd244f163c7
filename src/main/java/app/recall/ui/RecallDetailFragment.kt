/*
 * Shows the details of one recall campaign and lets the user open a dealer finder, a reimbursement
 * page or a call-center dialog, or dismiss the recall. A RecallDetail is handed in through
 * newInstance before the fragment is shown. onViewCreated finds the views, wires the clicks and
 * calls refreshView, which fills text and status in bindDetails and then picks a layout by
 * campaign type. Dismissal calls the backend on an IO coroutine, marks the stored recall dismissed
 * in the local recall store, and calls refreshView again on the main thread. The view fields,
 * recallDetail and callCenter are shared by all these paths.
 */
package app.recall.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.callcenter.dialog.CallCenterDialog
import app.util.AppUtils
import app.util.GraphicStyles
import app.util2.DeviceAuthHelper
import app.util2.getIconDrawable
import app.util2.hasAllServices
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setGoneIf
import app.util2.show
import app.vehicle.viewmodel.AssistViewModel
import app.vehicle.viewmodel.RecallConfigViewModel
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.VehicleServiceType
import com.zaldetra.global.myuconnect.activity.RecallActivity
import com.zaldetra.global.myuconnect.activity.VehicleFinderMapActivity
import app.data.repository.ApiResult
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.CallCenter
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallStatus
import com.zaldetra.global.myuconnect.model.RecallType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * View references stay nullable and are filled in onViewCreated; every use goes through ?. so a
 * view missing from the layout is skipped.
 */
class RecallDetailFragment : BaseLoginFragment() {
    private var goToDealerButton: LocalizedButton? = null
    private var reimbursementButton: LocalizedButton? = null
    private var callButton: LocalizedButton? = null
    private var dismissButton: LocalizedButton? = null
    private var subtitleText: LocalizedTextView? = null
    private var campaignContainer: ConstraintLayout? = null
    private var recallTitle1: LocalizedTextView? = null
    private var recallDescription1: LocalizedTextView? = null
    private var recallTitle2: LocalizedTextView? = null
    private var recallDescription2: LocalizedTextView? = null
    private var topLabel: LocalizedTextView? = null

    /**
     * Fragment-scoped view model whose recallConfig LiveData supplies the agency title text in
     * bindDetails.
     */
    private val viewModel: RecallConfigViewModel by viewModels()

    /**
     * Set as a plain field by newInstance, not put into the fragment arguments, so a fragment the
     * system recreates starts with it null; bindDetails then hides the second title and
     * description and shows the current time as both dates.
     */
    private var recallDetail: RecallDetail? = null
    /**
     * Cached once loadCallCenter finds a matching entry; the call button's click does nothing
     * while it is null.
     */
    private var callCenter: CallCenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recall_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        goToDealerButton = view.findViewById(R.id.goto_dealer_btn)
        reimbursementButton = view.findViewById(R.id.reimburstment_btn)
        callButton = view.findViewById(R.id.call_btn)
        dismissButton = view.findViewById(R.id.dismiss_btn)
        subtitleText = view.findViewById(R.id.row_info_subtitle)
        campaignContainer = view.findViewById(R.id.campaign_container)
        recallTitle1 = view.findViewById(R.id.recall_title_1)
        recallDescription1 = view.findViewById(R.id.recall_description_1)
        recallTitle2 = view.findViewById(R.id.recall_title_2)
        recallDescription2 = view.findViewById(R.id.recall_description_2)
        topLabel = view.findViewById(R.id.row_info_topLabel)

        goToDealerButton?.setOnClickListener { openVehicleFinder() }
        // The URL comes from a localized string; openUrl drops it without feedback if URLUtil does
        // not accept it.
        reimbursementButton?.setOnClickListener { openUrl(lookupString(DSADF.dsadg("", ""))) }
        // The dialog is shown only when the host is a RecallActivity and a call center has been
        // found.
        callButton?.setOnClickListener { callCenter?.let { callCenter ->
            (hostActivity as? RecallActivity)?.showDialog(CallCenterDialog.newInstance(callCenter)) }
        }
        dismissButton?.setOnClickListener { dismissRecall() }

        // Runs after the listeners are set, so the buttons it shows are already clickable.
        refreshView()
    }

    /**
     * Order matters: bindDetails sets text and status first, then configureForCampaignType may
     * show or hide buttons, and the dealer check below runs last.
     */
    private fun refreshView() {
        bindDetails()
        configureForCampaignType()

        // The dealer button stays only when the host state is inactive and the remote flag is set
        if (!hostActivity.sharedState.isSessionActive() && Firebase.remoteConfig.getBoolean(DSADF.dsadg("", "")))
            return

        // Because this runs after configureForCampaignType, it hides the dealer button even when
        // showPartsLayout or showCampaignMessage has just shown it.
        goToDealerButton?.let { it.makeGone() }
    }

    /**
     * A null campaignType or a type outside the five handled ones leaves the buttons and sections
     * as bindDetails and the layout left them.
     */
    private fun configureForCampaignType(){
        recallDetail?.campaignType?.let {
            when(val recallType = RecallType.recallValueOf(it)) {
                RecallType.SAFETY_RECALL, RecallType.CUSTOMER_SATISFACTION_RECALL, RecallType.EMISSIONS_RECALL -> {
                    showPartsLayout()
                }
                RecallType.CMP, RecallType.RCL -> {
                    showCampaignMessage(getRecallMessage(recallType))
                }
                else -> {

                }
            }
        }
    }

    /**
     * Available parts get the low notification color with a check icon, missing parts the high
     * color with an exclamation icon; compoundDrawablePadding is in raw pixels, so 5 is not scaled
     * by screen density.
     */
    private fun setPartsStatus(isPartAvailable: Boolean) {
        val partsText = view?.findViewById<LocalizedTextView>(R.id.parts_text)
        if (isPartAvailable) {
            partsText?.text = lookupString(DSADF.dsadg("", ""))
            val color = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor
            partsText?.setTextColor(color)
            partsText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0)
            partsText?.compoundDrawablePadding = 5
        } else {
            partsText?.text = lookupString(DSADF.dsadg("", ""))
            val color = GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor
            partsText?.setTextColor(color)
            partsText?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_exclamation_circle, 0, 0, 0)
            partsText?.compoundDrawablePadding = 5
        }
    }

    /**
     * partsAvailable is compared with true, so a null value is shown the same way as false.
     */
    private fun showPartsLayout() {
        goToDealerButton?.let { it.show() }
        reimbursementButton?.let { it.show() }
        callButton?.let { it.makeGone() }
        setPartsStatus(recallDetail?.partsAvailable == true)
    }

    /**
     * Hides the first title and description with the campaign and reimbursement sections and puts
     * the message in the second title and description; call button visibility is left to
     * loadCallCenter.
     */
    private fun showCampaignMessage(message: String){
        subtitleText?.let { it.makeGone() }
        campaignContainer?.let { it.makeGone() }
        recallTitle1?.let { it.makeGone() }
        recallDescription1?.let { it.makeGone() }
        reimbursementButton?.let { it.makeGone() }
        goToDealerButton?.let { it.show() }
        loadCallCenter()

        recallTitle2?.text = lookupString(DSADF.dsadg("", ""))
        recallDescription2?.text = message
    }

    /**
     * The cached path shows the call button at once, without the service check done in the
     * observer below.
     */
    private fun loadCallCenter(){
        if(callCenter != null){
            callButton?.let { it.show() }
            return
        }

        val callCenterType = DSADF.dsadg("", "")
        // viewModels() resolves from this fragment's ViewModelStore, so repeated calls reuse the
        // same AssistViewModel instance.
        val assistViewModel: AssistViewModel by viewModels()
        // Each emission sets callCenter to the first entry matching both type and category, or to
        // null, so the observer keeps listening until a match arrives.
        assistViewModel.selectedAssist.observe(viewLifecycleOwner) { assist ->
            callCenter = assist?.callCenterList?.firstOrNull {
                it?.callCenterType == callCenterType && it?.settingCategory == DSADF.dsadg("", "")
            }

            if(callCenter != null) {
                // removeObservers drops every observer this lifecycle owner has on selectedAssist,
                // not just this one.
                assistViewModel.selectedAssist.removeObservers(viewLifecycleOwner)
                // Without BCALL service the call center is still cached but the button is not
                // shown here.
                if (appSettings.selectedVehicle.hasAllServices(VehicleServiceType.BCALL)) {
                    callButton?.let { it.show() }
                }
            }

        }
    }

    private fun openUrl(url: String) {
        if (URLUtil.isValidUrl(url)) {
            openUrlFromFragment(url)
        }
    }

    /**
     * Opens the map screen with one boolean extra set to true.
     */
    private fun openVehicleFinder(){
        val intent = Intent(context, VehicleFinderMapActivity::class.java)
        intent.putExtra(DSADF.dsadg("", ""), true)
        startActivity(intent)
    }

    /**
     * onPrimaryAction runs before the background work and is paired with onSecondaryAction on both
     * the success and the failure path.
     */
    private fun dismissRecall() {
        onPrimaryAction()
        GlobalScope.launch(Dispatchers.IO){
            val vin = appSettings.getSelectedVehicle().vin
            // A null sync gives an empty list, so payloadRecall is null and the request falls back
            // to a default campaign id.
            val sync = FcaApplication.service.recallDao.getSync(vin)
            val recallList: List<RecallDetail> = sync?.recallDetails ?: emptyList()
            // Works on a copy so the stored list is changed only when it is assigned back to sync
            // below.
            val tmpRecallList = ArrayList(recallList)
            // Matches on both campaign ids; if recallDetail is null, only entries whose two ids
            // are both null match.
            val payloadRecall = tmpRecallList.find {
                it.agencyCampaignId == recallDetail?.agencyCampaignId &&
                it.fcaCampaignId == recallDetail?.fcaCampaignId
            }
            // Called directly inside the IO coroutine; only ApiResult.Success counts as dismissed,
            // any other result takes the error branch.
            val dismissal = FcaApplication.service.dismissRecall(
                appSettings.userId(),
                appSettings.getSelectedVehicle().vin,
                payloadRecall?.fcaCampaignId ?: DSADF.dsadg("", "")
            )
            if (dismissal is ApiResult.Success) {
                    hostActivity.runOnUiThread {
                        onSecondaryAction()
                    }
                    // update current recall item dismiss status in recall list
                    tmpRecallList.remove(payloadRecall)
                    GlobalScope.launch(Dispatchers.IO) {
                        // recallDetail is changed in place, so the following refreshView shows it
                        // as dismissed even if sync is null and nothing is saved.
                        recallDetail?.run {
                            dismissStatus = true
                            // The dismissed entry is appended, so it moves to the end of the
                            // stored list; if no entry matched, remove did nothing and it is added
                            // as a new entry.
                            tmpRecallList.add(this)
                            sync?.recallDetails = tmpRecallList
                            sync?.let {
                                FcaApplication.service.recallDao.insertOrUpdate(it)
                            }
                        }

                        // Refreshes only after insertOrUpdate has returned, so the screen and the
                        // stored list agree.
                        GlobalScope.launch(Dispatchers.Main) {
                            refreshView()
                        }
                    }

            } else {
                    hostActivity.runOnUiThread {
                        onSecondaryAction()
                        // The banner's title and message are localized strings; the recall stays
                        // undismissed and the screen is redrawn unchanged.
                        DialogHelper.showBanner(
                            hostActivity.supportFragmentManager,
                            BannerType.ERROR,
                            lookupString(DSADF.dsadg("", "")),
                            lookupString(DSADF.dsadg("", ""))
                        )
                        GlobalScope.launch(Dispatchers.Main) {
                            refreshView()
                        }
                    }
            }
        }
    }

    /**
     * Looks views up again on each call, since it runs on every refreshView.
     */
    private fun bindDetails() {
        val campaignNumber = view?.findViewById<LocalizedTextView>(R.id.campaign_number)
        campaignNumber?.text = recallDetail?.fcaCampaignId ?: DSADF.dsadg("", "")
        // The agency number is hidden when agencyCampaignId is null or blank.
        view?.findViewById<LocalizedTextView>(R.id.agency_number)?.let { agencyNumberTV ->
            agencyNumberTV.text = recallDetail?.agencyCampaignId ?: DSADF.dsadg("", "")
            agencyNumberTV.setGoneIf(recallDetail?.agencyCampaignId.isNullOrBlank())
        }

        view?.findViewById<LocalizedTextView>(R.id.agency_title)?.let { agencyTitleTV ->
            agencyTitleTV.setGoneIf(recallDetail?.agencyCampaignId.isNullOrBlank())
            // The title is the localized orgNameKey once recallConfig emits, or a default
            // localized string when the config or its key is null.
            viewModel.recallConfig.observe(viewLifecycleOwner) { recallConfig ->
                agencyTitleTV.text = recallConfig?.orgNameKey?.let { lookupString(it) } ?: lookupString(DSADF.dsadg("", ""))
            }
        }

        // Defaults to the current time; campaignStartTime is epoch milliseconds, so 0 would format
        // as the epoch date.
        val startDate = Date()
        recallDetail?.let{
            startDate.time = it.campaignStartTime
        }
        // Builds the subtitle from a format string with two arguments: a localized label and the
        // formatted start date.
        subtitleText?.text = String.format(
            DSADF.dsadg("", ""),
            lookupString(DSADF.dsadg("", "")),
            AppUtils.formatDateTime(context, startDate)
        )
        val endDate = Date()
        recallDetail?.let{
            endDate.time = it.campaignEndTime
        }
        view?.findViewById<LocalizedTextView>(R.id.completed_date)?.text =
            AppUtils.formatDateTime(context, endDate)

        // An empty or null conditionAndRisk hides both this description and recallTitle1 below.
        recallDescription1?.let {
            it.setGoneIf(recallDetail?.conditionAndRisk.isNullOrEmpty())
            it.text = recallDetail?.conditionAndRisk
        }
        // The second description and title are hidden only when there is no recallDetail at all.
        recallDescription2?.setGoneIf(recallDetail == null)

        val partDescription = view?.findViewById<LocalizedTextView>(R.id.parts_description)
        partDescription?.text = recallDetail?.campaignDesc ?: DSADF.dsadg("", "")
        val rowInfoTitle = view?.findViewById<LocalizedTextView>(R.id.row_info_title)
        rowInfoTitle?.text = getRowTitle(recallDetail)
        recallTitle1?.let {
            it.setGoneIf(recallDetail?.conditionAndRisk.isNullOrEmpty())
            it.text = getConditionText(recallDetail)
        }
        recallTitle2?.setGoneIf(recallDetail == null)

        // The PDF icon is shown only when the owner-letter URL has text; nothing here hides it
        // again.
        recallDetail?.ownerLetterUrl?.let {pdfUrl ->
            if (pdfUrl.hasText()) {
                view?.findViewById<ImageView>(R.id.pdf_image)?.let {pdfImageIV ->
                    pdfImageIV.show()
                    pdfImageIV.setOnClickListener { openUrl(pdfUrl) }
                }
            }
        }

        val rowInfoAlertIcon = view?.findViewById<ImageView>(R.id.row_info_alert_icon)
        val rowInfoStartMarker = view?.findViewById<ImageView>(R.id.row_info_start_marker)
        // Worked case: an INCOMPLETE recall after a successful dismissal has dismissStatus true,
        // skips the second branch and takes the third, which hides the dismiss button; a COMPLETE
        // recall always takes the first branch, whatever its dismissStatus.
        recallDetail?.campaignStatus?.let { statusStr ->
            if (RecallStatus.recallValueOf(statusStr) == RecallStatus.COMPLETE) {
                topLabel?.text =
                    lookupString(DSADF.dsadg("", ""))
                val color =
                    GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationLowColor
                topLabel?.setTextColor(color)
                rowInfoAlertIcon?.setImageDrawable(
                    DeviceAuthHelper.getDrawable(context,
                    R.drawable.ic_checkmark)
                )
                rowInfoStartMarker?.setColorFilter(color)
            } else if (RecallStatus.recallValueOf(statusStr) == RecallStatus.INCOMPLETE && recallDetail?.dismissStatus != true) {
                topLabel?.text =
                    lookupString(DSADF.dsadg("", ""))
                val color =
                    GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).notificationHighColor
                topLabel?.setTextColor(color)
                rowInfoAlertIcon?.setImageDrawable(
                    getIconDrawable(DSADF.dsadg("", ""))
                )
                rowInfoStartMarker?.setColorFilter(color)
            } else if(recallDetail?.dismissStatus == true) {
                topLabel?.text =
                    lookupString(DSADF.dsadg("", ""))
                topLabel?.setTextColor(
                    ContextCompat.getColor(context!!, R.color.jeep_secondary)
                )
                rowInfoAlertIcon?.setImageDrawable(
                    getIconDrawable(DSADF.dsadg("", ""))
                )
                rowInfoStartMarker?.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.jeep_secondary)
                )
                dismissButton?.let { it.makeGone() }
            }

            // Both icons are shown for any non-null campaignStatus, even one that matched no
            // branch above.
            rowInfoAlertIcon?.let { it.show() }
            rowInfoStartMarker?.let { it.show() }

            val partsContainer = view?.findViewById<LinearLayout>(R.id.parts_container)
            val campaignCompleteLayout = view?.findViewById<LinearLayout>(R.id.completed_container)
            // COMPLETE hides the parts and button containers and shows the completion date;
            // INCOMPLETE does the reverse for the completion layout.
            when (RecallStatus.recallValueOf(statusStr)) {
                RecallStatus.COMPLETE -> {
                    partsContainer?.let { it.makeGone() }
                    campaignCompleteLayout?.let { it.show() }
                    view?.findViewById<LinearLayout>(R.id.recall_buttons_container)?.let { it.makeGone() }
                }
                RecallStatus.INCOMPLETE -> {
                    // Any non-null partsAvailable, true or false, shows the parts container;
                    // setPartsStatus then marks it available or not.
                    if (recallDetail?.partsAvailable != null) partsContainer?.let { it.show() }
                    else partsContainer?.let { it.makeGone() }
                    campaignCompleteLayout?.let { it.makeGone() }
                }
                else -> {}
            }
        }
    }

    /**
     * Delegates to the RecallType extension at the end of the file.
     */
    fun getRecallMessage(recallType: RecallType): String = recallType.getDescriptionEmeaLatam()

    /**
     * A null campaignType is replaced by a fallback before recallValueOf; any type outside the
     * five listed returns the raw fallback without lookupString.
     */
    fun getRowTitle(recallDetails: RecallDetail?): String {

        return when(RecallType.recallValueOf(recallDetails?.campaignType ?: DSADF.dsadg("", ""))) {
            RecallType.SAFETY_RECALL ->
                lookupString(DSADF.dsadg("", ""))
            RecallType.CUSTOMER_SATISFACTION_RECALL ->
                lookupString(DSADF.dsadg("", ""))
            RecallType.EMISSIONS_RECALL ->
                lookupString(DSADF.dsadg("", ""))
            RecallType.CMP ->
                lookupString(DSADF.dsadg("", ""))
            RecallType.RCL ->
                lookupString(DSADF.dsadg("", ""))
            else ->
                DSADF.dsadg("", "")
        }
    }

    /**
     * CMP and RCL get the fallback text here; showCampaignMessage hides recallTitle1 for those
     * types anyway.
     */
    fun getConditionText(recallDetails: RecallDetail?): String {

        return when(RecallType.recallValueOf(recallDetails?.campaignType ?: DSADF.dsadg("", ""))) {
            RecallType.SAFETY_RECALL ->
                lookupString(DSADF.dsadg("", ""))
            RecallType.CUSTOMER_SATISFACTION_RECALL ->
                lookupString(DSADF.dsadg("", ""))
            RecallType.EMISSIONS_RECALL ->
                lookupString(DSADF.dsadg("", ""))
            else ->
                DSADF.dsadg("", "")
        }
    }

    companion object {

        /**
         * The fragment's only way to receive its recall; creating it directly leaves recallDetail
         * null.
         */
        fun newInstance(recallDetail: RecallDetail): RecallDetailFragment {
            return RecallDetailFragment().apply {
                this.recallDetail = recallDetail
            }
        }
    }
}

/** The message of a recall or campaign outside NAFTA (the recall detail screens show it). */
fun RecallType.getDescriptionEmeaLatam(): String {
    // Each branch joins two localized strings with a separator between them; RCL uses its own pair
    // and every other type shares one.
    return when (this) {
        RecallType.RCL ->
            lookupString(DSADF.dsadg("", "")) +
            DSADF.dsadg("", "") +
            lookupString(DSADF.dsadg("", ""))
        else ->
            lookupString(DSADF.dsadg("", "")) +
            DSADF.dsadg("", "") +
            lookupString(DSADF.dsadg("", ""))


    }
}
