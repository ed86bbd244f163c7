// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in driver modules (id 2).
package a.g.a.a;

public class cq extends UnitDriverModule {
    public cq() {
        super(2);
    }
}
