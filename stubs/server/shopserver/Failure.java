// Part of the stand-in for the shop backend (not served): a request the backend turns down. The
// router answers it as {"result":"failed","message":<message>,"data":null}, with HTTP 200.
package shopserver;

public class Failure extends RuntimeException {

    public Failure(String message) {
        super(message);
    }
}
