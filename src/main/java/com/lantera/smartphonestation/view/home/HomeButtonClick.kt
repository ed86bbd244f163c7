package com.lantera.smartphonestation.view.home

import androidx.fragment.app.Fragment
import com.lantera.smartphonestation.view.home.modelview.HomeButtonItemModelView

/**
 * Runs the action of the home button tapped in [fragment]; a placeholder has none.
 */
suspend fun initButtonListItemClick(item: HomeButtonItemModelView, fragment: Fragment) {
    item.homeAction?.execute(fragment.requireActivity())
}
