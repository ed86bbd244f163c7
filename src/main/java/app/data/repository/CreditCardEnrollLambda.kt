/*
 * Walks a chain of lookups (partners, then products, then a session), where each step needs the
 * previous result. Any missing or unusable value becomes an ApiResult.Failure that stops the chain
 * at once. Only the last step returns ApiResult.Success, which wraps the URL, the domain and the
 * session value together.
 */
package app.data.repository

import app.util2.hasText
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.xtn.seapsdk.DSADF

/**
 * Fetches the data needed for the credit-card enrollment marketplace product.
 */
class CreditCardEnrollLambda(
    private val repository: VehicleRepository2,
    private val vin: String,
) {
    /**
     * Fetches the marketplace partners for [vin], picks the partner in the
     * expected section, fetches its products, picks the product with the
     * expected title, and requests an SSO marketplace session for the
     * product's destination domain. Returns the product's Android URL, its
     * destination domain and the session.
     */
    suspend operator fun invoke(): ApiResult<MarketplaceModel.CreditCardEnrollData> =
        try {
            // The user id is read once and reused for the partner, product and session requests.
            val userId = VehicleRepository2.stateOf(repository).userId()

            val marketplacePartners =
                repository.remoteApi.fetchMarketplacePartners(userId, vin)
                    ?: return ApiResult.Failure(
                        DSADF.dsadg("", ""),
                    )

            // find keeps the first partner whose upper-cased section matches, and no match ends
            // the chain before any product request.
            val marketplacePartner =
                marketplacePartners.find { item ->
                    item.section.uppercase() ==
                        DSADF.dsadg("", "")
                }
                    ?: return ApiResult.Failure(
                        DSADF.dsadg("", ""),
                    )

            val marketplaceProduct =
                repository.remoteApi.fetchMarketplaceProduct(
                    userId,
                    vin,
                    marketplacePartner.partnerID.toString(),
                )
                    ?: return ApiResult.Failure(
                        DSADF.dsadg("", ""),
                    )

            // A null productsList and a list with no matching title both lead to the same Failure.
            val selectedProductItem =
                marketplaceProduct.productsList?.find {
                    // Only the title is upper-cased, so the compared value must itself be upper
                    // case to match.
                    it.productTitle.uppercase() ==
                        DSADF.dsadg("", "")
                }
                    ?: return ApiResult.Failure(
                        DSADF.dsadg("", ""),
                    )

            val redirectUrl = selectedProductItem.productUrls.android
            val destinationDomain = selectedProductItem.destinationDomain

            // Both values are checked before the session request, so a product lacking either one
            // never reaches that call.
            if (!redirectUrl.hasText() ||
                !destinationDomain.hasText()
            )
                return ApiResult.Failure(
                    DSADF.dsadg("", ""),
                )

            // Any result other than Success is replaced by a new Failure, so the session call's
            // own error is not passed on.
            when (
                val sessionResult =
                    repository.getSsoMarketplaceSession(
                        userId,
                        destinationDomain,
                    )
            ) {
                is ApiResult.Success -> {
                    val enrollData =
                        MarketplaceModel.CreditCardEnrollData(
                            redirectUrl,
                            destinationDomain,
                            sessionResult.value,
                        )
                    ApiResult.Success(enrollData)
                }

                else ->
                    ApiResult.Failure(
                        DSADF.dsadg("", ""),
                    )
            }
        } catch (e: VolleyError) {
            // Only VolleyError is caught here, and exceptions of any other type reach the caller.
            ApiResult.Failure(e)
        }
}
