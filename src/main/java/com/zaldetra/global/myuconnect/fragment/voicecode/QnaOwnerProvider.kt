/*
 * Forwards to ownerProducer on each call, with no caching of the returned owner.
 */
package com.zaldetra.global.myuconnect.fragment.voicecode

import androidx.lifecycle.ViewModelStoreOwner

internal class QnaOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
