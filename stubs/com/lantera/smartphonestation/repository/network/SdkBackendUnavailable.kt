// Stand-in for the Smartphone Station SDK's backend (its supported-vehicle list, labels, app list, configuration and their versions): that server can't be reached from here and the tree names none of its endpoints, so every call fails with an IOException and the SDK's repositories keep their bundled assets, as they do on any network error.
package com.lantera.smartphonestation.repository.network

import java.io.IOException

/** The failure every call to the SDK's backend ends with here. */
internal fun sdkBackendUnavailable(call: String): Nothing =
    throw IOException("Smartphone Station backend not available: $call")
