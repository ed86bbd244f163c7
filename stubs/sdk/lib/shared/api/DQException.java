// Stand-in for the dralelix link SDK's shared API (not served by any registry): thrown when the SDK is used before it is set up (no application context yet).
package sdk.lib.shared.api;

public class DQException extends Exception {
    public DQException() {
        super("The SDK has no application context: set a listener first");
    }
}
