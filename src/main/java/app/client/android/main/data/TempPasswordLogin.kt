package app.client.android.main.data

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.network.signin.SignInServiceStandIn

/**
 * Signs [email] in with the temporary password [tempPass] of a password reset, for the overlay [activity]
 * ([showLogout]: it offers the sign-out, [renewAuth]: it renews a signed-in session). The sign-in service answers
 * through [SignInServiceStandIn]; the result arrives as a [Resource]: loading, then the service's answer.
 */
fun VehicleRepository2.loginWithTempPassword(
    email: String,
    tempPass: String,
    activity: Activity,
    showLogout: Boolean,
    renewAuth: Boolean
): LiveData<Resource<Unit>> {
    val result = MutableLiveData<Resource<Unit>>(Resource.loading(null))
    SignInServiceStandIn.send { error -> result.value = Resource.error(error.cause?.message ?: error.toString(), null) }
    return result
}
