/*
 * Small Fragment and Android helpers: NavController lookups delayed until first use, permission
 * and system-feature checks, LiveData observation wrappers, preference readers and a raw HTTP
 * request runner. prefFlow and prefLiveData each read a key once, then register a change listener
 * that pushes new values through a conflated channel into the emitting loop, and unregister when
 * collection ends. sendRequest writes an ApiRequest's body over HttpURLConnection on one
 * dispatcher, then passes the parsed result or a VolleyError to the request's listeners on
 * another. The status code is carried from the first step to the second.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.liveData
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.network.request.GsonConfig
import app.endpoint.registry.BaseApiRequest
import app.util.AppLog
import app.util.PreferenceStore
import app.endpoint.registry.bodyString
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xtn.seapsdk.DSADF
import core.request.ApiRequest
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Returns the parent fragment when it is a T, otherwise the fragment itself.
inline fun <reified T> parentOrSelf(parentOrSelfFragment: Fragment): Fragment {
	val parent = parentOrSelfFragment.parentFragment
	return if (parent != null && parent is T) parent else parentOrSelfFragment
}

/**
 * With LazyThreadSafetyMode.NONE there is no locking, so read the value from a single thread,
 * after the fragment sits inside a NavHostFragment; the search runs on first access, not here.
 */
fun lazyNavController(ownerFragment: Fragment): Lazy<NavController> = lazy(mode = LazyThreadSafetyMode.NONE) {
	NavHostFragment.findNavController(ownerFragment)
}

/**
 * FragmentNavInitializer is itself a () -> NavController, so it serves directly as the lazy
 * initializer, and the fragment's view is only required on first access.
 */
fun lazyFragmentNavController(fragment: Fragment, @IdRes viewId: Int): Lazy<NavController> =
	lazy(LazyThreadSafetyMode.NONE, FragmentNavInitializer(fragment, viewId))

fun lazyActivityNavController(activity: Activity, @IdRes viewId: Int): Lazy<NavController> = lazy(mode = LazyThreadSafetyMode.NONE) {
	activity.findNavController(viewId)
}

fun hasSystemFeatureOf(context: Fragment): Boolean {
    val fragmentContext = context.requireContext()
    // requireContext throws if the fragment is not attached, so call this only while it is
    // attached.
    return fragmentContext.packageManager.hasSystemFeature(DSADF.dsadg("", ""))
}

fun hasSystemFeature2(context: Context): Boolean {
    return context.packageManager.hasSystemFeature(DSADF.dsadg("", ""))
}

fun hasPermission(context: Fragment, permission: String): Boolean {
	// Only an exact PERMISSION_GRANTED result counts; any other result returns false.
	return context.requireContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

@MainThread
inline fun <reified T> observe(owner: LiveData<T>, observerOwner: LifecycleOwner, noinline onChanged: (T) -> Unit) {
	// The LiveData is passed to LiveDataObserver together with the callback, instead of being
	// wrapped in a plain Observer as in observeSafely.
	owner.observe(observerOwner, LiveDataObserver(owner, onChanged))
}

@MainThread
inline fun <reified T> observeSafely(owner: LiveData<T>, observerOwner: LifecycleOwner, noinline onChanged: (T) -> Unit) {
    // An IllegalArgumentException from LiveData.observe is logged and swallowed, so the callback
    // is then simply not registered.
    try {
        owner.observe(observerOwner, Observer<T> { onChanged(it) })
    } catch (e: IllegalArgumentException) {
        AppLog.appendLog("try observe IllegalArgumentException $e")
    }
}

// Emits the current preference value, then every change of the given key.
inline fun <reified T> prefFlow(context: SharedPreferences, key: String, defValue: T? = null): Flow<T?> = flow {
	// The type branch picks the SharedPreferences getter; a missing key with no matching default
	// gives -1, false, -1f or -1L, so prefFlow<Int>(prefs, "absent") first emits -1. Any other
	// type is decoded from a JSON string with PreferenceStore.gson.
	var last: T? = when (T::class) {
		String::class -> context.getString(key, defValue as? String) as T?
		Int::class -> context.getInt(key, (defValue as? Int) ?: -1) as T?
		Boolean::class -> context.getBoolean(key, (defValue as? Boolean) ?: false) as T?
		Float::class -> context.getFloat(key, (defValue as? Float) ?: -1f) as T?
		Long::class -> context.getLong(key, (defValue as? Long) ?: -1L) as T?
		else -> context.getString(key, null)?.let { PreferenceStore.gson.fromJson(it, T::class.java) } ?: defValue
	}
	// Conflated, so if several changes arrive before the collector takes one, only the newest is
	// delivered.
	val flow = Channel<T?>(CONFLATED)
	val l = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
		if (key == k) {
			val newVal: T? = when (T::class) {
				String::class -> context.getString(key, defValue as? String) as T?
				Int::class -> context.getInt(key, (defValue as? Int) ?: -1) as T?
				Boolean::class -> context.getBoolean(key, (defValue as? Boolean) ?: false) as T?
				Float::class -> context.getFloat(key, (defValue as? Float) ?: -1f) as T?
				Long::class -> context.getLong(key, (defValue as? Long) ?: -1L) as T?
				else -> context.getString(key, null)?.let { PreferenceStore.gson.fromJson(it, T::class.java) } ?: defValue
			}
			// last tracks what was sent, so rewriting the same value, or another key changing,
			// emits nothing.
			if (last != newVal) {
				flow.trySend(newVal)
				last = newVal
			}
		}
	}
	// The current value is emitted before the listener is registered.
	emit(last)

	context.registerOnSharedPreferenceChangeListener(l)
	// The loop only ends when collection is cancelled, and finally then removes the listener so
	// the preferences stop holding it.
	try {
		for (v in flow) {
			emit(v)
		}

	} finally {
		context.unregisterOnSharedPreferenceChangeListener(l)
	}
}

// LiveData variant: emits the current value unless already held, then every change of the key.
inline fun <reified T> prefLiveData(
	context: SharedPreferences,
	key: String,
	defValue: T? = null,
): LiveData<T?> = liveData {
	val flow = Channel<T?>(CONFLATED)
	val l = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
		if (key == k) {
			val newVal: T? = when (T::class) {
				String::class -> context.getString(key, defValue as? String) as T?
				Int::class -> context.getInt(key, (defValue as? Int) ?: -1) as T?
				Boolean::class -> context.getBoolean(key, (defValue as? Boolean) ?: false) as T?
				Float::class -> context.getFloat(key, (defValue as? Float) ?: -1f) as T?
				Long::class -> context.getLong(key, (defValue as? Long) ?: -1L) as T?
				else -> context.getString(key, null)?.let { PreferenceStore.gson.fromJson(it, T::class.java) } ?: defValue
			}
			// latestValue is the value the LiveData holds, so a change equal to what observers
			// already see is not sent.
			if (this.latestValue != newVal) {
				flow.trySend(newVal)
			}
		}
	}
	val currentValue: T? = when (T::class) {
		String::class -> context.getString(key, defValue as? String) as T?
		Int::class -> context.getInt(key, (defValue as? Int) ?: -1) as T?
		Boolean::class -> context.getBoolean(key, (defValue as? Boolean) ?: false) as T?
		Float::class -> context.getFloat(key, (defValue as? Float) ?: -1f) as T?
		Long::class -> context.getLong(key, (defValue as? Long) ?: -1L) as T?
		else -> context.getString(key, null)?.let { PreferenceStore.gson.fromJson(it, T::class.java) } ?: defValue
	}
	// When the block restarts after the LiveData becomes active again, an unchanged value is not
	// emitted twice: a held 5 and a stored 5 emit nothing. A null held value always emits, even
	// when the stored value is null.
	if (this.latestValue == null || this.latestValue != currentValue) {
		emit(currentValue)
	}

	context.registerOnSharedPreferenceChangeListener(l)
	try {
		for (v in flow) {
			emit(v)
		}

	} finally {
		context.unregisterOnSharedPreferenceChangeListener(l)
	}

}

// Sends the request body with DELETE on the IO dispatcher and reports the result on the second dispatcher.
inline fun <reified T> sendRequest(
    r: ApiRequest<T>,
    url: URL,
    contexDispatcher: CoroutineDispatcher = Dispatchers.IO,
    contexDispatcher2: CoroutineDispatcher = Dispatchers.Main,
) {

    // Launched in GlobalScope, so the request is not cancelled with any screen and the call
    // returns at once.
    GlobalScope.launch {
        val tag = T::class.java.simpleName

        // Written inside the IO block and read in the callback block; it stays 0 if an exception
        // is thrown before a response code is read, which routes to the error listener.
        var statuCode = 0
        val result = withContext(contexDispatcher) {
            try {
                AppLog.appendLog("STARTING REQUEST: Custom Delete request for: ${tag}")
                AppLog.appendLog("* ${tag} .url: ${r.url}")
                val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                for ((headerName, headerValue) in r.headers!!) {
                    // header values may carry credentials, so only the names are logged
                    AppLog.appendLog("* ${tag} .header ${headerName} = ***")
                    connection.setRequestProperty(headerName, headerValue)
                }
                connection.useCaches = false
                // doOutput must be true before getOutputStream, so the body can be written.
                connection.doOutput = true
                // Both timeouts are 50000 ms, 50 seconds each.
                connection.readTimeout = 50000
                connection.connectTimeout = 50000
                connection.requestMethod = DSADF.dsadg("", "")
                AppLog.appendLog("* ${tag} .method: DELETE")
                val outputStream: OutputStream = connection.getOutputStream()
                outputStream.use {
                    // If r is not a BaseApiRequest, this cast throws and the catch below turns it
                    // into the error path.
                    val request = r as BaseApiRequest
                    AppLog.appendLog("* ${tag} .body: ${request.bodyString}")
                    val input: ByteArray = request.bodyString.toByteArray(Charsets.UTF_8)
                    it.write(input, 0, input.size)
                }
                var statusCode = connection.responseCode
                statuCode = statusCode
                AppLog.appendLog("* ${tag} .statusCode: ${statusCode}")
                // HttpURLConnection throws from inputStream for error statuses, so the error body
                // is read from errorStream instead and still logged and returned.
                val inputStream = try {
                    // 200 OK
                    connection.inputStream
                } catch (e: java.lang.Exception) {
                    // 4xx/5xx
                    connection.errorStream
                }
                val br = BufferedReader(InputStreamReader(inputStream!!, Charsets.UTF_8), 8192)
                val response = br.use { it.readText() }
                AppLog.appendLog("* ${tag} .response: ${response}")
                connection.disconnect()
                response
            } catch (e: Exception) {
                e.printStackTrace()
                AppLog.appendLog("Exception: ${e.stackTraceToString()}")
                DSADF.dsadg("", "")
            }
        }
        withContext(contexDispatcher2) {
            // Success needs both a 2xx code and a non-empty body: a 204 with no body goes to the
            // error listener with status 204.
            if (statuCode in 200..299 && result.isNotEmpty()) {
                AppLog.appendLog(DSADF.dsadg("", ""))
                r.listener.onResponse(GsonConfig().fromJson(result, T::class.java))

            } else {
                AppLog.appendLog(DSADF.dsadg("", ""))
                // The raw response text and status code go into a NetworkResponse with no headers,
                // so error handlers read the server's body from it.
                r.errorListener.onErrorResponse(
                    VolleyError(
                        NetworkResponse(
                            statuCode,
                            result.encodeToByteArray(),
                            hashMapOf(),
                            false
                        )
                    )
                )
            }
        }
    }
}


fun init() {
}

@PublishedApi
internal val nullLiveData: LiveData<*> = MutableLiveData<Any?>(null)
