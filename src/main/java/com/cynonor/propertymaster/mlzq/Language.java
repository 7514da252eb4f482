/*
 * Stores the chosen language code in the "system" preferences under key "YUYAN", applies a code to
 * the app Resources locale, and maps codes to picker display names and indices. Two entries are
 * supported, "zh" and "en", and codes that do not match fall back to the Chinese entry.
 */
package com.cynonor.propertymaster.mlzq;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.cynonor.propertymaster.mlzq.widget.Pickers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Language {
    public static String getLanguageID(Context con) {
        SharedPreferences sp = con.getSharedPreferences("system", Context.MODE_PRIVATE);
        // When nothing has been saved yet, "zh" is returned.
        return sp.getString("YUYAN", "zh");
    }

    public static void setLanguageID(Context con, String languageId) {
        SharedPreferences sp = con.getSharedPreferences("system", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("YUYAN", languageId);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Changes the Resources configuration in place. Any code other than "zh" or "en" is treated as
     * Simplified Chinese.
     */
    public static void switchLanguage(Context con, String language) {
        Resources resources = con.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        switch (language) {
            case "zh":
                config.locale = Locale.SIMPLIFIED_CHINESE; //简体中文
                resources.updateConfiguration(config, dm);
                break;
            case "en":
                config.locale = Locale.ENGLISH; //英文
                resources.updateConfiguration(config, dm);
                break;
            default:
                config.locale = Locale.SIMPLIFIED_CHINESE; //简体中文
                resources.updateConfiguration(config, dm);
        }
    }

    /**
     * List order sets the indices that getLanguageNumber returns: "zh" is 0 and "en" is 1.
     */
    public static List<Pickers> getPickers() {
        List<Pickers> pickerses = new ArrayList<>();
        pickerses.add(new Pickers("中文", "zh"));
        pickerses.add(new Pickers("English", "en"));
        return pickerses;
    }

    /**
     * For example "en" gives "English", and an unknown code gives "". A null code throws because
     * equals is called on it.
     */
    public static String getLanguage(String languageId) {
        List<Pickers> pickerses = getPickers();
        for (int i = 0; i < pickerses.size(); i++) {
            if (languageId.equals(pickerses.get(i).getShowId())) {
                return pickerses.get(i).getShowConetnt();
            }
        }
        return "";
    }

    /**
     * An unknown code gives 0, the "zh" entry, which matches the fallback in switchLanguage. A
     * null code throws.
     */
    public static int getLanguageNumber(String languageId) {
        List<Pickers> pickerses = getPickers();
        for (int i = 0; i < pickerses.size(); i++) {
            if (languageId.equals(pickerses.get(i).getShowId())) {
                return i;
            }
        }
        return 0;
    }
}
