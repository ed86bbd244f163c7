// Stand-in for the dralelix link SDK (not served by any registry): one of the SDK's built-in driver modules (id 1).
package a.g.a.a;

public class bx extends UnitDriverModule {
    public bx() {
        super(1);
    }
}
