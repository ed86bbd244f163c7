package com.zaldetra.global.myuconnect.fragment.servicescheduler

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; equal to any other adapter wrapping the same function
class AppointmentDetailsObserver<T>(private val block: (T?) -> Unit): Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) { block(value) }

    override fun getFunctionDelegate(): Function<*> = block

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
