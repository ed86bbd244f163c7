package app.network.api

import app.network.listener.ListenerApiRequest

/** Any of the app's Volley requests, whatever answer it parses (the custom DELETE calls take it so). */
typealias ApiRequest = ListenerApiRequest<*>
