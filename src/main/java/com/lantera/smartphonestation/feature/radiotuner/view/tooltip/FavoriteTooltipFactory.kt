/*
 * Builds the favorite tooltip balloon, sized from the screen width and filled with two localized
 * texts in the shared tooltip layout. The balloon is configured through the builder calls and
 * built. Its body is then moved into a BlurShadowLayout to draw a shadow above and below it.
 * Before the balloon is returned, the label and button heights are fixed to their measured values.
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
import com.lantera.smartphonestation.core.base.extensions.view.isRtl
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingBottom
import com.lantera.smartphonestation.core.base.extensions.view.setPaddingTop
import com.lantera.smartphonestation.core.databinding.SpsLayoutTooltipBinding
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.core.view.widgets.BlurShadowLayout
import com.lantera.smartphonestation.feature.radiotuner.R

class FavoriteTooltipFactory : Balloon.Factory() {
    override fun create(context: Context, owner: LifecycleOwner?): Balloon {

        val shadowColor: Int = Color.parseColor("#3C000000")

        // The width comes from the system-wide display rather than the context's window, converted
        // to dp with the context's density, with the padding subtracted on both sides. Example:
        // 1080 px at density 2.75 gives 392 dp, minus 64, so 328.
        val point = Point(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        val density = context.resources.displayMetrics.density
        val width = (point.x / density).toInt() - CONTENT_PADDING_HORIZONTAL * 2
        val inflater = LayoutInflater.from(context)
        val binding = SpsLayoutTooltipBinding.inflate(inflater)
        binding.label.setText(LabelManager.getLabel("RT_12"))
        binding.cta.setText(LabelManager.getLabel("RT_11"))
        val balloon = Balloon.Builder(context).apply {
            setWidth(Int.MIN_VALUE)
            setMaxWidth(width)
            setHeight(Int.MIN_VALUE)
            setLayout(binding)
            setBackgroundColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            setCornerRadius(context.getFloatFromAttr(R.attr.sps_component_tooltipRadius))
            setArrowSizeResource(R.dimen.sps_tooltip_arrow_width)
            setFocusable(false)
            setArrowDrawableResource(R.drawable.sps_tooltip_arrow)
            setArrowColor(context.getColorFromAttr(R.attr.sps_tooltipBackgroundColor))
            // The arrow side follows layout direction: LEFT under RTL, RIGHT otherwise.
            setArrowOrientation(if (context.isRtl) ArrowOrientation.START else ArrowOrientation.END)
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
        // The content is measured with no constraints so it has sizes before it is rewrapped.
        tooltipContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        // Wrap the balloon body in a shadow layout
        val balloonWrapper = tooltipContent.findViewById<FrameLayout>(R.id.balloon_wrapper)!!
        val balloonWrapperParent = balloonWrapper.parent as ViewGroup
        val blurShadowLayout = BlurShadowLayout(context).apply {
            setShadowEnabled(true)
            setShadowColor(shadowColor)
            setShadowRadius(SHADOW_RADIUS)
            setPaddingTop(SHADOW_PADDING.toInt().dp)
            setPaddingBottom(SHADOW_PADDING.toInt().dp)
        }
        // Order matters here. The wrapper must leave its parent before the shadow layout can take
        // it. The shadow layout takes over the wrapper's layout params and is appended as the
        // parent's last child.
        balloonWrapperParent.removeView(balloonWrapper)
        balloonWrapperParent.addView(blurShadowLayout, balloonWrapper.layoutParams)
        blurShadowLayout.addView(balloonWrapper)
        // Lets the wrapper's children draw outside its bounds.
        balloonWrapper.clipChildren = false

        // Redraws the shadow after the next layout of the view from cp(), when the wrapped body
        // has its real size.
        balloon.getBalloonArrowView().doOnNextLayout {
            blurShadowLayout.invalidate()
        }

        // Each text view is remeasured with an upper bound of its current measured width and a
        // free height. Its layout height is then set to the result so later layouts keep that
        // height.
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
        /**
         * In dp, and subtracted once for each side of the screen width.
         */
        private const val CONTENT_PADDING_HORIZONTAL = 32
        private const val SHADOW_RADIUS = 6F
        /**
         * Truncated to Int, converted to pixels by dp, and applied as padding above and below the
         * body.
         */
        private const val SHADOW_PADDING = 3F
    }
}
