package com.lantera.smartphonestation.repository

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.lantera.smartphonestation.core.adapter.JSONObjectAdapter
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.utils.ExternalIntentUtils
import com.lantera.smartphonestation.core.managers.ConfigurationChangedManager
import com.lantera.smartphonestation.core.model.app.ExternalApp
import com.lantera.smartphonestation.model.app.ExternalAppBundle
import com.lantera.smartphonestation.model.app.ExternalAppBundleAdapter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import okio.buffer
import okio.source
import org.json.JSONObject
import org.koin.core.component.inject

/**
 * Repository that provides application data from a resource file.
 *
 * @property context Context used to get files from assets folder
 */
class ExternalAppRepository(
    private val context: Context,
    private val assetsFolderName: String
) : SpsKoinComponent {

    //region SpsKoinComponent

    internal val startupRepository by inject<StartupRepository>()

    /**
     * Custom adapters go first and KotlinJsonAdapterFactory goes last, so JSONObject and
     * ExternalAppBundle use their dedicated adapters and reflection only handles other types.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .add(JSONObjectAdapter)
            .add(ExternalAppBundleAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    //endregion SpsKoinComponent

    //region Public API

    @ExperimentalCoroutinesApi
    fun getExternalAppBundleFlow(): Flow<ExternalAppBundle> {
        // Emits once at start, then again on every configuration change
        return merge(flowOf(1), ConfigurationChangedManager.onConfigurationChangedFlow)
            .flatMapLatest {
                // All three asset files are read again inside flatMapLatest on every emission, at
                // start and on each configuration change. The result is not cached.
                val manifestWhitelist = getManifestWhitelist()

                getExternalAppBundleFromFile()
                    .filterBySystemAppsAndByName(getConfigurationFromFile(), manifestWhitelist)
                    .let {
                        // Each emission yields a single bundle. flatMapLatest drops an older inner
                        // flow as soon as a new configuration change arrives.
                        flowOf(it)
                    }
            }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getExternalAppsForLocale(): Flow<List<ExternalApp>> {
        return getExternalAppBundleFlow().map { bundle -> bundle.externalApps }
    }

    /**
     * Throws if the asset is missing. The !! throws if the file holds a JSON null.
     */
    fun getConfigurationFromFile(): JSONObject {
        val configurationAdapter: JsonAdapter<JSONObject> = moshi.adapter(JSONObject::class.java)
        val inputStream = context.assets.open("$assetsFolderName/configuration.json")
        return inputStream.source().buffer().use { content -> configurationAdapter.fromJson(content)!! }
    }

    fun getExternalAppBundleFromFile(): ExternalAppBundle {
        val apiExternalAppAdapter: JsonAdapter<ExternalAppBundle> = moshi.adapter(ExternalAppBundle::class.java)
        val inputStream = context.assets.open("$assetsFolderName/apps.json")
        return inputStream.source().buffer().use { content -> apiExternalAppAdapter.fromJson(content)!! }
    }

    /**
     * Unlike the other two files, this one is read from the assets root and not from
     * assetsFolderName.
     */
    fun getManifestWhitelist(): List<String> {
        val manifestAppsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))
        val inputStream = context.assets.open("manifest_apps.json")
        return inputStream.source().buffer().use { content -> manifestAppsAdapter.fromJson(content)!! }
    }

    /**
     * Check if the external app is installed.
     *
     * @param packageName Package name of the external app
     *
     * @return true if the app is installed, false otherwise
     */
    fun isExternalAppInstalled(packageName: String): Boolean =
        ExternalIntentUtils.isPackageInstalled(context, packageName)

    //endregion Public API
}

/**
 * The bundle with, for every language, only the apps whose package name the [manifestWhitelist]
 * lists (the apps the host app may see) and that the [configuration] leaves on: a package name with
 * a false value turns its app off, as a feature's key does for the SDK's features.
 */
fun ExternalAppBundle.filterBySystemAppsAndByName(configuration: JSONObject, manifestWhitelist: List<String>): ExternalAppBundle =
    copy(language2KeyValueMap = language2KeyValueMap.mapValues { (_, apps) ->
        apps.filter { it.packageName in manifestWhitelist && configuration.optBoolean(it.packageName, true) }
    })
