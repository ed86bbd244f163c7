/*
 * Shows the accident and damage reporting screen by filling two text views with localized text
 * that contains tappable, underlined links. onViewCreated sets the host title and then calls
 * setupTextFields, which needs the view inflated in onCreateView because it finds its views
 * through requireView(). Some links open the looked-up string as a URL through AppUtils.openUrl.
 * Others move to the tires or windshield screens through the navigation controller.
 */
package com.zaldetra.global.myuconnect.fragment.companyCar

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util2.appendClickableSpan
import app.util2.appendLinkSpan
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CompanyCarActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class CompanyVehicleAccidentDamageReportingFragment : BaseLoginFragment() {

    /**
     * Assigned in setupTextFields. If the layout lacks the id, the field stays null and its
     * ?.apply block is skipped.
     */
    var vehicleDamageRepairPolicyDescription: LocalizedTextView? = null
    var accidentDamageReportingDescription: LocalizedTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // container is passed only so the root gets its layout parameters.
        return inflater.inflate(
            R.layout.fragment_company_vehicle_accident_damage_reporting,
            container,
            false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? CompanyCarActivity)?.setTitle2("CCR_33")


        setupTextFields()


    }
    fun setupTextFields() {
        vehicleDamageRepairPolicyDescription =
            requireView().findViewById(R.id.vehicleDamageRepairPolicyDescription)

        accidentDamageReportingDescription =
            requireView().findViewById(R.id.accidentDamageReportingDescription)

        vehicleDamageRepairPolicyDescription?.apply {
            // Without LinkMovementMethod, the clickable spans built below would be drawn but taps
            // on them would not reach their onClick.
            movementMethod = LinkMovementMethod.getInstance()
            text = buildSpannedString {

                append(lookupString("CCR_15"))

                // The string from key CCR_30 serves as both the visible link text and the URL
                // passed to AppUtils.openUrl.
                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_30"))
                        }
                    },
                    onClick = {
                        AppUtils.openUrl(lookupString("CCR_30"))
                    },
                    underlined = true
                )

                append(lookupString("CCR_31"))
            }

        }

        accidentDamageReportingDescription?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = buildSpannedString {

                append(lookupString("CCR_17"))

                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_30"))
                        }
                    },
                    onClick = {
                        AppUtils.openUrl(lookupString("CCR_30"))
                    },
                    underlined = true
                )

                // Each newline puts the next sentence or link on its own line inside the single
                // text view.
                append("\n")

                append(lookupString("CCR_21"))
                append("\n")

                append(lookupString("CCR_32"))

                // These in-text links use the same action ids as the menu screen's tires and
                // windshield rows. findNavController is the imported fragment extension, since
                // only that one is imported. navigate throws if the current destination has no
                // such action.
                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_22"))
                        }
                    },
                    onClick = {
                        findNavController().navigate(R.id.openTiresCompanyCarFragment)
                    },
                    underlined = true
                )

                append("\n")

                append(lookupString("CCR_23"))

                appendClickableSpan(
                    builder = {
                        appendLinkSpan("13_Reg_Left_Link"){
                            append(lookupString("CCR_24"))
                        }
                    },
                    onClick = {
                        findNavController().navigate(R.id.openWindshieldCompanyCarFragment)
                    },
                    underlined = true
                )
            }

        }


    }
}
