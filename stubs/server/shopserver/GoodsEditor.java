// Part of the stand-in for the shop backend (not served): creating and editing goods and boutique goods, name and code checks, platform categories, labels, attributes and spec values, shop categories.
package shopserver;

public class GoodsEditor implements Area {

    @Override
    public void routes(Router router, Store store) {
    }
}
