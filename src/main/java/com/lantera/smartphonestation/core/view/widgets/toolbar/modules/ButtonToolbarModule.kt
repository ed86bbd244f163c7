package com.lantera.smartphonestation.core.view.widgets.toolbar.modules

import com.lantera.smartphonestation.R

/** A confirm (tick) button that reports [id] when pressed. */
open class ButtonToolbarModule(id: String) : ImageButtonToolbarModule(R.attr.sps_icTick, id, color = R.attr.sps_navBarIconColor)
