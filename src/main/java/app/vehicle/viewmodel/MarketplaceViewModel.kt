/*
 * Holds the state behind the marketplace screens: the partner list loaded for one VIN, the partner
 * the user picks and that partner's products, and the results of buying a product, opening an SSO
 * session and fetching the dealer. Screens observe LiveData fields that the methods fill, through
 * viewModelScope coroutines or Volley callbacks. selectedPartner and productResult are shared
 * state: selectPartner, applyPromo and setSelectedPartner write them, and submitProduct's success
 * handler, the URL builders and isServicePartner read them. It also builds partner URLs by adding
 * hashed or RSA-encrypted vehicle and profile data, and reads where a URL redirects.
 */
package app.vehicle.viewmodel

import androidx.annotation.MainThread
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.Resource
import app.data.repository.VehicleRepository2
import app.network.request.ServiceSchedulerApi
import app.util.ActionTracker
import app.util.AppLog
import app.util.Event2
import app.util.RsaEncryptor
import app.util2.getOrNull
import com.android.volley.VolleyError
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.MarketplaceModel.Get.ProductResponse
import com.zaldetra.global.myuconnect.model.MarketplaceModel.MarketplacePartner
import com.zaldetra.global.myuconnect.model.MarketplaceModel.Partner
import com.zaldetra.global.myuconnect.model.MarketplaceModel.PartnerProduct
import com.zaldetra.global.myuconnect.model.MarketplaceModel.Post
import com.zaldetra.global.myuconnect.model.MarketplaceModel.PromoPartnerData
import com.zaldetra.global.myuconnect.model.MarketplaceModel.SSOMarketplaceSessionInfo
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.isMaseratiPartner
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.xtn.seapsdk.DSADF
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.security.cert.CertificateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Every constructor argument has a default, so createFactory passes only vinOverride and
 * skipPartners; with skipPartners set, no partner request is made.
 */
open class MarketplaceViewModel(
    repository: VehicleRepository2 = FcaApplication.getService(),
    private val repository3: ServiceSchedulerApi = FcaApplication.getServiceSchedulerApi(),
    gigyaAccountService: GigyaAccountService = GigyaAccountRepository2(),
    vinOverride: String? = null,
    config: FirebaseRemoteConfig = Firebase.remoteConfig,
    skipPartners: Boolean = false,
) : ViewModelBase(repository, remoteConfig = config, accountService = gigyaAccountService) {

	/** The form of the constructor that names the remote configuration remoteConfig. */
	constructor(
		repository: VehicleRepository2 = FcaApplication.getService(),
		remoteConfig: FirebaseRemoteConfig,
	) : this(repository, config = remoteConfig)

	/**
	 * The JvmName lets Java read this as selectedPartnerValue, so its getter does not clash with
	 * the explicit getSelectedPartner method.
	 */
	@get:JvmName("selectedPartnerValue")
	var selectedPartner: MarketplacePartner? = null
		private set
	/**
	 * Holds the last result of resolveUrl, or whatever setResolvedUrl stored; it is null when the
	 * redirect could not be read.
	 */
	private var resolvedUrl: String? = null
	/**
	 * Null until selectPartner or applyPromo runs; applyPromo leaves it null when the promo has no
	 * product details.
	 */
	private var productResult: LiveData<Resource<ProductResponse>>? = null

	private val mutableSsoSession = MutableLiveData<Event2<SSOMarketplaceSessionInfo>>()
	val ssoSession: LiveData<Event2<SSOMarketplaceSessionInfo>> = mutableSsoSession

	private val mutableLoading = MutableLiveData<Boolean>()
	open val loading: LiveData<Boolean> = mutableLoading

	private val mutableSsoResult = MutableLiveData<Event2<Unit>>()
	val ssoResult: LiveData<Event2<Unit>> = mutableSsoResult

	/**
	 * Chosen once at construction: vinOverride first, then the VIN in vehicleDetailsLiveData's
	 * current value, then the DSADF.dsadg fallback. Later vehicle changes do not update it.
	 */
	private val vin: String = vinOverride
		?: vehicleDetailsLiveData.value?.vehicle?.vin
		?: DSADF.dsadg("", "")

	fun getVin(): String = vin

	fun getProductResult(): LiveData<Resource<ProductResponse>>? = productResult

	/**
	 * Set to LOADING by submitProduct, then to SUCCESS or ERROR by its callbacks.
	 */
	val mutableStatus = MutableLiveData<Resource.Status>()

	/**
	 * Requested once at construction with the chosen VIN. With skipPartners it is a LiveData
	 * holding null, so selectPartner finds no partner until setPartners replaces it.
	 */
	private var partners: LiveData<ApiResult<Array<MarketplacePartner>>?> =
		if (skipPartners) MutableLiveData<ApiResult<Array<MarketplacePartner>>?>(null)
		else repository.getMarketplacePartners(vin, true) as LiveData<ApiResult<Array<MarketplacePartner>>?>

	fun getPartners() = partners
	fun setPartners(partners: LiveData<ApiResult<Array<MarketplacePartner>>?>) {
		this.partners = partners
	}
	fun getSelectedPartner() = selectedPartner
	/** The selected partner's name, as the marketplace screens show it. */
	val partnerName: String? get() = selectedPartner?.partnerName()

	private val mutableMessage: MutableLiveData<String?> = MutableLiveData()
	val message: LiveData<String?> = mutableMessage

	fun getResolvedUrl(): String? = resolvedUrl
	fun setResolvedUrl(resolvedUrl: String?) {
		this.resolvedUrl = resolvedUrl
	}

	/**
	 * Null messages are dropped, so observers keep the previous message instead of receiving null.
	 */
	fun postMessage(message: String?) {
		if (message != null) {
			mutableMessage.value = message
		}
	}

	private val mutableDealer = MutableLiveData<Event2<GetMyDealerResponse>>()
	val dealer: LiveData<Event2<GetMyDealerResponse>> = mutableDealer

	/**
	 * Takes the partner and product from promo data instead of fetching them; the product is
	 * wrapped in an already successful Resource, so no request is made.
	 */
	fun applyPromo(data: PromoPartnerData) {
		selectedPartner = data.partnerDetails
		productResult = data.productDetails?.let { MutableLiveData(Resource.Companion.success(it)) }
	}

    @MainThread
    fun selectPartner(id: Long) {
        // Searches only the partner list's current value; a list that is still loading, failed or
        // null gives no partner.
        val partner = partners.value?.getOrNull()?.firstOrNull { it.partnerID == id }
        if (partner == null) {
            // An unknown ID leaves selectedPartner unchanged and swaps productResult for an error
            // Resource with no data.
            productResult = MutableLiveData(Resource.Companion.error(DSADF.dsadg("", ""), null))
            return
        }
        productResult = repository.getProduct(vin, partner.partnerID.toString())
        selectedPartner = partner
    }

	fun setSelectedPartner(partner: MarketplacePartner) {
		this.selectedPartner = partner
	}

	@MainThread
	fun submitProduct(id: String) {
		// LOADING is set directly, which needs the main thread; the callbacks use postValue
		// instead.
		mutableStatus.value = Resource.Status.LOADING
		repository3.postMarketplaceProduct(
			userSession.brand, vin, id,
			::onPostSuccess, ::onPostError
		)
	}

	/**
	 * Sets the product LiveData again to a success holding its current data, so observers are
	 * notified once more. Nothing happens when productResult is not mutable or has no data, and
	 * the response body is not read.
	 */
	private fun onPostSuccess(response: Post.Response) {
		val liveData = productResult as? MutableLiveData<Resource<ProductResponse>>
		(liveData?.value?.data)?.let { old ->
			liveData?.value = Resource.Companion.success(old)
		}
		mutableStatus.postValue(Resource.Status.SUCCESS)
	}

	/**
	 * The VolleyError is not kept; observers see only ERROR.
	 */
	private fun onPostError(e: VolleyError) {
		mutableStatus.postValue(Resource.Status.ERROR)
	}

	/**
	 * Shares the loading flag with refreshDealer, so a call while either one is running is
	 * ignored. It uses the vin argument, not the field. A successful result posts the session as a
	 * one-shot event, and any other result posts only a Unit event to ssoResult.
	 */
	fun refreshSsoSession(vin: String) {
		if (mutableLoading.value == true) return

		mutableLoading.value = true
        viewModelScope.launch {
			val result = repository.getSsoMarketplaceSession(userSession.brand, vin)

			if(result is ApiResult.Success) {
				mutableSsoSession.value = Event2(result.data)
			} else {
				mutableSsoResult.value = Event2(Unit)
			}
            mutableLoading.value = false
		}
	}

	/**
	 * Looks up the dealer by userSession's vehicle VIN, not by this view model's vin field.
	 */
	fun refreshDealer() {
		if (mutableLoading.value == true) return

		mutableLoading.value = true
		viewModelScope.launch {
			// Cached dealer first, then the remote one; an empty dealer when neither is available
			val dealer = withContext(Dispatchers.IO) {
				// Both lookups run on the IO dispatcher. fetchDealer is only called when
				// fetchDealerByVin returns null, and a failed or empty result still produces a
				// dealer event.
				FcaApplication.getService().fetchDealerByVin(userSession.vehicle.vin)
					?: when(val result = repository.fetchDealer(userSession.brand, userSession.vehicle.vin)) {
						is ApiResult.Success -> result.data ?: GetMyDealerResponse(null)
						else -> GetMyDealerResponse(null)
					}
			}
			// Back on viewModelScope's main dispatcher here, so the value can be set directly.
			mutableDealer.value = Event2(dealer)
			mutableLoading.value = false
		}
	}

	/**
	 * Exposes the same ServiceSchedulerApi instance that was passed as repository3.
	 */
	val repository2: ServiceSchedulerApi
		get() = repository3

	/**
	 * Adds the hashed VIN, the partner ID, a fixed parameter, and ActionTracker's tag and source
	 * as query parameters. Then it keeps them in the query or moves them into the fragment,
	 * depending on a marker in url.
	 */
	fun addParametersToSsoUrl(url: String): String {
		val partnerId = (selectedPartner?.partnerID)
		AppLog.appendLog("[addParametersToSSOUrl] vin: $vin, partnerId: $partnerId")
		val builder = url.trim().toUri().buildUpon()
		if (vin.isNotEmpty()) {
			// The VIN is sent only as a lowercase hex SHA-256 digest; with an empty VIN the
			// parameter is left out.
			val sha256Vin = String(Hex.encodeHex(DigestUtils.sha256(vin)))
			builder.appendQueryParameter(DSADF.dsadg("", ""), sha256Vin)
		}
		// With no selected partner, the partner ID parameter is skipped.
		partnerId?.let { builder.appendQueryParameter(DSADF.dsadg("", ""), it.toString()) }
		builder.appendQueryParameter(DSADF.dsadg("", ""), DSADF.dsadg("", ""))

		builder.appendQueryParameter(
			DSADF.dsadg("", ""), ActionTracker.actionTag ?: DSADF.dsadg("", "")
		)
		builder.appendQueryParameter(
			DSADF.dsadg("", ""), ActionTracker.actionSource.name
		)

		val appendUri = builder.build()
		// The marker is searched in the untrimmed url.
		if (url.contains(DSADF.dsadg("", ""))) {
			// Keep the original query and move the added parameters into the fragment
			val query = url.trim().toUri().query
			// Rebuilds key=value pairs for the five added keys from the built URI. Keys it lacks,
			// such as the VIN hash for an empty VIN or a missing partner ID, are dropped.
			val paramsStrings = setOf(
				DSADF.dsadg("", ""),
				DSADF.dsadg("", ""),
				DSADF.dsadg("", ""),
				DSADF.dsadg("", ""),
				DSADF.dsadg("", "")
			)
				.mapNotNull { key ->
					appendUri.getQueryParameter(key)?.let { value -> "$key=$value" }
				}
			val fragment = paramsStrings.joinToString(DSADF.dsadg("", ""))
			// clearQuery removes the added parameters and the original query together, so the
			// original encoded query is put back only when it is not blank. For example, a url
			// with query a=1 ends as ?a=1 followed by # and the joined pairs.
			val urlFragment = appendUri.buildUpon()
				.clearQuery()
				.apply {
					query?.takeIf { it.isNotBlank() }?.let(this::encodedQuery)
				}
				.encodedFragment(fragment)
				.build()
				.toString()
			AppLog.appendLog("GWP URL fragment pattern: $urlFragment")
			return urlFragment
		} else {
			AppLog.appendLog("GWP URL query params pattern: $appendUri")
			return appendUri.toString()
		}
	}

	@Throws(
		InvalidKeyException::class,
		NoSuchAlgorithmException::class,
		BadPaddingException::class,
		IllegalBlockSizeException::class,
		NoSuchPaddingException::class,
		CertificateException::class
	)
	/**
	 * Encrypts the vin with the RSA public key parsed from key. It appends the result to path
	 * after one of two separators, picked by how path ends.
	 */
	fun buildEncryptedUrl(path: String, key:String): String {
		val forDecrypt = key
		val rsaEncryptor = RsaEncryptor
		val publicKey = rsaEncryptor.parsePublicKey(forDecrypt)
		val encrypted = publicKey?.let { rsaEncryptor.encrypt(it, vin) }
		val sep = if (path.endsWith(DSADF.dsadg("", ""))) DSADF.dsadg("", "") else DSADF.dsadg("", "")
		return path+sep+encrypted
	}

	/**
	 * Starts loading preferences on the IO dispatcher as soon as the view model is built, so
	 * buildKeyUrl only waits if loading is still running.
	 */
	private val preferencesDeferred = viewModelScope.async(Dispatchers.IO) {
		repository.getPreferencesSync()
	}

	// Encrypts the vin and the user's profile as JSON with the given public key
	fun buildKeyUrl(path: String, key: String): String {
		// Blocks the calling thread until preferencesDeferred finishes. When preferences are null,
		// org.json's put drops the name and email keys instead of storing nulls.
		return runBlocking {
			val preferences = preferencesDeferred.await()
			val jObject = JSONObject().apply {
				put(DSADF.dsadg("", ""), vin)
				put(DSADF.dsadg("", ""), preferences?.firstName)
				put(DSADF.dsadg("", ""), preferences?.lastName)
				put(DSADF.dsadg("", ""), preferences?.lastEmail)
				put(DSADF.dsadg("", ""), DSADF.dsadg("", ""))
			}.toString()
			val rsaEncryptor = RsaEncryptor
			val publicKey = rsaEncryptor.parsePublicKey(key)
			val encrypted = publicKey?.let { rsaEncryptor.encrypt(it, jObject) }
			// Unlike buildEncryptedUrl, the separator here is always "?", whatever path already
			// holds.
			path+ "?keyURL="+encrypted
		}
	}

	fun buildUrl(containsVin: Boolean): String = buildMarketplaceUrl(containsVin, selectedPartner)

	/**
	 * Changes the flag on the vehicle inside the current LiveData value without setting a new
	 * value, so observers are not notified; does nothing when no vehicle is loaded.
	 */
	fun acceptConcent() {
		vehicleDetailsLiveData.value?.vehicle?.apply {
			concentEngieAccept = true
		}
	}

	/**
	 * The address [url] redirects to (its Location header, read without following it), or null
	 * when it does not redirect or cannot be read.
	 */
	fun resolveRedirect(url: String): String? = runBlocking(Dispatchers.IO) {
		try {
			// Only creates the connection; the request is sent when the header is read.
			val connection = URL(url).openConnection() as HttpURLConnection
			// Redirects are not followed, so the first response's Location header can be read; a
			// response that is not a redirect gives null.
			connection.instanceFollowRedirects = false
			try {
				connection.getHeaderField("Location")
			} finally {
				connection.disconnect()
			}
		} catch (e: IOException) {
			AppLog.logException(e)
			null
		}
	}

	/**
	 * Stores the raw result in resolvedUrl, null included, but returns the DSADF.dsadg fallback
	 * instead of null.
	 */
	fun resolveUrl(url: String): String {
		val ret = resolveRedirect(url)
		resolvedUrl = ret
		return ret ?: DSADF.dsadg("", "")
	}

	companion object {
		/**
		 * A null skipPartners counts as false. The factory ignores modelClass and always builds a
		 * MarketplaceViewModel with the default services.
		 */
		fun createFactory(vinOverride: String?, skipPartners: Boolean? = false): ViewModelProvider.Factory {
			return object : ViewModelProvider.Factory {
				override fun <T : ViewModel> create(modelClass: Class<T>): T {
					return MarketplaceViewModel(vinOverride = vinOverride, skipPartners = skipPartners?:false) as T
				}
			}
		}
	}

	/**
	 * True only for these two partner IDs, and false when no partner is selected.
	 */
	fun isServicePartner(): Boolean {
		return selectedPartner?.partnerID == Partner.CONNECTED_SERVICE_MANAGEMENT.id
				|| selectedPartner?.partnerID == Partner.STOLEN_VEHICLE_LOCATOR.id
	}

	/**
	 * Only partners that isMaseratiPartner accepts get their Android product URL resolved through
	 * the blocking redirect lookup, which also updates resolvedUrl. Other partners, or no partner,
	 * get the URL unchanged.
	 */
	fun getProductUrl(product: PartnerProduct): String {
		return selectedPartner?.let { partner ->
			if (isMaseratiPartner(partner.partnerID)) {
				resolveUrl(product.productUrls.android)
			} else {
				product.productUrls.android
			}
		} ?: product.productUrls.android
	}
}
