/*
 * Loads the legal documents shown to the user and the list of section keys that names them.
 * Construction picks a region from the vehicle's sdp, then a coroutine on ioDispatcher10 refreshes
 * country and language from stored preferences, chooses a section list, posts it and calls
 * updateTerms. updateTerms loads each document through LegalTermsLoader and posts it to its own
 * LiveData. Values are posted with postValue because the work runs off the main thread.
 * sectionList is shared state: updateTerms may append one entry to it, so the list must be
 * assigned before updateTerms runs.
 */
package app.legal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.repository.GigyaAccountRepository2
import app.data.repository.GigyaAccountService
import app.data.repository.VehicleRepository2
import app.network.request.UserSession
import app.util.AppSettings
import app.util.LegalTermsLoader
import app.util2.MapsApi
import app.util2.isNullOrAbsent
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.legal.LegalTerms
import com.xtn.seapsdk.DSADF
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LegalTermsViewModel @JvmOverloads constructor(
    repository: VehicleRepository2 = FcaApplication.getService(), session: UserSession = FcaApplication.getUserSession(),
    val appName: String = DSADF.dsadg("",""), accountService: GigyaAccountService = GigyaAccountRepository2(),
    val ioDispatcher10: CoroutineDispatcher = Dispatchers.IO
) :
    ViewModelBase(repository, accountService = accountService) {

    /**
     * Only the vehicle-lookup path posts true here; both paths post false when they finish.
     */
    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean>
        get() = mutableLoading
    private val mutableSections: MutableLiveData<List<String>> = MutableLiveData()
    val sections: LiveData<List<String>>
        get() = mutableSections
    private val mutableTermsOfUse: MutableLiveData<LegalTerms> = MutableLiveData()
    val termsOfUse: LiveData<LegalTerms>
        get() = mutableTermsOfUse
    private val mutablePrivacyPolicy: MutableLiveData<LegalTerms> = MutableLiveData()
    val privacyPolicy: LiveData<LegalTerms>
        get() = mutablePrivacyPolicy
    private val mutableCookiePolicy: MutableLiveData<LegalTerms> = MutableLiveData()
    val cookiePolicy: LiveData<LegalTerms>
        get() = mutableCookiePolicy
    private val mutableEula: MutableLiveData<LegalTerms> = MutableLiveData()
    val eula: LiveData<LegalTerms>
        get() = mutableEula
    private val mutableLegalNotice: MutableLiveData<LegalTerms> = MutableLiveData()
    val legalNotice: LiveData<LegalTerms>
        get() = mutableLegalNotice

    /**
     * These start from fixed values and are replaced only when getPreferencesSync returns a
     * non-null result.
     */
    var country = DSADF.dsadg("","").lowercase()
    var language = DSADF.dsadg("","").lowercase()
    /**
     * updateTerms overwrites this with the session vehicle's subMakeOrMake, lowercased.
     */
    var make = FcaApplication.getBrandName().lowercase()
    var region: String? = null
    /**
     * This list is replaced in init and mutated by addSectionItem, and the same instance is posted
     * each time, so observers hold a live reference to it.
     */
    private var sectionList: ArrayList<String> = ArrayList()

    init {
        // The first sdp comparison that matches, ignoring case, wins. Any other sdp, including one
        // matching neither value, falls through to the last value.
        region = if(session.vehicle.sdp.equals(DSADF.dsadg("",""),ignoreCase = true))
            DSADF.dsadg("","")
        else if (session.vehicle.sdp.equals(DSADF.dsadg("",""), ignoreCase = true))
            DSADF.dsadg("","")
        else
            DSADF.dsadg("","")

        viewModelScope.launch(ioDispatcher10) {
            repository.getPreferencesSync()?.let {
                country = it.country.lowercase()
                // A language found by CountriesLookup for the country takes precedence. Otherwise
                // the preference's own language, lowercased, is used.
                language = AppSettings.Countries.CountriesLookup.languageFor(country,it.language.lowercase()) ?: it.language.lowercase()
            }

            // On this path a fixed seven-entry list is used, no vehicle lookup is made, and
            // loading goes straight to false without first posting true.
            if (appName != DSADF.dsadg("","")) {
                sectionList = arrayListOf(
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("","")
                )
                mutableSections.postValue(sectionList)
                updateTerms(session)
                mutableLoading.postValue(false)
                return@launch
            }

            mutableLoading.postValue(true)

            // The result is awaited at once, so this runs in sequence. A null value or a null
            // vehicle leaves tcuSelectedVehicle null.
            val vrc = async { repository.getSelectedVehicle() }.await().value
            val tcuSelectedVehicle = vrc?.let {
                if (it.vehicle != null) {
                    MapsApi.hasConnectedTcu(it.vehicle)
                } else { null }
            }

            // Only a definite true from hasConnectedTcu selects the seven-entry list. Both false
            // and null select the five-entry list.
            sectionList = if (tcuSelectedVehicle == true) {
                arrayListOf(
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("","")
                )
            } else {
                arrayListOf(
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("",""),
                    DSADF.dsadg("","")
                )
            }
            mutableSections.postValue(sectionList)
            updateTerms(session)
            mutableLoading.postValue(false)
        }
    }

    /**
     * Each document is loaded with the same sdp, make, country, appName and session, and the loads
     * differ only in the first key. make is refreshed before any load, so every document uses the
     * current vehicle's make.
     */
    fun updateTerms(session: UserSession) {
        val sdp = session.vehicle.sdp
        make =
            session.vehicle.subMakeOrMake.lowercase()
        mutableTermsOfUse.postValue(
            LegalTermsLoader.loadLegalTerms(
                DSADF.dsadg("",""),
                sdp,
                make,
                country,
                appName,
                session
            )
        )
        mutablePrivacyPolicy.postValue(
            LegalTermsLoader.loadLegalTerms(
                DSADF.dsadg("",""),
                sdp,
                make,
                country,
                appName,
                session
            )
        )
        mutableEula.postValue(
            LegalTermsLoader.loadLegalTerms(
                DSADF.dsadg("",""),
                sdp,
                make,
                country,
                appName,
                session
            )
        )
        mutableCookiePolicy.postValue(
            LegalTermsLoader.loadLegalTerms(
                DSADF.dsadg("",""),
                sdp,
                make,
                country,
                appName,
                session
            )
        )
        // The legal notice is posted only when the loader returns a non-null result whose url is
        // non-null. Otherwise legalNotice keeps its previous value and the sections list is
        // unchanged.
        LegalTermsLoader.loadLegalTerms(
            DSADF.dsadg("",""),
            sdp,
            make,
            country,
            appName,
            session
        )?.takeIf { it.url != null }?.also {
            addSectionItem()
            mutableLegalNotice.postValue(it)
        }

    }

    /**
     * Appends the entry only when isNullOrAbsent reports true for it, then reposts the same list.
     * This keeps a repeated updateTerms call from adding the entry twice.
     */
    private fun addSectionItem() {
        if (sectionList.isNullOrAbsent(DSADF.dsadg("",""))) {
            sectionList.add(DSADF.dsadg("",""))
            mutableSections.postValue(sectionList)
        }
    }
}
