package app.kiri.phev

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.repository.VehicleRepository2
import app.kiri.fragment.KiriCoinsState
import app.vehicle.viewmodel.ViewModelBase
import com.zaldetra.global.myuconnect.application.FcaApplication
import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity
import com.zaldetra.global.myuconnect.data.local.VehicleDetails
import com.zaldetra.global.myuconnect.model.MarketplaceModel
import com.zaldetra.global.myuconnect.model.kiri.KiriBevData
import com.zaldetra.global.myuconnect.model.kiri.KiriPhevData
import com.zaldetra.global.myuconnect.model.kiri.SubscriptionStatus

class KiriCoinsViewModel(
    repository: VehicleRepository2 = FcaApplication.getService()
) : ViewModelBase(repository) {

    val marketplacePartner: LiveData<MarketplaceModel.MarketplacePartner?> = vehicleDetailsLiveData.switchMap { details ->
            loadForVehicle(repository, details)
        }.map { marketplacePartnersEntity ->
        findKiriPartner(marketplacePartnersEntity)
    }

    val partnerLogo: LiveData<String?> = marketplacePartner.map { partner ->
        getPartnerLogoUrl(partner)
    }

    val coinsState: LiveData<KiriCoinsState> = marketplacePartner.switchMap { partner ->
        loadCoinsState(repository, partner)
    }

    companion object {
        private fun loadForVehicle(repository: VehicleRepository2, details: VehicleDetails?): LiveData<MarketplacePartnersEntity>? {
            details?.vehicle?.vin?.let { vin ->
                return repository.getPartnerByVin(vin)
            }
            return null
        }

        private fun findKiriPartner(entity: MarketplacePartnersEntity?): MarketplaceModel.MarketplacePartner? {
            return entity?.partners?.find { partner ->
                partner.partnerID == MarketplaceModel.Partner.KIRI_BEV.id ||
                        partner.partnerID == MarketplaceModel.Partner.KIRI_PHEV.id
            }
        }

        private fun getPartnerLogoUrl(partner: MarketplaceModel.MarketplacePartner?): String? {
            return if (partner?.partnerID == MarketplaceModel.Partner.KIRI_BEV.id) {
                partner.partnerThumbnail
            } else {
                partner?.partnerStackedLogo
            }
        }

        private fun loadCoinsState(repository: VehicleRepository2, partner: MarketplaceModel.MarketplacePartner?): LiveData<KiriCoinsState> {
            return if (partner?.partnerID == MarketplaceModel.Partner.KIRI_BEV.id) {
                repository.kiriBevDataLive.map { toBevCoinsState(it) }
            } else {
                repository.getKiriPhevData().map { toPhevCoinsState(it) }
            }
        }

        private fun toBevCoinsState(data: KiriBevData?): KiriCoinsState {
            return if (data?.subscriptionStatus == SubscriptionStatus.On) {
                KiriCoinsState.Active(data.totalCoins)
            } else {
                KiriCoinsState.Inactive
            }
        }

        private fun toPhevCoinsState(data: KiriPhevData?): KiriCoinsState {
            return if (data?.subscriptionStatus == SubscriptionStatus.On) {
                KiriCoinsState.Active(data.totalCoins)
            } else {
                KiriCoinsState.Inactive
            }
        }
    }
}
