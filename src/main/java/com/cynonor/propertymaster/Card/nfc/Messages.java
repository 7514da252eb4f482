package com.cynonor.propertymaster.Card.nfc;

/**
 * The result of a card operation (NfcReadWriteTool): its message, code, whether it succeeded,
 * what it read or wrote (or the sector it failed on) and which key opened the sector (0 the
 * default key, 1 the sector's own key, -1 none).
 */
public class Messages {

    private String error_mes;
    private int code;
    private boolean ok;
    private Object obj;
    /**
     * Stays -1 unless the five-argument constructor is used.
     */
    private int pwd_num = -1;

    /**
     * There are no setters, so no field of a Messages is reassigned after construction.
     */
    public Messages(String error_mes, int code, boolean ok) {
        this.error_mes = error_mes;
        this.code = code;
        this.ok = ok;
    }

    public Messages(String error_mes, int code, boolean ok, Object obj) {
        this(error_mes, code, ok);
        this.obj = obj;
    }

    public Messages(String error_mes, int code, boolean ok, Object obj, int pwd_num) {
        this(error_mes, code, ok, obj);
        this.pwd_num = pwd_num;
    }

    public String getError_mes() {
        return error_mes;
    }

    public boolean isok() {
        return ok;
    }

    public Object getObj() {
        return obj;
    }

    public int getPwd_num() {
        return pwd_num;
    }
}
