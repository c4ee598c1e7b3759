// Part of the stand-in for the shop backend (not served): coupons, promotions and their goods, and messages.
package shopserver;

public class Marketing implements Area {

    @Override
    public void routes(Router router, Store store) {
    }
}
