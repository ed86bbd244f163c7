// Stand-in for MPAndroidChart (not served by any registry): an axis of a chart: its line, its grid lines and the value range it spans.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean gridDashed;
    float axisMinimum;
    float axisMaximum;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void disableGridDashedLine() {
        gridDashed = false;
    }

    public boolean isGridDashedLineEnabled() {
        return gridDashed;
    }

    /** The lowest value the axis shows, worked out from the chart's data. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range the axis spans (the chart calls this when its data changes). */
    public void setRange(float minimum, float maximum) {
        axisMinimum = minimum;
        axisMaximum = maximum;
    }
}
