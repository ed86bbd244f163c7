package com.lantera.smartphonestation.exposed

/**
 * The host app's connection to the car's Pims service. Each call is answered through
 * [completion] with the result map; the returned string identifies the request.
 */
interface PimsProvider {

    fun get(query: String, body: Map<String, Any>?, completion: (result: Map<String, Any>) -> Unit): String

    fun set(query: String, values: Map<String, Any>?, completion: (result: Map<String, Any>) -> Unit): String

    fun subscribe(query: String, body: Map<String, Any>?, completion: (result: Map<String, Any>) -> Unit): String

    fun unSubscribe(query: String, body: Map<String, Any>?, completion: (result: Map<String, Any>) -> Unit): String
}
