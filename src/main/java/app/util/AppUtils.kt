/*
 * Gathers top-level helpers that format and parse dates and times, copy raw resources and
 * downloads into files, keep encrypted values in the preferences from DeviceAuthHelper, check and
 * request runtime permissions, test Bluetooth readiness and build NotificationData. Most patterns,
 * keys, zone IDs and fallback texts are strings returned by DSADF.dsadg, so a function's exact
 * output follows from those values. Several helpers read application-wide state through
 * FcaApplication: the application context, the cache, the current session and the remote operation
 * table. AppUtils forwards to these functions for callers that want an object, extension functions
 * wrap a few of them, and ActivityLauncher hands PIN requests and activity results to
 * HomeActivity.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.accessibility.AccessibilityManager
import androidx.annotation.VisibleForTesting
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.cache.crypto.decrypt
import app.cache.crypto.encrypt
import app.locale.resolveLocale
import app.util2.DeviceAuthHelper
import com.amazonaws.http.HttpMethodName
import com.amazonaws.util.IOUtils
import com.fca.myconnect.utils.DaysOfWeek
import com.zaldetra.global.myuconnect.activity.CallCenterListActivity
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Data
import com.zaldetra.global.myuconnect.data.local.Notification
import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.model.remoteoperations.RemoteOperationEntity
import com.zaldetra.global.myuconnect.utils.StringUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.xtn.seapsdk.DSADF
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.regex.Pattern
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.math.abs
import org.json.JSONObject
import app.ui.base2.HomeActivity

/**
 * Rewrites an hour and minute into the default locale's SHORT time. Only a string that fully
 * matches timePattern, on a device set to a 12-hour clock, is rewritten; any other input comes
 * back unchanged. For parts 14 and 30 on a US-locale device, the result is "2:30 PM".
 */
fun localizeTimeString(time: String): String {
    val context = FcaApplication.application

    // The toInt calls below run only on strings this pattern accepts. A 24-hour device returns the
    // text as given.
    if (!timePattern.matcher(time).matches() || android.text.format.DateFormat.is24HourFormat(context)) {
        return time
    }

    // A limit of 0 puts no cap on the number of parts, and only the first two are read. Fewer than
    // two parts throws IndexOutOfBoundsException, and non-digits make toInt throw
    // NumberFormatException.
    val parts = timeSeparatorRegex.split(time.trim(), 0)
    val hour = parts[0].trim().toInt()
    val minute = parts[1].trim().toInt()

    // Today's date and the current seconds stay in the Calendar. Only hour and minute are
    // replaced, and the SHORT style leaves the seconds out of the text.
    return Calendar.getInstance()
        .apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
        .let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it.time).trim() }
}

/**
 * Compiled on first access. The default lazy mode synchronizes, so concurrent first calls share
 * one Pattern.
 */
val timePattern by lazy { Pattern.compile(DSADF.dsadg("", "")) }

/**
 * AppUtils.getTimeRegex hands out this same instance.
 */
val timeRegex by lazy { Regex(DSADF.dsadg("", "")) }

/**
 * Splits a time into its hour and minute parts for localizeTimeString and parseTimeToHhmm.
 */
val timeSeparatorRegex by lazy { Regex(DSADF.dsadg("", "")) }


/**
 * Parses with the SHORT time format of the resolved locale, unless another source is passed, and
 * rewrites the result in a fixed Locale.US pattern. DateFormat.parse reads from the start of the
 * text and ignores any trailing characters. Text it cannot parse at all is returned unchanged.
 */
fun reformatTime(time: String, source: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, resolveLocale(DSADF.dsadg("", "")))): String {
    return try {
        val parsed: Date = source.parse(time)
        SimpleDateFormat(DSADF.dsadg("", ""), Locale.US).format(parsed).trim()
    } catch (ignored: ParseException) {
        time
    }
}

/**
 * A null date returns a fixed fallback string. Otherwise one of two skeletons is chosen by the
 * device's 24-hour setting. Without useUtc the formatter keeps the default time zone.
 */
fun formatDateTime(context: Context, date: Date?, useUtc: Boolean = false, locale: Locale = resolveLocale(DSADF.dsadg("", ""))): String {
    if (date == null) return DSADF.dsadg("", "")

    val pattern = if (android.text.format.DateFormat.is24HourFormat(context)) {
        DSADF.dsadg("", "")
    } else {
        DSADF.dsadg("", "")
    }

    // getBestDateTimePattern reorders the skeleton's fields and picks separators to suit the
    // locale. The same skeleton can therefore print in a different order for different locales.
    val format = SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, pattern), locale)
    if (useUtc) {
        format.timeZone = TimeZone.getTimeZone(DSADF.dsadg("", ""))
    }

    return format.format(date)
}

/**
 * Wraps the milliseconds in a Date and delegates to formatDateTime. A null timestamp returns its
 * own fallback string.
 */
fun formatTimestamp(context: Context, timestamp: Long?, useUtc: Boolean = false, locale: Locale = resolveLocale(DSADF.dsadg("", ""))): String {
    return timestamp?.let {
        formatDateTime(context, Date(it), useUtc, locale)
    } ?: DSADF.dsadg("", "")
}

/**
 * Goes through formatDate, so the result also uses formatDate's fixed time zone rather than the
 * default one.
 */
fun formatDateShort(date: Date?): String {
    return date?.let { formatDate(it, DSADF.dsadg("", "")) } ?: DSADF.dsadg("", "")
}

/**
 * Builds a new formatter on each call, in the default time zone.
 */
fun formatDateLocale(date: Date?): String {
    return date?.let {
        SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", ""))).format(it)
    } ?: DSADF.dsadg("", "")
}

/**
 * Returns null both for null text, since let is skipped, and for text the pattern rejects.
 */
fun parseDate(text: String?): Date? {
    val format = SimpleDateFormat(DSADF.dsadg("", ""), resolveLocale(DSADF.dsadg("", "")))
    return try {
        text?.let { format.parse(it) }
    } catch (ignored: ParseException) {
        null
    }
}

/**
 * Returns a fresh SimpleDateFormat on each call, so no formatter is shared between threads.
 * Passing null keeps the default zone. TimeZone.getTimeZone falls back to GMT for an ID it does
 * not know.
 */
fun createDateFormat(timeZoneId: String? = DSADF.dsadg("", "")): SimpleDateFormat {
    val format = SimpleDateFormat(DSADF.dsadg("", ""), Locale.US)
    timeZoneId?.let { format.timeZone = TimeZone.getTimeZone(it) }
    return format
}

/**
 * Chooses the pattern only by exact Locale equality with Locale.US, so a locale such as en_GB
 * takes the second branch. The one-argument constructor uses the default locale for month and day
 * names.
 */
@SuppressLint("SimpleDateFormat")
fun createLocaleDateFormat(timeZoneId: String? = DSADF.dsadg("", "")): SimpleDateFormat {
    val pattern = if (resolveLocale(DSADF.dsadg("", "")) == Locale.US) {
        DSADF.dsadg("", "")
    } else {
        DSADF.dsadg("", "")
    }

    val format = SimpleDateFormat(pattern)
    timeZoneId?.let { format.timeZone = TimeZone.getTimeZone(it) }
    return format
}

/**
 * dd and MM are zero-padded to two digits, so the fifth day prints as 05. The time part after " -
 * " follows the device's 24-hour setting.
 */
fun formatDateWithTime(context: Context, date: Date?): String {
    return date?.let {
        val timeFormat = if (android.text.format.DateFormat.is24HourFormat(context)) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }
        val pattern = "dd.MM.yyyy - $timeFormat"
        SimpleDateFormat(pattern, resolveLocale(DSADF.dsadg("", ""))).format(it)
    } ?: DSADF.dsadg("", "")
}

/**
 * Formats in the resolved locale, and always in the time zone named by DSADF.dsadg rather than the
 * device zone. A null date returns the fallback string.
 */
fun formatDate(date: Date?, pattern: String): String {
    return date?.let {
        SimpleDateFormat(pattern, resolveLocale(DSADF.dsadg("", ""))).apply {
            timeZone = TimeZone.getTimeZone(DSADF.dsadg("", ""))
        }.format(it)
    } ?: DSADF.dsadg("", "")
}

// Joins the formatted day and the formatted hour, then parses the result back to millis.
fun normalizeTimestamp(timestamp: Long): Long? {
    // The day part comes from formatDate, with its fixed zone. The hour part and the final parse
    // use the default zone and locale. A ParseException from the parse propagates to the caller.
    val day = formatDate(Date(timestamp), DSADF.dsadg("", ""))
    val hour = SimpleDateFormat(DSADF.dsadg("", ""))
        .format(Date(timestamp))
    return SimpleDateFormat(DSADF.dsadg("", "")).parse("$day $hour")?.time
}


/**
 * Puts the date on the first line and the time on a second line, split by the newline. The date
 * pattern depends on whether the resolved locale equals Locale.US, and the time pattern on the
 * 24-hour setting.
 */
fun formatDateTimeLines(context: Context, date: Date?): String {
    return date?.let {
        val locale = resolveLocale(DSADF.dsadg("", ""))
        val datePattern = if (locale == Locale.US) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }

        val timePattern = if (android.text.format.DateFormat.is24HourFormat(context)) {
            DSADF.dsadg("", "")
        } else {
            DSADF.dsadg("", "")
        }

        SimpleDateFormat(
            "$datePattern\n$timePattern",
            locale
        ).format(it)
    } ?: DSADF.dsadg("", "")
}


/**
 * Reads the raw resource one byte at a time. An IOException stops the loop, and the bytes read up
 * to that point are still decoded. ByteArrayOutputStream.toString decodes with the platform
 * default charset.
 */
fun readRawResourceAsString(context: Context, resId: Int): String {
    val inputStream = context.resources.openRawResource(resId)
    val buffer = ByteArrayOutputStream()

    try {
        var data = inputStream.read()
        while (data != -1) {
            buffer.write(data)
            data = inputStream.read()
        }
        inputStream.close()
    } catch (ignored: IOException) {
    }

    return try {
        buffer.toString()
    } catch (e: Exception) {
        logEventException(e)
        DSADF.dsadg("", "")
    }
}


/**
 * Errors are logged and not rethrown, so the caller cannot tell whether the copy succeeded. Each
 * stream is closed in its own try, so a failure closing the input still lets the output close.
 * FileOutputStream truncates an existing target.
 */
fun copyRawResourceToFile(context: Context, resId: Int, target: File) {
    var input: InputStream? = null
    var output: FileOutputStream? = null

    try {
        input = context.resources.openRawResource(resId)
        output = FileOutputStream(target)
        IOUtils.copy(input, output)
    } catch (e: Exception) {
        logEventException(e)
    } finally {
        try {
            input?.close()
        } catch (e: Exception) {
            logEventException(e)
        }

        try {
            output?.close()
        } catch (e: Exception) {
            logEventException(e)
        }
    }
}


/**
 * The connection is wrapped by FirebasePerfUrlConnection.instrument, so the request is traced by
 * Firebase Performance Monitoring. A non-HTTP URL fails the cast. HttpURLConnection's inputStream
 * throws an IOException for error status codes.
 */
@Throws(IOException::class)
fun downloadToFile(url: String, destination: File) {
    val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
    val inputStream = connection.inputStream

    copyStreamToFile(inputStream, destination)
    connection.disconnect()
}

/**
 * Closes the stream it was given as well as the file, so callers must not use the input stream
 * afterwards.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
@Throws(IOException::class)
fun copyStreamToFile(inputStream: InputStream, destination: File) {
    val outputStream = FileOutputStream(destination)
    IOUtils.copy(inputStream, outputStream)
    inputStream.close()
    outputStream.close()
}

/**
 * Maps the numeric codes 0 to 4 and 7 to HTTP methods. Any other code, including 5 and 6, gives
 * null. For example, 7 gives PATCH and 5 gives null.
 */
fun toHttpMethodName(methodCode: Int): HttpMethodName? {
    return when (methodCode) {
        0 -> HttpMethodName.GET
        1 -> HttpMethodName.POST
        2 -> HttpMethodName.PUT
        3 -> HttpMethodName.DELETE
        4 -> HttpMethodName.HEAD
        7 -> HttpMethodName.PATCH
        else -> null
    }
}

/**
 * Each separated part is Base64-decoded, read as a JSON object and merged into one map shared
 * across parts. A later part overwrites earlier keys while keeping the keys it lacks. After each
 * part, dealerCode and brandCode are read from that map.
 */
fun restoreSettingsFromBase64(encodedValues: String) {
    val restoredValues = HashMap<String, Any>()

    for (part in encodedValues.split(DSADF.dsadg("", ""))) {
        try {
            val decodedBytes = Base64.decode(part.toByteArray(), Base64.DEFAULT)
            val jsonText = String(decodedBytes)
            val json = JSONObject(jsonText)
            val keys = json.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                restoredValues[key] = json.get(key)
            }

            // A missing or non-string value makes the cast throw, and the part's failure is
            // logged. If only brandCode fails, dealerCode is already updated.
            FcaApplication.cache.dealerCode = restoredValues[DSADF.dsadg("", "")] as String
            FcaApplication.cache.brandCode = restoredValues[DSADF.dsadg("", "")] as String
        } catch (e: Exception) {
            logEventException(e)
        }
    }
}

/**
 * Does nothing when there is no current session. The country and language are stored before
 * resetSeapIds is called on the session.
 */
fun persistCurrentAccount(context: Context) {
    FcaApplication.appRepository.currentSession.value?.let {
        storeCredentials(context, it.countryCode, it.languageCode)
        it.resetSeapIds()
    }
}


/**
 * Joins the two codes with a pipe, so "IT" and "it" are stored as "IT|it" after encryption. apply
 * updates the in-memory preferences at once and writes to disk in the background.
 */
fun storeCredentials(context: Context, countryCode: String, languageCode: String) {
    DeviceAuthHelper.getPrefs(context)
        .edit()
        .putString(
            DSADF.dsadg("", ""),
            encrypt(DSADF.dsadg("", ""), "$countryCode|$languageCode")
        )
        .apply()
}

/**
 * Encrypts the value with the alias from DSADF.dsadg and stores it in the preferences from
 * DeviceAuthHelper, written asynchronously by apply.
 */
fun storeSingleValue(context: Context, value: String) {
    DeviceAuthHelper.getPrefs(context)
        .edit()
        .putString(
            DSADF.dsadg("", ""),
            encrypt(DSADF.dsadg("", ""), value)
        )
        .apply()
}

/**
 * Declares the exceptions decrypt can raise, so Java callers see them as checked exceptions.
 */
@Throws(
    IOException::class,
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class,
    CertificateException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun readStoredValue(context: Context): String? {
    // Returns null without calling decrypt when nothing is stored under the key.
    return DeviceAuthHelper.getPrefs(context)
        .getString(DSADF.dsadg("", ""), null)
        ?.let { decrypt(DSADF.dsadg("", ""), it) }
}

/**
 * Accepts a Fragment or an Activity as Any. Any other object, or a fragment with no context,
 * returns false without asking. It returns true only when every permission is already granted.
 * Otherwise it starts the system request and returns false, and the answer arrives later in
 * onRequestPermissionsResult with requestCode.
 */
fun requestPermissionsIfNeeded(context: Any?, requestCode: Int, vararg permissions: String): Boolean {
    val baseContext = when (context) {
        is Fragment -> context.context
        is Activity -> context
        else -> return false
    } ?: return false

    if (hasPermissions(baseContext, *permissions)) {
        return true
    }

    // No else branch is needed, because the check above has already returned for every other type.
    when (context) {
        is Fragment -> context.requestPermissions(permissions, requestCode)
        is Activity -> ActivityCompat.requestPermissions(context, permissions, requestCode)
    }

    return false
}


/**
 * A null context returns false. An empty permission list returns true, because the loop never
 * runs. The first denied permission stops the check.
 */
fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
    if (context == null) {
        return false
    }
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
            return false
        }
    }
    return true
}

/**
 * Asks with the fixed request code 996, so the result handler must look for that code.
 */
fun requestRequiredPermissions(context: Any?): Boolean {
    // Build.VERSION_CODES.S is API 31. From there on, three permissions are requested instead of
    // two.
    val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        arrayOf(DSADF.dsadg("", ""),
            DSADF.dsadg("", ""))
    } else {
        arrayOf(DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""))
    }
    return requestPermissionsIfNeeded(context, 996, *permissions)
}

/**
 * Uses the same two lists as requestRequiredPermissions. The two lists must change together, or
 * the check and the request would disagree.
 */
fun hasRequiredPermissions(context: Context?): Boolean {
    val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        arrayOf(DSADF.dsadg("", ""),
            DSADF.dsadg("", ""))
    } else {
        arrayOf(DSADF.dsadg("", ""),
            DSADF.dsadg("", ""),
            DSADF.dsadg("", ""))
    }
    return hasPermissions(context, *permissions)
}


/**
 * The location check runs only when Bluetooth is available, because && short-circuits.
 */
fun isBluetoothReady(context: Context): Boolean = isBluetoothAvailable(context) && context.isLocationEnabled()


/**
 * Requires both system features, an adapter and an enabled adapter. Each failure logs a message
 * through AppLog and returns false. The adapter null check comes before isEnabled, so isEnabled is
 * never read on null.
 */
fun isBluetoothAvailable(context: Context): Boolean {
    val hasRequiredFeature = context.packageManager.hasSystemFeature(DSADF.dsadg("", ""))
    val hasExtraFeature = context.packageManager.hasSystemFeature(DSADF.dsadg("", ""))
    val bluetoothManager = context.getSystemService(DSADF.dsadg("", "")) as BluetoothManager
    val adapter = bluetoothManager.adapter

    if (adapter == null || !hasRequiredFeature) {
        AppLog.appendLog(DSADF.dsadg("", ""))
        return false
    }

    if (!hasExtraFeature) {
        AppLog.appendLog(DSADF.dsadg("", ""))
        return false
    }

    if (!adapter.isEnabled) {
        AppLog.appendLog(DSADF.dsadg("", ""))
        return false
    }

    return true
}


/**
 * Returns a new list in the enum's declaration order and leaves the input unchanged. The sort is
 * stable and keeps duplicates.
 */
fun sortDaysOfWeek(days: List<DaysOfWeek>): MutableList<DaysOfWeek> {
    return days.sortedBy { it.ordinal }.toMutableList()
}

// Returns the number of days when no day has the given name.
fun indexOfDay(day: String): Int {
    // Compares names exactly and case-sensitively. The name of the third constant gives 2. Each
    // call to values() allocates a new array.
    for (index in DaysOfWeek.values().indices) {
        if (DaysOfWeek.values()[index].name == day) {
            return index
        }
    }
    return DaysOfWeek.values().size
}


/**
 * Starts the activity from the application context, which requires FLAG_ACTIVITY_NEW_TASK. A null
 * url becomes the text "null". startActivity throws ActivityNotFoundException when no app handles
 * the intent.
 */
fun openUrl(url: String?) {
    ContextCompat.startActivity(FcaApplication.application,
        Intent(DSADF.dsadg("", "")).also {
            it.data = Uri.parse("" + url)
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }, null)
}

/**
 * Looks up the operation under operationKey in the remote operation table chosen by eventType. It
 * then builds NotificationData whose ID and time both use the same epoch. A null screen is
 * replaced by generateRandomId. A missing operation leaves the event name and in-app value null.
 */
fun createNotificationData(operationKey: String, source: String?, eventType: String, screen: String? = null, inApp: String? = null): NotificationData {
    // Any eventType not matched by the first two branches falls to the third code.
    val remoteCode = when (eventType) {
        DSADF.dsadg("", "") -> DSADF.dsadg("", "")
        DSADF.dsadg("", "") -> DSADF.dsadg("", "")
        else -> DSADF.dsadg("", "")
    }

    // !! throws a NullPointerException when the table has no entry for remoteCode. The unchecked
    // cast assumes string keys.
    @Suppress("UNCHECKED_CAST")
    val hashMap: HashMap<String, RemoteOperationEntity?> = FcaApplication.remoteOperations.remoteOperations[remoteCode]!! as HashMap<String, RemoteOperationEntity?>
    val operation = hashMap[operationKey]
    // 15000 ms places the notification 15 seconds in the past. The same value goes into the ID and
    // the timestamp, so the two agree.
    val epoch = System.currentTimeMillis() - 15000

    return NotificationData(
        String.format(DSADF.dsadg("", ""), StringUtils.generateRandonIntString(15), epoch, DSADF.dsadg("", "")),
        screen ?: generateRandomId(),
        operation?.eventName,
        epoch,
        source,
        true,
        Notification(
            null,
            null,
            Data(
                null,
                null,
                null,
                eventType,
                null,
                eventType,
                FcaApplication.cache.loadSeapUserId(),
                getStatusMessage(operationKey, eventType),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
            ),
            operation?.notification?.inApp,
            inApp
        )
    )
}

/**
 * Integer.toHexString drops leading zeros, so each chunk adds 1 to 8 characters. The loop stops at
 * 24 or more, so the length is between 24 and 31. For example, a length of 23 plus an 8-character
 * chunk gives 31.
 */
fun generateRandomId(): String {
    val buffer = StringBuffer()
    val random: Random = SecureRandom()

    while (buffer.length < 24) {
        buffer.append(Integer.toHexString(random.nextInt()))
    }
    return buffer.toString()
}

/**
 * Builds "Android", the SDK number, then the upper-cased manufacturer and model, then " | " with
 * the middle segment and " | " with the operator name. The additional value is appended only when
 * it is not blank. Locale.ROOT keeps upper-casing independent of the device language. On SDK 33
 * the text starts "Android 33".
 */
fun buildDeviceInfo(additionalValue: String?): String {
    val androidVersion = "Android " + Build.VERSION.SDK_INT
    val manufacturer = Build.MANUFACTURER
    val model = "$manufacturer ${Build.MODEL}".uppercase(Locale.ROOT)
    val middleSegment = DSADF.dsadg("", "")
    val telephonyManager = FcaApplication.application.getSystemService(DSADF.dsadg("", "")) as TelephonyManager
    val networkOperator = telephonyManager.networkOperatorName.uppercase(Locale.ROOT)

    return "$androidVersion $model | $middleSegment | $networkOperator${
        if (!additionalValue.isNullOrBlank()) " | $additionalValue" else DSADF.dsadg("", "")
    }"
}

fun getDefaultString(): String = DSADF.dsadg("", "")

/**
 * nextInt(bound) returns a value from 0 up to bound minus 1, so adding 1 makes the last value
 * inclusive. For 3..5, nextInt(3) plus 3 gives 3, 4 or 5. An empty range gives a bound of zero or
 * less, and nextInt then throws IllegalArgumentException.
 */
fun randomIntInRange(range: IntRange): Int {
    return SecureRandom().nextInt(range.last - range.first + 1) + range.first
}

/**
 * Appends the package name to the store's details address. By default the package is this app's
 * own.
 */
fun buildPlayStoreUrl(packageName: String = FcaApplication.application.packageName): String {
    val baseUrl = "https://play.google.com/store/apps/details?id="
    return "$baseUrl$packageName"
}

/**
 * DateFormat.format accepts the Long as epoch milliseconds. The result ends with " : " so log text
 * can follow directly.
 */
fun currentTimestampPrefix(): String {
    val formatter = SimpleDateFormat(
        DSADF.dsadg("", ""),
        resolveLocale(DSADF.dsadg("", ""))
    )
    return "${formatter.format(System.currentTimeMillis())} : "
}

/**
 * Normalises the time through reformatTime and encodes it as hour times 100 plus minute, so 14 and
 * 5 give 1405. Text that reformatTime cannot parse is split as given, and toInt may throw.
 */
fun parseTimeToHhmm(time: String): Int {
    val normalizedTime = reformatTime(time).trim()
    val parts = timeSeparatorRegex.split(normalizedTime, 0)
    return parts[0].trim().toInt() * 100 + parts[1].trim().toInt()
}

/**
 * Changes and returns the same Calendar, in that Calendar's time zone. Callers that need the
 * original value must clone it first.
 */
fun startOfDay(calendar: Calendar): Calendar {
    return calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

/**
 * Sets 23:59:59.999, the last millisecond before the next midnight, on the Calendar passed in.
 */
fun endOfDay(calendar: Calendar): Calendar {
    return calendar.apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }
}

/**
 * The result depends on the zone. In UTC, a timestamp of 90000000 (one day and one hour) gives
 * 86400000.
 */
fun startOfDayMillis(timestamp: Long, zone: TimeZone = TimeZone.getDefault()): Long {
    return Calendar.getInstance(zone).apply {
        timeInMillis = timestamp
        startOfDay(this)
    }.timeInMillis
}

/**
 * A null value gives false, because null != null is false. toLong throws for decimals and
 * overflow, so "1.5" and "9223372036854775808" both give false, while "12" gives true.
 */
fun isLongNumber(value: String?): Boolean {
    return try {
        value?.toLong() != null
    } catch (e: Exception) {
        false
    }
}

/**
 * Converts the number to Double before formatting, so the locale decides the decimal separator.
 */
fun formatNumber(value: Number, locale: Locale = Locale.getDefault()): String {
    return java.lang.String.format(locale, DSADF.dsadg("", ""), value.toDouble())
}

/**
 * Returns true only when accessibility and touch exploration are both on.
 */
fun isTouchExplorationEnabled(context: Context): Boolean {
    val accessibilityManager = context.getSystemService(DSADF.dsadg("", "")) as AccessibilityManager
    return accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled
}

/**
 * The text is always re-cased, lowercase unless uppercase is true. No branch keeps the formatter's
 * own casing. The formatter uses the default locale and time zone.
 */
fun formatDateCased(date: Date, uppercase: Boolean = false): String {
    val text = SimpleDateFormat(DSADF.dsadg("", ""))
        .format(date)
        .let {
            if (uppercase) {
                it.uppercase(Locale.ROOT)
            } else {
                it.lowercase(Locale.ROOT)
            }
        }
    return text
}

/**
 * Ignores both the device locale and its 24-hour setting, and uses the default time zone.
 */
fun formatTimeEnglish(date: Date): String =
    DateFormat.getTimeInstance(DateFormat.SHORT, Locale.ENGLISH).format(date)

/**
 * Reads the system setting through the application context on each call, so it follows changes
 * made while the app runs.
 */
fun isTwelveHourFormat(): Boolean =
    !android.text.format.DateFormat.is24HourFormat(FcaApplication.application)

/**
 * A ParseException from the formatter propagates. 0 is returned only when parse yields null.
 */
fun parseMillis(value: String, formatter: SimpleDateFormat): Long =
    formatter.parse(value)?.time ?: 0L

/**
 * reified lets callers write matchesEnum<DaysOfWeek>(text). The name comparison is exact and
 * case-sensitive.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <reified T : Enum<T>> matchesEnum(value: String): Boolean = enumValues<T>().any { it.name == value }

/**
 * An empty array returns target itself. Because the comparison is strictly less-than, ties keep
 * the earlier value: [1.0, 3.0] with 2.0 gives 1.0. NaN values never win.
 */
fun nearestDouble(values: Array<Double>, target: Double): Double {
    var nearest = target
    var smallestDiff = Double.MAX_VALUE

    for (value in values) {
        val diff = abs(value - target)
        if (diff < smallestDiff) {
            smallestDiff = diff
            nearest = value
        }
    }

    return nearest
}

/**
 * Calls transform only when both values are non-null. A transform that returns null looks the same
 * as a missing input. Being inline, the lambda may return from the caller.
 */
inline fun <T1, T2, R> zipIfNotNull(first: T1?, second: T2?, transform: (T1, T2) -> R): R? {
    return if (first != null && second != null) {
        transform(first, second)
    } else {
        null
    }
}

/** The same functions as members of AppUtils, the form most callers use. */
/** The extension forms of [startOfDay] and [startOfDayMillis], as the off-road pages call them. */
@JvmName("startOfDayOf")
fun Calendar.startOfDay(): Calendar = startOfDay(this)

/**
 * An extension compiles to a static method with the receiver as its first parameter. Without a
 * distinct JvmName it would clash with startOfDayMillis(Long, TimeZone).
 */
@JvmName("startOfDayMillisOf")
fun Long.startOfDayMillis(zone: TimeZone = TimeZone.getDefault()): Long = startOfDayMillis(this, zone)

/**
 * Each member calls the top-level function through the app.util prefix. An unqualified call would
 * resolve to the member itself and recurse. The default arguments are repeated here, so changing a
 * top-level default needs the same change in this object.
 */
object AppUtils {
    fun localizeTimeString(time: String): String = app.util.localizeTimeString(time)

    // The default source is rebuilt on each call that omits it, so a change of resolved locale is
    // picked up.
    fun reformatTime(time: String, source: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, resolveLocale(DSADF.dsadg("", "")))): String = app.util.reformatTime(time, source)

    fun formatDateTime(context: Context, date: Date?, useUtc: Boolean = false, locale: Locale = resolveLocale(DSADF.dsadg("", ""))): String = app.util.formatDateTime(context, date, useUtc, locale)

    fun formatTimestamp(context: Context, timestamp: Long?, useUtc: Boolean = false, locale: Locale = resolveLocale(DSADF.dsadg("", ""))): String = app.util.formatTimestamp(context, timestamp, useUtc, locale)

    fun formatDateLocale(date: Date?): String = app.util.formatDateLocale(date)

    fun parseDate(text: String?): Date? = app.util.parseDate(text)

    fun createDateFormat(timeZoneId: String? = DSADF.dsadg("", "")): SimpleDateFormat = app.util.createDateFormat(timeZoneId)

    fun formatDate(date: Date?, pattern: String): String = app.util.formatDate(date, pattern)

    fun normalizeTimestamp(timestamp: Long): Long? = app.util.normalizeTimestamp(timestamp)

    fun readRawResourceAsString(context: Context, resId: Int): String = app.util.readRawResourceAsString(context, resId)

    fun copyRawResourceToFile(context: Context, resId: Int, target: File) = app.util.copyRawResourceToFile(context, resId, target)

    fun downloadToFile(url: String, destination: File) = app.util.downloadToFile(url, destination)

    fun restoreSettingsFromBase64(encodedValues: String) = app.util.restoreSettingsFromBase64(encodedValues)

    fun persistCurrentAccount(context: Context) = app.util.persistCurrentAccount(context)

    fun storeCredentials(context: Context, countryCode: String, languageCode: String) = app.util.storeCredentials(context, countryCode, languageCode)

    fun storeSingleValue(context: Context, value: String) = app.util.storeSingleValue(context, value)

    fun requestPermissionsIfNeeded(context: Any?, requestCode: Int, vararg permissions: String): Boolean = app.util.requestPermissionsIfNeeded(context, requestCode, *permissions)

    fun hasPermissions(context: Context?, vararg permissions: String): Boolean = app.util.hasPermissions(context, *permissions)

    fun isBluetoothReady(context: Context): Boolean = app.util.isBluetoothReady(context)

    fun sortDaysOfWeek(days: List<DaysOfWeek>): MutableList<DaysOfWeek> = app.util.sortDaysOfWeek(days)

    fun openUrl(url: String?) = app.util.openUrl(url)

    fun createNotificationData(operationKey: String, source: String?, eventType: String, screen: String? = null, inApp: String? = null): NotificationData = app.util.createNotificationData(operationKey, source, eventType, screen, inApp)

    fun generateRandomId(): String = app.util.generateRandomId()

    fun currentTimestampPrefix(): String = app.util.currentTimestampPrefix()

    fun parseTimeToHhmm(time: String): Int = app.util.parseTimeToHhmm(time)

    fun startOfDay(calendar: Calendar): Calendar = app.util.startOfDay(calendar)

    fun startOfDayMillis(timestamp: Long, zone: TimeZone = TimeZone.getDefault()): Long = app.util.startOfDayMillis(timestamp, zone)

    fun isLongNumber(value: String?): Boolean = app.util.isLongNumber(value)

    fun formatNumber(value: Number, locale: Locale = Locale.getDefault()): String = app.util.formatNumber(value, locale)

    fun isTouchExplorationEnabled(context: Context): Boolean = app.util.isTouchExplorationEnabled(context)

    fun isTwelveHourFormat(): Boolean = app.util.isTwelveHourFormat()

    fun parseMillis(value: String, formatter: SimpleDateFormat): Long = app.util.parseMillis(value, formatter)

    fun nearestDouble(values: Array<Double>, target: Double): Double = app.util.nearestDouble(values, target)

    // Calls that leave the optional arguments at their defaults
    fun formatNumberDefault(value: Number): String = app.util.formatNumber(value)

    // Leaves the locale to the top-level default, which resolveLocale computes on each call.
    fun formatDateTimeDefault(context: Context, date: Date?, useUtc: Boolean = false): String =
        app.util.formatDateTime(context, date, useUtc)

    fun formatTimestampDefault(context: Context, timestamp: Long?): String = app.util.formatTimestamp(context, timestamp)

    // Uses the top-level default zone ID.
    fun createDateFormatDefault(): SimpleDateFormat = app.util.createDateFormat()

    fun createLocaleDateFormatDefault(): SimpleDateFormat = app.util.createLocaleDateFormat()

    fun createNotificationDataDefault(operationKey: String, source: String?, eventType: String, screen: String? = null) =
        app.util.createNotificationData(operationKey, source, eventType, screen)

    // Returns the shared lazy instance. The first call compiles it.
    fun getTimeRegex(): Regex = timeRegex

    // Activity and Application are both ContextWrapper, so either can be passed.
    fun readRawResource(context: ContextWrapper, resId: Int): String = app.util.readRawResourceAsString(context, resId)

    /** The Bluetooth permissions the vehicle link needs (they differ before Android 12). */
    fun hasBluetoothPermissions(context: Context?): Boolean = app.util.hasRequiredPermissions(context)

    // Uses the fixed request code 996 from requestRequiredPermissions.
    fun requestBluetoothPermissions(context: Any?): Boolean = app.util.requestRequiredPermissions(context)

    // Passes one permission as the vararg. A null context returns false.
    fun isPermissionGranted(context: Context?, permission: String): Boolean = app.util.hasPermissions(context, permission)

    // Returns true only if the permission is already granted. Otherwise the request is started and
    // false is returned.
    fun checkOrRequestPermission(context: Any?, requestCode: Int, permission: String): Boolean =
        app.util.requestPermissionsIfNeeded(context, requestCode, permission)
}

/** The extension forms of [requestPermissionsIfNeeded] and [hasPermissions] on the context. */
@JvmName("requestPermissionsIfNeededOn")
fun Context?.requestPermissionsIfNeeded(requestCode: Int, vararg permissions: String): Boolean =
    requestPermissionsIfNeeded(this, requestCode, *permissions)

/**
 * The JvmName keeps this static form apart from hasPermissions(Context?, vararg String), which has
 * the same JVM signature. A null receiver returns false.
 */
@JvmName("hasPermissionsOn")
fun Context?.hasPermissions(vararg permissions: String): Boolean = hasPermissions(this, *permissions)

/**
 * The JvmName avoids a JVM signature clash with the top-level sortDaysOfWeek(List).
 */
@JvmName("sortedDaysOfWeek")
fun List<DaysOfWeek>.sortDaysOfWeek(): MutableList<DaysOfWeek> = sortDaysOfWeek(this)

/**
 * Starts the screens that answer a fragment's command (the PIN above all) from its host and hands
 * their results back to the host, which passes the PIN on to the fragment that asked for it.
 */
object ActivityLauncher {

    /** Asks the PIN for [fragment]'s command. */
    fun requestPin(activity: HomeActivity, fragment: Fragment?) = activity.requestPin(fragment)

    /** Asks the PIN for the command of the host's current screen. */
    fun launchPinEntry(activity: HomeActivity) = activity.requestPin()

    /** Saving a [schedule] is a remote command: the PIN is asked for it first. */
    fun launch(activity: HomeActivity, schedule: Fragment) = activity.requestPin(schedule)

    /** Starts [intent] for its result under [requestCode]. */
    fun launchForResult(activity: Activity, intent: Intent, requestCode: Int) {
        // Silences the deprecation warning for startActivityForResult. The result returns to the
        // activity's onActivityResult under requestCode.
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCode)
    }

    /** A result a fragment (or screen) of [activity] received: the PIN screen's goes to the host. */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        (activity as? HomeActivity)?.onPinResult(requestCode, resultCode, data)
    }

    // Forwards to handleActivityResult. A host that is not a HomeActivity makes the safe cast
    // yield null, and the result is dropped.
    fun handlePinEntryResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        handleActivityResult(activity, requestCode, resultCode, data)

    /** Opens the vehicle's call centres, where the user calls an agent. */
    fun startCallAgent(activity: Activity) =
        activity.startActivity(Intent(activity, CallCenterListActivity::class.java))
}

/** [ActivityLauncher.handleActivityResult] on the host, as its screens call it. */
fun HomeActivity.handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
    ActivityLauncher.handleActivityResult(this, requestCode, resultCode, data)
