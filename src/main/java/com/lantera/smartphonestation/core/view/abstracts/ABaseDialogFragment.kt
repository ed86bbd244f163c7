/*
 * Base DialogFragment that inflates the given layout, implements SpsKoinComponent and turns off
 * decor fitting on its dialog's window.
 */
package com.lantera.smartphonestation.core.view.abstracts

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent

abstract class ABaseDialogFragment(
    @LayoutRes contentLayoutId: Int
) : DialogFragment(contentLayoutId), SpsKoinComponent {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                // With false, the window lays out behind the system bars, so the content must
                // apply insets itself.
                WindowCompat.setDecorFitsSystemWindows(it, false)
            }
        }
    }
}
