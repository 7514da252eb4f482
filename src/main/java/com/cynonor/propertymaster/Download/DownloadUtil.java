/*
 * Fetches one URL asynchronously with a shared OkHttpClient and streams the body into a file. The
 * listener gets percent progress, then either the absolute path or a failure. getInstance lazily
 * creates one process-wide instance under the class lock. Every listener call after enqueue runs
 * on OkHttp's callback thread, so any UI work there must be posted back to the main thread.
 */
package com.cynonor.propertymaster.Download;

import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (the app update) into a folder, reporting the progress in percent. The
 * listener is called on the download thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url under saveDir (created when missing) with the last segment of its path as name.
     */
    public void downloadapp(String url, final String saveDir, final OnDownloadListener listener) {
        final Request request;
        try {
            // serverUrl can throw IOException, and the builder throws on a malformed URL. In
            // either case onDownloadFailed is called and no request is sent.
            request = new Request.Builder().url(MyHttpUtils.serverUrl(url)).build();
        } catch (IOException | RuntimeException e) {
            listener.onDownloadFailed();
            return;
        }
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                List<String> segments = request.url().pathSegments();
                // The file is named after the last path segment, so .../files/app.apk is saved as
                // app.apk. A URL ending in "/" gives an empty last segment and falls back to
                // update.apk.
                String name = segments.get(segments.size() - 1);
                File dir = new File(saveDir);
                dir.mkdirs();
                File file = new File(dir, name.isEmpty() ? "update.apk" : name);
                // Both streams are opened before the status check, so an error status still
                // creates or truncates the target file before failing.
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    long sum = 0;
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        sum += len;
                        // Progress needs a known length; when contentLength is -1 or 0, no
                        // progress is sent. For example, 4096 of 16384 bytes gives 4096*100/16384
                        // = 25. Doing the math in long keeps sum*100 from overflowing on large
                        // files.
                        if (total > 0) {
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                // Success is reported only after try-with-resources has closed both streams, so
                // the file is complete when the path is handed out.
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
