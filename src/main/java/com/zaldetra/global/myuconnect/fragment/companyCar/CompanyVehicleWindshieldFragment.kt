/*
 * Shows the company-car windshield screen: it sets the title and fills two text views with spans
 * that mix plain text and a tappable link. The first text places a link between the CCR_52 and
 * CCR_54 text; that link shows the CCR_53 string and opens it through AppUtils.openUrl. The second
 * text begins with a link labelled CCR_55 that opens CCR_75 through openUrlFromFragment, followed
 * by CCR_56.
 */
package com.zaldetra.global.myuconnect.fragment.companyCar

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.lookupString
import app.util2.openUrlFromFragment
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CompanyCarActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class CompanyVehicleWindshieldFragment : BaseLoginFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_company_vehicle_windshield, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? CompanyCarActivity)?.setTitle2("CCR_19")
        setupTextFields()
    }

    private fun setupTextFields() {
        requireView().findViewById<LocalizedTextView>(R.id.windshieldAndGlassDescriptionPart2)?.run {
            // Needed so the clickable span receives taps; plain text views ignore them.
            setMovementMethod(LinkMovementMethod.getInstance())
            val builder = SpannableStringBuilder()
            builder.append(lookupString("CCR_52"))
            // The looked-up CCR_53 string is both the shown label and the URL opened.
            builder.appendClickableSpan({
                appendLinkSpan(
                    "13_Reg_Left_Link"
                ) {
                    append(lookupString("CCR_53"))
                }
            }, {
                AppUtils.openUrl(lookupString("CCR_53"))
            }, true)
            builder.append(lookupString("CCR_54"))
            text = SpannedString(builder)
        }
        requireView().findViewById<LocalizedTextView>(R.id.windshieldAndGlassDescriptionPart3)?.run {
            setMovementMethod(LinkMovementMethod.getInstance())
            val builder = SpannableStringBuilder()
            // Unlike the link above, the label and the address come from different keys, and the
            // opening goes through the fragment helper.
            builder.appendClickableSpan({
                appendLinkSpan(
                    "13_Reg_Left_Link"
                ) {
                    append(lookupString("CCR_55"))
                }
            }, {
                // The qualified this is needed because the run receiver here is the text view.
                this@CompanyVehicleWindshieldFragment.openUrlFromFragment(lookupString("CCR_75"))
            }, true)
            builder.append(lookupString("CCR_56"))
            text = SpannedString(builder)
        }
    }
}
