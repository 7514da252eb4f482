/*
 * Runs once when the process starts: it stores itself as a static instance, sets the saved
 * language, and copies the session held in the "user" preferences into User's static fields. It
 * also makes, at first use, a single Volley queue and an image loader on top of it. The queue uses
 * a disk cache and an OkHttp-based Network, and the image loader adds a bitmap memory cache.
 */
package com.cynonor.propertymaster.mlzq;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.DiskBasedCache;
import com.cynonor.propertymaster.mlzq.http.User;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The application: restores the session (User) from the "user" preferences and holds the Volley
 * queue and image loader used by the network image views.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MyApplication instance;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The language is set before anything else, so strings read later in the process come from
        // the chosen locale.
        Language.switchLanguage(this, Language.getLanguageID(this));
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        // With nothing saved, the defaults leave TOKEN and EmployeeId null, Type and TenantName
        // empty and TenantId 0. Code that checks for a signed-in user must handle these values.
        User.TOKEN = sp.getString("token", null);
        User.Type = sp.getString("type", "");
        User.EmployeeId = sp.getString("EmployeeId", null);
        User.TenantId = sp.getInt("TenantId", 0);
        User.TenantName = sp.getString("TenantName", "");
    }

    /**
     * The Volley queue, made at the first use: a disk cache in the cache dir, and the images
     * fetched with OkHttp (Volley's own BasicNetwork links the Apache HTTP client, which newer
     * Android and a plain JVM lack).
     */
    public synchronized RequestQueue getRequestQueue() {
        // synchronized together with the null check, so that two threads asking at once still get
        // one shared queue.
        if (requestQueue == null) {
            requestQueue = new RequestQueue(
                    new DiskBasedCache(new File(getCacheDir(), "volley")), new OkHttpNetwork());
            // The queue handles no request until start has launched its worker threads.
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * The image loader, with a memory cache of at most 4 MB of bitmaps.
     */
    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // The loader runs on the same queue, so image requests share its cache and threads.
            imageLoader = new ImageLoader(getRequestQueue(), new BitmapCache());
        }
        return imageLoader;
    }

    private static class BitmapCache implements ImageLoader.ImageCache {
        /**
         * The limit is in bytes because sizeOf reports each bitmap's bytes. For example, a 100×100
         * ARGB_8888 bitmap has 400 bytes per row times 100 rows, which is 40,000 bytes, so about
         * 104 of them fit under 4,194,304.
         */
        private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    }

    /**
     * Volley's Network for the image loader: a GET of the request URL with OkHttp.
     */
    private static class OkHttpNetwork implements Network {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            // The start time gives the network time that is stored in the response.
            long start = System.currentTimeMillis();
            okhttp3.Request.Builder builder;
            try {
                // OkHttp's builder rejects a malformed URL with IllegalArgumentException, which
                // becomes a VolleyError so that Volley reports it as a failed request.
                builder = new okhttp3.Request.Builder().url(request.getUrl());
            } catch (IllegalArgumentException e) {
                throw new VolleyError(e);
            }
            // Copies the request's own headers onto the OkHttp request, so any header a request
            // adds is still sent.
            for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            Response response = null;
            try {
                response = client.newCall(builder.build()).execute();
                // A missing body becomes an empty array, so the response never carries null data.
                byte[] data = response.body() == null ? new byte[0] : response.body().bytes();
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < response.headers().size(); i++) {
                    headers.add(new Header(response.headers().name(i), response.headers().value(i)));
                }
                // notModified is passed as false, and the time taken is now minus start.
                NetworkResponse networkResponse = new NetworkResponse(response.code(), data, false,
                        System.currentTimeMillis() - start, headers);
                // Any status outside 200 to 299, for example 404 or 304, is raised as ServerError,
                // which still carries the response.
                if (response.code() < 200 || response.code() > 299) {
                    throw new ServerError(networkResponse);
                }
                return networkResponse;
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                // Closing in finally frees the connection on every path, including the ServerError
                // thrown above.
                if (response != null) {
                    response.close();
                }
            }
        }
    }
}
