package app.util2

import app.network.request.GsonConfig

/** [json] read as a [type] with the app's Gson configuration, in the call form of the DELETE helper. */
fun <T> GsonConfig.fromJson(json: String, type: Class<T>): T = parse(json, type)
