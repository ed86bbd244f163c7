package app.data.repository

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.auth.gigya.GigyaAuthManager
import app.ui.base2.HomeActivity
import com.android.volley.Response
import com.android.volley.VolleyError

// The sign-in flows the start screens run through the repository: each starts the Gigya flow of
// GigyaAuthManager and hands its outcome back as a Resource (loading, then success or error).

/** Gigya session lifetime in seconds: a remembered sign-in lasts a year, another one the app's run (0). */
private const val REMEMBERED_SESSION_SECONDS = 365 * 24 * 3600

private class SignInResult {
    val liveData = MutableLiveData<Resource<String>>(Resource(Resource.Status.LOADING, null, null))

    val onSuccess = Response.Listener<String> { response ->
        liveData.postValue(Resource(Resource.Status.SUCCESS, response, null))
    }

    val onError = Response.ErrorListener { error: VolleyError ->
        liveData.postValue(
            Resource(Resource.Status.ERROR, null, error.message, error.networkResponse?.statusCode?.toString())
        )
    }
}

/** Checks that the stored Gigya session is still valid. */
fun VehicleRepository2.verifyLogin(activity: HomeActivity): LiveData<Resource<String>> {
    val result = SignInResult()
    GigyaAuthManager(result.onSuccess, result.onError, activity, sessionStore = this).verifyLogin(true)
    return result.liveData
}

/** Signs in with e-mail and password. */
fun VehicleRepository2.loginUser(
    email: String,
    password: String,
    activity: Activity?,
    remember: Boolean,
    biometric: Boolean
): LiveData<Resource<String>> {
    val result = SignInResult()
    val expiration = if (remember || biometric) REMEMBERED_SESSION_SECONDS else 0
    GigyaAuthManager(result.onSuccess, result.onError, activity as? HomeActivity, sessionStore = this)
        .loginWithPassword(email, password, expiration)
    return result.liveData
}

/** Signs in through a social [provider]. */
fun VehicleRepository2.loadVehicleAccess(provider: String, activity: Activity?): LiveData<Resource<String>> {
    val result = SignInResult()
    GigyaAuthManager(result.onSuccess, result.onError, activity as? HomeActivity, sessionStore = this)
        .sendLogin(provider)
    return result.liveData
}
