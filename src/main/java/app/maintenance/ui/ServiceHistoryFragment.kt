package app.maintenance.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.NavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.servicescheduler.viewmodel.ServiceHistoryViewModel
import app.ui.base.BaseLoginFragment
import app.util.AppUtils
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util.observeData
import app.util2.appendLinkSpan
import app.util2.hide
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setInvisibleIf
import app.util2.show
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceHistoryItem
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Date
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class ServiceHistoryFragment : BaseLoginFragment() {
    lateinit var navController: NavController

    val viewModel: ServiceHistoryViewModel by activityViewModels()

    lateinit var adapter: ServiceHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_service_and_maintenance_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        adapter = ServiceHistoryAdapter(navController)
        val style = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))

        // Set Icon color
        view.findViewById<AppCompatImageView>(R.id.history_error_ic)?.setColorFilter(style.notificationMediumColor)

        // Set Error Message
        view.findViewById<ConstraintLayout>(R.id.history_error_layout)?.apply {
            setFormattedDescription(
                resources.getTextArray(R.array.V_SM_030)
            )
        }


        setupListeners()
        observeRetry()
        observeRecords()
        observeLoading()
        observeNewRecordEvent()
    }

    /**
     * Helper method to set up the RecyclerView for displaying the list of service histories.
     */
    private fun setupRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.history_recycler_view)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ServiceHistoryFragment.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * Observes the loading flag and requests the service history whenever it is true.
     */
    private fun observeRetry() {
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it)
                viewModel.fetchServiceHistory()
        }
    }

    /**
     * Observes the LiveData that contains the list of service history records.
     * Updates the UI based on whether or not service history records are available.
     */
    private fun observeRecords() {
        viewModel.serviceHistory.observe(viewLifecycleOwner) { serviceHistoryList ->
            view?.findViewById<ConstraintLayout>(R.id.history_error_layout)?.makeGone()
            if (!serviceHistoryList.isNullOrEmpty()) {
                view?.findViewById<LinearLayout>(R.id.history_service_ll)
                    ?.show()
                view?.findViewById<LinearLayout>(R.id.history_no_record_ll)
                    ?.makeGone()

                setupRecyclerView()
                adapter.submitList(serviceHistoryList)
            } else {
                view?.findViewById<LinearLayout>(R.id.history_service_ll)
                    ?.makeGone()
                view?.findViewById<LinearLayout>(R.id.history_no_record_ll)
                    ?.show()
            }
        }
    }

    /**
     * Observes the failure event and shows the error layout in place of the record lists.
     */
    private fun observeNewRecordEvent() {
        viewModel.failureEvent.observeData(viewLifecycleOwner) {
            view?.findViewById<LinearLayout>(R.id.history_service_ll)
                ?.makeGone()
            view?.findViewById<LinearLayout>(R.id.history_no_record_ll)
                ?.makeGone()
            view?.findViewById<ConstraintLayout>(R.id.history_error_layout)
                ?.show()
        }
    }

    /**
     * Observes the LiveData that indicates whether or not the service history is being fetched.
     * Calls onPrimaryAction() while fetching and onSecondaryAction() otherwise.
     */
    private fun observeLoading() {
        viewModel.fetching.observe(viewLifecycleOwner) { isFetching ->
            if (isFetching)
                onPrimaryAction()
            else
                onSecondaryAction()
        }
    }

    /**
     * A helper method that sets up the add record button, the retry click on the error layout
     * and the underlined retry text.
     */
    private fun setupListeners() {
        view?.findViewById<LocalizedButton>(R.id.history_add_record_button)?.setOnClickListener {
            navController.navigate(
                ServiceFragmentDirections.openAddHistoryRecord()
            )
        }
        view?.findViewById<ConstraintLayout>(R.id.history_error_layout)?.apply {
            isClickable = true
            setOnClickListener {
                viewModel.fetchServiceHistory()
            }
        }

        view?.findViewById<LocalizedTextView>(R.id.history_retry_button)?.apply {
            text = buildSpannedString {
                inSpans(UnderlineSpan()) {
                    appendLinkSpan(DSADF.dsadg("", "")) {
                        it.append(lookupString(DSADF.dsadg("", "")))
                    }
                }
            }
        }
    }

    class ServiceHistoryAdapter(val navController: NavController) :
        ListAdapter<ServiceHistoryItem, ServiceHistoryViewHolder>(DIFF_CALLBACK) {
        companion object {
            /**
             * DIFF_CALLBACK is used by the ServiceHistoryAdapter to compare items in the ServiceHistoryItem list and determine if any have changed.
             * This is an optimization that helps to avoid unnecessary UI updates, by only updating items that
             * have changed, instead of re-rendering the entire list every time the adapter receives new data.
             */
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ServiceHistoryItem>() {
                // This method is called to check if two items in the list represent the same object.
                override fun areItemsTheSame(
                    oldItem: ServiceHistoryItem,
                    newItem: ServiceHistoryItem
                ): Boolean {
                    return oldItem.fcaService == newItem.fcaService && oldItem.id == newItem.id && oldItem.date == newItem.date
                }

                // This method is called to check if the contents of two items in the list have changed.
                override fun areContentsTheSame(
                    oldItem: ServiceHistoryItem,
                    newItem: ServiceHistoryItem
                ): Boolean {
                    return oldItem == newItem
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHistoryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(R.layout.service_history_item_view, parent, false)
            return ServiceHistoryViewHolder(
                view,
                navController = navController
            )
        }

        override fun onBindViewHolder(holder: ServiceHistoryViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }


    class ServiceHistoryViewHolder(view: View, val navController: NavController) : RecyclerView.ViewHolder(view) {
        val dateView: TextView = view.findViewById(R.id.history_date_text_view)
        val odometerView: TextView = view.findViewById(R.id.history_odometer_text_view)
        val dealerView: TextView = view.findViewById(R.id.dealer_entry_text_view)

        @SuppressLint("")
        fun bind(item: ServiceHistoryItem) {
            itemView.tag = item
            val dateString = AppUtils.formatDate(Date(item.date.toLong()), DSADF.dsadg("", ""))
            dateView.text = dateString
            val odometerStr = item.odometer
            if (!odometerStr.isNullOrEmpty() && odometerStr.toDouble().roundToInt() != 0) {
                val odometerValueUnit = UnitConverter.toValueUnit(
                    odometerStr.toDouble(),
                    DSADF.dsadg("", "")
                )
                val odometerFormatted = String.format(
                    DSADF.dsadg("", ""),
                    UnitConverter.parseDecimal(odometerValueUnit?.value ?: DSADF.dsadg("", ""))?.roundToLong()
                )
                odometerView.text = "$odometerFormatted ${odometerValueUnit?.unit}"
                odometerView.show()
            } else {
                odometerView.hide()
            }
            dealerView.setInvisibleIf(!item.fcaService)
            itemView.setFormattedDescription(itemView.resources.getTextArray(R.array.V_SM_079), dateString)
            // Open the record's details on click
            itemView.setOnClickListener {
                navController.navigate(ServiceFragmentDirections.openHistoryRecordDetails(item))
            }
        }
    }
}
