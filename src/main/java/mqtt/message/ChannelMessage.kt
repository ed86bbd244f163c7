/*
 * Base type for channel messages, exposing the MqttChannelType each subclass carries.
 */
package mqtt.message

import com.zaldetra.global.myuconnect.entity.MqttChannelType

abstract class ChannelMessage(open val type: MqttChannelType) {
}
