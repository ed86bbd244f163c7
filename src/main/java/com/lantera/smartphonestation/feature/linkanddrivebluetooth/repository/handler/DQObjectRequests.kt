package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.handler

import sdk.lib.shared.api.DQData
import sdk.lib.shared.api.DQObject
import sdk.lib.shared.api.DQProperty

/*
 * The link SDK's requests under the short names the handler's pieces (ReadCommand, WriteWithAck,
 * SubscribeFlatMapLatest) call them by; each one is the object's own request.
 */

/** Asks the object for [propertyName]'s value ([ack]: acknowledged); true when the request went out. */
internal fun DQObject.ac(propertyName: String, ack: Boolean): Boolean = read(propertyName, ack)

/** Writes [value] to [propertyName] ([ack]: acknowledged); true when the request went out. */
internal fun DQObject.ak(value: DQData, propertyName: String, ack: Boolean): Boolean = write(propertyName, value, ack)

/** Subscribes to [propertyName]'s updates; true when the object is connected to receive them. */
internal fun DQObject.ae(propertyName: String, ack: Boolean): Boolean {
    subscribeProperty(propertyName, true)
    return checkConnection()
}

/** The property's name, as an acknowledgement's property map is matched against a command. */
internal fun DQProperty.c(): String = name
