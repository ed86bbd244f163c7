/*
 * Builds a vehicle equipment screen with a paint card, four equipment list sections, a vehicle
 * image and a "year model" title. All data comes from LiveData on an activity-scoped view model,
 * observed with the view lifecycle. Each equipment emission calls the setup method of every
 * non-null category, and that method fills and shows the section's container. Every card then goes
 * through handleArrowBehaviour, so a click records a tracked click and toggles the details, the
 * arrow rotation and the card's description. The back arrow pops the navigation stack, or finishes
 * the activity when nothing can be popped.
 */
package com.zaldetra.global.myuconnect.fragment.telvibex

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import app.pritarex.viewmodel.TelviBexViewModel
import app.ui.base.BaseLoginFragment
import app.util.GraphicStyles
import app.util2.VehicleMapUtils
import app.util2.lookupString
import app.util2.setFormattedDescription
import app.util2.setStyledIcon
import app.util2.show

import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.telvibex.Equipment
import com.zaldetra.global.myuconnect.model.telvibex.PaintInfo
import com.zaldetra.global.myuconnect.utils.LinkType
import com.zaldetra.global.myuconnect.utils.TrackedClickType
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class VehicleEquipmentFragment : BaseLoginFragment() {
    /**
     * Assigned in onViewCreated before setupNavigation runs, and read later by the back-arrow
     * click listener.
     */
    lateinit var navController: NavController
    /**
     * Scoped to the host activity, so this fragment shares the same view model instance and its
     * LiveData with the activity's other fragments.
     */
    private val viewModel: TelviBexViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_vehicle_equipment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.toolbar).setBackgroundColor(
            GraphicStyles.getGraphicStyle("component_color").navigationBarColor
        )
        navController = findNavController()
        // Starts a reload in the view model; the observers registered below receive whatever it
        // publishes.
        viewModel.refreshPritarexInfo()

        /** Observe equipment categories */
        viewModel.vehicleEquipment.observe(viewLifecycleOwner) { equipment ->
            equipment?.paintInfo?.let { paint -> setupPaint(paint) }
            // Categories are independent. A null category leaves its section as it is, and each
            // emission runs setup again, where setOnClickListener replaces the card listener
            // rather than adding another.
            equipment?.standardEquipment?.let { standard -> setupStandard(standard) }
            equipment?.specialEquipment?.let { special -> setupSpecialEquipment(special) }
            equipment?.dealerEquipment?.let { dealer -> setupDealerInstalled(dealer) }
            equipment?.optionalEquipment?.let { other -> setupOther(other) }

        }
        // These observers also use viewLifecycleOwner, so they stop once the fragment's view is
        // destroyed.
        setupVehicleImage()
        setupVehicleNameAndYear()
        setupNavigation()
    }

    @SuppressLint("SetTextI18n")
    private fun setupVehicleNameAndYear() {
        viewModel.vehicleDetailsLiveData.observe(viewLifecycleOwner) { pritarex ->
            val modelName = VehicleMapUtils.getDetailsModelName(pritarex) ?: "--"
            val year = pritarex?.vehicle?.year?.toString() ?: "--"
            // Falls back to "--" for each missing part; for example, a year of 2021 with no model
            // name shows "2021 --".
            view?.findViewById<LocalizedTextView>(R.id.vehicle_equipment_vehicle_name_tv)?.let { it.text = "$year $modelName" }
        }
    }

    private fun setupVehicleImage() {
        viewModel.vehicleSubMakeAndName.observe(viewLifecycleOwner) { pairSubMakeAndNameNotNullable ->
            with(pairSubMakeAndNameNotNullable) {
                // Passes the pair's first and second values straight to setStyledIcon.
                view?.findViewById<AppCompatImageView>(R.id.vehicle_equipment_vehicle_iv)?.setStyledIcon(first, second)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupPaint(paint: PaintInfo) {
        // Runs the lookups inside the paint container. If the fragment has no view or the
        // container is missing, nothing is filled or shown.
        view?.findViewById<View>(R.id.paint_layout)?.run {
            show()
            findViewById<LocalizedTextView>(R.id.vehicle_paint_equipment_item_title).text = lookupString("DGB_18")
            findViewById<LocalizedTextView>(R.id.paint_exterior_color_text).text = "${paint.colorName} (${paint.salesCode})"
            // Exterior color and touch-up paint share the color name but show different codes,
            // sales code above and paint code here, in the form "name (code)".
            findViewById<LocalizedTextView>(R.id.paint_touchup_paint_text).text = "${paint.colorName} (${paint.paintCode})"
            findViewById<LocalizedTextView>(R.id.paint_paint_stick_text).text = paint.partNumber

            /** Arrow behaviour */
            val paintDetailsLayout = findViewById<LinearLayout>(R.id.expanded_paint_linear_layout)
            val paintArrowExpand = findViewById<AppCompatImageView>(R.id.paint_expand_arrow)
            val paintCardLayout = findViewById<LinearLayout>(R.id.vehicle_paint_equipment_card)

            // The first array goes on the card while details are collapsed and the second while
            // they are expanded, as handleArrowBehaviour applies them.
            val dgbexpand = resources.getTextArray(R.array.V_DGB_022)
            val dgboverview = resources.getTextArray(R.array.V_DGB_023)

            handleArrowBehaviour(
                paintDetailsLayout,
                paintArrowExpand,
                paintCardLayout,
                "paint",
                dgbexpand,
                dgboverview,
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupOther(other: List<Equipment>) {
        // An empty list returns early, so the section is never filled or shown.
        if (other.isNotEmpty()) {
            val optionalList = mutableListOf<String>()
            other.forEach {
                // Flattens every group's items and drops null descriptions; groups with [a, null]
                // and [b] give [a, b].
                optionalList.addAll(it.equipment.mapNotNull { equip -> equip.equipmentDesc })
            }

            // All four list sections use the same child ids, so running findViewById on this
            // container is what keeps the title and text from landing in another section.
            view?.findViewById<View>(R.id.other_layout)?.run {
                show()
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_title).text = lookupString("DGB_25")
                // Renders the collected descriptions as a bullet list through printListEquipDesc.
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_text).text = printListEquipDesc(optionalList)

                /** Arrow behaviour */
                val optionalDetailsLayout = findViewById<LinearLayout>(R.id.expanded_vehicle_equipment_item_linear_layout)
                val optionalArrowExpand = findViewById<AppCompatImageView>(R.id.vehicle_equipment_item_expand_arrow)
                val optionalCardLayout = findViewById<LinearLayout>(R.id.equipment_card)

                val dgbexpand = resources.getTextArray(R.array.V_DGB_030)
                val dgboverview = resources.getTextArray(R.array.V_DGB_031)

                handleArrowBehaviour(
                    optionalDetailsLayout,
                    optionalArrowExpand,
                    optionalCardLayout,
                    "other",
                    dgbexpand,
                    dgboverview,
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupDealerInstalled(dealerinstalled: List<Equipment>) {
        // Same flow as setupOther, using the dealer-installed container, its title key and its own
        // pair of description arrays.
        if (dealerinstalled.isNotEmpty()) {
            val dealerList = mutableListOf<String>()
            dealerinstalled.forEach {
                dealerList.addAll(it.equipment.mapNotNull { equip -> equip.equipmentDesc })
            }

            // Scoping to this container keeps the shared child ids from matching another section.
            view?.findViewById<View>(R.id.dealer_installed_layout)?.run {
                show()
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_title).text = lookupString("DGB_24")
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_text).text = printListEquipDesc(dealerList)

                /** Arrow behaviour */
                val dealerDetailsLayout = findViewById<LinearLayout>(R.id.expanded_vehicle_equipment_item_linear_layout)
                val dealerArrowExpand = findViewById<AppCompatImageView>(R.id.vehicle_equipment_item_expand_arrow)
                val dealerCardLayout = findViewById<LinearLayout>(R.id.equipment_card)

                val dgbexpand = resources.getTextArray(R.array.V_DGB_028)
                val dgboverview = resources.getTextArray(R.array.V_DGB_029)

                handleArrowBehaviour(
                    dealerDetailsLayout,
                    dealerArrowExpand,
                    dealerCardLayout,
                    "dealer-installed",
                    dgbexpand,
                    dgboverview,
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupSpecialEquipment(special: List<Equipment>) {
        // Same flow as setupOther for the special equipment container; an empty list leaves it
        // untouched.
        if (special.isNotEmpty()) {
            val specialList = mutableListOf<String>()
            special.forEach {
                specialList.addAll(it.equipment.mapNotNull { equip -> equip.equipmentDesc })
            }

            // The lookups below resolve inside this container only.
            view?.findViewById<View>(R.id.special_equipment_layout)?.run {
                show()
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_title).text = lookupString("DGB_23")
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_text).text = printListEquipDesc(specialList)

                /** Arrow behaviour */
                val specialDetailsLayout = findViewById<LinearLayout>(R.id.expanded_vehicle_equipment_item_linear_layout)
                val specialArrowExpand = findViewById<AppCompatImageView>(R.id.vehicle_equipment_item_expand_arrow)
                val specialCardLayout = findViewById<LinearLayout>(R.id.equipment_card)

                val dgbexpand = resources.getTextArray(R.array.V_DGB_026)
                val dgboverview = resources.getTextArray(R.array.V_DGB_027)

                handleArrowBehaviour(
                    specialDetailsLayout,
                    specialArrowExpand,
                    specialCardLayout,
                    "special",
                    dgbexpand,
                    dgboverview,
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setupStandard(standard: List<Equipment>) {
        // Same flow as setupOther for standard equipment, with the "standard" tracking label.
        if (standard.isNotEmpty()) {
            val standardList = mutableListOf<String>()
            standard.forEach {
                standardList.addAll(it.equipment.mapNotNull { equip -> equip.equipmentDesc })
            }

            // The lookups below resolve inside this container only.
            view?.findViewById<View>(R.id.standard_layout)?.run {
                show()
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_title).text = lookupString("DGB_22")
                findViewById<LocalizedTextView>(R.id.vehicle_equipment_item_text).text = printListEquipDesc(standardList)

                /** Arrow behaviour */
                val standardDetailsLayout = findViewById<LinearLayout>(R.id.expanded_vehicle_equipment_item_linear_layout)
                val standardArrowExpand = findViewById<AppCompatImageView>(R.id.vehicle_equipment_item_expand_arrow)
                val standardCardLayout = findViewById<LinearLayout>(R.id.equipment_card)

                val dgbexpand = resources.getTextArray(R.array.V_DGB_024)
                val dgboverview = resources.getTextArray(R.array.V_DGB_025)

                handleArrowBehaviour(
                    standardDetailsLayout,
                    standardArrowExpand,
                    standardCardLayout,
                    "standard",
                    dgbexpand,
                    dgboverview,
                )
            }
        }
    }

    /**
     * Puts "• " before each item and joins them with line breaks, leaving no break after the last
     * one. ["A", "B"] gives "• A\n• B"; a null or empty list gives an empty SpannedString.
     */
    fun printListEquipDesc(desc: List<String>?): SpannedString {
        val spannableStringBuilder = SpannableStringBuilder()
        if (desc != null) {
            desc.forEachIndexed { index, item ->
                if (index == desc.lastIndex) {
                    // The last item gets no line break, so the text ends without an empty trailing
                    // line.
                    spannableStringBuilder.append("• $item")
                } else {
                    spannableStringBuilder.append("• $item").appendLine()
                }
            }
        }
        // Copies the builder into an immutable SpannedString for the TextView.
        return SpannedString(spannableStringBuilder)
    }

    /**
     * Wires the card so each click flips the details between GONE and VISIBLE. The current
     * visibility of detailsLayout is the only state kept, and no description is set until the
     * first click.
     */
    fun handleArrowBehaviour(
        detailsLayout: LinearLayout,
        arrowExpand: AppCompatImageView,
        cardLayout: LinearLayout,
        tealiumName: String,
        textExpand: Array<CharSequence>,
        textOverview: Array<CharSequence>,
    ) {
        cardLayout.setOnClickListener {
            // The label ends the tracked path; "paint" gives "pritarex:vehicle-equipment:paint".
            hostActivity.trackClick(TrackedClickType.GENERIC_CLICK, "pritarex:vehicle-equipment:${tealiumName}", linkType = LinkType.CONTENT)

            // Any visibility other than GONE, including INVISIBLE, counts as expanded and
            // collapses the details on click.
            if (detailsLayout.visibility == View.GONE) {
                cardLayout.setFormattedDescription(textOverview)

                detailsLayout.visibility = View.VISIBLE
                // Turns the arrow half a turn to mark the expanded state; collapsing sets it back
                // to 0.
                arrowExpand.rotation = 180F
            } else {
                // When collapsing, the card gets textExpand, the same array it receives on any
                // later collapse.
                cardLayout.setFormattedDescription(textExpand)

                detailsLayout.visibility = View.GONE
                arrowExpand.rotation = 0F
            }
        }
    }

    /** Back Header button. */
    private fun setupNavigation() {
        // Does nothing if the view or the arrow is missing, so no description or listener is
        // attached.
        view?.findViewById<View>(R.id.arrow_iv)?.run {
            val dgbText = resources.getTextArray(R.array.V_DGB_001)
            setFormattedDescription(dgbText)
            setOnClickListener {
                // popBackStack returns false when this fragment is the navigation graph's only
                // entry; finishing the activity then closes the screen.
                if (!navController.popBackStack()) {
                    requireActivity().finish()
                }
            }
        }
    }
}
