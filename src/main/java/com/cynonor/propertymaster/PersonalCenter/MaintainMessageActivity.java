/*
 * Shows one device's details and records a maintenance result for it. onCreate reads the "id"
 * Intent extra, and GetData posts it; the reply is parsed into the bean field and written into the
 * labels, each a localized prefix plus a value. The two buttons open ShowOk confirmations.
 * Confirming calls SetData with the same id, the trimmed remark and status 1 or 2, and a
 * successful post closes the screen. A failure on either request is shown in a dialog.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.EquuipmentBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.other.ShowOk;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class MaintainMessageActivity extends BaseActivity {


    /**
     * ButterKnife.bind in onCreate fills this field and the other bound fields, so they are null
     * before that call.
     */
    @BindView(R.id.amm_tv1_name)
    TextView ammTv1Name;
    @BindView(R.id.amm_tv_state)
    TextView ammTvState;
    @BindView(R.id.amm_tv2_address)
    TextView ammTv2Address;
    @BindView(R.id.amm_tv3_type)
    TextView ammTv3Type;
    @BindView(R.id.amm_tv4_state)
    TextView ammTv4State;
    @BindView(R.id.amm_tv5_time)
    TextView ammTv5Time;
    @BindView(R.id.amm_edittext)
    EditText ammEdittext;
    @BindView(R.id.amm_btn1)
    TextView ammBtn1;
    @BindView(R.id.amm_btn2)
    TextView ammBtn2;

    /**
     * Set in onCreate from the "id" extra and read by both requests, so the lookup and the saved
     * record name the same device.
     */
    private String id = "";
    /**
     * Written only in GetData's success callback, so it stays null until the first lookup
     * succeeds.
     */
    private EquuipmentBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_maintain01);
        // Binding must follow setContent, which puts the views in place, and must come before
        // GetData, whose callbacks write into the bound TextViews.
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName("维护设备");
        id = getIntent().getStringExtra("id");
        GetData(id);
    }

    /**
     * Posts the id through doPostToken; the result comes back later through DataBack, as onSuccess
     * with the device record or onFile with an error message.
     */
    private void GetData(String Id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", Id);
        MyHttpUtils.doPostToken("https://master.door.example/Device/Get", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The response data is turned into JSON text with toString and parsed into an
                // EquuipmentBean; every label below reads from this bean.
                bean = new GsonBuilder().serializeNulls().create().fromJson(response.getData().toString(), EquuipmentBean.class);
                ammTv1Name.setText(getString(R.string.ela_mes_name) + bean.getName());
                ammTv2Address.setText(getString(R.string.ela_mes_address) + bean.getTenantName());
                // Type and cycle arrive as integer codes, so getTypeText and getCycleText turn
                // them into text before they are appended.
                ammTv3Type.setText(getString(R.string.ela_mes_type) + getTypeText(bean.getType()));
                ammTv5Time.setText(getString(R.string.ela_mes_wtime) + getCycleText(bean.getCycle()));
                // The enable flag picks both the text and its colour: green for enabled, red for
                // disabled.
                if (bean.isIsEnable()) {
                    ammTvState.setText("" + getString(R.string.ela_lv_true));
                    ammTvState.setTextColor(Color.parseColor("#3fa22b"));
                } else {
                    ammTvState.setText("" + getString(R.string.ela_lv_false));
                    ammTvState.setTextColor(Color.parseColor("#ff1212"));
                }
                if (bean.isIsMaintain()) {
                    ammTv4State.setText(getString(R.string.ela_mes_recard_lv_state) + getString(R.string.ela_lv_state_true));
                } else {
                    ammTv4State.setText(getString(R.string.ela_mes_recard_lv_state) + getString(R.string.ela_lv_state_false));
                }
            }

            @Override
            public void onFile(DataBase response) {
                // On failure the server's message is shown, and the labels keep the values the
                // layout gave them.
                ShowDialog.showUniteDialog(MaintainMessageActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * Both dialogs differ only in their message and button strings and in the status they send: 1
     * for amm_btn1, 2 for amm_btn2.
     */
    @OnClick({R.id.amm_btn1, R.id.amm_btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amm_btn1:
                ShowOk showOk = new ShowOk(this) {
                    @Override
                    public String setTitleText() {
                        return getString(R.string.mma_mes_title);
                    }

                    @Override
                    public String setMessages() {
                        return getString(R.string.mma_show_ok);
                    }

                    @Override
                    public String setButton1Text() {
                        return getString(R.string.mma_show_true);
                    }

                    @Override
                    public String setButton2Text() {
                        return getString(R.string.mma_show_false);
                    }

                    @Override
                    public void onButton1(Dialog dialog) {
                        // The remark is read when the user confirms and is trimmed, so "  done "
                        // is sent as "done" and a blank field as "".
                        SetData(id, ammEdittext.getText().toString().trim(), 1);
                    }

                    @Override
                    public void onButton2(Dialog dialog) {
                        // Cancelling only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                };
                showOk.show();
                break;
            case R.id.amm_btn2:
                ShowOk showOk2 = new ShowOk(this) {
                    @Override
                    public String setTitleText() {
                        return getString(R.string.mma_mes_title);
                    }

                    @Override
                    public String setMessages() {
                        return getString(R.string.mma_show_ok2);
                    }

                    @Override
                    public String setButton1Text() {
                        return getString(R.string.mma_show_true2);
                    }

                    @Override
                    public String setButton2Text() {
                        return getString(R.string.mma_show_false2);
                    }

                    @Override
                    public void onButton1(Dialog dialog) {
                        SetData(id, ammEdittext.getText().toString().trim(), 2);
                    }

                    @Override
                    public void onButton2(Dialog dialog) {
                        dialog.dismiss();
                    }
                };
                showOk2.show();
                break;
        }
    }

    /**
     * deviceId is the id the screen was opened with, the one GetData fetched, so a confirm works
     * also while the device has not been shown.
     */
    private void SetData(String id, String text, int state) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", id);
        // Form values are strings, so the int is appended to "": a state of 2 goes out as "2".
        map.put("status", state + "");
        map.put("remark", text);

        MyHttpUtils.doPostToken("https://master.door.example/DeviceRepair/Create", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The screen closes only after the server accepts the record; onFile leaves it
                // open so the user can confirm again.
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(MaintainMessageActivity.this, response.getErrormsg());
            }
        });
    }

    /**
     * Codes 0 to 3 each map to their own label; any other value, such as -1 or 7, falls to the
     * default and gets the fifth label.
     */
    private String getTypeText(int type) {
        String string = "";
        switch (type) {
            case 0:
                string = getString(R.string.ela_type1);
                break;
            case 1:
                string = getString(R.string.ela_type2);
                break;
            case 2:
                string = getString(R.string.ela_type3);
                break;
            case 3:
                string = getString(R.string.ela_type4);
                break;
            default:
                string = getString(R.string.ela_type5);
                break;
        }
        return string;
    }

    /**
     * Only cycles 1 to 4 have labels; any other value, 0 included, returns "", so the time label
     * shows just its prefix.
     */
    private String getCycleText(int cycle) {
        String string = "";
        switch (cycle) {
            case 1:
                string = getString(R.string.ela_time1);
                break;
            case 2:
                string = getString(R.string.ela_time2);
                break;
            case 3:
                string = getString(R.string.ela_time3);
                break;
            case 4:
                string = getString(R.string.ela_time4);
                break;
        }
        return string;
    }
}
