// Part of the stand-in for the shop backend (not served): the circle: feeds, posts, topics, likes, scores, follows, shields, comments and replies, profiles, search.
package shopserver;

public class Circle implements Area {

    @Override
    public void routes(Router router, Store store) {
    }
}
