// Part of the stand-in for the shop backend (not served): orders by state, order detail, delivery and dispatch, reviews and replies, refunds and after-sale requests.
package shopserver;

public class Orders implements Area {

    @Override
    public void routes(Router router, Store store) {
    }
}
