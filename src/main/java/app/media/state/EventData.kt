package app.media.state

import com.inetpsa.pims.vehiclemedia.utils.SubscriptionEvent

/**
 * Pairs a subscription event with its data.
 */
data class EventData<T>(
    val event: SubscriptionEvent
  , val data: T
) {
    /**
     * Labelled "EventType" instead of the class name the generated form would use.
     */
    override fun toString() = "EventType(subscriptionEvent=$event, data=$data)"
}
