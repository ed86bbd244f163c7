/*
 * Shows one driver alert section, chosen by the fragment argument: speed, curfew and boundary
 * appear as a list with an add-new row, and valet appears as an enable switch with a radius
 * selector. All data lives in the host activity's view model; the fragment changes zalteTorState
 * in place and re-emits it so the observers redraw. A list toggle goes from onItemSwitched to a
 * conflict check on the section's SlotGrid, then to applyItemActive or deactivateConflicts, and
 * finally to setItemActive. The view model's enabled flag and updateToolbar decide whether the
 * toolbar shows a save action.
 */
package app.poi.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.dialog.DialogHelper
import app.ui.base.BaseLoginFragment
import app.util.AnalyticsTracker2
import app.util.DriveAlertUtils
import app.util.SlotGrid
import app.util.UnitConverter
import app.util2.*
import app.util2.setFormattedDescription as setTextArray
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.activity.DriverAlertActivity
import com.zaldetra.global.myuconnect.activity.DriverAlertSections
import com.zaldetra.global.myuconnect.data.local.Curfew
import com.zaldetra.global.myuconnect.data.local.Geofence
import com.zaldetra.global.myuconnect.data.local.Schedule
import com.zaldetra.global.myuconnect.data.local.Speed
import com.zaldetra.global.myuconnect.databinding.FragmentDriverAlertsDetailBinding
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import app.alerts.ui.ZalteTorViewModel

class DriverAlertDetailFragment : BaseLoginFragment() {
    private lateinit var binding: FragmentDriverAlertsDetailBinding
    private lateinit var sections: DriverAlertSections
    private lateinit var viewModel: ZalteTorViewModel
    /**
     * While true, the list observer in observeData returns early, so the adapter is not rebuilt.
     * The switch callback sets it; showDetail and the conflict dialog result clear it.
     */
    private var updating = false
    /**
     * Together with valetActiveInitially, records the valet switch's state from the first emission
     * only. Later emissions, such as the one from saveValet, cannot move the baseline that the
     * switch compares against.
     */
    private var valetLoaded = false
    private var valetActiveInitially = false
    /**
     * Unchecked cast: it throws if the host is not a DriverAlertActivity. Because it is lazy, it
     * is first resolved inside the listeners that use it.
     */
    private val activity: DriverAlertActivity by lazy {
        hostActivity as DriverAlertActivity
    }


    /**
     * Passing true also raises viewModel.enabled; passing false leaves enabled as it is.
     */
    private fun setUpdating(value: Boolean) {
        updating = value
        if (value) {
            viewModel.enabled = value
        }
    }

    companion object {
        fun newInstance(currentSection: DriverAlertSections) =
            DriverAlertDetailFragment().apply {
                // onViewCreated reads the section back with the same key, so the two keys must
                // match.
                arguments = bundleOf(DSADF.dsadg("", "") to currentSection)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken in onCreate so that it is set before onViewCreated registers observers on it. It
        // is the host activity's own instance, shared rather than created here.
        viewModel = (hostActivity as DriverAlertActivity).viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDriverAlertsDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was built without arguments, that is, not
        // through newInstance.
        sections = requireArguments().get(DSADF.dsadg("", "")) as DriverAlertSections
        var title = ""
        var subtitle = ""

        when (sections) {
            DriverAlertSections.SPEED -> {
                title = DSADF.dsadg("", "")
                subtitle = DSADF.dsadg("", "")
            }

            DriverAlertSections.CURFEW -> {
                title = DSADF.dsadg("", "")
                subtitle = DSADF.dsadg("", "")
            }

            DriverAlertSections.BOUNDARY -> {
                title = DSADF.dsadg("", "")
                subtitle = DSADF.dsadg("", "")
            }

            // VALET swaps the layout and registers its own observer before observeData runs. The
            // list observer then exits at the adapter choice for this section.
            DriverAlertSections.VALET -> {
                title = DSADF.dsadg("", "")
                subtitle = DSADF.dsadg("", "")
                showValetLayout()
            }
        }

        with(binding) {
            driverDetailTitle.text = title.lookupString()
            driverDetailSubtitle.text = subtitle.lookupString()

            tooltipInfo.setOnClickListener {
                DialogHelper.showTooltip(
                    hostActivity,
                    DSADF.dsadg("", "").lookupString(),
                    true
                )
            }

            // setTextArray is the import alias for setFormattedDescription, fed here with a
            // string-array resource.
            tooltipInfo.setTextArray(tooltipInfo.resources.getTextArray(R.array.V_DA_018))

            setupRecyclerView()
            observeData()
        }

        (hostActivity as DriverAlertActivity).setZalteTorIsLoading(false)
    }

    /**
     * A null identifier opens the creation screen for a new alert. Clearing updating first lets
     * the list observer resume when this fragment is shown again.
     */
    fun showDetail(identifier: String? = null, activeState: Boolean) {
        setUpdating(false)
        hostActivity.showFragment(
            DriverAlertCreationFragment.newInstance(
                sections,
                identifier,
                activeState
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged", "")
    private fun observeData() {
        viewModel.zalteTorState.observe(viewLifecycleOwner) { state ->
            if (updating) return@observe

            // Emissions with no state, no data or no zalteTor are ignored, and the previous
            // adapter stays in place.
            val response = state?.data ?: return@observe
            val data = response.zalteTor ?: return@observe
            var size = 0
            var addnewEnabled = false

            // updating is set before the toggle is applied, so the refresh that setItemActive
            // triggers does not rebuild the list under the switch that was just tapped.
            val onSwitch: (String?, Boolean, ArrayList<Schedule>) -> Unit = { identifier, value, schedules ->
                setUpdating(true)
                (hostActivity as DriverAlertActivity).trackSectionEvent(
                    sections,
                    value
                )
                onItemSwitched(schedules, value, identifier)
            }
            // The editor receives the item's current active state, which isItemActive reads from
            // the latest LiveData value.
            val onEdit: (String?) -> Unit = { identifier ->
                showDetail(identifier, isItemActive(identifier))
                activity.trackFormattedEvent(
                    DSADF.dsadg("", ""),
                    sections.name.lowercase()
                )
            }

            with(binding.driverDetailList) {
                adapter = when (sections) {
                    DriverAlertSections.SPEED -> {
                        // A missing list is replaced with an empty one, so size is 0 and the
                        // add-new row shows. size counts null entries but the adapter drops them:
                        // for [a, null, b], size is 3 and two rows appear.
                        if (data.speed == null) data.speed = arrayListOf()
                        data.speed!!.toMutableList().let { list ->
                            size = list.size
                            SpeedAlertAdapter(
                                list.filterNotNull(),
                                onSwitch,
                                onEdit,
                                context
                            )
                        }
                    }

                    DriverAlertSections.CURFEW -> {
                        if (data.curfew == null) data.curfew = arrayListOf()
                        data.curfew!!.toMutableList().let { list ->
                            size = list.size
                            CurfewAdapter(
                                list.filterNotNull(),
                                onSwitch,
                                onEdit
                            )
                        }
                    }

                    DriverAlertSections.BOUNDARY -> {
                        if (data.geofence == null) data.geofence = arrayListOf()
                        data.geofence!!.toMutableList().let { list ->
                            size = list.size
                            // A vehicle with no known year passes 0 to the adapter.
                            val year = appSettings.currentVehicle().year ?: 0
                            GeofenceAdapter(
                                list.filterNotNull(),
                                onSwitch,
                                onEdit,
                                year
                            )
                        }
                    }

                    // Returning here skips notifyDataSetChanged and the add-new visibility below,
                    // so the valet layout keeps the add-new row hidden.
                    DriverAlertSections.VALET -> return@observe
                }
                adapter?.notifyDataSetChanged()
                // At most five alerts per section can be created
                addnewEnabled = size < 5
                // With four alerts, addnewEnabled is true and the row shows. With five it is
                // hidden, and the click listener below does nothing.
                if (addnewEnabled) {
                    binding.driverDetailSeparator1.show()
                    binding.driverDetailAddnewLabel.show()
                    binding.driverDetailAddnewImage.show()
                } else {
                    binding.driverDetailSeparator1.hide()
                    binding.driverDetailAddnewLabel.hide()
                    binding.driverDetailAddnewImage.hide()
                }
                binding.driverDetailCounterLabel.text = DSADF.dsadg("", "").lookupString(size)
                with(binding.driverDetailAddnewLabel) {
                    // The listener is registered again on every emission, so it captures the
                    // addnewEnabled and size of the latest data.
                    setOnClickListener {
                        if (addnewEnabled) {
                            showDetail(null, false)
                            activity.trackFormattedEvent(
                                DSADF.dsadg("", ""),
                                sections.name.lowercase()
                            )
                        }
                    }
                    setTextArray(resources.getTextArray(R.array.V_DA_019))
                }
            }
        }
    }

    /**
     * Returns false for a null identifier, for an item that is not found, or for an item whose
     * active is null. VALET always returns false.
     */
    fun isItemActive(identifier: String?): Boolean {
        if (identifier == null) return false
        val zalteTor = viewModel.zalteTorState.value?.data?.zalteTor
        return when (sections) {
            DriverAlertSections.SPEED ->
                zalteTor?.speed?.firstOrNull { it?.identifier == identifier }?.active ?: false

            DriverAlertSections.CURFEW ->
                zalteTor?.curfew?.firstOrNull { it?.identifier == identifier }?.active ?: false

            DriverAlertSections.BOUNDARY ->
                zalteTor?.geofence?.firstOrNull { it?.identifier == identifier }?.active ?: false

            DriverAlertSections.VALET -> false
        }
    }

    fun onItemSwitched(schedules: ArrayList<Schedule>, value: Boolean, identifier: String?) {
        // Each list section has its own slot grid: SPEED uses slotsThird, CURFEW uses slotsFirst
        // and BOUNDARY uses slotsSecond. VALET has no grid and is ignored.
        val slots: SlotGrid<Int?> = when (sections) {
            DriverAlertSections.SPEED -> viewModel.slotsThird
            DriverAlertSections.CURFEW -> viewModel.slotsFirst
            DriverAlertSections.BOUNDARY -> viewModel.slotsSecond
            DriverAlertSections.VALET -> return
        }
        // Switching an item off cannot collide with anything, so its slots are freed and the
        // change is applied without checking.
        if (!value) {
            applyItemActive(identifier, value, schedules, slots)
            return
        }
        // Switching on is applied directly only when none of the schedules' slots are already
        // taken in this section's grid.
        if (DriveAlertUtils.isActiveSlotListEmpty(slots, schedules)) {
            applyItemActive(identifier, value, schedules, slots)
            return
        }
        // The schedules overlap other active alerts: ask before turning those off
        showConflictDialog { confirmed ->
            setUpdating(false)
            if (confirmed) {
                deactivateConflicts(sections, schedules, slots, value, identifier)
            } else {
                setItemActive(identifier, !value)
            }
        }
    }

    fun applyItemActive(
        identifier: String?,
        value: Boolean,
        schedules: ArrayList<Schedule>,
        slots: SlotGrid<Int?>
    ) {
        // The slot grid is updated before setItemActive, so it already reflects the change when
        // observers react to the refresh.
        DriveAlertUtils.markSlots(value, slots, schedules)
        setItemActive(identifier, value)
    }

    // Turns off every alert whose schedule overlaps the given schedules, then applies the switch
    fun deactivateConflicts(
        section: DriverAlertSections,
        schedules: ArrayList<Schedule>,
        slots: SlotGrid<Int?>,
        value: Boolean,
        identifier: String?
    ) {
        // Every item in the section, including null-free entries of any active state, is tested
        // against the slots of the incoming schedules. An overlapping item is set inactive and its
        // slots are cleared. If the item being switched is among them, applyItemActive at the end
        // sets it back to value.
        val newSlots = DriveAlertUtils.slotsOf(schedules)
        // The !! throws if the LiveData has never held a value.
        val zalteTor = viewModel.zalteTorState.value!!.data?.zalteTor
        if (zalteTor != null) {
            when (section) {
                DriverAlertSections.SPEED -> {
                    val updated = ArrayList<Speed?>()
                    zalteTor.speed?.forEach { item ->
                        if (item != null && !DriveAlertUtils.isActiveSlotListEmpty(newSlots, item.schedule)) {
                            item.active = false
                            DriveAlertUtils.markSlots(false, slots, item.schedule)
                        }
                        // Null entries are kept in place, so the list's size and order do not
                        // change.
                        updated.add(item)
                    }
                    // Assigning the value again notifies observers. updating was cleared in the
                    // dialog callback, so the list rebuilds with the deactivated items.
                    val current = viewModel.zalteTorState.value
                    current?.data?.zalteTor?.speed = updated
                    viewModel.zalteTorState.value = current
                }

                DriverAlertSections.CURFEW -> {
                    val updated = ArrayList<Curfew?>()
                    zalteTor.curfew?.forEach { item ->
                        if (item != null && !DriveAlertUtils.isActiveSlotListEmpty(newSlots, item.schedule)) {
                            item.active = false
                            DriveAlertUtils.markSlots(false, slots, item.schedule)
                        }
                        updated.add(item)
                    }
                    val current = viewModel.zalteTorState.value
                    current?.data?.zalteTor?.curfew = updated
                    viewModel.zalteTorState.value = current
                }

                DriverAlertSections.BOUNDARY -> {
                    val updated = ArrayList<Geofence?>()
                    zalteTor.geofence?.forEach { item ->
                        if (item != null && !DriveAlertUtils.isActiveSlotListEmpty(newSlots, item.schedule)) {
                            item.active = false
                            DriveAlertUtils.markSlots(false, slots, item.schedule)
                        }
                        updated.add(item)
                    }
                    val current = viewModel.zalteTorState.value
                    current?.data?.zalteTor?.geofence = updated
                    viewModel.zalteTorState.value = current
                }

                DriverAlertSections.VALET -> return
            }
        }
        // Runs for the three list sections, and also when zalteTor is null. VALET returns before
        // reaching it.
        applyItemActive(identifier, value, schedules, slots)
    }

    fun setItemActive(identifier: String?, value: Boolean) {
        // Only the first item with a matching identifier changes. Entries checked before the match
        // must be non-null, because !! throws otherwise.
        val zalteTor = viewModel.zalteTorState.value!!.data?.zalteTor ?: return
        with(zalteTor) {
            when (sections) {
                DriverAlertSections.SPEED -> {
                    speed?.firstOrNull { it!!.identifier == identifier }?.active = value
                    // Changing an item in place does not notify LiveData observers, so the state
                    // is refreshed after each change.
                    viewModel.zalteTorState.refresh()
                }

                DriverAlertSections.CURFEW -> {
                    curfew?.firstOrNull { it!!.identifier == identifier }?.active = value
                    viewModel.zalteTorState.refresh()
                }

                DriverAlertSections.BOUNDARY -> {
                    geofence?.firstOrNull { it!!.identifier == identifier }?.apply {
                        active = value
                        // shape decides which geometry fields are cleared. A match nulls radius,
                        // radiusUnits and center; any other shape nulls path and polygonArea.
                        if (shape == DSADF.dsadg("", "")) {
                            radius = null
                            radiusUnits = null
                            center = null
                        } else {
                            path = null
                            polygonArea = null
                        }
                    }
                    viewModel.zalteTorState.refresh()
                }

                DriverAlertSections.VALET -> {}
            }
        }
    }

    /**
     * Sends a tracking event, then shows a two-button dialog. The positive button reports true and
     * the negative button reports false.
     */
    fun showConflictDialog(onResult: (Boolean) -> Unit) {
        AnalyticsTracker2.sendTrackingEvent(hostActivity, this, DSADF.dsadg("", "").lookupString())
        DialogHelper.createAlertDialog(
            context,
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
            DSADF.dsadg("", "").lookupString(),
            null,
            { _, _ -> onResult(true) },
            { _, _ -> onResult(false) },
            null,
            0,
            false
        ).show()
    }

    private fun setupRecyclerView() {
        with(binding.driverDetailList) {
            // Only the layout manager is set here; observeData assigns a new adapter on every
            // emission.
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun setInitialValetActive(active: Boolean) {
        // After the first load, later values are ignored, so valetActiveInitially stays the value
        // the state had when it was loaded.
        if (!valetLoaded) {
            valetActiveInitially = active
        }
    }

    private fun showValetLayout() {
        with(binding) {

            driverDetailValetGroup.show()
            driverDetailCommonlayoutGroup.hide()
            driverDetailAddnewLabel.hide()
            driverDetailAddnewImage.hide()
            tooltipInfo.hide()

            // The unit system is read once, when the layout is built, and reused by every later
            // emission.
            val system = UnitConverter.currentSystem()

            viewModel.zalteTorState.observe(viewLifecycleOwner) { state ->
                val valet =
                    state.data?.zalteTor?.valet ?: return@observe
                setInitialValetActive(valet.active == true)
                valetLoaded = true

                driverDetailEnableSwitch.isChecked = valet.active == true
                driverDetailRadiusSelector.updateDisplay(system, valet.radius)
                // Only a positive radius is passed to runIfUnitChanged. Its block enables saving
                // and resets the selector.
                if (valet.radius != null && valet.radius!! > 0.0) {
                    DriveAlertUtils.runIfUnitChanged(this@DriverAlertDetailFragment, valet.radiusUnits) {
                        viewModel.enabled = true
                        driverDetailRadiusSelector.reset()
                    }
                }
            }

            updateEnableLabel(valetActiveInitially)
            driverDetailEnableSwitch.setOnCheckedChangeListener { _, isChecked ->
                (hostActivity as DriverAlertActivity).trackSectionEvent(
                    DriverAlertSections.VALET,
                    isChecked
                )
                // Saving is enabled only when the switch differs from the loaded state. For
                // example, if valet was initially active, switching off sets enabled to true, and
                // switching back on sets it to false and hides the save action.
                viewModel.enabled = isChecked != valetActiveInitially
                updateToolbar(viewModel.enabled)
                updateEnableLabel(isChecked)
            }

            // The listener removes itself after the first change, so later radius changes leave
            // enabled set to true and do not update the toolbar again.
            driverDetailRadiusSelector.onValueChangeListener = { _ ->
                viewModel.enabled = true
                driverDetailRadiusSelector.onValueChangeListener = null
                updateToolbar(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume puts the toolbar back into its non-saving state, with the back arrow shown
        // and the save action hidden.
        updateToolbar()
    }

    @SuppressLint("")
    private fun updateToolbar(updating: Boolean = false) {
        val toolbar = (hostActivity as DriverAlertActivity).findViewById<Toolbar>(R.id.toolbar)
        val contentMain = toolbar?.findViewById<ConstraintLayout>(R.id.toolbar_layout)
        val done = contentMain?.findViewById<LocalizedTextView>(R.id.toolbar_save)
        val header = contentMain?.findViewById<ConstraintLayout>(R.id.toolbar_title_layout)
        val title = header?.findViewById<LocalizedTextView>(R.id.toolbar_title)
        val backArrow = header?.findViewById<LocalizedImageView>(R.id.toolbar_back_arrow)

        if (updating) {
            done?.let {
                done.show().animateIn()
                done.text = DSADF.dsadg("", "").lookupString()
                done.setOnClickListener {
                    // Only the valet section saves from the toolbar; list sections just navigate
                    // back.
                    if (sections == DriverAlertSections.VALET) saveValet()
                    hostActivity.onBackPressed()
                }
                done.setTextArray(done.resources.getTextArray(R.array.V_DA_022))
            }
            title?.let {
                title.text = DSADF.dsadg("", "").lookupString()
                title.setOnClickListener { hostActivity.onBackPressed() }
                title.setTextArray(title.resources.getTextArray(R.array.V_DA_021))
            }
            backArrow?.hide()
            return
        }

        done?.hide()
        title?.let {
            title.text = DSADF.dsadg("", "").lookupString()
            title.setOnClickListener { hostActivity.onBackPressed() }
            title.setTextArray(title.resources.getTextArray(R.array.V_DA_001))
        }
        backArrow?.let {
            it.show()
            it.setOnClickListener { hostActivity.onBackPressed() }
        }
    }

    /**
     * Writes the switch state and the selected radius into the valet entry through prepareValet.
     */
    fun DriverAlertDetailFragment.saveValet() {
        viewModel.zalteTorState.run {
            with(value) {
                this?.data?.let { data ->
                    data.zalteTor?.valet = DriveAlertUtils.prepareValet(
                        data.zalteTor?.valet,
                        binding.driverDetailEnableSwitch.isChecked,
                        binding.driverDetailRadiusSelector.value.toDouble()
                    )
                }
                // postValue delivers on the main thread later, so onBackPressed in the toolbar
                // click runs before observers see the saved valet. It is also posted when the
                // value is null.
                postValue(this)
            }
        }
    }

    private fun updateEnableLabel(isChecked: Boolean) {
        // The label toggles the switch to the opposite of the state captured here. The switch
        // listener calls this method again on every change, so the captured state stays current.
        binding.driverDetailEnableLabel.let {
            it.setOnClickListener {
                binding.driverDetailEnableSwitch.isChecked = !isChecked
            }
            it.setTextArray(
                it.resources.getTextArray(if (isChecked) R.array.V_DA_007 else R.array.V_DA_011)
            )
        }
    }
}
