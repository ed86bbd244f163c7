/*
 * Shows a row of labeled options with a matching row of selection highlights behind them, one
 * highlight per option at the same index. Setting options adds or removes child views in both
 * rows, gives each an equal layout weight and fills in its text. A click stores the clicked index
 * and tells the listener. refreshSelection shows only the highlight at selectedIndex, and hides
 * all of them while the view is disabled.
 */
package com.zaldetra.global.myuconnect.view.cpa

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.view.get
import app.util2.setInvisibleIf
import com.fca.myconnect.iap.R
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView

class ComfortOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * Child i here and child i in selectedOptionsContainer belong to the same option.
     */
    private val optionsContainer: LinearLayout
    private val selectedOptionsContainer: LinearLayout

    fun interface OnSelectedChangeListener {
        fun onSelected(index: Int)
    }

    private var selectionListener: OnSelectedChangeListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.comfort_options_view, this, false)
        // The inflated root spans the full width and wraps its content in height.
        addView(root, -1, -2)
        optionsContainer = findViewById(R.id.options_container)
        selectedOptionsContainer = findViewById(R.id.selected_options_container)
    }

    /**
     * Refreshing here hides every highlight when disabled and restores the selected one when
     * enabled again.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        refreshSelection()
    }

    fun setOnSelectedChangeListener(listener: OnSelectedChangeListener?) {
        selectionListener = listener
    }

    var options: Array<String> = emptyArray()
        set(value) {
            // This compares the old count in field with the new one, so field must still hold the
            // old array at this point.
            when {
                field.count() > value.count() -> {
                    repeat(field.count() - value.count()) {
                        optionsContainer.removeViewAt(it)
                        selectedOptionsContainer.removeViewAt(it)
                    }
                }
                field.count() < value.count() -> {
                    repeat(value.count() - field.count()) {
                        // New views go in at position 0, and each click handler keeps the index it
                        // was given when it was created.
                        optionsContainer.addView(createOptionView(field.count() + it), 0, -2)
                        selectedOptionsContainer.addView(createSelectedOptionView(), 0, -2)
                    }
                }
            }

            // With 4 options each view gets a weight of 0.25.
            val w = 1f / value.count()
            value.forEachIndexed { index, option ->
                val optionView = optionsContainer[index] as LocalizedTextView
                val selectedOptionView = selectedOptionsContainer[index]

                (optionView.layoutParams as LinearLayout.LayoutParams).weight = w
                (selectedOptionView.layoutParams as LinearLayout.LayoutParams).weight = w

                (selectedOptionView.findViewById<View>(R.id.option_name_text_view) as LocalizedTextView).text = StringUtils.getStringfromJson(option)
                optionView.text = StringUtils.getStringfromJson(option)
            }
            // The array is stored only after the views have been adjusted.
            field = value
            refreshSelection()
        }

    /**
     * A value of -1 matches no index, so no highlight is shown.
     */
    var selectedIndex: Int = -1
        set(value) {
            // Writes are dropped while disabled, and the old index stays.
            if (isEnabled) {
                field = value
                refreshSelection()
            }
        }

    private fun refreshSelection() {
        // This walks the options array, so both containers need at least that many children.
        options.forEachIndexed { index, _ ->
            selectedOptionsContainer[index].setInvisibleIf(!isEnabled || index != selectedIndex)
        }
    }

    private fun createOptionView(index: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.comfort_option_view, optionsContainer, false).also {
            it.setOnClickListener {
                // If the view is disabled, the setter keeps the old index, but the listener is
                // still called with the clicked index.
                this.selectedIndex = index
                selectionListener?.onSelected(index)
            }
        }
    }

    private fun createSelectedOptionView(): View {
        // optionsContainer only supplies LinearLayout params, and the caller adds the view to
        // selectedOptionsContainer.
        return LayoutInflater.from(context).inflate(R.layout.selected_comfort_option_view, optionsContainer, false)

    }
}
