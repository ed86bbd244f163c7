/*
 * Shows the company vehicle contacts screen by filling seven text views from localized string
 * keys. Views that hold several links get a SpannedString of clickable spans plus
 * LinkMovementMethod. Views with a single link get underlined text from setUnderlinedClickableText
 * and a click listener on the whole view. A tap opens the looked-up string as a URL or starts an
 * email to it; the scheduler link instead opens a different key's URL through openUrlFromFragment.
 * Each lookup is null-safe, so a layout missing an id just skips that block.
 */
package com.zaldetra.global.myuconnect.fragment.companyCar

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.lookupString
import app.util2.openUrlFromFragment
import app.util2.sendEmail
import app.util2.setUnderlinedClickableText
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CompanyCarActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class CompanyVehicleContactsFragment : BaseLoginFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_company_vehicle_contacts,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? CompanyCarActivity)?.setTitle2("CCR_20")
        // setupTextFields relies on requireView(), which throws if no view exists, so it may only
        // run from onViewCreated onward.
        setupTextFields()
    }

    private fun setupTextFields(){
        requireView().findViewById<LocalizedTextView>(R.id.companyVehicleOperationsDetails)?.apply {
            // This is needed for the two clickable spans below to react to taps.
            movementMethod = LinkMovementMethod.getInstance()

            text = buildSpannedString {
                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_61"))
                        }
                    },
                    onClick = {
                        AppUtils.openUrl(
                            lookupString("CCR_61")
                        )
                    },
                    underlined = true
                )
                // The blank line keeps the URL link and the email link in separate paragraphs.
                append("\n\n")
                // The this@CompanyVehicleContactsFragment qualifier is needed in onClick because
                // inside apply the plain receiver is the text view, while sendEmail is called on
                // the fragment. The address sent is the same CCR_62 string shown as the link text.
                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_62"))
                        }
                    },
                    onClick = {
                        this@CompanyVehicleContactsFragment.sendEmail(lookupString("CCR_62"))
                    },
                    underlined = true
                )
            }
        }

        requireView().findViewById<LocalizedTextView>(R.id.lapeerRoadDetails)?.apply {
            // No movement method is set here because the whole view is the click target through
            // setOnClickListener, so the text only needs to look like a link.
            setUnderlinedClickableText(
                text = lookupString("CCR_64"),
                epoxyModelId = "13_Reg_Left_Link"
            )

            setOnClickListener {
                AppUtils.openUrl(lookupString("CCR_64"))
            }
        }

        requireView().findViewById<LocalizedTextView>(R.id.productQualityDetails)?.apply {
            movementMethod = LinkMovementMethod.getInstance()

            text = buildSpannedString {
                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_66"))
                        }
                    },
                    onClick = {
                        AppUtils.openUrl(
                            lookupString("CCR_66")
                        )
                    },
                    underlined = true
                )
                append("\n\n")

                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_67"))
                        }
                    },
                    onClick = {
                        AppUtils.openUrl(
                            lookupString("CCR_67")
                        )
                    },
                    underlined = true
                )
            }
        }

        requireView().findViewById<LocalizedTextView>(R.id.roadsideAssistanceDetails)?.apply {
            setUnderlinedClickableText(
                text = lookupString("CCR_69"),
                epoxyModelId = "13_Reg_Left_Link"
            )

            setOnClickListener {
                AppUtils.openUrl(
                    lookupString("CCR_69")
                )
            }
        }

        requireView().findViewById<LocalizedTextView>(R.id.safeliteDetails)?.apply {
            setUnderlinedClickableText(
                text = lookupString("CCR_72"),
                epoxyModelId = "13_Reg_Left_Link"
            )

            setOnClickListener {
                AppUtils.openUrl(
                    lookupString("CCR_72")
                )
            }
        }

        // This is plain two-line text with no spans, so it needs neither a movement method nor a
        // click listener.
        requireView().findViewById<LocalizedTextView>(R.id.safeliteNotes)?.apply {
            text = buildSpannedString {
                append(lookupString("CCR_70"))
                append("\n")
                append(lookupString("CCR_73"))
            }
        }

        // Unlike the other single-link views, the visible text comes from key CCR_74 but a tap
        // opens the string from CCR_75. The tap also goes through openUrlFromFragment on the
        // fragment rather than through AppUtils.openUrl.
        requireView().findViewById<LocalizedTextView>(R.id.onlineSchedulerLink)?.apply {
            setUnderlinedClickableText(
                text = lookupString("CCR_74"),
                epoxyModelId = "13_Reg_Left_Link"
            )

            setOnClickListener {
                this@CompanyVehicleContactsFragment.openUrlFromFragment(lookupString("CCR_75"))
            }
        }

    }
}
