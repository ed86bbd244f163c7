// Stand-in for MPAndroidChart (not served by any registry): the base chart view. It draws its data simply and turns touches into highlights and gesture calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A stub base chart view that draws its data, value labels, highlight lines and marker itself, and
 * turns taps into highlights and other gestures into listener calls. Unlike MPAndroidChart, it
 * never draws the description or legend, even when they are enabled, and it has no pinch or
 * double-tap zoom.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    private MarkerView marker;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private final GestureDetector gestureDetector;
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new Gestures());
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(9f * context.getResources().getDisplayMetrics().density);
    }

    public T getData() {
        return mData;
    }

    /** Shows [data], with no value highlighted. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
    }

    /** Works the value ranges out again after the data changed, and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
        invalidate();
    }

    protected abstract void calcMinMax();

    /** The x value under the horizontal pixel [px]. */
    protected abstract float pixelToValueX(float px);

    protected abstract float valueToPixelX(float x);

    protected abstract float valueToPixelY(float y);

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlights(Canvas canvas);

    /** Moves the view by [dxPixels] when it shows only part of the data; false when it cannot move. */
    protected boolean translate(float dxPixels) {
        return false;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** Highlights the given values (none for null or empty) without telling the listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Highlights the value at [x] in the data set [dataSetIndex]; a negative index clears the highlight. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(dataSetIndex < 0 ? null : new Highlight(x, dataSetIndex, -1), true);
    }

    /** Highlights the value [high] names (none for null), and tells the listener when [callListener]. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry entry = high == null ? null : entryFor(high);
        if (entry == null) {
            mIndicesToHighlight = null;
        } else {
            high = new Highlight(entry.getX(), high.getDataSetIndex(), high.getStackIndex());
            mIndicesToHighlight = new Highlight[]{high};
        }
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, high);
            }
        }
        invalidate();
    }

    /** The value closest to the touched point, or null when the chart has no values. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        // Only the touch's x counts here. Over all sets, the entry with the nearest x wins, and on
        // a tie the first one found is kept. MPAndroidChart's highlighter also weighs the distance
        // in y.
        float value = pixelToValueX(x);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry e : mData.getDataSetByIndex(i).getValues()) {
                float distance = Math.abs(e.getX() - value);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), i, -1);
                }
            }
        }
        return best;
    }

    /** The entry of [high]'s data set closest to its x, or null. */
    protected Entry entryFor(Highlight high) {
        if (mData == null || high.getDataSetIndex() >= mData.getDataSetCount()) {
            return null;
        }
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        if (set instanceof DataSet) {
            return ((DataSet<?>) set).getEntryForXValue(high.getX());
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this returns before drawing anything, where MPAndroidChart draws its
        // no-data text instead.
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        drawData(canvas);
        drawValues(canvas);
        if (mIndicesToHighlight != null) {
            drawHighlights(canvas);
            drawMarker(canvas);
        }
    }

    private void drawValues(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            valuePaint.setColor(set.getColor());
            for (Entry e : set.getValues()) {
                // Values print through String.valueOf, so 3.5f shows as "3.5" and 3f as "3.0".
                // MPAndroidChart formats them through a value formatter instead.
                canvas.drawText(String.valueOf(e.getY()), valueToPixelX(e.getX()), valueToPixelY(e.getY()) - valuePaint.getTextSize() / 2f, valuePaint);
            }
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null) {
            return;
        }
        Highlight high = mIndicesToHighlight[0];
        Entry entry = entryFor(high);
        if (entry != null) {
            marker.refreshContent(entry, high);
            marker.draw(canvas, valueToPixelX(entry.getX()), valueToPixelY(entry.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && gestureListener != null) {
            gestureListener.onChartGestureStart(event, lastGesture);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureListener != null) {
                gestureListener.onChartGestureEnd(event, lastGesture);
            }
        }
        return true;
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            lastGesture = ChartGesture.NONE;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            lastGesture = ChartGesture.SINGLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartSingleTapped(e);
            }
            highlightValue(getHighlightByTouchPoint(e.getX(), e.getY()), true);
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap only reaches the listener here; MPAndroidChart by default also zooms in
            // on a double tap.
            lastGesture = ChartGesture.DOUBLE_TAP;
            if (gestureListener != null) {
                gestureListener.onChartDoubleTapped(e);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            lastGesture = ChartGesture.LONG_PRESS;
            if (gestureListener != null) {
                gestureListener.onChartLongPressed(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (translate(distanceX)) {
                lastGesture = ChartGesture.DRAG;
                if (gestureListener != null) {
                    gestureListener.onChartTranslate(e2, -distanceX, -distanceY);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastGesture = ChartGesture.FLING;
            if (gestureListener != null) {
                gestureListener.onChartFling(e1, e2, velocityX, velocityY);
            }
            return true;
        }
    }
}
