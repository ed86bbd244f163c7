package com.lantera.smartphonestation.core.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * The SDK's shared JSON (de)serializer, built once: Moshi with reflection for Kotlin classes.
 */
object SpsBuilder {
    val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    }
}
