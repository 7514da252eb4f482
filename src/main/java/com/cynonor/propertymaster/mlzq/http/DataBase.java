package com.cynonor.propertymaster.mlzq.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * The reply envelope of every call:
 * {"errorcode":0|n, "errormsg":"...", "data":..., "ticket":"...", "total":n}.
 * Gson fills it by the field names.
 */
public class DataBase {

    /**
     * Gson leaves a missing number at 0, so a reply without errorcode counts as success.
     */
    private int errorcode;
    private String errormsg;
    /**
     * Kept as a JsonElement so that data of any JSON shape parses; getData sorts it out.
     */
    private JsonElement data;
    private String ticket;
    private int total;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    /**
     * A JSON object or array gives its JsonElement (toString() is the JSON text), a JSON string
     * gives the String itself, a number or boolean its JsonPrimitive, and null or no data gives
     * null.
     */
    public Object getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // Example: "data":"ok" gives the String ok without quotes, and "data":5 gives the
        // JsonPrimitive 5.
        if (data.isJsonPrimitive()) {
            JsonPrimitive p = data.getAsJsonPrimitive();
            if (p.isString()) {
                return p.getAsString();
            }
            return p;
        }
        return data;
    }

    public String getTicket() {
        return ticket;
    }

    public int getTotal() {
        return total;
    }
}
