/*
 * Shows the details of one work order service item, taken entirely from navigation arguments: the
 * formatted cost, the first photo, the description and three optional comment sections. Each
 * comment section hides both its label and its value when the text is null. The host activity is
 * captured in onAttach only if it implements ServiceDetailsCallback. After the view is filled, the
 * callback receives the item's service data.
 */
package com.zaldetra.global.myuconnect.fragment.servicestatus

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.util2.addErrorListener
import app.util2.createLottieDrawable
import app.util2.loadImageWith
import app.util2.makeGone
import app.util2.setTextOrHide
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicestatus.OriginalService

class ServiceStatusWorkOderItemDetailsFragment : EnrollmentCallAgentFragment() {

    /**
     * A host activity implements this to receive the displayed service data once the view has been
     * filled.
     */
    interface ServiceDetailsCallback {
        fun onServiceDataLoaded(serviceData: OriginalService)
    }

    private var callback: ServiceDetailsCallback? = null
    val args by navArgs<ServiceStatusWorkOderItemDetailsFragmentArgs>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null when the host does not implement the interface, and
        // then no notification is sent.
        callback = context as? ServiceDetailsCallback
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_service_status_work_oder_item_details,
            container, false
        )
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val costValueTextView: TextView = view.findViewById(R.id.cost_value_text_view)
        // The cost goes through toFloat and is formatted to two decimals, then prefixed with the
        // currency or "$" when currency is null. For example, cost 12.5 with no currency shows
        // "$12.50". String.format uses the default locale, so the decimal separator can differ.
        costValueTextView.text = String.format("%.2f", args.service.serviceData.cost.toFloat()).let { costFormatted ->
            (args.service.currency ?: "$").plus(costFormatted)
        }
        val itemImageView: ImageView = view.findViewById(R.id.item_image_view)
        // Only the first photo is used. A null or empty photo list hides the image view
        // immediately, and a load failure hides it through the error listener. A Lottie animation
        // shows while the image is loading.
        args.service.serviceData.photos?.getOrNull(0)?.let {
            itemImageView.loadImageWith(it) {
                placeholder(
                    context.createLottieDrawable(
                        R.raw.lottie_fsloaderv2,
                        0.50f
                    )
                )
                fitCenter()
                addErrorListener { _, _, _, _ ->
                    itemImageView.makeGone()
                }
            }
        } ?: itemImageView.makeGone()

        val descriptionTextView: TextView = view.findViewById(R.id.description_text_view)
        descriptionTextView.setTextOrHide(args.service.serviceData.description)

        val serviceAdvisorCommentsValueTextView: TextView =
            view.findViewById(R.id.service_advisor_comments_value_text_view)
        // Only null hides the section. An empty string still shows the label with blank text.
        if (args.service.serviceData.serviceAdvisorComment == null) {
            val serviceAdvisorCommentsTextView: TextView =
                view.findViewById(R.id.service_advisor_comments_text_view)
            serviceAdvisorCommentsTextView.makeGone()
            serviceAdvisorCommentsValueTextView.makeGone()
        } else {
            serviceAdvisorCommentsValueTextView.text =
                args.service.serviceData.serviceAdvisorComment
        }

        val generalCommentsValueTextView: TextView =
            view.findViewById(R.id.general_comments_value_text_view)
        // Same rule as the advisor comment, applied to the general comment.
        if (args.service.serviceData.comment == null) {
            val generalCommentsTextView: TextView =
                view.findViewById(R.id.general_comments_text_view)
            generalCommentsTextView.makeGone()
            generalCommentsValueTextView.makeGone()
        } else {
            generalCommentsValueTextView.text = args.service.serviceData.comment
        }

        val yourOriginalCommentsValueTextView: TextView =
            view.findViewById(R.id.your_original_comments_value_text_view)
        // Same rule, applied to the customer's own comment.
        if (args.service.serviceData.customerComment == null) {
            val yourOriginalCommentsTextView: TextView =
                view.findViewById(R.id.your_original_comments_text_view)
            yourOriginalCommentsTextView.makeGone()
            yourOriginalCommentsValueTextView.makeGone()
        } else {
            yourOriginalCommentsValueTextView.text =
                args.service.serviceData.customerComment
        }

        // This runs on every view creation, so the host can be notified more than once for the
        // same arguments.
        callback?.onServiceDataLoaded(args.service.serviceData)
    }
}
