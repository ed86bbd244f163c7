// Stand-in for the dralelix link SDK's shared API (not served by any registry): an error of the link, with its code and reason.
package sdk.lib.shared.api;

public class DQError extends Exception {
    public final int code;
    public final String message;
    public final String reason;

    public DQError(int code) {
        this(code, "Error " + code);
    }

    public DQError(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
        this.reason = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
