/*
 * A row of seven day check boxes that keeps a list of the selected DaysOfWeek in step with what
 * the user taps. Inflation happens once, when the layout attributes are read: the boxes and their
 * click containers are then paired by index. Each box's change listener is the only place that
 * adds days to or removes them from the list, refreshes the container's accessibility description
 * and hides the error label. The public setters (setSelectedDays, checkDay, clearSelection) change
 * the boxes' checked state, and that fires the same listener path.
 */
package com.zaldetra.global.myuconnect.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.navigation.ComfortStyleables
import app.util2.DeviceAuthHelper
import app.util2.addIfAbsent
import app.util2.formatPositional
import app.util2.joinTranslated
import app.common.base.ui.util.lookupArgs
import app.util2.lookupString
import app.util2.removeIfPresent
import app.util2.setGoneIf
import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.databinding.DaysSelectorLayoutBinding
import com.xtn.seapsdk.DSADF

class DaysSelector : ConstraintLayout {
    /**
     * Backing list of the chosen days; the check-change listener adds with addIfAbsent, so
     * toggling a box never duplicates a day.
     */
    private val mSelectedDays: MutableList<DaysOfWeek> by lazy {
        createList()
    }
    /**
     * Notified on every checked-state change, including ones set from code through checkDay,
     * setSelectedDays or clearSelection.
     */
    var dayInteractionListener: DayInteractionListener? = null
    /**
     * Returns a new list built from the current selection, so callers cannot change the internal
     * one through it.
     */
    val selectedDays: List<DaysOfWeek> get() = mSelectedDays.toMutableList()

    private var binding: DaysSelectorLayoutBinding? = null
    private var contentRoot: View? = null
    /**
     * Filled in the same order as dayContainers: the box at index i belongs to the container at
     * index i.
     */
    private val dayCheckBoxes = ArrayList<AppCompatCheckBox>()
    private val dayContainers = ArrayList<ConstraintLayout>()
    private var checkedDescription: String? = null
    private var uncheckedDescription: String? = null
    /**
     * Picks the square drawable over the default one; read from the attributes before initViews
     * uses it.
     */
    private var squareStyle: Boolean = false

    /**
     * This constructor does not call readAttributes, so no layout is inflated and the box and
     * container lists stay empty.
     */
    constructor(context: Context) : super(context) {

    }

    /**
     * The constructors that take attributes are the only ones that reach initViews.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        // Index 0 holds the checked description, 1 the unchecked one and 2 the square-style flag,
        // which defaults to false.
        val typeArray = context.obtainStyledAttributes(
            attrs,
            ComfortStyleables.ComfortSettingsStyleable.DaysSelector,
            0,
            0
        )
        checkedDescription = typeArray.getTextArray(0)?.joinTranslated()
        uncheckedDescription = typeArray.getTextArray(1)?.joinTranslated()
        squareStyle = typeArray.getBoolean(2, false)
        // The three fields are set and the array is recycled before initViews, which reads the
        // fields for drawables and initial descriptions.
        typeArray.recycle()
        initViews()
    }

    private fun initViews() {
        // Inflated without attaching to this view; the root is attached once by addView near the
        // end, after all listeners are set.
        binding =
            DaysSelectorLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        binding?.run {
            // All seven boxes get the same drawable; only the choice between square and default
            // depends on squareStyle.
            if (squareStyle) {
                firstRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
                secondRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
                thirdRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
                fourthRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
                fifthRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
                sixthRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
                seventhRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
                    )
            } else {
                firstRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
                secondRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
                thirdRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
                fourthRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
                fifthRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
                sixthRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
                seventhRadioButton.buttonDrawable =
                    DeviceAuthHelper.getDrawable(
                        root.context,
                        com.fca.myconnect.iap.R.drawable.days_selector_drawable
                    )
            }
            // The order of these adds defines the index pairing with dayContainers used by every
            // loop below.
            dayCheckBoxes.add(firstRadioButton)
            dayCheckBoxes.add(secondRadioButton)
            dayCheckBoxes.add(thirdRadioButton)
            dayCheckBoxes.add(fourthRadioButton)
            dayCheckBoxes.add(fifthRadioButton)
            dayCheckBoxes.add(sixthRadioButton)
            dayCheckBoxes.add(seventhRadioButton)
            dayContainers.add(firstDayContainer)
            dayContainers.add(secondDayContainer)
            dayContainers.add(thirdDayContainer)
            dayContainers.add(fourthDayContainer)
            dayContainers.add(fifthDayContainer)
            dayContainers.add(sixthDayContainer)
            dayContainers.add(seventhDayContainer)
            dayCheckBoxes.forEachIndexed { index, checkBox ->
                val checkedDes = if (checkBox.isChecked) checkedDescription else uncheckedDescription
                dayContainers[index].contentDescription =
                    checkedDes?.formatPositional(checkBox.tag.toString())
                // Keeps the selected days and the container's description in sync with the box
                checkBox.setOnCheckedChangeListener { button, isChecked ->
                    dayInteractionListener?.onSelectionChanged()
                    // Matches the box to a day by comparing its tag with each enum name, ignoring
                    // case.
                    DaysOfWeek.values().forEach { dayOfWeek ->
                        if (dayOfWeek.name.uppercase() == button.tag.toString().uppercase()) {
                            if (isChecked) {
                                mSelectedDays.addIfAbsent(dayOfWeek)
                            } else {
                                mSelectedDays.removeIfPresent(dayOfWeek)
                            }
                            val description =
                                if (isChecked) checkedDescription else uncheckedDescription
                            dayContainers[index].contentDescription =
                                description?.formatPositional(dayOfWeek.name)
                        }
                        // Runs for each enum value but only hides the error label once any day is
                        // selected; it never shows it.
                        if (mSelectedDays.isNotEmpty()) {
                            setErrorVisible(false)
                        }
                    }
                }
                // Tapping anywhere on the container clicks the box, which toggles it and goes
                // through the listener above.
                dayContainers[index].setOnClickListener { _ ->
                    dayCheckBoxes[index].performClick()
                }
            }
            addView(root)
            contentRoot = root
        }
    }

    fun setSelectedDays(selectedOnes: List<DaysOfWeek>, clear: Boolean = false) {
        // The list is replaced right away, and the boxes are then checked one by one through
        // checkDay.
        mSelectedDays.clear()
        mSelectedDays.addAll(selectedOnes)
        // Compares ordinals, so each day in selectedOnes checks its box. Boxes are only checked
        // here, never unchecked. A box that is already checked fires no listener, because its
        // state does not change.
        DaysOfWeek.values().forEach { weekDay ->
            selectedOnes.forEach { selectedDay ->
                if (selectedDay.ordinal == weekDay.ordinal) {
                    checkDay(weekDay.name, true)
                }
            }
        }
    }

    /** Gives the day boxes the square style (what the squareStyle attribute gives), set from code. */
    fun setStyle() {
        // Only the drawables change; the descriptions stay as they are.
        squareStyle = true
        dayCheckBoxes.forEach {
            it.buttonDrawable = DeviceAuthHelper.getDrawable(
                context,
                com.fca.myconnect.iap.R.drawable.days_selector_square_drawable
            )
        }
    }

    /** Sets each day's description from its box's current state (checked or unchecked description). */
    fun setDescriptions() {
        dayCheckBoxes.forEachIndexed { index, checkBox ->
            val description = if (checkBox.isChecked) checkedDescription else uncheckedDescription
            dayContainers[index].contentDescription =
                description?.formatPositional(checkBox.tag.toString())
        }
    }

    fun checkDay(day: String, value: Boolean) {
        // The tag lookup uses an exact match against the upper-cased day, so a box is found only
        // if its tag is in upper case. With no match, nothing happens. A real change fires the
        // box's listener, which updates mSelectedDays.
        contentRoot?.findViewWithTag<AppCompatCheckBox>(day.uppercase())?.isChecked = value
    }

    fun setDaysEnabled(enable: Boolean) {
        // Only the boxes are disabled; the containers keep their click listeners.
        dayCheckBoxes.forEach {
            it.isEnabled = enable
        }
    }

    fun setErrorVisible(visible: Boolean) {
        // Hides the label when visible is false.
        binding?.daysErrorLabel?.setGoneIf(!visible)
    }

    fun clearSelection() {
        // Unchecking each box afterwards fires the listener, which calls onSelectionChanged and
        // then finds nothing left to remove.
        mSelectedDays.clear()
        dayCheckBoxes.forEach {
            it.isChecked = false
        }
        setErrorVisible(false)
    }

    @SuppressLint("")
    fun setAlertLabels(
        pattern: String = DSADF.dsadg("", ""),
        firstDayKey: String = DSADF.dsadg("", ""),
        secondDayKey: String = DSADF.dsadg("", ""),
        thirdDayKey: String = DSADF.dsadg("", ""),
        fourthDayKey: String = DSADF.dsadg("", ""),
        fifthDayKey: String = DSADF.dsadg("", ""),
        sixthDayKey: String = DSADF.dsadg("", ""),
        seventhDayKey: String = DSADF.dsadg("", "")
    ) {
        // Each of the seven labels is built from the shared pattern and its own key; the labels
        // are left unchanged if no layout was inflated.
        binding?.run {
            alertCreationFirstDayLabel.text = pattern.lookupString(firstDayKey.lookupArgs())
            alertCreationSecondDayLabel.text = pattern.lookupString(secondDayKey.lookupArgs())
            alertCreationThirdDayLabel.text = pattern.lookupString(thirdDayKey.lookupArgs())
            alertCreationFourthDayLabel.text = pattern.lookupString(fourthDayKey.lookupArgs())
            alertCreationFifthDayLabel.text = pattern.lookupString(fifthDayKey.lookupArgs())
            alertCreationSixthDayLabel.text = pattern.lookupString(sixthDayKey.lookupArgs())
            alertCreationSeventhDayLabel.text = pattern.lookupString(seventhDayKey.lookupArgs())
        }
    }

    private fun createList(): MutableList<DaysOfWeek> = ArrayList()

    /**
     * Implemented by whoever needs to react when any box's checked state changes.
     */
    interface DayInteractionListener {
        fun onSelectionChanged()
    }
}
