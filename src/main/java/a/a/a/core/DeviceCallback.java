package a.a.a.core;

import com.inetpsa.cd2.careasyapps.devices.CeaDevice;

import java.util.Map;

/**
 * The answer of a device to one request: the values it returned, keyed by signal, or the error.
 */
public interface DeviceCallback {
    void result(CeaDevice device, Map<Object, Object> data);

    void error(CeaDevice device, CeaError2 error);
}
