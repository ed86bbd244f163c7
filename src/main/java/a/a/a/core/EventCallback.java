package a.a.a.core;

import com.inetpsa.cd2.careasyapps.CeaEvent;
import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

/**
 * A device callback that also hears the device's events.
 */
public interface EventCallback extends DeviceCallback {
    void ceaEvent(CeaDevice device, CeaEvent event);
}
