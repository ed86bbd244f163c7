package com.lantera.smartphonestation.core.model.app

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.base.interfaces.IApp
import kotlinx.coroutines.flow.Flow

/** The apps the SDK offers: the phone's external apps, its own internal ones and the favourites. */
interface IAppManager : SpsKoinComponent {

    /** The external apps of [filterByType] (all types when null), with the default ones when [withDefaults]. */
    fun getExternalAppsFlow(filterByType: ExternalApp.Type? = null, withDefaults: Boolean = false): Flow<List<ExternalApp>>

    suspend fun hasExternalAppInstalled(type: ExternalApp.Type): Boolean

    fun getInternalAppsFlow(): Flow<List<InternalApp>>

    fun getFavoriteAppsFlow(): Flow<List<IApp>>

    fun getDefaultFavoriteAppsFlow(): Flow<List<IApp>>

    /** Makes the first app of [type] the favorite one of its kind (music or navigation). */
    suspend fun defaultApp(type: ExternalApp.Type)
}
