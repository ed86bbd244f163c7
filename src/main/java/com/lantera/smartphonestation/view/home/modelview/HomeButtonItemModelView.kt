package com.lantera.smartphonestation.view.home.modelview

import com.lantera.smartphonestation.core.base.abstracts.AHomeButtonAction
import com.lantera.smartphonestation.core.model.ImageBundle

/**
 * A button of the home grid: its label, icon and action; a full-span button fills a whole row.
 * A button without action is a placeholder that keeps the grid's shape.
 */
data class HomeButtonItemModelView(
    val label: String,
    val iconImageBundle: ImageBundle?,
    val homeAction: AHomeButtonAction?,
    val isFullSpan: Boolean = false
)
