// Stand-in for OkGo's com.lzy.okgo.model.Response (OkGo is not served): the body of an answer.
package com.lzy.okgo.model;

public class Response<T> {

    private T body;

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
