/*
 * Stand-in for the okhttputils library (not the real library): receives the result of a request on the main
 * thread. parseNetworkResponse turns the reply into T (called on the network thread).
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Progress of a download, 0..1 (main thread). */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
