package a.a.a.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.inetpsa.cd2.careasyapps.CeaBrand;
import com.inetpsa.cd2.careasyapps.CeaCapability;
import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.devices.DeviceFactory;
import com.inetpsa.cd2.careasyapps.devices.IDeviceFactoryCallback;

/**
 * Entry point of the car link for the host app named by its package: hands out the device
 * factories that discover head units.
 */
public class CarEasyApps {
    public final String packageName;
    public final Context context;

    public CarEasyApps(@NonNull String packageName, @NonNull Context context) {
        this.packageName = packageName;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * A factory that discovers head units of the brand in the environment, with the capability,
     * and reports them to the callback.
     */
    @NonNull
    public DeviceFactory createDeviceFactory(@NonNull CeaEnvironment environment, @NonNull CeaCapability capability,
                                             @NonNull CeaBrand brand, @NonNull IDeviceFactoryCallback callback) {
        return new DeviceFactory(environment, capability, brand, callback);
    }
}
