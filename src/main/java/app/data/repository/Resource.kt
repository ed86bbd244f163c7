/*
 * Wraps a value with a SUCCESS, ERROR or LOADING status, plus optional message, detail and extra
 * text, and is usually created through the companion factories.
 */
package app.data.repository

import com.xtn.seapsdk.DSADF

class Resource<T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val detail: String? = DSADF.dsadg("", ""),
    val extra: String? = DSADF.dsadg("", "")
) {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    // extra is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Resource<*>

        if (status != other.status) return false
        if (data != other.data) return false
        if (message != other.message) return false
        if (detail != other.detail) return false

        return true
    }

    /**
     * Leaves out extra just as equals does, so equal instances still share a hash; the multiplier
     * of 31 combines the fields in order.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (detail?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Success and loading leave message null and fall back to the default detail and extra
         * values.
         */
        fun <T> success(data: T): Resource<T> =
            Resource(Status.SUCCESS, data, null)

        /**
         * Only this factory sets a message, and the data may be kept alongside the failure.
         */
        fun <T> error(
            message: String,
            data: T?,
            detail: String = DSADF.dsadg("", ""),
            extra: String = DSADF.dsadg("", "")
        ): Resource<T> =
            Resource(Status.ERROR, data, message, detail, extra)

        fun <T> loading(data: T?): Resource<T> =
            Resource(Status.LOADING, data, null)
    }
}
