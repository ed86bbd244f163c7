package a.a.a.core;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

/**
 * A device callback that also hears when a request such as a subscription has been accepted,
 * before any value arrives.
 */
public interface DeviceSuccessCallback extends DeviceCallback {
    void success(CeaDevice device);
}
