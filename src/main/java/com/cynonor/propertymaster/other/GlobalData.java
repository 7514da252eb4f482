/*
 * Asks the server to send a verification code to a phone number and, when the reply has error code
 * 0, starts the given countdown, which locks the send button until it runs out. A failure reply
 * shows the server's message in a short toast. The class also holds one static image URL list that
 * any code in the process can share.
 */
package com.cynonor.propertymaster.other;

import android.content.Context;
import android.widget.Toast;

import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.TimeCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalData {

    /**
     * One static list for the whole process, reached without any instance.
     */
    public static List<String> imgUrlList = new ArrayList<>();

    public static void getCode(final Context context, String phone, final TimeCount time) {
        Map<String, String> map = new HashMap<>();
        map.put("MobilePhone", phone);
        MyHttpUtils.post(context, "https://api.example/VerificationCode/SendCode", map, new DataBack(context) {
            @Override
            public void onSuccess(DataBase response) {
                // A success reply with a nonzero code does nothing: there is no toast and the
                // countdown does not start, so the button stays usable.
                if (response.getErrorcode() == 0) {
                    time.start();
                }
            }

            @Override
            public void onFile(DataBase response) {
                // Concatenating with "" turns a null message into the text "null" instead of
                // failing.
                Toast.makeText(context, ""+response.getErrormsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
