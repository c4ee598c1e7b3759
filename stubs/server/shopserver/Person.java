// Part of the stand-in for the shop backend (not served): the seller's person page, fans and follows, settings, feedback, finance (balance, withdrawals, Alipay, bank card) and delivery settings.
package shopserver;

public class Person implements Area {

    @Override
    public void routes(Router router, Store store) {
    }
}
