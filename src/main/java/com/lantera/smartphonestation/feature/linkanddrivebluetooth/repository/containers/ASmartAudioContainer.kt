/*
 * Keeps a paged list of parsed items, keyed by index, in step with a remote list view that is
 * identified by a request id unique to each instance. On construction it starts collectors on the
 * API's ready, invalid, empty, remove and add/update message flows, then creates the list view and
 * searches it for targetObjectID. Each collector parses the raw message bytes, ignores messages
 * carrying another container's id, and updates shared state flows for values, readiness,
 * invalidity, paging and fetching. valuesFlow exposes the values only while ready; fetchNextPage
 * asks for the next page once a ready message has cleared the fetching flag, and destroy removes
 * the view and cancels the collectors.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers

import sdk.lib.shared.api.DQData as TripScoreViewHolder
import com.lantera.smartphonestation.core.base.di.SpsKoinComponent
import com.lantera.smartphonestation.core.common.InternalCoroutine
import com.lantera.smartphonestation.core.handlers.ErrorEvent
import com.lantera.smartphonestation.core.handlers.ErrorEventHandler
import com.lantera.smartphonestation.core.logger.LogPriority
import com.lantera.smartphonestation.core.logger.SpsLogger
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.utils.SmartAudioContainerUtils
import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteArrayParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject

/**
 * A container that aims to give an interface to handle smart audio list view data.
 * Handles the ready, invalid, empty, add/update and remove list view messages.
 */
abstract class ASmartAudioContainer<T>(
    val targetObjectID: String,
) : SpsKoinComponent {

    companion object {
        /**
         * Default number of items requested per page; subclasses can override pageSize.
         */
        const val DEFAULT_PAGE_SIZE = 100
    }

    /**
     * Parent job of every collector started in manageRoutines, so cancelling it in destroy stops
     * all of them at once.
     */
    private var collectionRoutinesJob: Job? = null

    private var errorHandler: ErrorEventHandler = ErrorEventHandler()
    val errorSharedFlow: Flow<ErrorEvent> = errorHandler.errorSharedFlow

    /**
     * Adds the error handler's coroutineExceptionHandler to the IO scope, so uncaught failures in
     * coroutines launched here, such as a failed non-null assertion while parsing, are passed to
     * that handler.
     */
    private val scope: CoroutineScope by lazy {
        InternalCoroutine.SCOPE_IO + errorHandler.coroutineExceptionHandler
    }

    /**
     * SmartAudioContainer API managing low level api messages
     */
    private val smartAudioContainerApi: SmartAudioContainerApi by inject()

    /**
     * Current container id
     */
    val id: Int = SmartAudioContainerUtils.generateUniqueRequestID()

    /**
     * Map of current generic values
     */
    private val valueStateFlow: MutableStateFlow<Map<Int, T>> = MutableStateFlow(mutableMapOf())

    /**
     * Tells if the container is ready to display the [valuesFlow]
     */
    private val isReadyStateFlow = MutableStateFlow(false)

    /**
     * Tells if the container contains invalid data
     */
    private val isInvalidStateFlow = MutableStateFlow(false)

    /**
     * Tells if the smart audio container has access to the next page
     */
    private val hasNextPageFlow = MutableStateFlow(false)

    /**
     * Current page
     */
    private val currentPageFlow = MutableStateFlow(0)

    /**
     * Tells if the current container is fetching the next page
     */
    private val isCurrentlyFetching = MutableStateFlow(true)

    /**
     * Values as a flow to be subscribed.
     * Emits the values once the container is ready.
     */
    val valuesFlow: Flow<List<T>> = flow {
        // combine re-emits whenever either the values or readiness change, but only ready states
        // reach subscribers; after an invalid message clears readiness, value updates stay hidden
        // until the next ready message.
        combine(valueStateFlow.map { values -> values.values.toList() }, isReadyStateFlow) { values, isReady ->
            Pair(values, isReady)
        }.collect { (values, isReady) ->
            if (isReady) emit(values)
        }
    }

    /**
     * Page size used to query the list view
     */
    open val pageSize: Int = DEFAULT_PAGE_SIZE

    /**
     * Initializes routines, then creates and queries the list view of [targetObjectID]
     */
    init {
        // The message collectors are launched before the create and search requests below.
        manageRoutines()

        scope.launch {
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "CONTAINER $id of $targetObjectID, creating container")
            smartAudioContainerApi.createListView(id)
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "CONTAINER $id of $targetObjectID, querying container")
            // Requests the first page; its ready message moves currentPageFlow from 0 to 1.
            smartAudioContainerApi.searchListView(id, targetObjectID, pageSize)
            SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "CONTAINER $id of $targetObjectID, querying completed")
        }
    }

    /**
     * Destroys the created container properly, see [SmartAudioContainerApi.destroyListView]
     */
    fun destroy() {
        // Runs asynchronously: the list view is destroyed before the collectors are cancelled, so
        // messages that arrive in between are still handled.
        scope.launch {
            smartAudioContainerApi.destroyListView(id)
            collectionRoutinesJob?.cancel("SmartAudioContainer routines closed")
        }
    }

    /**
     * Fetches the next page of on the container
     */
    fun fetchNextPage() {
        SpsLogger.logger?.log(LogPriority.DEBUG, "SmartphoneStationSDK", "CONTAINER $id of $targetObjectID, received next page request")

        // Only proceeds when the last ready message reported more items and no fetch is in flight;
        // isCurrentlyFetching starts true, so calls made before the first ready or empty message
        // are ignored.
        if (hasNextPageFlow.value && !isCurrentlyFetching.value) {
            isCurrentlyFetching.value = true

            scope.launch {
                SpsLogger.logger?.log(
                    LogPriority.DEBUG,
                    "SmartphoneStationSDK",
                    "CONTAINER $id of $targetObjectID, fetching next page (${currentPageFlow.value + 1}), at index: ${currentPageFlow.value * pageSize}"
                )
                // The start index is pages already received times pageSize, e.g. after the first
                // ready message with pageSize 100 this asks for 100 items starting at index 100.
                smartAudioContainerApi.moveListView(
                    id,
                    currentPageFlow.value * pageSize,
                    pageSize
                )
            }
        }
    }

    /**
     * Manages all private routines giving life to the container
     */
    private fun manageRoutines() {
        with(scope) {
            collectionRoutinesJob = launch {
                launch {
                    smartAudioContainerApi.listViewReadyFlow.collect { message ->
                        val contentBundle = parseContentBundle_READY(message)
                        // The API flows carry messages for every container, so only those with
                        // this container's id are applied.
                        if (contentBundle.id == id) {
                            // In a ready message the index field holds the total item count; when
                            // it is missing the total is treated as 0, so no next page is offered.
                            val totalCount = contentBundle.index ?: 0
                            currentPageFlow.value += 1
                            // E.g. total 250 and pageSize 100: after page 1, 100 < 250 gives true;
                            // after page 2, 200 < 250 gives true; after page 3, 300 < 250 gives
                            // false.
                            hasNextPageFlow.value = currentPageFlow.value * pageSize < totalCount
                            isInvalidStateFlow.value = false
                            isReadyStateFlow.value = true
                            isCurrentlyFetching.value = false
                        }
                    }
                }
                launch {
                    smartAudioContainerApi.listViewInvalidFlow.collect { message ->
                        if (parseContentBundle_INVALID(message).id == id) {
                            // Only marks the data invalid; the collector on isInvalidStateFlow
                            // below withdraws readiness.
                            isInvalidStateFlow.value = true
                        }
                    }
                }
                launch {
                    smartAudioContainerApi.listViewEmptyFlow.collect { message ->
                        if (parseContentBundle_EMPTY(message).id == id) {
                            // An empty result clears all values and still sets ready, so
                            // valuesFlow emits an empty list; the page counter is left unchanged.
                            valueStateFlow.value = mutableMapOf()
                            hasNextPageFlow.value = false
                            isReadyStateFlow.value = true
                            isCurrentlyFetching.value = false
                        }
                    }
                }
                launch {
                    smartAudioContainerApi.listViewRemoveFlow.collect { message ->
                        val contentBundle = parseContentBundle_REMOVE(message)
                        val index = contentBundle.index
                        if (contentBundle.id == id && index != null) {
                            // Removes the entry under that index key; the other entries keep their
                            // keys and are not shifted.
                            valueStateFlow.value = valueStateFlow.value - index
                        }
                    }
                }
                launch {
                    smartAudioContainerApi.listViewAddUpdateFlow.collect { message ->
                        val contentBundle = parseContentBundle_ADD_UPDATE(message)
                        val index = contentBundle.index
                        val value = contentBundle.value
                        if (contentBundle.id == id && index != null && value != null) {
                            // Adds a new entry or replaces the one already stored under the same
                            // index.
                            valueStateFlow.value = valueStateFlow.value + (index to value)
                        }
                    }
                }
                launch {
                    // The initial false value is also collected but changes nothing; only a true
                    // value clears readiness.
                    isInvalidStateFlow.collect { isInvalid ->
                        if (isInvalid) {
                            isReadyStateFlow.value = false
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses the raw ready message in order to extract its id and index
     */
    private fun parseContentBundle_READY(contentBundle: TripScoreViewHolder): ContentBundle<T> {
        // A ready message holds an unsigned short id followed by an int total count.
        val contentBundleUByteArray = contentBundle.getRawValue().toUByteArray()

        ByteArrayParser(contentBundleUByteArray).apply {
            val id = nextUShort!!.toInt()
            // nextInt may yield null; the ready collector then treats the total as 0.
            val index = nextInt
            return ContentBundle(id = id, index = index)
        }
    }

    /**
     * An invalid message is read only for its leading unsigned short id.
     */
    private fun parseContentBundle_INVALID(contentBundle: TripScoreViewHolder): ContentBundle<T> {
        val contentBundleUByteArray = contentBundle.getRawValue().toUByteArray()

        val id = ByteArrayParser(contentBundleUByteArray).nextUShort!!.toInt()
        return ContentBundle(id = id)
    }

    /**
     * An empty message is read only for its leading unsigned short id.
     */
    private fun parseContentBundle_EMPTY(contentBundle: TripScoreViewHolder): ContentBundle<T> {
        val contentBundleUByteArray = contentBundle.getRawValue().toUByteArray()

        val id = ByteArrayParser(contentBundleUByteArray).nextUShort!!.toInt()
        return ContentBundle(id = id)
    }

    /**
     * A remove message holds an unsigned short id followed by the int index to remove; a null
     * index makes the collector ignore the message.
     */
    private fun parseContentBundle_REMOVE(contentBundle: TripScoreViewHolder): ContentBundle<T> {
        val contentBundleUByteArray = contentBundle.getRawValue().toUByteArray()

        ByteArrayParser(contentBundleUByteArray).apply {
            val id = nextUShort!!.toInt()
            val index = nextInt
            return ContentBundle(id = id, index = index)
        }
    }

    /**
     * An add/update message holds an unsigned short id, an int index and then the item payload.
     */
    private fun parseContentBundle_ADD_UPDATE(contentBundle: TripScoreViewHolder): ContentBundle<T> {
        val contentBundleUByteArray = contentBundle.getRawValue().toUByteArray()

        val byteArrayParser = ByteArrayParser(contentBundleUByteArray)
        val id = byteArrayParser.nextUShort!!.toInt()
        val index = byteArrayParser.nextInt
        // Everything after the id and index is handed to the subclass's parseContentValue to build
        // the item.
        val value = parseContentValue(byteArrayParser.getRemainingUByteArray())
        return ContentBundle(id = id, index = index, value = value)
    }


    /**
     * Abstract function to parse received [contentValue]
     */
    abstract fun parseContentValue(contentValue: UByteArray): T

    /**
     * Data class containing all info concerning a specific "content" instance : index, uid and content.
     */
    private data class ContentBundle<T>(
        val id: Int,
        val index: Int? = null,
        val value: T? = null,
    )
}
