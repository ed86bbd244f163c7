/*
 * Keeps the search sheet's buttons in step with the query text and cleans up when the text is
 * deleted. The before-change callback saves the old length, the change callback shows either the
 * clear button or the close button, and the after-change callback compares the lengths.
 */
package com.zaldetra.global.myuconnect.activity

import android.text.Editable
import android.text.TextWatcher
import app.poi.detail.SendAndGoFragment
import app.util2.isVisible
import app.util2.setGoneIf
import com.fca.myconnect.iap.R

class SearchTextWatcher(private val activity: BoundaryMapActivity) : TextWatcher {

    /**
     * Set in beforeTextChanged and read in afterTextChanged, so it is only valid within one edit
     * cycle.
     */
    var previousLength = 0
    var textShrunk = false

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        sequence?.let { previousLength = sequence.length }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int): Unit =
        with(activity.binding) {
            poiSearchSheet.clearSearch.setGoneIf(sequence == null || sequence.isBlank())
            poiSearchSheet.buttonCloseSheet.setGoneIf(!(sequence == null || sequence.isBlank()))
        }

    override fun afterTextChanged(editable: Editable?) {
        editable?.let { textShrunk = editable.length < previousLength }
        with(activity.binding) {
            // onTextChanged has already hidden the clear button for blank text, so this branch
            // means the field was emptied. Deleting "ab" gives 0 < 2, which pops the back stack
            // and removes the search markers.
            if (poiSearchSheet.clearSearch.isVisible.not()) {
                if (textShrunk) {
                    // A SendAndGoFragment in the sheet container is left on the back stack.
                    if (activity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) !is SendAndGoFragment) {
                        activity.supportFragmentManager.popBackStack()
                    }
                    if (activity.searchMarkers.isNotEmpty()) {
                        activity.searchMarkers.forEach { it.remove() }
                        activity.searchMarkers.clear()
                    }
                }
            }
        }
    }
}
