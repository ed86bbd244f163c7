/*
 * Shows a clickable container holding a Lottie spinner in one of two places. With show and hide it
 * covers the activity's whole content root. With embedView and restoreView it covers one view, by
 * swapping that view in its parent for a RelativeLayout that stacks the view and the container.
 * Builder supplies a default spinner and container when none is given and applies the overlay
 * colour. The shown flag combined with the container's attach state gives isShowing. When the
 * wrapper is detached from the window, the flag is cleared and the container is pulled out.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.util.dpToPxCeil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.fca.myconnect.iap.R

/**
 * A class that manages a loading overlay
 *
 * @param context The context
 * @param container The container for the loading overlay
 *
 * Usage:
 * val overlay = LoadingOverlay.Builder()
 *   .withSpinner(lottieView)
 *   .withContainer(view)
 *   .withOverlayColor(0x11101010)
 *   .withTintColor(Color.RED)
 *   .build(context)
 *
 *   overlay.embedView(view)
 *   overlay.show()
 *
 *   overlay.hide()
 */
class LoadingOverlay internal constructor(context: Context, spinner: LottieAnimationView, container: LinearLayout) {

  private var overlay: RelativeLayout?
  private var container: LinearLayout?
  private var spinner: LottieAnimationView?

  private var matchParams: ViewGroup.LayoutParams?
  private var centerParams: RelativeLayout.LayoutParams?

  private val contentRoot: ViewGroup?

  private var shown = false

  /**
   * The spinner is added to the container here, so it must not already have a parent.
   */
  init {
    this.container = container
    this.spinner = spinner
    this.container?.addView(spinner)
    this.matchParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )

    this.centerParams = RelativeLayout.LayoutParams(matchParams)
    // Both the wrapped view and the container get match-parent size pinned to the top-left, so the
    // container covers the view exactly.
    this.centerParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
    this.centerParams?.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)

    // Only an Activity context yields a content root; with any other context this stays null and
    // show and hide do nothing.
    this.contentRoot = (context as? Activity)?.findViewById<View>(android.R.id.content)?.rootView as? ViewGroup?
    this.overlay = RelativeLayout(context).apply {
      addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
        }

        // Removing the container when the wrapper leaves the window frees it, so a later show or
        // embedView can add it to a new parent.
        override fun onViewDetachedFromWindow(view: View) {
          shown = false
          this@apply.removeView(container)
        }
      })
    }
  }

  internal class Builder {
    private var spinner: LottieAnimationView? = null
    private var container: LinearLayout? = null
    private var overlayColor: Int? = null
    private var tintColor: Int? = null

    fun withSpinner(spinner: LottieAnimationView): Builder {
      this.spinner = spinner
      return this
    }

    fun withContainer(container: LinearLayout): Builder {
      this.container = container
      return this
    }

    fun withOverlayColor(color: Int): Builder {
      this.overlayColor = color
      return this
    }

    fun withTintColor(color: Int): Builder {
      this.tintColor = color
      return this
    }

    fun build(context: Context): LoadingOverlay {
      // Create a default spinner if none was given
      if (spinner == null) {
        spinner = LottieAnimationView(context).apply {
          layoutParams = LinearLayout.LayoutParams(dpToPxCeil(80), dpToPxCeil(80))
        }
        spinner?.apply {
          setLottieColor(this, ContextCompat.getColor(context, R.color.universalWhite))
          setAnimation(R.raw.lottie_fsloaderv2)
          repeatCount = LottieDrawable.INFINITE
          scaleType = ImageView.ScaleType.CENTER_CROP
          playAnimation()
        }
        spinner?.setBackgroundColor(Color.TRANSPARENT)
      }

      if (container == null) {
        container = LinearLayout(context)
        container?.gravity = Gravity.CENTER
        // Because the container is clickable, it takes the touches, so views under the overlay do
        // not receive them.
        container?.isClickable = true
      }

      // The colour applies to whichever container is used, whether given or default.
      overlayColor?.let {
        container?.setBackgroundColor(it)
      }
      return LoadingOverlay(context, spinner!!, container!!)
    }
  }

  fun show() {
    // The container is only added when it has no parent; while it sits inside an embedded wrapper,
    // this call changes nothing.
    if (container?.parent == null) {
      shown = true
      contentRoot?.addView(container, matchParams)
    }
  }

  fun hide() {
    shown = false
    contentRoot?.removeView(container)
  }

  val isAttached: Boolean
    get() = container?.parent != null && container?.isAttachedToWindow == true

  val isShowing: Boolean
    get() = isAttached && shown

  /**
   * Detaching first lets one overlay move between views. The wrapper takes the view's index and
   * layout params, so the parent's layout is unchanged. The container copies the view's elevation
   * so it is not drawn beneath the view. If the view has no parent, nothing is inserted.
   */
  fun embedView(view: View) {
    shown = false
    overlay?.let { detachView(it) }
    overlay?.removeAllViews()
    container?.let { detachView(it) }

    val params = view.layoutParams
    val parent = view.parent as? ViewGroup
    parent?.let {
      val index = parent.indexOfChild(view)

      parent.removeView(view)
      overlay?.addView(view, centerParams)
      overlay?.addView(container, centerParams)
      overlay?.bringChildToFront(container)
      container?.elevation = view.elevation
      parent.addView(overlay, index, params)
    }
  }

  /**
   * Reverses embedView by putting the view back at the wrapper's index with the wrapper's layout
   * params.
   */
  fun restoreView(view: View) {
    shown = false
    val params = overlay?.layoutParams
    overlay?.removeView(container)
    overlay?.removeView(view)

    val parent = overlay?.parent as? ViewGroup?
    parent?.let {
      val index = parent.indexOfChild(overlay)
      try {
        parent.removeView(overlay)
      } catch (e: ClassCastException) {
        e.printStackTrace()
        overlay?.let { detachView(it) }
      }
      parent.addView(view, index, params)
    }
  }

  private fun detachView(view: View) {
    if (view.parent != null && view.parent is ViewGroup) {
      (view.parent as? ViewGroup)?.removeView(view)
    }
  }

}
