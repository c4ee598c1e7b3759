// Part of the stand-in for the shop backend (not served): what a route answers. Success is the
// envelope {"result":"success","message":...,"data":...}; a file is sent as it is. Failures are
// thrown as Failure.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    static final String SUCCESS = "success";
    static final String FAILED = "failed";
    static final String DONE = "操作成功";

    /** data: null is sent as null, so the key is always there. */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final byte[] bytes;
    final String contentType;

    private Reply(byte[] bytes, String contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }

    public static Reply ok(Object data) {
        return ok(DONE, data);
    }

    public static Reply ok(String message, Object data) {
        return envelope(SUCCESS, message, data);
    }

    static Reply failed(String message) {
        return envelope(FAILED, message, null);
    }

    public static Reply file(byte[] bytes, String contentType) {
        return new Reply(bytes, contentType);
    }

    private static Reply envelope(String result, String message, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("result", result);
        envelope.put("message", message);
        envelope.put("data", data);
        return new Reply(GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }
}
