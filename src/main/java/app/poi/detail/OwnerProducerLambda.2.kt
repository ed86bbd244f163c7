/*
 * Forwards to the wrapped producer on every call, so nothing is cached here.
 */
package app.poi.detail

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducerLambda(private val lProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return lProducer.invoke()
    }
}
