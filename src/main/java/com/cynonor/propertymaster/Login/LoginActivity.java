/*
 * Handles employee sign-in: it sends the typed credentials to the login endpoint, stores the
 * returned ticket, role, employee id and tenant id, and then opens MainActivity. For any role
 * other than WX_Repair, GetData runs a second request for the tenant tree before navigating, and
 * picks a default tenant from it. Both requests share the progress dialog held in the dialog
 * field, and each of their callbacks dismisses it before leaving or reporting an error. The screen
 * also shows an optional message dialog on entry, a show/hide password toggle, Enter-to-login, the
 * version label, and a double-back-press exit.
 */
package com.cynonor.propertymaster.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.MainActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.TenantBase;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.MyUrl;
import com.cynonor.propertymaster.mlzq.http.User;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.ClearEditText;
import com.cynonor.propertymaster.other.ShowOk;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.al_logo)
    ImageView alLogo;
    @BindView(R.id.al_name)
    ClearEditText alName;
    @BindView(R.id.al_pwd)
    ClearEditText alPwd;
    @BindView(R.id.al_ishidepwd)
    ToggleButton alIshidepwd;
    @BindView(R.id.al_login)
    Button alLogin;
    @BindView(R.id.login_bom_tv)
    TextView loginBomTv;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    SharedPreferences sp;
    /**
     * Progress dialog created by onViewClicked; the login callbacks and the GetData callbacks both
     * dismiss this same instance.
     */
    Dialog dialog;
    /**
     * Tenant tree from the Tenant/Gets response; GetData appends to it and only element 0 is used
     * to pick the default tenant.
     */
    private List<TenantBase> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // When the launching intent sets is1101, a two-button dialog shows the text from its
        // messages extra before the user can sign in.
        if (getIntent().getBooleanExtra("is1101", false)) {
            ShowOk showOk = new ShowOk(LoginActivity.this) {
                @Override
                public String setTitleText() {
                    return getString(R.string.login_show_title);
                }

                @Override
                public String setMessages() {
                    // The message is padded with a newline above and below.
                    return "\n" + getIntent().getStringExtra("messages") + "\n";
                }

                @Override
                public String setButton1Text() {
                    return getString(R.string.login_show_btn1);
                }

                @Override
                public String setButton2Text() {
                    return getString(R.string.login_show_btn2);
                }

                @Override
                public void onButton1(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onButton2(Dialog dialog) {
                    // The second button dismisses the dialog and then ends the whole app process,
                    // not just this activity.
                    dialog.dismiss();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            };
            showOk.show();
        }
        L.e("进入AppLogin-----Loging");
        alIshidepwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    //设置为明文
                    alPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    alPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        alPwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on the password field starts the same login as the button; only ACTION_UP
                // is handled, so one key press triggers a single request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    onViewClicked();
                }
                // Returning false lets the field still process the key event itself.
                return false;
            }
        });
        setSystemTitleColor(getResources().getColor(R.color.main_color));
        // Append the server this build targets to the version text
        String versionSuffix = "";
        // Both sides of each comparison are fixed strings, so the choice never changes at run
        // time: the first test compares two different strings and fails, the second compares equal
        // strings, so the suffix becomes mysetup_vip.
        if ("http://staging.example".equals("http://api.example")) {
            versionSuffix = getString(R.string.mysetup_test);
        } else if ("http://api.example".equals("http://api.example")) {
            versionSuffix = getString(R.string.mysetup_vip);
        }
        try {
            // Shows this package's versionName followed by the suffix; if the lookup throws, the
            // label keeps its layout text.
            loginBomTv.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName + versionSuffix);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.al_login)
    public void onViewClicked() {
        // Both name and password must be non-empty after trimming; otherwise only a centred toast
        // is shown and no request is sent.
        if (!"".equals(alName.getText().toString().trim()) && !"".equals(alPwd.getText().toString().trim())) {
            // Stored in the field so the asynchronous callbacks here and in GetData can dismiss
            // it.
            dialog = ShowDialog.showCustomDialog(LoginActivity.this);
            // The trimmed password is passed through MyUrl.getSignature and only that result is
            // put in the request.
            String pwd = MyUrl.getSignature(alPwd.getText().toString().trim());
            Map<String, String> map = new HashMap<>();
            map.put("username", alName.getText().toString().trim());
            map.put("password", pwd);
            map.put("fromurl", "android");
            MyHttpUtils.doPost(LoginActivity.this, "https://api.example/Employee/Login", map, new DataBack(LoginActivity.this) {
                @Override
                public void onSuccess(DataBase response) {
                    // Errorcode 0 marks success; the payload in getData is turned into a string
                    // and parsed as a LoginBean.
                    if (response.getErrorcode() == 0) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        LoginBean bean = gson.fromJson(response.getData() + "", LoginBean.class);
                        // Session values go to the private user preferences and into the User
                        // statics, so both stored and in-memory copies hold the same ticket, role,
                        // employee id and tenant id.
                        sp = getSharedPreferences("user", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("token", response.getTicket());
                        String type = bean.getRole();
                        editor.putString("type", type);
                        editor.putString("EmployeeId", bean.getId());
                        editor.putInt("TenantId", bean.getTenantId());
                        // commit writes synchronously, so the values are on disk before
                        // MainActivity is started.
                        editor.commit();
                        L.e(bean.getId());
                        User.EmployeeId = bean.getId();
                        User.TenantId = bean.getTenantId();
                        User.TOKEN = response.getTicket();
                        User.Type = type;
                        // Any role other than WX_Repair, including a missing role (getRole turns
                        // null into an empty string), fetches the tenant tree first; WX_Repair
                        // goes straight to MainActivity.
                        if (!"WX_Repair".equals(bean.getRole())) {
                            GetData();
                        } else {
                            dialog.dismiss();
                            Intent it = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(it);
                            finish();
                        }
                    } else {
                        // A non-zero errorcode is only reported as a toast with the server's
                        // message.
                        ToastUtils.showToast(LoginActivity.this, response.getErrormsg());
                    }
                }

                @Override
                public void onFile(DataBase response) {
                    dialog.dismiss();
                    Toast toast = Toast.makeText(getApplicationContext(), response.getErrormsg(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The base class's error handling runs first, then the progress dialog is
                    // closed.
                    super.onError(call, e, id);
                    dialog.dismiss();
                }
            });
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.toast_no_name_pwd), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms end the process. Example: a press at t shows the hint
        // and sets exitTime to t; a press at t+1500 kills the process; a press at t+2500 shows the
        // hint again and resets the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.login_two_out), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                L.e("关闭登录页");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        // Keys other than back, and back events that are not ACTION_DOWN, go to the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Loads the tenant tree after a successful non-WX_Repair login, sets a default tenant from it,
     * then opens MainActivity; it relies on dialog already being shown by onViewClicked.
     */
    private void GetData() {
        Map<String, String> map = new HashMap<>();
        MyHttpUtils.doPostToken("https://api.example/Tenant/Gets", map, new DataBack(this) {

            @Override
            public void onSuccess(DataBase response) {
                // The payload is expected to be a JSON array; each element becomes a TenantBase
                // and is added to list.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (int i = 0; i < array.size(); i++) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    TenantBase tb = gson.fromJson(array.get(i), TenantBase.class);
                    list.add(tb);
                }
                // Walks down the first child at each level and picks the first node whose childs
                // are null or empty, up to four levels deep. Example: if list[0] has childs [A]
                // and A has no childs, A's TextId and Text become the tenant. An empty list, or a
                // chain that is still deeper at the fourth level, leaves the tenant unset.
                if (list.isEmpty()) {//没有小区，不选小区
                } else if (list.get(0).getChilds() == null || list.get(0).getChilds().isEmpty()) {//第1层太少
                    User.setTenant(LoginActivity.this, list.get(0).getTextId(), list.get(0).getText());
                } else if (list.get(0).getChilds().get(0).getChilds() == null || list.get(0).getChilds().get(0).getChilds().isEmpty()) {//第2层太少
                    User.setTenant(LoginActivity.this, list.get(0).getChilds().get(0).getTextId(), list.get(0).getChilds().get(0).getText());
                } else if (list.get(0).getChilds().get(0).getChilds().get(0).getChilds() == null || list.get(0).getChilds().get(0).getChilds().get(0).getChilds().isEmpty()) {//第3层太少
                    User.setTenant(LoginActivity.this, list.get(0).getChilds().get(0).getChilds().get(0).getTextId(), list.get(0).getChilds().get(0).getChilds().get(0).getText());
                } else if (list.get(0).getChilds().get(0).getChilds().get(0).getChilds().get(0).getChilds() == null || list.get(0).getChilds().get(0).getChilds().get(0).getChilds().get(0).getChilds().isEmpty()) {//第4层太少
                    User.setTenant(LoginActivity.this, list.get(0).getChilds().get(0).getChilds().get(0).getChilds().get(0).getTextId(), list.get(0).getChilds().get(0).getChilds().get(0).getChilds().get(0).getText());
                }
                // MainActivity opens whether or not a tenant was chosen, and this screen is
                // closed.
                dialog.dismiss();
                Intent it = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(it);
                finish();
            }

            @Override
            public void onFile(DataBase response) {
                dialog.dismiss();
                ShowDialog.showUniteDialog(LoginActivity.this, response.getErrormsg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dialog.dismiss();
            }
        });
    }


    /**
     * Gson target for the login payload; its fields are filled by matching the JSON keys against
     * these exact field names.
     */
    public class LoginBean {

        private String Id;
        private int TenantId;
        private String Image;
        private String Name;
        private String UserName;
        private String MobilePhone;
        private String Role;
        private String RoleName;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getTenantId() {
            return TenantId;
        }

        public void setTenantId(int TenantId) {
            this.TenantId = TenantId;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
        }

        /**
         * Returns an empty string instead of null, so the role checks in onViewClicked never
         * receive null.
         */
        public String getRole() {
            return Role == null ? "" : Role;
        }

        public void setRole(String Role) {
            this.Role = Role;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }
    }

}
