package com.lantera.smartphonestation.feature.pimswrapper.repository

import com.lantera.smartphonestation.feature.pimswrapper.model.Connection
import com.lantera.smartphonestation.feature.pimswrapper.repository.abstracts.IPimsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** True while the car is connected with the expected VIN. */
fun IPimsRepository.isConnectedFlow(): Flow<Boolean> =
    subscribeToConnectionStatus().map { it is Connection.Connected }.distinctUntilChanged()
