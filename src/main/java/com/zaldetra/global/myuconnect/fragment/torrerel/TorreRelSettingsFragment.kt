/*
 * Shows route settings bound to an activity-scoped TorreRelViewModel, so the same state is visible
 * to other fragments of the host activity. Each setup method observes view-model LiveData and
 * writes it into views, and every switch writes back only when the user pressed it, so
 * programmatic updates from observers do not echo into the view model. Availability decides which
 * sections show, and in detail mode it also loads the plug connector list, whose item clicks edit
 * the view model's selected connector types. The done button recalculates the route and then
 * either opens the details destination or pops back, depending on the navigation arguments.
 */
package com.zaldetra.global.myuconnect.fragment.torrerel

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.PlugConnectorAdapter
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setGoneIf
import app.util2.show
import app.ui.base.BaseLoginFragment
import app.navigation.torrerel.TorreRelDetailsNav
import app.util.AppUtils as DateParser
import app.ev.viewmodel.TorreRelViewModel
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.ev.PlugConnector
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedButton
import com.zaldetra.global.myuconnect.view.LocalizedImageView
import com.zaldetra.global.myuconnect.view.LocalizedSwitch
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class TorreRelSettingsFragment : BaseLoginFragment(), PlugConnectorAdapter.OnPlugConnectorClickListener {
    lateinit var navController: NavController

    /**
     * Scoped to the activity, so values survive this fragment's recreation and are shared with
     * sibling fragments.
     */
    private val torreRelViewModel: TorreRelViewModel by activityViewModels()

    /**
     * Supplies isDetail, which controls the battery and plug type sections, and popBackStack,
     * which controls where the done button goes.
     */
    val args: TorreRelSettingsFragmentArgs by navArgs()

    /**
     * Created with this fragment as listener, so selection changes arrive in onItemClick; it only
     * receives a list in detail mode while availability is true.
     */
    val plugTypeAdapter = PlugConnectorAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ev_routing_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        torreRelViewModel.setPlaceState(this)

        // Assigned before setupNavigation so the click listeners it registers have a controller
        // when they fire.
        navController = findNavController()
        setupNavigation()
        setupData()
        setupAvoidTolls()
        setupTrafficFrag()
        setupBatteryLevel()
        setUpVehicleTimestampInfo()

        view.findViewById<NestedScrollView>(R.id.plug_types_constraint).let { constraint ->
            view.findViewById<ConstraintLayout>(R.id.battery_settings_constraint).let { batteryConstraint ->
                torreRelViewModel.torreRelAvailable.observe(viewLifecycleOwner) {
                    // The done button label follows availability: ER_38 when available, SG_189
                    // otherwise.
                    view.findViewById<LocalizedButton>(R.id.done_btn)?.text =
                        if (it) lookupString("ER_38") else lookupString("SG_189")
                    view.findViewById<Group>(R.id.settings_group)?.setGoneIf(it)
                    // The battery section is hidden only when availability is true and this is not
                    // the detail screen. For example, available with isDetail false hides it, and
                    // available with isDetail true keeps it shown.
                    batteryConstraint!!.setGoneIf(it && !args.isDetail)
                    if (it && args.isDetail) {
                        // A null connector list becomes empty, so the adapter still receives a
                        // list.
                        val plugTypes = torreRelViewModel.plugConnectors.value ?: emptyList()
                        plugTypeAdapter.submitList(plugTypes)
                        constraint?.show()
                        constraint?.findViewById<ConstraintLayout>(R.id.layout_plug_type_connector)
                            ?.findViewById<RecyclerView>(R.id.plug_types_list)?.also { rv ->
                                rv.layoutManager = LinearLayoutManager(rv.context)
                                rv.setHasFixedSize(true)
                                rv.adapter = plugTypeAdapter
                            }
                    }
                    // Runs on every availability emission, so the partners switch is reset from
                    // appSettings.evPartnersEnabled and its listener is replaced each time.
                    constraint?.findViewById<ConstraintLayout>(R.id.layout_plug_type_connector)
                        ?.findViewById<LinearLayout>(R.id.ev_partners_layout)
                        ?.findViewById<LocalizedSwitch>(R.id.ev_partners_switch)
                        ?.apply { isChecked = appSettings.evPartnersEnabled }
                        ?.setOnCheckedChangeListener { button, b ->
                            // Only react to changes made by the user
                            if (button.isPressed)
                                hostActivity.sendToggleRequest(b)
                        }
                }
            }
        }
    }

    fun setUpVehicleTimestampInfo() {
        val tvVehicleTimestamp = view?.findViewById<TextView>(R.id.vehicle_timestamp)
        torreRelViewModel.vehicleInfoReports.observe(viewLifecycleOwner) {
            // Only the first report, if any, is resolved. A result of zero or less passes an empty
            // argument to ER_39 instead of a formatted date.
            val timestamp = torreRelViewModel.resolveTimestamp(it?.firstOrNull())
            tvVehicleTimestamp?.text = lookupString(
                "ER_39",
                if (timestamp > 0L) DateParser.formatTimestamp(context, timestamp) else ""
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupBatteryLevel() {
        val tvBatteryLevel = view?.findViewById<LinearLayout>(R.id.indicator)
            ?.findViewById<LocalizedTextView>(R.id.indicator_tv)
        torreRelViewModel.batteryLevel.observe(viewLifecycleOwner) {
            // A level of 80 is shown as "80 %".
            tvBatteryLevel?.text = "$it %"
        }
        view?.findViewById<View>(R.id.plus_btn)?.setOnClickListener {
            // The plus and minus buttons only ask the view model to change the level, and the
            // label updates through the observer above.
            torreRelViewModel.increaseBatteryLevel()
        }
        view?.findViewById<View>(R.id.minus_btn)?.setOnClickListener {
            torreRelViewModel.decreaseBatteryLevel()
        }
    }

    /**
     * Returns the avoidTolls LiveData after wiring the switch to it. The observer sets isChecked
     * without a press, so the isPressed check keeps that update from being written back.
     */
    fun setupAvoidTolls(): LiveData<Boolean> {
        return torreRelViewModel.avoidTolls.also { liveValue ->
            val avoidTollsSwitch = view?.findViewById<LocalizedSwitch>(R.id.avoid_tolls_switch)
            liveValue.observe(viewLifecycleOwner) { value ->
                avoidTollsSwitch?.isChecked = value
            }
            avoidTollsSwitch?.setOnCheckedChangeListener { button, b ->
                if (button.isPressed)
                    torreRelViewModel.setAvoidTolls(b)
            }
        }
    }

    fun setupTrafficFrag(): LiveData<Boolean> {
        // The traffic switch is bound to chargingEnabled, both for display and for writes on user
        // press.
        return torreRelViewModel.chargingEnabled.also { liveValue ->
            val trafficSwitch = view?.findViewById<LocalizedSwitch>(R.id.traffic_switch)
            liveValue.observe(viewLifecycleOwner) { value ->
                trafficSwitch?.isChecked = value
            }
            trafficSwitch?.setOnCheckedChangeListener { button, b ->
                if (button.isPressed)
                    torreRelViewModel.setChargingEnabled(b)
            }
        }
    }

    private fun setupData() {
        val tvFrom = view?.findViewById<LocalizedTextView>(R.id.from_tv)
        val tvTo = view?.findViewById<LocalizedTextView>(R.id.to_tv)
        torreRelViewModel.destinationName.observe(viewLifecycleOwner) {
            // A null destination name falls back to the ER_01 string.
            tvFrom?.text = it ?: lookupString("ER_01")
        }
        torreRelViewModel.routeLabel.observe(viewLifecycleOwner) {
            tvTo?.text = it
        }
    }

    private fun setupNavigation() {
        view?.findViewById<LocalizedButton>(R.id.done_btn)?.setOnClickListener {
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "ev-route:get-route", linkType = LinkType.CTA
            )
            // The route is recalculated before either navigation branch runs.
            torreRelViewModel.recalculateRoute()
            if (!args.popBackStack) {
                val directions = TorreRelDetailsNav.createDetails()
                navController.navigate(directions)
            } else {
                navController.popBackStack()
            }
        }
        view?.findViewById<View>(R.id.close_btn)?.setOnClickListener {
            // popBackStack returns false when there is nothing to pop, and then the whole activity
            // is closed.
            if (!navController.popBackStack()) {
                requireActivity().finish()
            }
        }
        view?.findViewById<View>(R.id.edit_btn)?.also {
            // INVISIBLE keeps the button's layout space when editing is locked, unlike GONE.
            it.visibility = if (!hostActivity.sharedState.isEditLocked())
                View.VISIBLE else View.INVISIBLE
            it.setOnClickListener {
                hostActivity.trackClick(
                    TrackedClickType.GENERIC_CLICK,
                    "ev-route:edit-route", linkType = LinkType.CONTENT
                )
                val directions = TorreRelDetailsNav.createSearch()
                navController.navigate(directions)
            }
        }
    }

    fun setSwipeBehaviour(isEV: Boolean) {
        view?.findViewById<LocalizedImageView>(R.id.ev_routing_setting_swipe_item)?.also {
            // isEV picks which text array becomes the swipe item's formatted description.
            val txtArrayId = if (isEV) R.array.V_EV_036 else R.array.V_EV_035
            it.setFormattedDescription(resources.getTextArray(txtArrayId))
        }
    }

    override fun onItemClick(plugConnector: PlugConnector) {
        // The connector's isSelected value, as received, decides whether its type is added or
        // removed. Only additions are tracked, with the connector name appended to the tracking
        // label.
        if (plugConnector.isSelected) {
            torreRelViewModel.selectedConnectorTypes.add(plugConnector.type)
            hostActivity.trackClick(
                TrackedClickType.GENERIC_CLICK,
                "ev-route:plug-type:" + plugConnector.name,
                linkType = LinkType.CONTENT
            )
        } else {
            torreRelViewModel.selectedConnectorTypes.remove(plugConnector.type)
        }
    }
}
