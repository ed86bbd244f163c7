/*
 * Builds one collapsible detail section of a charging station's point-of-interest screen: a title,
 * a right-aligned expand/collapse toggle and a vertical list of rows. The two-argument constructor
 * creates the three child views and lays them out with a ConstraintSet. bindSection turns a
 * ChargeStation, the chosen SectionType and an optional CslProvider into a list of DataItem
 * values. It shows the view and its anchor sibling only when that list is non-empty, then calls
 * renderItems, which rebuilds the rows from items, hourItems and the shared expanded flag that the
 * toggle flips through expand and collapse. The companion object holds the mappings from model
 * enums and provider data to localized labels and icons, plus the opening-hours formatter that
 * yields one string per weekday.
 */
package com.zaldetra.global.myuconnect.view.poi

import app.dialog.navigation.ComfortStyleables
import app.util.AppUtils
import app.util.GraphicStyles
import app.dialog.DialogHelper
import app.servicestatus.version.toVersionCode
import app.util2.hide
import app.util2.lookupString
import app.util2.setVisible
import app.util2.show
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.model.csl.ChargeStationLocatorModel
import com.zaldetra.global.myuconnect.model.csl.CslProvider
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.xtn.seapsdk.DSADF
import java.util.Calendar
import java.util.GregorianCalendar

@SuppressLint("")
class PoiCslSectionView : ConstraintLayout {

    /**
     * Each value selects one build branch in bindSection and one title in titleOf. HOURS also
     * makes a collapsed section show today's row, and CONNECTOR_TYPE changes the row layout and
     * value text in addItemView.
     */
    enum class SectionType {
        HOURS,
        CONNECTOR_TYPE,
        POWER_LEVEL,
        MAX_POWER_OUTPUT_AVAILABLE,
        PAYMENTS,
        RESTRICTIONS,
        ACCESSES,
        OTHERS
    }

    /**
     * One rendered row: label goes to item_name and extraInfo to item_value. icon is a drawable
     * resource id that addItemView applies only in CONNECTOR_TYPE sections, where it also enables
     * the info tooltip.
     */
    data class DataItem(
        val icon: Int? = null,
        val iconTintColor: Int? = null,
        val label: String,
        val extraInfo: String? = null)

    /**
     * Set in the two-argument constructor and used by addItemView to inflate every row.
     */
    private lateinit var inflater: LayoutInflater
    private lateinit var titleView: LocalizedTextView
    private lateinit var expandButton: LocalizedTextView
    private lateinit var dataContainer: LinearLayout

    /**
     * Id of a sibling view in the parent, read from the first styleable attribute. It stays -1
     * when the attribute is absent; the parent lookup in bindSection then finds nothing, so only
     * this view's visibility changes.
     */
    private var anchorId = -1
    /**
     * Shared by renderItems and the toggle. bindSection does not reset it, so a rebind keeps the
     * previous expanded or collapsed state.
     */
    private var expanded = false

    /**
     * Holds the single today's-hours row that a collapsed HOURS section shows. It is cleared on
     * every bind, so rows from an earlier station never linger.
     */
    private val hourItems: ArrayList<DataItem> = ArrayList(2)
    /**
     * Full row list for the current section; it is null only before the first bindSection.
     */
    private var items: ArrayList<DataItem>? = null

    private var lowColor: Int
    private var mediumColor: Int
    private var greyColor: Int

    /**
     * Kept from the last bind because renderItems and addItemView also run later, from the toggle.
     * They need it to pick the collapsed source and the row layout.
     */
    private var sectionType = SectionType.HOURS

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    /**
     * Delegates to the three-argument constructor, so the init block runs before this body. Only
     * this path sets inflater and builds the child views, which bindSection and addItemView rely
     * on.
     */
    constructor (context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0) {
        inflater = LayoutInflater.from(context)

        // The attribute array is recycled right after the single read.
        val a = context.obtainStyledAttributes(attrs, ComfortStyleables.Styleable.PoiCslSectionView)
        anchorId = a.getResourceId(0, -1)
        a.recycle()

        initViews()
    }

    /**
     * Resolves the style's colors once per instance, before any constructor body runs.
     */
    init {
        val style = GraphicStyles.getGraphicStyle(DSADF.dsadg("", ""))
        lowColor = style.notificationLowColor
        mediumColor = style.notificationMediumColor
        this@PoiCslSectionView.greyColor = this@PoiCslSectionView.getResources().getColor(R.color.warm_grey, null)
    }

    /**
     * Creates the title, toggle and row container in code and gives each a fixed id so the
     * ConstraintSet can refer to them. They are added before the constraints are applied, because
     * applyTo only affects children already present.
     */
    private fun initViews() {
        titleView = LocalizedTextView(context)
        titleView.id = R.id.poi_section_title
        addView(titleView)
        titleView.setStyleFromJson(DSADF.dsadg("", ""))
        titleView.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)

        expandButton = LocalizedTextView(context)
        expandButton.id = R.id.poi_section_expand_btn
        addView(expandButton)
        // Padding on start, top and bottom widens the tap area. End padding stays 0 so the
        // END-gravity label sits flush with the section's right edge.
        val padding = GraphicStyles.dpToPxCeil(5)
        expandButton.setPadding(padding, padding, 0, padding)
        expandButton.text = lookupString(DSADF.dsadg("", ""))
        expandButton.gravity = Gravity.END
        // Toggles between the two states; each branch flips expanded, swaps the label and
        // re-renders the rows.
        expandButton.setOnClickListener {
            if (expanded) {
                collapse()
            } else {
                expand()
            }
        }
        expandButton.setStyleFromJson(DSADF.dsadg("", ""))

        dataContainer = LinearLayout(context)
        dataContainer.id = R.id.poi_section_data_container
        dataContainer.orientation = LinearLayout.VERTICAL
        addView(dataContainer)

        // The title is wrap-content and pinned to the parent's top-start. The toggle, width 0,
        // spans from the title's end to the parent's end and shares the title's baseline. The
        // container, width 0, sits below the title and runs from the parent's start to the
        // toggle's end, so rows get the full width.
        val constraintSet = ConstraintSet()
        constraintSet.constrainWidth(R.id.poi_section_title, LayoutParams.WRAP_CONTENT)
        constraintSet.constrainHeight(R.id.poi_section_title, LayoutParams.WRAP_CONTENT)
        constraintSet.connect(R.id.poi_section_title, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.poi_section_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.constrainWidth(R.id.poi_section_expand_btn, 0)
        constraintSet.constrainHeight(R.id.poi_section_expand_btn, LayoutParams.WRAP_CONTENT)
        constraintSet.connect(R.id.poi_section_expand_btn, ConstraintSet.START, R.id.poi_section_title, ConstraintSet.END)
        constraintSet.connect(R.id.poi_section_expand_btn, ConstraintSet.BASELINE, R.id.poi_section_title, ConstraintSet.BASELINE)
        constraintSet.connect(R.id.poi_section_expand_btn, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.constrainWidth(R.id.poi_section_data_container, 0)
        constraintSet.constrainHeight(R.id.poi_section_data_container, LayoutParams.WRAP_CONTENT)
        constraintSet.connect(R.id.poi_section_data_container, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(R.id.poi_section_data_container, ConstraintSet.TOP, R.id.poi_section_title, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.poi_section_data_container, ConstraintSet.END, R.id.poi_section_expand_btn, ConstraintSet.END)
        constraintSet.applyTo(this)

        // Margins are adjusted after applyTo and the params reassigned so the change takes effect.
        // The container gets a 10 dp gap below the title.
        val titleLayoutParams = titleView.layoutParams as LayoutParams
        titleLayoutParams.topMargin = 0
        titleLayoutParams.bottomMargin = 0
        titleView.layoutParams = titleLayoutParams

        val containerLayoutParams = dataContainer.layoutParams as LayoutParams
        containerLayoutParams.topMargin = GraphicStyles.dpToPxCeil(10)
        containerLayoutParams.bottomMargin = 0
        dataContainer.layoutParams = containerLayoutParams
    }

    /**
     * Must run after the view is attached, because the parent is cast to ViewGroup to find the
     * anchor. Every call replaces items, clears hourItems and re-renders, so the same view can be
     * rebound to another station or section type.
     */
    fun bindSection(type: SectionType, data: ChargeStationLocatorModel.ChargeStation, provider: CslProvider? = null) {
        sectionType = type

        with(titleView) {
            text = Companion.titleOf(type)
        }

        hourItems.clear()
        items = when (type) {
            SectionType.HOURS -> {
                val itemList: ArrayList<DataItem>
                // F2M stations get no hours rows, which leaves the list empty so the section and
                // its anchor are hidden.
                if (provider == CslProvider.F2M) {
                    itemList = ArrayList(0)
                } else {
                    val week = formatOpeningHours(data.poi.openingHours)
                    // Calendar gives Sunday 1 through Saturday 7, so a Wednesday yields 4 - 1 = 3,
                    // matching the slot index used by formatOpeningHours.
                    val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1 // '-1' so that Sunday is '0'
                    hourItems.add(DataItem(label = lookupString(DSADF.dsadg("", "")), extraInfo = week[today]))
                    // One row per weekday in slot order, each labeled by a key computed from its
                    // index: index 0 looks up "122" and index 6 looks up "128". Seven rows means
                    // the toggle is always shown for non-F2M hours.
                    itemList = ArrayList(week.mapIndexed { index, day -> DataItem(label = lookupString("" + (index + 122)), extraInfo = day) })
                }
                itemList
            }

            SectionType.CONNECTOR_TYPE -> {
                val itemList = ArrayList<DataItem>()
                // Connectors without a type are dropped before sorting, so the !! below cannot
                // fail. The sort uses the type's natural order.
                data.connectors.filter { it.type != null }.sortedBy { it.type }.forEach { connector ->
                    val connectorType = connector.type!!
                    // Picks the pair passed to a format template from DSADF.dsadg. Any available
                    // connector gives (available, total). Otherwise, when the total is non-zero
                    // and not all unknown, it gives (0, total); otherwise (available, total). For
                    // example, available 0, total 4, unknown 1 takes the middle branch and gives
                    // (0, 4), while unknown 4 falls to the last branch.
                    val itemStr = when {
                        connector.availability.available > 0 -> DSADF.dsadg("", "").format(connector.availability.available, connector.total)
                        connector.total != 0 && connector.total != connector.availability.unknown -> DSADF.dsadg("", "").format(0, connector.total)
                        else -> DSADF.dsadg("", "").format(connector.availability.available, connector.total)
                    }
                    itemList.add(DataItem(Companion.connectorIconResource(connectorType, provider), label = Companion.connectorName(connectorType, provider), extraInfo = itemStr))
                }
                itemList
            }

            SectionType.POWER_LEVEL -> {
                val itemList = ArrayList<DataItem>()
                // BOSCH adds up to three rows (slow, regular, fast) and F2M up to two (regular,
                // fast), each only when some connector reports a positive count for that charge
                // type. Other providers list every supported power level of every connector, one
                // row per level per connector, so a level shared by two connectors appears twice.
                when (provider) {
                    CslProvider.BOSCH -> {
                        createPowerItem(data, ChargeStationLocatorModel.PowerType.SLOW_CHARGE, lookupString(DSADF.dsadg("", "")))?.let {
                            itemList.add(it)
                        }
                        createPowerItem(data, ChargeStationLocatorModel.PowerType.REGULAR_CHARGE, lookupString(DSADF.dsadg("", "")))?.let {
                            itemList.add(it)
                        }
                        createPowerItem(data, ChargeStationLocatorModel.PowerType.FAST_CHARGE, lookupString(DSADF.dsadg("", "")))?.let {
                            itemList.add(it)
                        }
                    }
                    CslProvider.F2M -> {
                        createPowerItem(data, ChargeStationLocatorModel.PowerType.REGULAR_CHARGE, lookupString(DSADF.dsadg("", "")))?.let {
                            itemList.add(it)
                        }
                        createPowerItem(data, ChargeStationLocatorModel.PowerType.FAST_CHARGE, lookupString(DSADF.dsadg("", "")))?.let {
                            itemList.add(it)
                        }
                    }
                    else -> {
                        data.connectors.forEach {
                            it.powerLevel?.supported?.forEach {
                                val itemStr = Companion.powerLevelName(it)
                                itemList.add(DataItem(label = itemStr))
                            }
                        }
                    }
                }
                itemList
            }
            SectionType.MAX_POWER_OUTPUT_AVAILABLE -> {
                val itemList = ArrayList<DataItem>()
                // Only BOSCH fills this section; any other provider yields an empty list and a
                // hidden section.
                if (provider == CslProvider.BOSCH) {
                    data.connectors.forEach {
                        it.powerLevel?.supported?.forEach {
                            val itemStr = Companion.powerLevelName(it)
                            itemList.add(DataItem(label = itemStr))
                        }
                    }
                }
                itemList
            }
            SectionType.PAYMENTS -> {
                val itemList = ArrayList<DataItem>()
                // Null entries are removed and the rest sorted by natural order before labeling. A
                // null list gives no rows.
                data.poi.acceptablePayments?.filterNotNull()?.sorted()?.forEach { payment ->
                    itemList.add(DataItem(label = Companion.paymentName(payment)))
                }
                itemList
            }
            SectionType.RESTRICTIONS -> {
                val itemList = ArrayList<DataItem>()
                data.poi.specialRestrictions?.sorted()?.forEach { restriction ->
                    itemList.add(DataItem(label = Companion.restrictionName(restriction)))
                }
                itemList
            }
            SectionType.ACCESSES -> {
                // This local data shadows the station parameter. Providers other than F2M and
                // BOSCH pass null, which buildAccessItems turns into an empty list.
                val data = when (provider) {
                    CslProvider.F2M -> data.cslProviderData?.f2m?.access?.sorted()
                    CslProvider.BOSCH -> data.cslProviderData?.bosch?.access?.sorted()
                    else -> null
                }
                Companion.buildAccessItems(data)
            }
            SectionType.OTHERS -> {
                val others = when (provider) {
                    CslProvider.F2M -> Companion.buildF2mFeatures(data.cslProviderData?.f2m)
                    CslProvider.BOSCH -> Companion.buildBoschFeatures(data.cslProviderData?.bosch)
                    else -> ArrayList()
                }
                others
            }
        }

        // Drives both visibilities: with no rows, the section and its anchor are hidden and
        // nothing is rendered.
        var hasAnyData = items?.isNotEmpty() == true

        val parent = this@PoiCslSectionView.getParent() as ViewGroup
        val anchor = parent.findViewById<View>(this@PoiCslSectionView.anchorId)
        if (anchor != null) {
            setVisible(anchor, hasAnyData)
        }

        setVisible(this@PoiCslSectionView, hasAnyData)
        // The toggle appears only when collapsing would hide something, that is, with more than
        // two rows. With two or fewer it stays hidden and all rows show.
        if ((items?.size ?: 0) > 2) {
            this@PoiCslSectionView.expandButton.show()
        } else {
            this@PoiCslSectionView.expandButton.hide()
        }

        if (hasAnyData) {
            renderItems(provider)
        }
    }

    /**
     * Returns a label-only row when at least one connector has a positive count for the given
     * charge type, treating a missing level or count as 0. Otherwise it returns null, which
     * callers skip.
     */
    private fun createPowerItem(station: ChargeStationLocatorModel.ChargeStation, powerType: ChargeStationLocatorModel.PowerType, title: String): DataItem? {
        val connector = station.connectors.firstOrNull {
            val power = it.powerLevel?.chargeTypeAvailability
            val value = when (powerType) {
                ChargeStationLocatorModel.PowerType.FAST_CHARGE -> power?.fastCharge
                ChargeStationLocatorModel.PowerType.REGULAR_CHARGE -> power?.regularCharge
                ChargeStationLocatorModel.PowerType.SLOW_CHARGE -> power?.slowCharge
            } ?: 0
            value > 0
        }
        return if (connector != null) DataItem(label = title) else null
    }

    /**
     * The label is swapped before re-rendering. expand and collapse differ only in the flag value
     * and the label key they look up.
     */
    private fun expand() {
        expanded = true
        expandButton.text = lookupString(DSADF.dsadg("", ""))
        renderItems()
    }

    private fun collapse() {
        expanded = false
        expandButton.text = lookupString(DSADF.dsadg("", ""))
        renderItems()
    }

    /**
     * Clears the container first, so each call draws from scratch. The rows depend on items,
     * hourItems, expanded and sectionType.
     */
    fun renderItems(provider: CslProvider? = null) {
        dataContainer.removeAllViews()
        // collapsed sections show today's hours or only the first two items
        var sourceItems: List<DataItem>? = (if (expanded) items else (if (sectionType == SectionType.HOURS) hourItems else items?.take(2))) ?: arrayListOf()
        sourceItems?.forEach {
                addItemView(it)
        }
    }

    /**
     * CONNECTOR_TYPE rows use their own layout with an icon and an info button; all other rows use
     * the shared details layout.
     */
    private fun addItemView(data: DataItem) {
        val layoutId = if (sectionType == SectionType.CONNECTOR_TYPE) R.layout.poi_csl_connector_type_item else R.layout.poi_csl_details_item
        val itemView = inflater.inflate(layoutId, dataContainer, false)
        // A non-empty extraInfo gets a space and a looked-up suffix appended; an empty or null
        // extraInfo is replaced by a default string. Only connector rows display this value; other
        // sections show extraInfo as is.
        val extraInfoStr = if (data.extraInfo?.isNotEmpty() == true) data.extraInfo + " " + lookupString(DSADF.dsadg("", "")) else DSADF.dsadg("", "")
        if (sectionType == SectionType.CONNECTOR_TYPE) {
            // Icon and tooltip wiring happen only when the item carries an icon. The info button
            // lookup is null-safe, so a layout without that view still inflates and binds.
            data.icon?.also { iconResId ->
                itemView.findViewById<ImageView>(R.id.icon).setImageResource(iconResId)
                itemView.findViewById<ImageView>(R.id.connector_info_icon)?.setOnClickListener {
                    showItemInfo(data)
                }
            }
        }

        itemView.findViewById<LocalizedTextView>(R.id.item_name).text = data.label
        itemView.findViewById<LocalizedTextView>(R.id.item_value).text = if (sectionType != SectionType.CONNECTOR_TYPE) data.extraInfo else extraInfoStr
        // MATCH_PARENT width makes every row span the container, which already spans the section.
        itemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dataContainer.addView(itemView)
    }

    /**
     * Opens a tooltip titled with the row's label and uses the same suffix rule as addItemView for
     * the value text. A missing icon is passed as 0.
     */
    private fun showItemInfo(data: DataItem) {
        DialogHelper.showTooltipWithImage(context, data.label, DSADF.dsadg("", ""), if (data.extraInfo?.isNotEmpty() == true) data.extraInfo + " " + lookupString(DSADF.dsadg("", "")) else DSADF.dsadg("", ""), DSADF.dsadg("", ""), data.icon ?: 0)
    }

    companion object {
        /**
         * Compiled once and reused by formatOpeningHours to remove matches from each localized
         * time.
         */
        val stripRegex = Regex(DSADF.dsadg("", ""))

        fun titleOf(sectionType: SectionType): String {
            return when (sectionType) {
                SectionType.HOURS -> lookupString(DSADF.dsadg("", ""))
                SectionType.CONNECTOR_TYPE -> lookupString(DSADF.dsadg("", ""))
                SectionType.POWER_LEVEL -> lookupString(DSADF.dsadg("", ""))
                SectionType.MAX_POWER_OUTPUT_AVAILABLE -> lookupString(DSADF.dsadg("", ""))
                SectionType.PAYMENTS -> lookupString(DSADF.dsadg("", ""))
                SectionType.RESTRICTIONS -> lookupString(DSADF.dsadg("", ""))
                SectionType.ACCESSES -> lookupString(DSADF.dsadg("", ""))
                SectionType.OTHERS -> lookupString(DSADF.dsadg("", ""))
            }
        }

        /**
         * Three types choose a different label key for F2M than for every other provider,
         * including null. TYPE_3 returns the type's own toString instead of a lookup.
         */
        fun connectorName(type: ChargeStationLocatorModel.ConnectorType, provider: CslProvider?): String {
            return when (type) {
                ChargeStationLocatorModel.ConnectorType.TYPE_1_YAZAKI -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.TYPE_2_MENNEKES -> {
                    val typeBy: String
                    typeBy = if (provider != CslProvider.F2M) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                    typeBy
                }
                ChargeStationLocatorModel.ConnectorType.GBT_PART_2 -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.TYPE_1_CCS -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.TYPE_2_CCS -> {
                    val typeBy: String
                    typeBy = if (provider != CslProvider.F2M) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                    typeBy
                }
                ChargeStationLocatorModel.ConnectorType.CHADEMO -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.GBT_PART_3 -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.DOMESTIC_PLUG_GENERIC -> {
                    val typeBy: String
                    typeBy = if (provider != CslProvider.F2M) {
                        lookupString(DSADF.dsadg("", ""))
                    } else {
                        lookupString(DSADF.dsadg("", ""))
                    }
                    typeBy
                }
                ChargeStationLocatorModel.ConnectorType.NEMA_5_20 -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_BLUE -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_RED -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_WHITE -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.ConnectorType.TYPE_3 -> type.toString()
            }
        }

        /**
         * Several types share drawables: TYPE_2_MENNEKES and GBT_PART_2 use one, and the three
         * industrial colors use another. DOMESTIC_PLUG_GENERIC uses the household_universal
         * drawable for F2M and the industrial one otherwise.
         */
        fun connectorIconResource(cType: ChargeStationLocatorModel.ConnectorType, provider: CslProvider?): Int? {
            return when (cType) {
                ChargeStationLocatorModel.ConnectorType.TYPE_1_YAZAKI -> R.drawable.ic_icon_connector_type_1_yaz
                ChargeStationLocatorModel.ConnectorType.TYPE_2_MENNEKES -> R.drawable.ic_icon_connector_type_2_menn_china_gbt
                ChargeStationLocatorModel.ConnectorType.GBT_PART_2 -> R.drawable.ic_icon_connector_type_2_menn_china_gbt
                ChargeStationLocatorModel.ConnectorType.TYPE_1_CCS -> R.drawable.ic_icon_connector_type_1_css
                ChargeStationLocatorModel.ConnectorType.TYPE_2_CCS -> R.drawable.ic_icon_connector_type_2_css
                ChargeStationLocatorModel.ConnectorType.CHADEMO -> R.drawable.ic_icon_connector_ch_ade_mo
                ChargeStationLocatorModel.ConnectorType.TYPE_3 -> R.drawable.ic_icon_connector_type_3
                ChargeStationLocatorModel.ConnectorType.GBT_PART_3 -> R.drawable.ic_icon_connector_china_gbt_part_3
                ChargeStationLocatorModel.ConnectorType.DOMESTIC_PLUG_GENERIC -> if (provider == CslProvider.F2M) R.drawable.ic_icon_connector_household_universal else R.drawable.ic_icon_connector_industrial
                ChargeStationLocatorModel.ConnectorType.NEMA_5_20 -> R.drawable.ic_icon_connector_nema_5_20
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_BLUE -> R.drawable.ic_icon_connector_industrial
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_RED -> R.drawable.ic_icon_connector_industrial
                ChargeStationLocatorModel.ConnectorType.INDUSTRIAL_WHITE -> R.drawable.ic_icon_connector_industrial
            }
        }

        /**
         * Exhaustive mapping to localized payment labels; adding an enum value breaks compilation
         * until it is handled here.
         */
        fun paymentName(payment: ChargeStationLocatorModel.AcceptablePayment): String {
            return when (payment) {
                ChargeStationLocatorModel.AcceptablePayment.NO_PAYMENT -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.CASH -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.CREDIT_CARD -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.BANK_OR_DEBIT_CARD -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.ELECTRONIC_PURSE -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.ELECTRONIC_TOLL_COLLECTION -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.COINS_ONLY_OR_EXACT_CHANGE -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.FUEL_CARD -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.SERVICE_PROVIDER_PAYMENT_METHOD -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.AcceptablePayment.VARIABLE -> lookupString(DSADF.dsadg("", ""))
            }
        }

        /**
         * Maps each restriction to its localized label. NO_RESTRICTION and UNSPECIFIED also
         * produce rows rather than being skipped.
         */
        fun restrictionName(restriction: ChargeStationLocatorModel.SpecialRestriction): String {
            return when (restriction) {
                ChargeStationLocatorModel.SpecialRestriction.NO_RESTRICTION -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.SpecialRestriction.UNSPECIFIED -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.SpecialRestriction.GENERIC_RESTRICTION -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.SpecialRestriction.RESIDENTS_ONLY -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.SpecialRestriction.EMPLOYEES_ONLY -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.SpecialRestriction.AUTHORIZED_PERSONNEL_ONLY -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.SpecialRestriction.MEMBERS_ONLY -> lookupString(DSADF.dsadg("", ""))
            }
        }

        /**
         * Maps each supported power level to a localized label. It is used by POWER_LEVEL for
         * providers other than BOSCH and F2M, and by MAX_POWER_OUTPUT_AVAILABLE for BOSCH.
         */
        fun powerLevelName(supported: ChargeStationLocatorModel.PowerLevelSupported): String {
            return when (supported) {
                ChargeStationLocatorModel.PowerLevelSupported.UNSPECIFIED -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.BATTERY_EXCHANGE -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_100_TO_120V_AND_1_PHASE_AT_8A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_100_TO_120V_AND_1_PHASE_AT_10A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_100_TO_120V_AND_1_PHASE_AT_12A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_100_TO_120V_AND_1_PHASE_AT_16A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_1_PHASE_AT_8A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_1_PHASE_AT_10A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_1_PHASE_AT_12A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_1_PHASE_AT_16A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_1_PHASE_AT_32A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_3_PHASE_AT_16A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_240V_AND_3_PHASE_AT_32A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_380_TO_480V_AND_3_PHASE_AT_16A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_380_TO_480V_AND_3_PHASE_AT_32A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_380_TO_480V_AND_3_PHASE_AT_63A -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_50_TO_500V_DIRECT_CURRENT_62A_25KW -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_50_TO_500V_DIRECT_CURRENT_125A_50KW -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_450V_DIRECT_CURRENT_200A_90KW -> lookupString(DSADF.dsadg("", ""))
                ChargeStationLocatorModel.PowerLevelSupported.PL_200_TO_480V_DIRECT_CURRENT_255A_120KW -> lookupString(DSADF.dsadg("", ""))
            }
        }

        /**
         * Keeps the caller's order, which bindSection has already sorted. A null list yields an
         * empty, mutable ArrayList.
         */
        fun buildAccessItems(access: List<ChargeStationLocatorModel.Access>?): ArrayList<DataItem> {
            return arrayListOf<DataItem>(*(access?.map {
                DataItem(label = when (it) {
                    ChargeStationLocatorModel.Access.APP -> lookupString(DSADF.dsadg("", ""))
                    ChargeStationLocatorModel.Access.CHARGING_CARD -> lookupString(DSADF.dsadg("", ""))
                    ChargeStationLocatorModel.Access.PLUG_AND_CHARGE -> lookupString(DSADF.dsadg("", ""))
                    ChargeStationLocatorModel.Access.NO_AUTHENTICATION -> lookupString(DSADF.dsadg("", ""))
                })
            } ?: emptyList()).toTypedArray())
        }

        /**
         * Adds one row for each flag that is exactly true, in fixed order: free, indoor,
         * open24Hours, chargingCableAttached. Null data and false or null flags add nothing.
         */
        fun buildF2mFeatures(f2m: ChargeStationLocatorModel.F2mData?): ArrayList<DataItem> {
            val data = ArrayList<DataItem>()
            if (f2m?.free == true) {
                data.add(DataItem(label = lookupString(DSADF.dsadg("", ""))))
            }
            if (f2m?.indoor == true) {
                data.add(DataItem(label = lookupString(DSADF.dsadg("", ""))))
            }
            if (f2m?.open24Hours == true) {
                data.add(DataItem(label = lookupString(DSADF.dsadg("", ""))))
            }
            if (f2m?.chargingCableAttached == true) {
                data.add(DataItem(label = lookupString(DSADF.dsadg("", ""))))
            }
            return data
        }

         /**
          * Same pattern with two flags, isOpen24Hours then renewableEnergy.
          */
         fun buildBoschFeatures(bosch: ChargeStationLocatorModel.BoschData?): ArrayList<DataItem> {
            val data = ArrayList<DataItem>()
            if (bosch?.isOpen24Hours == true) {
                data.add(DataItem(label = lookupString(DSADF.dsadg("", ""))))
            }
            if (bosch?.renewableEnergy == true) {
                data.add(DataItem(label = lookupString(DSADF.dsadg("", ""))))
            }
            return data
        }

        /**
         * Returns seven strings indexed Sunday 0 to Saturday 6. It walks seven consecutive days
         * starting from the earliest period start, collects each day's time ranges and writes them
         * into that day's weekday slot. Slots with no ranges keep the default string, and so do
         * all seven when opHours is null or empty.
         */
        fun formatOpeningHours(opHours: List<ChargeStationLocatorModel.OpeningHour>?): Array<String> {
            val weekFormatted: Array<String> = Array(7) { DSADF.dsadg("", "") }
            // The earliest start is chosen by comparing the date strings, then split into year,
            // month and day parts. Every entry must have a non-null startTime and endTime with
            // date and minute, as the !! below require.
            val firstDate = opHours?.minByOrNull { it.startTime.date }?.startTime?.date?.split(DSADF.dsadg("", ""))

            if (firstDate != null) {
                // Calendar months are 0-based, so the parsed month is reduced by 1.
                val calendar: Calendar = GregorianCalendar(firstDate[0].toInt(), firstDate[1].toInt() - 1, firstDate[2].toInt())
                val firstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1 // '-1' so that Sunday is '0'
                val auxList = arrayListOf<Pair<String, String>>()
                val auxStr = StringBuilder()
                for (day in 0 until 7) {
                    auxList.clear()
                    auxStr.clear()
                    // get the date formatted as yyyyMMdd
                    val currentDate = with(calendar) { get(Calendar.DAY_OF_MONTH) + (get(Calendar.MONTH) + 1) * 100 + get(Calendar.YEAR) * 10000 }
                    opHours?.forEach {
                        val startDate = toVersionCode(it.startTime!!.date!!)
                        val endDate = toVersionCode(it.endTime!!.date!!)
                        if (currentDate in startDate..endDate) {
                            // A day that begins a period shows its start time with the minute
                            // padded to two digits, so hour 9, minute 5 gives "9:05". A later day
                            // of a multi-day period gets the default string instead, and the end
                            // time follows the same rule.
                            val start = if (currentDate == startDate) "${it.startTime?.hour}:" + if (it.startTime?.minute!! <= 9) "0${it.startTime?.minute}" else it.startTime?.minute.toString() else DSADF.dsadg("", "")
                            val end = if (currentDate == endDate) "${it.endTime?.hour}:" + if (it.endTime?.minute!! <= 9) "0${it.endTime?.minute}" else it.endTime?.minute.toString() else DSADF.dsadg("", "")
                            auxList.add(start to end)
                        }
                    }

                    // sort the pairs by the first element, in descending order
                    auxList.sortByDescending { it.first }

                    // Each pair becomes "start-end, " after localization and regex stripping; the
                    // last two characters are trimmed below.
                    auxList.forEach {
                        auxStr.append("${AppUtils.localizeTimeString(it.first).replace(stripRegex, DSADF.dsadg("", ""))}-${AppUtils.localizeTimeString(it.second).replace(stripRegex, DSADF.dsadg("", ""))}, ")
                    }

                    if (auxStr.isNotEmpty()) {
                        // Removes the trailing ", ". The slot is offset by the first day's
                        // weekday, so firstDay 4 and day 5 write slot (5 + 4) % 7 = 2.
                        auxStr.setLength(auxStr.length - 2)
                        weekFormatted[(day + firstDay) % 7] = auxStr.toString()
                    }
                    // Moves the calendar forward 24 hours, to the next day, for the next pass.
                    calendar.add(Calendar.HOUR_OF_DAY, 24)
                }
            }
            return weekFormatted
        }
    }
}
