package com.cynonor.propertymaster.mlzq.http;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session. LoginActivity writes the "user" preferences (token, type, EmployeeId, TenantId)
 * and these statics; MyApplication restores the statics from the preferences at start.
 * The current community is kept under the keys "TextId" and "TenantName".
 */
public class User {

    public static String TOKEN;
    public static String Type;
    public static String EmployeeId;
    public static int TenantId;
    public static String TenantName = "";
    public static String Identity = "";
    public static String Name = "";
    public static String Address = "";
    public static String CustomerId;
    public static String FloorId;
    public static String Equipment;
    public static String UserPhone;
    public static String Housename;

    /**
     * A null context gives no preferences, so each getter falls back to the statics alone.
     */
    private static SharedPreferences getSp(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * The login ticket: the saved "token", else TOKEN; "" when there is none.
     */
    public static String getToken(Context context) {
        SharedPreferences sp = getSp(context);
        // A saved "token" takes precedence over the static TOKEN.
        String token = sp == null ? null : sp.getString("token", null);
        if (token == null) {
            token = TOKEN;
        }
        return token == null ? "" : token;
    }

    /**
     * The id of the chosen community; without one, the TenantId of the login; "" when neither.
     */
    public static String getTenantid(Context context) {
        SharedPreferences sp = getSp(context);
        if (sp != null) {
            // A chosen community wins over the login's TenantId. One stored as "" by
            // setTenant(null) returns "" and does not fall back.
            String id = sp.getString("TextId", null);
            if (id != null) {
                return id;
            }
            // contains tells a saved TenantId of 0 (giving "0") apart from no saved value, which
            // falls through to the static.
            if (sp.contains("TenantId")) {
                return "" + sp.getInt("TenantId", 0);
            }
        }
        // A static TenantId of 0 counts as none.
        return TenantId == 0 ? "" : "" + TenantId;
    }

    /**
     * The name of the chosen community, "" when none was chosen.
     */
    public static String getTenantName(Context context) {
        SharedPreferences sp = getSp(context);
        String name = sp == null ? null : sp.getString("TenantName", null);
        if (name == null) {
            name = TenantName;
        }
        return name == null ? "" : name;
    }

    /**
     * Stores the chosen community (a leaf of Tenant/Gets): its TextId and its Text.
     */
    public static void setTenant(Context context, String textId, String text) {
        // The static is set first, so getTenantName has the name even without a context.
        TenantName = text == null ? "" : text;
        SharedPreferences sp = getSp(context);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("TextId", textId == null ? "" : textId);
            editor.putString("TenantName", TenantName);
            // commit writes before returning, so a read right after sees the new community.
            editor.commit();
        }
    }

    public static void setTenant(Context context, int textId, String text) {
        setTenant(context, "" + textId, text);
    }
}
