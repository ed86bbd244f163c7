/*
 * Shows a single-choice list of range-map display settings and passes the user's pick to a shared
 * view model. The activity-scoped view model supplies vehicle details, which decide whether the
 * battery-only list, the plug-in hybrid list or no rows are submitted. It also supplies a status
 * flow, which marks the matching row as selected. Both lists are built once, and their items'
 * selected flags are changed in place by the status collector and by row clicks, after which the
 * adapter rebinds every row. A confirmed pick clears all flags, marks the chosen item, stores its
 * setting with a pending flag in the view model and sends a click tracking event.
 */
package com.zaldetra.global.myuconnect.fragment.dynamicRangeMap

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drm.viewmodel.DrmSettingsViewModel
import app.ui.base.BaseLoginFragment
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DynamicRangeMapActivity
import com.zaldetra.global.myuconnect.databinding.FragmentDynamicRangeMapLayersOptionsBinding
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmPhevSettings
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmSettingsItem
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.DrmVehicleStatus
import com.zaldetra.global.myuconnect.model.dynamicRangeMap.WrappedDrmSettingsItem
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedRadioButton
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DynamicRangeMapSettingsFragment : BaseLoginFragment() {

    /**
     * Scoped to the host activity, so the pending flag and selected setting written here outlive
     * this fragment's view.
     */
    private val viewModel by activityViewModels<DrmSettingsViewModel>()
    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var  binding: FragmentDynamicRangeMapLayersOptionsBinding

    /**
     * Created in onViewCreated and null until then, which is why every use goes through a safe
     * call.
     */
    var dynamicRangeAdapter: DynamicRangeAdapter? = null
    /**
     * Built on first use and then kept, so the same item objects carry their selected flag across
     * status updates and clicks. It reads resources, so it must first be touched while the
     * fragment is attached. Index order matters: setupSelectedValue maps statuses to positions 0,
     * 1 and 2.
     */
    val settingBEVList by lazy {
        listOf(
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = lookupString(""),
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_054),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_055),
                DrmSettingsItem(showRangeEV = true, chargeLevelPercentageEV = 100)
            ),
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = lookupString(""),
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_056),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_057),
                DrmSettingsItem(showRangeEV = true,  chargeLevelPercentageEV = 80)
            ),
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = "",
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_058),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_059),
                DrmSettingsItem(showRangeEV = false)
            )
        )
    }
    /**
     * The same lazy, reused list for plug-in hybrids; setupSelectedValue relies on the order
     * combined, gas, EV, off at indices 0 to 3.
     */
    val settingPHEVList by lazy {
        listOf(
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = lookupString(""),
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_060),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_061),
                DrmSettingsItem(showRangePHEV = true, rangeToDisplayPHEV = DrmPhevSettings.COMBINED)
            ),
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = lookupString(""),
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_062),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_063),
                DrmSettingsItem(showRangePHEV = true, rangeToDisplayPHEV = DrmPhevSettings.GAS)
            ),
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = lookupString(""),
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_064),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_065),
                DrmSettingsItem(showRangePHEV = true, rangeToDisplayPHEV = DrmPhevSettings.EV)
            ),
            WrappedDrmSettingsItem(
                title = lookupString(""),
                subTitle = "",
                contentDescriptionSelected = resources.getTextArray(R.array.V_L_058),
                contentDescriptionUnselected = resources.getTextArray(R.array.V_L_059),
                DrmSettingsItem(showRangePHEV = false)
            )
        )
    }

    companion object {
        /**
         * Rows count as the same item when title and subtitle match, and contents are compared
         * with equals. Because selection is changed on the very objects already in the list, a
         * resubmit can look unchanged, so the fragment calls notifyDataSetChanged after each
         * change.
         */
        val DIFF_CALLBACK_WRAP_DRM_SETTINGS = object : DiffUtil.ItemCallback<WrappedDrmSettingsItem>() {
            override fun areItemsTheSame(oldItem: WrappedDrmSettingsItem, newItem: WrappedDrmSettingsItem) =
                oldItem.title == newItem.title && oldItem.subTitle == newItem.subTitle
            override fun areContentsTheSame(oldItem: WrappedDrmSettingsItem, newItem: WrappedDrmSettingsItem) =
                oldItem == newItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDynamicRangeMapLayersOptionsBinding.inflate(inflater, container, false)
        // Ties data binding updates to the view lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @SuppressLint("")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? DynamicRangeMapActivity)?.setToolbarTitle(lookupString(""))

        // Reflect the DRM status from the view model in the list selection
        setupSelectedValue()

        dynamicRangeAdapter = DynamicRangeAdapter()
        binding.drmList.adapter = dynamicRangeAdapter
        // Each vehicle-details emission replaces the whole list; when neither fuel-type check
        // matches, an empty list leaves no rows.
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) {
            dynamicRangeAdapter?.submitList(
                when {
                    VehicleMapUtils.isFuelTypeOne(it?.vehicle) -> settingBEVList
                    VehicleMapUtils.isFuelTypeTwo(it?.vehicle) -> settingPHEVList
                    else -> emptyList()
                }
            )
            // Forces a rebind so that selection flags already set by the status collector show,
            // even if the diff treats the rows as unchanged.
            dynamicRangeAdapter?.notifyDataSetChanged()
        }
    }

    fun setupSelectedValue() {
        // Runs in the view's lifecycle scope, so collection stops when the view is destroyed. It
        // may start before the adapter is assigned; the flags still update then and appear once
        // rows bind.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops handling of an older status when a newer one arrives. Each
            // status first clears every flag, so at most one row across both lists stays selected.
            viewModel.drmStatus.collectLatest { status ->
                resetSelection()
                when (status) {
                    // For example, BEV_100 marks index 0, the item whose charge level is 100. Any
                    // status not listed here leaves all rows unselected.
                    DrmVehicleStatus.BEV_100 -> { settingBEVList[0].isSelected = true }
                    DrmVehicleStatus.BEV_80 -> { settingBEVList[1].isSelected = true }
                    DrmVehicleStatus.BEV_OFF -> { settingBEVList[2].isSelected = true }
                    DrmVehicleStatus.PHEV_COMBINED -> { settingPHEVList[0].isSelected = true }
                    DrmVehicleStatus.PHEV_GAS -> { settingPHEVList[1].isSelected = true }
                    DrmVehicleStatus.PHEV_EV -> { settingPHEVList[2].isSelected = true }
                    DrmVehicleStatus.PHEV_OFF -> { settingPHEVList[3].isSelected = true }
                    else -> {}
                }
                dynamicRangeAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears both lists, not just the one on screen, so a status or click for one vehicle type
     * never leaves an old pick in the other.
     */
    fun resetSelection() {
        settingBEVList.forEach { it.isSelected = false }
        settingPHEVList.forEach {it.isSelected = false }
    }

    /**
     * Sends one tracking event per recognised charge level: 100, 80 and null each map to a label,
     * and any other value sends nothing.
     */
    fun setDRMRangeBEV(chargeLevelPercentageEV: Int?){
        when(chargeLevelPercentageEV){
            100->{
                trackDRMRange("drm:view-range-0%-charge")
            }
            80->{
                trackDRMRange("drm:view-range-20%-charge")
            }
            null->{
                trackDRMRange("")
            }
        }
    }

    /**
     * Maps the three plug-in hybrid modes and null to tracking labels; values not listed send
     * nothing.
     */
    fun setDRMRangePHEV(rangeToDisplayPHEV: DrmPhevSettings?){
        when(rangeToDisplayPHEV){
            DrmPhevSettings.COMBINED->{
                trackDRMRange("drm:view-combined-range")
            }
            DrmPhevSettings.GAS->{
                trackDRMRange("drm:view-fuel-only-range")
            }
            DrmPhevSettings.EV->{
                trackDRMRange("drm:view-battery-only-range")
            }
            null->{
                trackDRMRange("")
            }
        }
    }

    /**
     * Every tracked choice is reported through the host activity as a generic click with a
     * call-to-action link type.
     */
    fun trackDRMRange(label:String){
        hostActivity.trackClick(
            TrackedClickType.GENERIC_CLICK, label,
            linkType = LinkType.CTA)
    }

    /**
     * Inner so its view holders can reach the fragment's view model, selection reset and tracking
     * methods.
     */
    inner class DynamicRangeAdapter: ListAdapter<WrappedDrmSettingsItem, SettingViewHolder>(DIFF_CALLBACK_WRAP_DRM_SETTINGS) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The same row layout serves every position, whatever the view type.
            val view = inflater.inflate(R.layout.item_dynamic_map_list_option,parent,false)
            return SettingViewHolder(view)
        }

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        /**
         * Marks only the final row with type 1; with the three battery-only rows, positions 0 and
         * 1 give 0 and position 2 gives 1.
         */
        override fun getItemViewType(position: Int): Int {
            val isLastItem = position == itemCount-1
            return if(isLastItem) 1 else 0
        }
    }

    inner class SettingViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val titleView: LocalizedTextView = view.findViewById(R.id.dynamic_map_title)
        val subtitleView: LocalizedTextView = view.findViewById(R.id.dynamic_map_subtitle)
        val radioButton: LocalizedRadioButton = view.findViewById(R.id.dynamic_map_radio_button)

        /**
         * A null item leaves the row's texts and radio state as they were, but both listeners are
         * still attached.
         */
        fun bind(item: WrappedDrmSettingsItem?) {

            item?.let{
                titleView.text = it.title
                // Hides the subtitle when its text is blank, so the row shows only the title.
                subtitleView.setGoneIf(it.subTitle.isBlank())
                subtitleView.text = it.subTitle
                radioButton.isChecked = it.isSelected
                // The accessibility description follows the checked state, choosing the selected
                // or unselected text array.
                itemView.setFormattedDescription(if(radioButton.isChecked)  it.contentDescriptionSelected else it.contentDescriptionUnselected)
            }
            // Clicking anywhere on the row goes through onRowClick, so the user need not hit the
            // radio button itself.
            itemView.setOnClickListener {
                onRowClick(this, it)
            }
             // Replaced on every bind, so the listener always refers to the item just bound.
             radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                 onCheckedChanged(item, this@DynamicRangeMapSettingsFragment, this@SettingViewHolder, buttonView, isChecked)
             }
        }

        /**
         * Toggles only an unchecked button, so tapping the selected row never deselects it. The
         * toggle fires the checked-change listener, which does the real work.
         */
        private fun onRowClick(holder: SettingViewHolder, v: View) {
            if (!holder.radioButton.isChecked) {
                holder.radioButton.toggle()
            }
        }
        /**
         * Runs for both a user tap and any programmatic change of the button's checked state.
         */
        private fun onCheckedChanged(
            item: WrappedDrmSettingsItem?,
            fragment: DynamicRangeMapSettingsFragment,
            holder: SettingViewHolder,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            // Updates the description right away, before the rebind below, so it matches the new
            // state.
            item?.let{ wrapped->
                holder.itemView.setFormattedDescription(if (isChecked) wrapped.contentDescriptionSelected else wrapped.contentDescriptionUnselected)
            }
            if (isChecked) {
                // Clearing first keeps a single selection across both lists before this item is
                // marked.
                fragment.resetSelection()
                item?.isSelected = true
                // Stores the chosen setting in the shared view model and flags it as pending; a
                // null item stores null.
                fragment.viewModel.pending = true
                fragment.viewModel.selectedItem = item?.setting
                when{
                    // The tracking branch follows the selected vehicle in app settings, not the
                    // fuel-type check that chose the list; a vehicle that is neither sends no
                    // event.
                    fragment.appSettings.selectedVehicle.isBev -> {
                        fragment.setDRMRangeBEV(fragment.viewModel.selectedItem?.chargeLevelPercentageEV)
                    }
                    fragment.appSettings.selectedVehicle.isPhev -> {
                        fragment.setDRMRangePHEV(fragment.viewModel.selectedItem?.rangeToDisplayPHEV)
                    }
                }
                // Rebinds every row so the previously checked radio button shows as unchecked.
                fragment.dynamicRangeAdapter?.notifyDataSetChanged()
            } else {
                // Unchecking only clears this item's flag; the view model keeps the last
                // selection.
                item?.isSelected = false
            }
        }
    }
}
