/*
 * Collects app-wide Kotlin helpers: RxJava subscriptions tied to a lifecycle, LiveData combining,
 * Lottie drawables, Volley error parsing, and intents that open URLs, apps, maps and calendar
 * events. It also covers geocoding, span building, date and time formatting, and the text of
 * in-app notifications. Most functions are independent and stateless; shared state is limited to
 * lazily built regexes and globals they read, such as FcaApplication's cache and flags and the
 * default EventBus. Notification text is built in steps: buildNotificationText calls
 * getReminderText and fillNotificationPlaceholders, which writes a vehicle description into the
 * notification's context map before the templates are filled from that map. Several helpers come
 * in Activity, Fragment and plain-argument forms that forward to one implementation.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.annotation.Px
import androidx.annotation.RawRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.fca.myconnect.iap.R
import com.fca.myconnect.utils.NotificationStringType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.connect.request.gson.base.ApiException
import com.zaldetra.global.myuconnect.data.local.AppDatabase
import com.zaldetra.global.myuconnect.data.local.DynamicRange
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.entity.MqttChannelType
import com.zaldetra.global.myuconnect.model.FeatureCode
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.VehicleResponse
import com.zaldetra.global.myuconnect.model.csl.CslFilter
import com.zaldetra.global.myuconnect.model.enrollment.VehicleDetailsFromVinResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ChannelFeature
import com.zaldetra.global.myuconnect.model.servicescheduler.ReminderElements
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.tripreportV2.DriveDataItem
import com.zaldetra.global.myuconnect.utils.DeepLinkType
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.zaldetra.global.myuconnect.view.LocalizedTextView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.xtn.seapsdk.DSADF

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.PrintWriter
import java.io.StringWriter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass

import org.greenrobot.eventbus.EventBus

import app.util.AppLog
import app.util.PreferenceStore
import app.util.StyledSpan
import app.util.fillPlaceholders
import app.util.isTwelveHourFormat
import app.util.loadVehicleBitmap
import app.util.parseMillis
import app.util.startOfDay
import app.util.startOfDayMillis
import app.model.pair.StringPair
import mqtt.message.MqttMessage
import app.data.repository.VehicleRepository2
import app.dialog.createAlertDialog
import app.dialog.showTooltipWithTitle
import app.framework.base.application.BaseApplication
import app.locale.resolveLocale

/**
 * Delivers items on the main thread and ties disposal to the owner through DisposeOnDestroy. It
 * must be called on the main thread: checkMainThread throws IllegalStateException otherwise, and
 * Lifecycle.addObserver is main-thread only.
 */
@MainThread
fun <T> Observable<T>.subscribeUntilDestroyed(
    owner: LifecycleOwner,
    onNext: (T) -> Unit,
) {
    checkMainThread(DSADF.dsadg("", ""))
    // A lifecycle that is already destroyed does not send onDestroy to a newly added observer, so
    // a subscription made now would never be disposed; returning first means onNext is never
    // called.
    if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    // observeOn moves every onNext to the main thread, whatever scheduler the source emits on.
    val disposable = observeOn(AndroidSchedulers.mainThread()).subscribe { onNext(it) }
    owner.lifecycle.addObserver(DisposeOnDestroy(owner, disposable))
}

/**
 * Bridges a nullable callback result into a non-null continuation: a value resumes normally, while
 * null resumes with an IllegalArgumentException that the suspended caller receives as a thrown
 * exception.
 */
fun <T : Any> CancellableContinuation<T>.resumeWithNonNULL(value: T?) {
    if (value != null) {
        resume(value)
    } else {
        resumeWithException(IllegalArgumentException(DSADF.dsadg("", "")))
    }
}

/**
 * Wraps a lambda as a LiveData Observer so a MediatorLiveData source can be given a plain
 * function; source is set only by the secondary constructor and stays null with the primary one.
 */
class LiveDataObserver<S>(
    private val onChanged: (data: S) -> Unit,
) : Observer<S> {

    /** The LiveData this observer is registered on, when it was built for one. */
    var source: LiveData<S>? = null
        private set

    constructor(source: LiveData<S>, onChanged: (data: S) -> Unit) : this(onChanged) {
        this.source = source
    }

    override fun onChanged(value: S) {
        onChanged.invoke(value)
    }
}

/**
 * Each call builds a new LiveDataObserver, so adding the same source twice always reaches
 * MediatorLiveData's IllegalArgumentException for a source already added with another observer;
 * the error is only logged and the first observer stays in place.
 */
@MainThread
fun <T, S> MediatorLiveData<T>.addSourceSafely(
    source: LiveData<S>,
    onChanged: (data: S) -> Unit,
) {
    try {
        addSource(source, LiveDataObserver(onChanged))
    } catch (e: IllegalArgumentException) {
        AppLog.appendLog("Add source IllegalArgumentException $e")
    }
}

/**
 * Disposes one subscription when its lifecycle ends, then unregisters itself so the owner keeps no
 * reference to it; the isDisposed check skips a dispose already done elsewhere.
 */
private class DisposeOnDestroy(
    private val lifecycleOwner: LifecycleOwner,
    private val disposable: Disposable,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}

/**
 * Registers a color filter callback on the layers the key path matches, so those parts of the
 * animation are drawn in the given color.
 */
@MainThread
fun LottieDrawable.applyColorFilter(@ColorInt color: Int) {
    addValueCallback(
        KeyPath(DSADF.dsadg("", "")),
        LottieProperty.COLOR_FILTER,
        LottieValueCallback(SimpleColorFilter(color))
    )
}

/**
 * The same color filter callback, registered through the view.
 */
@MainThread
fun LottieAnimationView.applyColorFilter(@ColorInt color: Int) {
    addValueCallback(
        KeyPath(DSADF.dsadg("", "")),
        LottieProperty.COLOR_FILTER,
        LottieValueCallback(SimpleColorFilter(color))
    )
}

/**
 * Loads the raw resource synchronously on the calling thread, so a large animation holds up the
 * main thread. The drawable repeats without end, is tinted and starts playing before it is
 * returned.
 */
@MainThread
fun Context.createLottieDrawable(
    @RawRes resId: Int,
    scale: Float = 1f,
    @ColorInt color: Int = Color.BLACK,
): Drawable {
    return LottieDrawable().apply {
        // fromRawResSync returns a LottieResult whose value holds the composition when loading
        // succeeded.
        composition = LottieCompositionFactory.fromRawResSync(this@createLottieDrawable, resId).value
        repeatCount = LottieDrawable.INFINITE
        applyColorFilter(color)
        // lottie 6 has no drawable scale: the bounds carry it
        setBounds(0, 0, (intrinsicWidth * scale).toInt(), (intrinsicHeight * scale).toInt())
        playAnimation()
    }
}

/** The same animation played [repeatCount] more times (LottieDrawable.INFINITE, -1: for ever), for a fragment's context. */
@MainThread
fun Context?.createLottieDrawable(@RawRes resId: Int, repeatCount: Int): Drawable =
    this!!.createLottieDrawable(resId).also { (it as LottieDrawable).repeatCount = repeatCount }

/**
 * Throws IllegalStateException, with the method name in its message, when the caller is not on the
 * main looper's thread.
 */
fun checkMainThread(methodName: String) {
    check(Looper.getMainLooper().isCurrentThread) { "Cannot invoke $methodName on a background thread" }
}

/**
 * True both for a bare TimeoutError and for an error whose cause is an ApiException that wraps a
 * TimeoutError.
 */
fun VolleyError.isTimeoutError(): Boolean {
    return this is TimeoutError || ((cause as? ApiException)?.exception is TimeoutError)
}

/**
 * Parses the network response of this error into an [ApiException].
 *
 * @return a non null [Triple] whose [Triple.first] is the status code, [Triple.second] is the response body
 * and [Triple.third] is the parsed [ApiException]
 */
@Suppress("TooGenericExceptionCaught")
fun VolleyError.parseVolleyError(): Triple<Int, String, ApiException> {
    val errorWriter = StringWriter()
    printStackTrace(PrintWriter(errorWriter))
    var errorRequestBody = DSADF.dsadg("", "")
    var errorRequestBodyString = DSADF.dsadg("", "")
    // Each read of networkResponse sits in its own try, because the field is null when no response
    // arrived. The NullPointerException is logged and the default value stays, and one failure
    // does not stop the other reads.
    try {
        errorRequestBody = String(this.networkResponse.data)
    } catch (x: Exception) {
        AppLog.logException(x)
    }
    try {
        // errorRequestBodyString holds the status code as text; it becomes the first ApiException
        // argument below when the body cannot be parsed as one.
        errorRequestBodyString = this.networkResponse.statusCode.toString()
    } catch (x: Exception) {
        AppLog.logException(x)
    }
    // errorCode stays 0 when there is no response.
    var errorCode = 0
    try {
        errorCode = this.networkResponse.statusCode
    } catch (x: Exception) {
        AppLog.logException(x)
    }

    // A body that is not valid JSON gives a StringPair built from one of two fixed texts, the
    // first chosen only for status 503; the same text fills both halves.
    val parsedError = try {
        Gson().fromJson(errorRequestBody, StringPair::class.java)
    } catch (ex: JsonSyntaxException) {
        AppLog.logException(ex)
        val error = if (errorCode == 503) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
        StringPair(error, error)
    }
    // The !! turns a null parse result into an exception, so both failed parses and null results
    // end up as null here. A successful parse takes errorCode as its status, whatever the body
    // said.
    var parsedApiException = try {
        BaseApplication.instance.fromJson(errorRequestBody, ApiException::class.java)!!.copy(
            status = errorCode
        )
    } catch (ex: Exception) {
        AppLog.logException(ex)
        null
    }
    // A parsed ApiException gets this error attached and is returned. Otherwise a new one is built
    // from the status text, the code, a string from StringUtils, this error and the StringPair
    // from above.
    val error = when {
        parsedApiException != null -> {
            parsedApiException.exception = this
            parsedApiException
        }
        else -> {
            ApiException(
                errorRequestBodyString,
                errorCode,
                StringUtils.getStringfromJson(DSADF.dsadg("", "")),
                this,
                parsedError
            )
        }
    }

    // For example, a 404 response with body B returns (404, B, the ApiException); with no response
    // at all the code is 0 and the body keeps its initial value.
    return Triple(errorCode, errorRequestBody, error)
}

/**
 * The TypeToken keeps the Map<String, String> generic type at runtime, so Gson can build the right
 * map.
 */
val stringMapType = object : TypeToken<Map<String, String>>() {}

/**
 * Null input gives null; malformed JSON throws Gson's JsonSyntaxException to the caller.
 */
fun String?.jsonToStringMap(): Map<String, String>? {
    return this?.let { Gson().fromJson(it, stringMapType.type) }
}

/**
 * findFragment casts to T and throws ClassCastException for a fragment of another type; only
 * IllegalStateException is turned into null.
 */
inline fun <reified T : Fragment> View.findParentFragment(): T? = try {
    findFragment<T>()
} catch (_: IllegalStateException) {
    // if we could not resolve fragment
    null
}

/**
 * Any package the package manager can resolve counts as installed; GET_ACTIVITIES only adds
 * activity details to a result that is not used.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * isUrl chooses between using the text as a URL directly and formatting it into a URI as a package
 * name. NEW_TASK lets a non-activity context start the intent, and any failure, including no
 * handler, is only logged.
 */
fun Context.openPlayStoreOrUrl(fullUrl: String) {
    val packName = fullUrl
    val appLink = when {
        isUrl(packName) -> {
            Intent(DSADF.dsadg("", "")).apply {
                data = packName.toUri()
            }
        }
        else -> {
            Intent(DSADF.dsadg("", "")).apply {
                data = String.format(DSADF.dsadg("", ""), packName).toUri()
            }
        }
    }.apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    try {
        startActivity(appLink)
    } catch (e: Exception) {
        AppLog.appendLog("gotToPlayMarketOrOpenUrl() " + Log.getStackTraceString(e))
    }
}

/**
 * Invalid URLs are ignored without feedback. For a valid one, an ActivityNotFoundException (no app
 * handles it) reaches the caller, as it does from openUrl.
 */
fun Context.openUrlIfValid(url: String) {
    if (URLUtil.isValidUrl(url)) {
        startActivity(
            Intent(
                DSADF.dsadg("", ""),
                Uri.parse(url)
            )
        )
    }
}

/** The same, in the form that names the context first. */
@JvmName("openUrlIfValidOf")
fun openUrlIfValid(context: Context, url: String) = context.openUrlIfValid(url)

fun Context.openUrl(url: String) {
    startActivity(Intent(DSADF.dsadg("", ""), Uri.parse(url)))
}

/**
 * With the default argument, url doubles as the package name. An installed package opens the URL;
 * otherwise openPlayStoreOrUrl gets the package name.
 */
fun Context.openUrlOrStore(url: String, packageToOpen: String = url) {
    if (isPackageInstalled(packageToOpen)) {
        openUrl(url)
    } else {
        openPlayStoreOrUrl(packageToOpen)
    }
}

/**
 * getLaunchIntentForPackage returns null for a package with no launcher activity, and the !! then
 * throws NullPointerException. launchAppOrStore checks installation before calling this.
 */
fun Context.launchApp(packageToOpen: String, extra: Bundle? = null) {
    val launchIntent = packageManager.getLaunchIntentForPackage(packageToOpen)!!
    // Assigning flags replaces any flags already on the launch intent with NEW_TASK alone.
    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    extra?.let { launchIntent.putExtras(it) }
    startActivity(launchIntent)
}

fun Context.launchAppOrStore(packageToOpen: String, extra: Bundle? = null) {
    if (isPackageInstalled(packageToOpen)) {
        launchApp(packageToOpen, extra)
    } else {
        openPlayStoreOrUrl(packageToOpen)
    }
}

/**
 * Builds one intent carrying the start, end, title, a false flag and the description. The end is
 * beginTime plus 3,600,000 ms, one hour; Int math gives that product before it is added to the
 * Long. No ActivityNotFoundException is caught here.
 */
fun Context.addCalendarEvent(
    title: String,
    beginTime: Long,
    description: String,
) = startActivity(
    Intent(DSADF.dsadg("", "")).apply {
        type = DSADF.dsadg("", "")
        putExtra(DSADF.dsadg("", ""), beginTime)
        putExtra(DSADF.dsadg("", ""), beginTime + 60 * 60 * 1000)
        putExtra(DSADF.dsadg("", ""), title)
        putExtra(DSADF.dsadg("", ""), false)
        putExtra(DSADF.dsadg("", ""), description)
    }
)

/**
 * The intent is limited to fallbackPackageId, so only that app may handle the deep link. When it
 * cannot, the ActivityNotFoundException leads to openPlayStoreOrUrl with the same package id;
 * other exceptions propagate.
 */
fun Context.openAppOrFallback(deepLinkUrl: String, fallbackPackageId: String = deepLinkUrl) {
    try {
        Intent(DSADF.dsadg("", "")).apply {
            setPackage(fallbackPackageId)
            data = deepLinkUrl.toUri()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also(::startActivity)
    } catch (e: ActivityNotFoundException) {
        openPlayStoreOrUrl(fallbackPackageId)
    }
}

/** [appendQueryParams] on this URL. */
@JvmName("appendQueryParamsTo")
fun String.appendQueryParams(params: Map<String, String>): Uri = appendQueryParams(this, params)

/**
 * Rebuilds the query so the given params replace existing values and new names are appended. For
 * example, a query a=1&b=2 with params b=9, c=3 gives a=1&b=9&c=3. Only the first value of a
 * repeated existing name survives, since getQueryParameter returns the first.
 */
fun appendQueryParams(url: String, params: Map<String, String>): Uri {
    val uri = Uri.parse(url)
    // clearQuery drops the old query, so each name is written exactly once below.
    val builder = uri.buildUpon().clearQuery()

    // Get all existing parameter names
    val existingParamNames = uri.queryParameterNames.toMutableSet()

    // Add any new parameter names to set
    val allParamNames = existingParamNames.apply {
        addAll(params.keys)
    }

    // For each parameter, use the given value if it exists, otherwise keep original
    allParamNames.forEach { paramName ->
        builder.appendQueryParameter(paramName, params[paramName] ?: uri.getQueryParameter(paramName))
    }

    return builder.build()
}

/**
 * Writes one row per range, each with the same timestamp and a true flag, and awaits each
 * insertOrUpdate before the next. A duplicate id in the list is simply written again.
 */
suspend fun insertDynamicRanges(
    dynamicRanges: ArrayList<String>,
    timestamp: Long,
    appDatabase: AppDatabase,
) {
    for (selectedDynamicRange in dynamicRanges) {
        appDatabase.dynamicRangeDao()
            .insertOrUpdate(
                DynamicRange(selectedDynamicRange, timestamp, true, null)
            )
    }
}

/**
 * For each range, posts four MqttMessages on the default EventBus in a fixed channel order. Each
 * message reads currentTimeMillis on its own, so times can differ slightly within one range.
 */
fun postMqttChannels(selectedDynamicRanges: ArrayList<String>) {
    for (selectedDynamicRange in selectedDynamicRanges) {
        EventBus.getDefault().post(
            MqttMessage(MqttChannelType.MPPARTNERS, selectedDynamicRange, System.currentTimeMillis())
        )
        EventBus.getDefault().post(
            MqttMessage(
                MqttChannelType.VEHICLEINFO, selectedDynamicRange, System.currentTimeMillis()
            )
        )
        EventBus.getDefault().post(
            MqttMessage(MqttChannelType.VHR, selectedDynamicRange, System.currentTimeMillis())
        )
        EventBus.getDefault().post(
            MqttMessage(MqttChannelType.PCCONFIG, selectedDynamicRange, System.currentTimeMillis())
        )
    }
}

/**
 * filterClass is always CslFilter::class here, so the when takes its else branch and the stored
 * text is read as JSON with PreferenceStore.gson. A missing key gives null and then
 * CslFilter.getDefault().
 */
fun SharedPreferences.getCslFilter(): CslFilter {
    val key = DSADF.dsadg("", "")
    val filterClass: KClass<*> = CslFilter::class
    val filter: CslFilter? = when (filterClass) {
        String::class -> getString(key, null) as CslFilter?
        Int::class -> getInt(key, -1) as CslFilter?
        Boolean::class -> getBoolean(key, false) as CslFilter?
        Float::class -> getFloat(key, -1.0f) as CslFilter?
        Long::class -> getLong(key, -1L) as CslFilter?
        else -> getString(key, null)?.let { PreferenceStore.gson.fromJson(it, CslFilter::class.java) }
    }
    return filter ?: CslFilter.getDefault()
}

/**
 * The NONE mode takes no lock, so the value must be read from one thread only; concurrent first
 * reads could run the initializer more than once.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Built on first use with the default synchronized lazy, unlike the regexes below, which use NONE
 * and take no lock.
 */
private val urlRegex: Regex by lazy { //Lazy to be created only when used
    Regex(DSADF.dsadg("", ""))
}

private val inputFormatRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

private val fieldFormatRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

private val valueFormatRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

/**
 * Public regex, built on first read with no lock; the same holds for the next three.
 */
val fifthRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

val sixthRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

val seventhRegex: Regex by lazy(LazyThreadSafetyMode.NONE) {
    Regex(DSADF.dsadg("", ""))
}

val dataFormatRegex: Regex by lazy {
    Regex(DSADF.dsadg("", ""))
}

/**
 * containsMatchIn accepts a match anywhere in the text, so the pattern alone decides whether the
 * whole text has to match.
 */
fun isUrl(text: String): Boolean = urlRegex.containsMatchIn(text)

fun matchesInputFormat(text: String): Boolean = inputFormatRegex.containsMatchIn(text)

fun matchesValueFormat(text: String): Boolean = valueFormatRegex.containsMatchIn(text)

fun matchesFieldFormat(text: String): Boolean = fieldFormatRegex.containsMatchIn(text)

/**
 * Returns the data URI only when its host equals the link host, or the host text appears anywhere
 * in the full URI string, for example in a query value. Other data, or no data, gives null.
 */
fun Intent.getDynamicLinkUri(): Uri? {
    val uri = this.data ?: return null
    val dynamicLinkHost = DSADF.dsadg("", "")

    if (uri.host != dynamicLinkHost && !uri.toString().contains(dynamicLinkHost)) {
        return null
    }
    AppLog.appendLog("DYNAMIC LINK - NEW FLOW : $uri")
    return uri
}

/**
 * Get the Deep Link Type from the url
 */
fun Intent.getDeepLinkType(): DeepLinkType {
    // Any exception while reading the link is dropped and code stays null, which leaves
    // DeepLinkType.fromValue to decide the type for a missing code.
    var code: String? = null
    try {
        val pcmDeepLink = this.getDynamicLinkUri()
        code = pcmDeepLink?.getQueryParameter(DSADF.dsadg("", "")) ?: null
    } catch (ignore: Exception) {
    }
    return DeepLinkType.fromValue(code)
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.hideKeyboard() = requireActivity().hideKeyboard()

fun hideKeyboardFromFragment(fragment: Fragment) = fragment.hideKeyboard()

/**
 * A missing drawable makes the !! throw. Null sizes fall back to the drawable's intrinsic size,
 * and a null config leaves the bitmap config to toBitmap.
 */
fun Activity.createBitmapDescriptor(
    @DrawableRes iconRes: Int,
    @Px width: Int? = null,
    @Px height: Int? = null,
    drawableConfig: Bitmap.Config? = null
): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(this, iconRes)
    return BitmapDescriptorFactory.fromBitmap(
        drawable!!.toBitmap(
            width = width ?: drawable.intrinsicWidth,
            height = height ?: drawable.intrinsicHeight,
            config = drawableConfig,
        )
    )
}

fun Fragment.createBitmapDescriptor(
    @DrawableRes iconRes: Int,
    @Px width: Int? = null,
    @Px height: Int? = null,
    drawableConfig: Bitmap.Config? = null
): BitmapDescriptor {
    return requireActivity().createBitmapDescriptor(iconRes, width, height, drawableConfig)
}

/**
 * The coordinates appear twice in the URI, each as "lat,lon"; for example, 45.0 and 7.5 give
 * "45.0,7.5". The intent is limited to one package. If no activity takes it, an alert built from
 * three looked-up strings is shown and the error is logged.
 */
fun Activity.openMapsNavigation(lat: Double, lon: Double) {
    val coordinates = "$lat,$lon"
    val gmmIntentUri = Uri.parse("" + coordinates + "" + coordinates)

    Intent(DSADF.dsadg("", ""), gmmIntentUri).apply {
        setPackage(DSADF.dsadg("", ""))
    }.also { mapIntent ->
        try {
            startActivity(mapIntent)
        } catch (e: ActivityNotFoundException) {
            createAlertDialog(
                this,
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                lookupString(DSADF.dsadg("", "")),
                onConfirm = null
            )
            AppLog.logException(e)
        }
    }
}

fun Fragment.openMapsNavigation(lat: Double, lon: Double) {
    requireActivity().openMapsNavigation(lat, lon)
}

fun openMapsNavigationFromFragment(fragment: Fragment, lat: Double, lon: Double) = fragment.openMapsNavigation(lat, lon)

/**
 * suspendCoroutine is not cancellable, so the caller waits until loadVehicleBitmap calls back. A
 * second callback would throw IllegalStateException, because the continuation has already been
 * resumed.
 */
suspend fun Activity.loadBitmap(): Bitmap? {
    return suspendCoroutine { continuation ->
        loadVehicleBitmap { bitmap -> continuation.resume(bitmap) }
    }
}

suspend fun Fragment.loadBitmap(): Bitmap? {
    return requireActivity().loadBitmap()
}

fun Bitmap.toBitmapDescriptor(): BitmapDescriptor {
    return BitmapDescriptorFactory.fromBitmap(this)
}

/**
 * Geocoder.getFromLocation blocks, so the work runs on Dispatchers.IO; at most one result is
 * requested and only the first is used.
 */
suspend fun Context.getAddress(lat: Double, lon: Double): String? = withContext(Dispatchers.IO) {
    try {
        val geocoder = Geocoder(this@getAddress, Locale.getDefault())
        val addressList: List<android.location.Address>? = geocoder.getFromLocation(lat, lon, 1)

        if (addressList.isNullOrEmpty()) {
            return@withContext null
        }
        val address = addressList[0]

        // featureName serves as the street number.
        val streetNumber = address.featureName ?: ""
        val streetName = address.thoroughfare ?: ""

        // Prefers subAdminArea and falls back to locality. Text up to and including the first
        // colon is dropped and the rest is trimmed, so "X: Y" becomes "Y".
        var countryFieldAsCty = address.subAdminArea ?: address.locality

        countryFieldAsCty?.let {
            val colonIndex = it.indexOf(':')
            if (colonIndex != -1) {
                countryFieldAsCty = it.removeRange(0, colonIndex + 1).trim()
            }
        }

        // The city name takes the opposite preference, locality first.
        val ctvName = address.locality ?: address.subAdminArea

        val postCode = address.postalCode

        val sb = StringBuilder()

        if (streetNumber.isNotEmpty()) {
            sb.append(streetNumber).append(" ")
        }

        if (streetName.isNotEmpty()) {
            sb.append(streetName)
        }

        // The area is left out when empty or equal to the street number, ignoring case. For
        // example, featureName "12", thoroughfare "S", subAdminArea "X: Y", locality "L" and
        // postalCode "P" give "12 S, Y, L P".
        if (countryFieldAsCty.orEmpty().isNotEmpty() && !streetNumber.equals(countryFieldAsCty, true)) {
            sb.append(", $countryFieldAsCty")
        }

        sb.append(", $ctvName")

        sb.append(" $postCode")

        sb.toString()
    } catch (e: Exception) {
        // Any exception, including a geocoder IOException, gives null after the coordinates are
        // logged.
        AppLog.appendLog("Error retrieving location for (lat: $lat, lon: $lon)")
        null
    }
}

suspend fun Fragment.getAddress(lat: Double, lon: Double): String? {
    return requireActivity().getAddress(lat, lon)
}

/** The same, called on the fragment itself as most screens do. */
@JvmName("setupGeolocationViewOf")
fun Fragment.setupGeolocationView(view: View?, isSync: Boolean) = setupGeolocationView(this, view, isSync)

/**
 * A null view leaves everything untouched. The title, the info image's dialog and its description
 * all follow isSync; the description comes from V_PM_002 when syncing and from V_PM_013 otherwise.
 */
fun setupGeolocationView(fragment: Fragment, view: View?, isSync: Boolean) {
    val title = view?.findViewById<LocalizedTextView>(R.id.geolocation_title)
    val infoImage = view?.findViewById<AppCompatImageView>(R.id.info_image)
    title?.text = if (isSync) {
        lookupString(DSADF.dsadg("", ""))
    } else {
        lookupString(DSADF.dsadg("", ""))
    }
    infoImage?.let { img ->
        img.setOnClickListener {
            showGeolocationDialog(fragment, isSync)
        }
        img.setFormattedDescription(
            fragment.resources.getTextArray(if (isSync) R.array.V_PM_002 else R.array.V_PM_013)
        )
    }
}

/**
 * The title and message are looked up by isSync, while the descriptions always come from V_PM_000.
 */
fun showGeolocationDialog(fragment: Fragment, isSync: Boolean) {
    val activity = fragment.requireActivity()
    val title = if (isSync) {
        lookupString(DSADF.dsadg("", ""))
    } else {
        lookupString(DSADF.dsadg("", ""))
    }
    val message = if (isSync) {
        lookupString(DSADF.dsadg("", ""))
    } else {
        lookupString(DSADF.dsadg("", ""))
    }

    showTooltipWithTitle(
        activity, title,
        message,
        descriptions = fragment.resources.getTextArray(R.array.V_PM_000)
    )
}

/**
 * Emits on every change of either source, not only once both have values. The other source's
 * current value is read with an unchecked cast, so it is null until that source has a value; for
 * example, data1 set to 3 first calls onBothUpdated(3, null).
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> combineLiveData(data1: LiveData<T1>, data2: LiveData<T2>, onBothUpdated: (T1, T2) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(data1, LiveDataObserver<T1> { data1Value -> value = onBothUpdated(data1Value, data2.value as T2) })
        addSource(data2, LiveDataObserver<T2> { data2Value -> value = onBothUpdated(data1.value as T1, data2Value) })
    }

/**
 * Does nothing when no view has focus or the view has no window token. HIDE_NOT_ALWAYS leaves a
 * keyboard the user opened explicitly on screen.
 */
fun Activity.hideKeyboard() {
    currentFocus?.let { view ->
        view.windowToken?.let { windowToken ->
            (this.getSystemService(DSADF.dsadg("", "")) as InputMethodManager)
                .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

/**
 * isAcceptingText reports whether an input method is connected to a text editor right now.
 */
fun Activity.isSoftInputAccepting() =
    (getSystemService(DSADF.dsadg("", "")) as InputMethodManager).isAcceptingText

/**
 * window is null-checked because it may not exist yet. SOFT_INPUT_STATE_VISIBLE asks for the
 * keyboard to be shown when the window gains focus.
 */
fun Activity.adjustForSoftInput() {
    window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
}

/**
 * Combines the given sources; each change of any source passes the current values of all of them to [combiner].
 */
fun <T> combineLiveData(sources: Array<out LiveData<*>>, combiner: (Array<Any?>) -> T): LiveData<T> {
    // Every source shares one function, and the combiner gets the values in the sources' array
    // order. For example, with A at 1 and B unset, a change of A passes [1, null].
    val result = MediatorLiveData<T>()
    val onAnyChanged: (Any?) -> Unit = {
        result.value = combiner(sources.map { it.value }.toTypedArray())
    }
    for (source in sources) {
        result.addSource(source, LiveDataObserver<Any?>(onAnyChanged))
    }
    return result
}

/**
 * The two-source form of the array helper: arrOf[0] is ld1's value and arrOf[1] is ld2's. As
 * there, it emits when either source changes, with null for a source that has no value yet.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> zipLiveData(ld1: LiveData<T1>, ld2: LiveData<T2>, f: (data1: T1, data2: T2) -> R): LiveData<R> =
    combineLiveData(arrayOf(ld1, ld2)) { arrOf -> f(arrOf[0] as T1, arrOf[1] as T2) }

/**
 * The three-source form; index i holds the value of the source passed in position i + 1.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, R> zipLiveData(
    ld1: LiveData<T1>,
    ld2: LiveData<T2>,
    ld3: LiveData<T3>,
    f: (data1: T1, data2: T2, data3: T3) -> R
): LiveData<R> =
    combineLiveData(arrayOf(ld1, ld2, ld3)) { arrOf -> f(arrOf[0] as T1, arrOf[1] as T2, arrOf[2] as T3) }

/**
 * The four-source form, with the same index rule.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, R> zipLiveData(
    ld1: LiveData<T1>,
    ld2: LiveData<T2>,
    ld3: LiveData<T3>,
    ld4: LiveData<T4>,
    f: (data1: T1, data2: T2, data3: T3, data4: T4) -> R
): LiveData<R> =
    combineLiveData(arrayOf(ld1, ld2, ld3, ld4)) { arrOf ->
        f(arrOf[0] as T1, arrOf[1] as T2, arrOf[2] as T3, arrOf[3] as T4)
    }

/**
 * The five-source form, with the same index rule.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, R> zipLiveData(
    ld1: LiveData<T1>,
    ld2: LiveData<T2>,
    ld3: LiveData<T3>,
    ld4: LiveData<T4>,
    ld5: LiveData<T5>,
    f: (data1: T1, data2: T2, data3: T3, data4: T4, data5: T5) -> R
): LiveData<R> =
    combineLiveData(arrayOf(ld1, ld2, ld3, ld4, ld5)) { arrOf ->
        f(arrOf[0] as T1, arrOf[1] as T2, arrOf[2] as T3, arrOf[3] as T4, arrOf[4] as T5)
    }

/**
 * The six-source form, with the same index rule.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> zipLiveData(
    ld1: LiveData<T1>,
    ld2: LiveData<T2>,
    ld3: LiveData<T3>,
    ld4: LiveData<T4>,
    ld5: LiveData<T5>,
    ld6: LiveData<T6>,
    f: (data1: T1, data2: T2, data3: T3, data4: T4, data5: T5, data6: T6) -> R
): LiveData<R> =
    combineLiveData(arrayOf(ld1, ld2, ld3, ld4, ld5, ld6)) { arrOf ->
        f(arrOf[0] as T1, arrOf[1] as T2, arrOf[2] as T3, arrOf[3] as T4, arrOf[4] as T5, arrOf[5] as T6)
    }

/**
 * A value of -1 marks a missing number. toInt truncates first, so -1.7 also counts as missing;
 * null skips builder too.
 */
inline fun <T : Number> T?.toDriveDataItem(crossinline builder: (T) -> DriveDataItem?) =
    this?.takeIf { it.toInt() != -1 }?.let(builder)

/**
 * builder runs only when both numbers are non-null and neither truncates to -1; for example, (5,
 * -1) gives null.
 */
inline fun <T : Number, V : Number> T?.toDriveDataItem(other: V?, builder: (T, V) -> DriveDataItem?): DriveDataItem? =
    if (this == null || this.toInt() == -1 || other == null || other.toInt() == -1) {
        null
    } else {
        builder(this, other)
    }

/**
 * An empty string gives null without calling builder, as null does; a blank string is still passed
 * on.
 */
inline fun <T : String> T?.toDriveDataItem(crossinline builder: (T) -> DriveDataItem?) =
    this?.takeIf { it.isNotEmpty() }?.let(builder)

/**
 * Null stays null; otherwise a new Editable is made from the text.
 */
inline fun String?.toEditable(): Editable? {
    return this?.let { Editable.Factory.getInstance().newEditable(it) }
}

/**
 * The span covers exactly what builder appends: start is the length before builder runs, and the
 * end is the length after. INCLUSIVE_EXCLUSIVE widens the span for text later inserted at its
 * start, but not at its end.
 */
fun SpannableStringBuilder.appendClickableSpan(
    builder: SpannableStringBuilder.() -> Unit,
    onClick: (view: View) -> Unit,
    underlined: Boolean = true,
) = apply {
    val clickSpan = ClickSpan(onClick, underlined)
    val start = length
    builder()
    setSpan(
        clickSpan,
        start,
        length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

/** The same as the extension, in the form that names the builder first. */
@JvmName("appendClickableSpanTo")
fun appendClickableSpan(
    builder: SpannableStringBuilder,
    text: SpannableStringBuilder.() -> Unit,
    onClick: (view: View) -> Unit,
    underlined: Boolean = true,
) = builder.appendClickableSpan(text, onClick, underlined)

/**
 * With underlined false, only the underline is turned off; the paint's color stays as it is and is
 * not set to the link color.
 */
private class ClickSpan(
    private val onClick: (view: View) -> Unit,
    val underlined: Boolean
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        if (underlined) {
            super.updateDrawState(ds)
        } else {
            ds.isUnderlineText = false // hide underline
        }
    }
}

/**
 * StyledSpan is built from the url argument, and its range is set the same way as in
 * appendClickableSpan.
 */
fun SpannableStringBuilder.appendLinkSpan(url: String, action: (SpannableStringBuilder) -> Unit) = apply {
    val linkSpan = StyledSpan(url)
    val start = length
    action(this)
    setSpan(
        linkSpan,
        start,
        length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

/** [appendLinkSpan] whose [action] writes the span's text on the builder as its receiver. */
fun SpannableStringBuilder.appendStyledLinkSpan(style: String, action: SpannableStringBuilder.() -> Unit) =
    appendLinkSpan(style) { it.action() }

/** The same as the extension, in the form that names the builder first: [style] is the graphic style's name. */
@JvmName("appendLinkSpanTo")
fun appendLinkSpan(builder: SpannableStringBuilder, style: String, action: SpannableStringBuilder.() -> Unit) =
    builder.appendLinkSpan(style) { it.action() }

/** [appendClickableSpans] whose [build] writes the span's text on the builder as its receiver. */
fun SpannableStringBuilder.clickable(build: SpannableStringBuilder.() -> Unit, onClick: (View) -> Unit) =
    appendClickableSpans({ it.build() }, onClick)

/** Appends what [build] writes as one clickable span that calls [onClick]. */
fun SpannableStringBuilder.appendClickableSpans(
    build: (SpannableStringBuilder) -> Unit,
    onClick: (View) -> Unit
) = apply {
    // The same range rule; this span keeps ClickableSpan's default drawing, underlined in the link
    // color.
    val start = length
    build(this)
    setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)
        },
        start,
        length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
}

/**
 * Reports validity when focus moves and on every text change: true when the field has text or has
 * focus, so only an empty field that has lost focus reports false. Without an inner EditText
 * nothing is bound. setOnFocusChangeListener replaces any focus listener already set.
 */
fun TextInputLayout.bindFocusValidation(isValid: TextInputLayout.(Boolean) -> Unit) {
    val editText = editText ?: return

    // Forwarding calls
    val onIsValidChanged: (CharSequence?, Boolean) -> Unit = { text, isFocused ->
        isValid(text.hasTextChars() || isFocused)
    }

    editText.setOnFocusChangeListener { _, isFocused -> onIsValidChanged(editText.text, isFocused) }

    editText.doOnTextChanged { text, _, _, _ ->
        onIsValidChanged(text, hasFocus())
    }
}

/**
 * Null, empty and whitespace-only strings all become null; any other string is returned unchanged.
 */
inline fun String?.makeEmptyIfBlank(): String? {
    return if (this != null && !this.isBlank()) this else null
}

/**
 * Looks up each element and joins the results with single spaces after a fixed prefix; for
 * example, ["a", "b"] gives the prefix, then lookup("a"), a space and lookup("b"). An empty array
 * gives the prefix alone.
 */
inline fun Array<CharSequence>.joinLocString(): String {
    return DSADF.dsadg("", "") + mapIndexed { index, text ->
        if (index == 0) {
            lookupString(text.toString())
        } else {
            " ${lookupString(text.toString())}"
        }
    }.joinToString("")
}

/**
 * Returns a display name for the vehicle of the given model, built from its sub-make or, failing that, its make.
 *
 * @param model The vehicle/model instance. Can be one of these types:
 *  - VehicleResponse
 *  - VehicleDetailsFromVinResponse
 *  - VehicleDetails
 *  - Vehicle
 * @return The display name, or `null` for any other type.
 */
fun getVehicleDisplayName(model: Any?): String? {
    // Each supported type supplies subMake and make from its own fields. A VehicleDetails with no
    // vehicle passes two nulls, so resolveMakeKey returns its fallback text.
    return when (model) {

        is VehicleResponse -> resolveMakeKey(model.subMake, model.make)

        is VehicleDetailsFromVinResponse -> resolveMakeKey(model.subMake, model.make)

        is VehicleDetails -> resolveMakeKey(model.vehicle?.subMake, model.vehicle?.make)

        is Vehicle -> resolveMakeKey(model.subMake, model.make)

        else -> null
    }
}

/** The extension form of [getVehicleDisplayName], as the enrollment screens call it. */
@JvmName("vehicleDisplayNameOf")
fun Any?.getVehicleDisplayName(): String? = getVehicleDisplayName(this)

/**
 * make is used only when subMake is null, and the fixed fallback only when both are null. Each is
 * lowercased in a resolved locale before toTitleCase.
 */
fun resolveMakeKey(
    subMake: String?,
    make: String?,
): String {
    subMake?.lowercase(resolveLocale(DSADF.dsadg("", "")))?.toTitleCase()?.let {
        return it
    }
    make?.lowercase(resolveLocale(DSADF.dsadg("", "")))?.toTitleCase()?.let {
        return it
    }
    return DSADF.dsadg("", "")
}

/**
 * Maps the feature code to a case. A null feature or an unknown code gives V1, and the two
 * FeatureCode values listed together share one case.
 */
fun toServiceSchedulerCase(channelFeatures: ChannelFeature? = null): ServiceSchedulerCase {
    return when (channelFeatures?.featureCode) {
        FeatureCode.EMEA.value -> ServiceSchedulerCase.EMEA
        FeatureCode.LATAM.value -> ServiceSchedulerCase.LATAM
        FeatureCode.NAFTA.value -> ServiceSchedulerCase.NAFTA
        FeatureCode.MASERATI_EMEA.value,
        FeatureCode.MASERATI_NAFTA.value -> ServiceSchedulerCase.MASERATI
        else -> ServiceSchedulerCase.V1
    }
}

/**
 * The receiver form; a null receiver also gives V1.
 */
@JvmName("toServiceSchedulerCaseOf")
fun ChannelFeature?.toServiceSchedulerCase(): ServiceSchedulerCase = toServiceSchedulerCase(this)

/**
 * Plain-argument form of the List<ChannelFeature> extension further down.
 */
@JvmName("findFirstValidFeatureOf")
fun findFirstValidFeature(channelFeatures: List<ChannelFeature>): ChannelFeature? = channelFeatures.findFirstValidFeature()

/** The same for the features as the vehicle record stores them, one JSON text each; unreadable ones are skipped. */
@JvmName("findFirstValidStoredFeature")
fun findFirstValidFeature(storedFeatures: List<String>): ChannelFeature? =
    storedFeatures.mapNotNull { runCatching { Gson().fromJson(it, ChannelFeature::class.java) }.getOrNull() }
        .findFirstValidFeature()

/**
 * Receiver form of the stored-feature lookup; with a List<String> argument, the call resolves to
 * the JSON-parsing function above.
 */
@JvmName("findFirstValidStoredFeatureIn")
fun List<String>.findFirstValidFeature(): ChannelFeature? = findFirstValidFeature(this)

/**
 * True when channels contains the service channel name.
 */
fun ChannelFeature.hasServiceChannel(): Boolean {
    return channels.contains(DSADF.dsadg("", ""))
}

/**
 * The first feature in list order that has a real code and the service channel; an empty list or
 * no match gives null.
 */
fun List<ChannelFeature>.findFirstValidFeature(): ChannelFeature? {
    return firstOrNull { feature ->
        feature.featureCode != FeatureCode.NONE.value && feature.hasServiceChannel()
    }
}

/**
 * Pads to at least two characters with the pad text: 5 gets one pad before "5", while 12 or 123
 * get none, because repeat with zero or a negative count does nothing.
 */
fun StringBuilder.appendPaddedNumber(value: Long) {
    val str = value.toString()
    val padding = 2 - str.length
    repeat(padding) { append(DSADF.dsadg("", "")) }
    append(str)
}

/**
 * The daylight saving offset is added only when the zone is in daylight time right now, so the
 * result depends on the current date. For example, a rawOffset of −18,000,000 ms with no DST gives
 * −300 minutes; the sign switches to the second sign text, and 300 splits into 5 hours and 0
 * minutes.
 */
fun TimeZone.formatGmtOffset(): String {
    val dstOffset = if (observesDaylightTime() && inDaylightTime(Date())) {
        dstSavings
    } else {
        0
    }
    // Dividing the Int sum by 60000L gives a Long of whole minutes, dropping any seconds.
    var totalMinutes = (rawOffset + dstOffset) / 60000L

    var sign = DSADF.dsadg("", "")
    if (totalMinutes < 0L) {
        sign = DSADF.dsadg("", "")
        totalMinutes = -totalMinutes
    }

    return buildString {
        append(sign)
        appendPaddedNumber(totalMinutes / 60L)
        append(DSADF.dsadg("", ""))
        appendPaddedNumber(totalMinutes % 60L)
    }
}

/**
 * Any parse or format error, or a null parse result, returns the date text unchanged. The output
 * zone is "GMT" plus the current default zone's offset from formatGmtOffset, so it is a fixed
 * offset taken at call time.
 */
fun DateFormat.reformatDate(date: String, time: String): String {
    try {
        // Every occurrence of one text in time is replaced by another, then time is appended
        // directly to the date and the two are parsed as one string.
        val parsedDate = SimpleDateFormat(DSADF.dsadg("", ""), Locale.US)
            .parse(date + time.replace(DSADF.dsadg("", ""), DSADF.dsadg("", "")))
        val outputFormat = SimpleDateFormat(DSADF.dsadg("", ""), Locale.US)
        outputFormat.timeZone = TimeZone.getTimeZone("GMT" + TimeZone.getDefault().formatGmtOffset())
        if (parsedDate != null) {
            return outputFormat.format(parsedDate)
        }
    } catch (e: Exception) {
        // Falls back to the unformatted date
    }
    return date
}

/**
 * Builds the in-app body or subtitle text. Any other string type returns null, although by then
 * the friendly name has already been written into the context map.
 */
fun NotificationData.buildNotificationText(stringType: NotificationStringType): String? {
    // The reminder text is null unless isKnownRegion accepts the notification id.
    val vehicleName = getReminderText()

    // Fill friendly name from flattened structure
    val friendlyName = this.notification?.data?.friendlyName
    if (friendlyName != null) {
        // Putting the friendly name into context lets the context fill below replace that
        // placeholder.
        this.notification?.context?.put(DSADF.dsadg("", ""), friendlyName)
    }

    val template = if (stringType == NotificationStringType.IN_APP_NOTIFICATION_BODY)
        this.notification?.inApp?.body?.run { lookupString(this) }
    else if (stringType == NotificationStringType.IN_APP_NOTIFICATION_SUBTITLE)
        this.notification?.inApp?.subtitle?.run { lookupString(this) }
    else
        return null
    // Adds the vehicle description to the context map when the template holds its marker; this
    // must happen before the context fill on the next lines.
    fillNotificationPlaceholders(arrayOf(template))
    val provider = this.notification?.data?.provider ?: DSADF.dsadg("", "")

    // Placeholders are filled in a fixed order: provider, context, featureVariables,
    // customContext, then the reminder text. A null template leaves msg null.
    var msg = template?.fillPlaceholders(mapOf(DSADF.dsadg("", "") to provider))
        ?.fillPlaceholders(this.notification?.context)
        ?.fillPlaceholders(this.notification?.featureVariables)
        ?.fillPlaceholders(this.notification?.data?.customContext)
    if (vehicleName != null) {
        msg = msg?.fillPlaceholders(mapOf(DSADF.dsadg("", "") to vehicleName))
    }

    // Some notifications also fill in their calendar event details
    val notificationId = this.notification?.data?.notificationId
    // Two notification ids get extra fields. The first needs calendarEventName and etd, with etd
    // formatted by formatDate; the second needs calendarEventName and delayTime, where toInt drops
    // any fraction. When a field is missing, the message built so far is returned.
    if (notificationId == DSADF.dsadg("", "")) {
        val reason = this.notification?.data?.calendarEventName
        val etd = this.notification?.data?.etd
        if (reason != null && etd != null) {
            val dateString = etd.toLong().formatDate()
            return msg?.fillPlaceholders(
                mapOf(
                    DSADF.dsadg("", "") to dateString,
                    DSADF.dsadg("", "") to reason
                )
            )
        }
    } else if (notificationId == DSADF.dsadg("", "")) {
        val calendarEvent = this.notification?.data?.calendarEventName
        val delayMinutes = this.notification?.data?.delayTime
        if (calendarEvent != null && delayMinutes != null) {
            return msg?.fillPlaceholders(
                mapOf(
                    DSADF.dsadg("", "") to delayMinutes.toInt().toString(),
                    DSADF.dsadg("", "") to calendarEvent
                )
            )
        }
    }
    return msg
}

/**
 * Writes the vehicle description into the notification's context map, not into the strings. It
 * returns without any change when there is no notification, no context map or no string holding
 * the marker.
 */
fun NotificationData.fillNotificationPlaceholders(
    nullableStrings: Array<String?>,
    cached: Boolean = false,
    vehicleRepo: VehicleRepository2 = FcaApplication.service,
) {
    val key = DSADF.dsadg("", "")

    val wrapper = this.notification ?: return

    // Only the first string holding the marker is handled
    for (text in nullableStrings) {
        if (text != null && text.contains(key)) {
            val existingValue = wrapper.context?.get(key)
            val context = wrapper.context ?: return

            // A non-blank value already in the context is kept; otherwise the description is built
            // from the vin.
            val vehicleDescription = existingValue?.takeIf { it.hasText() }
                ?: vehicleDescription(vin, cached, vehicleRepo)

            context.put(key, vehicleDescription)
            return
        }
    }
}

/** [fillNotificationPlaceholders] as the push handler calls it, off the main thread ([cached]: the vehicle described from the stored ones). */
fun NotificationData.showAlert(nullableStrings: Array<String?>, cached: Boolean) =
    fillNotificationPlaceholders(nullableStrings, cached)

/** [fillNotificationPlaceholders] as the repository calls it before it shows a notification's banner. */
fun NotificationData.showNotificationBanner(nullableStrings: Array<String?>) =
    fillNotificationPlaceholders(nullableStrings)

/**
 * With cached true, the repository describes the vehicle. With false, the first cached vehicle
 * with the same vin gives "year make modelDescription", and no match gives a fixed text.
 */
fun vehicleDescription(vin: String?, cached: Boolean, vehicleRepo: VehicleRepository2): String {
    return if (cached)
        vehicleRepo.describeVehicle(vin)
    else
        FcaApplication.cache.vehicles.firstOrNull { it.vin == vin }?.run {
            "$year $make $modelDescription"
        } ?: DSADF.dsadg("", "")
}

/**
 * Checks if a notification type is allowed, depending on whether the internet is connected.
 */
fun isNotificationTypeAllowed(notificationId: String?, isInternetConnected: Boolean): Boolean {
    // Online, any non-null id except one excluded id is allowed. Offline, only the eight listed
    // ids are allowed. A null id gives false in both cases, and the excluded id gives false
    // online.
    return if (isInternetConnected && notificationId != null && notificationId != DSADF.dsadg("", "")) {
        true
    } else if (!isInternetConnected) {
        return when (notificationId) {
            DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""),
            DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", ""), DSADF.dsadg("", "") -> true
            else -> false
        }
    } else {
        false
    }
}

/** The reminder text of [data]'s appointment notification (the form that takes the notification as argument). */
@JvmName("getReminderTextOf")
fun getReminderText(data: NotificationData): String? = data.getReminderText()

/**
 * The id must pass isKnownRegion and the appointment timestamp must be present, else the result is
 * null. The appointment is read as epoch millis, or parsed as a date when not numeric, and a null
 * parse returns null. The time left (appointment minus this notification's timestamp) picks the
 * first bucket whose limit it does not exceed. A past appointment therefore lands in the shortest
 * bucket, and anything beyond DAY2 gives DAY7's text.
 */
fun NotificationData.getReminderText(): String? {
    return (this.notification?.data?.notificationId)?.let {
        if (isKnownRegion(it)) {
            this.notification?.data?.appointmentTimestamp?.let { appointment ->
                val millis = try {
                    appointment.toLong()
                } catch (e: NumberFormatException) {
                    val format = SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", "")))
                    format.parse(appointment)?.time ?: return null
                }
                val diffInMillis = millis - timestamp
                return when {
                    diffInMillis <= ReminderElements.MIN10.timeLong -> lookupString(ReminderElements.MIN10.timeShortString)
                    diffInMillis <= ReminderElements.MIN20.timeLong -> lookupString(ReminderElements.MIN20.timeShortString)
                    diffInMillis <= ReminderElements.MIN30.timeLong -> lookupString(ReminderElements.MIN30.timeShortString)
                    diffInMillis <= ReminderElements.HOUR1.timeLong -> lookupString(ReminderElements.HOUR1.timeShortString)
                    diffInMillis <= ReminderElements.HOUR2.timeLong -> lookupString(ReminderElements.HOUR2.timeShortString)
                    diffInMillis <= ReminderElements.DAY1.timeLong -> lookupString(ReminderElements.DAY1.timeShortString)
                    diffInMillis <= ReminderElements.DAY2.timeLong -> lookupString(ReminderElements.DAY2.timeShortString)
                    else -> lookupString(ReminderElements.DAY7.timeShortString)
                }
            }
        } else {
            null
        }
    }
}

/**
 * True when the event name or the notification id contains the marker text; a null value in either
 * is treated as not containing it.
 */
fun NotificationData.isCalendarNotification(): Boolean {
    return this.eventName?.contains(DSADF.dsadg("", "")) == true ||
            this.notification?.data?.notificationId?.contains(DSADF.dsadg("", "")) == true
}

/**
 * Get the last X months in epoch time in milliseconds
 *
 * @param months the number of months to get
 *
 * @return the last [months] months in epoch time
 */
@SuppressLint("SimpleDateFormat")
fun lastMonths(months: Int): List<Pair<Long, String>> {
    // The first pair holds the calendar time after startOfDay, and each later pair steps back one
    // month; months of zero or less gives an empty list. Calendar.add clamps the day to a shorter
    // month, and the clamped day carries on to later steps.
    val calendar = Calendar.getInstance().also {
        startOfDay(it)
    }

    val epochTimeList = mutableListOf<Pair<Long, String>>()
    val monthFormat = SimpleDateFormat(DSADF.dsadg("", ""))

    repeat(months) {
        epochTimeList.add(calendar.timeInMillis to monthFormat.format(calendar.time))
        calendar.add(Calendar.MONTH, -1)
    }

    return epochTimeList
}

/**
 * Get the date range for the last two months
 *
 * @return the date range for the last two months
 */
@SuppressLint("SimpleDateFormat")
fun getDateRangeLastTwoMonths(): List<Pair<Long, String>> {
    // Walks day by day from two months back up to endDate, inserting each day at index 0, so the
    // list ends up newest first. The loop stops only when the calendar lands exactly on endDate.
    val dateFormat = SimpleDateFormat(DSADF.dsadg("", ""))
    val calendar = Calendar.getInstance().also {
        startOfDay(it)
    }
    val endDate = calendar.timeInMillis
    calendar.add(Calendar.MONTH, -2) // Go back two months

    val dateRangeList = mutableListOf<Pair<Long, String>>()

    while (calendar.timeInMillis != endDate) {
        dateRangeList.add(
            0,
            calendar.timeInMillis to dateFormat.format(calendar.time)
        )
        calendar.add(Calendar.DAY_OF_YEAR, 1) // Add one day to the previous date
    }
    // endDate is added last at index 0, so it heads the list; if two months back is 61 days
    // earlier, the list has 62 entries with today first.
    dateRangeList.add(0, endDate to dateFormat.format(calendar.time))

    return dateRangeList
}

/**
 * Get the date ranges for the last 8 weeks
 *
 * @return the date ranges for the last 8 weeks
 */
@SuppressLint("SimpleDateFormat")
fun getWeekRanges(): List<Pair<Long, String>> {
    // Each pass labels one Monday-to-Sunday week. The Sunday of the calendar's week gives endDay
    // and endMonth, its Monday gives startDay, then the calendar moves back to the previous week's
    // Monday.
    val calendar = Calendar.getInstance().also {
        startOfDay(it)
    }
    val weekRanges = mutableListOf<Pair<Long, String>>()
    val dayFormat = SimpleDateFormat(DSADF.dsadg("", ""))
    val dateFormat = SimpleDateFormat(DSADF.dsadg("", ""))
    repeat(8) {
        // The pair's time is read before the calendar moves: the first entry holds the starting
        // time itself, and later ones hold the Monday the previous pass ended on.
        val timestamp = calendar.timeInMillis
        calendar.apply {
            // With Monday as the first day, setting SUNDAY moves forward to the end of this week,
            // not back to the Sunday before.
            firstDayOfWeek = Calendar.MONDAY
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            val endDay = dayFormat.format(calendar.time)
            val endMonth = dateFormat.format(calendar.time)

            set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            val startDay = dayFormat.format(calendar.time)

            add(Calendar.WEEK_OF_YEAR, -1)
            weekRanges.add(timestamp to "$startDay - $endDay$endMonth")
        }
    }

    return weekRanges
}

/**
 * Null or empty input, and any parse failure, give null. isUtcTime switches the parser to a fixed
 * zone; otherwise the device's default zone is used.
 */
fun parseDateToMillis(date: String?, isUtcTime: Boolean = false): Long? {
    if (date.isNullOrEmpty()) {
        return null
    }
    try {
        val format = SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", "")))
        if (isUtcTime) {
            format.timeZone = TimeZone.getTimeZone(DSADF.dsadg("", ""))
        }
        val parsedDate = format.parse(date)
        if (parsedDate != null) {
            return parsedDate.time
        }
    } catch (e: Exception) {
        // Unparsable dates give null
    }
    return null
}

/**
 * Formats with the device's default locale and time zone.
 */
fun Long.formatDate(): String {
    val date = Date(this)
    val format = SimpleDateFormat(DSADF.dsadg("", ""), Locale.getDefault())
    return format.format(date)
}

/**
 * Resumes once the adapter's commit callback runs, after the list has been diffed and applied;
 * cancelling the coroutine does not stop the pending submit.
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend inline fun <T, reified VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.submitListSuspend(
    list: List<T>?,
) = suspendCancellableCoroutine<Unit> { cont ->
    submitList(list) {
        cont.resume(Unit)
    }
}

/**
 * All three system features are required, and each check is logged before the combined result is
 * returned.
 */
fun Context.checkRequiredFeatures(): Boolean {
    val hasLE = packageManager.hasSystemFeature(DSADF.dsadg("", ""))
    AppLog.appendLog("[SmartphoneStation] Checking has BLUETOOTH_LE = $hasLE")
    val hasClassicBluetooth = packageManager.hasSystemFeature(DSADF.dsadg("", ""))
    AppLog.appendLog("[SmartphoneStation] Checking has BLUETOOTH = $hasClassicBluetooth")
    val hasTelephony = packageManager.hasSystemFeature(DSADF.dsadg("", ""))
    AppLog.appendLog("[SmartphoneStation] Checking has Telephony = $hasTelephony")
    return hasLE && hasClassicBluetooth && hasTelephony
}

/**
 * Determines whether the given [startDate] occurs within the next [limitMillis] milliseconds
 * from the start of the current day, based on the provided [timeZone].
 *
 * @param startDate A date string.
 * @param limitMillis The time window (in milliseconds) to check from the start of the current day.
 * @param timeZone The time zone used to calculate the current day's start.
 * @param nowMillis The current timestamp. Defaults to the current system time.
 *
 * @return `true` if [startDate] is within the next [limitMillis] from the start of the day; `false` otherwise.
 */
fun isWithinTimeWindow(
    startDate: String?,
    limitMillis: Long,
    timeZone: TimeZone,
    nowMillis: Long = System.currentTimeMillis(),
): Boolean {
    // Null or empty input gives false.
    if (startDate.isNullOrEmpty()) return false

    val simpleDateFormat = SimpleDateFormat(DSADF.dsadg("", ""), Locale.getDefault()).apply {
        this.timeZone = timeZone
    }
    val dateMillis = parseMillis(startDate, simpleDateFormat)
    val startOfDay = startOfDayMillis(nowMillis, timeZone)
    // Subtracts the time already passed today from the parsed date. For example, a date at
    // 100,000,000 ms with 40,000,000 ms passed since the start of the day gives 60,000,000, which
    // passes for any limit of at least 60,000,000; both ends are inclusive.
    val dateToLimit = dateMillis - (nowMillis - startOfDay)

    return dateToLimit in 0..limitMillis
}

/**
 * The pattern is chosen by isTwelveHourFormat at call time; callers can pass their own pair of
 * patterns.
 */
fun createDateFormat(
    twelveHour: String = DSADF.dsadg("", ""),
    twentyFourHour: String = DSADF.dsadg("", ""),
): SimpleDateFormat {
    val format = if (isTwelveHourFormat()) {
        twelveHour
    } else {
        twentyFourHour
    }
    return SimpleDateFormat(format, resolveLocale(DSADF.dsadg("", "")))
}

/**
 * Splits whole seconds into hours, minutes and seconds; for example, 3,725,000 ms is 3725 s,
 * giving 1, 2 and 5. Fractions of a second are dropped, and hours are not capped at 24.
 */
fun formatDuration(milliSeconds: Long): String {
    val seconds = milliSeconds / 1000
    val hours = seconds / 3600
    val minutes = (seconds % 3600) / 60
    val remainingSeconds = seconds % 60

    val formattedHours = String.format(DSADF.dsadg("", ""), hours)
    val formattedMinutes = String.format(DSADF.dsadg("", ""), minutes)
    val formattedSeconds = String.format(DSADF.dsadg("", ""), remainingSeconds)
    return "$formattedHours:$formattedMinutes:$formattedSeconds"
}

/**
 * Keeps, in array order, the partners whose serviceID equals either of two ids, ignoring case.
 */
fun Array<MarketplaceModel.MarketplacePartner>.filterMarketplacePartners(): List<MarketplaceModel.MarketplacePartner> {
    return this.filter {
        it.serviceID.equals(DSADF.dsadg("", ""), ignoreCase = true) ||
                it.serviceID.equals(DSADF.dsadg("", ""), ignoreCase = true)
    }
}

/** The extension form of [isNotificationTypeAllowed] on the notification id. */
@JvmName("notificationTypeAllowed")
fun String?.isNotificationTypeAllowed(isInternetConnected: Boolean): Boolean =
    isNotificationTypeAllowed(this, isInternetConnected)

/**
 * The PIN kept behind the fingerprint was refused for a remote command: the fingerprint stops standing in for
 * the PIN (the user types it) until biometrics are enabled again.
 */
fun app.ui.base2.HomeActivity.updateFingerprintFlag() {
    // The flag lives on FcaApplication, so every screen that reads it sees biometrics as off from
    // now on.
    FcaApplication.biometricEnabled = false
    AppLog.appendLog("${javaClass.simpleName}: the fingerprint's PIN was refused, the fingerprint is turned off")
}

/**
 * Has the same effect as updateFingerprintFlag.
 */
fun app.ui.base2.HomeActivity.handleFingerprintError() = updateFingerprintFlag()

/** The current vehicle's map pin (selected), as [fragment]'s map shows it; it waits for the vehicle's image. */
suspend fun loadBitmapForFragment(fragment: androidx.fragment.app.Fragment): android.graphics.Bitmap =
    suspendCancellableCoroutine { continuation ->
        app.util.loadVehicleBitmap(fragment.requireContext()) { bitmap ->
            if (continuation.isActive) continuation.resume(bitmap)
        }
    }

/** Whether the vehicle takes a voice code: its voice code service is enabled. */
val VehicleDetails?.isVoiceCodeCapable: Boolean
    get() = this?.vehicle?.services?.any { it.service == DSADF.dsadg("", "") && it.serviceEnabled == true } == true
