package app.network.request2

import java.io.Serializable

/**
 * Immutable class - instance variables cannot be modified
 */
data class RecallDismissalResponse (val status:String):Serializable{}
