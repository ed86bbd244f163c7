/*
 * Menu rows as a closed set, so a when over them can be exhaustive.
 */
package com.lantera.smartphonestation.view.menu

import androidx.annotation.DrawableRes

sealed interface MenuListItem {
    data class ActionItem(@DrawableRes val icon: Int?, val title: String, val actionTag: String, val stylePrimary: Boolean, val chevronVisible: Boolean) : MenuListItem
    data object Divider : MenuListItem
    data object FillSpacer : MenuListItem
}
