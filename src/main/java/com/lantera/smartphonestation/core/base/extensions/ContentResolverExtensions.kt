package com.lantera.smartphonestation.core.base.extensions

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits [onChange]'s value each time the content at [uri] (or below it) changes, while collected.
 */
fun <T> ContentResolver.registerObserver(uri: Uri, onChange: () -> T): Flow<T> = callbackFlow {
    val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            trySend(onChange())
        }
    }
    registerContentObserver(uri, true, observer)
    awaitClose { unregisterContentObserver(observer) }
}
