package com.lantera.smartphonestation.core.base.interfaces

/**
 * An app the user can open or pin from the SDK, the SDK's own or one installed on the phone.
 */
interface IApp {
    val packageName: String
}
