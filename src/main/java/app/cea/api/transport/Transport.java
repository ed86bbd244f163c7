package app.cea.api.transport;

import a.a.a.core.CeaError2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cea.session.endpoint.CeaEndpoint;

/**
 * A link to the head unit (Bluetooth or IP): finds endpoints, connects to one, sends packets and
 * reports what happens to its connection listeners and its message listener.
 */
public interface Transport {

    /** Starts listening for head units; the callback hears whether listening could start. */
    void authenticate(@Nullable Boolean isQuasara, @Nullable TransportCallback callback);

    /** Stops listening for head units; the callback hears once it has stopped. */
    void sendCertificate(@Nullable TransportCallback callback);

    void startDiscovery();

    void connectEndpoint(@NonNull CeaEndpoint endpoint);

    /** Drops the link for the given reason and tells the connection listeners. */
    void reportError(@NonNull CeaError2 error);

    /** Marks the next drop of the link as expected. */
    void close();

    /** Closes the data link without telling the listeners. */
    void release();

    boolean isConnected();

    /** Returns false when the packet could not be written. */
    boolean sendPacket(@NonNull byte[] data);

    String getDeviceId();

    void addListener(@NonNull ConnectionListener connectionListener);

    void removeListener(@NonNull ConnectionListener connectionListener);

    /** Forgets every connection listener. */
    void reset();

    void setMessageListener(@NonNull MessageListener messageListener);
}
