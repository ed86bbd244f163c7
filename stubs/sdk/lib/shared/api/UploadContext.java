// Stand-in for the dralelix link SDK's shared API (not served by any registry): where uploaded data is meant to go.
package sdk.lib.shared.api;

public class UploadContext {
    public final String destination;

    public UploadContext(String destination) {
        this.destination = destination;
    }
}
