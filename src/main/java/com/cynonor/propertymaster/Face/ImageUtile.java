/*
 * Takes one NV21 preview frame, encodes it to JPEG in memory, decodes that into a Bitmap and
 * rotates it. The result is written to external storage and also returned. The camera passed in
 * must still be open because its preview size is read to interpret the frame.
 */
package com.cynonor.propertymaster.Face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;

import com.cynonor.propertymaster.mlzq.http.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a camera preview frame into a picture.
 */
public class ImageUtile {

    /**
     * The NV21 frame of the camera's preview size, turned by rotation degrees, saved as JPEG to
     * <external storage>/PropertyMasterFaceImages/fileName and returned.
     */
    public static Bitmap getBitmap(byte[] nv21, Camera camera, int rotation, String fileName) {
        // The frame is read with the current preview size, so a buffer captured at a different
        // size would be misread.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The JPEG round trip is how the raw NV21 bytes become a Bitmap. It covers the full frame
        // at quality 90.
        new YuvImage(nv21, ImageFormat.NV21, size.width, size.height, null)
                .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, jpeg);
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        Matrix matrix = new Matrix();
        matrix.setRotate(rotation);
        // With filtering on, the bitmap is rotated by rotation degrees. At 90 or 270, width and
        // height swap, so 640x480 becomes 480x640.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File dir = new File(Environment.getExternalStorageDirectory(), "PropertyMasterFaceImages");
        // The result of mkdirs is not checked. If the folder cannot be made, the write below fails
        // and that failure is only logged.
        dir.mkdirs();
        // A failed write is logged and the bitmap is still returned, so the caller gets an image
        // even when no file was saved.
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            L.e("ImageUtile: " + e.getMessage());
        }
        return bitmap;
    }
}
