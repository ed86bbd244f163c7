package app.sdk.core.base.network

import android.net.Uri

/**
 * A call to a sign-in endpoint: the type its JSON answer is read as, the endpoint (a full [url], or
 * a [path] under the server's base URL), its headers, its query parameters and its body.
 */
class ApiRequest private constructor(
    val responseType: Class<*>,
    val url: Uri?,
    val path: String?,
    val headers: Map<String, String>,
    val parameters: Map<String, String>,
    val body: String
) {
    constructor(responseType: Class<*>, path: String, headers: Map<String, String>, parameters: Map<String, String>, body: String) :
        this(responseType, null, path, headers, parameters, body)

    constructor(responseType: Class<*>, url: Uri, headers: Map<String, String>, parameters: Map<String, String>, body: String) :
        this(responseType, url, null, headers, parameters, body)

    /** The endpoint with the query parameters, [path] resolved against [baseUrl]. */
    fun resolve(baseUrl: String): Uri {
        val endpoint = url ?: Uri.parse(baseUrl.trimEnd('/') + "/" + path.orEmpty().trimStart('/'))
        return endpoint.buildUpon().apply { parameters.forEach { (key, value) -> appendQueryParameter(key, value) } }.build()
    }
}
