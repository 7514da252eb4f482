/*
 * Changes the employee's phone number in two steps. The first asks for a code to be sent to the
 * current phone, which also drives a 60-second countdown on the code button. The second checks
 * that both new-number fields match, then posts the code and the number. Success sets RESULT_OK
 * and closes the screen; a server failure shows its error message and keeps the screen open.
 */
package com.cynonor.propertymaster.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.utile.TimeCount;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.other.GlobalData;
import com.cynonor.propertymaster.other.isPhone;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the phone number: an SMS code sent to the current phone (extra "phone"), then the new
 * number twice. Answers RESULT_OK once changed.
 */
public class UpdataPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_aup_phone)
    TextView tvAupPhone;
    @BindView(R.id.edt_aup_code)
    ClearEditText edtAupCode;
    @BindView(R.id.btn_aup_getcode)
    Button btnAupGetcode;
    @BindView(R.id.edt_aup_Pwd)
    ClearEditText edtAupPwd;
    @BindView(R.id.edt_aup_confirmPwd)
    ClearEditText edtAupConfirmPwd;
    @BindView(R.id.btn_aup_confirm)
    Button btnAupConfirm;

    /**
     * Counts 60000 ms in 1000 ms ticks on the code button; it is created once in onCreate and
     * handed to each code request.
     */
    TimeCount timeCount;
    String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.core_activity_updata_phone);
        ButterKnife.bind(this);
        setTitleName(getString(R.string.core_info_change_phone));
        setLeftListener();
        // The current number comes from the caller's extra and is shown masked, so 13812345678
        // appears as 138****5678.
        userPhone = getIntent().getStringExtra("phone");
        tvAupPhone.setText(isPhone.hidePhone(userPhone));
        timeCount = new TimeCount(60000, 1000, btnAupGetcode);
    }

    @OnClick({R.id.btn_aup_getcode, R.id.btn_aup_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_aup_getcode:
                GlobalData.getCode(this, userPhone, timeCount);
                break;
            case R.id.btn_aup_confirm:
                // The new number is read from edtAupPwd and must equal edtAupConfirmPwd after both
                // are trimmed; a mismatch shows a dialog and sends nothing.
                String phone = edtAupPwd.getText().toString().trim();
                if (!phone.equals(edtAupConfirmPwd.getText().toString().trim())) {
                    ShowDialog.showUniteDialog(this, getString(R.string.core_phone_not_same));
                    break;
                }
                // The code and the new number are sent trimmed, and neither is checked for being
                // empty here.
                Map<String, String> map = new HashMap<>();
                map.put("code", edtAupCode.getText().toString().trim());
                map.put("MobilePhone", phone);
                MyHttpUtils.doPostToken("https://master.door.example/Employee/ChangePhone", map, new DataBack(this) {
                    @Override
                    public void onSuccess(DataBase data) {
                        // RESULT_OK tells the caller to reload its own data before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFile(DataBase data) {
                        ShowDialog.showUniteDialog(UpdataPhoneActivity.this, data.getErrormsg());
                    }
                });
                break;
        }
    }
}
