/*
 * Supplies the ViewModelStore of a lazily resolved owner; the owner is created on the first
 * invoke.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class FallbackOwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
