package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import sdk.lib.shared.api.DQData

/**
 * The head unit's list views: a list is created under an id, searched, paged and destroyed, and
 * its changes come back as messages that start with that id.
 */
interface ISmartAudioContainerApi {

    suspend fun createListView(listViewId: Int): Boolean?

    suspend fun searchListView(listViewId: Int, searchPattern: String, nbResults: Int): Boolean?

    suspend fun moveListView(listViewId: Int, fromIndex: Int, toIndex: Int): Boolean?

    suspend fun destroyListView(listViewId: Int): Boolean?

    suspend fun useListViewItem(voiceId: String, itemIndex: Int?): Boolean?

    fun listenListViewEmpty(): Flow<DQData>

    fun listenListViewAddObject(): Flow<DQData>

    fun listenListViewUpdateObject(): Flow<DQData>

    fun listenListViewRemoveObject(): Flow<DQData>

    fun listenListViewReady(): Flow<DQData>

    fun listenListViewInvalid(): Flow<DQData>

    val listViewReadyFlow: Flow<DQData>
        get() = listenListViewReady()

    val listViewInvalidFlow: Flow<DQData>
        get() = listenListViewInvalid()

    val listViewEmptyFlow: Flow<DQData>
        get() = listenListViewEmpty()

    val listViewRemoveFlow: Flow<DQData>
        get() = listenListViewRemoveObject()

    /**
     * Added and updated items are handled alike: the item at an index is set.
     */
    val listViewAddUpdateFlow: Flow<DQData>
        get() = merge(listenListViewAddObject(), listenListViewUpdateObject())
}
