package cea.session.opening;

/**
 * A message that the session's current state can't take (a message of another session).
 */
public class DrmRemoteService extends Exception {
    public DrmRemoteService(String message) {
        super(message);
    }
}
