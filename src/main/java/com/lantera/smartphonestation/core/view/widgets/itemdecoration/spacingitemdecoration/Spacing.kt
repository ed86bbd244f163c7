package com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration

/**
 * Space in pixels between a list's columns ([horizontal]) and rows ([vertical]).
 */
data class Spacing(
    val horizontal: Int = 0,
    val vertical: Int = 0
)
