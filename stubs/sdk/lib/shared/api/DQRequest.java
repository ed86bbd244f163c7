// Stand-in for the dralelix link SDK's shared API (not served by any registry): a request sent to a linked object, answered by an acknowledgement.
package sdk.lib.shared.api;

import com.dralelix.sdk.core.DQRequestType;

public abstract class DQRequest {
    private final DQRequestType type;

    protected DQRequest(DQRequestType type) {
        this.type = type;
    }

    public DQRequestType getType() {
        return type;
    }
}
