package com.lantera.smartphonestation.core.base.interfaces

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Entry point of a feature module that a use case orchestrator loads for the selected vehicle.
 */
interface ISubModuleFacade {

    /**
     * Loads the module's dependencies.
     */
    fun init(context: Context)

    /**
     * Unloads what [init] loaded.
     */
    fun clear()

    /**
     * Starts the module's background work in [coroutineScope]; modules without any keep this.
     */
    fun startRoutines(context: Context, coroutineScope: CoroutineScope) {}

    /**
     * Runtime permissions the module needs.
     */
    fun getPermissionRequiredList(): List<String> = emptyList()

    /**
     * Startup resources the module loads for the vehicle.
     */
    fun getNetworkLocalResourceList(): List<IStartupNetworkResource<*>> = emptyList()

    /**
     * Startup resources the module loads for every vehicle.
     */
    fun getNetworkGlobalResourceList(): List<IStartupNetworkResource<*>> = emptyList()

    /**
     * Called when the SDK's activity finishes.
     */
    fun onActivityFinished() {}
}
