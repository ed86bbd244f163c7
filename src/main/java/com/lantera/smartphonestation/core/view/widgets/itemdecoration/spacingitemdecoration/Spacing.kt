package com.lantera.smartphonestation.core.view.widgets.itemdecoration.spacingitemdecoration

/**
 * Space in pixels between a list's columns ([horizontal]) and rows ([vertical]).
 */
data class Spacing(
    val horizontal: Int = 0,
    val vertical: Int = 0
)

/** A [Spacing] under the names the music search gives its sides (none given is no space). */
fun Spacing(horizontalSpacing: Int? = null, verticalSpacing: Int? = null): Spacing =
    Spacing(horizontal = horizontalSpacing ?: 0, vertical = verticalSpacing ?: 0)
