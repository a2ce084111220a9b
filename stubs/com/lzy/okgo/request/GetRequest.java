// Stand-in for OkGo's GET request: parameters go into the query string.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build() {
        HttpUrl.Builder url = HttpUrl.get(this.url).newBuilder();
        for (java.util.Map.Entry<String, String> p : params.urlParamsMap.entrySet()) {
            url.addQueryParameter(p.getKey(), p.getValue());
        }
        return new Request.Builder().url(url.build()).get();
    }
}
