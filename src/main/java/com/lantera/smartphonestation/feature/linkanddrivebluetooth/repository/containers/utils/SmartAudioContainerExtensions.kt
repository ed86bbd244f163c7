package com.lantera.smartphonestation.feature.linkanddrivebluetooth.repository.containers.utils

import com.lantera.smartphonestation.feature.linkanddrivebluetooth.utils.ByteArrayParser
import sdk.lib.shared.api.DQData as SmartAudioContainer

//<editor-fold desc="Public Functions">
/**
 * Retrieves the container identifier, read as the first unsigned short of the raw value.
 *
 * @return The container identifier as an integer (0-65535), or null if no unsigned short
 * could be read from the raw value.
 */
fun SmartAudioContainer.getContainerId(): Int? =
    ByteArrayParser(data = rawValue.toUByteArray()).getNextUShort()?.toInt()
//</editor-fold>
