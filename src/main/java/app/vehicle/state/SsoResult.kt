/*
 * Immutable token id and success URL pair, compared by value.
 */
package app.vehicle.state

data class SsoResult(val tokenId: String, val successUrl: String)
