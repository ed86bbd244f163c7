package app.data.repository

import app.auth.gigya.GigyaAuthManager
import app.ui.base2.HomeActivity
import com.android.volley.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Runs one sign-in flow of [GigyaAuthManager] ([flow], reporting to [activity] when one is given) and waits for its
 * outcome: the answer its success listener gets, or the VolleyError its error listener gets, thrown.
 */
suspend fun awaitGigyaFlow(activity: HomeActivity?, flow: GigyaAuthManager.() -> Unit): String =
    suspendCancellableCoroutine { cont ->
        val manager = GigyaAuthManager(
            Response.Listener { answer -> if (cont.isActive) cont.resume(answer) },
            Response.ErrorListener { error -> if (cont.isActive) cont.resumeWithException(error) },
            activity
        )
        manager.flow()
    }
