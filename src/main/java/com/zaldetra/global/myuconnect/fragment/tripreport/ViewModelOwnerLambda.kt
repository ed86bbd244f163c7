/*
 * Resolves which ViewModelStoreOwner a fragment uses.
 */
package com.zaldetra.global.myuconnect.fragment.tripreport

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The producer is invoked on every call, and its result is not cached.
 */
internal fun Fragment.viewModelOwner(ownerProducer: () -> ViewModelStoreOwner): ViewModelStoreOwner = ownerProducer()
