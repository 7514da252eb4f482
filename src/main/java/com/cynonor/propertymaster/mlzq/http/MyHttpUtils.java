/*
 * Sends every request of the app as an asynchronous POST and hands each outcome to the DataBack on
 * the main thread. The form helpers and postFile build a request, pass its URL through serverUrl
 * and add a "ticket" header when there is one. send enqueues the request on one shared, lazily
 * built OkHttp client and parses the reply text into a DataBase for deliver. Failures while
 * building, sending, reading or parsing all go to deliverError instead.
 */
package com.cynonor.propertymaster.mlzq.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cynonor.propertymaster.mlzq.MyApplication;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All calls of the app: an asynchronous HTTP POST with OkHttp. The reply envelope is read into
 * DataBase and handed to the DataBack on the main thread (see DataBack).
 * <p>
 * When the system property "propertymaster.server" is set (e.g. http://127.0.0.1:8080), the
 * scheme, host and port of every URL are replaced by it and the path is kept.
 */
public class MyHttpUtils {

    public static final String SERVER_PROPERTY = "propertymaster.server";

    /**
     * getClient builds it on first use and every call then shares it, so connections and threads
     * are pooled across requests.
     */
    private static OkHttpClient client;
    /**
     * One Gson parses all replies; a Gson instance can be shared by the worker threads that run
     * onResponse.
     */
    private static final Gson gson = new Gson();

    /**
     * It is synchronized, so two first calls racing on different threads still build only one
     * client.
     */
    private static synchronized OkHttpClient getClient() {
        // The executor keeps no core threads, and its SynchronousQueue holds no tasks, so each
        // call is handed straight to an idle thread or a new one; a thread left idle for 60
        // seconds ends.
        if (client == null) {
            // Daemon threads, so that an idle client never keeps the JVM alive.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
                    TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "MyHttpUtils");
                    t.setDaemon(true);
                    return t;
                }
            });
            // A connect must finish within 15 seconds, and a read or write that stalls for 30
            // seconds fails the call, which then reaches onError through onFailure.
            client = new OkHttpClient.Builder()
                    .dispatcher(new Dispatcher(executor))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * A form POST without a ticket.
     */
    public static void doPost(Context context, String url, Map<String, String> params, DataBack callBack) {
        // The form goes out with no ticket header, even when the user is logged in.
        postForm(url, params, null, callBack);
    }

    /**
     * A form POST without a ticket (used to send SMS codes).
     */
    public static void post(Context context, String url, Map<String, String> params, DataBack callBack) {
        postForm(url, params, null, callBack);
    }

    /**
     * A form POST with the header "ticket" = the login ticket (User.getToken).
     */
    public static void doPostToken(String url, Map<String, String> params, DataBack callBack) {
        // The ticket is read through the application, so this works from code that has no
        // activity; an empty ticket sends no header.
        postForm(url, params, User.getToken(MyApplication.getInstance()), callBack);
    }

    /**
     * A form POST with the header "ticket", the ticket read through the given context.
     */
    public static void doPostAutoGetToken(Context context, String url, Map<String, String> params, DataBack callBack) {
        // A null context falls back to the application, which reads the same "user" preferences.
        Context c = context != null ? context : MyApplication.getInstance();
        postForm(url, params, User.getToken(c), callBack);
    }

    /**
     * Uploads a file: multipart/form-data with the field "type" = fileType and the file part
     * "file", with the header "ticket" as doPostAutoGetToken.
     */
    public static void postFile(Context context, int fileType, File file, String url, DataBack callBack) {
        try {
            // A null file becomes an IOException, so it reaches onError like any other failure
            // instead of throwing at the caller.
            if (file == null) {
                throw new IOException("no file");
            }
            // The type is guessed from the file name, so photo.jpg is sent as image/jpeg; a name
            // with no known extension is sent as application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            if (mime == null) {
                mime = "application/octet-stream";
            }
            // The file part reads the file from disk when the request is written, so the file must
            // still exist when the worker thread sends it.
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", "" + fileType)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mime), file))
                    .build();
            Request.Builder builder = new Request.Builder().url(serverUrl(url)).post(body);
            String ticket = User.getToken(context != null ? context : MyApplication.getInstance());
            // User.getToken never returns null, so isEmpty is enough here; a logged-out user sends
            // no header rather than an empty one.
            if (!ticket.isEmpty()) {
                builder.header("ticket", ticket);
            }
            send(builder.build(), callBack);
        } catch (IOException | RuntimeException e) {
            // Errors thrown while building, such as a bad URL, reach onError with no Call and an
            // id of 0, posted to the main thread after this method has returned.
            deliverError(null, e, 0, callBack);
        }
    }

    /**
     * The URL with scheme, host and port taken from the property "propertymaster.server" when it
     * is set; the URL as written otherwise.
     */
    public static String serverUrl(String url) throws IOException {
        // A null or unparsable URL (OkHttp's HttpUrl accepts only http and https) becomes an
        // IOException, which the callers turn into onError.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("bad url: " + url);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.trim().isEmpty()) {
            HttpUrl base = HttpUrl.parse(server.trim());
            if (base == null) {
                throw new IOException("bad " + SERVER_PROPERTY + ": " + server);
            }
            // Only scheme, host and port change; path, query and fragment stay. A property naming
            // an http server without a port gives port 80, because port() returns the scheme's
            // default.
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        return httpUrl.toString();
    }

    private static void postForm(String url, Map<String, String> params, String ticket, DataBack callBack) {
        try {
            // Keys and values are percent-encoded from their UTF-8 bytes, so non-ASCII text
            // reaches the server as UTF-8.
            FormBody.Builder form = new FormBody.Builder(Charset.forName("UTF-8"));
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value is sent as an empty field, so its key is still posted; a null
                    // params map sends an empty form.
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(serverUrl(url)).post(form.build());
            // A null or empty ticket leaves the header out.
            if (ticket != null && !ticket.isEmpty()) {
                builder.header("ticket", ticket);
            }
            send(builder.build(), callBack);
        } catch (IOException | RuntimeException e) {
            deliverError(null, e, 0, callBack);
        }
    }

    private static void send(Request request, final DataBack callBack) {
        // Logs the URL after serverUrl, so the log shows the host the call really went to.
        L.d("POST " + request.url());
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No reply at all, for example no connection or a timeout, gives an id of 0.
                deliverError(call, e, 0, callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String text;
                try {
                    // The whole body is read as text on the worker thread; a missing body counts
                    // as empty text.
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    deliverError(call, e, code, callBack);
                    return;
                } finally {
                    // The finally closes the reply on both paths, which frees its connection for
                    // reuse even when reading failed.
                    response.close();
                }
                DataBase dataBase = null;
                try {
                    // Any status code is accepted as long as the body is an envelope, so an HTTP
                    // 500 whose body is an envelope with errorcode 1 reaches onFile, not onError.
                    dataBase = gson.fromJson(text, DataBase.class);
                } catch (RuntimeException e) {
                    L.e("MyHttpUtils", "not an envelope: " + e.getMessage());
                }
                // Gson gives null for an empty body; that case and a body that is no JSON object
                // (an HTML error page, a bare array) go to onError with the status code as id.
                if (dataBase == null) {
                    deliverError(call, new IOException("HTTP " + code + ": the reply is not an envelope"), code, callBack);
                } else {
                    deliver(dataBase, callBack);
                }
            }
        });
    }

    /**
     * The raw DataBack takes the DataBase as its T without a check.
     */
    @SuppressWarnings("unchecked")
    private static void deliver(final DataBase dataBase, final DataBack callBack) {
        // The envelope is judged on the main thread, so onSuccess and onFile can change views
        // directly.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only errorcode 0 is success; a reply without an errorcode field also reads as 0,
                // because Gson leaves the int at its default.
                if (dataBase.getErrorcode() == 0) {
                    callBack.onSuccess(dataBase);
                } else {
                    callBack.onFile(dataBase);
                }
            }
        });
    }

    private static void deliverError(final Call call, final Exception e, final int id, final DataBack callBack) {
        // The error is logged at once, on whichever thread found it, before the callback is
        // posted.
        L.e("MyHttpUtils", "error: " + e.getMessage());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onError runs on the main thread, so the toast in DataBack.onError can be shown
                // from there.
                callBack.onError(call, e, id);
            }
        });
    }
}
