/*
 * Asks the server whether the stored login ticket is still enabled. If it is not, the code logs
 * the user out: it removes saved login keys, resets the static User fields, closes activities and
 * opens LoginActivity with the server's message. The request runs through MyHttpUtils.doPostToken
 * with a DataBack. Only onSuccess acts, and the failure callback onFile does nothing, so the
 * session stays as it is. isLoginBean holds the parsed response.
 */
package com.cynonor.propertymaster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cynonor.propertymaster.Login.LoginActivity;
import com.cynonor.propertymaster.mlzq.base.AppManager;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class isLogin {
    public static void isLoginok(final Context context){
        Map<String, String> params = new HashMap<>();
        // The current token goes to the server under the key "ticket".
        params.put("ticket", User.getToken(context));
        MyHttpUtils.doPostToken("https://api.property.example/Ticket/GetIsEnable", params, new DataBack(context) {
            @Override
            public void onSuccess(DataBase db) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // Parses the data field as a string, so a null data field gives the text "null",
                // and no bean: nothing says the ticket is disabled.
                isLoginBean isloginbean = gson.fromJson("" + db.getData(), isLoginBean.class);
                // With no bean, the session is left as it is and nothing is logged.
                if (isloginbean == null) {
                    return;
                }
                // A response without IsEnable leaves the field at its Java default false, so it is
                // treated as disabled and logs the user out.
                if (!isloginbean.IsEnable){
                    // Removes the four login keys from the "user" preferences. commit writes them
                    // synchronously before any activity is closed.
                    SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove("token");
                    editor.remove("phone");
                    editor.remove("equipment");
                    editor.remove("houseinfo");
                    editor.commit();
                    User.TOKEN = null;
                    User.TenantName = "";
                    User.CustomerId = null;
                    User.FloorId = null;
                    User.Equipment = null;
                    User.UserPhone = null;
                    User.Housename = null;
                    User.Identity = "";
                    User.Name = "";
                    User.Address = "";
                    AppManager.getAppManager().finishAllActivity();
                    AppManager.getAppManager().onAppExit(context);
                    // 跳转到登陆界面
                    Intent it = new Intent(context, LoginActivity.class);
                    // LoginActivity receives is1101 set to true and the server's message under
                    // "messages".
                    it.putExtra("is1101", true);
                    it.putExtra("messages",isloginbean.getMessage());
                    context. startActivity(it);
                    // 关闭当前页面
                    AppManager.getAppManager().finishActivity(context.getClass());
                }
                // Runs for enabled and disabled tickets alike.
                L.e(isloginbean.getMessage());
            }

            @Override
            public void onFile(DataBase db) {
            }
        });
    }

    /**
     * Gson fills these fields by their exact names, so the JSON keys must be "Message" and
     * "IsEnable".
     */
    private class isLoginBean{

        /**
         * Message :
         * IsEnable : false
         */

        private String Message;
        private boolean IsEnable;

        public boolean isIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(boolean IsEnable) {
            this.IsEnable = IsEnable;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }
    }

}
