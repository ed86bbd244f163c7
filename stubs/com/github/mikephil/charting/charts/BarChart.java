// Stand-in for MPAndroidChart (not served by any registry): a bar chart view: one bar per value over a shadow column, the highlighted bar in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class BarChart extends BarLineChartBase<BarData> {
    private static final float BAR_WIDTH = 0.85f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isXRangePadded() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float top = contentTop();
        float bottom = contentTop() + contentHeight();
        float zero = valueToPixelY(0f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (BarEntry e : set.getValues()) {
                float left = valueToPixelX(e.getX() - BAR_WIDTH / 2f);
                float right = valueToPixelX(e.getX() + BAR_WIDTH / 2f);
                // The shadow column is always drawn here, over the full height; MPAndroidChart
                // draws it only after setDrawBarShadow(true).
                barPaint.setColor(set.getBarShadowColor());
                canvas.drawRect(left, top, right, bottom, barPaint);
                // Here the highlight colour replaces the bar's own fill, where MPAndroidChart
                // paints a highlight overlay on top of the bar in drawHighlights.
                barPaint.setColor(isHighlighted(i, e.getX()) ? set.getHighLightColor() : set.getColor());
                if (isHighlighted(i, e.getX())) {
                    barPaint.setAlpha(set.getHighLightAlpha());
                }
                float y = valueToPixelY(e.getY());
                canvas.drawRect(left, Math.min(y, zero), right, Math.max(y, zero), barPaint);
            }
        }
    }

    private boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight == null) {
            return false;
        }
        for (Highlight high : mIndicesToHighlight) {
            if (high.getDataSetIndex() == dataSetIndex && high.getX() == x) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        // The highlighted bar is drawn in its highlight colour with the other bars.
    }
}
