/*
 * Reports which tutorial permissions are still not granted. After init stores the list,
 * getPermissionInfoListFlow turns each entry into a flow of its grant state, combines them in list
 * order and emits the ungranted entries on every change. The overlay permission reads its state
 * from the routine service handler, all others from the permission manager, both resolved lazily
 * through Koin.
 */
package com.lantera.smartphonestation.viewmodel.tutorial

import android.Manifest
import com.lantera.smartphonestation.core.handlers.RoutineServicePermissionHandler
import com.lantera.smartphonestation.core.managers.SpsPermissionManager
import com.lantera.smartphonestation.core.view.abstracts.ABaseViewModel
import com.lantera.smartphonestation.view.tutorial.modelview.PermissionTutorialInfoModelView
import org.koin.mp.KoinPlatformTools
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class PermissionTutorialViewModel : ABaseViewModel() {

    /**
     * Each delegate resolves through Koin on the first read of its typed property below, which
     * casts the Any? result.
     */
    private val permissionManagerDelegate: Lazy<Any?> =
        lazy(KoinPlatformTools.defaultLazyMode(), PermissionTutorialViewModelInjectSpsPermissionManager(this, null, null))
    private val routineServicePermissionHandlerDelegate: Lazy<Any?> =
        lazy(KoinPlatformTools.defaultLazyMode(), PermissionTutorialViewModelInjectRoutineServicePermissionHandler(this, null, null))

    private val permissionManager: SpsPermissionManager
        get() = permissionManagerDelegate.value as SpsPermissionManager
    private val routineServicePermissionHandler: RoutineServicePermissionHandler
        get() = routineServicePermissionHandlerDelegate.value as RoutineServicePermissionHandler

    /**
     * Must be set through init before getPermissionInfoListFlow is called, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionInfoList: List<PermissionTutorialInfoModelView>

    data class PermissionInfoBundle(val permissionInfo: PermissionTutorialInfoModelView, val isGranted: Boolean)

    fun init(permissionInfoList: List<PermissionTutorialInfoModelView>) {
        this.permissionInfoList = permissionInfoList
    }

    fun getPermissionInfoListFlow(): Flow<List<PermissionTutorialInfoModelView>> {
        // For entries A, B and C where only B is granted, the final emitted list is [A, C]; if A
        // is granted later, it emits [C].
        val permissionInfoFlows = permissionInfoList.map { permissionInfo ->
            // The overlay permission state is tracked by the routine service handler
            if(permissionInfo.permission == Manifest.permission.SYSTEM_ALERT_WINDOW) {
                routineServicePermissionHandler.isRedirectionPermissionGrantedFlow()
                    .map { isGranted -> PermissionInfoBundle(permissionInfo, isGranted) }
            } else {
                permissionManager.isGrantedFlow(permissionInfo.permission)
                    .map { isGranted -> PermissionInfoBundle(permissionInfo, isGranted) }
            }
        }

        // combine emits only once every source flow has emitted at least once, then again whenever
        // any of them changes, keeping the order of permissionInfoList.
        val permissionInfoCombinedFlow = combine(permissionInfoFlows) { bundles -> bundles.toList() }

        // Keep only the permissions that are not granted yet
        return permissionInfoCombinedFlow.map { bundles ->
            bundles.filterNot { it.isGranted }.map { it.permissionInfo }
        }
    }
}
