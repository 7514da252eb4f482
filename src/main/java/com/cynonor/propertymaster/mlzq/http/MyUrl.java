package com.cynonor.propertymaster.mlzq.http;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyUrl {

    /**
     * Signs a plain text (a password): the lower-case hex MD5 of its UTF-8 bytes, 32 characters.
     * A null text is signed as "".
     */
    public static String getSignature(String plain) {
        if (plain == null) {
            plain = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(plain.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff makes a negative byte positive: -1 gives "ff" rather than "ffffffff".
                String hex = Integer.toHexString(b & 0xff);
                // Pads single digits, e.g. byte 10 gives "0a", so the 16 bytes always give 32
                // characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has MD5.
            throw new IllegalStateException(e);
        }
    }
}
