package com.cynonor.propertymaster.mlzq.utile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cynonor.propertymaster.ImageShow;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTool {

    /** The host of the server's relative image paths. */
    public static final String IMAGE_HOST = "http://api.example/";

    /**
     * The full URL of a server image path: an absolute URL stays as it is, a relative path is put
     * under IMAGE_HOST; both are pointed at the server of "propertymaster.server" when it is set
     * (MyHttpUtils.serverUrl). null or "" gives "".
     */
    public static String imgUrl(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        String url = path.startsWith("http://") || path.startsWith("https://") ? path
                : IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
        try {
            return MyHttpUtils.serverUrl(url);
        } catch (IOException e) {
            // When serverUrl throws, the URL built above is used as it is.
            return url;
        }
    }

    /**
     * Opens the image at url full screen (ImageShow).
     */
    public static void showDialogImg(Context context, String url) {
        Intent intent = new Intent(context, ImageShow.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Writes bitmap as a JPEG of at most about 200 KB into the cache directory for an upload;
     * null when there is no bitmap or the file cannot be written.
     */
    public static File compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 90, 80, … 10 and stops at 10, so a large bitmap can still give a file over
        // 200 KB.
        while (baos.size() > 200 * 1024 && quality > 10) {
            // reset drops the previous attempt, so size measures only the latest one.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The file is left in the cache directory; nothing here deletes it.
        File file = new File(MyApplication.getInstance().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                baos.writeTo(fos);
            } finally {
                // The stream is closed even when writing fails; that IOException then gives null.
                fos.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Decodes the image file at path, halved as long as it stays at least width x height.
     */
    public static Bitmap getBitmapFromUrl(String path, double width, double height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // sample stays a power of two. E.g. 4000x3000 for 1000x700: 2000x1500 and 1000x750 still
        // fit, 500x375 does not, so sample 4 decodes 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
