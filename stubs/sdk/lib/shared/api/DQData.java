// Stand-in for the dralelix link SDK's shared API (not served by any registry): a value of a property, as read from or written to a linked object.
package sdk.lib.shared.api;

import java.util.Arrays;

public class DQData {
    private final String propertyName;
    private final byte[] value;

    public DQData(String propertyName, byte[] value) {
        this.propertyName = propertyName;
        this.value = value != null ? value.clone() : new byte[0];
    }

    public String getPropertyName() {
        return propertyName;
    }

    public byte[] getValue() {
        return value.clone();
    }

    public String getDescription() {
        return propertyName + " = " + Arrays.toString(value);
    }

    public String toLogString() {
        return getDescription();
    }
}
