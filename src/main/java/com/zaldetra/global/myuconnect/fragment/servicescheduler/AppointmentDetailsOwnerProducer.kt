/*
 * Adapts an untyped producer into a ViewModelStoreOwner producer.
 */
package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.lifecycle.ViewModelStoreOwner

class AppointmentDetailsOwnerProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws ClassCastException when the result is not a ViewModelStoreOwner.
        return ownerProducer() as ViewModelStoreOwner
    }
}
