package quasara.session.message;

/**
 * A session message or its payload could not be parsed or failed validation.
 */
public class SessionException extends Exception {

    public SessionException(String message) {
        super(message);
    }
}
