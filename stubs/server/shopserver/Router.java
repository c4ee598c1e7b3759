// Part of the stand-in for the shop backend (not served): finds the route of a request by method and
// path. A pattern is a path with {name} for a segment the route reads (e.g. api/v2/shop/goods/{id});
// slashes at the ends and doubled slashes do not count. Where several routes fit, the one with more
// fixed segments wins, then the one named for the method over "*" (any method).
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int fixed;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = segments(pattern);
            this.handler = handler;
            int n = 0;
            for (String segment : segments) {
                if (!segment.startsWith("{")) {
                    n++;
                }
            }
            this.fixed = n;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    /** A route for any method. */
    public Router any(String pattern, Handler handler) {
        return add("*", pattern, handler);
    }

    private Router add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    static String[] segments(String path) {
        String trimmed = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    /** The handler of the request with its path variables filled in, or null if none fits. */
    Handler find(String method, String rawPath, Map<String, String> pathVariables) {
        String[] path = segments(rawPath);
        Route best = null;
        Map<String, String> bestVariables = null;
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equals(method)) {
                continue;
            }
            Map<String, String> variables = match(route.segments, path);
            if (variables == null) {
                continue;
            }
            if (best == null || route.fixed > best.fixed
                    || (route.fixed == best.fixed && best.method.equals("*") && !route.method.equals("*"))) {
                best = route;
                bestVariables = variables;
            }
        }
        if (best == null) {
            return null;
        }
        pathVariables.putAll(bestVariables);
        return best.handler;
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Map<String, String> variables = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                variables.put(pattern[i].substring(1, pattern[i].length() - 1), Call.decode(path[i], false));
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return variables;
    }
}
