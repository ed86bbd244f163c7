package app.data.repository

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zaldetra.global.myuconnect.data.local.NotificationData

/** The notifications query (second API version): which notifications to return, and the page that answers it. */
class NotificationApi {
    class Get {
        @Keep
        data class Request(
            @SerializedName("typeId") val typeId: Int,
            @SerializedName("filter") val filter: Int,
            @SerializedName("params") val params: Params
        ) {
            /** The page wanted, the correlation id looked for and the state its notification must have. */
            @Keep
            data class Params(
                @SerializedName("page") val page: Int,
                @SerializedName("queryId") val queryId: String,
                @SerializedName("state") val state: String
            )
        }

        @Keep
        data class Response(
            @SerializedName("data") val data: List<NotificationData>? = null
        )
    }
}
