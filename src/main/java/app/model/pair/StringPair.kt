/*
 * Holds two strings, printed under the labels message and name.
 */
package app.model.pair

data class StringPair(val left: String, val right: String) {
    override fun toString(): String {
        return "VolleyErrorResponse(message=$left, name=$right)"
    }
}
