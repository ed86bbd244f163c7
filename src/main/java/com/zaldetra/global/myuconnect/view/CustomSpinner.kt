package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner that notifies its item selected listener also when the already selected
 * position is selected again.
 */
class CustomSpinner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {
    override fun setSelection(position: Int) {
        val sameSelected = position == selectedItemPosition
        super.setSelection(position)
        if (sameSelected) {
            // The current item was selected again: notify the listener anyway
            onItemSelectedListener!!.onItemSelected(this, selectedView, position, selectedItemId)
        }
    }
}
