/*
 * Creates the scan tooltip: the width is sized from the screen, localized label and button text go
 * into the shared tooltip layout, a chain of builder calls configures it, and a BlurShadowLayout
 * is spliced around the balloon body. The arrow is fixed to TOP. The shadow padding goes on the
 * left and right, so the shadow spreads sideways. Before returning, the label and button heights
 * are pinned to their measured values.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.tooltip

import com.skydoves.balloon.Balloon
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.BalloonAnimation
import com.lantera.smartphonestation.core.base.extensions.dp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.getFloatFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingLeft
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingRight
import com.lantera.smartphonestation.core.databinding.SpsLayoutTooltipBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout
import com.lantera.smartphonestation.feature.radiotuner.R

class ScanTooltipFactory : Balloon.Factory() {
    override fun create(context: Context, owner: LifecycleOwner?): Balloon {
        val shadowColor: Int = Color.parseColor("#3C000000")

        // The screen width in dp comes from the system display metrics, minus the padding once in
        // total. Example: 1440 px at density 3.5 gives 411 dp, minus 32, so 379.
        val point = Point(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        val density = context.resources.displayMetrics.density
        val width = (point.x / density).toInt() - CONTENT_PADDING_HORIZONTAL
        val inflater = LayoutInflater.from(context)
        val binding = SpsLayoutTooltipBinding.inflate(inflater)
        binding.label.setText(LabelManager.getLabel("RT_10"))
        binding.cta.setText(LabelManager.getLabel("RT_11"))

        val balloon = Balloon.Builder(context).apply {
            setWidth(Int.MIN_VALUE)
            setMaxWidth(width)
            setHeight(Int.MIN_VALUE)
            setLayout(binding)
            setBackgroundColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            setCornerRadius(context.getFloatFromAttr(R.attr.sps_component_tooltipRadius))
            setArrowSizeResource(R.dimen.sps_tooltip_arrow_width)
            setArrowDrawableResource(R.drawable.sps_tooltip_arrow)
            setArrowColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            // The arrow stays at TOP whatever the layout direction.
            setArrowOrientation(ArrowOrientation.TOP)
            setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            setBalloonAnimation(BalloonAnimation.FADE)
            setLifecycleOwner(owner)
            setIsVisibleOverlay(true)
            setDismissWhenTouchOutside(false)
            setDismissWhenOverlayClicked(false)
            setOverlayColor(0)
            setElevation(0)
        }.build()

        val tooltipContent = balloon.bodyWindow.contentView
        // An unconstrained measure gives the content sizes before it is rewrapped.
        tooltipContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Wrap the balloon body in a shadow layout
        val balloonWrapper = tooltipContent.findViewById<FrameLayout>(R.id.balloon_wrapper)!!
        val balloonWrapperParent = balloonWrapper.parent as ViewGroup
        val blurShadowLayout = BlurShadowLayout(context).apply {
            setShadowEnabled(true)
            setShadowColor(shadowColor)
            setShadowRadius(SHADOW_RADIUS)
            setPaddingLeft(SHADOW_PADDING.toInt().dp)
            setPaddingRight(SHADOW_PADDING.toInt().dp)
        }

        // The wrapper is detached first because a view that still has a parent cannot be added
        // elsewhere. The shadow layout reuses the wrapper's layout params and is appended at the
        // end of the old parent.
        balloonWrapperParent.removeView(balloonWrapper)
        balloonWrapperParent.addView(blurShadowLayout, balloonWrapper.layoutParams)
        blurShadowLayout.addView(balloonWrapper)
        balloonWrapper.clipChildren = false

        // Invalidates the shadow after the next layout of the view from cp(), once the wrapped
        // body has its real size.
        balloon.getBalloonArrowView().doOnNextLayout {
            blurShadowLayout.invalidate()
        }

        // The label is measured with an AT_MOST cap at its current measured width and an unbounded
        // height. The resulting height is then written into its layout params so it stays fixed.
        binding.label.measure(
            View.MeasureSpec.makeMeasureSpec(
                binding.label.measuredWidth,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        binding.label.layoutParams = binding.label.layoutParams.apply {
            height = binding.label.measuredHeight
        }

        // Applies the same height pinning to the button text.
        binding.cta.measure(
            View.MeasureSpec.makeMeasureSpec(
                binding.cta.measuredWidth,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        binding.cta.layoutParams = binding.cta.layoutParams.apply {
            height = binding.cta.measuredHeight
        }

        return balloon
    }

    companion object {
        private const val CONTENT_PADDING_HORIZONTAL = 32
        /**
         * The blur radius, passed unchanged to BlurShadowLayout.
         */
        private const val SHADOW_RADIUS = 6F
        /**
         * Truncated to Int, converted by dp, and used as the left and right padding.
         */
        private const val SHADOW_PADDING = 3F
    }
}
