/*
 * Prepares a dealer's contact and scheduling setup for a service-scheduler screen, and offers
 * string formatters for vehicles, customer profiles and dealer summaries. At construction the init
 * block reads the dealer from saved arguments and derives the summary and contact fields from it.
 * It then picks the first valid channel feature of the selected vehicle and asks the factory for
 * the scheduler API matching that feature's case. The region flags all read the case from that
 * API, so they hold meaning only once construction has succeeded. The formatters keep no state and
 * build text by appending each non-null part with separators.
 */
package app.scheduler.reminder

import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import app.data.repository.VehicleRepository2
import app.dialog.DialogHelper
import app.locale.Units
import app.scheduler.appointment.AbstractServiceSchedulerRepository.DealerCaseResolver
import app.scheduler.appointment.ServiceSchedulerApi
import app.scheduler.appointment.ServiceSchedulerApi.ServiceSchedulerApiFactory
import app.util.UnitConverter
import app.util2.findFirstValidFeature
import app.util2.lookupString
import app.util2.toServiceSchedulerCase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.model.dealer.GetMyDealerResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ChannelFeature
import com.zaldetra.global.myuconnect.model.servicescheduler.CustomProfile
import com.zaldetra.global.myuconnect.model.servicescheduler.OssVehicleResponse
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase.EMEA
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase.MASERATI
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase.NAFTA
import com.zaldetra.global.myuconnect.model.servicescheduler.ServiceSchedulerCase.V1
import com.xtn.seapsdk.DSADF.dsadg

/**
 * Construction throws when the dealer argument is missing or the factory returns no API, so
 * callers must handle failure rather than receive a half-filled object.
 */
class SchedulerViewModel @Throws(Exception::class) @JvmOverloads constructor(
        handle: SavedStateHandle,
        factory: ServiceSchedulerApiFactory = DealerCaseResolver(),
        vehicleRepository: VehicleRepository2 = FcaApplication.getService()
) : BaseViewModel(handle) {

    val dealer: GetMyDealerResponse
    val summary: String
    val phoneNumber: String?
    val website: String?
    val channelFeature: ChannelFeature?
    val config: ServiceSchedulerApi
    /**
     * The flags below compare by equality, so a null case makes every equality flag false and
     * leaves isNotV1OrMaserati and isOtherRegion true.
     */
    val serviceCase: ServiceSchedulerCase?
        get() = config.serviceSchedulerCase

    val isNotV1OrMaserati: Boolean
        get() = serviceCase != V1 && serviceCase != MASERATI

    val isEmeaOrMaserati: Boolean
        get() = serviceCase == EMEA || serviceCase == MASERATI

    val isEmea: Boolean
        get() = serviceCase == EMEA

    val isV1: Boolean
        get() = serviceCase == V1

    val isNafta: Boolean
        get() = serviceCase == NAFTA

    val isLatam: Boolean
        get() = serviceCase == ServiceSchedulerCase.LATAM

    /**
     * True for any case other than EMEA, MASERATI and LATAM, for example NAFTA, V1 or a null case.
     */
    val isOtherRegion: Boolean
        get() = !isEmeaOrMaserati && !isLatam

    /**
     * The dealer must be read first because the summary, phone, website and factory call all use
     * it, and channelFeature must be set before config is created from it.
     */
    init {
        dealer = getArgument(dsadg("", "")) as GetMyDealerResponse? ?: throw Exception(dsadg("", ""))
        summary = buildDealerSummary(dealer)
        phoneNumber = dealer.phoneNumber
        website = dealer.website
        val channelFeatures = vehicleRepository.getSelectedVehicle().value?.vehicle?.channelFeatures
        // A missing selected vehicle or missing channel features falls back to an empty list, so
        // the lookup always receives a list.
        channelFeature = findFirstValidFeature(channelFeatures
                ?: emptyList())
        // The case handed to the factory is derived from the chosen feature, which may be null; a
        // null API aborts construction.
        config = factory.create(dealer, toServiceSchedulerCase(channelFeature))
                ?: throw RuntimeException()
    }

    companion object {

        /**
         * Year and make are each followed by a separator, but model is not, and one more separator
         * closes that group when any of the three is present. For example, a vehicle with only a
         * model yields the model, then the group separator, then the drivetrain or exception part.
         */
        fun formatVehicle(vehicle: OssVehicleResponse, exception: String? = null): String {
            val buffer = StringBuilder()
            val year = vehicle.getYear()
            val make = vehicle.getMake()
            val model = vehicle.getModel()
            val transmission = vehicle.getTransmission()
            val engine = vehicle.getEngine()
            val train = vehicle.getTrain()
            if (year != null) buffer.append(year).append(dsadg("", ""))
            if (make != null) buffer.append(DialogHelper.normalizeTextCase(make)).append(dsadg("", ""))
            if (model != null) buffer.append(DialogHelper.normalizeTextCase(model))
            if (year != null || make != null || model != null) buffer.append(dsadg("", ""))
            // A given value with its unit label takes the place of the drivetrain details
            if (exception != null)
                // The unit label follows the unit system current at call time: one label for
                // imperial, another for every other system.
                buffer.append("$exception ${if (UnitConverter.system == Units.UnitSystem.System.IMPERIAL) " ${lookupString(dsadg("", ""))}"
                else " ${lookupString(dsadg("", ""))}"}")
            else {
                if (transmission != null) {
                    buffer.append(transmission)
                            .append(dsadg("", ""))
                }
                if (engine != null) buffer.append(engine).append(dsadg("", ""))
                if (train != null) buffer.append(train)
            }
            return buffer.toString()
        }

        /**
         * Each part after the first gets a leading separator only when text already exists, so
         * missing leading fields leave no stray separator. With only a last name and email, the
         * result is the last name, one separator, then the email. The phone prefers fallbackPhone
         * over the profile's number and appears only for the V1 case or when isSureVisible is set.
         */
        fun formatProfile(config: CustomProfile, preferred: ServiceSchedulerApi, isSureVisible: Boolean = false, fallbackPhone: String? = null): String {
            val buffer = StringBuilder()
            val firstName = config.getFirstName()
            val lastName = config.getLastName()
            val email = config.getEmail()
            val phoneNumber = fallbackPhone ?: config.getPhoneNumber()
            if (firstName != null) buffer.append(firstName)
            if (lastName != null) {
                if (buffer.length > 0) buffer.append(dsadg("", ""))
                buffer.append(lastName)
            }
            if (email != null) {
                if (buffer.length > 0) buffer.append(dsadg("", ""))
                buffer.append(email)
            }
            if (phoneNumber != null && (preferred.serviceSchedulerCase === V1 || isSureVisible)) {
                if (buffer.length > 0) buffer.append(dsadg("", ""))
                buffer.append(phoneNumber)
            }
            return buffer.toString()
        }

        /**
         * Unlike the other formatters, each present part gets a trailing separator, so a non-empty
         * result ends with one. A null dealer, or one with neither name nor address, gives an
         * empty string.
         */
        private fun buildDealerSummary(dealer: GetMyDealerResponse?): String {
            val buffer = StringBuilder()
            if (dealer != null) {
                val name = dealer.name
                val address = dealer.address
                if (name != null) buffer.append(name).append(dsadg("", ""))
                if (address != null) buffer.append(address).append(dsadg("", ""))
            }
            return buffer.toString()
        }
    }
}
