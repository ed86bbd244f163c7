package core.request

import app.network.listener.ListenerApiRequest

/** A Volley request of the app that parses its answer as [T] (the custom DELETE helper takes it so). */
typealias ApiRequest<T> = ListenerApiRequest<T>
