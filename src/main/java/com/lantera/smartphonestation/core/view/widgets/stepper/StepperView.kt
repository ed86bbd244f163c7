/*
 * Shows a horizontal row of numbered steps and tracks which step is current and how many are
 * completed. Each setter clamps its value and, unless compute is false, rebuilds the whole Step
 * list and submits it to StepperAdapter, whose diffing updates only the rows that changed. Taps
 * return through onItemClicked, which lets the user jump only to a completed step or the first one
 * after them. Every setCurrent call publishes the new value on currentFlow.
 */
package com.lantera.smartphonestation.core.view.widgets.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.extensions.getDp
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class StepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), StepperAdapter.IStepperAdapter {

    private var onUserItemClick: ((Step) -> Unit)? = null
    /**
     * Replay 1 hands each new collector the latest current step, and DROP_OLDEST lets tryEmit
     * always succeed by overwriting that value.
     */
    private val _currentFlow = MutableSharedFlow<Int>(replay = 1, extraBufferCapacity = 0, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val currentFlow: Flow<Int>
        get() = _currentFlow

    private val _recyclerView = RecyclerView(context)
    private val _stepperAdapter = StepperAdapter(this)
    private val _stepSpacing: Int
    private var _current = 0
    private var _completed = 0
    private var _size = 0

    init {
        val styleRes = R.style.SPS_StepperView
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepperView, 0, styleRes)
        // Size is set first because setCurrent and setCompleted clamp against it. These calls run
        // before the RecyclerView is configured and submit their lists to the adapter, which
        // already exists.
        setSize(typedArray.getInt(R.styleable.StepperView_sv_size, 0))
        if (typedArray.hasValue(R.styleable.StepperView_sv_current)) {
            setCurrent(typedArray.getInt(R.styleable.StepperView_sv_current, 1))
        }
        setCompleted(typedArray.getInt(R.styleable.StepperView_sv_completed, 0))
        _stepSpacing = typedArray.getDimensionPixelOffset(R.styleable.StepperView_sv_spacing, getDp(32))
        typedArray.recycle()

        initRecycler()
        addView(
            _recyclerView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
            )
        )
    }

    fun setCurrent(value: Int, compute: Boolean = true) {
        // Clamps to 1.._size; with size 5, 7 becomes 5 and 0 becomes 1, and with size 0 the result
        // is 0.
        _current = value.coerceAtLeast(1).coerceAtMost(_size)
        if (compute) computeSteps()
        _currentFlow.tryEmit(_current)
    }

    fun setCompleted(value: Int, compute: Boolean = true) {
        _completed = value.coerceIn(0, _size)
        if (compute) computeSteps()
    }

    fun setSize(value: Int, compute: Boolean = true) {
        _size = value.coerceAtLeast(0)
        if (compute) computeSteps()
    }

    fun setOnUserItemClick(onUserItemClick: ((Step) -> Unit)?) {
        this.onUserItemClick = onUserItemClick
    }

    override fun onItemClicked(item: Step) {
        // index is number minus one, so with 2 completed, taps on steps 1 to 3 are handled and a
        // tap on step 4 is ignored.
        if (item.index <= _completed) {
            onUserItemClick?.invoke(item)
            setCurrent(item.number)
        }
    }

    private fun computeSteps() {
        (1.._size)
            .map { number ->
                Step(
                    number = number,
                    isCurrent = number == _current,
                    isCompleted = number <= _completed
                )
            }
            .let(_stepperAdapter::submitList)
    }

    private fun initRecycler() {
        _recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = _stepperAdapter
            itemAnimator = null
            // The decoration gets a reference to _current rather than its value, so it reads
            // whatever step is current at the moment it uses it.
            addItemDecoration(StepperSpacing(_stepSpacing, ::_current))
        }
    }
}
