/*
 * Stand-in for OkGo 3's Request (not served by any registry): the builder shared by GET and POST
 * requests. adapt() hands a Call to a CallAdapter; the Call sends the request through OkGo's
 * OkHttpClient, retrying network failures retryCount times, and converts the body.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    private Converter<T> converter;
    private int retryCount;

    /**
     * Headers and params start empty here, while OkGo's own Request also copies in the common
     * headers and params set on OkGo.
     */
    protected Request(String url) {
        this.url = url;
    }

    /** Adds these headers to the request's own. */
    public R headers(HttpHeaders headers) {
        if (headers != null) {
            this.headers.headersMap.putAll(headers.headersMap);
        }
        return (R) this;
    }

    /** Adds these parameters to the request's own. */
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new RequestCall());
    }

    /** The OkHttp request without headers: URL, method and body. */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    /** A fresh OkHttp call for this request, on OkGo's client. */
    public okhttp3.Call getRawCall() {
        okhttp3.Request.Builder builder = newRequestBuilder();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkGo.getInstance().getOkHttpClient().newCall(builder.build());
    }

    private final class RequestCall implements Call<T> {
        private volatile okhttp3.Call rawCall;
        private volatile boolean canceled;

        @Override
        public Response<T> execute() throws Exception {
            if (converter == null) {
                throw new IllegalStateException("converter == null");
            }
            okhttp3.Response raw = null;
            for (int attempt = 0; raw == null; attempt++) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                rawCall = getRawCall();
                try {
                    raw = rawCall.execute();
                } catch (IOException e) {
                    if (canceled || attempt >= retryCount) {
                        throw e;
                    }
                }
            }
            if (raw.code() == 404 || raw.code() >= 500) {
                raw.close();
                return Response.error(new HttpException(raw), raw);
            }
            try {
                return Response.success(converter.convertResponse(raw), raw);
            } catch (Throwable t) {
                return Response.error(t, raw);
            } finally {
                raw.close();
            }
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public Call<T> clone() {
            return new RequestCall();
        }
    }
}
