package mqtt.message

import com.zaldetra.global.myuconnect.data.local.NotificationData
import com.zaldetra.global.myuconnect.entity.MqttChannelEvents
import com.zaldetra.global.myuconnect.entity.MqttChannelType

data class MqttMessage(override val type: MqttChannelType, val tagText: String? = null, val timeMillis: Long, val pushNotification: NotificationData? = null, var currentEvent: MqttChannelEvents? = null) : ChannelMessage(type) {

    override fun toString(): String {
        return "MqttMessage(type=" + type + "" + tagText + ", timestamp=" + timeMillis + ", pushNotification=" + pushNotification + ", event=" + currentEvent + ")"
    }
}
