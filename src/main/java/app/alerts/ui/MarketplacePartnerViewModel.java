/*
 * Publishes, as LiveData, whether the current vehicle's marketplace partner record includes a
 * supported partner. The constructor takes the vehicle VIN and asks the repository for that VIN's
 * partner record. It then maps each emitted record through hasSupportedPartner into
 * partnerAvailable.
 */
package app.alerts.ui;

import app.vehicle.viewmodel.ViewModelBase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.zaldetra.global.myuconnect.data.local.MarketplacePartnersEntity;
import com.zaldetra.global.myuconnect.model.MarketplaceModel;
import com.xtn.seapsdk.DSADF;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class MarketplacePartnerViewModel extends ViewModelBase {
    @NotNull
    public final LiveData<Boolean> partnerAvailable;

    @NotNull
    public final LiveData<Boolean> getPartnerAvailable() {
        return this.partnerAvailable;
    }

    public MarketplacePartnerViewModel() {
        super();
        // The VIN is read once here, so partnerAvailable keeps following this vehicle even if the
        // session's current vehicle changes later.
        String vin = this.getUserSession().getCurrentVehicle().getVin();
        LiveData<MarketplacePartnersEntity> partnersByVin = this.getRepository().getPartnerByVin(vin);
        // Transformations.map applies hasSupportedPartner to each record the repository emits
        // while the result is observed.
        LiveData<Boolean> available = Transformations.map(partnersByVin,
                (Function1<MarketplacePartnersEntity, Boolean>) MarketplacePartnerViewModel::hasSupportedPartner);
        this.partnerAvailable = available;
    }

    // True when the entity lists a partner whose service id matches one of the supported ids
    public static final boolean hasSupportedPartner(MarketplacePartnersEntity it) {
        MarketplaceModel.MarketplacePartner entity = null;
        if (it != null) {
            MarketplaceModel.MarketplacePartner[] partners = it.getPartners();
            if (partners != null) {
                int index = 0;
                MarketplaceModel.MarketplacePartner[] candidates = partners;
                int count = partners.length;

                while(index < count) {
                    MarketplaceModel.MarketplacePartner partner = candidates[index];
                    String serviceId = partner.getServiceID();
                    // Case-insensitive match against two service ids from DSADF.dsadg; the first
                    // partner that matches ends the scan.
                    if (StringsKt.equals(serviceId, DSADF.dsadg("", ""), true) || StringsKt.equals(serviceId, DSADF.dsadg("", ""), true)) {
                        entity = partner;
                        break;
                    }
                    index++;
                }
            }
        }
        // A null record, a null or empty partner array, or no matching id all leave entity null
        // and give false.
        return entity != null;
    }
}
