/*
 * Gives empty bodies to the DQListener callbacks about object connections, property updates,
 * received data, acknowledgements and general errors, so an implementing object writes only the
 * callbacks this interface leaves without a body.
 */
package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.listener

import com.dralelix.sdk.core.DQRequestType
import sdk.lib.shared.api.DQData
import sdk.lib.shared.api.DQError
import sdk.lib.shared.api.DQListener
import sdk.lib.shared.api.DQObject
import sdk.lib.shared.api.DQProperty

/**
 * A [DQListener] for callers that follow discovery only: the application context, new objects and
 * discovery errors are theirs to handle; every other report is ignored.
 */
interface SimpleDQManagerListener : DQListener {
    /**
     * Connections, disconnections and connection failures are dropped; a caller that must react to
     * them overrides these.
     */
    override fun onObjectConnected(dqObject: DQObject?) {}

    override fun onObjectDisconnected(dqObject: DQObject?) {}

    override fun onObjectConnectionFail(dqObject: DQObject?, error: DQError?) {}

    override fun onObjectPropertiesUpdated(dqObject: DQObject?) {}

    /**
     * Received data is dropped, and nothing here reads dataByProperty, so an implementer that
     * needs property values overrides this.
     */
    override fun onDataReceived(dqObject: DQObject?, dataByProperty: MutableMap<DQProperty, MutableList<DQData>>?) {}

    /**
     * Write and command acknowledgements, whether successful or failed, are ignored by default.
     */
    override fun onWriteRequestACKed(dqObject: DQObject?, writeTarget: MutableMap<DQProperty, DQData>?) {}

    override fun onWriteRequestACKError(dqObject: DQObject?, writeTarget: MutableMap<DQProperty, DQData>?, error: DQError?) {}

    override fun onCommandRequestACKed(dqObject: DQObject?, type: DQRequestType?, commandTarget: MutableCollection<DQProperty>?) {}

    override fun onCommandRequestACKError(
        dqObject: DQObject?,
        type: DQRequestType?,
        commandTarget: MutableCollection<DQProperty>?,
        error: DQError?
    ) {}

    /**
     * General errors are swallowed here as well.
     */
    override fun onErrorOccurred(error: DQError?) {}
}
