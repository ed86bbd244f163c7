/*
 * Holds the login form's state and runs sign-in for an existing account. Email, password and
 * remember-me sit in LiveData that the screen sets, and canLogin is derived from email and
 * password. The two login paths, loginWithEmail and login, work the same way. Each is blocked
 * while isLoading is true, saves the session command id, and clears repository preferences on the
 * injected dispatcher before the request. Each then waits for the first result that is not
 * LOADING. Success records a login timestamp and emits navigateToHome; any other status emits a
 * LoginError event.
 */
package app.enrollment.viewmodel

import android.content.SharedPreferences
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.data.repository.loadVehicleAccess
import app.data.repository.loginUser
import app.util.Event2
import app.util2.DeviceAuthHelper
import app.util2.combineLiveDataArray
import app.util2.hasText
import app.util2.setIfDifferent
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Preferences
import com.zaldetra.global.myuconnect.model.enrollment.LoginError
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The default arguments pull preferences and the repository from the application singleton, and
 * the dispatcher is injectable so the background preference work can run elsewhere.
 */
class LoginViewModel(
    private val preferences: SharedPreferences = DeviceAuthHelper.getPrefs(FcaApplication.getInstance().applicationContext),
    repository: VehicleRepository2 = FcaApplication.getService(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModelBase(repository) {

    private val mutableEmail = MutableLiveData<String?>()
    val email: LiveData<String?> = mutableEmail

    private val mutablePassword = MutableLiveData<String?>()
    val password: LiveData<String?> = mutablePassword

    private val mutableRememberMe = MutableLiveData<Boolean?>()
    val rememberMe: LiveData<Boolean?> = mutableRememberMe

    /**
     * isLoginInputValid reads index 0 as email and index 1 as password, so this array must keep
     * that order.
     */
    val canLogin: LiveData<Boolean> =
        combineLiveDataArray(arrayOf(email, password)) { isLoginInputValid(it) }

    /** [canLogin] in the call form the existing-account screen observes it in. */
    fun getIsLoginEnabled(): LiveData<Boolean> = canLogin

    private val mutableNavigateToHome = MutableLiveData<Event2<Unit>>()
    val navigateToHome: LiveData<Event2<Unit>> = mutableNavigateToHome

    private val mutableLoginError = MutableLiveData<Event2<LoginError>>()
    val loginError: LiveData<Event2<LoginError>> = mutableLoginError

    private val mutableSignUpEvent = MutableLiveData<Event2<Unit>>()
    val signUpEvent: LiveData<Event2<Unit>> = mutableSignUpEvent

    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    /**
     * All checks must pass: a non-null email that matches Android's email pattern, a password with
     * text, and a length inside PasswordRules.lengthRange(). For example, a well-formed address
     * with a password shorter than the range start returns false.
     */
    fun isValidCredentials(email: String?, password: String?): Boolean {
        return email != null
                && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && password.hasText()
                && password?.length in PasswordRules.lengthRange()
    }

    fun loginWithEmail(email: String) {
        // Returns at once while a request is in flight, so repeated taps can't start parallel
        // logins.
        if (mutableIsLoading.value == true) return
        saveEmail(email)
        mutableIsLoading.value = true

        viewModelScope.launch {
            // join() makes the outer coroutine wait for the clear, so the login request never
            // starts before stale preferences are removed.
            viewModelScope.launch(dispatcher) {
                repository.clearPreferences()
            }.join()

            val deviceIdGenerator = null

            // asFlow turns the LiveData into a flow; skipping LOADING and taking first() suspends
            // until the first terminal result, then stops collecting.
            val resource =
                repository.loadVehicleAccess(email, deviceIdGenerator).asFlow()

                    .filter { it.status != Resource.Status.LOADING }.first()

            // Every status other than SUCCESS counts as failure, and a missing detail falls back
            // to a fixed string. The third LoginError argument is true here but false in login().
            when (resource.status) {
                Resource.Status.SUCCESS -> recordLoginAndNavigate()
                else -> mutableLoginError.value = Event2(
                    LoginError(
                        resource.detail ?: DSADF.dsadg("", ""),
                        resource.message,
                        true
                    )
                )
            }
            mutableIsLoading.value = false
        }
    }

    fun login() {
        if (mutableIsLoading.value == true) return

        // Returns without starting if email or password was never set. A missing remember-me
        // choice defaults to false.
        val email = mutableEmail.value ?: return
        val password = mutablePassword.value ?: return
        val rememberMe = mutableRememberMe.value ?: false

        // preferencesLiveData comes from ViewModelBase; when a last email is stored, signUpEvent
        // fires before the login proceeds.
        val lastEmail = (preferencesLiveData.value as Preferences?)?.lastEmail
        if (lastEmail != null) {
            mutableSignUpEvent.value = Event2(Unit)
        }

        saveEmail()
        mutableIsLoading.value = true

        viewModelScope.launch {

            viewModelScope.launch(dispatcher) {
                // Preferences are cleared only when the stored contact differs from the email now
                // logging in.
                val curEmail = repository.getUserContact(DSADF.dsadg("", ""))
                if (email != curEmail) repository.clearPreferences()
            }.join()

            val enrolled = true
            val deviceIdGenerator = null
            val resource =
                repository.loginUser(email, password, deviceIdGenerator, enrolled, rememberMe)
                    .asFlow()

                    .filter { it.status != Resource.Status.LOADING }
                    .first()

            when (resource.status) {
                Resource.Status.SUCCESS -> recordLoginAndNavigate()
                else -> mutableLoginError.value =
                    Event2(LoginError(resource.detail ?: DSADF.dsadg("", ""), resource.message, false))
            }
            mutableIsLoading.value = false
        }
    }

    /**
     * A null email falls back to a fixed string. The id is set on the user session, which
     * saveUserSession then persists.
     */
    private fun saveEmail(email: String? = null) {
        val commandId = email ?: DSADF.dsadg("", "")
        userSession.remoteCommandId = commandId
        val session = userSession
        session.remoteCommandId = commandId
        saveUserSession(session)
    }

    private fun recordLoginAndNavigate() {
        // Stores the current wall-clock millis under a fixed key with apply(), marks the session
        // remote-active, then emits navigation.
        preferences.edit().putLong(DSADF.dsadg("", ""), System.currentTimeMillis()).apply()
        userSession.remoteActive = true
        mutableNavigateToHome.value = Event2(Unit)
    }

    fun setEmail(email: String?) = setIfDifferent(mutableEmail, email)

    fun setPassword(password: String?) = setIfDifferent(mutablePassword, password)

    fun setRememberMe(rememberMe: Boolean) = setIfDifferent(mutableRememberMe, rememberMe)

    /**
     * as? String turns any non-String entry into null, and a null email fails validation.
     */
    private fun isLoginInputValid(arg: Array<Any?>): Boolean = isValidCredentials(
        email = arg[0] as? String,
        password = arg[1] as? String
    )
}
