package app.vehicle.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.data.repository.ApiResult
import app.data.repository.VehicleRepository2
import app.rating.DefaultLegalContentSource
import app.rating.LegalContentSource
import app.util.AppSettings
import app.util.DispatcherProvider
import app.util.DispatcherProvider2
import app.util.Event2 as Event
import app.util.LegalTermsCache
import app.util2.addIfAbsentNonBlank
import app.util2.lookupString
import com.android.volley.TimeoutError
import com.fca.myconnect.utils.LegalDocStatus
import com.fca.myconnect.utils.LegalDocumentType
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.Vehicle
import com.zaldetra.global.myuconnect.fragment.BannerType
import com.zaldetra.global.myuconnect.model.DiscoveryLegalDocument
import com.zaldetra.global.myuconnect.model.enrollment.LegalDocument
import com.zaldetra.global.myuconnect.model.enrollment.PrivacyPolicy
import com.zaldetra.global.myuconnect.model.enrollment.ProfileCompleteRequest
import com.zaldetra.global.myuconnect.model.enrollment.TcStatus
import com.zaldetra.global.myuconnect.model.enrollment.TermsAndConditions
import com.zaldetra.global.myuconnect.model.enrollment.UserRole
import com.zaldetra.global.myuconnect.model.legal.LegalDocumentLevel
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.zaldetra.global.myuconnect.model.toLegalContent
import com.zaldetra.global.myuconnect.model.toNewLegalDocument
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VehicleLegalViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.vehicleRepository(),
    val brand: String = DSADF.dsadg("", ""),
    val market: String = FcaApplication.defaultMarket().lowercase(),
    private val contentSource: LegalContentSource = DefaultLegalContentSource(),
    private val dispatchers: DispatcherProvider = DispatcherProvider2()
) : ViewModelBase(repository){

    private val bannerLive = MutableLiveData<Event<BannerType>>()
    val banners: LiveData<Event<BannerType>> = bannerLive

    private val loadingLive = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingLive

    var localeCode: String = DSADF.dsadg("", "").lowercase()

    var countryCode: String = DSADF.dsadg("", "").lowercase()

    private val termsLive = MutableLiveData<Event<LegalTerms>>()
    val terms: LiveData<Event<LegalTerms>> = termsLive

    fun submitProfile(nickname: String? = null, photo: String? = null, selected:List<DiscoveryLegalDocument>){
        loadingLive.value = true

        val requestModel = buildProfileRequest(selected)
        val vehicleId = currentVehicleDetails().vehicleId
        val vin = currentVehicleDetails().vehicle.vin

        viewModelScope.launch(this@VehicleLegalViewModel.dispatchers.getMainDispatcher()) {
            val result = repository.completeProfile(vehicleId = vehicleId, vin = vin, request = requestModel, nickname = nickname, photo = photo)

            // Check the result status and show the correct message
            when(result){
                is ApiResult.Success -> {
                    bannerLive.value = Event(BannerType.SUCCESS)
                    repository.removeVehicle(vin)
                }
                is ApiResult.Failure -> {
                    bannerLive.value = Event(if(result.error is TimeoutError) BannerType.ALERT else  BannerType.ERROR)
                }
                ApiResult.Loading -> Unit
            }
            loadingLive.value = false
        }
    }


    val legalDocsState: StateFlow<Pair<List<DiscoveryLegalDocument>, Vehicle?>> = combineTransform(repository.getVehicleDiscovery().asFlow(), repository.getSelectedVehicle().asFlow()){ _, details ->
        val list = mutableListOf<DiscoveryLegalDocument>()
        val docsToReview = details?.vehicle?.vehicleLegalDocumentsToReview
        if(docsToReview != null) {
            val reviewDocs = docsToReview
                .mapNotNull { doc ->
                    val terms = resolveTerms(LegalDocumentLevel.VEHICLE, doc.documentType, doc.countryCode)
                    terms?.let {
                        val title = it.titleId?.let(::lookupString) ?: DSADF.dsadg("", "")
                        doc.copy(level = LegalDocumentLevel.VEHICLE, titleId = title)
                    }
                }
            list.addAll(reviewDocs)
        }
        emit(Pair(list, details?.vehicle))
    }.stateIn(viewModelScope, started = SharingStarted.WhileSubscribed(5000), initialValue = Pair(emptyList(), null))


    fun buildProfileRequest(selected:List<DiscoveryLegalDocument>): ProfileCompleteRequest {
        val legalDocs = ArrayList<LegalDocument>()
        selected
            .filter { it.acceptanceRequired == true }
            .forEach { doc ->
                addIfAbsentNonBlank(doc.toNewLegalDocument(LegalDocStatus.ACCEPTED), legalDocs)
            }

        val vehicleDetails by lazy {
            repository.getSelectedVehicle().value?.vehicle?.vehicleLegalDocuments
        }
        val vehicleDetailsToReview by lazy {
            repository.getSelectedVehicle().value?.vehicle?.vehicleLegalDocumentsToReview
        }

        // Find the first (if any) TC_REGISTRATION in the documents to review, otherwise fall back to the vehicle legal documents
        val tcRegistration = vehicleDetailsToReview?.find {
            it.documentType == LegalDocumentType.TC_REGISTRATION.docType
        }?.toLegalContent(TcStatus.AGREE) ?: vehicleDetails?.find {
            it.documentType == LegalDocumentType.TC_REGISTRATION.docType
        }?.toLegalContent(TcStatus.AGREE)

        // Find the first (if any) PP_ACTIVATION in the documents to review, otherwise fall back to the vehicle legal documents
        val privacyPolicy = vehicleDetailsToReview?.find {
            it.documentType == LegalDocumentType.PP_ACTIVATION.docType
        }?.let { PrivacyPolicy(it.toLegalContent(TcStatus.AGREE)) } ?: vehicleDetails?.find {
            it.documentType == LegalDocumentType.PP_ACTIVATION.docType
        }?.let { PrivacyPolicy(it.toLegalContent(TcStatus.AGREE)) }

        val terms = TermsAndConditions(tcRegistration)
        return ProfileCompleteRequest(
            role = UserRole.VEHICLE_OWNER,
            termsAndConditions = terms,
            privacyPolicy = privacyPolicy,
            legalDocuments = legalDocs,
        )
    }

    /**
     * Resolve the appropriate terms and conditions object for the [type] and [documentType].
     */
    fun resolveTerms(type: LegalDocumentLevel, documentType: String?, documentCountry: String?, sdp: String? = null, region: String? = null) : LegalTerms? {
        val sdhResolved = sdp ?: currentVehicleDetails().vehicle.sdp
        val originMarket = when(type) {
            LegalDocumentLevel.USER -> market
            LegalDocumentLevel.VEHICLE -> currentVehicleDetails().vehicle.subMakeOrMake.lowercase()
        }

        val region = region ?: AppSettings.Countries.regionFor(documentCountry ?: DSADF.dsadg("", ""), countryCode.lowercase()) ?: countryCode.lowercase()

        val legalDocument = documentType?.let { docType ->
            contentSource.getLegalTermsMap()?.let { vmodels ->
                LegalTermsCache.findTerms(
                    vmodels,
                    docType,
                    sdhResolved,
                    originMarket,
                    brand,
                    (documentCountry ?: DSADF.dsadg("", "")),
                    region
                )
            }
        }
        return legalDocument
    }

    fun buildTitleSummary(list: List<DiscoveryLegalDocument>): String =
        list.mapNotNull { d ->
            val titleId = d.let { doc -> resolveTerms(doc.level, doc.documentType, doc.countryCode)?.titleId }
            titleId?.let(::lookupString)
        }.filter { it.isNotEmpty() }.let { titles ->
            when (titles.size) {
                0 -> DSADF.dsadg("", "")
                1 -> titles.first().trim()
                else -> {
                    val head = titles.dropLast(1).joinToString(DSADF.dsadg("", ""))
                    val and = lookupString(DSADF.dsadg("", ""))
                    val tail = titles.last().trim()
                    "$head $and $tail"
                }
            }
        }

    fun updateTerms(type: String?, documentType: LegalDocumentLevel, documentCountry: String?, sdp: String? = null, region: String? = null) {
        resolveTerms(documentType, type, documentCountry, sdp, region)?.let {
            termsLive.value = Event(LegalTerms(url = it.url, mode = it.mode, titleId = it.titleId))
        }
    }

    /** Whether the vehicle's data-sharing pop-up is still to be shown in this run of the app. */
    fun isPrivacyPopupRequired(vin: String): Boolean = vin !in privacyPopupShownVins

    fun markPrivacyPopupShown(vin: String) {
        privacyPopupShownVins.add(vin)
    }

    companion object {
        private val privacyPopupShownVins = mutableSetOf<String>()
    }
}
