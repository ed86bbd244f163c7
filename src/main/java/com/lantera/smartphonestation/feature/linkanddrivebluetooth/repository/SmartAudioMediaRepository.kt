/*
 * Serves the media browser's song, artist, album and folder lists as flows and passes a chosen
 * item to SmartAudioRepository. Each top-level list has one lazily built container. Per-artist,
 * per-album and per-folder lists live in maps keyed by id, and a list is created on first request
 * by either its flow getter or its next-page call, so both reach the same container. Callers
 * collect a container's valuesFlow and call the matching next-page method to append more items.
 * Selecting an item moves to defaultDispatcher and returns the result of useListViewItem.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository

import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioAlbumsContainer
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioArtistsContainer
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioFoldersContainer
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioMediaContainer
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioMediaItem
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.SmartAudioSongsContainer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * defaultDispatcher is IO unless the caller passes another one, and only useMediaItem and
 * playMedia switch to it; the getters and next-page calls run on the caller's thread.
 */
class SmartAudioMediaRepository(
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SpsKoinComponent {

    // Resolved from the component's own scope when it has one, otherwise from the root scope.
    private val smartAudioRepository: SmartAudioRepository by lazy<SmartAudioRepository>(org.koin.mp.KoinPlatformTools.defaultLazyMode()) {
        val component: org.koin.core.component.KoinComponent = this
        val scope = if (component is org.koin.core.component.KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // Because the property is lazy, the lookup runs on first use rather than at construction,
        // so SmartAudioRepository only needs to be registered in Koin by then; otherwise Koin's
        // get throws.
        scope.get(SmartAudioRepository::class, null, null)
    }

    val songsContainer: SmartAudioMediaContainer by lazy {
        SmartAudioSongsContainer()
    }

    val artistsContainer: SmartAudioMediaContainer by lazy {
        SmartAudioArtistsContainer()
    }

    /**
     * The map is keyed by artist id and holds plain SmartAudioMediaContainer instances built with
     * that id. Like albumsMap and foldersMap, it is an unsynchronized mutableMapOf, and no shown
     * code removes entries, so every id opened stays cached for the repository's lifetime.
     */
    val artistsMap: MutableMap<String, SmartAudioMediaContainer> by lazy {
        mutableMapOf()
    }

    val albumsContainer: SmartAudioMediaContainer by lazy {
        SmartAudioAlbumsContainer()
    }

    val albumsMap: MutableMap<String, SmartAudioMediaContainer> by lazy {
        mutableMapOf()
    }

    val foldersContainer: SmartAudioMediaContainer by lazy {
        SmartAudioFoldersContainer()
    }

    val foldersMap: MutableMap<String, SmartAudioMediaContainer> by lazy {
        mutableMapOf()
    }

    val songs: Flow<List<SmartAudioMediaItem>>
        get() = songsContainer.valuesFlow

    fun getSongsNextPage() {
        songsContainer.fetchNextPage()
    }

    val artists: Flow<List<SmartAudioMediaItem>>
        get() = artistsContainer.valuesFlow

    fun getArtistsNextPage() {
        artistsContainer.fetchNextPage()
    }

    fun getAlbumsOfArtist(artistId: String): Flow<List<SmartAudioMediaItem>> {
        // Get-or-create step: calling getAlbumsOfArtist("a1") and then
        // getAlbumsOfArtistNextPage("a1") finds the same container, so the fetched page reaches
        // the flow already handed out.
        val container = artistsMap[artistId] ?: SmartAudioMediaContainer(artistId).also {
            artistsMap[artistId] = it
        }
        return container.valuesFlow
    }

    fun getAlbumsOfArtistNextPage(artistId: String) {
        val container = artistsMap[artistId] ?: SmartAudioMediaContainer(artistId).also {
            artistsMap[artistId] = it
        }
        container.fetchNextPage()
    }

    val albums: Flow<List<SmartAudioMediaItem>>
        get() = albumsContainer.valuesFlow

    fun getAlbumsNextPage() {
        albumsContainer.fetchNextPage()
    }

    fun getSongsOfAlbum(albumId: String): Flow<List<SmartAudioMediaItem>> {
        // Same get-or-create as for artists, keyed by album id, so a later getSongsOfAlbumNextPage
        // feeds this flow.
        val container = albumsMap[albumId] ?: SmartAudioMediaContainer(albumId).also {
            albumsMap[albumId] = it
        }
        return container.valuesFlow
    }

    fun getSongsOfAlbumNextPage(albumId: String) {
        val container = albumsMap[albumId] ?: SmartAudioMediaContainer(albumId).also {
            albumsMap[albumId] = it
        }
        container.fetchNextPage()
    }

    val folders: Flow<List<SmartAudioMediaItem>>
        get() = foldersContainer.valuesFlow

    fun getFoldersNextPage() {
        foldersContainer.fetchNextPage()
    }

    fun getSubFolders(folderId: String): Flow<List<SmartAudioMediaItem>> {
        // Same get-or-create, keyed by folder id, so a later getSubFoldersNextPage feeds this
        // flow.
        val container = foldersMap[folderId] ?: SmartAudioMediaContainer(folderId).also {
            foldersMap[folderId] = it
        }
        return container.valuesFlow
    }

    fun getSubFoldersNextPage(folderId: String) {
        val container = foldersMap[folderId] ?: SmartAudioMediaContainer(folderId).also {
            foldersMap[folderId] = it
        }
        container.fetchNextPage()
    }

    /**
     * Only item.id goes to useListViewItem, and its Boolean is returned unchanged.
     */
    suspend fun useMediaItem(item: SmartAudioMediaItem): Boolean = withContext(defaultDispatcher) {
        smartAudioRepository.useListViewItem(item.id)
    }

    /**
     * Plays the item with [id] the way useMediaItem does; [source] names the list it was chosen
     * from, which the head unit is not told, and is only logged.
     */
    suspend fun playMedia(id: String, source: String?): Boolean = withContext(defaultDispatcher) {
        // The logger is nullable; when it is null nothing is logged, and the call to
        // useListViewItem still runs.
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "playMedia: item id $id from $source")
        smartAudioRepository.useListViewItem(id)
    }
}
