// Stand-in for the AlphabetIndex fast-scroll RecyclerView (not served by any registry): a list with a bar of its adapter's section letters; touching a letter scrolls to its section.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws each SectionIndexer section's text, spaced evenly down the right edge over the list. A
 * touch in that strip scrolls to the position of the section under it, clamped to the first or
 * last section. With the bar hidden, an adapter that is not a SectionIndexer, or no sections, it
 * acts as a plain RecyclerView.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean indexBarVisible = true;
    private float margin;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        setIndexTextSize(12);
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBarVisible = visible;
        invalidate();
    }

    /** Text size in sp. */
    public void setIndexTextSize(int size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        invalidate();
    }

    /** Colour resource of the letters. */
    public void setIndexBarTextColor(int colorRes) {
        paint.setColor(getContext().getColor(colorRes));
        invalidate();
    }

    /** The bar has no background of its own here. */
    public void setIndexBarTransparentValue(float alpha) {
    }

    /** The bar has no outline of its own here. */
    public void setIndexBarStrokeVisibility(boolean visible) {
    }

    public void setIndexbarMargin(float margin) {
        this.margin = margin;
        invalidate();
    }

    private Object[] sections() {
        Adapter<?> adapter = getAdapter();
        if (!indexBarVisible || !(adapter instanceof SectionIndexer)) {
            return null;
        }
        Object[] sections = ((SectionIndexer) adapter).getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    private float slot(int count) {
        return (getHeight() - 2 * margin) / count;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (sections == null) {
            return;
        }
        float slot = slot(sections.length);
        float x = getWidth() - margin - paint.getTextSize() / 2;
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), x, margin + slot * (i + 0.5f) + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] sections = sections();
        if (sections != null && event.getX() >= getWidth() - 2 * margin - paint.getTextSize()) {
            int section = (int) ((event.getY() - margin) / slot(sections.length));
            section = Math.max(0, Math.min(sections.length - 1, section));
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
            if (position >= 0) {
                scrollToPosition(position);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
