/*
 * Handles Enter in the search field: on key-down with non-blank text it refreshes the map, passes
 * the text to showMessage, hides the keyboard and consumes the event.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.KeyEvent
import android.view.View
import com.zaldetra.global.myuconnect.view.LocalizedEditText

class SearchKeyListener(private val editText: LocalizedEditText, private val activity: VehicleFinderMapActivity) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
            if (editText.text?.isNotBlank() == true) {
                VehicleFinderMapActivity.refreshMap(activity)
                VehicleFinderMapActivity.showMessage(activity, editText.text.toString())
                activity.hideKeyboard()
                return true
            }
        }
        // Other keys, key-up events and blank text return false, so the view's default key
        // handling still runs.
        return false
    }
}
