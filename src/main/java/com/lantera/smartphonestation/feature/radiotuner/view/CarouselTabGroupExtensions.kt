package com.lantera.smartphonestation.feature.radiotuner.view

import com.lantera.smartphonestation.core.view.widgets.SpsCarouselTabGroup

/**
 * Sets the tab group's [SpsCarouselTabGroup.onTabSelectedListener], which gets the id of the tab
 * selected.
 */
fun SpsCarouselTabGroup.setOnTabSelectedListener(listener: (tabId: String) -> Unit) {
    onTabSelectedListener = listener
}
