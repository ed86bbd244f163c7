package com.lantera.smartphonestation.core.base.extensions.view

import android.view.View

/** Visible when [show] holds, gone otherwise: the infix form the charge station filter screen writes (`view visible flag`). */
infix fun View.visible(show: Boolean) = visibleIf { show }
