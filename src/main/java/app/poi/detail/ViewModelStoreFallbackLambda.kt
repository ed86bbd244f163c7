/*
 * Returns the ViewModelStore of the lazily resolved owner. The first invocation triggers that
 * resolution.
 */
package app.poi.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFallbackLambda(
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }

}
