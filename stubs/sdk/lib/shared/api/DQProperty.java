// Stand-in for the dralelix link SDK's shared API (not served by any registry): a named property of a linked object, and whether the object offers it now.
package sdk.lib.shared.api;

public class DQProperty {
    public static class Status {
        public volatile boolean available;
    }

    private final String name;
    private final Status status = new Status();

    public DQProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return name;
    }
}
