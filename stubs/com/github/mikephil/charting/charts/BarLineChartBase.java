// Stand-in for MPAndroidChart (not served by any registry): a chart with x and y axes, which can show a window of its x range and be dragged along it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridBackgroundPaint = new Paint();
    private boolean drawGridBackground;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float lowestVisibleX;
    private ValueAnimator centerAnimator;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(1f);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Scaling is kept as set; this stand-in does not zoom. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Pinch zoom is kept as set; this stand-in does not zoom. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Shows at most [maxXRange] of the x range at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        lowestVisibleX = clampLowest(lowestVisibleX);
        invalidate();
    }

    /** Whether the x range gets half a unit of room at each end and the y range takes in 0, as bars need. */
    protected boolean isXRangePadded() {
        return false;
    }

    @Override
    protected void calcMinMax() {
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (mData.getDataSetCount() == 0 || xMin > xMax) {
            xMin = 0f;
            xMax = 1f;
            yMin = 0f;
            yMax = 1f;
        }
        if (isXRangePadded()) {
            xMin -= 0.5f;
            xMax += 0.5f;
            yMin = Math.min(0f, yMin);
            yMax = Math.max(0f, yMax);
        }
        if (xMax == xMin) {
            xMax = xMin + 1f;
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        xAxis.setRange(xMin, xMax);
        // Both y axes take the range of all data sets here. The library gives each axis only the
        // sets that depend on it, and adds its spaceTop and spaceBottom room, 10% by default.
        axisLeft.setRange(yMin, yMax);
        axisRight.setRange(yMin, yMax);
        lowestVisibleX = clampLowest(lowestVisibleX);
    }

    /** The width of the x window the chart shows. */
    public float getVisibleXRange() {
        return Math.min(visibleXRangeMaximum, xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    /** The lowest x value the chart shows. */
    public float getLowestVisibleX() {
        return Math.max(lowestVisibleX, xAxis.getAxisMinimum());
    }

    private float clampLowest(float lowest) {
        float max = xAxis.getAxisMaximum() - getVisibleXRange();
        return Math.max(xAxis.getAxisMinimum(), Math.min(lowest, max));
    }

    /** Scrolls, over [duration] ms, so that [xValue] lies at the middle of the shown window. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        // Only x moves here: yValue and axis are ignored. MPAndroidChart also centres the view on
        // yValue along that axis.
        float target = clampLowest(xValue - getVisibleXRange() / 2f);
        if (centerAnimator != null) {
            centerAnimator.cancel();
        }
        centerAnimator = ValueAnimator.ofFloat(getLowestVisibleX(), target);
        centerAnimator.setDuration(duration);
        centerAnimator.addUpdateListener(animation -> {
            lowestVisibleX = (float) animation.getAnimatedValue();
            invalidate();
        });
        centerAnimator.start();
    }

    @Override
    protected boolean translate(float dxPixels) {
        // Only the x window moves when dragged here. MPAndroidChart also pans y once the chart is
        // zoomed in.
        if (!dragEnabled || contentWidth() <= 0f) {
            return false;
        }
        float before = lowestVisibleX;
        lowestVisibleX = clampLowest(lowestVisibleX + dxPixels / contentWidth() * getVisibleXRange());
        invalidate();
        return before != lowestVisibleX;
    }

    protected float contentLeft() {
        return getPaddingLeft();
    }

    protected float contentTop() {
        return getPaddingTop();
    }

    protected float contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    protected float contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected float pixelToValueX(float px) {
        return getLowestVisibleX() + (px - contentLeft()) / contentWidth() * getVisibleXRange();
    }

    @Override
    protected float valueToPixelX(float x) {
        return contentLeft() + (x - getLowestVisibleX()) / getVisibleXRange() * contentWidth();
    }

    @Override
    protected float valueToPixelY(float y) {
        float min = axisLeft.getAxisMinimum();
        float max = axisLeft.getAxisMaximum();
        return contentTop() + contentHeight() - (y - min) / (max - min) * contentHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = contentLeft();
        float top = contentTop();
        float right = left + contentWidth();
        float bottom = top + contentHeight();
        if (drawGridBackground) {
            canvas.drawRect(left, top, right, bottom, gridBackgroundPaint);
        }
        // This stub draws only three evenly spaced horizontal grid lines, with no axis labels and
        // no x grid lines. The library puts grid lines at the labels it draws, and on the x axis
        // as well by default.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (int i = 1; i < GRID_LINES; i++) {
                float y = top + contentHeight() * i / GRID_LINES;
                canvas.drawLine(left, y, right, y, axisPaint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, bottom, right, bottom, axisPaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(left, top, left, bottom, axisPaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(right, top, right, bottom, axisPaint);
        }
        int saved = canvas.save();
        canvas.clipRect(left, top, right, bottom);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
