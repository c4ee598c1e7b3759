// Part of the stand-in for the shop backend (not served): one area of the backend (accounts, goods,
// orders...), which adds its routes to the router. ShopServer lists the areas.
package shopserver;

public interface Area {

    void routes(Router router, Store store);
}
