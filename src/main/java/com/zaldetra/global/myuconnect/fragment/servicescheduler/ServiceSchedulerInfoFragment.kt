/*
 * Shows a bottom sheet of dealer contact details for the service scheduler. Its heading text is
 * chosen by a navigation argument. The dealer summary, phone number and website are read from the
 * activity-scoped SchedulerViewModel. onViewCreated fills the views after inflation. Each setup
 * reaches its views through the nullable view and does nothing when the view or widget is missing.
 * The phone number becomes a tel: link, and the close button navigates back.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.poi.detail.ProgressBottomSheetFragment
import app.scheduler.reminder.SchedulerViewModel
import app.util2.lookupString
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ServiceSchedulerInfoFragment : ProgressBottomSheetFragment() {
    /**
     * Scoped to the activity, so this fragment reads the same instance, and the values, that other
     * fragments in the activity use.
     */
    val viewModel: SchedulerViewModel by activityViewModels()
    val args: ServiceSchedulerInfoFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_scheduler_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These calls must run after inflation, since each reads the fragment's view. Called
        // earlier they would find no view and silently skip.
        setupPendingText()
        setupDealerInfo()
        setupDealerNumber()
        setupDealerWebsite()
        setupCloseButton()
    }

    @SuppressLint("SetTextI18n")
    fun setupPendingText() {
        // Coming from the review-and-confirm screen uses one pair of string keys; any other entry
        // uses the other pair.
        if (args.isFromReviewAndConfirmFragment) {
            view?.findViewById<LocalizedTextView?>(R.id.title_textView)?.text = lookupString("SSR_125")
            view?.findViewById<LocalizedTextView?>(R.id.subtitle_textView)?.text = lookupString("SSR_126")
        } else {
            view?.findViewById<LocalizedTextView?>(R.id.title_textView)?.text = lookupString("SSR_58")
            view?.findViewById<LocalizedTextView?>(R.id.subtitle_textView)?.text = lookupString("SSR_57")
        }
    }

    private fun setupDealerInfo() {
        view?.findViewById<TextView?>(R.id.dealerInfo_textView)?.text = viewModel.summary
    }

    fun setupDealerNumber() {
        val dealerPhoneNumber: TextView? = view?.findViewById(R.id.dealerNumber_textView)
        if (dealerPhoneNumber != null) {
            // The raw number is set first, so the text stays as given when the number is null. The
            // formatted description is applied only for a non-null number.
            dealerPhoneNumber.text = viewModel.phoneNumber
            val dealerPhoneNumberText: String? = viewModel.phoneNumber
            if (dealerPhoneNumberText != null) {
                val phoneNumberFormatString: Array<CharSequence> = resources.getTextArray(R.array.V_SM_019)
                dealerPhoneNumber.setFormattedDescription(phoneNumberFormatString, dealerPhoneNumberText)
            }

            // Linkify runs last so it scans the final text. Matches with too few digits are
            // dropped, and the tel: URI keeps only the digits and plus signs of each match.
            Linkify.addLinks(dealerPhoneNumber, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
        }
    }

    fun setupDealerWebsite() {
        val dealerWebsite: TextView? = view?.findViewById(R.id.dealerWebsite_textView)
        if (dealerWebsite != null) {
            // The website follows the same set-then-format steps as the phone number, but it is
            // not linkified here.
            dealerWebsite.text = viewModel.website
            val dealerWebsiteText: String? = viewModel.website
            if (dealerWebsiteText != null) {
                val websiteFormatString: Array<CharSequence> = resources.getTextArray(R.array.V_SM_020)
                dealerWebsite.setFormattedDescription(websiteFormatString, dealerWebsiteText)
            }
        }
    }

    private fun setupCloseButton() {
        val closeButton: View? = view?.findViewById(R.id.close_button)
        // Popping the back stack is what dismisses the sheet.
        closeButton?.setOnClickListener { findNavController().popBackStack() }
    }
}
