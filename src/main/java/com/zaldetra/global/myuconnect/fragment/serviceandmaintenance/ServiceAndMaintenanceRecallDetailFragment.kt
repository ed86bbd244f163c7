/*
 * Shows the detail screen for the one recall already selected in the activity-scoped
 * ServiceSchedulerViewModel. onViewCreated first fills every widget through populateText, which
 * sets the parts line and calls checkRecallStatus. It then wires observers on RecallViewModel for
 * loading, dismiss updates and errors, and sets up the button actions. The recall and its type are
 * read lazily and then fixed, so later changes to recallDetail do not reach this screen; only
 * viewModel.detail emissions redraw the status views. Most widgets switch on whether
 * selectedType.isNaftaCase() is true, and a null type counts as false.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import app.alerts.ui.ServiceResultNavigator
import app.dialog.DialogHelper
import app.recall.ui.RecallAdapter
import app.recall.ui.RecallUiUtils
import app.servicescheduler.viewmodel.RecallViewModel
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.observeData
import app.util2.customSpan
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.recall.ui.getDescriptionEmeaLatam
import app.util2.setTextOrHide
import app.util2.setVisible
import app.util2.show
import app.vehicle.viewmodel.RecallConfigViewModel
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.RecallDetail
import com.zaldetra.global.myuconnect.model.RecallStatus
import com.zaldetra.global.myuconnect.model.RecallType
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.Date

class ServiceAndMaintenanceRecallDetailFragment : BaseLoginFragment() {

    /**
     * Activity-scoped, so this state is shared with other fragments of the host; it serves dismiss
     * requests, loading, error results and updated details.
     */
    val viewModel: RecallViewModel by activityViewModels()
    private val dealerViewModel: ServiceSchedulerViewModel by activityViewModels()
    /**
     * Fragment-scoped; its only use here is recallConfig, which supplies the agency title key.
     */
    private val recallViewModel: RecallConfigViewModel by viewModels()
    lateinit var partsText: LocalizedTextView
    /**
     * Read on first access, which is populateText inside onViewCreated, and never re-read after
     * that; it is null when no recall detail was set beforehand.
     */
    val selectedRecall by lazy { dealerViewModel.recallDetail.value }
    /**
     * Null when there is no detail or no campaignType; every check compares isNaftaCase() with
     * true, so null behaves as non-NAFTA.
     */
    val selectedType by lazy { dealerViewModel.recallDetail.value?.campaignType?.let { RecallType.recallValueOf(it) } }
    /**
     * A field initializer, so the launcher is registered when the fragment is constructed, before
     * any view exists.
     */
    private val serviceSchedulerLauncher = ServiceResultNavigator.registerServiceLauncher(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_service_and_maintenance_recall_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before populateText, because setPartsAvailability and checkRecallStatus
        // use this lateinit field and would throw if it were still unset.
        partsText = view.findViewById(R.id.parts_text)
        populateText()
        setupLoading()
        setupDismissObserver()
        setupBtnActions()
        setupErrorEvent()

        // Added with enabled set to false and tied to this fragment's lifecycle, so it handles no
        // back press unless something enables it.
        hostActivity.onBackPressedDispatcher.addCallback(this, false) {
            hostActivity.openRecallAccess(hostActivity)
        }
    }

    fun setupBtnActions() {
        // Only sends the captured recall to viewModel.dismiss; the screen changes afterwards only
        // through the observers on viewModel.
        view?.findViewById<LocalizedTextView>(R.id.dismiss_recall_tv)?.setOnClickListener { selectedRecall?.let { viewModel.dismiss(it) } }

        view?.findViewById<LocalizedButton>(R.id.reimbursement_btn)?.let {
            // The reimbursement button is shown only for NAFTA types.
            it.setVisible(selectedType?.isNaftaCase() == true)

            it.setOnClickListener {
                hostActivity.trackClick(
                    type = TrackedClickType.GENERIC_CLICK,
                    value = "reimbursment",
                    linkType = LinkType.CTA,
                )

                // The link comes from a string key; openWebLink drops it silently if it is not a
                // valid URL.
                openWebLink(lookupString("WLK_00"))
            }
        }

        val button = view?.findViewById<LocalizedButton>(R.id.recall_schedule_service_btn)

        // Visibility follows bookServiceEnabled on every emission, while the click listener below
        // is attached regardless.
        dealerViewModel.bookServiceEnabled.observe(viewLifecycleOwner) { available ->
            button?.setVisible(available)
        }

        button?.setOnClickListener {
            val response = dealerViewModel.dealerLiveData.value!!
            // The request wraps the current dealer data and passes the flag true.
            val request = ServiceSchedulerActivity.ServiceSchedulerRequest(response, true)
            serviceSchedulerLauncher.launch(request)
        }
    }

    fun openWebLink(link: String) {
        // A blank or scheme-less link does nothing, with no message to the user.
        if (URLUtil.isValidUrl(link))
            openUrlFromFragment(link)
    }

    @SuppressLint("SetTextI18n")
    fun checkRecallStatus(detail: RecallDetail) {
        val dismissText = view?.findViewById<LocalizedTextView>(R.id.dismiss_recall_tv)
        val completedText = view?.findViewById<LocalizedTextView>(R.id.completed_text)
        val completedDate = view?.findViewById<LocalizedTextView>(R.id.completed_date)
        val recallTitle = view?.findViewById<LocalizedTextView>(R.id.recall_title)
        val criticalItem = view?.findViewById<ConstraintLayout>(R.id.vh_critical_item)
        // One zero-margin params object; each branch below assigns it to at most one view,
        // replacing that view's layout margins.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
        )

        layoutParams.setMargins(0, 0, 0, 0)

        when {
            RecallStatus.recallValueOf(detail.campaignStatus) == RecallStatus.COMPLETE -> {
                dismissText?.makeGone()
                view?.findViewById<LinearLayout>(R.id.recall_buttons_container)?.makeGone()
                partsText.makeGone()

                // When complete, a NAFTA recall zeroes the campaign title's margins, and any other
                // type zeroes the completed label's margins instead.
                if (selectedType?.isNaftaCase() == true) view?.findViewById<LocalizedTextView>(R.id.campaign_title)?.layoutParams = layoutParams
                else completedText?.layoutParams = layoutParams

                completedText?.show()
                completedDate?.show()
                recallTitle?.text = lookupString("SAM_33")
                // campaignEndTime is used as epoch milliseconds through Date.time.
                completedDate?.text = AppUtils.formatDateTime(context, Date().apply { time = detail.campaignEndTime })
            }

            // Not dismissed: the dismiss option is shown, and the parts line appears only for
            // NAFTA types.
            RecallStatus.recallValueOf(detail.campaignStatus) == RecallStatus.INCOMPLETE && detail.dismissStatus != true -> {
                dismissText?.show()
                partsText.setVisible(selectedType?.isNaftaCase() == true)
                completedText?.makeGone()
                completedDate?.makeGone()

                if (selectedType?.isNaftaCase() != true) view?.findViewById<LocalizedTextView>(R.id.recall_title_2)?.layoutParams = layoutParams
                recallTitle?.text = lookupString("SAM_30")
            }

            RecallStatus.recallValueOf(detail.campaignStatus) == RecallStatus.INCOMPLETE && detail.dismissStatus == true -> {
                // Dismissed: the critical item gets its formatted description from a string array,
                // and the dismiss option is hidden.
                criticalItem?.setFormattedDescription(resources.getTextArray(R.array.V_SM_073))
                dismissText?.makeGone()
                partsText.setVisible(selectedType?.isNaftaCase() == true)
                completedText?.makeGone()
                completedDate?.makeGone()

                if (selectedType?.isNaftaCase() != true) view?.findViewById<LocalizedTextView>(R.id.recall_title_2)?.layoutParams = layoutParams
                recallTitle?.text = lookupString("SAM_35")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setPartsAvailability(isPartsAvailable: Boolean) {
        if (isPartsAvailable) {
            partsText.text = lookupString("SAM_37")
            partsText.setTextColor(GraphicStyles.getGraphicStyle("component_color").notificationLowColor)
        } else {
            partsText.text = lookupString("SAM_46")
            partsText.setTextColor(GraphicStyles.getGraphicStyle("component_color").notificationHighColor)
        }
    }

    @SuppressLint("SetTextI18n")
    fun populateText() {
        // A null partsAvailable is treated as unavailable.
        setPartsAvailability(selectedRecall?.partsAvailable == true)
        // Runs before the section widgets below are filled, so the margins it sets on
        // recall_title_2 for non-NAFTA types are already in place.
        selectedRecall?.let { checkRecallStatus(it) }
        view?.findViewById<LocalizedTextView>(R.id.campaign_title)?.setVisible(selectedType?.isNaftaCase() == true)

        view?.findViewById<LocalizedTextView>(R.id.campaign_number)?.apply {
            setVisible(selectedType?.isNaftaCase() == true)
            text = selectedRecall?.fcaCampaignId
        }


        view?.findViewById<LocalizedTextView>(R.id.agency_number)?.apply {
            setVisible(selectedType?.isNaftaCase() == true)
            // setTextOrHide runs after setVisible, so an empty agency id can still hide the field
            // for NAFTA types.
            setTextOrHide(selectedRecall?.agencyCampaignId)
        }

        view?.findViewById<LocalizedTextView>(R.id.agency_title)?.let { textView ->
            val isGone = selectedRecall?.agencyCampaignId.isNullOrBlank() || selectedType?.isNaftaCase() != true
            textView.setGoneIf(isGone)

            // Re-runs on each recallConfig emission; the text falls back to SAM_39 when either the
            // config or its orgNameKey is null.
            recallViewModel.recallConfig.observe(viewLifecycleOwner) {
                val orgNameKey = it?.orgNameKey
                textView.text = orgNameKey?.let { key -> lookupString(key) } ?: lookupString("SAM_39")
            }
        }

        // With no selected recall the Date keeps the current time, so the subtitle shows today's
        // date.
        val startDate = Date().apply { selectedRecall?.let { time = it.campaignStartTime } }
        val recall = lookupString("SAM_29", AppUtils.formatDateLocale(startDate))
        view?.findViewById<LocalizedTextView>(R.id.recall_subtitle)?.text = recall

        view?.findViewById<LocalizedTextView>(R.id.recall_title_1)?.apply {
            // Section one is shown only for NAFTA types whose conditionAndRisk has text.
            setVisible(selectedType?.isNaftaCase() == true && selectedRecall?.conditionAndRisk.hasText())
            text = viewModel.titleFor(selectedRecall)
        }

        view?.findViewById<LocalizedTextView>(R.id.recall_description_1)?.apply {
            setVisible(selectedType?.isNaftaCase() == true && selectedRecall?.conditionAndRisk.hasText())
            text = selectedRecall?.conditionAndRisk
        }

        view?.findViewById<LocalizedTextView>(R.id.recall_title_2)?.apply {
            setGoneIf(selectedRecall?.repairDescription.isNullOrEmpty())
            // Non-NAFTA types replace the title text; NAFTA types keep the text from the layout.
            if (selectedType?.isNaftaCase() != true) text = lookupString("RS_30")
        }

        view?.findViewById<LocalizedTextView>(R.id.recall_description_2)?.apply {

            setGoneIf(selectedRecall?.repairDescription.isNullOrEmpty())

            // NAFTA types show repairDescription, other types show text derived from the type; in
            // both cases the view is hidden when repairDescription is null or empty.
            if (selectedType?.isNaftaCase() == true) text = selectedRecall?.repairDescription
            else text = selectedType?.getDescriptionEmeaLatam()
        }

        // The English letter button is shown only when the URL has text and the type is NAFTA;
        // otherwise it keeps its layout visibility.
        selectedRecall?.ownerLetterUrl?.let { url ->
            if (url.hasText() && selectedType?.isNaftaCase() == true) {
                view?.findViewById<LocalizedTextView>(R.id.view_english_pdf_btn)?.let {
                    it.show()
                    it.setOnClickListener { openWebLink(url) }

                    // Styled link label, underlined over its whole length
                    val spannableLink = SpannableStringBuilder()
                    val underline = UnderlineSpan()
                    // The builder is still empty, so start is 0 and the span begins at whatever
                    // customSpan appends.
                    val start = spannableLink.length

                    spannableLink.customSpan("13_Reg_Left_Link") { append(lookupString("SAM_40")) }
                    spannableLink.setSpan(underline, start, spannableLink.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    // SpannedString keeps an immutable copy of the text and its spans.
                    it.text = SpannedString(spannableLink)
                }
            }
        }

        // The French letter follows the same rules as the English one, with a different label key.
        selectedRecall?.ownerLetterUrlFr?.let { url ->
            if (url.hasText() && selectedType?.isNaftaCase() == true) {
                view?.findViewById<LocalizedTextView>(R.id.view_french_pdf_btn)?.let {
                    it.show()
                    it.setOnClickListener { openWebLink(url) }

                    val spannableLink = SpannableStringBuilder()
                    val underline = UnderlineSpan()
                    val start = spannableLink.length

                    spannableLink.customSpan("13_Reg_Left_Link") { append(lookupString("SAM_136")) }
                    spannableLink.setSpan(underline, start, spannableLink.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

                    it.text = SpannedString(spannableLink)
                }
            }
        }

        // The icon always uses the NAFTACELL ordinal, whatever the recall type.
        view?.findViewById<ImageView>(R.id.recall_icon)?.let { RecallUiUtils.setRecallIcon(it, selectedRecall, RecallAdapter.RecallCellType.NAFTACELL.ordinal) }
    }


    fun setupDismissObserver() {
        // Each emitted detail redraws the status views, but trackStatusOfRecall reads the lazily
        // captured selectedRecall, not the emitted detail.
        viewModel.detail.observeData(viewLifecycleOwner) {
            checkRecallStatus(it)
            trackStatusOfRecall()
        }
    }

    private fun setupLoading() {
        // true calls onPrimaryAction and false calls onSecondaryAction.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) onPrimaryAction() else onSecondaryAction()
        }
    }

    private fun setupErrorEvent() {
        // Every emission shows the same error banner, whatever value is emitted.
        viewModel.result.observeData(viewLifecycleOwner) {
            DialogHelper.showTopBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                lookupString("ENR_100"),
                lookupString("ENR_101")
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Fires on every resume, including a return from the service scheduler launched above.
        trackStatusOfRecall()
    }

    fun trackStatusOfRecall() {
        // Nothing is tracked when campaignStatus is null. For example, INCOMPLETE with
        // dismissStatus true sends "dismissed-parts-", and any status other than COMPLETE or
        // INCOMPLETE sends an empty string.
        selectedRecall?.campaignStatus?.let {
            val status = RecallStatus.recallValueOf(it)

            val statusString = when (status) {
                RecallStatus.COMPLETE -> "complete-parts-"
                RecallStatus.INCOMPLETE -> if (selectedRecall?.dismissStatus == true) "dismissed-parts-" else "incomplete-parts-"
                else -> ""
            }


            // Result is not used in the tracked status
            selectedRecall?.partsAvailable == true
            AnalyticsTracker2.sendTrackingEvent(hostActivity, this, statusString)
        }
    }
}
