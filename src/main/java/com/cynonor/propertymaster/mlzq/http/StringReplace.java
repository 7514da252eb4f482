package com.cynonor.propertymaster.mlzq.http;

public class StringReplace {

    /**
     * Masks the characters of idNo from index "from" (inclusive) to index "to" (exclusive) with
     * '*', e.g. SubIDCard("110101199003071234", 10, 14) gives "1101011990****1234". A shorter text
     * is masked only as far as it goes; null gives "".
     */
    public static String SubIDCard(String idNo, int from, int to) {
        if (idNo == null) {
            return "";
        }
        // Clamping keeps setCharAt inside the text, e.g. ("12345", 3, 10) gives "123**". An empty
        // or reversed range returns idNo unchanged.
        int start = Math.max(0, from);
        int end = Math.min(idNo.length(), to);
        if (start >= end) {
            return idNo;
        }
        StringBuilder sb = new StringBuilder(idNo);
        for (int i = start; i < end; i++) {
            sb.setCharAt(i, '*');
        }
        return sb.toString();
    }
}
