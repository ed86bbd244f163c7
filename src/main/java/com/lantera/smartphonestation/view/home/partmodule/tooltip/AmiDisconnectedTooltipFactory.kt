/*
 * Builds the tooltip shown for the disconnected state. It inflates a tooltip layout that shows
 * only a label, configures and builds the balloon from it, then moves the balloon's wrapper frame
 * into a BlurShadowLayout that takes the frame's place in its parent. Finally, the label and the
 * hidden call-to-action are measured again and their heights fixed through their layout params.
 * The steps must run in this order, because the first measure pass supplies the widths that the
 * later passes cap against.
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

/**
 * Builds the tooltip balloon, measures it and wraps its content in a blur shadow layout
 */
class AmiDisconnectedTooltipFactory : Balloon.Factory() {

    /**
     * The returned balloon already holds the shadow layout in its view tree, so callers receive it
     * fully wrapped.
     */
    override fun create(context: Context, lifecycleOwner: LifecycleOwner?): Balloon {

        val shadowColor = Color.parseColor("#29000000")

        val binding = SpsLayoutTooltipBinding.inflate(LayoutInflater.from(context))

        binding.label.text = LabelManager.getLabel("HP_25")
        // The call-to-action is hidden, which leaves the label as the only visible content.
        binding.cta.gone()

        val builder = Balloon.Builder(context).apply {
            setWidth(Int.MIN_VALUE)
            setHeight(Int.MIN_VALUE)
            setLayout(binding)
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
            setLifecycleOwner(lifecycleOwner)
            setIsVisibleOverlay(true)
            setAutoDismissDuration(7.sec)
            setDismissWhenTouchOutside(true)
            setDismissWhenOverlayClicked(true)
            setOverlayColor(0)
            setArrowAlignAnchorPaddingRatio(0f)
            setArrowAlignAnchorPadding(16)
            setMarginTop(4)
        }
        val balloon = builder.build()
        // A spec of 0 means UNSPECIFIED with size 0, so each view measures at its natural size;
        // this fills the measuredWidth values read further down.
        balloon.bodyWindow.contentView.measure(0, 0)

        val balloonWrapper = balloon.bodyWindow.contentView
            .findViewById<FrameLayout>(R.id.balloon_wrapper)
        val balloonWrapperParent = balloonWrapper.parent as ViewGroup

        val shadowLayout = BlurShadowLayout(context)
        shadowLayout.isShadowEnabled = true
        shadowLayout.setShadowColor(shadowColor)
        shadowLayout.setShadowRadius(12f)
        shadowLayout.setShadowY(3.dp)
        // 6f.toInt() is 6, so the horizontal padding is 6 dp on each side.
        shadowLayout.setPaddingLeft(6f.toInt().dp)
        shadowLayout.setPaddingRight(6f.toInt().dp)
        // The wrapper is detached before it is added to the shadow layout because a view may have
        // only one parent. Reusing its layout params keeps the shadow layout in the same slot with
        // the same sizing.
        balloonWrapperParent.removeView(balloonWrapper)
        balloonWrapperParent.addView(shadowLayout, balloonWrapper.layoutParams)
        shadowLayout.addView(balloonWrapper)
        balloonWrapper.clipChildren = false

        balloon.getBalloonArrowView().doOnNextLayout { shadowLayout.requestLayout() }

        // AT_MOST with the width from the first pass keeps the label no wider than that width. The
        // unspecified height lets it report the height its text needs, and that height is then
        // fixed in its layout params.
        binding.label.measure(
            View.MeasureSpec.makeMeasureSpec(binding.label.measuredWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val params = binding.label.layoutParams
        params.height = binding.label.measuredHeight
        binding.label.layoutParams = params

        // The call-to-action gets the same height pinning as the label, even though it is gone.
        binding.cta.measure(
            View.MeasureSpec.makeMeasureSpec(binding.cta.measuredWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val params1 = binding.cta.layoutParams
        params1.height = binding.cta.measuredHeight
        binding.cta.layoutParams = params1

        return balloon
    }
}
