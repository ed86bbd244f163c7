package cea.session.opening;

import app.common.logging.Logger;
import quasara.session.CeaSession;
import quasara.session.message.SessionMessage;

import com.inetpsa.cd2.careasyapps.kernel.session.states.CeaSessionStateKey;

/**
 * No session is open. A request to send opens one (it waits among the pending messages until the
 * head unit has opened it); a message received now belongs to no session.
 */
public class NoSessionState extends SessionState {

    public NoSessionState(CeaSession session) {
        this.session = session;
    }

    @Override
    public CeaSessionStateKey stateKey() {
        return CeaSessionStateKey.NO_SESSION;
    }

    @Override
    public void processInputMessage(SessionMessage message) throws DrmRemoteService {
        throw new DrmRemoteService("Message " + message.getId() + " received without an open session");
    }

    @Override
    public void processOutput(SessionMessage message) throws DrmRemoteService {
        Logger.INSTANCE.log("processOutput: no session, opening one");
        this.session.open();
    }
}
