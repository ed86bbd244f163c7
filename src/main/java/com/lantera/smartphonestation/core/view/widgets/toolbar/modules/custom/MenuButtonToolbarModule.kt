package com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule

/** The menu button: reports "menu_button_toolbar_module", on which the home screen opens its menu. */
class MenuButtonToolbarModule : ImageButtonToolbarModule(R.drawable.sps_ic_menu, ACTION_ID, color = R.attr.sps_navBarIconColor) {

    companion object {
        const val ACTION_ID = "menu_button_toolbar_module"
    }
}
