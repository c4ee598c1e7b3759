// Part of the stand-in for the shop backend (not served): goods management: the seller's goods and boutique goods by shelf state, shelf up and down, detail, search, drafts, brands, spec names and values.
package shopserver;

public class Goods implements Area {

    @Override
    public void routes(Router router, Store store) {
    }
}
