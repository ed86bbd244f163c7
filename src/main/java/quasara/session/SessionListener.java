package quasara.session;

/**
 * Hears a session's state changes: the state it moved to (CeaSession.getState()).
 */
public interface SessionListener {
    void onSessionStateChanged(int state);
}
