// Stand-in for com.guo.android_extend (gqjjqg android-extend, not served here): only what the app uses.
package com.guo.android_extend.image;

import android.graphics.Bitmap;

/**
 * Converts a Bitmap into an NV21 buffer (width * height * 3 / 2 bytes).
 */
public class ImageConverter {

    public static final int CP_PAF_NV21 = 0x802;

    private int width;
    private int height;

    /**
     * The format argument is ignored: this stub always writes NV21, whereas the library's
     * converter produces the format it is given.
     */
    public void initial(int width, int height, int format) {
        this.width = width;
        this.height = height;
    }

    public boolean convert(Bitmap bitmap, byte[] data) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height || data.length < width * height * 3 / 2) {
            return false;
        }
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int uv = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                data[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0 && uv + 1 < data.length) {
                    data[uv++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    data[uv++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return true;
    }

    public void destroy() {
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
