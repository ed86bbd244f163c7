/*
 * Message record that extends ChannelMessage by overriding type and adding an optional tag, a
 * timestamp, optional push notification data and a mutable event.
 */
package mqtt.message

import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.entity.MqttChannelEvents
import com.zaldetra.global.myuconnect.entity.MqttChannelType

data class MqttMessage(override val type: MqttChannelType, val tag: String? = null, val timestamp: Long, val pushNotification: NotificationData? = null, var event: MqttChannelEvents? = null) : ChannelMessage(type) {

    /**
     * Replaces the data-class generated string with a hand-built concatenation of all five fields.
     */
    override fun toString(): String {
        return "MqttMessage(type=" + type + "" + tag + ", timestamp=" + timestamp + ", pushNotification=" + pushNotification + ", event=" + event + ")"
    }
}
