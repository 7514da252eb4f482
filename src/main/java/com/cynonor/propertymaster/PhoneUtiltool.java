package com.cynonor.propertymaster;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cynonor.propertymaster.mlzq.ToastUtils;

import java.io.File;

/**
 * Version numbers and the image cache of the settings screen. ButtonOnClick runs once deleteDir
 * has cleared the cache.
 */
public abstract class PhoneUtiltool {

    public PhoneUtiltool(Context context) {
    }

    public abstract void ButtonOnClick();

    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        // This is the versionCode as a string, e.g. 12 gives "12".
        return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /**
     * The size in MB of file, or of everything under it when it is a folder; 0 when it is missing.
     */
    public static double getSize(File file) {
        // Example: 3,145,728 bytes gives 3.0.
        return bytes(file) / 1024.0 / 1024.0;
    }

    private static long bytes(File file) {
        File[] children = file.listFiles();
        // listFiles is null for a plain file and for a missing path. length() then gives the
        // file's size, or 0 when it is missing.
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += bytes(child);
        }
        return sum;
    }

    /**
     * Deletes everything under dir (dir itself stays), then calls ButtonOnClick.
     */
    public void deleteDir(Context context, File dir) {
        deleteUnder(dir);
        ToastUtils.showToast(context, context.getString(R.string.core_cache_cleared));
        // Runs after the loop whatever the delete calls returned; their results are not looked at.
        ButtonOnClick();
    }

    private static void deleteUnder(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteUnder(child);
                // A child folder is emptied first, because File.delete removes a folder only when
                // it is empty.
                child.delete();
            }
        }
    }
}
