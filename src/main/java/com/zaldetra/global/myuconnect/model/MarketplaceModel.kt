/*
 * Holds the marketplace data shapes that Gson fills from partner and product JSON, plus enums for
 * partner states, sections, product states, known partner ids, in-app actions and deeplink keys.
 * The companion turns an image path into a bundled-asset Uri when offline, or a remote asset URL
 * string otherwise. MarketplacePartner works out its display name from the cached vehicles and
 * parses its background color once it is asked for. ProductResponse compares its product array by
 * content.
 */
package com.zaldetra.global.myuconnect.model

import android.graphics.Color
import android.net.Uri
import android.os.Parcelable
import app.dialog.normalizeTextCase
import app.util2.lookupString
import app.util2.replaceMarker
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

class MarketplaceModel {

    companion object{
        /**
         * The offline branch gives a Uri and the online branch gives a String, so callers must
         * check which one they got. A null url gives null in both branches.
         */
        fun getFormattedImageUrl(url: String?, isForMitaOffline: Boolean) = when {
            isForMitaOffline -> {
                url?.let {
                    Uri.parse(String.format("file:///android_asset/%s", it))
                }
            }
            else -> {
                url?.let {
                    when {
                        it.contains("common") -> {
                            String.format(
                                "https://%s/content/dam/gma/%s/%s",
                                "assets.example",
                                "myuconnect",
                                it
                            )
                        }
                        else -> {
                            String.format(
                                "https://%s/content/dam/gma/%s/%s/%s",
                                "assets.example",
                                "myuconnect",
                                "iap",
                                it
                            )
                        }
                    }
                }
            }
        }
    }

    enum class PartnerStatus {
        ACTIVE,
        INACTIVE
    }

    enum class Section {
        MARKET,
        MARKETPLACE,
        DIGITAL_PRITAREX,
        ASSISTANCE,
        PROMO_NOTIFICATION,
        ENROLLMENT
    }

    enum class ProductStatus {
        PURCHASABLE,
        PENDING,
        ACTIVE,
        ACTIVATING,
        EXPIRED
    }

    /**
     * The JSON key partnerName maps to the private _partnerName, so callers read the name through
     * partnerName(vin) and get it with the brand filled in.
     */
    data class MarketplacePartner(
        @SerializedName("partnerName") private val _partnerName: String,
        val partnerID: Long,
        val partnerImage: String?,
        val partnerStackedLogo: String?,
        val partnerBackgroundColor: String,
        val partnerThumbnail: String?,
        val partnerStatus: PartnerStatus,
        val partnerDescriptionID: String,
        val b2bPartnerName: String,
        val b2bPartnerID: String,
        val b2bPartnerProfile: String,
        val serviceID: String,
        val customExtension: CustomExtension?,
        val isConsentApplicable: Boolean?,
        val consents: Consent?,
        val allowedBrands: List<String>,
        val allowedMvs: List<String>,
        val section: String,
        val contextHelp: String? = null,
    ) : Serializable {
        /**
         * Picks the cached vehicle whose vin matches. If vin is null or no vehicle matches, it
         * uses currentVehicle(). The raw name goes through lookupString, and replaceMarker then
         * puts in that vehicle's sub-make, or its make, after normalizeTextCase.
         */
        fun partnerName(vin: String? = null): String {
            val make = vin?.let {
                FcaApplication.cache.vehicles.find { vehicle -> vehicle.vin == vin }
                    ?: FcaApplication.cache.currentVehicle()
            } ?: FcaApplication.cache.currentVehicle()
            val brandReplacement = make.subMakeOrMake.normalizeTextCase()
            return lookupString(_partnerName).replaceMarker(brandReplacement)
        }

        /**
         * This cache is a body property, not a constructor parameter, so the data-class equals,
         * hashCode and copy ignore it.
         */
        private var _backgroundColor: Int? = null
        val backgroundColor: Int?
            get() {
                // A failed parse leaves the cache null, so an invalid color string is parsed again
                // on every read.
                if (_backgroundColor == null) {
                    _backgroundColor = null
                    try {
                        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                        // IllegalArgumentException for anything it can't read.
                        _backgroundColor = Color.parseColor(partnerBackgroundColor)
                    } catch (e: IllegalArgumentException) {
                        // Invalid color string: leave unset
                    }
                }
                return _backgroundColor
            }
    }

    /**
     * Each id is compared with MarketplacePartner.partnerID, as hasPartner does for a whole array.
     */
    enum class Partner(val id: Long) {
        GENERALI(121345),
        KIRI_BEV(98463759434L),
        KIRI_PHEV(66362322344L),
        JEEPWAVE(7391582531),
        WAGONEER_CLIENT_SERVICES(6296936567L),
        ASSISTANCE_ADVISOR(8782681927L),
        ENGIE(7377861619L),
        MASERATI_OWNER_APP(837986453875L),
        CONNECTED_SERVICE_MANAGEMENT(392379692772L),
        STOLEN_VEHICLE_LOCATOR(664838982278),
        MASERATI_PUBLIC_CHARGE(945744223262L),
        ESOLUTIONS_CHARGING(606254847524L),
        SXM(495825268L),
        MASERATI_PUBLIC_CHARGE_NAFTA(945744223263),
        FREE2MOVE_CHARGE(606254847525),
        EROUTE(1232448635)
    }

    /**
     * Pairs a vin with its partner and product data. Either of those may be null when that part
     * wasn't loaded.
     */
    data class PromoPartnerData(
        val vin: String,
        val partnerDetails: MarketplacePartner?,
        val productDetails: Get.ProductResponse?
    ) : Serializable

    data class PartnerProduct(
        val productTitle: String,
        val productShortDescription: String?,
        val productUrls: ProductUrl,
        val productPrice: String,
        val priceCoverage: String,
        val productDiscount: String,
        val productStatus: ProductStatus?,
        val callToAction: String? = null,
        val backgroundColor: String,
        val expirationDate: String?,
        val purchaseDate: String?,
        val productFinalPrice: String,
        val productImageURL: String,
        val productGUID: String,
        val ssoCapable: Boolean,
        val destinationDomain: String,
        val callToActionIcon: String,
        val encryptionKeyParameter: String
    ) : Serializable

    data class CustomExtension(
        val appIds: AppId,
        val deeplinks: List<DeepLink>
    ) : Serializable

    data class AppId(
        val ios: String,
        val android: String
    ) : Serializable

    data class DeepLink(
        val key: String,
        val iosLink: String,
        val androidLink: String
    ) : Serializable

    data class ProductUrl(
        val web: String,
        val ios: String,
        val android: String
    ) : Serializable

    data class Consent(val consent4: Boolean?, val consent: Boolean?) : Serializable

    @Parcelize
    data class SSOMarketplaceSessionInfo(
        val cookieName: String,
        val cookieValue: String
    ) : Parcelable
    /**
     * Uses var fields, so the url, domain and session can be changed after the object is built.
     */
    @Parcelize
    data class CreditCardEnrollData(
        var url: String,
        var destinationDomain: String,
        var ssoSession: SSOMarketplaceSessionInfo
    ) : Parcelable

    class Post {
        data class Response(
            val status: String
        )
        data class EngieResponse(
            val token_type: String,
            val expires_in: Long,
            val access_token: String,
            val consented_on: Long
        )
    }

    class Get {
        data class ProductResponse(
            val productsList: Array<PartnerProduct>,
            val consent: Boolean,
        ) : Serializable {
            /**
             * Plain array equality compares references. contentEquals compares elements with
             * PartnerProduct's data-class equals, so two responses holding equal products and the
             * same consent are equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ProductResponse

                if (!productsList.contentEquals(other.productsList)) return false
                if (consent != other.consent) return false

                return true
            }

            override fun hashCode(): Int {
                // The 31 * result step follows the usual field-combining pattern. Using
                // contentHashCode keeps hashCode consistent with the content-based equals.
                var result = productsList.contentHashCode()
                result = 31 * result + consent.hashCode()
                return result
            }
        }
    }

    enum class InAppAction {
        SEARCH_CS,
        JEEP_WAVE_INFO,
        LOYALTY_PROGRAM_INFO,
        CONTACT_DEALER
    }

    enum class DeeplinkKey {
        BOOK_PREFERRED_CHARGING_STATION,
        OWNERS_MANUAL,
        WALLET,
        MASERATI_CHARGING_STATION,
        CREDIT_CARD
    }
}

/** Whether the partner with [partnerId] is among these marketplace partners. */
fun Array<MarketplaceModel.MarketplacePartner>?.hasPartner(partnerId: Long): Boolean = this?.any { it.partnerID == partnerId } == true
