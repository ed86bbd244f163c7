/*
 * Drives the screen for adding a new service history record or editing an existing one, picked by
 * whether the navigation argument `serviceHistoryItem` is null. `onViewCreated` seeds the shared
 * activity-scoped `ServiceHistoryViewModel` from that argument, fills the form fields and wires
 * each field so every edit is pushed back into the view-model. A private `ListAdapter` and view
 * holder show the available service categories as check rows, and toggling a row rewrites the
 * view-model's selected-category set. The fragment then observes view-model LiveData for submit
 * enablement, progress, success, failure and validation errors, and reacts by tinting buttons,
 * leaving the screen or showing error banners.
 */
package com.zaldetra.global.myuconnect.fragment.serviceandmaintenance

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.text.buildSpannedString
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DialogHelper
import app.util2.addIfAbsent
import app.util2.formatPositional
import app.util2.hasText
import app.util2.joinTranslated
import app.util2.lookupString
import app.util2.makeGone
import app.util2.setFormattedDescription
import app.util2.setTextIfChanged
import app.util2.show
import app.maintenance.ui.isAccessibilityActive
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.observeData
import app.servicescheduler.viewmodel.ServiceHistoryViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.servicescheduler.NonFcaServiceCategoryItem
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedEditText
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import java.util.Calendar
import java.util.TimeZone

/**
 * Holds no form state of its own apart from `calendar`; field values and selected categories live
 * in the activity-scoped view-model, so they are shared with other fragments of the same activity.
 */
class AddOrEditHistoryRecordFragment : BaseLoginFragment() {
    /** The view-model for ServiceHistory records. */
    private val viewModel: ServiceHistoryViewModel by activityViewModels()
    private val args: AddOrEditHistoryRecordFragmentArgs by navArgs()
    /**
     * Both `navController` and `calendar` are assigned at the start of `onViewCreated`, before any
     * listener that reads them is attached.
     */
    private lateinit var navController: NavController
    private lateinit var calendar: Calendar
    private lateinit var serviceCategoriesAdapter: ServiceCategoriesAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_edit_history_record, container, false)
    }

    @SuppressLint("ResourceAsColor", "")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        calendar = Calendar.getInstance()
        // Resolves the record's category ids into category items; for a new record the ids are
        // null, so the initial selection comes from whatever `filterCategoriesByIds` returns for
        // null.
        val selectedServiceCategories = viewModel.filterCategoriesByIds(args.serviceHistoryItem?.categories)
        // An empty result is turned into null by `takeIf`, so the view-model never receives an
        // empty selection from this call, only a non-empty set or null.
        viewModel.setSelectedCategories(selectedServiceCategories?.takeIf { it.isNotEmpty() }?.toSet())
        // The adapter keeps this initial list to pre-check rows; it does not follow later
        // selection changes made through the view-model.
        serviceCategoriesAdapter = ServiceCategoriesAdapter(
            viewModel, selectedServiceCategories
        )
        // Null argument means add mode: title SAM_20 and only the add button visible; otherwise
        // edit mode: title SAM_22 with update and delete visible.
        if (args.serviceHistoryItem == null) {
            hostActivity.findViewById<LocalizedTextView>(R.id.title_textView)?.text =
                lookupString("SAM_20")
            view.findViewById<View>(R.id.add_btn)?.apply {
                show()
            }
            view.findViewById<View>(R.id.update_btn)?.apply {
                makeGone()
            }
            view.findViewById<View>(R.id.delete_btn)?.apply {
                makeGone()
            }
        } else {
            hostActivity.findViewById<LocalizedTextView>(R.id.title_textView)?.text =
                lookupString("SAM_22")
            view.findViewById<View>(R.id.add_btn)?.apply {
                makeGone()
            }
            view.findViewById<View>(R.id.update_btn)?.apply {
                show()
            }
            view.findViewById<View>(R.id.delete_btn)?.apply {
                show()
            }
        }
        // For a new record this passes null, so the view-model holds no id from an earlier edit.
        viewModel.setRecordId(args.serviceHistoryItem?.id)
        setupTextViews()
        view.findViewById<RecyclerView>(R.id.history_list).also { sch ->
            with(sch) {
                layoutManager = LinearLayoutManager(this.context)
                adapter = serviceCategoriesAdapter
                // Row height is the same whatever the list contents, so the RecyclerView can skip
                // re-measuring itself when items change.
                setHasFixedSize(true)
            }
        }
        // The observers below must be registered after the views exist, since they all look up or
        // use views through `view` and `viewLifecycleOwner`.
        setupServiceCategories()
        setupButtons()
        setupProgressView()
        setupSuccessEvent()
        setupErrorEvent()
        setupNotValidRecordErrorEvent()
    }

    /**
     * Each field follows the same pattern: pick a hint (a joined text array when accessibility is
     * active, a looked-up string otherwise), prefill from the edited record, push that initial
     * value into the view-model, then forward every later edit through `afterTextChanged`.
     */
    private fun setupTextViews() {
        view?.findViewById<LocalizedEditText>(R.id.service_date)?.apply {
            val sAM11 = if (isAccessibilityActive(context)) {
                ""
            } else {
                "SAM_11"
            }
            hint = lookupString(sAM11)
            args.serviceHistoryItem?.location?.let { setTextIfChanged(it) }
            args.serviceHistoryItem?.date?.let {
                // The stored date is parsed as epoch milliseconds; a non-numeric date string makes
                // `toLong` throw `NumberFormatException`.
                calendar.timeInMillis = it.toLong()
                updateCalendarDate(this)
            }
            // `DatePickerDialog` and `Calendar.MONTH` both count months from zero, so the picked
            // month is stored unchanged, for example 0 for January.
            val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
                calendar.apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month)
                    set(Calendar.DAY_OF_MONTH, day)
                    timeZone  = TimeZone.getTimeZone("UTC")
                }
                updateCalendarDate(this)
            }
            // The picker opens on the date currently in `calendar`, which is today for a new
            // record or the stored date when editing.
            setOnClickListener {
                DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
        view?.findViewById<LocalizedEditText>(R.id.odometer_txt)?.apply {
            val sAM12 = if (isAccessibilityActive(context)) {
                resources.getTextArray(R.array.V_SM_061).joinTranslated()
            } else {
                lookupString("SAM_12")
            }
            hint = sAM12
            args.serviceHistoryItem?.odometer?.let { setTextIfChanged(it) }
            // The initial call may pass null when there is no record; each later edit passes the
            // full field text through `setServiceDate`.
            viewModel.setServiceDate(args.serviceHistoryItem?.odometer)
            addTextChangedListener(
                onTextChanged = { _, _, _, _ -> },
                beforeTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    viewModel.setServiceDate(it.toString())
                }
            )
        }

        view?.findViewById<LocalizedEditText>(R.id.service_provider_txt)?.apply {
            val sAM13 = if (isAccessibilityActive(context)) {
                resources.getTextArray(R.array.V_SM_062).joinTranslated()
            } else {
                buildSpannedString {
                    append("${lookupString("SAM_13")} (${lookupString("SAM_18")})")
                }
            }
            hint = sAM13
            args.serviceHistoryItem?.dealer?.let { setTextIfChanged(it) }
            // The record's `dealer` value seeds `setNotes`, and this field's edits keep updating
            // it.
            viewModel.setNotes(args.serviceHistoryItem?.dealer)
            addTextChangedListener(
                onTextChanged = { _, _, _, _ -> },
                beforeTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    viewModel.setNotes(it.toString())
                }
            )
        }

        view?.findViewById<LocalizedEditText>(R.id.location_txt)?.apply {
            val sAM14 = if (isAccessibilityActive(context)) {
                resources.getTextArray(R.array.V_SM_063).joinTranslated()
            } else {
                buildSpannedString {
                    append("${lookupString("SAM_14")} (${lookupString("SAM_18")})")
                }
            }
            hint = sAM14
            args.serviceHistoryItem?.location?.let { setTextIfChanged(it) }
            // The record's `location` value seeds `setInvoiceNumber`, and this field's edits keep
            // updating it.
            viewModel.setInvoiceNumber(args.serviceHistoryItem?.location)
            addTextChangedListener(
                onTextChanged = { _, _, _, _ -> },
                beforeTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    viewModel.setInvoiceNumber(it.toString())
                }
            )
        }

        view?.findViewById<LocalizedTextView>(R.id.description_title)?.text =
            buildSpannedString { append("${lookupString("SAM_15")} (${lookupString("SAM_18")})") }
        view?.findViewById<LocalizedEditText>(R.id.description_box)?.apply {
            val sAM19 = if (isAccessibilityActive(context)) {
                resources.getTextArray(R.array.V_SM_064).joinTranslated()
            } else {
                lookupString("SAM_19")
            }
            hint = sAM19
            // Unlike the other fields, this one always hands the view-model a non-null starting
            // value: the record's description, or an empty string for a new record.
            args.serviceHistoryItem?.description?.let {
                setTextIfChanged(it)
                viewModel.setWorkshop(it)
            } ?: viewModel.setWorkshop("")
            addTextChangedListener(
                onTextChanged = { _, _, _, _ -> },
                beforeTextChanged = { _, _, _, _ -> },
                afterTextChanged = {
                    viewModel.setWorkshop(it.toString())
                }
            )
        }
    }

    /**
     * Refreshes the date field from `calendar`: sets the hint, shows the date formatted by the
     * view-model's `dateFormat`, and passes the date's epoch milliseconds to `setMileage`.
     */
    private fun updateCalendarDate(localizedEditText: LocalizedEditText) {
        localizedEditText.hint = if (isAccessibilityActive(context)) {
            if (viewModel.dateFormat.format(calendar.time).hasText()) {
                resources.getTextArray(R.array.V_SM_063).joinTranslated().formatPositional(
                    viewModel.dateFormat.format(calendar.time)
                )
            } else {
                lookupString("")
            }
        } else {
            lookupString("SAM_11")
        }
        localizedEditText.setTextIfChanged(viewModel.dateFormat.format(calendar.time))
        viewModel.setMileage(calendar.timeInMillis)
    }

    /**
     * The add and update buttons share the same `canSubmit` observer logic, so either one,
     * whichever is visible, is enabled and tinted deepGrey only while submission is allowed, and
     * tinted deepGray04 otherwise.
     */
    private fun setupButtons() {
        view?.findViewById<View>(R.id.add_btn)?.apply {

            setOnClickListener {
                // The host activity's `stringMap` is shared, so it is cleared first to keep keys
                // from earlier tracking calls out of this event.
                if (hostActivity.stringMap.isNotEmpty()) { hostActivity.stringMap.clear() }
                hostActivity.stringMap["gcv.link.click"] = "1"
                hostActivity.stringMap["gcv.user.type"] = AnalyticsTracker2.getAccountType()
                hostActivity.stringMap["gcv.link.type"] = "cta"
                hostActivity.stringMap["gcv.link.name"] = "cta:add-record"
                val serviceCategoryNames = ArrayList<String>()
                viewModel.selectedCategories.value?.takeIf { it.isNotEmpty() }?.forEach {
                    // Category names are collected without duplicates, so two selected categories
                    // with the same description are reported once.
                    serviceCategoryNames.addIfAbsent(it.description)
                }
                // Turns the list into a pipe-separated string: ["oil", "tyres"] prints as "[oil,
                // tyres]", becomes "[oil| tyres]" and then "oil| tyres", keeping the space after
                // each separator.
                hostActivity.stringMap["gcv.serviceType"] = serviceCategoryNames.map {
                    AnalyticsTracker2.sanitizePageName(it)
                }.toString().replace(",","|").replace("[","").replace("]","")
                AnalyticsTracker2.trackAction(
                    hostActivity,
                    hostActivity.currentFragment,
                    "link:click",
                    hostActivity.stringMap
                )
                // The add path calls `saveServiceRecord(true)` and the update path calls
                // `saveServiceRecord(false)`; the outcome arrives later through `statusMessage`,
                // `failureEvent` or `errorMessage`.
                viewModel.saveServiceRecord(true)
            }
            viewModel.canSubmit.observe(viewLifecycleOwner, Observer { canSubmit ->
                isEnabled = canSubmit
                background.setTint(
                    resources.getColor(
                        if (canSubmit) R.color.deepGrey else R.color.deepGray04,
                        hostActivity.theme
                    )
                )
            })
        }
        view?.findViewById<View>(R.id.update_btn)?.apply {
            setOnClickListener {

                val uiEventsHandler = hostActivity
                val trackeClickType = TrackedClickType.GENERIC_CLICK
                val actionID = "record-update"
                val linkType = LinkType.CTA
                uiEventsHandler.trackClick(
                    trackeClickType, actionID,
                    linkType = linkType)
                viewModel.saveServiceRecord(false)
            }
            viewModel.canSubmit.observe(viewLifecycleOwner, Observer { canSubmit ->
                isEnabled = canSubmit
                background.setTint(
                    resources.getColor(
                        if (canSubmit) R.color.deepGrey else R.color.deepGray04,
                        hostActivity.theme
                    )
                )
            })
        }
        view?.findViewById<View>(R.id.delete_btn)?.apply {
            setOnClickListener {

                val uiEventsHandler = hostActivity
                val trackeClickType = TrackedClickType.GENERIC_CLICK
                val actionID = "record-delete"
                val linkType = LinkType.CTA
                uiEventsHandler.trackClick(
                    trackeClickType, actionID,
                    linkType = linkType)
                // Deletion has no confirmation step here; the result is reported through the same
                // success and failure observers as a save.
                viewModel.deleteServiceRecord()
            }
        }

    }

    private fun setupServiceCategories() {
        // Null or empty emissions are ignored, so the list already shown stays in place instead of
        // being cleared.
        viewModel.nonFcaCategories.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) { serviceCategoriesAdapter.submitList(it) }
        })
    }

    private fun setupErrorEvent() {
        viewModel.failureEvent.observeData(viewLifecycleOwner) {
            DialogHelper.showBanner(
                requireActivity().supportFragmentManager,
                BannerType.ERROR,
                "",
                ""
            )
        }
    }

    private fun setupSuccessEvent() {
        viewModel.statusMessage.observeData(viewLifecycleOwner) {
            // Returns to the service and maintenance screen while keeping it on the stack; if that
            // destination is not in the back stack, `popBackStack` returns false and the whole
            // activity is finished instead.
            if (!navController.popBackStack(R.id.serviceAndMaintenanceFragment, false)) {
                requireActivity().finish()
            }
        }
    }

    private fun setupNotValidRecordErrorEvent() {

        viewModel.errorMessage.observeData(viewLifecycleOwner) {
            // Validation errors show the view-model's message text in the banner.
            DialogHelper.showBanner(requireActivity().supportFragmentManager, BannerType.ERROR, it, "")
        }
    }

    private fun setupProgressView() {
        // Maps the view-model's submitting flag onto the base fragment's two actions:
        // `onPrimaryAction` while a request runs, `onSecondaryAction` otherwise.
        viewModel.submitting.observe(viewLifecycleOwner, Observer {
            if (it) onPrimaryAction()
            else onSecondaryAction()
        })
    }

    /**
     * Renders the category list submitted from `nonFcaCategories`; the `categories` list passed in
     * is handed to every holder only to decide which rows start checked.
     */
    private class ServiceCategoriesAdapter(
        private val viewModel: ServiceHistoryViewModel,
        private val categories: List<NonFcaServiceCategoryItem>?
    ) : ListAdapter<NonFcaServiceCategoryItem, CategoryViewHolder>(diffCallback) {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CategoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return CategoryViewHolder(
                inflater.inflate(
                    R.layout.service_categories_item_view,
                    parent,
                    false
                ),
                viewModel,
                categories
            )
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<NonFcaServiceCategoryItem>() {

                override fun areItemsTheSame(
                    oldItem: NonFcaServiceCategoryItem,
                    newItem: NonFcaServiceCategoryItem
                ): Boolean {
                    // Two items count as the same row only when both id and description match, so
                    // a renamed category is treated as a new row rather than an update.
                    return oldItem.description == newItem.description && oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: NonFcaServiceCategoryItem,
                    newItem: NonFcaServiceCategoryItem
                ) = oldItem == newItem
            }
        }
    }

    private class CategoryViewHolder(
        view: View,
        private val viewModel: ServiceHistoryViewModel,
        private val categories: List<NonFcaServiceCategoryItem>?
    ) : RecyclerView.ViewHolder(view) {
        val descriptionView: LocalizedTextView = view.findViewById(R.id.item_id)
        val checkBox: CheckBox = view.findViewById(R.id.select_box)

        @SuppressLint("")
        fun bind(categoryItem: NonFcaServiceCategoryItem) {
            // Stores the bound item on the row view so other code can read it from the view.
            itemView.tag = categoryItem
            descriptionView.text = categoryItem.description
            // The checkbox ignores taps itself, so a tap anywhere on the row goes through the row
            // listener, which both toggles the box and updates the view-model.
            checkBox.isClickable = false
            // Matching uses the item's `equals` against the initial selection passed to the
            // adapter.
            if (categories?.contains(categoryItem) == true) {
                checkBox.isChecked = true
            }
            itemView.setOnClickListener {
                checkBox.isChecked = !checkBox.isChecked
                // The accessibility description is refreshed before the selection is pushed, using
                // V_SM_075 for checked rows and V_SM_076 for unchecked ones, each formatted with
                // the category description.
                updateContentDescription(categoryItem)
                updateSelection(checkBox.isChecked, categoryItem)
            }
        }

        private fun updateContentDescription(categoryItem: NonFcaServiceCategoryItem) {
            if (checkBox.isChecked) {
                setFormattedDescription(
                    itemView,
                    itemView.resources.getTextArray(R.array.V_SM_075),
                    categoryItem.description
                )
            } else {
                setFormattedDescription(
                    itemView,
                    itemView.resources.getTextArray(R.array.V_SM_076),
                    categoryItem.description
                )
            }
        }

        /** Keep tracking selections. */
        private fun updateSelection(isSelected: Boolean, categoryItem: NonFcaServiceCategoryItem) {
            /** Extract the current list of service categories. */
            var selected = viewModel.selectedCategories.value?.toMutableSet()
            /** Make sure the [selected] set is NOT `null` or empty. */
            if (isSelected && (selected == null || selected.isEmpty())) selected = mutableSetOf(
                categoryItem
            )
            else if (isSelected && (selected != null && selected.isNotEmpty())) {
                // Selecting works on a copy from `toMutableSet`: with no current selection the set
                // becomes just this item, and with a non-empty selection the item is added and the
                // method returns early. Selecting an item already present falls through and
                // re-sends the unchanged set.
                if (!selected.contains(categoryItem)) {
                    selected.add(categoryItem)
                    viewModel.setSelectedCategories(selected)
                    return
                }
            }
            /** Only when the item is unselected. */
            if (!isSelected && (selected != null && selected.isNotEmpty())) {
                // Unselecting from a non-empty set removes the item if present; unselecting when
                // the set is null or empty sends that same null or empty value back.
                if (selected.contains(categoryItem)) selected.remove(categoryItem)
            }
            /** Return the categories to the view-model. */
            viewModel.setSelectedCategories(selected)
        }
    }
}
