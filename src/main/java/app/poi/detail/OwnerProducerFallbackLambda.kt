/*
 * Casts the producer's result to ViewModelStoreOwner on each call. If the result is not an owner,
 * the call throws ClassCastException.
 */
package app.poi.detail

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducerFallbackLambda(
    private val ownerProducer: Function0<Any>
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }

}
