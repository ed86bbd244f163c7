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

    /** A value to write, before the property it goes to is named. */
    public DQData(byte[] value) {
        this(null, value);
    }

    /** A flag to write: one byte, 1 for true and 0 for false. */
    public DQData(boolean value) {
        this(null, new byte[]{(byte) (value ? 1 : 0)});
    }

    public String getPropertyName() {
        return propertyName;
    }

    public byte[] getValue() {
        return value.clone();
    }

    public byte[] getRawValue() {
        return getValue();
    }

    /** The value's byte at [index]. */
    public byte get(int index) {
        return value[index];
    }

    public String getDescription() {
        return propertyName + " = " + Arrays.toString(value);
    }

    public String toLogString() {
        return getDescription();
    }
}
