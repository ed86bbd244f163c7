/*
 * Wraps one CeaSession built over a caller-supplied Transport and endpoint, and offers key-based
 * get, set, subscribe and unsubscribe on it. Each key operation goes through checkConnectivity,
 * which hands the request to a small ConnectivityCallback object. That object either forwards the
 * request to the session or reports NOT_CONNECTED to the caller's MessageCallback. Session events
 * come back through transportListener and dataListener, which keep the connected flag up to date
 * and notify connectionListener, the callback stored by connectEndpoint. discard() tears down the
 * session and transport for good; after it, every key operation fails and disconnect does nothing.
 */
package a.a.a.core;

import androidx.annotation.NonNull;

import app.common.logging.Logger;

import app.sdk.cea.core.connection.session.DataListener;
import quasara.session.CeaSession;
import quasara.session.SessionEventListener;
import quasara.session.SessionListener;
import quasara.session.SessionParameters;
import quasara.session.message.MessageCallback;

import app.bluetooth.thread.BluetoothTransport;
import app.cea.api.transport.Transport;

import app.sdk.cea.core.error.CeaException;
import app.sdk.cea.core.error.ErrorCatalog;

import cea.session.endpoint.CeaEndpoint;

import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceIdentificator;
import com.inetpsa.cd2.careasyapps.devices.CeaDeviceType;

import java.net.URI;

public class CeaClient {
    /**
     * Set by onConnected and by incoming data, and cleared by onDisconnected, onError,
     * connectEndpoint and discard. It is volatile so that a write made from a session listener is
     * seen by readers such as isReady.
     */
    public volatile boolean connected;
    /**
     * Only ever set, to true, by discard; once it is set, checkConnectivity fails every request
     * and disconnect is skipped.
     */
    public boolean discarded;
    public CeaEnvironment environment;
    public CeaEndpoint endpoint;
    public CeaDeviceIdentificator deviceIdentificator;
    public Transport transport;
    /**
     * Receives errors only while no connectionListener is set; see onError below.
     */
    public EventListener eventListener;
    /**
     * Null until setDeviceId runs; getDeviceId reports that state as an empty string.
     */
    public String deviceId;
    public CeaSession session;
    public final SessionParameters sessionParameters;
    /**
     * Stored by connectEndpoint and dropped by clearConnectionListener; it receives connection
     * success, errors and raw incoming data.
     */
    public MessageCallback connectionListener;

    /**
     * Registered on the session in the constructor, so changes in session state reach this client
     * through these methods.
     */
    public final SessionEventListener transportListener = new SessionEventListener() {
        @Override
        public void onDisconnected() {
            connected = false;
        }

        @Override
        public void onEndpointChanged(final CeaEndpoint transport) {
        }

        @Override
        public void onConnected(final String s) {
            Logger.INSTANCE.debug("onConnect response: " + s);
            connected = true;

            if (connectionListener != null) {
                connectionListener.success(s, new ErrorCatalog(ErrorCatalog.CertificateErrors.SUCCESS), null);
            }
        }

        @Override
        public void onError(final CeaError2 error) {
            Logger.INSTANCE.debug("onError: ");
            connected = false;
            // An error goes to exactly one listener: the pending connection callback when there is
            // one, otherwise the event listener; with neither set, it is only logged.
            if (connectionListener != null) {
                connectionListener.error(error);
            } else if (eventListener != null) {
                eventListener.onError(error);
            }
        }

        @Override
        public void onSessionClosed() {
        }
    };

    public final DataListener dataListener = new DataListener() {
        @Override
        public void onQuasaraData(@NonNull final byte[] data) {
            // Any incoming data counts as a live link, so isReady can become true even if
            // onConnected was never seen.
            connected = true;

            if (connectionListener != null) {
                connectionListener.onQuasaraData(data);
            }
        }
    };

    public CeaClient(final CeaEnvironment environment, @NonNull final Transport transport, final String id, final CeaEndpoint endpoint, final SessionParameters sessionParameters) throws CeaException {
        this.environment = environment;
        this.endpoint = endpoint;
        this.transport = transport;
        this.sessionParameters = sessionParameters;

        // The session exists from construction on and is set to null only by discard, which is why
        // most methods check it for null.
        session = new CeaSession(id, endpoint, transport, sessionParameters);
        session.setSessionEventListener(transportListener);
        session.setDataListener(dataListener);
    }

    public CeaEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(final CeaEnvironment environment) {
        this.environment = environment;
    }


    public SessionParameters getSessionParameters() {
        return sessionParameters;
    }

    /**
     * Passes the parameters to the live session and returns its result. The final
     * sessionParameters field is not updated, so getSessionParameters keeps returning the
     * constructor's value. With no session, after discard, it returns a NOT_CONNECTED error
     * instead.
     */
    public CeaError2 applySessionParameters(final SessionParameters sessionParameters) {
        Logger.INSTANCE.debug("setCeaSessionParameters: ");
        if (session != null) {
            return session.applyParameters(sessionParameters);
        } else {
            return new CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED);
        }
    }

    public void addSessionListener(final SessionListener listener) {
        if (session != null) {
            session.addSessionListener(listener);
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(final EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public CeaEndpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(final CeaEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public CeaDeviceType getDeviceType() {
        Logger.INSTANCE.debug("getDeviceIdentification: ");
        // Falls back to UNKNOWN_DEVICE until setDeviceId has created an identificator.
        return deviceIdentificator != null ? deviceIdentificator.getIdentity() : CeaDeviceType.UNKNOWN_DEVICE;
    }

    public void setSoftwareVersion(final String version) {
        Logger.INSTANCE.debug("setSoftwareVersion: " + version);
        if (deviceIdentificator != null) {
            deviceIdentificator.setSoftwareVersion(version);
        }
    }

    /**
     * Returns null before setDeviceId has run.
     */
    public String getSoftwareVersion() {
        Logger.INSTANCE.debug("getSoftwareVersion: ");
        return deviceIdentificator != null ? deviceIdentificator.getSoftwareVersion() : null;
    }

    public URI getUri() {
        return endpoint != null ? endpoint.getUri() : null;
    }

    public Transport getTransport() {
        return transport;
    }

    public String getDeviceId() {
        return deviceId != null ? deviceId : "";
    }

    /**
     * Builds a new identificator on every call; this method does not copy a version set earlier
     * through setSoftwareVersion onto it. session is used without a null check, so this must run
     * while a session exists.
     */
    public void setDeviceId(final String id) {
        deviceId = id;
        deviceIdentificator = new CeaDeviceIdentificator(deviceId);
        session.setDeviceId(deviceId);
    }

    public void disconnect(MessageCallback callback, boolean z) {
        Logger.INSTANCE.debug("disconnect: ");
        if (!discarded && session != null) {
            session.disconnect(callback, z);
        }
    }

    /**
     * Wraps the request in a SetValueCallback, so it reaches the session only if checkConnectivity
     * passes; otherwise messageCallback gets NOT_CONNECTED. value may be null, which is what the
     * shorter overloads pass.
     */
    public void setValue(@NonNull final String key, final MessageCallback messageCallback, final boolean usePriority, final byte[] value) throws CeaException {
        Logger.INSTANCE.debug("set: " + key);

        checkConnectivity(key, new SetValueCallback(this, key, messageCallback, usePriority, value));
    }

    public void setValue(final @NonNull String key, final MessageCallback messageCallback, final boolean usePriority) throws CeaException {
        setValue(key, messageCallback, usePriority, null);
    }

    public void getValue(@NonNull final String key, MessageCallback messageCallback) throws CeaException {
        Logger.INSTANCE.debug("get: " + key);
        checkConnectivity(key, new GetValueCallback(this, key, messageCallback));
    }

    /**
     * Same as setValue(key, messageCallback, false, null).
     */
    public void setValue(@NonNull final String key, final MessageCallback messageCallback) throws CeaException {
        setValue(key, messageCallback, false);
    }

    public void unsubscribe(@NonNull final String key, final MessageCallback messageCallback) throws CeaException {
        Logger.INSTANCE.debug("unsubscribe: " + key);
        checkConnectivity(key, new UnsubscribeCallback(this, key, messageCallback));
    }

    /**
     * Bypasses checkConnectivity: the bytes go straight to the session when there is one and are
     * silently dropped otherwise.
     */
    public void sendBytes(byte[] value) {
        if (session != null) {
            session.send(value);
        }
    }

    public void subscribe(@NonNull final String key, final MessageCallback messageCallback) throws CeaException {
        Logger.INSTANCE.debug("subscribe: " + key);
        checkConnectivity(key, new SubscribeCallback(this, key, messageCallback));
    }

    /**
     * Asks the session's transport directly. isReady instead relies on the connected flag, which
     * changes only through session events and connectEndpoint, so the two results can differ.
     */
    public boolean isConnected() {
        return session != null ? session.isTransportConnected() : false;
    }

    public boolean isReady() {
        return session != null && connected;
    }

    /**
     * Gives the same result as isSessionCreated.
     */
    public Boolean hasSession() {
        return session != null;
    }

    public Boolean isSessionCreated() {
        return session != null;
    }

    public void connectEndpoint(final MessageCallback messageCallback) {
        Logger.INSTANCE.debug("connectEndpoint: ");
        // Stored before connecting so that onConnected and onError can reach it. connected is
        // cleared here, so isReady() stays false until onConnected or data arrives.
        connectionListener = messageCallback;
        if (session != null) {
            connected = false;
            session.connect(endpoint);
        } else {
            Logger.INSTANCE.debug("connectEndpoint: null ceaSession");
        }
    }

    public void clearConnectionListener() {
        connectionListener = null;
    }

    public void setDataListener(final DataListener listener) {
        if (session != null) {
            session.setDataListener(listener);
        }
    }

    public boolean isSessionOpen() {
        return session != null && session.isOpen();
    }

    public boolean isSessionActive() {
        return session != null && session.isActive();
    }

    /**
     * Returns 0 when there is no session; other values come from the session.
     */
    public int getSessionState() {
        if (session != null) {
            return session.getState();
        }
        return 0;
    }

    /**
     * Only closes the transport, and only when a session exists but is not open.
     */
    public void reconnectTransport() {
        if (session != null && !session.isOpen() && transport != null) {
            transport.close();
        }
    }

    public void discard() {
        Logger.INSTANCE.debug("discard: ");
        discarded = true;
        // A BluetoothTransport is reset, has its certificate cleared, and is closed and released,
        // and the session is closed. Any other transport is only dropped from this client, not
        // closed, and the session is closed only if a transport was still set.
        if (transport instanceof BluetoothTransport) {
            transport.reset();

            Logger.INSTANCE.debug("discard transport ");
            if (session != null) {
                session.close();
            }
            transport.sendCertificate(null);
            transport.close();
            transport.release();
            session = null;
            connected = false;
        } else {
            Logger.INSTANCE.debug("discard transport for connection");
            if (transport != null) {
                transport = null;
                if (session != null) {
                    session.close();
                }
                session = null;
                connected = false;
            }
        }
        // The endpoint is cleared in both branches, so getUri returns null afterwards.
        endpoint = null;
    }

    /**
     * Formats each byte as two lowercase hex digits, and Formatter treats a negative Byte as
     * unsigned, so {0x0A, (byte) 0xFF} gives "0aff". A null array throws.
     */
    public final String bytesToHex(final byte[] value) {
        StringBuilder result = new StringBuilder(2 * value.length);
        for (Byte b : value) {
            result.append(String.format("%02x", b));
        }
        return result.toString();
    }

    /**
     * Continuation for checkConnectivity: exactly one of its two methods is called, synchronously,
     * for each check.
     */
    public interface ConnectivityCallback {
        void onReady();

        void onFailed();
    }

    // Runs onReady() only when the device is not discarded, has a session and its transport is connected
    public void checkConnectivity(String function, ConnectivityCallback callback) {
        Logger.INSTANCE.debug("checkConnectivity: " + function);
        if (discarded) {
            Logger.INSTANCE.debug("checkConnectivity: Device discarded - " + function);
            callback.onFailed();
        } else if (session == null) {
            Logger.INSTANCE.debug("checkConnectivity: No session - " + function);
            callback.onFailed();
        } else if (!isConnected()) {
            Logger.INSTANCE.debug("checkConnectivity: Transport not connected - " + function);
            callback.onFailed();
        } else {
            callback.onReady();
        }
    }

}
