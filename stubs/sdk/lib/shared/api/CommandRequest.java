// Stand-in for the dralelix link SDK's shared API (not served by any registry): a request of another kind (such as a read) on properties.
package sdk.lib.shared.api;

import com.dralelix.sdk.core.DQRequestType;

import java.util.Collection;

public class CommandRequest extends DQRequest {
    private final Collection<DQProperty> commandTarget;

    public CommandRequest(DQRequestType type, Collection<DQProperty> commandTarget) {
        super(type);
        this.commandTarget = commandTarget;
    }

    public Collection<DQProperty> getCommandTarget() {
        return commandTarget;
    }
}
