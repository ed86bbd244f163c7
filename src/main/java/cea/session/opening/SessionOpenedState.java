package cea.session.opening;

import app.common.logging.Logger;
import quasara.session.CeaSession;
import quasara.session.message.SessionMessage;

import com.inetpsa.cd2.careasyapps.kernel.session.states.CeaSessionStateKey;

/**
 * The head unit has opened the session: requests go out, answers and notifications reach their
 * callbacks, and a "Closed" command from the head unit ends the session.
 */
public class SessionOpenedState extends SessionState {
    public static final String CMD_CLOSED = "Closed";

    public SessionOpenedState(CeaSession session) {
        this.session = session;
    }

    @Override
    public CeaSessionStateKey stateKey() {
        return CeaSessionStateKey.OPENED;
    }

    @Override
    public void processInputMessage(SessionMessage message) throws DrmRemoteService {
        if (message.getSessionKey() != null && !message.getSessionKey().equals(this.session.getSessionKey())) {
            throw new DrmRemoteService("Message " + message.getId() + " of another session");
        }
        if (CMD_CLOSED.equals(message.getSessionCmd())) {
            Logger.INSTANCE.log("processInputMessage: Session Closed");
            this.session.onClosedByHeadUnit();
        } else {
            this.session.deliver(message);
        }
    }

    @Override
    public void processOutput(SessionMessage message) throws DrmRemoteService {
        this.session.transmit(message);
    }
}
