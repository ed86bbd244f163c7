package app.core.communication

import app.command.error.CommandException
import app.command.error.ErrorDetails
import app.command.error.ErrorFactory2
import app.command.error.create
import app.common.logging.Logger
import app.core.session.TokenRequest
import app.data.repository.ApiResult
import app.sdk.core.base.network.ApiRequest
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Sends the car sign-in's calls to the authentication server at [baseUrl] (where an [ApiRequest]
 * names only a path) and reads each JSON answer as the request's type.
 */
class CommunicationManager(
    private val baseUrl: String,
    private val client: OkHttpClient = OkHttpClient(),
    private val gson: Gson = Gson()
) {

    /**
     * Posts [request]; the answer read as [T], or the error: 2204 for an answer other than 2xx,
     * 2203 for an answer that is not of the request's type, 2000 when the server can't be reached.
     */
    suspend fun <T> request(request: ApiRequest, kind: TokenRequest): ApiResult<T> = withContext(Dispatchers.IO) {
        val url = request.resolve(baseUrl).toString()
        Logger.debug("$kind: $url")
        val contentType = request.headers.entries.firstOrNull { it.key.equals("content-type", true) }?.value
        try {
            val httpRequest = Request.Builder()
                .url(url)
                .apply { request.headers.forEach { (name, value) -> header(name, value) } }
                .post(request.body.toRequestBody(contentType?.toMediaTypeOrNull()))
                .build()
            client.newCall(httpRequest).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    ApiResult.Failure(ErrorFactory2.create(2204, "Server Error", ErrorDetails(code = response.code, message = body)))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    ApiResult.Success(gson.fromJson(body, request.responseType) as T)
                }
            }
        } catch (e: JsonParseException) {
            ApiResult.Failure(ErrorFactory2.create(2203, "Parsing error"))
        } catch (e: IllegalArgumentException) {
            ApiResult.Failure<T>(CommandException(2000, e.message ?: "Invalid address: $url"))
        } catch (e: IOException) {
            ApiResult.Failure<T>(CommandException(2000, e.message ?: "Network error"))
        }
    }
}
