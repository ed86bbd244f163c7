/*
 * Stores the user's favorite apps as a JSON list of strings, and a favorite music app and a
 * navigation app package name as plain strings, in the preferences from
 * SharedPreferenceManager.get. Each setter writes synchronously with commit() when the commit flag
 * is set, otherwise with apply(). getFavoriteAppsFlow wraps a preference-backed LiveData as a Flow
 * that decodes with the same getter; the music and navigation flows come from getStringFlow on
 * their keys.
 */
package com.lantera.smartphonestation.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.asFlow
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.base.extensions.sharedpreference.getStringFlow
import com.lantera.smartphonestation.core.common.SharedPreferenceLiveData
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import kotlinx.coroutines.flow.Flow

/**
 * FavoritePreferences
 *
 * Contains the operations to interact with preferences Content about user favorites app
 *
 * @param context use to get a SharedPreferences on user's apps settings
 */
class FavoritePreferences(context: Context, private val commit: Boolean = false) {
    companion object {
        const val FAV_APPS = "favorite_apps"
        const val FAV_MUSIC_APP = "music"
        const val FAV_NAVIGATION_APP = "navigation"
    }

    private val preferences: SharedPreferences by lazy { SharedPreferenceManager.get(context) }

    private val moshi: Moshi by lazy {
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    }

    fun setFavoriteApps(list: List<String>?) {
        preferences.edit()
            .apply {
                // A failed serialisation stores null, which removes the key.
                putString(
                    FAV_APPS,
                    runCatching {

                        moshi.adapter<List<String>?>(
                            Types.newParameterizedType(
                                List::class.java,
                                String::class.java
                            )
                        )
                            .toJson(list)
                    }.getOrNull()
                )

                if (commit) {
                    commit()
                } else {
                    apply()
                }
            }
    }

    /**
     * A missing key, unreadable JSON or a null parse result all come back as an empty list, never
     * null.
     */
    fun getFavoriteApps(): List<String> {
        return runCatching {

            moshi.adapter<List<String>>(
                Types.newParameterizedType(
                    List::class.java,
                    String::class.java
                )
            )
                .fromJson(preferences.getString(FAV_APPS, null))
        }.getOrElse {
            emptyList()
        } ?: emptyList()
    }

    fun getFavoriteAppsFlow(): Flow<List<String>> =
        object : SharedPreferenceLiveData<List<String>>(
            preferences = preferences,
            key = FAV_APPS,
            defValue = listOf()
        ) {
            // Ignores the key and default it is given and decodes through getFavoriteApps, so the
            // flow carries the same list the getter returns.
            override fun getValueFromPreferences(key: String, defaultValue: List<String>): List<String> {
                return getFavoriteApps()
            }
        }.asFlow()

    /**
     * A null package name removes the key, so getFavoriteMusicApp then returns null.
     */
    fun setFavoriteMusicApp(packageName: String?) {
        preferences.edit()
            .apply {
                putString(
                    FAV_MUSIC_APP,
                    packageName
                )

                // commit() writes before returning, and its success result is unused; apply()
                // updates the in-memory values at once and queues the disk write.
                if (commit) {
                    commit()
                } else {
                    apply()
                }
            }
    }

    fun getFavoriteMusicApp(): String? = preferences.getString(FAV_MUSIC_APP, null)

    fun getFavoriteMusicAppFlow(): Flow<String?> = preferences.getStringFlow(FAV_MUSIC_APP, null)

    /**
     * Same as setFavoriteMusicApp, under the navigation key.
     */
    fun setFavoriteNavigationApp(packageName: String?) {
        preferences.edit()
            .apply {
                putString(
                    FAV_NAVIGATION_APP,
                    packageName
                )

                if (commit) {
                    commit()
                } else {
                    apply()
                }
            }
    }

    fun getFavoriteNavigationApp(): String? = preferences.getString(FAV_NAVIGATION_APP, null)

    fun getFavoriteNavigationAppFlow(): Flow<String?> = preferences.getStringFlow(FAV_NAVIGATION_APP, null)
}
