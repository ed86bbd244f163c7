package app.alerts.ui;

import app.vehicle.viewmodel.ViewModelBase;

import androidx.lifecycle.LiveData;

import com.zaldetra.global.myuconnect.data.local.VehicleDetails;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class VehicleListViewModel extends ViewModelBase {

    @NotNull
    public final LiveData<List<VehicleDetails>> vehicles;

        public VehicleListViewModel() {
            super();
            this.vehicles = this.getRepository().observeVehicleDetails();
        }

    @NotNull
    public final LiveData<List<VehicleDetails>> getVehicles() {
        return this.vehicles;
    }

    /** Whether the vehicle screens skip the recall check: in the restricted (demo) mode no recall is looked up. */
    public final boolean isRecallCheckSkipped() {
        return this.getUserSession().isRestricted();
    }
}
