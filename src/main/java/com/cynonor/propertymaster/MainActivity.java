/*
 * Hosts the app's three tabs in one content frame and swaps in a new fragment for each tab tap.
 * The account type read in onCreate decides the first tab's icon, text and fragment. onCreate also
 * requests permissions, starts an update check, and registers two broadcast receivers. The
 * update-progress receiver shows toasts, and the other one restarts the activity. Both receivers
 * are unregistered in onDestroy. A tab tap without a token or account type sends the user to login
 * instead. A double back press within two seconds exits the app.
 */
package com.cynonor.propertymaster;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Face.SoundPlayUtils;
import com.cynonor.propertymaster.Login.LoginActivity;
import com.cynonor.propertymaster.System.UpdateApp;
import com.cynonor.propertymaster.fragment.AppLicationFragment1;
import com.cynonor.propertymaster.fragment.MainFragment;
import com.cynonor.propertymaster.fragment.NewsFragment2;
import com.cynonor.propertymaster.fragment.PersonalCenterFragment3;
import com.cynonor.propertymaster.mlzq.ToastUtils;
import com.cynonor.propertymaster.mlzq.base.AppManager;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.L;

public class MainActivity extends BaseActivity {
    private FragmentManager manager;
    private FragmentTransaction tran;
    private IntentFilter intentFilter;
    private IntentFilter intentLanguage;
    private MyCardReceiver myBroadcastReceiver;
    private MyLanguage languageReceiver;
    /**
     * Filled once in onCreate from getType(); tab taps use this cached value, not a fresh read.
     */
    private String accountType = "";

    @BindView(R.id.main_content)   FrameLayout        mainContent;
    @BindView(R.id.main_radio1)    RadioButton        mainRadio1;
    @BindView(R.id.main_radio2)    RadioButton        mainRadio2;
    @BindView(R.id.main_radio3)    RadioButton        mainRadio3;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        accountType = getType();
        // 创建fragment的管理者
        manager = getSupportFragmentManager(); // app包
        tran = manager.beginTransaction();
        setPermissions();

        // Only "WX_Repair" gets MainFragment with the main_radioa icon and main_title1_two text.
        // "WX_Tenant" and every other value, including an empty string, get AppLicationFragment1
        // with main_radio1 and main_title1_one.
        if ("WX_Tenant".equals(accountType)){
            Drawable drawable = getResources().getDrawable(R.drawable.main_radio1);
            mainRadio1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mainRadio1.setText(getString(R.string.main_title1_one));
            tran.replace(R.id.main_content, new AppLicationFragment1());
        }else if ("WX_Repair".equals(accountType)){
            Drawable drawable = getResources().getDrawable(R.drawable.main_radioa);
            mainRadio1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mainRadio1.setText(getString(R.string.main_title1_two));
            tran.replace(R.id.main_content, new MainFragment());
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.main_radio1);
            mainRadio1.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            mainRadio1.setText(getString(R.string.main_title1_one));
            tran.replace(R.id.main_content, new AppLicationFragment1());
        }


        // Commits the single transaction begun above, so the first tab's fragment is shown only
        // after this line.
        tran.commit();

        // 检查app更新
        UpdateApp appUpdate = new UpdateApp();
        // Arguments are passed to UpdateApp as they stand; its progress and messages come back
        // through the downapp broadcast handled by MyCardReceiver.
        appUpdate.getServiceVersion(this, 3, "wuye", false);

        intentFilter = new IntentFilter();
        intentFilter.addAction("com.cynonor.propertymaster.downapp");
        myBroadcastReceiver = new MyCardReceiver();
        //注册广播
        this.registerReceiver(myBroadcastReceiver, intentFilter);
        intentLanguage = new IntentFilter();
        intentLanguage.addAction("com.cynonor.propertymaster.language");
        languageReceiver = new MyLanguage();
        this.registerReceiver(languageReceiver, intentLanguage);
        setSystemTitleColor(getResources().getColor(R.color.main_color));
        SoundPlayUtils.init(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each unregister has its own try/catch, so a failure on the first still lets the second
        // run.
        try {
            unregisterReceiver(languageReceiver);
        } catch (RuntimeException e) {
        }
        try {
            this.unregisterReceiver(myBroadcastReceiver);
        } catch (RuntimeException e) {
        }
    }
    class MyLanguage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) throws RuntimeException {
            // Finishes and restarts with the intent this activity was launched with, so the screen
            // is rebuilt from onCreate with the same extras.
            Intent intent2 = getIntent();
            MainActivity.this.finish();
            MainActivity.this.startActivity(intent2);
        }
    }
    class MyCardReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) throws RuntimeException {
            Bundle bundle = null;
            try {
                bundle = intent.getExtras();
                // A missing "isOK" counts as true and shows the "content" string as a short toast.
                // False shows progress: the main_updata_number text followed by num and "%", so
                // num 45 ends the text with "45%", and a missing num gives "0%". Null extras throw
                // NullPointerException here, which the first catch logs.
                boolean isok = bundle.getBoolean("isOK", true);
                if (isok) {// true
                    ToastUtils.showToast(context, bundle.getString("content"));
                } else {// false
                    ToastUtils.showToastLong(context, context.getString(R.string.main_updata_number) + bundle.getInt("num", 0) + "%");
                }
            } catch (RuntimeException e) {
                L.e("ERROR1:" + e.getMessage());
            } catch (Exception e) {
                L.e("ERROR2:" + e.getMessage());
            }
        }
    }

    @OnClick({R.id.main_radio1, R.id.main_radio2, R.id.main_radio3})
    public void onViewClicked(View view) {
        // A null token or an empty account type ends at login and finishes this activity. A null
        // type does not match "" and falls through to the tab switch.
        if (getToken() == null || "".equals(getType())) {
            Intent it = new Intent(this, LoginActivity.class);
            startActivity(it);
            finish();
        } else {
            switch (view.getId()) {
                // Each case begins a new transaction because a FragmentTransaction can be
                // committed only once.
                case R.id.main_radio1:
                    manager = getSupportFragmentManager(); // app包
                    tran = manager.beginTransaction();
                    if ("WX_Tenant".equals(accountType)) {
                        tran.replace(R.id.main_content, new AppLicationFragment1());
                    } else if ("WX_Repair".equals(accountType)) {
                        tran.replace(R.id.main_content, new MainFragment());
                    } else {
                        tran.replace(R.id.main_content, new AppLicationFragment1());
                    }
                    tran.commit();
                    break;
                case R.id.main_radio2:
                    manager = getSupportFragmentManager(); // app包
                    tran = manager.beginTransaction();
                    tran.replace(R.id.main_content, new NewsFragment2());
                    tran.commit();
                    break;
                case R.id.main_radio3:
                    manager = getSupportFragmentManager(); // app包
                    tran = manager.beginTransaction();
                    tran.replace(R.id.main_content, new PersonalCenterFragment3());
                    tran.commit();
                    break;

            }
        }
    }
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two presses at most 2000 ms apart. A press at t=10000 sets exitTime; a
            // press at 11500 gives 1500 and exits. A press at 12500 instead gives 2500, shows the
            // toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.login_two_out), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().onAppExit(this);
            }
            // Consumed in both branches, so the default back handling never finishes the activity
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Requested together with request code 1 by setPermissions.
     */
    static final String[] PERMISSION = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.CAMERA,
            Manifest.permission.MOUNT_FORMAT_FILESYSTEMS,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CAPTURE_AUDIO_OUTPUT,
    };

    private void setPermissions() {
        //Camera
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSION, 1);// 自定义的code
        } else {
            L.e("", "权限申请ok");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){

        }
    }


}
