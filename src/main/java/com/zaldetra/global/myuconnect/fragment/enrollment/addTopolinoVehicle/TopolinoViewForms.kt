package com.zaldetra.global.myuconnect.fragment.enrollment.addTopolinoVehicle

import com.zaldetra.global.myuconnect.view.LocalizedButton
import ui.progress.SegmentedLineDrawable

/** [LocalizedButton.setStyles] with the Topolino screens' names: [primaryStyle] when enabled, [secondaryStyle] when not. */
fun LocalizedButton.setStyles(primaryStyle: LocalizedButton.Style, secondaryStyle: LocalizedButton.Style) =
    setStyles(enabled = primaryStyle, disabled = secondaryStyle)

/** The drawable's space between its segments ([SegmentedLineDrawable.getGap]/[SegmentedLineDrawable.setGap]), as a property. */
var SegmentedLineDrawable.gap: Float
    get() = getGap()
    set(value) = setGap(value)
