package com.lantera.smartphonestation.core.view.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding as libraryViewBinding

/**
 * The fragment's view binding delegate, whose [onViewDestroyed] runs on the binding itself when the
 * fragment's view goes (`{ list.adapter = null }`).
 */
fun <F : Fragment, T : ViewBinding> F.viewBinding(
    vbFactory: (View) -> T,
    onViewDestroyed: T.() -> Unit,
): ViewBindingProperty<F, T> = libraryViewBinding(
    vbFactory = vbFactory,
    viewProvider = { fragment: F -> fragment.requireView() },
    onViewDestroyed = { binding: T -> binding.onViewDestroyed() },
)
