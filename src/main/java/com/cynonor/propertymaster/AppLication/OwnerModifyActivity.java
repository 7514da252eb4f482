/*
 * Lets the user edit an owner's name, sex, ID card number and registered address, then posts the
 * change to the server. onCreate fills the fields from the launching intent's extras and turns the
 * sex label into a numeric code. Tapping the sex field opens a bottom wheel dialog whose confirm
 * button updates both the code and the shown label. The OK button checks the fields in turn and,
 * when all pass, modify sends them; on success the activity returns RESULT_OK with an isOK flag
 * and closes. The fields sex and sexStr are the state these paths share.
 */
package com.cynonor.propertymaster.AppLication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.mlzq.widget.PickerScrollView;
import com.cynonor.propertymaster.mlzq.widget.Pickers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerModifyActivity extends BaseActivity {

    @BindView(R.id.aom_name)
    ClearEditText mAomName;
    @BindView(R.id.aom_sex)
    TextView mAomSex;
    @BindView(R.id.aom_idcard)
    ClearEditText mAomIdcard;
    @BindView(R.id.aom_OK)
    TextView mAomOK;
    @BindView(R.id.aom_DomicilePlace)
    ClearEditText mAomDomicilePlace;

    /**
     * Values from the launching intent; id is never shown and is only passed back to the server
     * unchanged.
     */
    private String id = "";
    private String name = "";
    private String cardid = "";
    private String registeraddress = "";

    /**
     * Sex code sent to the server, 0, 1 or 2, the same ids the wheel entries carry.
     */
    int sex = 1;
    /**
     * Replaced in onCreate by the sex extra, which becomes an empty string when the extra is
     * absent.
     */
    String sexStr = MyApplication.getInstance().getString(R.string.ols_b_show_sir);
    Dialog area_dialog;
    List<Pickers> sexlist = new ArrayList<Pickers>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_owner_modify);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.ols_b_title));


        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id", "");
        name = bundle.getString("name", "");
        sexStr = bundle.getString("sex", "");
        cardid = bundle.getString("cardid", "");
        registeraddress = bundle.getString("registeraddress", "");

        // Only an exact match to one of the two labels gives 1 or 2; anything else gives 0 while
        // the shown label stays as received. For example, a missing extra gives sex 0 and an empty
        // sex field, so OK shows the sex toast until the picker is confirmed.
        if ("先生".equals(sexStr)) {
            sex = 1;
        } else if ("女士".equals(sexStr)) {
            sex = 2;
        } else {
            sex = 0;
        }

        mAomIdcard.setText(cardid);
        mAomName.setText(name);
        mAomSex.setText(sexStr);
        mAomDomicilePlace.setText(registeraddress);

    }



    @OnClick({R.id.aom_sex, R.id.aom_OK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aom_sex: {
                showDialogSex();
                break;
            }
            case R.id.aom_OK: {

                // Checks run in this order and stop at the first failure, so only one toast
                // appears; e.g. a 15-character ID number passes the emptiness test and is stopped
                // by the 18-length test. The same trimmed values that are checked are the ones
                // sent.
                if ("".equals(mAomName.getText().toString().trim())) {
                    showToast(getString(R.string.ols_b_show_name));
                } else if ("".equals(mAomSex.getText().toString().trim())) {
                    showToast(getString(R.string.ols_b_show_sex));
                } else if ("".equals(mAomIdcard.getText().toString().trim())) {
                    showToast(getString(R.string.ols_b_show_idcard));
                } else if (mAomIdcard.getText().toString().trim().length() != 18) {
                    showToast(getString(R.string.ols_b_show_idcard_18number));
                } else if ("".equals(mAomDomicilePlace.getText().toString().trim())) {
                    showToast(getString(R.string.ols_b_show_address));
                } else {
                    // The sex code is taken from the field, not from the label. Only a confirmed
                    // picker choice updates it.
                    modify(id, mAomName.getText().toString().trim(), sex, mAomIdcard.getText().toString().trim(), mAomDomicilePlace.getText().toString().trim());
                }

                break;
            }
        }
    }



    /**
     * 选择性别
     */
    private void showDialogSex() {

        // A fresh dialog is built on each tap; area_dialog holds the latest one so the listeners
        // below can dismiss it.
        area_dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //加载布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sex, null);
        TextView tv_close = (TextView) view.findViewById(R.id.area_close);//关闭
        TextView tv_confirm = (TextView) view.findViewById(R.id.area_confirm);//确定
        PickerScrollView psv = (PickerScrollView) view.findViewById(R.id.area_listsex);//滚轮
        // The entry the wheel was last turned to; it becomes the sex only on confirm.
        final Pickers[] picked = new Pickers[1];

        setFinishOnTouchOutside(false);

        //将布局设置给Dialog
        area_dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = area_dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //显示
        area_dialog.show();
        //设置大小
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = area_dialog.getWindow().getAttributes();
        // The attributes are changed after show(); the sheet spans the full display width and a
        // third of its height, e.g. a 1920 px tall display gives 640 px.
        lp.width = display.getWidth(); //设置宽度
        lp.height = display.getHeight() / 3;
        area_dialog.getWindow().setAttributes(lp);

        //取消按钮
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                area_dialog.dismiss();

            }
        });
        //确定按钮
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This takes and shows the entry last chosen on the wheel. If the wheel was not
                // moved, the sex shown before stays.
                if (picked[0] != null) {
                    sex = Integer.parseInt(picked[0].getShowId());
                    sexStr = picked[0].getShowConetnt();
                }
                mAomSex.setText(sexStr);
                area_dialog.dismiss();
            }
        });

        // Cleared first because sexlist is a field kept between openings; without this, each tap
        // would append three more entries.
        sexlist.clear();
        sexlist.add(new Pickers(getString(R.string.ols_b_show_unknown), "0"));
        sexlist.add(new Pickers(getString(R.string.ols_b_show_sir), "1"));
        sexlist.add(new Pickers(getString(R.string.ols_b_show_ms), "2"));

        psv.setData(sexlist);
        // Each entry's list position equals its id, so the current sex code also serves to
        // preselect the matching entry.
        psv.setSelected(sex);

        //滚轮回调
        PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

            @Override
            public void onSelect(Pickers pickers) {
                // Every picker id is a numeric string, since the confirm button parses it.
                picked[0] = pickers;
            }
        };

        // 设置回调
        psv.setOnSelectListener(pickerListener);
    }

    /**
     * 编辑业主
     */
    private void modify(String id, String name, int sex, String idcard, String registeraddress) {
        // Keys are the names the server reads; the sex code goes as its decimal string, e.g. 2
        // becomes "2".
        Map<String, String> param = new HashMap<>();
        param.put("Id", id);
        param.put("IdCard", idcard);
        param.put("Name", name);
        param.put("Sex", sex + "");
        param.put("RegisterAddress", registeraddress);
        MyHttpUtils.doPostToken("https://master.door.example/Customer/Modify", param, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // The isOK extra and RESULT_OK tell the opening activity the change was saved
                // before this screen closes.
                Intent it = new Intent();
                it.putExtra("isOK", true);
                setResult(RESULT_OK, it);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                // On failure the screen stays open with the entered values and shows the server's
                // error message.
                showToast(response.getErrormsg());
            }
        });
    }
}
