/*
 * Small helpers on nullable values, numbers, collections and strings used across the SDK.
 */
package com.lantera.smartphonestation.core.base.extensions

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.location.Location
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

/** Null counts as false. */
fun Boolean?.safe(): Boolean = this ?: false

fun Int?.orZero(): Int = this ?: 0

fun <T> T.wrapToList(): List<T> = listOf(this)

/** Runs [block] when this is null; gives this back either way. */
inline fun <T> T?.ifNull(block: () -> Unit): T? {
    if (this == null) block()
    return this
}

/** Runs [block] with this when it is not null. */
inline fun <T> T?.ifNotNull(block: (T) -> Unit) {
    if (this != null) block(this)
}

fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

fun <T> List<T>.secondOrNull(): T? = getOrNull(1)

/** The part of the list between the indices, both clamped to its bounds. */
fun <T> List<T>.subListSafe(fromIndex: Int, toIndex: Int): List<T> {
    val from = fromIndex.coerceIn(0, size)
    return subList(from, toIndex.coerceIn(from, size))
}

/** The part of the string between the indices, both clamped to its bounds. */
fun String.subStringSafe(startIndex: Int, endIndex: Int): String {
    val start = startIndex.coerceIn(0, length)
    return substring(start, endIndex.coerceIn(start, length))
}

/** Each value becomes a value -> key entry; with repeated values the last key wins. */
fun <K, V> Map<K, V>.reverseOneToOneMap(): Map<V, K> = entries.associate { (key, value) -> value to key }

fun ByteArray.toHexString(): String = joinToString("") { "%02x".format(it) }

/** This value rounded to the nearest multiple of [step]. */
fun Int.round(step: Int): Int = if (step == 0) this else (toFloat() / step).roundToInt() * step

/** Whether this location was fixed at most [millis] milliseconds ago. */
fun Location.isWithin(millis: Long): Boolean = System.currentTimeMillis() - time <= millis

fun InputStream.readAsString(): String = bufferedReader().use { it.readText() }

/** Pixels of this many density-independent pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** Milliseconds of this many hours. */
@JvmName("hOf")
fun Int.getH(): Long = h

/** Milliseconds of this many seconds. */
@JvmName("secOf")
fun Int.getSec(): Long = sec

/** Pixels of this many density-independent pixels. */
@JvmName("dpOf")
fun Int.getDp(): Int = dp

/** A true/false value a property can delegate to: `var flag by atomicBoolean(false)`. */
fun atomicBoolean(initialValue: Boolean): AtomicBoolean = AtomicBoolean(initialValue)

operator fun AtomicBoolean.getValue(thisRef: Any?, property: KProperty<*>): Boolean = get()

operator fun AtomicBoolean.setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) = set(value)

/** A property can delegate to a state flow: reads and writes go to its value. */
operator fun <T> MutableStateFlow<T>.getValue(thisRef: Any?, property: KProperty<*>): T = value

operator fun <T> MutableStateFlow<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

/** Locks when the mutex is free and tells whether it did. */
fun Mutex.tryLockSafe(): Boolean = tryLock()

/** Unlocks only a locked mutex, so a second unlock does not throw. */
fun Mutex.unlockSafe() {
    if (isLocked) runCatching { unlock() }
}

/** The package's info, through the flags API that Android 13 added where the device has it. */
@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }
