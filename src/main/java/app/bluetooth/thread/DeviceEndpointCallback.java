/*
 * Carries the UUID and service label of the winning socket through endpoint resolution: a resolved
 * URI is combined with them into a CeaEndpoint and raised as onEndpointFound, while a resolution
 * error reaches the transport's error listeners unchanged.
 */
package app.bluetooth.thread;

import app.common.logging.Logger;
import a.a.a.core.BluetoothEndpoints;
import a.a.a.core.CeaError2;
import cea.session.endpoint.CeaEndpoint;

import androidx.annotation.NonNull;

import java.net.URI;
import java.util.UUID;

public class DeviceEndpointCallback extends BluetoothEndpoints.EndpointCallback {
    private final BluetoothTransport bluetoothTransport;
    private final UUID uuid;
    private final String serviceName;

    public DeviceEndpointCallback(final BluetoothTransport bluetoothTransport, final UUID uuid, final String serviceName) {
        this.bluetoothTransport = bluetoothTransport;
        this.uuid = uuid;
        this.serviceName = serviceName;
    }

    @Override
    public void onEndpointResolved(@NonNull final URI endpointUri) {
        Logger.INSTANCE.debug("Device endpoint: " + endpointUri);
        // One endpoint per resolution, so listeners learn which UUID and label connected.
        final CeaEndpoint ceaEndpoint = new CeaEndpoint(endpointUri, uuid, serviceName);
        bluetoothTransport.callOnEndpointFoundListeners(ceaEndpoint);
    }

    @Override
    public void onError(@NonNull final CeaError2 error) {
        bluetoothTransport.callOnErrorListeners(error);
    }
}
