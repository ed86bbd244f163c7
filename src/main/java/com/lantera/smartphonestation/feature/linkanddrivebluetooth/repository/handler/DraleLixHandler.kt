package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import com.dralelix.sdk.core.DQRequestType
import kotlinx.coroutines.flow.Flow
import sdk.vehicle.core.data.DQuidError
import sdk.vehicle.core.data.ReminderViewHolder
import sdk.vehicle.core.data.TripScoreViewHolder

interface DraleLixHandler {
    data class CarConnectionCommandRequest(
        val reqType: DQRequestType?,
        val propertyList: Collection<ReminderViewHolder>?,
        val error: DQuidError?
    )

    /**
     * Both fields are nullable, so consumers must handle either one being absent.
     */
    data class CarConnectionWriteRequest(
        val propertyMap: Map<out ReminderViewHolder, TripScoreViewHolder>?,
        val error: DQuidError?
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
    ): Flow<TripScoreViewHolder>

    /**
     * Defaults withResponse to false, while subscribe defaults it to true. A call that relies on
     * the defaults therefore behaves differently for each.
     */
    suspend fun write(
        propertyName: String,
        data: TripScoreViewHolder,
        withResponse: Boolean = false
    ): Boolean?

    fun isConnectedFlow(): Flow<Boolean>

    fun isDisconnectedFlow(): Flow<Boolean>

    fun checkConnection(): Boolean?

    fun clear()
}
