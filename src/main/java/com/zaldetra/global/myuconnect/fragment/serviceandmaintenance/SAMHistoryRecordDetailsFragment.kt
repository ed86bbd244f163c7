/*
 * Shows one service history record, passed in as a navigation argument, and controls the host
 * activity's toolbar title and edit button. onViewCreated first sets the title and the edit
 * button's visibility from the record's fcaService flag, then attaches the edit click handler,
 * then fills the detail fields. For each optional field, an empty value hides its view; otherwise
 * the value is shown together with its label. The activity-scoped ServiceHistoryViewModel supplies
 * the date format and resolves category ids to their descriptions.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.servicescheduler.viewmodel.ServiceHistoryViewModel
import app.ui.base.BaseLoginFragment
import app.maintenance.ui.ServiceHistoryNavDirections
import app.util.UnitConverter
import app.util2.hasText
import app.util2.lookupString
import app.util2.makeGone
import app.util2.makeVisible
import app.util2.setFormattedDescription
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.Date
import kotlin.math.roundToLong

class SAMHistoryRecordDetailsFragment : BaseLoginFragment() {

    /**
     * Scoped to the activity, so the category list and dateFormat are the ones shared with the
     * other fragments of the same activity.
     */
    private val viewModel: ServiceHistoryViewModel by activityViewModels()

    val args: SAMHistoryRecordDetailsFragmentArgs by navArgs()

    /**
     * Set in onViewCreated before setupNavigation attaches the listener that uses it. Reading it
     * any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_s_a_m_history_record_details, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        // in case we have an FCA service record then we show the standard title and diable editing
        if (args.serviceHistoryItem.fcaService) {
            // The title and the edit button belong to the host activity's layout, not this
            // fragment's view, so they are looked up through hostActivity.
            hostActivity.findViewById<LocalizedTextView>(R.id.title_textView)?.text = lookupString("SAM_10")
            hostActivity.findViewById<View>(R.id.edit_button).makeGone()
            // Besides being hidden, the button is excluded from accessibility so that screen
            // readers skip it.
            hostActivity.findViewById<AppCompatImageView>(R.id.edit_button).importantForAccessibility =
                AppCompatImageView.IMPORTANT_FOR_ACCESSIBILITY_NO

        } else {
            hostActivity.findViewById<LocalizedTextView>(R.id.title_textView)?.text = lookupString("SAM_17")
            val buttonView = hostActivity.findViewById<View>(R.id.edit_button)
            // The button's description is built from the V_SM_066 text array and the same SAM_17
            // text that is used for the title.
            buttonView.setFormattedDescription(resources.getTextArray(R.array.V_SM_066), lookupString("SAM_17"))
            hostActivity.findViewById<View>(R.id.edit_button).makeVisible()
        }

        // Runs after navController is assigned above, because the click handler navigates with it.
        setupNavigation()

        setupDetails()
    }

    @SuppressLint("SetTextI18n")
    fun setupDetails() {
        args.serviceHistoryItem.run {
            // we are dealing now with a date-stamp
            val date = Date(this.date)
            view?.findViewById<LocalizedTextView>(R.id.history_details_date_tv)?.text = viewModel.dateFormat.format(date)

            // A null or empty odometer string hides the odometer view.
            if (odometer.isNullOrEmpty()) {
                view?.findViewById<LocalizedTextView>(R.id.history_details_odometer_tv)?.makeGone()

            } else {
                // The stored reading is treated as miles and converted by UnitConverter. If the
                // result is 12345.6 with unit "km", roundToLong gives 12346 and "%,d" in a
                // comma-grouping locale gives "12,346 km".
                val valueUnit = UnitConverter.convertUnit(odometer?.toDouble(), "Miles")
                view?.findViewById<LocalizedTextView>(R.id.history_details_odometer_tv)?.run {
                    makeVisible()
                    this.text = "${String.format("%,d", valueUnit?.value?.toDouble()?.roundToLong())} ${valueUnit?.unit}"
                }
            }

            // Dealer, location and description follow the same pattern. A value without text hides
            // only its value view; otherwise both the label and the value are made visible.
            if (!dealer.hasText()) {
                view?.findViewById<LocalizedTextView>(R.id.history_details_service_provider_tv)?.makeGone()

            } else {
                view?.findViewById<LocalizedTextView>(R.id.history_details_service_provider_label_tv)?.makeVisible()

                view?.findViewById<LocalizedTextView>(R.id.history_details_service_provider_tv)?.run {
                    makeVisible()
                    this.text = dealer
                }
            }

            if (!location.hasText()) {
                view?.findViewById<LocalizedTextView>(R.id.history_details_location_tv)?.makeGone()

            } else {
                view?.findViewById<LocalizedTextView>(R.id.history_details_location_label_tv)?.makeVisible()

                view?.findViewById<LocalizedTextView>(R.id.history_details_location_tv)?.run {
                    makeVisible()
                    this.text = location
                }
            }

            if (!description.hasText()) {
                view?.findViewById<LocalizedTextView>(R.id.history_details_description_tv)?.makeGone()

            } else {
                view?.findViewById<LocalizedTextView>(R.id.history_details_description_label_tv)?.makeVisible()

                view?.findViewById<LocalizedTextView>(R.id.history_details_description_tv)?.run {
                    makeVisible()
                    this.text = description
                }
            }

            // Turns the record's category ids into category objects known to the shared view
            // model.
            val items = viewModel.filterCategoriesByIds(categories)

            // A null result is handled like an empty list.
            if (items.isNullOrEmpty()) {
                view?.findViewById<LocalizedTextView>(R.id.history_details_services_tv)?.makeGone()

            } else {
                view?.findViewById<LocalizedTextView>(R.id.history_details_services_label_tv)?.makeVisible()

                view?.findViewById<LocalizedTextView>(R.id.history_details_services_tv)?.run {
                    makeVisible()
                    // Uses joinToString's default ", " separator, and a null description adds an
                    // empty string. For example, "Oil change" followed by null gives "Oil change,
                    // ".
                    this.text = items.joinToString { item -> item.description.orEmpty() }
                }
            }
        }
    }

    private fun setupNavigation() {
        // The safe call means no listener is attached if the host activity has no edit_button.
        hostActivity.findViewById<AppCompatImageView>(R.id.edit_button)?.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK, "record-edit",
                linkType = LinkType.CTA
            )

            // The click is tracked before navigating, and the edit screen receives the same
            // serviceHistoryItem that this fragment displays.
            navController.navigate(ServiceHistoryNavDirections.openEditHistoryRecordFragment(args.serviceHistoryItem))
        }
    }
}
