// Stand-in for the dralelix link SDK's shared API (not served by any registry): a request writing values to properties.
package sdk.lib.shared.api;

import com.dralelix.sdk.core.DQRequestType;

import java.util.Map;

public class WriteRequest extends DQRequest {
    private final Map<DQProperty, DQData> writeTarget;

    public WriteRequest(Map<DQProperty, DQData> writeTarget) {
        super(DQRequestType.WRITE);
        this.writeTarget = writeTarget;
    }

    public Map<DQProperty, DQData> getWriteTarget() {
        return writeTarget;
    }
}
