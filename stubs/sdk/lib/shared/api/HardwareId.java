// Stand-in for the dralelix link SDK's shared API (not served by any registry): the hardware address a unit was discovered at.
package sdk.lib.shared.api;

public class HardwareId {
    public final String value;

    public HardwareId(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
