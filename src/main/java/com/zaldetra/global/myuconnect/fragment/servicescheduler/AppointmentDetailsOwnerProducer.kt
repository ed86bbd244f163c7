package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.lifecycle.ViewModelStoreOwner

class AppointmentDetailsOwnerProducer(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        val result = ownerProducer() as ViewModelStoreOwner
        return result
    }
}
