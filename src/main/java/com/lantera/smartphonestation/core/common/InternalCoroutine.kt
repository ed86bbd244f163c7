package com.lantera.smartphonestation.core.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The SDK's own coroutine scopes. They live as long as the process; a vehicle reset cancels
 * their children only.
 */
object InternalCoroutine {
    val SCOPE_MAIN: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val SCOPE_IO: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val SCOPE_VOLATILE: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
