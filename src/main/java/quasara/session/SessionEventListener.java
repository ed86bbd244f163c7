package quasara.session;

import a.a.a.core.CeaError2;

import cea.session.endpoint.CeaEndpoint;

/**
 * Hears what happens to a session and the link under it: the link drops or moves to another
 * endpoint, the head unit opens the session (with the session key it gave) or closes it, errors.
 */
public interface SessionEventListener {
    void onDisconnected();

    void onEndpointChanged(CeaEndpoint endpoint);

    void onConnected(String sessionKey);

    void onError(CeaError2 error);

    void onSessionClosed();
}
