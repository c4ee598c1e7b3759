// Stand-in for OkGo's com.lzy.okgo.model.Response (OkGo is not served): the body of an answer, or
// the failure that stopped it.
package com.lzy.okgo.model;

public class Response<T> {

    private T body;
    private int code = -1;
    private Throwable exception;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.setBody(body);
        response.code = rawResponse.code();
        return response;
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.exception = exception;
        if (rawResponse != null) {
            response.code = rawResponse.code();
        }
        return response;
    }

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }
}
