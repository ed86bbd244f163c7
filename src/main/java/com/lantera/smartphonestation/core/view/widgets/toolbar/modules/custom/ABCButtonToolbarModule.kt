package com.lantera.smartphonestation.core.view.widgets.toolbar.modules.custom

import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.view.widgets.toolbar.modules.ImageButtonToolbarModule

/** Opens the letter filter of a list: reports [id] when pressed. */
class ABCButtonToolbarModule(id: String) : ImageButtonToolbarModule(R.attr.sps_icSearch, id, color = R.attr.sps_navBarIconColor)
