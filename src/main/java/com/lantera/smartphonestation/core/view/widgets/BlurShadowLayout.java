package com.lantera.smartphonestation.core.view.widgets;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that draws a blurred shadow under each of its children: the tooltips wrap their balloon
 * body in it, and the players put it under their cover and search button. The padding leaves room
 * for the shadow to spread past the child.
 */
public class BlurShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shadowEnabled;
    private int shadowColor = Color.argb(0x3C, 0, 0, 0);
    private float shadowRadius;
    private int shadowY;

    public BlurShadowLayout(Context context) {
        this(context, null);
    }

    public BlurShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A blur mask filter is drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
        invalidate();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float radius) {
        shadowRadius = radius;
        invalidate();
    }

    /** The shadow's downward offset, in pixels. */
    public void setShadowY(int y) {
        shadowY = y;
        invalidate();
    }

    public void setPaddingLeft(int left) {
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setPaddingRight(int right) {
        setPadding(getPaddingLeft(), getPaddingTop(), right, getPaddingBottom());
    }

    public void setPaddingTop(int top) {
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    public void setPaddingBottom(int bottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadowEnabled) {
            shadowPaint.setColor(shadowColor);
            shadowPaint.setMaskFilter(shadowRadius > 0 ? new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL) : null);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != VISIBLE) continue;
                canvas.drawRect(child.getLeft(), child.getTop() + shadowY, child.getRight(), child.getBottom() + shadowY, shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
