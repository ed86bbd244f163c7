// Stand-in for MPAndroidChart (not served by any registry): the kinds of touch gesture a chart tells apart.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private ChartTouchListener() {
    }
}
