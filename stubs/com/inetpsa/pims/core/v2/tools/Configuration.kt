// Stand-in for the vendor PIMS core SDK (not served by any registry): the SDK's keychain configuration, which tells whether strong authentication is set up. The vendor's configuration store is not available here: none is found, so the bridge checks no strong-authentication keys.
package com.inetpsa.pims.core.v2.tools

import android.content.Context

class KeychainConfiguration(private val strongAuthComponent: Boolean) {
    fun hasStrongAuthComponent(): Boolean = strongAuthComponent
}

/** The keychain configuration stored for this app, or null when there is none. */
fun fetchConfiguration(context: Context): KeychainConfiguration? = null
