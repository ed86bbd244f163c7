/*
 * Keeps global configuration as Moshi JSON in the common preferences from
 * SharedPreferenceManager.getCommon, not the per-user ones. The stored values are a map of
 * timestamps by key, the supported vehicles and a label bundle. Each property parses its stored
 * string on every read and serialises on every write, always with asynchronous apply().
 */
package com.lantera.smartphonestation.persistence

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.adapter.JSONObjectAdapter
import com.lantera.smartphonestation.core.common.model.LabelBundle
import com.lantera.smartphonestation.core.managers.SharedPreferenceManager
import com.lantera.smartphonestation.model.config.VehiclesSupported

/**
 * GlobalPreferences
 *
 * Contains the operations to interact with preferences Content about global config
 *
 * @param context use to get a SharedPreferences on user's apps settings
 */
class GlobalPreferences(context: Context) {
    companion object {
        const val GLOBAL_TIMESTAMP = "global_timestamp"
        const val VEHICLES = "vehicles"
        const val LABELS = "labels"
    }

    private val commonPreferences: SharedPreferences by lazy { SharedPreferenceManager.getCommon(context) }

    private val moshi: Moshi by lazy {
        // JSONObjectAdapter is added before the reflective Kotlin factory, so it takes precedence
        // for the types it handles.
        Moshi.Builder().add(JSONObjectAdapter).addLast(KotlinJsonAdapterFactory()).build()
    }

    var globalTimestamp: Map<String, Long>?
        get() = runCatching {
            // The value type is java.lang.Long because a generic type argument must be boxed; the
            // primitive long class would not describe Map<String, Long>.
            moshi.adapter<Map<String, Long>>(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Long::class.javaObjectType
                )
            )
                .fromJson(commonPreferences.getString(GLOBAL_TIMESTAMP, "")!!)
        }.getOrDefault(null)
        set(value) {
            commonPreferences.edit().apply {
                // Assigning null writes null, which removes the key, so the getter then returns
                // null.
                putString(GLOBAL_TIMESTAMP, value?.let {
                    moshi.adapter<Map<String, Long>>(
                        Types.newParameterizedType(
                            Map::class.java,
                            String::class.java,
                            Long::class.javaObjectType
                        )
                    ).toJson(it)
                })
                apply()
            }
        }

    var vehicles: VehiclesSupported?
        get() = runCatching {
            // Same read, write and null handling as globalTimestamp, under the vehicles key.
            moshi.adapter<VehiclesSupported>(
                VehiclesSupported::class.java
            )
                .fromJson(commonPreferences.getString(VEHICLES, "")!!)
        }.getOrDefault(null)
        set(value) {
            commonPreferences.edit().apply {
                putString(VEHICLES, value?.let {
                    moshi.adapter<VehiclesSupported>(
                        VehiclesSupported::class.java
                    ).toJson(it)
                })
                apply()
            }
        }

    var labelBundle: LabelBundle?
        get() = runCatching {
            // Same pattern again, under the labels key.
            moshi.adapter<LabelBundle>(
                LabelBundle::class.java
            )
                .fromJson(commonPreferences.getString(LABELS, "")!!)
        }.getOrDefault(null)
        set(value) {
            commonPreferences.edit().apply {
                putString(LABELS, value?.let {
                    moshi.adapter<LabelBundle>(
                        LabelBundle::class.java
                    ).toJson(it)
                })
                apply()
            }
        }
}
