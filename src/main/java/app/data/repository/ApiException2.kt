/*
 * Exception that can carry a Gigya SDK error; only the no-argument and GigyaError constructors set
 * gigyaError, and the message and cause forms leave it null.
 */
package app.data.repository

import com.gigya.android.sdk.network.GigyaError

class ApiException2 : Exception {
    var gigyaError: GigyaError? = null

    @JvmOverloads
    constructor(gigyaError: GigyaError? = null) {
        this.gigyaError = gigyaError
    }

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)
}
