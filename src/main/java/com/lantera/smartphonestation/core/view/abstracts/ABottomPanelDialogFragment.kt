/*
 * Base bottom-sheet dialog fragment that applies a shared panel theme and handles insets itself.
 * Once the view exists, it clears the sheet container's background. On each inset dispatch, it
 * pads the dialog's coordinator by the system-bar and cutout insets before the next draw, then
 * makes the content background transparent and expands the sheet. Permission checks go through an
 * injected SpsPermissionManager, which is also exposed publicly, and the two coroutine scopes
 * match those of ABaseFragment.
 */
package com.lantera.smartphonestation.core.view.abstracts

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lantera.smartphonestation.core.R
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.isGranted
import org.koin.android.ext.android.inject

abstract class ABottomPanelDialogFragment : BottomSheetDialogFragment(), SpsKoinComponent {

    val permissionManager: SpsPermissionManager by inject()

    val fragmentViewScope: LifecycleCoroutineScope
        get() = this.viewLifecycleOwner.lifecycleScope

    val fragmentScope: LifecycleCoroutineScope
        get() = this.lifecycleScope

    override fun getTheme(): Int {
        return R.style.SPS_CommonBottomSheetPanelDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireDialog throws if there is no dialog. The inset handling below runs only for a
        // BottomSheetDialog that has a coordinator with id R.id.coordinator and whose content view
        // has a View parent.
        val bottomSheet = requireDialog()
        if (bottomSheet is BottomSheetDialog) {
            val coordinator = bottomSheet.findViewById<CoordinatorLayout>(R.id.coordinator)
            if (coordinator != null) {
                val parent = view.parent as? View
                if (parent != null) {
                    parent.background = null
                    // Apply system bar and cutout insets to the coordinator before it is drawn
                    ViewCompat.setOnApplyWindowInsetsListener(parent) { _, insets ->
                        val initInsets = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                                    or WindowInsetsCompat.Type.displayCutout()
                        )
                        // The padding waits until just before the coordinator's next draw, and
                        // each inset dispatch queues one such one-shot action.
                        coordinator.doOnPreDraw {
                            it.updatePadding(
                                left = initInsets.left,
                                right = initInsets.right,
                                top = initInsets.top,
                                bottom = initInsets.bottom
                            )
                            view.setBackgroundColor(Color.TRANSPARENT)
                            // Expanding after padding makes the sheet open at full height with the
                            // new insets already applied.
                            bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        // The insets are returned unchanged, so dispatch to child views continues
                        // with the same values.
                        insets
                    }
                }
            }
        }
    }

    suspend fun requestPermission(permission: String): Boolean {
        // Unlike ABaseFragment, this asks the manager for the single permission directly and
        // reduces the result with isGranted.
        return permissionManager.requestPermission(permission).isGranted()
    }
}
