/*
 * Shows the logged-in employee's name, user name, phone and role. They are loaded by a
 * token-authenticated POST when the screen is created and again after a child screen reports
 * success. The loaded phone is kept in a field and passed to the password and phone change
 * screens, both started with request code 1. When either one answers RESULT_OK, the screen shows a
 * toast, sets RESULT_OK for its own caller and reloads.
 */
package com.cynonor.propertymaster.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;

/**
 * 我的信息: the logged-in employee. Leads to changing the password and the phone; after a change
 * the screen reloads and answers RESULT_OK, so that the caller reloads too.
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tvName;
    TextView tvUserName;
    TextView tvPhone;
    TextView tvRole;
    /**
     * Starts empty, so a change screen opened before the load finishes receives "" as its phone.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.core_activity_info);
        setTitleName(getString(R.string.f3_my_information));
        setLeftListener();
        tvName = (TextView) findViewById(R.id.core_info_name);
        tvUserName = (TextView) findViewById(R.id.core_info_username);
        tvPhone = (TextView) findViewById(R.id.core_info_phone);
        tvRole = (TextView) findViewById(R.id.core_info_role);
        findViewById(R.id.core_info_pwd).setOnClickListener(this);
        findViewById(R.id.core_info_change_phone).setOnClickListener(this);
        GetMyMessage();
    }

    private void GetMyMessage() {
        MyHttpUtils.doPostToken("https://service.example/Employee/Get", new HashMap<String, String>(), new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // Concatenating with "" turns the data into its string form before it is parsed as
                // one JSON object.
                JsonObject user = new JsonParser().parse("" + response.getData()).getAsJsonObject();
                // The phone is stored before the views are filled, so later clicks pass the
                // freshly loaded number.
                phone = text(user, "MobilePhone");
                tvName.setText(text(user, "Name"));
                tvUserName.setText(text(user, "UserName"));
                tvPhone.setText(phone);
                tvRole.setText(text(user, "RoleName"));
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(InfoActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * Returns "" for an absent key or a JSON null, so {"Name":null} gives "", and otherwise
     * returns the element's string value.
     */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @Override
    public void onClick(View v) {
        Intent it;
        // Any clicked view other than the password row opens the phone change screen, and only
        // these two rows get this listener.
        if (v.getId() == R.id.core_info_pwd) {
            it = new Intent(this, UpdatePwdORPayPwdActivity.class);
            it.putExtra("title", getString(R.string.core_info_change_pwd));
            it.putExtra("phone", phone);
            // Type 1 and the title are what the shared password screen receives for a
            // login-password change.
            it.putExtra("type", 1);
        } else {
            it = new Intent(this, UpdataPhoneActivity.class);
            it.putExtra("phone", phone);
        }
        startActivityForResult(it, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showToast(getString(R.string.core_info_changed));
            setResult(RESULT_OK);
            GetMyMessage();
        }
    }
}
