/*
 * Shows the service-selection step of the service scheduler: a generic checkbox list of services,
 * plus three expandable cards of dealer, factory and repair services whose rows each carry a
 * comment field. onViewCreated wires every section to LiveData on ServiceSchedulerViewModel, which
 * holds selections, counts, prices and comments, while an activity-scoped
 * ServiceSchedulerViewModel2 supplies the mileage. Checkbox presses and comment edits are pushed
 * into the view model, and its selection LiveData then re-renders checkboxes, comment fields and
 * dividers. The continue button gathers the selections and navigates to appointment details; if
 * nothing qualifies, it sets isServiceSelectionValid to false and shows the error on the
 * container, the cards and a banner.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ServiceListAdapter
import app.dialog.showBanner
import app.dialog.showServiceInfo
import app.util2.addExpandIcon
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFocusLostListener
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.setTextIfChanged
import app.util2.setVisible
import app.util2.show
import app.alerts.ui.ServiceScheduleGate
import app.alerts.ui.showErrorBanner
import app.enrollment.navigation.EnrollmentCallAgentFragment
import app.servicescheduler.navigation.ServiceSchedulerDirections2
import app.util.GraphicStyles
import app.util.UnitConverter
import app.util.formatNumber
import app.util.observeData
import app.scheduler.reminder.SchedulerViewModel
import app.scheduler.reminder.ServiceSchedulerViewModel
import app.scheduler.reminder.ServiceSchedulerViewModel2
import app.locale.Units
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.core_layer.data_layer.model.tripreport.TripCurrency
import com.zaldetra.global.myuconnect.databinding.FragmentServiceSchedulerServiceDetailsBinding
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceType
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceWithCommentItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListFlags
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceListItem
import com.zaldetra.global.myuconnect.model.servicescheduler.emeamaserati.ServiceMaserati
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.ExpandableWidgetView
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView

/**
 * Implements the adapter's checkbox callback so that taps in the generic list reach
 * onCheckBoxClick.
 */
class ServiceSchedulerServiceDetailsFragment : EnrollmentCallAgentFragment(), ServiceListAdapter.OnCheckBoxClickListener {

    companion object {
        /**
         * Start margin in pixels for an indented row divider, computed once from 20 dp.
         */
        private val dim20dp = GraphicStyles.dpToPxCeil(20)
    }

    private var _viewBinding: FragmentServiceSchedulerServiceDetailsBinding? = null
    /**
     * The non-null assertion makes any read before onCreateView throw.
     */
    val viewBinding: FragmentServiceSchedulerServiceDetailsBinding get() = _viewBinding!!

    private val activityViewModel by activityViewModels<SchedulerViewModel>()
    /**
     * Fragment-scoped; its factory receives the shared activity config and the fragment arguments,
     * so activityViewModel is resolved the first time this is read.
     */
    val viewModel by viewModels<ServiceSchedulerViewModel> { ServiceSchedulerViewModel.factory(this, activityViewModel.config, arguments) }
    /**
     * Activity-scoped, so its mileage state outlives this fragment and is shared by any fragment
     * of the activity that requests the same type.
     */
    private val viewmodelCustomer by activityViewModels<ServiceSchedulerViewModel2> { ServiceSchedulerViewModel2.createFactory(this, activityViewModel.config, arguments) }

    val args: ServiceSchedulerServiceDetailsFragmentArgs by navArgs()

    /**
     * Null when the host activity does not implement ServiceScheduleGate.
     */
    private var callback: ServiceScheduleGate? = null
    private var recyclerView: RecyclerView? = null
    private var serviceErrorContainer: LinearLayout? = null
    /**
     * Set to false when continue is pressed without a qualifying selection, and back to true once
     * any typed selection list becomes non-empty; while it is false, expanding or collapsing a
     * card reapplies the error styling.
     */
    private var isServiceSelectionValid = true
    private var rcvAdapter: ServiceListAdapter? = null

    /**
     * Passed to setupGenericServices as the adapter's second argument: true after a failed
     * continue and false after a generic checkbox tap.
     */
    var isCheckBoxClicked: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast, so a host that does not implement the interface leaves callback null instead
        // of throwing.
        this.callback = context as? ServiceScheduleGate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resize mode shrinks the layout above the soft keyboard instead of letting the keyboard
        // cover it.
        activity?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _viewBinding = FragmentServiceSchedulerServiceDetailsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first because it caches the error container used by onCheckBoxClick. The
        // type cards can be found here because view is already set when onViewCreated runs;
        // setupServicesOfType returns early without it.
        initView()
        setupGenericServices(isCheckBoxClicked)
        setupServicesOfType(ServiceType.DEALER)
        setupServicesOfType(ServiceType.FACTORY)
        setupServicesOfType(ServiceType.REPAIR)
        setupProgressView()
        setupErrorEvent()
        setupSubtotal()
        setupTotalCount()
        setupContinueButton()
        setupRecallButton()
        setupMillageObserver()
        setupIsUpdatedMillageObserver()

        // Setting filters replaces any filters from the layout, so for these regions the generic
        // comment is capped at 10000 characters.
        if(activityViewModel.isEmeaOrMaserati) {
            viewBinding.otherEditText.filters = arrayOf(
                InputFilter.LengthFilter(
                    10000
                )
            )
        }

        // When an existing appointment is being edited, the generic services from the arguments
        // are restored as the current selection.
        if(args.update) {
            (args.genericServices)?.let {
                viewModel.setMaseratiSelected(it)
            }
        }
    }

    fun initView() {
        serviceErrorContainer = viewBinding.serviceSelectErrorContainer
        // Mileage is hidden for isEmeaOrMaserati regions and shown everywhere else.
        if(activityViewModel.isEmeaOrMaserati) {
            viewBinding.mileageLayout.makeGone()
        } else {
            viewBinding.mileageLayout.show()
        }
    }

    fun setupRecallButton() {
        viewBinding.infoButton.setOnClickListener {
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "recall-info", linkType = LinkType.CTA)
            navController.navigate(R.id.openServiceSchedulerInfoFragment)
        }
    }

    fun setupIsUpdatedMillageObserver() {
        // Re-submits the mileage argument through onPlateTyped, but only in update mode and only
        // when the consent LiveData emits true.
        viewmodelCustomer.remoteDataConsentLive.observe(viewLifecycleOwner) { isUpdated ->
            if (args.update && isUpdated) {
                viewmodelCustomer.onPlateTyped(args.mileage)
            }
        }
    }
    fun setupMillageObserver() {
        // Every mileage change in plateLive re-renders the mileage row.
        viewmodelCustomer.plateLive.observe(viewLifecycleOwner) { plateValue ->
            setupCurrentMileage(plateValue)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupSubtotal() {
        viewModel.totalPrice.observe(viewLifecycleOwner) {
            // Prefixes a literal dollar sign regardless of locale; a null total throws because of
            // the non-null assertion.
            viewBinding.subtotalTextView.text = "$" + formatNumber(it!!)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupTotalCount() {
        viewModel.totalCount.observe(viewLifecycleOwner) {
            // Since && binds tighter than ||, this reads as (count == 0) || isEmeaOrMaserati ||
            // isLatam: a zero count hides the subtotal, while a null count alone leaves it
            // visible.
            viewBinding.subtotalSection.setGoneIf(it != null && it == 0 || activityViewModel.isEmeaOrMaserati || activityViewModel.isLatam)
            viewBinding.subtitleTextView.text = lookupString("SSR_53", it)
        }
    }

    private fun setupErrorEvent() {
        // Any event on eventsLive is treated as a failure: an error banner is shown and the screen
        // is popped.
        viewModel.eventsLive.observeData(viewLifecycleOwner) {
            showErrorBanner()
            navController.popBackStack()
        }
    }

    private fun setupProgressView() {
        viewModel.loadingLive.observe(viewLifecycleOwner) {
            if (it) hostActivity.showLoading()
            else hostActivity.hideLoading()
        }
    }

    /**
     * Each call builds a fresh adapter, and the observer registered below receives the current
     * list and submits it to that adapter.
     */
    fun setupGenericServices(flag : Boolean) {
        recyclerView = viewBinding.genericServiceRecyclerView

        if(flag) {
            rcvAdapter = ServiceListAdapter(this, true)
            recyclerView?.adapter = rcvAdapter
        } else {
            rcvAdapter = ServiceListAdapter(this, false)
            recyclerView?.adapter = rcvAdapter
        }

        viewModel.serviceListItems.observe(viewLifecycleOwner) { list ->
            if(!list.isNullOrEmpty()) {
                recyclerView?.show()
                val listItems = mutableListOf<ServiceListItem>()
                // Items without a description are dropped. A description that matches a
                // ServiceListFlags constant name is replaced by that constant's localized string;
                // otherwise valueOf throws IllegalArgumentException and the raw text is kept, so a
                // description "X" with no matching constant shows "X". The checked state is
                // carried over unchanged.
                list.forEach{
                    if(it.service.description != null) {
                        var translatedDescription: String = it.service.description!!
                        try {
                            translatedDescription = lookupString(
                                ServiceListFlags.valueOf(it.service.description!!).string
                            )
                            listItems.add(
                                ServiceListItem(
                                    service = ServiceMaserati(it.service.code,translatedDescription),
                                    checked = it.checked
                                )
                            )
                        } catch (e : IllegalArgumentException) {
                            listItems.add(
                                ServiceListItem(
                                    service = ServiceMaserati(it.service.code,translatedDescription),
                                    checked = it.checked
                                )
                            )
                        }

                    }
                }
                rcvAdapter?.submitList(listItems)
            } else {
                recyclerView?.makeGone()
            }
        }

        // The generic comment field is wired only for isEmeaOrMaserati or isNafta; every other
        // region returns before any comment observer or watcher is added.
        if(!(activityViewModel.isEmeaOrMaserati || activityViewModel.isNafta)) {
            return
        }

        val otherServicesEditText = viewBinding.otherEditText
        // The field and the LiveData feed each other: every edit posts the comment, and the
        // observer writes the posted value back through setTextIfChanged.
        viewModel.commentLive.observe(viewLifecycleOwner, otherServicesEditText::setTextIfChanged)
        otherServicesEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewModel.postComment(it.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    /**
     * Holds one list of inflated row views per service type, indexed by ServiceType.ordinal; row i
     * of a list matches item i of that type's getServicesLiveByType list, and the selection
     * observer depends on that match.
     */
    private val views = mutableListOf<MutableList<View>>(mutableListOf(), mutableListOf(), mutableListOf())

    @SuppressLint("SetTextI18n")
    fun setupServicesOfType(type : ServiceType) {
        // Returns without wiring anything if the card or its widget is missing. DEALER and FACTORY
        // have their own ids, and every other type falls through to the repair card.
        val cardView = view?.findViewById<View>(when (type) {
            ServiceType.DEALER -> R.id.dealerServices_cardView
            ServiceType.FACTORY -> R.id.factoryServices_cardView
            else -> R.id.repairServices_cardView
        }) ?: return

        val expandableWidgetView = view?.findViewById<ExpandableWidgetView>(when (type) {
            ServiceType.DEALER -> R.id.dealerServices_expandableWidgetView
            ServiceType.FACTORY -> R.id.factoryServices_expandableWidgetView
            else -> R.id.repairServices_expandableWidgetView
        }) ?: return

        val header = expandableWidgetView.findViewById<LinearLayout>(R.id.header)

        val titleView = expandableWidgetView.findViewById<TextView>(R.id.title_textView)

        // Sets the localized title and gives the header a formatted description from the type's
        // text array.
        titleView?.let {
            when(type) {
                ServiceType.DEALER -> {
                    titleView.text = lookupString("SSR_19")
                    val stringArray = titleView.resources.getTextArray(R.array.V_SM_042)
                    header.setFormattedDescription(stringArray)
                }
                ServiceType.FACTORY -> {
                    titleView.text = lookupString("SSR_18")
                    val stringArray = titleView.resources.getTextArray(R.array.V_SM_041)
                    header.setFormattedDescription(stringArray)
                }
                else -> {
                    titleView.text = lookupString("SSR_17")
                    val stringArray = titleView.resources.getTextArray(R.array.V_SM_040)
                    header.setFormattedDescription(stringArray)
                }
            }
        }

        expandableWidgetView.addExpandIcon()

        // Both listeners reapply the error only while the selection is invalid, so the card
        // switches between a red background and tinted checkboxes as it changes state.
        expandableWidgetView.setOnStateChangeListener(object : ExpandableWidgetView.StateChangeListener {
            override fun onStateChanged(isExpanded: Boolean) {
                if(!isServiceSelectionValid) {
                    manageErrorOnWidgets(expandableWidgetView, true)
                }
            }
        })

        expandableWidgetView.setOnCollapseListener(object : ExpandableWidgetView.CollapseListener {
            override fun onCollapse() {
                if(!isServiceSelectionValid) {
                    manageErrorOnWidgets(expandableWidgetView, true)
                }
            }
        })

        val totalCountItem = expandableWidgetView.findViewById<TextView>(R.id.count_textView)

        totalCountItem?.let {
            // The per-type count text is refreshed with SSR_53 on every count change.
            viewModel.getCountLive(type).observe(viewLifecycleOwner) { count ->
                it.text = lookupString("SSR_53", count)
            }
        }

        val container = expandableWidgetView.findViewById<LinearLayout>(R.id.container) ?: return
        // A null list hides the whole card, while a non-null list, even an empty one, rebuilds the
        // rows and shows the card.
        viewModel.getServicesLiveByType(type).observe(viewLifecycleOwner) { dataList ->
            if (dataList != null) {
                setupServices(container, type, dataList)
                cardView.show()
            } else {
                cardView.makeGone()
            }
        }

        // Runs on every selection change for this type. It clears the invalid-selection error once
        // this type has any selection, then syncs each row's checkbox, comment text and comment
        // visibility. A null selection list throws.
        viewModel.getServicesByType(type).observe(viewLifecycleOwner) { selectedServices ->

            if(selectedServices!!.isNotEmpty()) {
                if(!isServiceSelectionValid) {
                    isServiceSelectionValid = true
                    showErrorSelection(false)
                }
            }

            val dataList = viewModel.getServicesLiveByType(type).value
            views[type.ordinal].forEachIndexed { index, view ->
                val checkbox = view.findViewById<CheckBox>(com.facebook.R.id.checkbox)
                val commentCardView = view.findViewById<View>(R.id.comment_cardView)
                val comment = view.findViewById<LocalizedEditText>(R.id.comment_editText)

                // Rows are matched to data by position, so views must follow the order of
                // dataList, as setupServices builds them.
                val selected = selectedServices.contains(dataList?.get(index))
                val top_divider = view.findViewById<View>(R.id.top_divider)

                val commentItem = dataList?.get(index)?.comment

                comment.setTextIfChanged(commentItem)
                commentCardView.setGoneIf(!selected)

                // Setting isChecked fires the row's change listener, but toggleService runs only
                // for pressed buttons, so this sync does not toggle the selection again.
                checkbox.isChecked = selected

                // The divider is indented only between two unselected items
                val prevElement = dataList?.getOrNull(index - 1)
                // Example: rows A, B, C with only C selected: A has no predecessor and gets 0, B
                // follows unselected A and gets dim20dp, and C is selected and gets 0.
                val startMargin =
                    (dataList != null && prevElement != null && !selectedServices.contains(prevElement) && !selected)

                val linearLayoutParams = top_divider.layoutParams as ViewGroup.MarginLayoutParams
                linearLayoutParams.marginStart = if (startMargin) dim20dp else 0
                top_divider.layoutParams = linearLayoutParams
            }
        }
    }

    /**
     * Toggles the shared error container, then applies or clears the error styling on each card
     * whose service list is non-empty; cards without services are left untouched.
     */
    fun showErrorSelection(display : Boolean) {
        val dealerList = viewModel.getServicesLiveByType(ServiceType.DEALER).value
        val factoryList = viewModel.getServicesLiveByType(ServiceType.FACTORY).value
        val repairList = viewModel.getServicesLiveByType(ServiceType.REPAIR).value

        val errorContainer = viewBinding.serviceSelectErrorContainer

        errorContainer.setVisible(display)

        if(!dealerList.isNullOrEmpty()) {
            manageErrorOnWidgets(viewBinding.dealerServicesExpandableWidgetView, display)
        }

        if(!factoryList.isNullOrEmpty()) {
            manageErrorOnWidgets(viewBinding.factoryServicesExpandableWidgetView, display)
        }

        if(!repairList.isNullOrEmpty()) {
            manageErrorOnWidgets(viewBinding.repairServicesExpandableWidgetView, display)
        }
    }

    // A collapsed widget shows the error as a red background, an expanded one tints its checkboxes
    fun manageErrorOnWidgets(expandableWidgetView: ExpandableWidgetView?, display: Boolean) {
        expandableWidgetView?.let {
            // The background is cleared whenever display is false or the widget is expanded.
            it.background = if(display && it.collapsed) ContextCompat.getDrawable(it.context, R.drawable.backgroud_red_button) else null
            // Checkbox tints are updated when the widget is expanded, and also whenever display is
            // false, which resets the tints of a collapsed card as well.
            if(!it.collapsed || !display) {
                val container = it.findViewById<LinearLayout>(R.id.container)
                container?.let{
                    for (index in 0 until container.childCount) {
                        val child = container.getChildAt(index)
                        val box = child.findViewById<CheckBox>(com.facebook.R.id.checkbox)
                        box?.let {
                            // The error tint is the component_color style's notificationHighColor;
                            // null removes the tint.
                            it.buttonTintList = if (display) ColorStateList.valueOf(GraphicStyles.getGraphicStyle("component_color").notificationHighColor) else null
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupServices(linearLayout: LinearLayout, type: ServiceType, list: List<ServiceWithCommentItem>) {

        val inflater = layoutInflater
        // Resets this type's row list before the rebuild, so it stays one-to-one with the
        // container's children and with list.
        views[type.ordinal] = mutableListOf()

        linearLayout.removeAllViews()

        list.forEach { dataItem ->

            val item = inflater.inflate(R.layout.service_scheduler_service_item_view, linearLayout, false)

            val nameTextView = item.findViewById<TextView>(R.id.name_textView)
            nameTextView?.text = dataItem.service.name

            val priceTextView = item.findViewById<TextView>(R.id.price_textView)

            priceTextView?.let {
                if(activityViewModel.isLatam) {
                    it.makeGone()
                } else {
                    // A missing price shows as 0 after the USD symbol.
                    it.text = "${TripCurrency.USD.symbol}${dataItem.service.price?.let { price -> formatNumber(price) } ?: 0}"
                }
            }

            val serviceInfoButton = item.findViewById<LocalizedImageView>(R.id.serviceInfoButton)

            serviceInfoButton?.let {
                // The info button appears only when isLatamWithText accepts the description, and
                // clicking it opens that description, or an empty string if it is null.
                if(viewModel.isLatamWithText(dataItem.service.description)) {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener {
                        requireActivity().showServiceInfo(descriptionText = dataItem.service.description ?: "", infoIconVisible = true)
                    }
                } else {
                    it.visibility = View.GONE
                }
            }

            val checkbox = item.findViewById<CheckBox>(com.facebook.R.id.checkbox)
            // Tracking runs on every change, including ones set in code, but the selection is
            // toggled only when the user pressed the checkbox. The content description comes from
            // V_SM_075 when checked and V_SM_076 when not, on both the checkbox and the row.
            checkbox?.setOnCheckedChangeListener { button, isChecked ->
                when (type) {
                    ServiceType.DEALER -> hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "dealer-recommended-menu", linkType = LinkType.CONTENT)
                    ServiceType.FACTORY -> hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "factory-required-maintenance-menu", linkType = LinkType.CONTENT)
                    else -> hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "customer-concern-menu", linkType = LinkType.CONTENT)
                }

                if (button.isPressed) viewModel.toggleService(dataItem, type)

                val descriptionFormatted = resources.getTextArray(
                    if (checkbox.isChecked) {
                        R.array.V_SM_075
                    } else {
                        R.array.V_SM_076
                    }
                )

                checkbox.setFormattedDescription(descriptionFormatted, dataItem.service.name)

                val descriptionFormatted2 = resources.getTextArray(
                    if (checkbox.isChecked) {
                        R.array.V_SM_075
                    } else {
                        R.array.V_SM_076
                    }
                )

                item.setFormattedDescription(descriptionFormatted2, dataItem.service.name)
                hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "select-service-" + dataItem.service.name, linkType = LinkType.CONTENT)

            }

            val editText = item.findViewById<LocalizedEditText>(R.id.comment_editText)
            // A row comment reaches the view model only when the field loses focus, unlike the
            // generic comment, which is posted on every edit.
            editText.setFocusLostListener { comment ->
                comment?.let {
                    viewModel.updateComment(
                        it,
                        dataItem,
                        type
                    )
                }
            }

            linearLayout.addView(item)
            views[type.ordinal].add(item)
        }
    }

    fun setupCurrentMileage(mileage: String?) {
        // Does nothing unless both the mileage text and the edit button exist. A null or empty
        // mileage leaves the text empty; otherwise it is formatted with SAM_117 in metric and
        // SAM_127 in any other unit system.
        view?.findViewById<LocalizedTextView>(R.id.txt_millage)?.let {
            val editImageView = view?.findViewById<LocalizedImageView>(R.id.edit_button) ?: return
            it.text = mileage?.takeIf { string -> string.isNotEmpty() }
                ?.let { s ->
                    when (UnitConverter.system) {
                        Units.UnitSystem.System.METRIC -> lookupString("SAM_117", s)
                        else -> lookupString("SAM_127", s)
                    }
                }.orEmpty()

            editImageView.setOnClickListener {
                // Passes the current plateLive value, which may be null, together with the phone,
                // plate and slot arguments.
                val directions =
                    ServiceSchedulerDirections2.actionOpenEditMileage(viewmodelCustomer.plateLive.value, args.phoneNumber,args.licensePlate, args.slotId)
                navController.navigate(directions)
            }
        }
    }

    private fun setupContinueButton() {
        val continueButton = viewBinding.continueButton

        // The button starts enabled whatever the selection; the selection is checked when it is
        // clicked.
        continueButton.isEnabled = true
        continueButton.setStyles(
            enabled = LocalizedButton.Style.BLACK,
            disabled = LocalizedButton.Style.GREY
        )
        // Update mode uses SSR_36 and V_SM_039, and a new booking uses SSR_07 and V_SM_010.
        continueButton.text = if(args.update) lookupString("SSR_36") else lookupString("SSR_07")

        val stringArray = continueButton.resources.getTextArray(if(args.update) R.array.V_SM_039 else R.array.V_SM_010)
        continueButton.setFormattedDescription(stringArray)


        viewModel.totalCount.observe(viewLifecycleOwner) {}

        continueButton.setOnClickListener {

            if(args.update) {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "service-details-update",
                    linkType = LinkType.CTA
                )
            }

            // Selections are read in ServiceType.values() order and split by position into dealer,
            // factory and repair, so this depends on the enum declaring those three first, in that
            // order. An unset LiveData gives a null array.
            val servicesArray =  ServiceType.values().map { viewModel.getServicesByType(it).value?.toTypedArray() }
            val dealerArray = servicesArray[0]
            val factoryArray = servicesArray[1]
            val repairArray = servicesArray[2]
            val serviceMaserati = viewModel.maseratiSelectedLive.value?.toTypedArray()


            // Falls back to the mileage argument when the customer view model holds none.
            val mileage = viewmodelCustomer.plateLive.value ?: args.mileage

            // Proceeds when any typed list has a selection, when a generic selection exists
            // outside isEmea, or whenever isEmea is true. Example: isEmea false with every list
            // and the generic selection empty leads to the error branch.
            if( !dealerArray.isNullOrEmpty() ||
                !factoryArray.isNullOrEmpty() ||
                !repairArray.isNullOrEmpty() ||
                (!serviceMaserati.isNullOrEmpty() && !activityViewModel.isEmea) ||
                activityViewModel.isEmea) {
                // The two branches test opposite conditions, so exactly one navigation happens per
                // accepted click, with the same arguments either way.
                if (activityViewModel.isEmeaOrMaserati) {
                    val directions = ServiceSchedulerDirections2.actionOpenAppointmentDetails(
                        mileage = mileage ?: "",
                        genericComments = viewModel.commentLive.value ?: "",
                        drsServices = dealerArray,
                        frsServices = factoryArray,
                        repairServices = repairArray,
                        update = args.update,
                        genericServices = serviceMaserati,
                        args.phoneNumber,
                        args.licensePlate,
                        args.slotId
                    )
                    navController.navigate(directions)
                }
                if (!activityViewModel.isEmeaOrMaserati ) {
                    val directions = ServiceSchedulerDirections2.actionOpenAppointmentDetails(
                        mileage = mileage ?: "",
                        genericComments = viewModel.commentLive.value ?: "",
                        drsServices = dealerArray,
                        frsServices = factoryArray,
                        repairServices = repairArray,
                        update = args.update,
                        genericServices = serviceMaserati,
                        args.phoneNumber,
                        args.licensePlate,
                        args.slotId
                    )
                    navController.navigate(directions)
                }
            } else {
                // Marks the selection invalid, rebuilds the generic adapter in its flagged mode,
                // styles the cards and shows a banner. The flag returns to true once a typed
                // selection appears.
                isServiceSelectionValid = false
                isCheckBoxClicked = true
                setupGenericServices(isCheckBoxClicked)
                showErrorSelection(true)

                showBanner(hostActivity.supportFragmentManager, BannerType.ERROR, lookupString("SSR_158"),lookupString("SSR_159"))
            }

            val comment = viewBinding.otherEditText
            // Tracks comment-area on every click while the generic field is not empty, whether or
            // not navigation happened; a null text also counts as not empty here.
            if(comment.text?.isEmpty() != true) {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "comment-area",
                    linkType = LinkType.CONTENT
                )
            }
        }
    }

    /**
     * Called by the adapter for generic-list taps. It updates the selection, rebuilds the adapter
     * in unflagged mode and hides the error container, but does not reset isServiceSelectionValid.
     */
    override fun onCheckBoxClick(checked: Boolean, element: ServiceMaserati) {
        viewModel.updateMaseratiSelection(checked, element)
        isCheckBoxClicked = false
        setupGenericServices(isCheckBoxClicked)
        serviceErrorContainer?.setVisible(isCheckBoxClicked)
    }
}
