// Stand-in for the dralelix link SDK's shared API (not served by any registry): uploads a property's data to the SDK's server. No server is reachable here: nothing is uploaded.
package sdk.lib.shared.api;

public final class DataUploader {
    /** The id an upload gets when it is not sent. */
    public static final long NOT_SENT = -1L;

    private DataUploader() {
    }

    /** The upload's id, or NOT_SENT: the stand-in reaches no server. */
    public static long upload(UploadContext context, DQObject object, DQProperty property, DQData data, boolean forceText) {
        return NOT_SENT;
    }
}
