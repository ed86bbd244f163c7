/*
 * Keeps the search sheet's buttons in step with the query, showing clear-search only while text is
 * non-blank and the close button only while it is blank. The length captured before each edit is
 * compared with the length after it to detect deletions. Once a deletion leaves the text blank,
 * the watcher returns to the send-and-go fragment and clears any map markers.
 */
package com.zaldetra.global.myuconnect.activity

import android.text.Editable
import android.text.TextWatcher
import app.poi.detail.SendAndGoFragment
import app.util2.isVisible
import app.util2.setGoneIf
import com.fca.myconnect.iap.R

class SearchTextWatcher(private val activity: VehicleFinderMapActivity) : TextWatcher {
    var previousLength = 0
    var textShrunk = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        s?.let {
            previousLength = it.length
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.binding.sendNGoBSheet.clearSearch.setGoneIf(s.isNullOrBlank())
        activity.binding.sendNGoBSheet.buttonCloseSheet.setGoneIf(!s.isNullOrBlank())
    }

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            // For example, deleting "ab" down to "a" sets textShrunk to true, while typing "a" to
            // "ab" sets it to false.
            textShrunk = it.length < previousLength
        }
        // Search text was deleted down to blank: go back to the send-and-go sheet and drop the markers
        if (!activity.binding.sendNGoBSheet.clearSearch.isVisible && textShrunk) {
            if (activity.supportFragmentManager.findFragmentById(R.id.sheet_fragment_container) !is SendAndGoFragment)
                // With flags 0, popBackStack removes the entries above the one named after
                // SendAndGoFragment and leaves that entry on top.
                activity.supportFragmentManager.popBackStack(SendAndGoFragment::class.java.canonicalName, 0)
            if (activity.markers.isNotEmpty()) activity.clearMarkers()
        }
    }
}
