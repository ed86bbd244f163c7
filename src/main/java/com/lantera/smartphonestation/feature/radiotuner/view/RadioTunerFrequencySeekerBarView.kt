/*
 * A horizontal tuning ruler: a RecyclerView lists a band's frequency range as major (labelled),
 * minor and spacer ticks, and the view scrolls it so the current frequency sits in the middle.
 * Callers push a TunerSeekbarState through setSeekerState. It is checked, then stored in the
 * adapter, which returns the frequency's list index. The view then jumps, jumps and
 * smooth-scrolls, or only smooth-scrolls to that index. Arrow taps compute the neighbouring
 * frequency and hand it to the listener. The bar moves only when a new state arrives, because the
 * adapter's seekerState and currentPosition are the single source of what is shown.
 */
package com.lantera.smartphonestation.feature.radiotuner.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.base.extensions.round
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.invisible
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingLeft
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingRight
import com.lantera.smartphonestation.core.base.extensions.view.visible
import com.lantera.smartphonestation.core.view.extensions.post
import com.lantera.smartphonestation.feature.radiotuner.R
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemTunerSeekerBarMajorBinding
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemTunerSeekerBarMinorBinding
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewItemTunerSeekerBarSpaceBinding
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewLayoutTunerSeekerBarBinding
import com.lantera.smartphonestation.feature.radiotuner.model.RadioTunerBand
import com.lantera.smartphonestation.feature.radiotuner.model.TunerSeekbarState
import com.lantera.smartphonestation.feature.radiotuner.utils.RadioTunerUtils
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class RadioTunerFrequencySeekerBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Receives the frequency an arrow tap selects; tapping does not move the bar, so the owner
     * must call setSeekerState with that frequency for it to scroll.
     */
    var onFrequencyChangeRequestListener : ((Int) -> Unit)? = null

    /** [onFrequencyChangeRequestListener]'s setter in the listener form the tabs call. */
    @JvmName("setOnFrequencyChangeRequestListenerLambda")
    fun setOnFrequencyChangeRequestListener(listener: (Int) -> Unit) {
        onFrequencyChangeRequestListener = listener
    }

    /**
     * Inflating with this as parent attaches the layout directly to this ConstraintLayout.
     */
    private val binding: SpsViewLayoutTunerSeekerBarBinding = SpsViewLayoutTunerSeekerBarBinding.inflate(LayoutInflater.from(context), this)

    private val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Negative half of sps_radio_tuner_seeker_band_distance, used as the offset from the padded
     * start in scrollToPositionWithOffset. Because setPaddings puts that start at the view's
     * middle, it shifts the target half an item spacing left of the middle.
     */
    private val scrollOffset = -resources.getDimensionPixelOffset(R.dimen.sps_radio_tuner_seeker_band_distance) / 2

    /**
     * Assigned in setupRecyclerView during init, so it is ready before any public method can run.
     */
    private lateinit var tunerBarAdapter: FrequencySeekbarAdapter

    /**
     * Read from rtfs_isArrowsVisible (default true) and changed by setFrequencyArrowsEnabled;
     * gates both arrow taps and showing the arrows.
     */
    private var isArrowsVisible = true

    init {
        // The TypedArray has to be recycled once the attribute is read.
        context.obtainStyledAttributes(attributeSet, R.styleable.RadioTunerFrequencySeekerBarView).apply {
            isArrowsVisible = getBoolean(R.styleable.RadioTunerFrequencySeekerBarView_rtfs_isArrowsVisible, true)

            this.recycle()
        }
        setupRecyclerView()
        setupArrowButtons()
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView

        recyclerView.layoutManager = linearLayoutManager
        // Without an item animator, notifyItemChanged rebinds the major label in place instead of
        // cross-fading old and new holders.
        recyclerView.itemAnimator = null
        recyclerView.setPaddings()
        // Users cannot drag the ruler; only the programmatic scrolls below move it.
        recyclerView.disableScroll()

        tunerBarAdapter = FrequencySeekbarAdapter()
        recyclerView.adapter = tunerBarAdapter
    }

    private fun setupArrowButtons() {
        binding.nextFrequency.setOnClickListener {
            if (isArrowsVisible) {
                handleFrequencyChangeRequest(forward = true)
            }
        }
        binding.previousFrequency.setOnClickListener {
            if (isArrowsVisible) {
                handleFrequencyChangeRequest(forward = false)
            }
        }
    }

    /**
     * Nothing is sent when there is no state yet or no frequency lies beyond the current one in
     * that direction.
     */
    private fun handleFrequencyChangeRequest(forward: Boolean) {
        computeNormalizedFrequency(forward = forward)?.let { newFrequency ->
            onFrequencyChangeRequestListener?.invoke(newFrequency)
        }
    }

    /**
     * The current frequency plus or minus one step, passed through round(step), is matched against
     * the range list. Example with step 10, list [-1, 990, 1000, 1010, -1], current 1000, where
     * round(10) keeps these values: forward targets 1010 and finds 1010, and backward finds 990.
     * Forward from 1010 targets 1020, finds nothing and returns null.
     */
    private fun computeNormalizedFrequency(forward: Boolean): Int? {
        val state = tunerBarAdapter.getSeekbarState() ?: return null

        val delta = state.range.step * (if (forward) 1 else -1)
        val frequency = (state.frequency + delta).round(state.range.step)

        // Negative entries are spacer ticks and are never offered as frequencies.
        val filteredFrequencies = state.range.frequencies.filter { it >= 0 }

        return if (forward) {
            filteredFrequencies.find { it >= frequency }
        } else {
            // Takes the last list entry that is at or below the target.
            filteredFrequencies.reversed().find { it <= frequency }
        }
    }

    /**
     * runCatching catches every Throwable, including cancellation, so neither errors nor
     * cancellation reach the caller from here.
     */
    suspend fun setSeekerState(state: TunerSeekbarState) {
        runCatching {
            performSetSeekerState(state)
        }
    }

    /**
     * Main.immediate runs in place when already on the main thread; all view and adapter calls
     * below need the main thread.
     */
    suspend fun performSetSeekerState(newSeekerState: TunerSeekbarState) = withContext(Dispatchers.Main.immediate) {
        val recyclerView = binding.recyclerView
        val allViews = binding.allViews
        val arrows = binding.arrows

        val newFrequency = newSeekerState.frequency.round(newSeekerState.range.step)
        val checks = validateNewState(newSeekerState, newFrequency)

        // An invalid state hides the bar and clears currentPosition. The next valid state then has
        // no old position and jumps instead of animating.
        if (!checks) {
            tunerBarAdapter.resetCurrentPosition()
            arrows.invisible()
            allViews.invisible()
            return@withContext
        }

        // Read before the adapter is updated; it is null when there is no earlier state or the
        // band changed.
        val oldPosition = tunerBarAdapter.getLastCurrentPosition(newSeekerState)

        // If the caller was cancelled, this returns before the adapter is changed.
        ensureActive()

        // Null means the band, range and frequency are all unchanged, or the frequency is not in
        // the list, so there is nothing to scroll to.
        val newPosition = tunerBarAdapter.setSeekerState(newSeekerState.copy(frequency = newFrequency))


        if (newPosition == null) {
            if (isArrowsVisible) {
                arrows.visible()
            }
            allViews.visible()
            return@withContext
        }

        // Stops any running smooth scroll, which also resumes its suspended startSmoothScroll, so
        // the new scroll starts from rest.
        recyclerView.stopScroll()

        // With no old position (first state or new band) the ruler jumps. The jump is repeated
        // after the next frame, once the layout that notifyDataSetChanged requests has run.
        if (oldPosition == null) {
            linearLayoutManager.scrollToPositionWithOffset(newPosition, scrollOffset)

            recyclerView.post()
            awaitFrame()

            linearLayoutManager.scrollToPositionWithOffset(newPosition, scrollOffset)
        } else if (abs(oldPosition - newPosition) > SCROLL_VIEW_LIMIT) {
            val intermediatePosition = getIntermediatePosition(oldPosition, newPosition)

            recyclerView.post()
            awaitFrame()

            linearLayoutManager.scrollToPositionWithOffset(intermediatePosition, scrollOffset)

            recyclerView.post()
            awaitFrame()

            // Suspends until the scroller stops, so the arrows and bar are shown only after the
            // animation ends.
            recyclerView.startSmoothScroll(newPosition)
        } else {
            recyclerView.post()
            awaitFrame()

            recyclerView.startSmoothScroll(newPosition)
        }

        if (isArrowsVisible) {
            arrows.visible()
        }

        allViews.visible()

    }


    /**
     * Tap handling follows this at once. The arrows' visibility only changes in
     * performSetSeekerState, which shows them only while this is true.
     */
    fun setFrequencyArrowsEnabled(isEnable: Boolean) {
        isArrowsVisible = isEnable
    }

    /**
     * Passes when the band is AM or FM and either the range equals the stored one or the frequency
     * is in the new range. With an unchanged range, an off-list frequency passes too; the adapter
     * then returns null and the bar stays put.
     */
    private fun validateNewState(state: TunerSeekbarState, frequency: Int) = runCatching {
        require(state.band in setOf(RadioTunerBand.AM, RadioTunerBand.FM))
        require(state.range == tunerBarAdapter.getSeekbarState()?.range || frequency in state.range.frequencies)
    }.isSuccess

    /**
     * Pads both sides by half the view width so the first and last items can be centered.
     */
    private fun View.setPaddings() {
        // A measured width is only usable once laid out with no layout pending. Otherwise the
        // padding is set in the first layout callback, and the listener removes itself so it runs
        // once.
        if (isLaidOut && !isLayoutRequested) {
            setPaddingLeft(measuredWidth / 2)
            setPaddingRight(measuredWidth / 2)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    view.setPaddingLeft(view.measuredWidth / 2)
                    view.setPaddingRight(view.measuredWidth / 2)
                }
            })
        }
    }

    private fun RecyclerView.disableScroll() {
        addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Claiming every touch routes events to onTouchEvent below, which ignores them, so the
            // list never scrolls by finger.
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                return true
            }

            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })
    }

    private class FrequencySeekbarAdapter : RecyclerView.Adapter<FrequencySeekbarAdapter.ViewHolder>() {

        private enum class Types {
            MAJOR,
            MINOR,
            SPACE,
        }

        /**
         * Null until the first valid state, so the item count is 0 and the bind and view-type
         * code, which use !!, is never reached.
         */
        private var seekerState: TunerSeekbarState? = null

        /**
         * Index of the current frequency in range.frequencies, or null when absent or reset.
         */
        private var currentPosition: Int? = null

        @SuppressLint("NotifyDataSetChanged")
        fun setSeekerState(seekerState: TunerSeekbarState): Int? {
            val currentState = this.seekerState

            if (currentState != null && currentState.band == seekerState.band && currentState.range == seekerState.range) {
                return if (currentState.frequency != seekerState.frequency) {
                    setFrequency(seekerState.frequency)
                } else {
                    null
                }
            }

            this.seekerState = seekerState

            val newPosition = updateCurrentPosition(seekerState.frequency)
            notifyDataSetChanged()
            return newPosition
        }

        fun getSeekbarState() = seekerState

        private fun setFrequency(frequency: Int): Int? {
            val state = this.seekerState ?: return null
            if (state.frequency == frequency) {
                return null
            }

            // Notifying the old index before seekerState changes is fine, because the rebind
            // happens later and reads the new frequency through getCurrentFrequency.
            val oldPosition = state.range.frequencies.indexOf(state.frequency).takeIf { it != -1 }
            // Only major holders render a highlight, so only they need rebinding.
            if (oldPosition != null && Types.values()[getItemViewType(oldPosition)] == Types.MAJOR) {
                notifyItemChanged(oldPosition)
            }

            this.currentPosition = null

            this.seekerState = state.copy(frequency = frequency)

            val newPosition = updateCurrentPosition(frequency)

            if (newPosition != null && Types.values()[getItemViewType(newPosition)] == Types.MAJOR) {
                notifyItemChanged(newPosition)
            }

            return newPosition
        }

        /**
         * Only valid while seekerState is set.
         */
        private fun getItem(position: Int) = seekerState!!.range.frequencies[position]

        private fun updateCurrentPosition(frequency: Int): Int? {
            val position = seekerState!!.range.frequencies.indexOf(frequency).takeIf { it != -1 }
            currentPosition = position
            return position
        }

        /**
         * A band change returns null so the view jumps rather than animating across bands; a range
         * change with the same band still returns the old index.
         */
        fun getLastCurrentPosition(seekerState: TunerSeekbarState): Int? {
            val currentState = this.seekerState ?: return null

            return if (currentState.band != seekerState.band) {
                null
            } else {
                currentPosition
            }
        }

        fun resetCurrentPosition() {
            currentPosition = null
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (Types.values()[viewType]) {
                // The lambda reads the adapter's live state at bind time, so a rebound holder
                // highlights whatever frequency is current then.
                Types.MAJOR -> MajorFrequencyViewHolder(
                    parent = parent,
                    getCurrentFrequency = { this.seekerState!!.frequency }
                )

                Types.MINOR -> MinorFrequencyViewHolder(parent = parent)

                Types.SPACE -> SpaceViewHolder(parent = parent)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(
                band = seekerState!!.band,
                frequency = this.getItem(position),
            )
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when {
                item < 0 -> Types.SPACE
                // Every fifth step is major. Example, step 10: 1050 % 50 == 0 gives MAJOR, 1060
                // gives MINOR, and -1 gives SPACE.
                item % (seekerState!!.range.step * 5) == 0 -> Types.MAJOR
                else -> Types.MINOR
            }.ordinal
        }

        override fun getItemCount() = seekerState?.range?.frequencies?.size ?: 0

        abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            abstract fun bind(band: RadioTunerBand, frequency: Int)

        }

        class MajorFrequencyViewHolder(
            parent: ViewGroup,
            val getCurrentFrequency: () -> Int?
        ) : ViewHolder(SpsViewItemTunerSeekerBarMajorBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

            val binding: SpsViewItemTunerSeekerBarMajorBinding = SpsViewItemTunerSeekerBarMajorBinding.bind(itemView)

            /**
             * Matches against the current frequency: 14sp bold primary colour for it, 12sp regular
             * intermediate colour for every other label, so recycled holders are always reset.
             */
            override fun bind(band: RadioTunerBand, frequency: Int) {
                binding.frequencyLabel.text = RadioTunerUtils.frequencyToString(
                    frequency = frequency,
                    band = band,
                    fractionDigits = 2
                )

                val currentFrequency = getCurrentFrequency()
                if (currentFrequency == null || currentFrequency != frequency) {
                    binding.frequencyLabel.textSize = 12F
                    binding.frequencyLabel.typeface = ResourcesCompat.getFont(binding.root.context, R.font.sps_font_regular)
                    binding.frequencyLabel.setTextColor(binding.root.context.getColorFromAttr(R.attr.sps_intermediateFreqText))
                } else {
                    binding.frequencyLabel.textSize = 14F
                    binding.frequencyLabel.typeface = ResourcesCompat.getFont(binding.root.context, R.font.sps_font_bold)
                    binding.frequencyLabel.setTextColor(binding.root.context.getColorFromAttr(R.attr.sps_textColorPrimary))
                }
            }

        }

        class MinorFrequencyViewHolder(parent: ViewGroup) : ViewHolder(SpsViewItemTunerSeekerBarMinorBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

            override fun bind(band: RadioTunerBand, frequency: Int) = Unit

        }

        class SpaceViewHolder(parent: ViewGroup) : ViewHolder(SpsViewItemTunerSeekerBarSpaceBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {

            override fun bind(band: RadioTunerBand, frequency: Int) = Unit

        }

    }

    private class SeekerBarViewSmoothScroller(context: Context, val onSmoothScrollFinished: () -> Unit) : LinearSmoothScroller(context) {

        /**
         * LinearSmoothScroller measures against the layout manager's padded box. With half-width
         * padding on both sides its start and end coincide at the middle, so averaging the
         * start-snap and end-snap distances centres the item's midpoint there. Example: dxLeft
         * -300, dxRight -100 gives -200.
         */
        override fun calculateDxToMakeVisible(view: View?, snapPreference: Int): Int {
            val dxLeft = super.calculateDxToMakeVisible(view, SNAP_TO_START)
            val dxRight = super.calculateDxToMakeVisible(view, SNAP_TO_END)

            return (dxLeft + dxRight) / 2
        }

        /**
         * At least 50 ms, so even a one-item move is animated.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            val duration = super.calculateTimeForScrolling(dx)

            return max(50, duration)
        }

        /**
         * Called both when the target is reached and when stopScroll interrupts, so the waiting
         * coroutine is resumed either way.
         */
        override fun onStop() {
            super.onStop()

            onSmoothScrollFinished()
        }

    }

    private suspend fun RecyclerView.startSmoothScroll(position: Int) {
        suspendCancellableCoroutine<Unit> {
            val smoothScroller = SeekerBarViewSmoothScroller(this.context) {
                // runCatching absorbs the exception a second resume of the same continuation would
                // throw.
                runCatching {
                    it.resume(Unit)
                }
            }
            smoothScroller.targetPosition = position

            layoutManager?.startSmoothScroll(smoothScroller)
        }
    }

    /**
     * Places the jump target SCROLL_VIEW_LIMIT items short of the new position on the old
     * position's side, so the smooth scroll covers exactly that many items.
     */
    private fun getIntermediatePosition(oldPosition: Int, newPosition: Int) =
        if (newPosition > oldPosition) {
            newPosition - SCROLL_VIEW_LIMIT
        } else {
            newPosition + SCROLL_VIEW_LIMIT
        }

    companion object {
        /**
         * The largest index distance that is smooth-scrolled directly.
         */
        const val SCROLL_VIEW_LIMIT = 50
    }

}
