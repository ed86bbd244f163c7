/*
 * Wraps values in ApiResult and builds a string key by concatenating each object's class name and
 * hash code in argument order.
 */
package app.util

object ObjectUtils {
    fun <T> wrap(obj: T?): ApiResult<T?> = ApiResult(obj)

    fun wrapObject(obj: Any?): ApiResult<Any?> = wrap(obj)

    fun identityKey(vararg objects: Any): String {
        val sb = StringBuilder()
        for (obj in objects) {
            sb.append(obj::class.java.name)
            sb.append(obj.hashCode())
        }
        return sb.toString()
    }
}
