/*
 * Shows the work-order details screen: it inflates a fixed layout, hides the additional estimate
 * section and fills the rest from the status of a fragment-scoped VehicleDetailsViewModel. Each
 * emitted response rebinds the requested-services and inspected-items expandable widgets, the
 * advisor name, the dealer phone, the optional summary comment, and the sales tax and total lines.
 * Tapping a requested-service row navigates to a destination built from that row's item.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.nav.servicestatus.ServiceStatusItemDirections
import app.nav.servicestatus.bindClickableText
import app.nav.servicestatus.bindServiceStatus
import app.nav.servicestatus.tintExpandIcon
import app.service.review.VehicleDetailsViewModel
import app.util2.makeGone
import app.util2.setTextOrHide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalServiceAdapterItem
import com.zaldetra.global.myuconnect.model.servicestatus.listItems
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView

class ServiceStatusWorkOrderDetailsFragment : EnrollmentCallAgentFragment() {

    val viewModel by viewModels<VehicleDetailsViewModel>()

    /**
     * The clicked view's tag must hold an OriginalServiceAdapterItem, because this cast is the
     * only way the item reaches the navigation call.
     */
    private val onOriginalServiceClickListener: (View) -> Unit = { view ->
        val item = view.tag as OriginalServiceAdapterItem
        navController.navigate(ServiceStatusItemDirections.create(item))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_status_work_order_details, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    /**
     * Views are looked up once, before observing, and are captured by the observer lambda. Each
     * one is null if the view or the id is missing, so every use below is null-safe.
     */
    private fun setupView() {
        view?.findViewById<View>(R.id.additional_estimate_container)?.makeGone()
        val requestedServicesWidget: ExpandableWidgetView? = view?.findViewById(R.id.requested_services_expandable_widget_view)
        val inspectedItemsWidget: ExpandableWidgetView? = view?.findViewById(R.id.inspected_items_expandable_widget_view)
        val advisorNameView: TextView? = view?.findViewById(R.id.advisor_name_text_view)
        val advisorPhoneView: TextView? = view?.findViewById(R.id.advisor_phone_text_view)
        val commentView: TextView? = view?.findViewById(R.id.comments_text_view)
        val commentTitleView: View? = view?.findViewById(R.id.your_comments_text_view)
        val salesTaxView: TextView? = view?.findViewById(R.id.sales_tax_value_text_view)
        val totalValueView: TextView? = view?.findViewById(R.id.estimated_total_value_text_view)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // captured views are not touched after that. A null response leaves the current contents
        // as they are.
        viewModel.status.observe(viewLifecycleOwner, Observer { serviceStatusResponse ->
            serviceStatusResponse?.let {

                if (requestedServicesWidget != null) {
                    // Only this widget gets a click handler and the currency. The inspection rows
                    // below are bound without either, and with multipleLines enabled.
                    requestedServicesWidget.bindServiceStatus(
                        headingStringRes = "SS_35",
                        originalServicesAdapterItem = it.originalServices,
                        currency = it.currency,
                        onItemClicked = onOriginalServiceClickListener
                    )
                    requestedServicesWidget.tintExpandIcon()
                }

                if (inspectedItemsWidget != null) {
                    inspectedItemsWidget.bindServiceStatus(
                        headingStringRes = "SS_41",
                        inspectionAdapterItems = it.inspectionItems?.listItems,
                        multipleLines = true
                    )
                    inspectedItemsWidget.tintExpandIcon()
                }

                advisorNameView?.setTextOrHide(it.advisor.name)
                advisorPhoneView?.bindClickableText(it.dealerPhone, this)

                // Only a null comment hides both the title and the text; any non-null value, even
                // an empty one, is assigned and shown.
                if (it.summaryComment == null) {
                    commentTitleView?.makeGone()
                    commentView?.makeGone()
                } else {
                    commentView?.text = it.summaryComment
                }

                // A missing currency falls back to "$" and missing amounts fall back to zero, so
                // both lines always show a value. For example, a null salesTax with a null
                // currency renders "$0.00", and a totalCost of 12.5 with currency "€" renders
                // "€12.50".
                val currency = it.currency ?: "$"
                val salesTax = it.salesTax?.toFloat() ?: 0f
                // String.format uses the default locale here, so the decimal separator follows the
                // device settings.
                salesTaxView?.text = currency + String.format("%.2f", salesTax)

                val totalPrice = it.totalCost?.toFloat() ?: 0f
                totalValueView?.text = currency + String.format("%.2f", totalPrice)
            }
        })
    }

}
