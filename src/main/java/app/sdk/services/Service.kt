package app.sdk.services

/**
 * A PIMS service the command router hands calls to: each send answers through [callback] and
 * returns the call's transaction id.
 */
interface Service {
    fun sendRequest(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit): String

    fun sendNotification(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit): String

    fun sendUpdate(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit): String

    fun sendQuery(api: String, parameters: Map<String, Any>, callback: (Map<String, Any>) -> Unit): String
}
