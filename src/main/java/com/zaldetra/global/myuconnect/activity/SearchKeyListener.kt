/*
 * Starts a place search when Enter is pressed in the search sheet's text field.
 */
package com.zaldetra.global.myuconnect.activity

import android.view.KeyEvent
import android.view.View

class SearchKeyListener(private val activity: BoundaryMapActivity) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean =
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
            with(activity.binding) {
                if (!poiSearchSheet.editSearch.text.isNullOrBlank()) {
                    activity.searchPlacesInSearchView(poiSearchSheet.editSearch.text.toString())
                    true
                } else false
            }
        } else false
}
