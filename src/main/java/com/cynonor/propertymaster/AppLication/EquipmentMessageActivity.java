/*
 * Shows one device's details and its repair records, and lets the user edit or delete the device.
 * onCreate reads the device id from the launching intent's "id" extra. Every onResume clears the
 * record list and sends two POST requests through MyHttpUtils.doPostToken: one fills the detail
 * text views from a single device object, the other appends repair records to the list behind the
 * adapter. Editing opens ModifyActivity for a result, and the onResume that follows reloads the
 * screen. Deleting asks for confirmation, posts the removal and finishes with RESULT_OK.
 */
package com.cynonor.propertymaster.AppLication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Equipment.ModifyActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.EquipmentListBean;
import com.cynonor.propertymaster.bean.EquuipmentBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.ExpandListView;
import com.cynonor.propertymaster.other.ShowOk;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：设备信息
 */

public class EquipmentMessageActivity extends BaseActivity {


    /**
     * ButterKnife.bind in onCreate fills the views below, and the delete view also gets
     * onViewClicked as its click handler.
     */
    @BindView(R.id.ae_Name1)
    TextView aeName1;
    @BindView(R.id.ae_Delete)
    TextView aeDelete;
    @BindView(R.id.ae_Address2)
    TextView aeAddress2;
    @BindView(R.id.ae_Type3)
    TextView aeType3;
    @BindView(R.id.ae_State4)
    TextView aeState4;
    @BindView(R.id.ae_isOk5)
    TextView aeIsOk5;
    @BindView(R.id.ae_Time6)
    TextView aeTime6;
    @BindView(R.id.ae_Time7)
    TextView aeTime7;
    @BindView(R.id.ae_Time8)
    TextView aeTime8;
    @BindView(R.id.ae_eLv)
    ExpandListView aeELv;
    /**
     * Holds the last device object parsed by GetData; each successful load replaces it.
     */
    private EquuipmentBean bean;
    /**
     * Set in onCreate and used for every request here and for the edit screen; it is null if the
     * intent carries no "id" extra.
     */
    private String Id;
    private BaseAdapter adapter;
    /**
     * The adapter reads this same list object, so it is only cleared and appended in place, never
     * reassigned.
     */
    private List<EquipmentListBean> list = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // GetMaintain only appends, so clearing first keeps records from piling up each time the
        // screen comes back to the front.
        list.clear();
        adapter.notifyDataSetChanged();
        // The two requests are independent and may answer in either order, since each one updates
        // different views.
        GetData(Id);
        GetMaintain(Id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_equipment);
        setLeftListener();
        ButterKnife.bind(this);

        setTitleName(getString(R.string.ela_mes_title));

        setRightText(getString(R.string.ela_mes_r));

        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(EquipmentMessageActivity.this, ModifyActivity.class);
                it.putExtra("id", Id);
                // onActivityResult matches request code 0 to show the success toast; the fresh
                // data comes from the onResume that follows the return.
                startActivityForResult(it, 0);
            }
        });
        // Each row of item_mymain1 shows one repair record: image, name, last and next maintenance
        // time, a status text and the remark.
        adapter = new BaseAdapters<EquipmentListBean>(this, list, R.layout.item_mymain1) {
            @Override
            public void convert(BaseViewHolder helper, EquipmentListBean item) {
                helper.setCircleNetworkImageView(R.id.item_mm_img, ImageTool.imgUrl(item.getUrl()), R.color.white, false);
                helper.setText(R.id.item_mm_tvName1, item.getName());
                helper.setText(R.id.item_mm_tvtime2, item.getMaintainTime());
                helper.setText(R.id.item_mm_tvTime3, item.getNextMaintainTime());
                // Status 1 shows the "record true" text; any other value, such as 0 or an unknown
                // code, shows the "false" text.
                if (item.getStatus() == 1) {
                    helper.setText(R.id.item_mm_tvState4, getString(R.string.ela_mes_record_true));
                } else {
                    helper.setText(R.id.item_mm_tvState4, getString(R.string.ela_mes_record_false));
                }
                helper.setText(R.id.item_mm_tvMess5, item.getRemark());
            }
        };
        aeELv.setAdapter(adapter);
        // Read after the adapter is set but before onResume, which is the first place Id is used.
        Id = getIntent().getStringExtra("id");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request 0 shows a toast; cancelled returns and other request
        // codes do nothing here.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0://修改设备信息
                        showToast(getString(R.string.ela_mes_ok));
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
    }

    /**
     * 获取设备维修
     */
    private void GetMaintain(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", id);
        // Page 1 with a page size of 10000 asks for up to 10000 records in a single request; no
        // further pages are fetched.
        map.put("pageNo", "1");
        map.put("pageSize", "10000");
        MyHttpUtils.doPostToken("https://server.example/DeviceRepair/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The data field is turned back into text and parsed as a JSON array; each element
                // becomes one EquipmentListBean appended to list, and the adapter redraws once at
                // the end.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();

                for (JsonElement aJsonObject : array) {
                    EquipmentListBean hBean = new GsonBuilder().serializeNulls().create().fromJson(aJsonObject, EquipmentListBean.class);
                    list.add(hBean);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // A failure reply shows its error message in a dialog and leaves the list as
                // onResume cleared it.
                ShowDialog.showUniteDialog(EquipmentMessageActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * 获取设备信息
     */
    private void GetData(String Id) {

        Map<String, String> map = new HashMap<>();
        map.put("id", Id);
        MyHttpUtils.doPostToken("https://server.example/Device/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The data field is parsed as a single device object and kept in bean before the
                // views are filled from it.
                bean = new GsonBuilder().serializeNulls().create().fromJson(response.getData().toString(), EquuipmentBean.class);
                aeName1.setText(bean.getName());
                aeAddress2.setText(bean.getTenantName());
                // The numeric type code is turned into text by getTypeText, and cycle is turned into
                // text by getCycleText below.
                aeType3.setText(getTypeText(bean.getType()));
                // Two booleans become paired texts: enabled or not, and under maintenance or not.
                if (bean.isIsEnable()) {
                    aeIsOk5.setText(getString(R.string.ela_lv_true));
                } else {
                    aeIsOk5.setText(getString(R.string.ela_lv_false));
                }

                if (bean.isIsMaintain()) {
                    aeState4.setText(getString(R.string.ela_lv_state_true));
                } else {
                    aeState4.setText(getString(R.string.ela_lv_state_false));
                }
                aeTime6.setText(getCycleText(bean.getCycle()));
                // Times are only written when present; a null keeps whatever the view showed
                // before, such as the layout text or the previous load's value.
                if (bean.getMaintainTime() != null) {
                    aeTime7.setText("" + bean.getMaintainTime());
                }
                if (bean.getNextMaintainTime() != null) {
                    aeTime8.setText("" + bean.getNextMaintainTime());
                }
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(EquipmentMessageActivity.this, response.getErrormsg());
            }
        });
    }

    @OnClick(R.id.ae_Delete)
    public void onViewClicked() {
        new ShowOk(EquipmentMessageActivity.this) {
            @Override
            public String setTitleText() {
                return getString(R.string.ela_mes_delete);
            }

            @Override
            public String setMessages() {
                return getString(R.string.ela_delete_show_mes);
            }

            @Override
            public String setButton1Text() {
                return getString(R.string.ela_mes_delete);
            }

            @Override
            public String setButton2Text() {
                return getString(R.string.ela_delete_show_c);

            }

            @Override
            public void onButton1(Dialog dialog) {
                // The confirm button only starts the removal; the screen closes only after the
                // server answers with success.
                DeleteEquipment(Id);

            }

            @Override
            public void onButton2(Dialog dialog) {
                dialog.dismiss();
            }
        }.show();
    }

    /**
     * 删除设备
     */
    private void DeleteEquipment(String id) {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        MyHttpUtils.doPostToken("https://server.example/Device/Remove", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                Intent it = new Intent(EquipmentMessageActivity.this, EquipmentListActivity.class);
                // RESULT_OK tells the launching screen that the device is gone; the intent carries
                // no extras.
                setResult(RESULT_OK, it);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(EquipmentMessageActivity.this, response.getErrormsg());
            }
        });

    }

    /**
     * 设备类型代码转为显示文字
     */
    private String getTypeText(int type) {
        String s = "";
        // Codes 0 to 3 map to the first four type texts; any other value, for example 7 or -1,
        // falls to the fifth.
        switch (type) {
            case 0:
                s = getString(R.string.ela_type1);
                break;
            case 1:
                s = getString(R.string.ela_type2);
                break;
            case 2:
                s = getString(R.string.ela_type3);
                break;
            case 3:
                s = getString(R.string.ela_type4);
                break;
            default:
                s = getString(R.string.ela_type5);
                break;
        }
        return s;
    }

    /**
     * 维护周期代码转为显示文字，未知代码返回空字符串
     */
    private String getCycleText(int cycle) {
        String s = "";
        // Codes 1 to 4 map to the four cycle texts; for 0 or 5 no case matches, so s keeps its
        // starting value.
        switch (cycle) {
            case 1:
                s = getString(R.string.ela_time1);
                break;
            case 2:
                s = getString(R.string.ela_time2);
                break;
            case 3:
                s = getString(R.string.ela_time3);
                break;
            case 4:
                s = getString(R.string.ela_time4);
                break;
        }
        return s;
    }
}
