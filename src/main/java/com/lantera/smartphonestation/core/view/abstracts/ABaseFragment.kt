/*
 * Base Fragment for layout-backed screens: once the view exists it hides the keyboard on taps, and
 * it exposes both the view-lifecycle and the fragment-lifecycle coroutine scopes. Permission
 * requests go through an injected SpsPermissionManager, and requestPermission reduces the
 * per-permission result map for a single permission to one Boolean. Toolbar setup and error
 * dialogs are helpers that subclasses call from their own code.
 */
package com.lantera.smartphonestation.core.view.abstracts

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.utils.KeyboardUtils
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.managers.isAllGranted
import com.lantera.smartphonestation.core.managers.PermissionResult
import com.lantera.smartphonestation.core.view.widgets.toolbar.CustomToolbar
import org.koin.android.ext.android.inject

abstract class ABaseFragment(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId), SpsKoinComponent {

    private val permissionManager: SpsPermissionManager by inject()

    /**
     * Valid only between onCreateView and onDestroyView, because reading viewLifecycleOwner
     * outside that window throws.
     */
    val fragmentViewScope: LifecycleCoroutineScope
        get() = this.viewLifecycleOwner.lifecycleScope

    /**
     * Lives until the fragment is destroyed, so work launched here outlives recreation of the
     * view.
     */
    val fragmentScope: LifecycleCoroutineScope
        get() = this.lifecycleScope

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardUtils.setupKeyboardDismissOnTap(view, requireActivity())
    }

    suspend fun requestPermission(permission: String): Boolean {
        // True only when isAllGranted holds for the map returned for this one permission.
        return requestPermissions(permission).isAllGranted()
    }

    suspend fun requestPermissions(vararg permission: String): Map<String, PermissionResult> {
        return permissionManager.requestPermissions(*permission)
    }

    /** Gives [toolbar] the standard modules of the SDK's screens where this screen set none. */
    suspend fun initToolbarModules(toolbar: CustomToolbar) {
        toolbar.setUp()
    }

    /** Logs [throwable] and shows its message in an error dialog; nothing is shown once the fragment has left its activity. */
    fun showErrorPopup(throwable: Throwable) {
        SpsLogger.logger?.log(LogPriority.ERROR, "SmartphoneStationSDK", throwable.stackTraceToString())
        val context = context ?: return
        MaterialDialog(context).show {
            // localizedMessage may be null, so the throwable's toString, its class name plus any
            // message, is shown instead.
            message(text = throwable.localizedMessage ?: throwable.toString())
            positiveButton(android.R.string.ok) { dismiss() }
        }
    }
}
