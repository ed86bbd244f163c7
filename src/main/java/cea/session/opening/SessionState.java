package cea.session.opening;

import quasara.session.CeaSession;
import quasara.session.message.SessionMessage;

import com.inetpsa.cd2.careasyapps.kernel.session.states.CeaSessionStateKey;

/**
 * A state of a session with the head unit. The session hands each message it receives and each
 * request it is asked to send to its current state, which decides what happens to it.
 */
public abstract class SessionState {
    protected CeaSession session;

    public abstract CeaSessionStateKey stateKey();

    public abstract void processInputMessage(SessionMessage message) throws DrmRemoteService;

    public abstract void processOutput(SessionMessage message) throws DrmRemoteService;
}
