/*
 * Builds a tooltip balloon from the shared tooltip layout. Its two texts come from LabelManager,
 * and its background, corner radius and arrow colour come from theme attributes. After the build,
 * the balloon's wrapper frame is moved inside a BlurShadowLayout so a blurred shadow can surround
 * the bubble. Last, the label and call-to-action heights are fixed to what their text needs. The
 * returned Balloon is tied to the given lifecycle owner.
 */
package com.lantera.smartphonestation.feature.radiotuner.view.tooltip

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
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.lantera.smartphonestation.core.base.extensions.getDp
import com.lantera.smartphonestation.core.base.extensions.view.getColorFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.getFloatFromAttr
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingLeft
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingRight
import com.lantera.smartphonestation.core.databinding.SpsLayoutTooltipBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout
import com.lantera.smartphonestation.feature.radiotuner.R

class SlideshowTooltipFactory : Balloon.Factory() {
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon {
        val colorShadow = Color.parseColor("#3C000000") // 24%

        val binding = SpsLayoutTooltipBinding.inflate(LayoutInflater.from(context))
        binding.label.text = LabelManager.getLabel("RT_19")
        binding.cta.text = LabelManager.getLabel("RT_11")

        val balloon = Balloon.Builder(context)
            .setWidth(Int.MIN_VALUE).setHeight(Int.MIN_VALUE)
            .setLayout(binding)
            .setBackgroundColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            .setCornerRadius(context.getFloatFromAttr(R.attr.sps_component_tooltipRadius))
            .setArrowSizeResource(R.dimen.sps_tooltip_arrow_width)
            .setArrowDrawableResource(R.drawable.sps_tooltip_arrow)
            .setArrowColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            .setArrowOrientation(ArrowOrientation.TOP)
            .setMarginLeft(24)
            .setMarginRight(16)
            .setElevation(0)
            .setArrowOrientationRules(ArrowOrientationRules.ALIGN_FIXED)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBalloonAnimation(BalloonAnimation.FADE)
            .setLifecycleOwner(lifecycle)
            .setIsVisibleOverlay(true)
            .setDismissWhenTouchOutside(false)
            .setDismissWhenOverlayClicked(false)
            .setOverlayColor(0)
            .build()

        // Handle shadow
        balloon.bodyWindow.contentView.measure(0, 0)
        // The wrapper is found by the balloon library's own id and must already have a parent, or
        // the cast on the next line throws.
        val frameLayoutWrapper = balloon.bodyWindow.contentView.findViewById<FrameLayout>(R.id.balloon_wrapper)
        val oldParent = frameLayoutWrapper.parent as ViewGroup
        // The wrapper's layout params are saved before it is removed, so the shadow layout takes
        // the wrapper's exact slot and size in the old parent.
        val layoutParams = frameLayoutWrapper.layoutParams

        val shadowLayout = BlurShadowLayout(context).apply {
            isShadowEnabled = true
            shadowColor = colorShadow
            shadowRadius = 11f
            // Side padding equals the shadow radius in dp (11 becomes getDp(11)), which leaves
            // room for the blur on the left and right.
            setPaddingLeft(getDp(shadowRadius.toInt()))
            setPaddingRight(getDp(shadowRadius.toInt()))
        }
        oldParent.let {
            // The wrapper must leave its old parent before it can be added to the shadow layout,
            // because a view can have only one parent.
            it.removeView(frameLayoutWrapper)
            it.addView(shadowLayout, layoutParams)
        }
        shadowLayout.addView(frameLayoutWrapper)
        // With clipping off, the wrapper's children may draw past its bounds.
        frameLayoutWrapper.clipChildren = false
        // After the next layout pass of the view from cp(), the shadow layout is asked to lay out
        // again so it uses the final sizes.
        balloon.getBalloonArrowView().doOnNextLayout { shadowLayout.requestLayout() }

        // Adjust heights
        fun View.adjustHeight() {
            // Width is capped at the width already measured, and height is unspecified. The result
            // is the full height the text needs at that width.
            measure(
                View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // Reassigning layoutParams makes the view request a new layout with the fixed height.
            this.layoutParams.let {
                it.height = measuredHeight
                this.layoutParams = it
            }
        }

        binding.label.adjustHeight()
        binding.cta.adjustHeight()

        return balloon
    }
}
