package com.zaldetra.global.myuconnect.view

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * The eco-score history: one bar per trip, scrolled along its x range and highlighted by the eco
 * score screen.
 */
class EcoScoreChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BarChart(context, attrs, defStyle)
