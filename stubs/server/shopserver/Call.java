// Part of the stand-in for the shop backend (not served): one request as a route sees it. Its
// parameters come from the path, a JSON body, a form (plain or multipart) or the query, looked up in
// that order; numbers may arrive as text. The caller's login travels in the Auth-Token header.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Call {

    /** The answer to a call whose token is missing or unknown; the app checks for this text. */
    public static final String AUTH_FAILED = "Auth-Token没有认证通过!请先登录";

    /** A file sent in a multipart body. */
    public static final class Upload {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String rawPath;
    final Map<String, String> pathVariables = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();
    JsonObject json = new JsonObject();
    final String token;
    final String base;
    final Store store;

    Call(String method, String rawPath, String token, String base, Store store) {
        this.method = method;
        this.rawPath = rawPath;
        this.token = token;
        this.base = base;
        this.store = store;
    }

    /** The request path as sent, escapes kept. */
    public String rawPath() {
        return rawPath;
    }

    /** The address of this server as the caller reached it, ending in "/". */
    public String base() {
        return base;
    }

    public Store store() {
        return store;
    }

    /** The JSON body (empty when the body was not JSON), for values that are arrays or objects. */
    public JsonObject json() {
        return json;
    }

    public List<Upload> files() {
        return files;
    }

    /** A parameter as text, or null when it was not sent. */
    public String str(String name) {
        if (pathVariables.containsKey(name)) {
            return pathVariables.get(name);
        }
        JsonElement element = json.get(name);
        if (element != null && !element.isJsonNull()) {
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return params.get(name);
    }

    public String str(String name, String fallback) {
        String value = str(name);
        return value == null ? fallback : value;
    }

    /** A parameter that must be there and not blank; otherwise the call fails with the message. */
    public String required(String name, String message) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Failure(message);
        }
        return value.trim();
    }

    public int integer(String name, int fallback) {
        return (int) number(name, fallback);
    }

    public double number(String name, double fallback) {
        String value = str(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure("参数格式不正确: " + name);
        }
    }

    /** The seller whose token the call carries; a call without a known token fails. */
    public JsonObject seller() {
        JsonObject seller = token == null ? null : store.sellerByToken(token);
        if (seller == null) {
            throw new Failure(AUTH_FAILED);
        }
        return seller;
    }

    /** The page asked for (pageNum, or page), from 1. */
    public int pageNum() {
        return Math.max(1, integer("pageNum", integer("page", 1)));
    }

    public int pageSize() {
        return Math.max(1, integer("pageSize", 10));
    }

    /** One page of the rows: {pageNum, pageSize, total, list}, total counting all rows. */
    public Map<String, Object> page(List<?> rows) {
        int pageNum = pageNum();
        int pageSize = pageSize();
        int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", pageSize);
        page.put("total", rows.size());
        page.put("list", new ArrayList<>(rows.subList(from, to)));
        return page;
    }

    /** Percent-decoding as UTF-8; in a query or form "+" is a space, in a path it stays. */
    static String decode(String text, boolean plusIsSpace) {
        try {
            return URLDecoder.decode(plusIsSpace ? text : text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
