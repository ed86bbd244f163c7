package app.pims.bridge

import pims.bridge.PimsBridge
import com.lantera.smartphonestation.exposed.PimsProvider

/**
 * PimsProviderAdapter is an implementation of PimsProvider that delegates its operations to an instance of PimsBridge.
 *
 * @property bridge The underlying PimsBridge instance to which the PIMS operations are delegated.
 */
class PimsProviderAdapter(private val bridge: PimsBridge) : PimsProvider {

    /**
     * Delegates the get operation to the bridge.
     *
     * @param query The query of the get operation.
     * @param body The optional body of the get operation.
     * @param completion The completion handler passed to the bridge.
     * @return The string returned by the bridge.
     */
    override fun get(
        query: String,
        body: Map<String, Any>?,
        completion: (result: Map<String, Any>) -> Unit,
    ): String {
        return bridge.get(
            query,
            body,
            completion,
        )
    }

    /**
     * Delegates the set operation to the bridge.
     *
     * @param query The query of the set operation.
     * @param values The optional values of the set operation.
     * @param completion The completion handler passed to the bridge.
     * @return The string returned by the bridge.
     */
    override fun set(
        query: String,
        values: Map<String, Any>?,
        completion: (result: Map<String, Any>) -> Unit,
    ): String {
        return bridge.set(
            query,
            values,
            completion,
        )
    }

    /**
     * Delegates the subscribe operation to the bridge.
     *
     * @param query The query of the subscription.
     * @param body The optional body of the subscription.
     * @param completion The completion handler passed to the bridge.
     * @return The string returned by the bridge.
     */
    override fun subscribe(
        query: String,
        body: Map<String, Any>?,
        completion: (result: Map<String, Any>) -> Unit,
    ): String {
        return bridge.subscribe(
            query,
            body,
            completion,
        )
    }

    /**
     * Delegates the unsubscribe operation to the bridge.
     *
     * @param query The query of the unsubscription.
     * @param body The optional body of the unsubscription.
     * @param completion The completion handler passed to the bridge.
     * @return The string returned by the bridge.
     */
    override fun unSubscribe(
        query: String,
        body: Map<String, Any>?,
        completion: (result: Map<String, Any>) -> Unit,
    ): String {
        return bridge.unSubscribe(
            query,
            body,
            completion,
        )
    }
}
