package quasara.session;

import a.a.a.core.CeaError2;

import app.cea.api.transport.ConnectionListener;
import app.cea.api.transport.Transport;
import app.common.logging.Logger;
import app.transport.message.MessageHandler;
import app.transport.message.TransportReceiver;
import app.sdk.cea.core.error.CeaException;
import app.sdk.cea.core.error.ErrorCatalog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cea.session.endpoint.CeaEndpoint;
import cea.session.opening.DrmRemoteService;
import cea.session.opening.NoSessionState;
import cea.session.opening.OpeningState;
import cea.session.opening.SessionOpenedState;
import cea.session.opening.SessionState;

import com.inetpsa.cd2.careasyapps.kernel.session.messages.CeaSessionMsgCategory;
import com.inetpsa.cd2.careasyapps.kernel.session.messages.CeaSessionMsgType;

import quasara.session.message.CeaPayload;
import quasara.session.message.MessageCallback;
import quasara.session.message.MessageListenerRegistry;
import quasara.session.message.SessionException;
import quasara.session.message.SessionMessage;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A session with the head unit over one transport. Once the transport is connected the session
 * sends the "Open" command; the head unit answers "Opened" with the session key (OpeningState),
 * and then requests (get, set, subscribe, unsubscribe) go out as session messages, sent again
 * until the head unit answers or their retries run out, while a heartbeat keeps the session
 * alive. A request made before the session is open waits and goes out once it opens. Messages go
 * through the transport framed by a TransportReceiver, which also rejoins what the head unit sends;
 * its vendor data goes to the data listener.
 */
public class CeaSession implements ConnectionListener, MessageHandler, MessageListenerRegistry {
    public static final String CMD_OPEN = "Open";
    public static final String CMD_CLOSE = "Close";

    private final Transport transport;
    private final TransportReceiver receiver;
    private final SessionData sessionData;
    private CeaEndpoint endpoint;
    private volatile SessionState state;
    @Nullable
    private SessionEventListener sessionEventListener;
    @Nullable
    private RawDataListener dataListener;
    private final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    /** Messages sent and waiting for the head unit's answer, by message id. */
    private final Map<String, SessionMessage> awaitingAnswer = new ConcurrentHashMap<>();
    /** Requests made while the session was not open, in the order they go out once it opens. */
    private final List<SessionMessage> pending = new CopyOnWriteArrayList<>();
    /** The callbacks of the open subscriptions, by the id of the subscribe message. */
    private final Map<String, MessageCallback> subscriptionCallbacks = new ConcurrentHashMap<>();
    @Nullable
    private SessionMessage heartbeat;

    public CeaSession(String id, CeaEndpoint endpoint, @NonNull Transport transport, SessionParameters parameters) throws CeaException {
        if (parameters == null) {
            throw new CeaException(new CeaError2(ErrorCatalog.CertificateErrors.INVALID_TRANSPORT_MESSAGE));
        }
        this.transport = transport;
        this.endpoint = endpoint;
        this.sessionData = new SessionData(parameters, id);
        this.sessionData.setDestinationId(id);
        this.sessionData.setSessionInfo(endpoint);
        if (endpoint != null && endpoint.getUri() != null) {
            this.sessionData.setSourceId(endpoint.getUri().toString());
        }
        this.state = new NoSessionState(this);
        transport.addListener(this);
        this.receiver = new TransportReceiver(transport, this);
    }

    public void setSessionEventListener(@Nullable SessionEventListener listener) {
        this.sessionEventListener = listener;
    }

    public void setDataListener(@Nullable RawDataListener listener) {
        this.dataListener = listener;
    }

    public void addSessionListener(@NonNull SessionListener listener) {
        sessionListeners.add(listener);
    }

    /** The new timing applies to the messages made from now on. */
    public CeaError2 applyParameters(SessionParameters parameters) {
        if (parameters == null) {
            return new CeaError2(ErrorCatalog.CertificateErrors.INVALID_TRANSPORT_MESSAGE);
        }
        sessionData.setConnector(parameters);
        return new CeaError2(ErrorCatalog.CertificateErrors.SUCCESS);
    }

    public void setDeviceId(String deviceId) {
        sessionData.setDeviceId(deviceId);
    }

    public String getSessionKey() {
        return sessionData.getSessionId();
    }

    /** Set by OpeningState from the head unit's "Opened" answer. */
    public void setSessionKey(String sessionKey) {
        sessionData.setSessionId(sessionKey);
        if (sessionEventListener != null) {
            sessionEventListener.onConnected(sessionKey);
        }
    }

    public void setState(@NonNull SessionState newState) {
        Logger.INSTANCE.log("setState: " + newState.stateKey());
        state = newState;
        for (SessionListener listener : sessionListeners) {
            listener.onSessionStateChanged(getState());
        }
    }

    /** The current state's key, as its position among the keys (0: no session). */
    public int getState() {
        return state.stateKey().ordinal();
    }

    public boolean isOpen() {
        return state instanceof SessionOpenedState;
    }

    /** True while the session is opening or open. */
    public boolean isActive() {
        return !(state instanceof NoSessionState);
    }

    public boolean isTransportConnected() {
        return transport.isConnected();
    }

    public void connect(CeaEndpoint endpoint) {
        if (endpoint != null) {
            this.endpoint = endpoint;
            sessionData.setSessionInfo(endpoint);
            if (endpoint.getUri() != null) {
                sessionData.setSourceId(endpoint.getUri().toString());
            }
        }
        if (transport.isConnected()) {
            open();
        } else if (this.endpoint != null) {
            transport.connectEndpoint(this.endpoint);
        }
    }

    /** Sends the "Open" command, unless the session is already opening or open. */
    public void open() {
        if (isActive()) {
            return;
        }
        setState(new OpeningState(this));
        SessionMessage message = newMessage(CeaSessionMsgCategory.SESSION, null, null);
        message.setSessionCmd(CMD_OPEN);
        transmit(message);
    }

    public void getValue(String key, MessageCallback callback) {
        request(CeaSessionMsgType.GET, key, callback, false, null);
    }

    /** With usePriority the request goes ahead of the other waiting ones; value, when given, follows the message as raw bytes. */
    public void setValue(String key, MessageCallback callback, boolean usePriority, @Nullable byte[] value) {
        request(CeaSessionMsgType.SET, key, callback, usePriority, value);
    }

    public void subscribe(String key, MessageCallback callback) {
        request(CeaSessionMsgType.SUBSCRIBE, key, callback, false, null);
    }

    public void unsubscribe(String key, MessageCallback callback) {
        request(CeaSessionMsgType.UNSUBSCRIBE, key, callback, false, null);
    }

    /** Writes the bytes to the transport as they are, outside the session's messages. */
    public void send(byte[] data) {
        if (data != null && !transport.sendPacket(data)) {
            Logger.INSTANCE.log("send: packet not written");
        }
    }

    /** key is the request's query (JSON array text). */
    public final void request(CeaSessionMsgType type, String key, MessageCallback callback, boolean usePriority, @Nullable byte[] value) {
        CeaPayload payload;
        try {
            payload = new CeaPayload(type, key);
        } catch (SessionException e) {
            callback.error(new CeaError2(ErrorCatalog.CertificateErrors.INVALID_TRANSPORT_MESSAGE));
            return;
        }
        SessionMessage message = newMessage(CeaSessionMsgCategory.REQUEST, payload, callback);
        message.setRawData(value);
        if (isOpen()) {
            output(message);
        } else {
            if (usePriority) {
                pending.add(0, message);
            } else {
                pending.add(message);
            }
            output(message);
        }
    }

    /** Sends the requests that waited for the session to open. */
    public void sendPending() {
        for (SessionMessage message : pending) {
            pending.remove(message);
            output(message);
        }
    }

    public void startHeartbeat() {
        stopHeartbeat();
        heartbeat = newMessage(CeaSessionMsgCategory.HEARTBEAT, null, null);
    }

    public void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.releaseThread();
            heartbeat = null;
        }
    }

    /**
     * Writes a message to the transport, framed with its raw data (nothing in the session is
     * cyphered), and waits for its answer. Heartbeats expect none; a message not written is sent
     * again on its timeout.
     */
    public void transmit(@NonNull SessionMessage message) {
        if (message.category != CeaSessionMsgCategory.HEARTBEAT) {
            awaitingAnswer.put(message.getId(), message);
        }
        receiver.sendMessage(message, false);
    }

    /** An answer or notification of the open session reaches the callback of its request. */
    public void deliver(@NonNull SessionMessage message) {
        SessionMessage request = awaitingAnswer.remove(message.getId());
        CeaPayload payload = message.getPayload();
        int status = payload != null ? payload.getStatus() : ErrorCatalog.CertificateErrors.SUCCESS.getCode();
        byte[] result = payload != null && payload.getResult() != null
                ? payload.getResult().toString().getBytes(StandardCharsets.UTF_8) : null;
        if (request != null) {
            request.releaseThread();
            MessageCallback callback = request.getCallback();
            CeaPayload requestPayload = request.getPayload();
            if (requestPayload != null && callback != null) {
                if (requestPayload.getType() == CeaSessionMsgType.SUBSCRIBE && status == ErrorCatalog.CertificateErrors.SUCCESS.getCode()) {
                    subscriptionCallbacks.put(request.getId(), callback);
                    sessionData.addSubscription(new SubscriptionData(request.getId(), requestPayload.toString()));
                } else if (requestPayload.getType() == CeaSessionMsgType.UNSUBSCRIBE) {
                    String signal = SubscriptionData.parseSignal(requestPayload.getQuery());
                    SubscriptionData subscription = sessionData.subscriptions.get(signal);
                    if (subscription != null) {
                        subscriptionCallbacks.remove(subscription.getMsgId());
                    }
                    sessionData.removeSubscription(signal);
                }
            }
            if (callback != null) {
                callback.success(message.getId(), new ErrorCatalog(status, statusText(status)), result);
            }
        } else {
            MessageCallback subscriber = subscriptionCallbacks.get(message.getId());
            if (subscriber != null) {
                subscriber.success(message.getId(), new ErrorCatalog(status, statusText(status)), result);
            } else {
                Logger.INSTANCE.log("deliver: no request waits for message " + message.getId());
            }
        }
    }

    /**
     * Ends the session: it sends "Close" when open, and the waiting requests fail as
     * DISCONNECTED. With closeTransport the transport's link is closed as well.
     */
    public void disconnect(@Nullable MessageCallback callback, boolean closeTransport) {
        String closeId = null;
        if (isOpen()) {
            SessionMessage message = newMessage(CeaSessionMsgCategory.SESSION, null, null);
            message.setSessionCmd(CMD_CLOSE);
            closeId = message.getId();
            receiver.sendMessage(message, false);
            message.releaseThread();
        }
        endSession(ErrorCatalog.CertificateErrors.DISCONNECTED);
        if (closeTransport) {
            transport.close();
        }
        if (callback != null) {
            callback.success(closeId, new ErrorCatalog(ErrorCatalog.CertificateErrors.SUCCESS), null);
        }
    }

    /** Releases the session: its messages stop, and the transport no longer reports to it. */
    public void close() {
        endSession(ErrorCatalog.CertificateErrors.DISCONNECTED);
        transport.removeListener(this);
    }

    /** The head unit closed the session. */
    public void onClosedByHeadUnit() {
        endSession(ErrorCatalog.CertificateErrors.DISCONNECTED);
    }

    private void endSession(ErrorCatalog.CertificateErrors reason) {
        boolean wasActive = isActive();
        stopHeartbeat();
        for (SessionMessage message : awaitingAnswer.values()) {
            fail(message, reason);
        }
        awaitingAnswer.clear();
        for (SessionMessage message : pending) {
            fail(message, reason);
        }
        pending.clear();
        subscriptionCallbacks.clear();
        sessionData.reset();
        if (wasActive) {
            setState(new NoSessionState(this));
            if (sessionEventListener != null) {
                sessionEventListener.onSessionClosed();
            }
        }
    }

    private void fail(SessionMessage message, ErrorCatalog.CertificateErrors reason) {
        message.releaseThread();
        if (message.getCallback() != null) {
            message.getCallback().error(new CeaError2(reason));
        }
    }

    private void output(SessionMessage message) {
        try {
            state.processOutput(message);
        } catch (DrmRemoteService e) {
            Logger.INSTANCE.log("output: " + e.getMessage());
            awaitingAnswer.remove(message.getId());
            pending.remove(message);
            fail(message, ErrorCatalog.CertificateErrors.NOT_CONNECTED);
        }
    }

    private SessionMessage newMessage(CeaSessionMsgCategory category, @Nullable CeaPayload payload, @Nullable MessageCallback callback) {
        return new SessionMessage(sessionData, category, payload, this, callback);
    }

    private String statusText(int status) {
        return status == ErrorCatalog.CertificateErrors.SUCCESS.getCode() ? ErrorCatalog.CertificateErrors.SUCCESS.getDescription() : "Head unit status " + status;
    }

    //// MessageListenerRegistry: the messages' timers ////////////////////////

    @Override
    public void onRetry(@NonNull SessionMessage message) {
        if (message.category == CeaSessionMsgCategory.HEARTBEAT || isOpen() || CMD_OPEN.equals(message.getSessionCmd())) {
            transmit(message);
        }
    }

    @Override
    public void onMaxRetries(@NonNull SessionMessage message) {
        awaitingAnswer.remove(message.getId());
        pending.remove(message);
        if (CMD_OPEN.equals(message.getSessionCmd())) {
            message.releaseThread();
            setState(new NoSessionState(this));
            for (SessionMessage waiting : pending) {
                fail(waiting, ErrorCatalog.CertificateErrors.NOT_CONNECTED);
            }
            pending.clear();
            if (sessionEventListener != null) {
                sessionEventListener.onError(new CeaError2(ErrorCatalog.CertificateErrors.NOT_CONNECTED));
            }
        } else {
            fail(message, ErrorCatalog.CertificateErrors.NOT_CONNECTED);
        }
    }

    //// MessageHandler: what the TransportReceiver makes of the bytes read ///

    @Override
    public void onSessionMessage(@NonNull SessionMessage message) {
        SessionMessage request = awaitingAnswer.get(message.getId());
        message.setSent(request != null);
        if (request != null && request.getSessionCmd() != null) {
            awaitingAnswer.remove(message.getId());
            request.releaseThread();
        }
        try {
            state.processInputMessage(message);
        } catch (DrmRemoteService e) {
            Logger.INSTANCE.log("onSessionMessage: " + e.getMessage());
        }
    }

    /** The whole message follows through onSessionMessage once its body has arrived. */
    @Override
    public void onHybridMessage(@NonNull SessionMessage message) {
        Logger.INSTANCE.log("onHybridMessage: body of " + message.getId() + " still arriving");
    }

    @Override
    public void onVendorData(byte[] data) {
        if (dataListener != null && data != null) {
            dataListener.onQuasaraData(data);
        }
    }

    //// ConnectionListener: the transport's link /////////////////////////////

    @Override
    public void onEndpointFound(@NonNull CeaEndpoint endpoint) {
        Logger.INSTANCE.log("onEndpointFound: " + endpoint);
    }

    @Override
    public void onEndpointDisappeared(@NonNull List<String> endpoints) {
        if (endpoint != null && endpoints.contains(endpoint.getServiceName())) {
            endSession(ErrorCatalog.CertificateErrors.DISCONNECTED);
        }
    }

    @Override
    public void onConnect(@Nullable CeaEndpoint endpoint) {
        if (endpoint != null && endpoint != this.endpoint) {
            this.endpoint = endpoint;
            sessionData.setSessionInfo(endpoint);
            if (sessionEventListener != null) {
                sessionEventListener.onEndpointChanged(endpoint);
            }
        }
        open();
    }

    @Override
    public void onDisconnect(@NonNull CeaError2 error) {
        endSession(ErrorCatalog.CertificateErrors.DISCONNECTED);
        if (sessionEventListener != null) {
            sessionEventListener.onDisconnected();
        }
    }

    @Override
    public void onError(@NonNull CeaError2 error) {
        if (sessionEventListener != null) {
            sessionEventListener.onError(error);
        }
    }
}
