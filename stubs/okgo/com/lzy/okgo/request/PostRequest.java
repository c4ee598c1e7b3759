// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (OkGo is not served): a POST with a form,
// JSON or multipart body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return requestBuilder(bodyRequestUrl()).post(generateRequestBody()).build();
    }
}
