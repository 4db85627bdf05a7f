package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library, which no registry here serves: only the members this app
 * calls. It hands each request on to OkHttp and calls the callback back on the main thread.
 */
public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new LinkedHashMap<>();

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public GetBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /**
         * build returns this same builder here, while okhttputils' GetBuilder.build returns a
         * RequestCall that carries execute.
         */
        public GetBuilder build() {
            return this;
        }

        public void execute(StringCallback callback) {
            Handler main = new Handler(Looper.getMainLooper());
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                httpUrl.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder request = new Request.Builder().url(httpUrl.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            CLIENT.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> callback.onError(call, e, 0));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response) {
                        String body = r.body().string();
                        if (r.isSuccessful()) {
                            main.post(() -> callback.onResponse(body, 0));
                        } else {
                            // A non-2xx reply goes to onError with the message "HTTP" plus the
                            // status code; okhttputils also routes such a reply to onError, but
                            // with its own wording.
                            main.post(() -> callback.onError(call, new IOException("HTTP " + r.code()), 0));
                        }
                    }
                }
            });
        }
    }
}
