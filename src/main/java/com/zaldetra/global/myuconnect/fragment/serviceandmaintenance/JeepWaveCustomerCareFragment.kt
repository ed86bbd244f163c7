/*
 * Shows a loyalty program's service plans: a header image and title chosen by the current loyalty
 * case, then one row per plan option. The rows come from the navigation argument's contracts,
 * flattened into a single list. Each row shows the plan's start and expiry dates, the current
 * vehicle's name, a learn-more link to the marketplace, and oil-change and tire-rotation counters
 * drawn as icons. Two buttons sit beside the list. The schedule-service button starts the
 * scheduler for the dealer held in the shared view model, and the call button opens the product
 * URL. Both follow live data from view models scoped to the host activity.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.format.DateFormat
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.ServiceResultNavigator
import app.util2.appendStyledLinkSpan as appendLinkSpan
import app.util2.lookupString
import app.util2.makeGone
import app.util2.openUrlFromFragment
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setVisible
import app.util2.show
import app.dialog.normalizeTextCase
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.vehicle.viewmodel.JeepWaveViewModel
import app.vehicle.viewmodel.MarketplaceViewModel
import app.servicescheduler.viewmodel.ServiceSchedulerViewModel
import app.locale.resolveLocale
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.ServiceAndMaintenanceActivity
import com.zaldetra.global.myuconnect.activity.ServiceSchedulerActivity
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.jeepwave.OptionDetail
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.zaldetra.global.myuconnect.viewmodel.LoyaltyProgramCase
import com.xtn.seapsdk.DSADF
import java.text.SimpleDateFormat

class JeepWaveCustomerCareFragment : BaseLoginFragment() {
    /**
     * Activity-scoped, so the loyalty case, product URL, dealer and booking state are shared with
     * the host and its other fragments.
     */
    internal val jeepWaveViewModel: JeepWaveViewModel by activityViewModels()
    val mViewModel: MarketplaceViewModel by activityViewModels()
    val dealerViewModel: ServiceSchedulerViewModel by activityViewModels()
    private val args: JeepWaveCustomerCareFragmentArgs by navArgs()

    /**
     * Created as a field initializer so the result launcher is registered while the fragment is
     * being constructed, before it is created, as the activity-result API requires.
     */
    val serviceSchedulerLauncher =
        ServiceResultNavigator.registerServiceLauncher(this)

    companion object {
        // Items match only when their data is equal, and a matched pair always counts as
        // unchanged, so an equal item kept across lists is not rebound.
        @JvmField
        val DIFF_CALLBACK_JEEPWAVE: DiffUtil.ItemCallback<OptionDetail> =
            object : DiffUtil.ItemCallback<OptionDetail>() {
                override fun areItemsTheSame(
                    oldItem: OptionDetail,
                    newItem: OptionDetail
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: OptionDetail,
                    newItem: OptionDetail
                ): Boolean {
                    return true
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored; this fragment always inflates its own layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_jeepwave_customer_care, container, false)
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be a ServiceAndMaintenanceActivity or this cast throws; the title view
        // belongs to the activity, not to this fragment's layout.
        val serviceAndMaintenanceActivity = hostActivity as ServiceAndMaintenanceActivity
        val title = serviceAndMaintenanceActivity.findViewById<LocalizedTextView>(R.id.title_textView)
        // Runs on each change of loyalty case, swapping the header card image and the activity
        // title; a null case leaves both as they were.
        jeepWaveViewModel.loyaltyCase.observe(viewLifecycleOwner) {
            when (it) {
                LoyaltyProgramCase.JEEP_WAVE -> {
                    val cardImg = view.findViewById<AppCompatImageView>(R.id.loyalty_program_card_img)
                    cardImg.setImageResource(R.drawable.ic_jeep_wave_header_white)
                    title.text = lookupString("")
                }
                LoyaltyProgramCase.WAGONEER_CLIENT_SERVICES -> {
                    val cardImg = view.findViewById<AppCompatImageView>(R.id.loyalty_program_card_img)
                    cardImg.setImageResource(R.drawable.ic_wagoneer_client_services_header_white)
                    title.text = lookupString("")
                }
                null -> {}
            }
        }
        val adapter = JeepWaveAdapter()
        with (view.findViewById<RecyclerView>(R.id.jeepwave_items_recycler_view)) {
            this.adapter = adapter
        }

        // Plans from all contracts go into one list in contract order; for example, contracts
        // holding 2 and 1 options give 3 rows. A null argument, null contracts or empty option
        // lists simply add nothing.
        val optionDetails: MutableList<OptionDetail> = mutableListOf()
        args.jeepWaveInfo?.contracts?.forEach {
            if (!it.optionDetails.isNullOrEmpty()) {
                optionDetails.addAll(it.optionDetails)
            }
        }
        adapter.submitList(optionDetails)

        setupButtons()
    }

    private fun setupButtons() {
        // The view may be absent from the layout, so every later use goes through a null check.
        val scheduleServiceButton = requireView().findViewById<LocalizedButton>(R.id.jeep_wave_schedule_service_btn)
        scheduleServiceButton?.let { button ->
            val formattedDescription = button.resources.getTextArray(R.array.V_MKT_010)
            button.setFormattedDescription(formattedDescription)

            button.setOnClickListener {
                // A tap does nothing until the dealer has loaded; once it has, the scheduler is
                // launched for that dealer with the flag set to true.
                dealerViewModel.dealer.value?.let { dealer ->
                    serviceSchedulerLauncher.launch(
                        ServiceSchedulerActivity.ServiceSchedulerRequest(dealer, true)
                    )
                }
            }
        }
        // The button's visibility follows booking availability for as long as the view lives.
        dealerViewModel.bookingAvailable.observe(viewLifecycleOwner) {
            scheduleServiceButton?.setVisible(it)
        }

        handleCallCustomerCare()
    }

    fun handleCallCustomerCare() {
        // Each new URL re-binds the click listener, so a tap always opens the latest value; a null
        // or blank URL hides the button.
        jeepWaveViewModel.productUrl.observe(this.viewLifecycleOwner) {productUrl ->
            val lytCallCustomerCare = requireView().findViewById<ConstraintLayout>(R.id.call_help_button)
            lytCallCustomerCare.setGoneIf(productUrl.isNullOrBlank())
            val description = lytCallCustomerCare.resources.getTextArray(R.array.V_MKT_008)
            lytCallCustomerCare.setFormattedDescription(description)
            lytCallCustomerCare.setOnClickListener {
                hostActivity.trackClick(TrackedClickType.GENERIC_CLICK,"jeep-wave:click-to-call", linkType = LinkType.CTA)
                productUrl?.let {
                    openUrlFromFragment(it)
                }
            }
        }

    }

    /**
     * Inner so that rows can reach setupDate, openMarketplace and the fragment's resources.
     */
    inner class JeepWaveAdapter : ListAdapter<OptionDetail, PlanViewHolder>(DIFF_CALLBACK_JEEPWAVE) {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PlanViewHolder {
            val layout = LayoutInflater.from(parent.context).inflate(
                R.layout.jeep_wave_item_plan,
                parent,
                false
            )
            return PlanViewHolder(layout)
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            // The total count is passed so the holder can number plans and drop the last
            // separator.
            holder.bind(getItem(position), itemCount)
        }

        override fun getItemViewType(position: Int): Int {
            // onCreateViewHolder ignores the type, so both types inflate the same layout; type 1
            // only gives the last row's holders their own recycling pool.
            if (position == itemCount - 1) {
                return 1
            }
            return 0
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun setupDate(milliseconds: Number?): String? {
        if (milliseconds == null) {
            return null
        }
        // Asks the platform for the locale's best arrangement of month, day and four-digit year,
        // so field order and separators follow the resolved locale.
        val patternRoot = DateFormat.getBestDateTimePattern(
            resolveLocale("myuconnect"),
            "MM-dd-yyyy"
        )
        val datePattern = SimpleDateFormat(patternRoot,  resolveLocale("myuconnect"))
        // SimpleDateFormat accepts a Number and reads it as milliseconds since the epoch.
        return datePattern.format(milliseconds)
    }

    fun openMarketplace() {
        // Read at tap time rather than observed; a null case opens nothing.
        when(jeepWaveViewModel.loyaltyCase.value) {
            LoyaltyProgramCase.JEEP_WAVE -> {
                hostActivity.openMarketplaceItem(MarketplaceModel.Partner.JEEPWAVE.id)
            }
            LoyaltyProgramCase.WAGONEER_CLIENT_SERVICES -> {
                hostActivity.openMarketplaceItem(MarketplaceModel.Partner.WAGONEER_CLIENT_SERVICES.id)
            }
            null -> {}
        }
    }

    inner class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The views are looked up once per holder and reused on every bind.
         */
        var startDateView = view.findViewById<LocalizedTextView>(R.id.start_date_number)
        var expiryDateView = view.findViewById<LocalizedTextView>(R.id.expiry_date_number)
        var jeepNameView = view.findViewById<LocalizedTextView>(R.id.jeep_name)
        var  planTextView = view.findViewById<LocalizedTextView>(R.id.plan_text)
        var separatorView = view.findViewById<View>(R.id.row_info_separator)
        var learnMoreView = view.findViewById<LocalizedTextView>(R.id.learn_more_text)
        var oilImagesLayout = view.findViewById<LinearLayout>(R.id.oil_images_layout)
        var tiresImagesLayout = view.findViewById<LinearLayout>(R.id.tires_images_layout)

        @SuppressLint("")
        fun bind(optionDetail: OptionDetail?, itemsCount: Int) {
            startDateView.text = setupDate(optionDetail?.optionStartDate)
            expiryDateView.text = setupDate(optionDetail?.optionExpiryDate)
            // Rebuilt from the current vehicle on each bind: the year, the sub-make or make, then
            // the model description, joined by single spaces.
            jeepNameView.text =
                appSettings.currentVehicle().year.toString() + " " +
                        appSettings.currentVehicle().subMakeOrMake.normalizeTextCase() + " " +
                        appSettings.currentVehicle().modelDescription.normalizeTextCase()

            val startExp = SpannableStringBuilder()
            val span = UnderlineSpan()
            // Always 0 here, since the builder starts empty; the underline therefore covers the
            // whole appended link text.
            val start = startExp.length
            startExp.appendLinkSpan(DSADF.dsadg("", "")) { append(lookupString(DSADF.dsadg("", ""))) }
            startExp.setSpan(span, start, startExp.length, Spannable.SPAN_MARK_MARK)
            // Copied into an immutable SpannedString so later edits to the builder cannot change
            // what the view shows.
            learnMoreView.text = SpannedString(startExp)

            val learnMoreMarketplaceTxt = resources.getTextArray(R.array.V_MKT_009)
            // Applied after the spanned text has been set on the same view.
            learnMoreView.setFormattedDescription(learnMoreMarketplaceTxt)
            learnMoreView.setOnClickListener {
                openMarketplace()
            }

            // Labels and separators appear only when there are several plans; with 3 plans the
            // rows read 1, 2 and 3, from adapterPosition plus one.
            if (itemsCount > 1) {
                planTextView.show()
                planTextView.text = lookupString(DSADF.dsadg("", "")) + " " + (adapterPosition + 1)
                separatorView.show()
            }
            // With 3 plans, position 2 hides its separator. With a single plan neither branch
            // runs, so the layout's own default visibility stays.
            if (itemsCount > 1 && adapterPosition == itemsCount - 1) {
                separatorView.makeGone()
            }

            // The counts are truncated to Int; if any value is missing, that icon row is skipped
            // entirely.
            val numOilChanges = optionDetail?.totalOilChanges?.toInt()
            val remainingChanges = optionDetail?.remainingOilChanges?.toInt()

            val numTires = optionDetail?.totalTireRotation?.toInt()
            val remainingTires = optionDetail?.remainingTireRotation?.toInt()
            // One icon per service; filled while it is still remaining, empty once used
            if (numOilChanges != null && remainingChanges != null) {
                // The range is empty when the total is zero or negative. For example, a total of 4
                // with 1 remaining gives one filled icon and three empty ones, each with a left
                // margin of 10 dp rounded up to whole pixels.
                for (i in 1..numOilChanges) {
                    val img = ImageView(context)
                    img.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    (img.layoutParams as LinearLayout.LayoutParams).setMargins(GraphicStyles.dpToPxCeil(10), 0, 0, 0)
                    if (i <= remainingChanges) {
                        img.setImageDrawable(loadDrawable(R.drawable.ic_oil_deepgray))
                    } else {
                        img.setImageDrawable(loadDrawable(R.drawable.ic_oil_empty))
                    }
                    oilImagesLayout.addView(img)
                }
            }
            // Same scheme as for oil: the black tire marks a rotation still remaining and the grey
            // tire one already used; a total of 3 with 3 remaining gives three black tires.
            if (numTires != null && remainingTires != null) {
                for (i in 1..numTires) {
                    val img = ImageView(context)
                    img.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    (img.layoutParams as LinearLayout.LayoutParams).setMargins(GraphicStyles.dpToPxCeil(10), 0, 0, 0)
                    if (i <= remainingTires) {
                        img.setImageDrawable(loadDrawable(R.drawable.ic_black_tire))
                    } else {
                        img.setImageDrawable(loadDrawable(R.drawable.ic_grey_tire))
                    }
                    tiresImagesLayout.addView(img)
                }
            }
        }
    }
}
