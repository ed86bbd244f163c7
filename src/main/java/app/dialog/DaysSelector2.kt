/*
 * Inflates a row of day buttons listed in a constraint Group and keeps a list of selected
 * DaysOfWeek in step with each button's selected state, with each button's tag holding its day's
 * ordinal as text. A tap goes through the group click listener, which first calls
 * onViewInteractionListener and then toggleDay. setDays and applySelectedDays replace the list and
 * repaint every button. setEnabled repaints backgrounds so the grey tint follows the enabled
 * state, and touches are intercepted while disabled. Only the constructors that take an
 * AttributeSet call init, which inflates the buttons.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Group
import app.dialog.navigation.ComfortStyleables
import app.util2.getIconDrawable
import app.util2.setClickListener as setGroupClickListener
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.DaysOfWeek
import com.xtn.seapsdk.DSADF

class DaysSelector2 : FrameLayout {
    var label: String? = null

    /**
     * Backing list for the selection; toggleDay, setDays and applySelectedDays change it.
     */
    private val selectedDaysList: MutableList<DaysOfWeek> by lazy {
        mutableListOf<DaysOfWeek>()
    }

    var onViewInteractionListener: ((View) -> Unit)? = null

    /**
     * toMutableList builds a new list on each read, so callers cannot change the internal
     * selection through it.
     */
    val selectedDays: List<DaysOfWeek>
        get() = selectedDaysList.toMutableList()

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, ComfortStyleables.ComfortSettingsStyleable.ComfortSettings, 0 , 0)

        // Index 2 of the ComfortSettings styleable; the TypedArray is recycled right after and
        // must not be read again.
        label = typedArray.getString(2)

        typedArray.recycle()

        inflateLayout()
    }

    /**
     * Matches days to buttons by tag, so with days at ordinals 0 and 3 the buttons tagged "0" and
     * "3" end up selected and all others are cleared first; every button's tag must parse as an
     * Int or this throws.
     */
    fun setDays(days : List<DaysOfWeek>) {
        selectedDaysList.clear()

        selectedDaysList.addAll(days)

        val groupElement = this.findViewById<Group>(R.id.day_select_buttons_group)
        groupElement?.referencedIds?.forEach {
            val tempView = rootView.findViewById<View>(it)
            setDaySelected(tempView, false)
            days.forEach { dayOfWeek ->
                if(dayOfWeek.ordinal == tempView.tag.toString().toInt()) {
                    setDaySelected(tempView, true)
                }
            }

        }

    }
    /**
     * super runs first so that isEnabled already holds the new value when updateDayBackground
     * decides whether to tint.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // change bg color
        val groupElement = this.findViewById<Group>(R.id.day_select_buttons_group)
        groupElement?.referencedIds?.forEach {
            val tempView = rootView.findViewById<View>(it)
            updateDayBackground(tempView, tempView.isSelected)
        }
    }

    fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching, so listeners are wired before addView puts it in the
        // hierarchy.
        val selectorRootView = inflater.inflate(R.layout.view_day_selector, this, false)

        val groupElement = selectorRootView.findViewById<Group>(R.id.day_select_buttons_group)

        groupElement?.referencedIds?.forEach {

            val tempView = selectorRootView.rootView.findViewById<View>(it)
            tempView.background = getIconDrawable(DSADF.dsadg("",""))

        }

        // set listener to group
        selectorRootView?.findViewById<Group>(R.id.day_select_buttons_group)?.setGroupClickListener {
            // The listener runs before the toggle, so it sees the button's selected state from
            // before the tap.
            onViewInteractionListener?.invoke(it)
            toggleDay(it)
        }


        addView(selectorRootView)
    }

    /**
     * With notifySelection false only the visual state flips and selectedDaysList is left
     * unchanged.
     */
    fun toggleDay(v: View, notifySelection: Boolean = true) {
        // toggle day's state (background)
        v.isSelected = !v.isSelected
        updateDayBackground(v, v.isSelected)

        if(notifySelection) {
            // add day to list
            val intWidget = v.tag.toString().toInt()
            val dayOfWeek = DaysOfWeek.fromOrdinal(intWidget)
            if (v.isSelected) {
                selectedDaysList.add(dayOfWeek)
            } else {
                // remove drops only the first matching entry.
                selectedDaysList.remove(dayOfWeek)
            }
        }
    }

    fun updateDayBackground(dayView: View, isDaySelected: Boolean) {
        val dayBackground: Drawable? = if(isDaySelected) {
            getIconDrawable(DSADF.dsadg("",""))
        } else {
            getIconDrawable(DSADF.dsadg("",""))
        }

        // When the selector is disabled, both selected and unselected backgrounds get the light
        // grey tint.
        if(!this@DaysSelector2.isEnabled) {
            dayBackground?.setTint(this@DaysSelector2.context.getColor(R.color.light_grey))
        }

        dayView.background = dayBackground
    }

    /**
     * Unlike setDays, this finds buttons by position: the day with ordinal 2 uses
     * referencedIds[2]. The group's id order must follow DaysOfWeek order and hold at least as
     * many ids as there are days.
     */
    fun applySelectedDays(days : List<DaysOfWeek>) {
        selectedDaysList.clear()
        selectedDaysList.addAll(days)
        DaysOfWeek.values().forEach { currentDay ->
            this.findViewById<Group>(R.id.day_select_buttons_group).referencedIds[currentDay.ordinal]
                .let {
                    this.findViewById<View>(it)
                }
                .let {
                     setDaySelected(it, days.any { selectedDay -> selectedDay.ordinal == currentDay.ordinal})
                }
        }
    }

    /**
     * Changes only the view and its background, not selectedDaysList.
     */
    fun setDaySelected(view: View, selected: Boolean) {
        view.isSelected = selected
        updateDayBackground(view, view.isSelected)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!isEnabled) {
            // Returns true while disabled, so child buttons never receive touches.
            return !isEnabled
        }

        return super.onInterceptTouchEvent(ev)
    }

}
