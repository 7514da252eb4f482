package com.cynonor.propertymaster.mlzq.http;

import android.content.Context;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.ToastUtils;

import okhttp3.Call;

/**
 * The callback of MyHttpUtils, always called on the main thread. errorcode 0 goes to onSuccess,
 * any other errorcode to onFile, and a failed transport (no reply, or a reply that is no
 * envelope) to onError.
 */
public abstract class DataBack<T extends DataBase> {

    protected Context context;

    public DataBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(T response);

    /**
     * Receives the whole envelope, so getErrorcode and getErrormsg tell the cases apart.
     */
    public abstract void onFile(T response);

    /**
     * id is the HTTP status code when a reply came but was no envelope, else 0. Shows a short
     * network-failure toast; overrides may call super.
     */
    public void onError(Call call, Exception e, int id) {
        L.e("DataBack", "onError " + id + " " + (e == null ? "" : e.getMessage()));
        // context may be null; then only the log line is written.
        if (context != null) {
            ToastUtils.showToast(context, context.getString(R.string.core_network_error));
        }
    }
}
