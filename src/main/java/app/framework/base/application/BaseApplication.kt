package app.framework.base.application

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.framework.base.network.ApiRequestBase
import app.framework.base.network.RequestConfig
import app.framework.base.network.config.BaseGsonConfig

/**
 * Base of the application class: keeps the running instance, the Gson set-up the responses are parsed with
 * and the API client, which are made by the subclass on first use.
 */
abstract class BaseApplication : Application() {

    val dependencies: BaseGsonConfig by lazy { createDependencies() }

    private val apiPresenter: ApiRequestBase by lazy { createPresenter(RequestConfig(), this) }

    override fun onCreate() {
        super.onCreate()
        current = this
    }

    abstract fun createDependencies(): BaseGsonConfig

    abstract fun createPresenter(requestConfig: RequestConfig?, context: Any?): ApiRequestBase

    fun getAppPreferences(): SharedPreferences =
        getSharedPreferences(packageName + PREFERENCES_SUFFIX, Context.MODE_PRIVATE)

    fun <T> fromJson(json: String?, type: Class<T>): T? = dependencies.gson.fromJson(json, type)

    companion object {
        private const val PREFERENCES_SUFFIX = "_app"

        private var current: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication =
            current ?: throw IllegalStateException("The application has not been created")

        val instance: BaseApplication
            @JvmName("instance") get() = getInstance()

        @JvmStatic
        fun getPresenter(): ApiRequestBase = getInstance().apiPresenter
    }
}
