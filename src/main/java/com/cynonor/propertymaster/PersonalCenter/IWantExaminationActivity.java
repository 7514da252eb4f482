/*
 * Collects an approval request and files it. Tapping the type field opens ExaminationTypeActivity
 * for a result with request code 0, and its "id" and "name" extras fill typeId and the label. The
 * submit action checks that a type was chosen and that the trimmed title is not empty. It then
 * posts tenant, type, title and content. On success it returns RESULT_OK and closes; on failure it
 * shows the server's message in a dialog.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.content.Intent;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 发起审批: a type picked in ExaminationTypeActivity, a title and a content; RESULT_OK once filed.
 */
public class IWantExaminationActivity extends BaseActivity {
    private TextView type;
    private EditText title;
    private EditText content;
    /**
     * Stays empty until a type is picked, which is how the submit check tells that none was
     * chosen.
     */
    private String typeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.mas_activity_iwant_examination);
        setLeftListener();
        setTitleName(getString(R.string.mas_want_title));
        type = (TextView) findViewById(R.id.mas_iwe_type);
        title = (EditText) findViewById(R.id.mas_iwe_title);
        content = (EditText) findViewById(R.id.mas_iwe_content);
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(IWantExaminationActivity.this, ExaminationTypeActivity.class), 0);
            }
        });
        setRightText(getString(R.string.mas_submit));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeId.equals("")) {
                    showToast(getString(R.string.mas_want_no_type));
                } else if (title.getText().toString().trim().equals("")) {
                    showToast(getString(R.string.mas_want_no_title));
                } else {
                    submit();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previously chosen type in place.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            typeId = data.getStringExtra("id");
            type.setText(data.getStringExtra("name"));
        }
    }

    private void submit() {
        Map<String, String> map = new HashMap<>();
        // The tenant id is turned into a string by concatenation.
        map.put("TenantId", "" + User.getTenantid(this));
        map.put("ApproveTypeId", typeId);
        map.put("Title", title.getText().toString().trim());
        // Content may be empty, because only the type and title are checked.
        map.put("Content", content.getText().toString().trim());
        MyHttpUtils.doPostToken("https://service.example/Approve/Create", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                // The screen stays open, so the user can correct the form and submit again.
                ShowDialog.showUniteDialog(IWantExaminationActivity.this, response.getErrormsg());
            }
        });
    }
}
