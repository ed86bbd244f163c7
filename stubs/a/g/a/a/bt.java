// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in driver modules (id 3).
package a.g.a.a;

public class bt extends UnitDriverModule {
    public bt() {
        super(3);
    }
}
