/*
 * Forwards each invoke to the given owner lambda, without caching the owner it returns.
 */
package com.zaldetra.global.myuconnect.fragment

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
