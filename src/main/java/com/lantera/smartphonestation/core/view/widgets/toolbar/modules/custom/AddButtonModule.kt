package com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule

/** The add button: reports [actionId] to the toolbar's listener. */
class AddButtonModule(actionId: String) :
    ImageButtonToolbarModule(R.drawable.ic_round_plus, actionId, color = R.attr.sps_navBarIconColor)
