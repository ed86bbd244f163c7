/*
 * Creates the tooltip whose label comes from key HP_24. The call-to-action is hidden, so only the
 * label shows. The same builder chain is used as for the battery-low tooltip, except that it also
 * passes lu(7.sec) and gives ln and ls true instead of false. The built object then goes through
 * the same post-processing: an unconstrained measure, re-parenting the balloon_wrapper frame into
 * a BlurShadowLayout, and pinning the text heights. That order has to be kept: the text re-measure
 * relies on widths from the first measure.
 */
package com.lantera.smartphonestation.view.home.partmodule.tooltip

import com.skydoves.balloon.Balloon
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.sec
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.getFloatFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.gone
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingLeft
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingRight
import com.lantera.smartphonestation.core.databinding.SpsLayoutTooltipBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout

class AmiConnectedTooltipFactory : Balloon.Factory() {

    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {

        // ARGB hex: alpha 0x29 (about 16%) over black, giving a faint shadow tint.
        val colorShadow = Color.parseColor("#29000000")

        val bind = SpsLayoutTooltipBinding.inflate(LayoutInflater.from(context))
        bind.label.text = LabelManager.getLabel("HP_24")
        // Hidden before building, so the call-to-action takes no space, although its height is
        // still pinned below.
        bind.cta.gone()

        Balloon.Builder(context).apply {
            setWidth(Int.MIN_VALUE)
            setHeight(Int.MIN_VALUE)
            setLayout(bind)
            setBackgroundColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            setCornerRadius(context.getFloatFromAttr(R.attr.sps_component_tooltipRadius))
            setArrowSizeResource(R.dimen.sps_tooltip_arrow_width)
            setArrowDrawableResource(R.drawable.sps_tooltip_arrow)
            setArrowColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            setArrowOrientation(ArrowOrientation.TOP)
            setElevation(0)
            setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(lifecycle)
            setIsVisibleOverlay(true)
            // The only call here absent from the battery-low chain; it takes a value built by the
            // sec extension on 7.
            setAutoDismissDuration(7.sec)
            setDismissWhenTouchOutside(true)
            setDismissWhenOverlayClicked(true)
            setOverlayColor(0)
            setArrowAlignAnchorPaddingRatio(0f)
            setArrowAlignAnchorPadding(16)
            setMarginTop(4)
        }.build().run {

            // compute balloon measurements
            bodyWindow.contentView.measure(0, 0)

            // Throws if balloon_wrapper is missing from the content view or its parent is not a
            // ViewGroup.
            bodyWindow.contentView.apply {
                with(findViewById<FrameLayout>(R.id.balloon_wrapper)) {
                    val parent = (this.parent as ViewGroup)
                    val shadowLayout = BlurShadowLayout(context).apply {
                        setShadowEnabled(true)
                        setShadowColor(colorShadow)
                        setShadowRadius(12f)
                        setShadowY(3.dp)
                        setPaddingLeft(6f.toInt().dp)
                        setPaddingRight(6f.toInt().dp)
                    }
                    // Removing the wrapper first is required, because a view that still has a
                    // parent cannot be added to the shadow layout.
                    parent.removeView(this)
                    parent.addView(shadowLayout, layoutParams)
                    shadowLayout.addView(this)
                    // Lets the content of the re-parented wrapper draw past its edges.
                    clipChildren = false
                    // The shadow layout is re-laid out once more after the next layout of cp()'s
                    // view.
                    this@run.getContentView().doOnNextLayout {
                        shadowLayout.requestLayout()
                    }
                }
            }

            bind.label.run {
                // Bounds the width by the previous measuredWidth and leaves the height open, then
                // fixes the layout height to the result.
                measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val lp = layoutParams
                lp!!.height = (bind.label.measuredHeight)
                layoutParams = lp
            }

            // Still runs for the gone call-to-action; gone views take no layout space whatever
            // their height.
            bind.cta.run {
                measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val lp = layoutParams
                lp!!.height = (bind.cta.measuredHeight)
                layoutParams = lp
            }

            // Ends create by returning the configured object from inside run.
            return this
        }
    }
}
