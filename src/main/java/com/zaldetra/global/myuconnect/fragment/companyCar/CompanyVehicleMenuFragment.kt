/*
 * Shows the company vehicle menu, where five rows each get a label from a string key and a click
 * listener that navigates to the matching screen. Each row is a ConstraintLayout from the inflated
 * layout. onViewCreated sets the host title and then calls setupEntryPointsText, which first
 * stores the five rows in fields and then configures each one. The accident and contacts rows use
 * keys CCR_33 and CCR_20, the same keys those screens pass as their titles.
 */
package com.zaldetra.global.myuconnect.fragment.companyCar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.ui.base.BaseLoginFragment
import app.util2.lookupString
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.CompanyCarActivity
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class CompanyVehicleMenuFragment : BaseLoginFragment() {

    /**
     * Assigned in setupEntryPointsText. A null field means the layout had no view with that id,
     * and that row is left unconfigured.
     */
    var tiresCompanyCarLayout: ConstraintLayout? = null
    var windshieldsAndGlassCompanyCarLayout: ConstraintLayout? = null
    var accidentDamageReportingCompanyCarLayout: ConstraintLayout? = null
    var contactsCompanyCarLayout: ConstraintLayout? = null
    var scheduleServiceCompanyCarLayout: ConstraintLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_company_vehicle_menu,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? CompanyCarActivity)?.setTitle2("CCR_01")

        setupEntryPointsText()
    }

    /**
     * Suppresses the lint warning about setting text from code; the labels here come from
     * lookupString.
     */
    @SuppressLint("SetTextI18n")
    fun setupEntryPointsText() {

        scheduleServiceCompanyCarLayout = requireView().findViewById<ConstraintLayout>(
            R.id.scheduleServiceCompanyCarLayout
        )
        accidentDamageReportingCompanyCarLayout =
            requireView().findViewById<ConstraintLayout>(
                R.id.accidentDamageReportingCompanyCarLayout
            )
        tiresCompanyCarLayout = requireView().findViewById<ConstraintLayout>(
            R.id.tiresCompanyCarLayout
        )
        windshieldsAndGlassCompanyCarLayout =
            requireView().findViewById<ConstraintLayout>(
                R.id.windshieldsAndGlassCompanyCarLayout
            )
        contactsCompanyCarLayout = requireView().findViewById<ConstraintLayout>(
            R.id.contactsCompanyCarLayout
        )

        scheduleServiceCompanyCarLayout?.apply {

            // findViewById is called on the row rather than the root because every row contains a
            // view with the same id, genericCompanyCarText. Searching from the root would return
            // only the first match.
            findViewById<LocalizedTextView>(R.id.genericCompanyCarText)?.text = lookupString(
                "CCR_02"
            )

            setOnClickListener {
                // findNavController is the imported fragment extension, not one on the row view.
                // navigate throws if the current destination has no such action.
                findNavController().navigate(R.id.openScheduleServiceCompanyCarFragment)
            }

        }

        accidentDamageReportingCompanyCarLayout?.apply {

            findViewById<LocalizedTextView>(R.id.genericCompanyCarText)?.text = lookupString(
                "CCR_33"
            )

            setOnClickListener {
                findNavController().navigate(R.id.openAccidentDamageReportingCompanyCarFragment)
            }

        }

        tiresCompanyCarLayout?.apply {

            findViewById<LocalizedTextView>(R.id.genericCompanyCarText)?.text = lookupString(
                "CCR_18"
            )

            setOnClickListener {
                findNavController().navigate(R.id.openTiresCompanyCarFragment)
            }

        }
        windshieldsAndGlassCompanyCarLayout?.apply {

            findViewById<LocalizedTextView>(R.id.genericCompanyCarText)?.text = lookupString(
                "CCR_19"
            )

            setOnClickListener {
                findNavController().navigate(R.id.openWindshieldCompanyCarFragment)
            }

        }

        contactsCompanyCarLayout?.apply {

            findViewById<LocalizedTextView>(R.id.genericCompanyCarText)?.text = lookupString(
                "CCR_20"
            )

            setOnClickListener {
                findNavController().navigate(R.id.openContactsCompanyCarFragment)
            }

        }

    }
}
