/*
 * Handles session messages while a session is opening, moving the shared session to an opened or
 * no-session state. Only messages whose isSent is true are judged: an Opened command with a usable
 * key opens the session, any other one ends it, and output messages are ignored in this state.
 */
package cea.session.opening;

import app.common.logging.Logger;
import quasara.session.CeaSession;
import quasara.session.message.SessionMessage;

import com.inetpsa.cd2.careasyapps.kernel.session.states.CeaSessionStateKey;

public class OpeningState extends SessionState {

    public OpeningState(CeaSession session) {
        this.session = session;
    }

    @Override
    public CeaSessionStateKey stateKey() {
        return CeaSessionStateKey.OPENING;
    }

    @Override
    public void processInputMessage(SessionMessage message) throws DrmRemoteService {
        // A null message is ignored and leaves the state unchanged.
        if (message != null) {
            Logger.INSTANCE.log("processInputMessage: ");
            if (message.isSent()) {
                // The key must be present and must differ from the all-zero UUID string; a message
                // carrying that value takes the else branch.
                if (message.getSessionCmd() != null
                        && message.getSessionCmd().equals("Opened")
                        && message.getSessionKey() != null
                        && !message.getSessionKey().equals("00000000-0000-0000-0000-000000000000")) {
                    // Session Opened
                    Logger.INSTANCE.log("processInputMessage: Session Opened");
                    // The state switch comes first, and the key is stored before the heartbeat
                    // starts and pending messages are sent.
                    this.session.setState(new SessionOpenedState(this.session));
                    this.session.setSessionKey(message.getSessionKey());
                    this.session.startHeartbeat();
                    this.session.sendPending();
                } else {
                    //no open.
                    Logger.INSTANCE.log("processInputMessage: No session opened.");
                    this.session.setState(new NoSessionState(this.session));
                }
            } else {
                if ("00000000-0000-0000-0000-000000000000".equals(message.getSessionKey())) {

                }
            }
        }
    }

    @Override
    public void processOutput(SessionMessage message) throws DrmRemoteService {

    }
}
