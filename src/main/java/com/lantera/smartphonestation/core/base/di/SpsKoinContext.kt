/*
 * Holds a KoinApplication kept apart from the global Koin context. init must run before koin is
 * read, otherwise the lateinit access throws.
 */
package com.lantera.smartphonestation.core.base.di

import android.content.Context

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

import org.koin.android.ext.koin.androidContext

object SpsKoinContext {

    private lateinit var koinApp: KoinApplication

    fun init(context: Context) = koinApplication {
        androidContext(context)
    }.also {
        koinApp = it
    }

    /**
     * Renames the getter for the JVM so it does not clash with the getKoin() function declared
     * below.
     */
    @get:JvmName("koin")
    val koin: Koin
        get() = koinApp.koin

    fun getKoin(): Koin = koin
}
