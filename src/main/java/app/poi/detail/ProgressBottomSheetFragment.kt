/*
 * A bottom-sheet dialog fragment that lays a progress overlay over its own content. In
 * onViewCreated the overlay comes from onCreateProgressView, is attached to the sheet container,
 * and the sheet is forced to full height, expanded and not draggable. The overlay starts hidden,
 * and subclasses toggle it with showProgress and hideProgress. Subclasses can override
 * onCreateProgressView to supply a different overlay.
 */
package app.poi.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.util.GraphicStyles
import app.util2.makeGone
import app.util2.show
import com.airbnb.lottie.LottieAnimationView
import com.fca.myconnect.iap.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xtn.seapsdk.DSADF

/**
 * Progress View for BottomSheet
 */
open class ProgressBottomSheetFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    /**
     * Progress View
     */
    protected lateinit var progressView: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                ?.let { bottomSheet ->
                    progressView = onCreateProgressView(layoutInflater, bottomSheet)

                    // The overlay is added after the sheet's existing children, so in the
                    // FrameLayout it draws above the content and covers it completely.
                    bottomSheet.addView(
                        progressView,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )

                    (bottomSheet.layoutParams as? CoordinatorLayout.LayoutParams)?.let { bottomSheetLayoutParams ->
                        bottomSheetDialog.behavior.apply {
                            // Expanding the sheet and disabling drag keep the user from collapsing
                            // or swiping away the sheet while it is shown.
                            this.state = BottomSheetBehavior.STATE_EXPANDED
                            this.isDraggable = false
                        }
                        // Reassigning layoutParams after changing the height is what makes the
                        // view request a new layout with the full-height value. This step runs
                        // only when the sheet's params are CoordinatorLayout ones.
                        bottomSheetLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                        bottomSheet.layoutParams = bottomSheetLayoutParams
                    }
                }
        }
    }

    open fun onCreateProgressView(inflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.progress_view, container, false).apply {
            GraphicStyles.getGraphicStyle(DSADF.dsadg("", "")).let { graphicStyle ->
                findViewById<LottieAnimationView>(R.id.animationView)?.setColorFilter(graphicStyle.color)
                this.setBackgroundColor(graphicStyle.backgroundColor)
            }

            // Starts hidden, so the overlay appears only after showProgress is called.
            makeGone()
        }
    }

    fun hideProgress() {
        // progressView is lateinit and is assigned only when onViewCreated finds the sheet
        // container, so calling this or showProgress before then throws.
        progressView.makeGone()
    }

    fun showProgress() {
        progressView.show()
    }

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_Uconnect_BottomSheetDialog
    }
}
