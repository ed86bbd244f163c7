/*
 * Provides Bundle getters for Parcelable and Serializable values that call the class-checked API
 * 33 overloads when available and the deprecated untyped getters on older releases.
 */
package app.util2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

// Reads a typed extra, using the class-checked overload on API 33 and newer.
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(name, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<T>(name)
    }
}

@Suppress("DEPRECATION")
inline fun <reified T : Serializable> Bundle.getSerializableCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(name, T::class.java)
    } else {
        // Because T is reified, the safe cast checks the real type, so a value of another class
        // yields null instead of throwing.
        getSerializable(name) as? T
    }
}
