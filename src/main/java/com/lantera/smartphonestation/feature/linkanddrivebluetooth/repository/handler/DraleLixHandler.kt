/*
 * Declares the contract for a connection to a car-side endpoint. It covers connection checks,
 * connect, read, write and subscribe by property name, flows of connection state, and clear. The
 * two nested data classes pair a request's properties with an optional DQError.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import com.dralelix.sdk.core.DQRequestType
import kotlinx.coroutines.flow.Flow
import sdk.lib.shared.api.DQData
import sdk.lib.shared.api.DQError
import sdk.lib.shared.api.DQProperty

interface DraleLixHandler {
    data class CarConnectionCommandRequest(
        val reqType: DQRequestType?,
        val propertyList: Collection<DQProperty>?,
        val error: DQError?
    )

    /**
     * The out projection lets a map keyed by any DQProperty subtype be stored here.
     */
    data class CarConnectionWriteRequest(
        val propertyMap: Map<out DQProperty, DQData>?,
        val error: DQError?
    )

    fun isConnected(): Boolean

    suspend fun connect()

    suspend fun read(
        propertyName: String,
        withResponse: Boolean = false
    ): Boolean?

    fun subscribe(
        propertyName: String,
        withResponse: Boolean = true
    ): Flow<DQData>

    /**
     * withResponse defaults to false here and in read, but to true in subscribe. Callers that rely
     * on defaults get different behaviour per operation.
     */
    suspend fun write(
        propertyName: String,
        data: DQData,
        withResponse: Boolean = false
    ): Boolean?

    fun isConnectedFlow(): Flow<Boolean>

    fun isDisconnectedFlow(): Flow<Boolean>

    /**
     * Returns a nullable Boolean, unlike isConnected, so callers must handle a null result.
     */
    fun checkConnection(): Boolean?

    fun clear()
}
