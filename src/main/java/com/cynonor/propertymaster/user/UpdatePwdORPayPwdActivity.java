/*
 * Screen for changing a password using a verification code. onCreate reads the title, phone and
 * type from the starting intent's extras, shows a masked phone number and picks the endpoint.
 * onViewClicked then either requests a code through GlobalData.getCode or checks the inputs and
 * posts the change. The url, userPhone and timeCount fields set in onCreate are what the click
 * handler later reads. On success the activity returns RESULT_OK to its caller and closes; on
 * failure it shows the callback's data in a dialog.
 */
package com.cynonor.propertymaster.user;

import android.content.Intent;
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
import com.cynonor.propertymaster.mlzq.http.MyUrl;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.utile.TimeCount;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.other.GlobalData;
import com.cynonor.propertymaster.other.isPhone;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdORPayPwdActivity extends BaseActivity{
    @BindView(R.id.tv_aupop_phone)
    TextView tvAupopPhone;
    @BindView(R.id.edt_aupop_code)
    ClearEditText edtAupopCode;
    @BindView(R.id.btn_aupop_getcode)
    Button btnAupopGetcode;
    @BindView(R.id.edt_aupop_oldPwd)
    ClearEditText edtAupopOldPwd;
    @BindView(R.id.edt_aupop_Pwd)
    ClearEditText edtAupopPwd;
    @BindView(R.id.edt_aupop_confirmPwd)
    ClearEditText edtAupopConfirmPwd;
    @BindView(R.id.btn_aupop_confirm)
    Button btnAupopConfirm;

    /**
     * Shared between onCreate, which builds it, and the get-code click, which passes it to
     * GlobalData.getCode.
     */
    TimeCount timeCount;
    String userPhone;
    /**
     * Endpoint for the change request, chosen in onCreate from the type extra; type 1 selects the
     * employee change-password address.
     */
    String url="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_update_pwd_orpay_pwd);
        // Binding must follow setContent so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        Bundle bundle=getIntent().getExtras();
        setTitleName(bundle.getString("title"));
        setLeftListener();
        edtAupopConfirmPwd.setHintTextColor(getResources().getColor(R.color.bcdfont_color9));
        edtAupopPwd.setHintTextColor(getResources().getColor(R.color.bcdfont_color9));
        edtAupopOldPwd.setHintTextColor(getResources().getColor(R.color.bcdfont_color9));
       // Exceptions from reading extras or masking the phone are printed and swallowed, so the
       // screen stays open with whatever was assigned before the failure.
       try {
           userPhone=bundle.getString("phone");
           // Built with 60000, 1000 and the get-code button, then reused on every get-code click.
           timeCount=new TimeCount(60000,1000,btnAupopGetcode);
           int type=bundle.getInt("type");
            if (type==1){
                url="https://master.door.example/Employee/ChangePassword";
            }
        // The phone is displayed through isPhone.hidePhone, while userPhone itself stays unmasked
        // for the code request.
        tvAupopPhone.setText(isPhone.hidePhone(userPhone));
       }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.btn_aupop_getcode, R.id.btn_aupop_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_aupop_getcode:
                GlobalData.getCode(this,userPhone,timeCount);
                break;
            case R.id.btn_aupop_confirm:
                // All three password fields are trimmed and passed through MyUrl.getSignature, so
                // the checks below and the request body use those results, not the raw text.
                final String oldpwd=MyUrl.getSignature(edtAupopOldPwd.getText().toString().trim());
                String newpwd=MyUrl.getSignature(edtAupopPwd.getText().toString().trim());
                String confrimpwd=MyUrl.getSignature(edtAupopConfirmPwd.getText().toString().trim());
                String code=edtAupopCode.getText().toString().trim();
                // A new password equal to the old one is rejected before the confirmation is
                // checked. The code field is not checked here and may be sent empty.
                if(oldpwd.equals(newpwd)){
                    ShowDialog.showUniteDialog(this,getString(R.string.info_pwd_show_on));
                }else {
                    if (newpwd.equals(confrimpwd)){
                        // Disabling the button blocks a second submit while the request is
                        // pending, and both callbacks turn it back on.
                        btnAupopConfirm.setClickable(false);
                        Map<String,String> map=new HashMap<>();
                        map.put("oldpassword",oldpwd);
                        map.put("password",newpwd);
                        map.put("confirmpassword",confrimpwd);
                        map.put("code",code);
                        MyHttpUtils.doPostToken(url, map, new DataBack(this) {
                            @Override
                            public void onSuccess(DataBase data) {
                                btnAupopConfirm.setClickable(true);
                                Intent it=new Intent();
                                // Returns RESULT_OK with an empty intent so the starting activity
                                // can tell that the change succeeded.
                                UpdatePwdORPayPwdActivity.this.setResult(RESULT_OK,it);
                                UpdatePwdORPayPwdActivity.this.finish();
                            }

                            @Override
                            public void onFile(DataBase data) {
                                btnAupopConfirm.setClickable(true);
                                // Shows data.getData() via toString, so it must be non-null on
                                // this path.
                                ShowDialog.showUniteDialog(UpdatePwdORPayPwdActivity.this,data.getData().toString());
                            }
                        });
                    }else {
                        ShowDialog.showUniteDialog(this,getString(R.string.info_pwd_show_n));
                    }
                }

                break;
        }
    }
}
