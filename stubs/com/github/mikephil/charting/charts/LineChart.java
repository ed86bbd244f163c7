// Stand-in for MPAndroidChart (not served by any registry): a line chart view: each data set a line through its values, filled beneath when asked, with its icons, circles and highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * A stub line chart that joins each set's values with straight segments only, ignoring the cubic
 * and stepped drawing modes that MPAndroidChart's line data sets offer.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    {
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            LineDataSet style = set instanceof LineDataSet ? (LineDataSet) set : null;
            Path line = new Path();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                float x = valueToPixelX(e.getX());
                float y = valueToPixelY(e.getY());
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            if (style != null && style.isDrawFilledEnabled()) {
                drawFill(canvas, line, values, style);
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(style != null ? style.getLineWidth() : 1f);
            canvas.drawPath(line, linePaint);
            for (Entry e : values) {
                float x = valueToPixelX(e.getX());
                float y = valueToPixelY(e.getY());
                if (style != null && style.isDrawCirclesEnabled()) {
                    fillPaint.setColor(set.getColor());
                    canvas.drawCircle(x, y, style.getCircleRadius(), fillPaint);
                    if (style.isDrawCircleHoleEnabled()) {
                        fillPaint.setColor(Color.WHITE);
                        // The hole is always white at half the circle radius, where MPAndroidChart
                        // takes the hole's radius and color from the data set.
                        canvas.drawCircle(x, y, style.getCircleRadius() / 2f, fillPaint);
                    }
                }
                Drawable icon = e.getIcon();
                if (icon != null && set.isDrawIconsEnabled()) {
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 24;
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 24;
                    icon.setBounds((int) x - w / 2, (int) y - h / 2, (int) x + w / 2, (int) y + h / 2);
                    icon.draw(canvas);
                }
            }
        }
    }

    private void drawFill(Canvas canvas, Path line, List<Entry> values, LineDataSet set) {
        float level = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : getAxisLeft().getAxisMinimum();
        float levelY = valueToPixelY(level);
        Path fill = new Path(line);
        fill.lineTo(valueToPixelX(values.get(values.size() - 1).getX()), levelY);
        fill.lineTo(valueToPixelX(values.get(0).getX()), levelY);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saved = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) contentLeft(), (int) contentTop(),
                    (int) (contentLeft() + contentWidth()), (int) (contentTop() + contentHeight()));
            drawable.draw(canvas);
            canvas.restoreToCount(saved);
        } else {
            // The fill takes the line's color at alpha 85, where MPAndroidChart fills with the
            // set's own fill color.
            fillPaint.setColor(set.getColor());
            fillPaint.setAlpha(85);
            canvas.drawPath(fill, fillPaint);
            fillPaint.setAlpha(255);
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        for (Highlight high : mIndicesToHighlight) {
            Entry e = entryFor(high);
            ILineDataSet set = mData.getDataSetByIndex(high.getDataSetIndex());
            if (e == null || !(set instanceof LineDataSet)) {
                continue;
            }
            LineDataSet style = (LineDataSet) set;
            highlightPaint.setColor(style.getHighLightColor());
            highlightPaint.setStrokeWidth(style.getHighlightLineWidth());
            highlightPaint.setPathEffect(style.getDashPathEffectHighlight());
            float x = valueToPixelX(e.getX());
            float y = valueToPixelY(e.getY());
            if (style.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(x, contentTop(), x, contentTop() + contentHeight(), highlightPaint);
            }
            if (style.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(contentLeft(), y, contentLeft() + contentWidth(), y, highlightPaint);
            }
        }
    }
}
