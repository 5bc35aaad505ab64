/*
 * Bridges the update library's HttpManager to OkHttp. asyncPost builds a form body from the
 * params, enqueues it on one shared client, and routes every outcome through a main-looper
 * Handler, so the library's Callback always runs on the main thread. Only a successful status
 * reaches onResponse; other statuses and I/O errors both become onError strings.
 */
package com.garvalia.sf_hynet.ui.activity;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's side of the update library: posts the params form-encoded (UTF-8) with OkHttp off the
 * main thread and hands the answer's text, or the failure, back on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * One static client for every instance, so the connection pool and dispatcher threads are
     * shared rather than made per call.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys whose value is null are left out of the form rather than sent.
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // onError receives the exception's toString, which is its class name followed by
                // its message.
                main.post(() -> callback.onError(String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read on OkHttp's thread before the status check, so an error
                    // answer is read too. A read failure is passed to onFailure and reaches the
                    // callback as onError.
                    final String text = response.body().string();
                    // Example: a 404 answer reaches onError as "HTTP 404", and its body text is
                    // dropped.
                    if (response.isSuccessful()) main.post(() -> callback.onResponse(text));
                    else main.post(() -> callback.onError("HTTP " + response.code()));
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    // Closing in finally releases the connection on every branch; the text is
                    // already in a local, so the posted lambdas need nothing from the body.
                    response.close();
                }
            }
        });
    }
}
