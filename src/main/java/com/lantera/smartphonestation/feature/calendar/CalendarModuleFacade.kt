/*
 * On init, builds a Koin module that holds this facade, calendar preferences, utils, the context's
 * ContentResolver and a CalendarRepository, then loads it. The module reference is kept so that
 * clear unloads exactly that module. The READ_CALENDAR permission list is available both
 * statically and through the interface.
 */
package com.lantera.smartphonestation.feature.calendar

import android.Manifest
import android.content.Context
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.ISubModuleFacade
import com.lantera.smartphonestation.feature.calendar.persistence.CalendarPreferences
import com.lantera.smartphonestation.feature.calendar.repository.CalendarRepository
import com.lantera.smartphonestation.feature.calendar.utils.CalendarUtils
import org.koin.core.module.Module
import org.koin.dsl.module

/*
 * Facade of the Calendar submodule.
 *
 * [init] registers the Koin singletons owned by the submodule. [clear] unloads those definitions.
 */
class CalendarModuleFacade : ISubModuleFacade, SpsKoinComponent {
    /**
     * Null before init and after clear.
     */
    private var currentKoinModule: Module? = null

    override fun init(context: Context) {
        currentKoinModule = module {
            // Koin runs single lambdas lazily on the first get, and this one always returns this
            // facade instance.
            single { this@CalendarModuleFacade }
            single { CalendarPreferences(context) }
            single { CalendarUtils() }
            single { context.contentResolver }
            single { CalendarRepository() }
        }

        loadKoinModules(currentKoinModule!!)
    }

    override fun clear() {
        // If clear is called before init, nothing is unloaded.
        currentKoinModule?.let { unloadKoinModules(it) }
        currentKoinModule = null
    }

    companion object {
        /**
         * Lets callers read the permission list without an instance. It returns the same list as
         * the override below.
         */
        fun getPermissionRequiredList() = listOf(Manifest.permission.READ_CALENDAR)
    }

    override fun getPermissionRequiredList() = listOf(Manifest.permission.READ_CALENDAR)
}
