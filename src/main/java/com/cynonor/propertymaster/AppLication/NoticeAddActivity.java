/*
 * Creates a notice of type 2 from a category chosen from a server list, a title and a content
 * text. Tapping the category field fetches up to 50 categories and opens a picker, whose choice
 * sets both the shown name and TypeId. The submit button checks category, then title, then
 * content, stops at the first one missing with its own hint, and only then posts. Success closes
 * the screen.
 */
package com.cynonor.propertymaster.AppLication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.ShowDialogPicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增公告：分类、标题、内容；成功后返回列表（列表在 onResume 里重新加载）
 */
public class NoticeAddActivity extends BaseActivity {

    private EditText title;
    private EditText content;
    private TextView type;
    /**
     * Id of the chosen category. An empty value means none has been chosen yet and blocks
     * submission.
     */
    private String TypeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.apl_activity_notice_add);
        setLeftListener();
        setTitleName(getString(R.string.apl_notice_add_title));
        title = (EditText) findViewById(R.id.apl_na_title);
        content = (EditText) findViewById(R.id.apl_na_content);
        type = (TextView) findViewById(R.id.apl_na_type);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Categories are fetched again on every tap, and each fetch opens a fresh picker.
                InitType();
            }
        });
        findViewById(R.id.apl_na_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and content must not be empty once trimmed, and the same trimmed values
                // are what Up posts.
                if ("".equals(TypeId)) {
                    showToast(getString(R.string.nla_please_bulletin));
                } else if ("".equals(title.getText().toString().trim())) {
                    showToast(getString(R.string.apl_notice_add_show_title));
                } else if ("".equals(content.getText().toString().trim())) {
                    showToast(getString(R.string.apl_notice_add_show_content));
                } else {
                    Up();
                }
            }
        });
    }

    //公告分类
    private void InitType() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "50");
        map.put("TenantId", "" + User.getTenantid(this));
        // The same Type value, 2, is sent again when Up creates the notice.
        map.put("Type", "2");
        MyHttpUtils.doPostToken("https://api.example/CataLog/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                List<Pickers> types = new ArrayList<>();
                for (JsonElement element : new JsonParser().parse(response.getData().toString()).getAsJsonArray()) {
                    JsonObject obj = element.getAsJsonObject();
                    // Each entry's Name is what the user sees and its Id is what the picker
                    // returns. An entry without either key makes this loop throw.
                    types.add(new Pickers(obj.get("Name").getAsString(), obj.get("Id").getAsString()));
                }
                new ShowDialogPicker(NoticeAddActivity.this, types, getString(R.string.nla_bulletin_type)) {
                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        type.setText(Conetnt);
                        TypeId = ID;
                    }
                }.show();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(NoticeAddActivity.this, response.getErrormsg());
            }
        });
    }

    private void Up() {
        Map<String, String> map = new HashMap<>();
        map.put("TenantId", "" + User.getTenantid(this));
        map.put("Type", "2");
        map.put("CataLogId", TypeId);
        map.put("Title", title.getText().toString().trim());
        map.put("Content", content.getText().toString().trim());
        MyHttpUtils.doPostToken("https://api.example/HelpDocument/Create", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                showToast(getString(R.string.apl_notice_add_ok));
                // Closing the screen returns to the previous one only after the create call has
                // succeeded.
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(NoticeAddActivity.this, response.getErrormsg());
            }
        });
    }
}
