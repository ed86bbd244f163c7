/*
 * Inflates a connection bar into a host LinearLayout and keeps its icon and text in step with a
 * Boolean connection flow from a fragment-scoped ConnectionViewModel. Call addViewToContainer
 * before init, because the collector writes through binding, which throws while _binding is null.
 * destroy clears the binding.
 */
package com.lantera.smartphonestation.view.home.partmodule

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lantera.smartphonestation.R
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.extensions.coroutine.collectOnLifecycle
import com.lantera.smartphonestation.core.base.extensions.view.setImageFromAttrOrResId
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModule
import com.lantera.smartphonestation.core.base.interfaces.IPartFragmentUiModuleFactory
import com.lantera.smartphonestation.core.managers.LabelManager
import com.lantera.smartphonestation.databinding.SpsViewPartHomeConnectionBarSmartcarBinding
import com.lantera.smartphonestation.viewmodel.home.ConnectionViewModel

class SmartCarHomeUiPartConnectionBarModule : IPartFragmentUiModule, SpsKoinComponent {

    companion object {
        /**
         * Each create call returns a new module that has no view yet, so it still needs
         * addViewToContainer and then init.
         */
        val FACTORY: IPartFragmentUiModuleFactory = object : IPartFragmentUiModuleFactory {
            override fun create(): SmartCarHomeUiPartConnectionBarModule = SmartCarHomeUiPartConnectionBarModule()
        }
    }

    private var _binding: SpsViewPartHomeConnectionBarSmartcarBinding? = null
    /**
     * Non-null access to _binding; it throws NullPointerException if read before
     * addViewToContainer or after destroy.
     */
    val binding get() = _binding!!

    private lateinit var fragment: Fragment
    private lateinit var connectionViewModel: ConnectionViewModel

    override fun addViewToContainer(container: LinearLayout): View {
        // Inflated with no parent, then attached below with explicit layout params.
        _binding = SpsViewPartHomeConnectionBarSmartcarBinding.inflate(LayoutInflater.from(container.context))
        val root = binding.root
        // Full width, with height from the content; ConstraintLayout's constants are inherited
        // from ViewGroup.LayoutParams, so LinearLayout reads them correctly.
        container.addView(root, LinearLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ))
        return root
    }

    override fun init(fragment: Fragment) {
        this.fragment = fragment
        // Scoped to the fragment, so other callers asking the same fragment's provider get this
        // same instance.
        this.connectionViewModel = ViewModelProvider(fragment)[ConnectionViewModel::class.java]

        // Each emitted value picks both a theme-attribute icon and a label fetched by key.
        collectOnLifecycle(connectionViewModel.connectionStatusFlow, fragment.viewLifecycleOwner) { connected ->
            binding.connectionBarIndicator.setImageFromAttrOrResId(
                when (connected) {
                    true -> R.attr.sps_icBluetoothConnected
                    false -> R.attr.sps_icBluetoothDisconnected
                }
            )
            binding.connectionBarText.text = when (connected) {
                true -> LabelManager.getLabel("HP_21")
                false -> LabelManager.getLabel("HP_19")
            }
        }
    }

    override fun destroy() {
        // The view can now be freed; a collector emission after this would throw on binding.
        _binding = null
    }
}
