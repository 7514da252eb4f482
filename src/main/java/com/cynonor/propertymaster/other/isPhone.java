package com.cynonor.propertymaster.other;

import com.cynonor.propertymaster.mlzq.http.StringReplace;

public class isPhone {

    /**
     * Masks the middle four digits of a phone number: "13812345678" gives "138****5678"; null
     * gives "".
     */
    public static String hidePhone(String phone) {
        // 3 and 7 bound the masked range: indexes 3 to 6, four digits.
        return StringReplace.SubIDCard(phone, 3, 7);
    }
}
