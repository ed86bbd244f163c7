/*
 * Creates a tooltip object for a given context and optional lifecycle. It inflates the shared
 * tooltip layout, fills the label and the call-to-action from LabelManager keys, and feeds theme
 * colors, corner radius, arrow resources, a top arrow orientation, a fade animation and the
 * lifecycle into the builder chain that starts at Balloon.Builder. After build() builds the result, its content
 * view is measured, the balloon_wrapper frame is re-parented into a BlurShadowLayout, and the
 * heights of the label and call-to-action are pinned to their measured values. The unconstrained
 * measure runs first so the later steps have measured widths to work from.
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
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.getFloatFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingLeft
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingRight
import com.lantera.smartphonestation.core.databinding.SpsLayoutTooltipBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout

class AmiBatteryLowTooltipFactory : Balloon.Factory() {

    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {

        // Black with alpha 0x29, which is 41 of 255, about 16% opacity, used for the blurred
        // shadow.
        val colorShadow = Color.parseColor("#29000000")

        // Inflated without a parent; the binding is handed to the chain through ke(bind) below.
        val bind = SpsLayoutTooltipBinding.inflate(LayoutInflater.from(context))
        bind.label.text = LabelManager.getLabel("HP_26")
        bind.cta.text = LabelManager.getLabel("HP_27")

        // The tooltip background theme attribute is read twice, for it and hv, so both get the
        // same color.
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
            // The lifecycle is passed through as given, including null.
            setLifecycleOwner(lifecycle)
            setIsVisibleOverlay(true)
            setDismissWhenTouchOutside(false)
            setDismissWhenOverlayClicked(false)
            setOverlayColor(0)
            setArrowAlignAnchorPaddingRatio(0f)
            setArrowAlignAnchorPadding(16)
            setMarginTop(4)
        }.build().run {

            // compute balloon measurements
            bodyWindow.contentView.measure(0, 0)

            // Precondition: the content view must contain R.id.balloon_wrapper, and its parent
            // must be a ViewGroup, or the cast throws.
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
                    parent.removeView(this)
                    // The shadow layout takes over the wrapper's own layoutParams, so it gets the
                    // wrapper's sizing in the parent; the wrapper is then added inside it with
                    // default params.
                    parent.addView(shadowLayout, layoutParams)
                    shadowLayout.addView(this)
                    // Turned off so children drawn outside the wrapper's bounds are not clipped.
                    clipChildren = false
                    // Asks for one more shadow-layout pass after the next layout of the view
                    // returned by cp(), so the shadow is sized against the laid-out content.
                    this@run.getContentView().doOnNextLayout {
                        shadowLayout.requestLayout()
                    }
                }
            }

            bind.label.run {
                // Width is capped at the width left by the earlier pass (for example AT_MOST 300
                // when measuredWidth is 300), and the height is unbounded so wrapped text gets its
                // full height.
                measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val lp = layoutParams
                // The !! throws if the label has no layout params; reassigning them requests a new
                // layout with the pinned height.
                lp!!.height = (bind.label.measuredHeight)
                layoutParams = lp
            }

            bind.cta.run {
                measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                val lp = layoutParams
                lp!!.height = (bind.cta.measuredHeight)
                layoutParams = lp
            }

            // Returns from create itself with the built object, not only from run.
            return this
        }
    }
}
