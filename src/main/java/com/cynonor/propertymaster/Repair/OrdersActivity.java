/*
 * Takes a repair order and assigns it to staff. The user picks a repair type and a service type
 * from fixed picker lists. Staff are chosen through AssignReapirActivity, whose result fills GetID
 * and GetName. The submit button checks all three choices, then posts the repair id, both type ids
 * and the employee ids. On success it finishes with RESULT_OK.
 */
package com.cynonor.propertymaster.Repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.Pickers;
import com.cynonor.propertymaster.other.ShowDialogPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接单
 */

public class OrdersActivity extends BaseActivity {
    @BindView(R.id.ao_et1)
    EditText aoEt1;
    @BindView(R.id.ao_et2)
    EditText aoEt2;
    @BindView(R.id.ao_et3)
    EditText aoEt3;
    @BindView(R.id.ao_btn)
    TextView aoBtn;

    /**
     * RId comes from the "id" extra; Type and Type2 hold the picker ids, and GetID and GetName
     * hold the staff returned by AssignReapirActivity.
     */
    private String RId = "";
    private String GetID = "";
    private String GetName = "";
    private String Type = "";
    private String Type2 = "";
    private List<Pickers> list1 = new ArrayList<>();
    private List<Pickers> list2 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_orders);
        setLeftListener();
        setTitleName("接单");
        ButterKnife.bind(this);
        RId = getIntent().getStringExtra("id");

        InitData();
    }

    @OnClick({R.id.ao_et1, R.id.ao_et2, R.id.ao_et3, R.id.ao_btn})
    public void onViewClicked(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.ao_et1:
                new ShowDialogPicker(this, list1, "请选择维修类型") {
                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        // Only the picker's id is sent to the server; the visible text is just the
                        // label shown.
                        Type = ID;
                        aoEt1.setText(Conetnt);
                    }
                }.show();
                break;
            case R.id.ao_et2:
                new ShowDialogPicker(this, list2, "请选择服务类型") {
                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        Type2 = ID;
                        aoEt2.setText(Conetnt);
                    }
                }.show();
                break;
            case R.id.ao_et3:
                it = new Intent(this, AssignReapirActivity.class);
                // Request code 0 is the one handled in onActivityResult.
                startActivityForResult(it, 0);
                break;
            case R.id.ao_btn:
                //接单
                if (Type.equals("")) {
                    showToast("未选择维修类型");
                } else if (Type2.equals("")) {
                    showToast("未选择服务类型");
                } else if (GetID.equals("") || GetName.equals("")) {
                    showToast("请选择维修师傅");
                } else {
                    SetAssignOk(RId, GetID);
                }
                break;
        }
    }


    //初始化
    private void InitData() {
        // Clearing first keeps the lists from doubling if this runs again.
        list1.clear();
        list2.clear();
        // The second value of each Pickers is the id sent as "type" or "servicetype".
        list1.add(new Pickers("家庭维修", "1"));
        list1.add(new Pickers("公共维修", "2"));
        list1.add(new Pickers("电子维修", "3"));
        list1.add(new Pickers("家庭管理", "4"));
        list1.add(new Pickers("公共管理", "5"));
        list2.add(new Pickers("有偿服务", "1"));
        list2.add(new Pickers("无偿服务", "2"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Cancelling or backing out of the staff screen leaves the previous choice
                // unchanged.
                if (resultCode == RESULT_OK) {
                    GetID = data.getStringExtra("GetID");
                    GetName = data.getStringExtra("GetName");
                    L.e("师傅ID: " + GetID + " \n师傅Name: " + GetName);
                    aoEt3.setText(GetName);
                }
                break;
        }
    }

    //请求接单提交
    private void SetAssignOk(String Rid, String id) {

        Map<String, String> map = new HashMap<>();
        // employeeIds is the comma-joined id string from the staff screen, e.g. "3,7".
        map.put("id", Rid);
        map.put("type", Type);
        map.put("servicetype", Type2);
        map.put("employeeIds", id);
        MyHttpUtils.doPostToken("https://api.service.example/Repair/Assign", map, new DataBack(OrdersActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                // The caller gets RESULT_OK with no extras.
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(OrdersActivity.this, response.getErrormsg() + "");
            }
        });
    }
}
