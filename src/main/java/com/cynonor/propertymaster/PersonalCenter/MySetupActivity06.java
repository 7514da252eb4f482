/*
 * Runs the system settings screen, which shows the installed version, the size of the image cache
 * folder on external storage, a sound on/off switch and the current language, and reacts to taps
 * on those rows. onCreate reads the version data and the stored sound flag and installs the static
 * progress handler. onResume refreshes the cache size and the language label each time the screen
 * returns. onViewClicked starts an update check, clears the cache, flips and saves the sound flag,
 * or opens a language picker. Progress messages sent to the handler rewrite the version label and
 * open the package installer when they reach 100.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.PhoneUtiltool;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.System.UpdateApp;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.Language;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.other.ShowDialogYuYan;

import java.io.File;

/**
 * 个人中心 -- 系统设置
 */
public class MySetupActivity06 extends BaseActivity {
    public static String serverVersionName;
    public static String serverVersionCode;
    public static String downloadResult;
    /**
     * versionCode and versionName are static and rewritten by each onCreate, so they hold the
     * values read by the most recent instance.
     */
    public static String versionCode;
    public static String versionName;
    /**
     * Static, so it can be reached without a reference to this activity. Each onCreate replaces it
     * with a handler tied to the new instance's views.
     */
    public static receiveVersionHandler handler;
    @BindView(R.id.sys_updata1)
    LinearLayout sysUpdata1;
    @BindView(R.id.sys_color2)
    LinearLayout sysColor2;
    @BindView(R.id.sys_voice3)
    ImageView sysVoice3;
    @BindView(R.id.sys_tv_edition1)
    TextView sysTvEdition1;
    @BindView(R.id.sys_tv_cache2)
    TextView sysTvCache2;
    @BindView(R.id.sys_tv_language4)
    TextView mSysTvLanguage4;
    @BindView(R.id.sys_language4)
    LinearLayout mSysLanguage4;
    SharedPreferences sp;
    /**
     * Mirrors the switch image: it is true while btn_switch_pre is shown. The sound click reads it
     * to decide which way to flip.
     */
    private boolean Voice = false;
    String versionSuffix = "";
    private int isUpdataLanguage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_setup06);
        ButterKnife.bind(this);
        setLeftListener();
        // An extra of 2 becomes 3, and any other value, including a missing extra that defaults to
        // 1, becomes 1.
        isUpdataLanguage = getIntent().getIntExtra("isUpdataLanguage", 1);
        if (isUpdataLanguage == 2) {
            isUpdataLanguage = 3;
        } else {
            isUpdataLanguage = 1;
        }
        setTitleName(getString(R.string.mysetup_title_name));
        try {
            if ("http://master.door.test.example".equals("http://master.door.vip.example")) {
                versionSuffix = getString(R.string.mysetup_test);
            } else if ("http://master.door.vip.example".equals("http://master.door.vip.example")) {
                versionSuffix = getString(R.string.mysetup_vip);
            }
            // Shows the installed version name followed by the suffix chosen above. If the package
            // lookup throws, the rest of the block is skipped, so the handler and the preferences
            // are not set up.
            sysTvEdition1.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName+versionSuffix);
            versionCode = PhoneUtiltool.getVersion(this);//版本编号
            versionName = PhoneUtiltool.getVersionName(this);//版本号
            handler = new receiveVersionHandler();//声明一个版本号的 句柄
            //读取声音设置
            sp = getSharedPreferences("user", MODE_PRIVATE);
            // A missing "voice" key counts as on, so a first launch shows the switch on.
            boolean voiceOn = sp.getBoolean("voice", true);
            L.e("声音：" + voiceOn);
            if (voiceOn) {
                sysVoice3.setImageResource(R.drawable.btn_switch_pre);
                Voice = true;
            } else {
                sysVoice3.setImageResource(R.drawable.btn_switch);
                Voice = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure leaves the switch state off.
            Voice = false;
        }
        isLogin.isLoginok(this);

    }

    @OnClick({R.id.sys_updata1, R.id.sys_color2, R.id.sys_voice3,R.id.sys_language4})
    public void onViewClicked(View view) {
        final SharedPreferences.Editor editor;
        switch (view.getId()) {
            case R.id.sys_updata1://App更新
                //检测App更新
                UpdateApp updateApp = new UpdateApp();
                updateApp.getServiceVersion(this, 3, "wuye", true);
                break;
            case R.id.sys_color2://清理缓存

                // The override re-reads the folder size and shows it with two decimals in the
                // default locale, e.g. 3.456 becomes "3.46 MB". deleteDir runs on this instance,
                // so PhoneUtiltool decides when the override runs.
                final PhoneUtiltool cache = new PhoneUtiltool(this) {

                    @Override
                    public void ButtonOnClick() {
                        double size = PhoneUtiltool.getSize(new File(Environment.getExternalStorageDirectory() + "/myimage"));
                        sysTvCache2.setText(String.format("%.2f", size) + " MB");
                    }

                };
                cache.deleteDir(this, new File(Environment.getExternalStorageDirectory() + "/myimage"));
                break;
            case R.id.sys_voice3://语音开关
                // Flips the flag and its image together and writes the new value with commit.
                // commit stores the value synchronously, so the next onCreate reads the same
                // state.
                if (Voice) {//Voice是true 就变false Voice是false 就变true
                    sysVoice3.setImageResource(R.drawable.btn_switch);
                    Voice = false;
                    editor = sp.edit();
                    editor.putBoolean("voice", Voice);
                    editor.commit();
                } else {
                    sysVoice3.setImageResource(R.drawable.btn_switch_pre);
                    Voice = true;
                    editor = sp.edit();
                    editor.putBoolean("voice", Voice);
                    editor.commit();
                }
                break;
            case R.id.sys_language4://语言列表

                // The picker starts at the index of the currently stored language. On confirm, the
                // id is saved before the language is switched, the label shows the chosen text,
                // and a broadcast with this action is sent app-wide to any registered receiver.
                new ShowDialogYuYan(this, Language.getPickers(), getString(R.string.mysetup_please_selectalanguage), Language.getLanguageNumber(Language.getLanguageID(MySetupActivity06.this))) {

                    @Override
                    public void ButtonnOk(String Conetnt, String ID) {
                        Language.setLanguageID(MySetupActivity06.this, ID);
                        Language.switchLanguage(MySetupActivity06.this, ID);
                        mSysTvLanguage4.setText(Conetnt);
                        //广播语言已切换
                        Intent intent3 = new Intent("com.cynonor.propertymaster.language");
                        MyApplication.getInstance().sendBroadcast(intent3);
                    }
                }.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Keeps the requested enter animation but always passes 0 for the exit, so the outgoing
        // screen has no exit animation.
        super.overridePendingTransition(enterAnim, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows a centred dialog with the dialog_color layout. Its size is applied after show, through
     * the window attributes.
     */
    public void DialogShow2() {
        final Dialog dialog = new Dialog(MySetupActivity06.this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = getLayoutInflater().inflate(R.layout.dialog_color, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        dialog.show();
        //获得窗体的属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //窗口居中显示
        params.gravity = Gravity.CENTER;
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // Integer half of the display width, e.g. 1080 px gives 540 and 1081 px also gives 540.
        // The height wraps the content.
        params.width = d.getWidth() / 2;   //宽度为屏宽的一半
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Runs on each return to the screen, so the cache size reflects deletions made elsewhere. A
     * failure reading it is only printed, and the language label is still updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        //获取缓存大小并显示
        try {
            double size = PhoneUtiltool.getSize(new File(Environment.getExternalStorageDirectory() + "/myimage"));
            sysTvCache2.setText(String.format("%.2f", size) + " MB");

        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置当前默认的语言
        mSysTvLanguage4.setText(Language.getLanguage(Language.getLanguageID(MySetupActivity06.this)));
    }

    /**
     * Inner non-static holder for one version record. Because it is an inner class, it needs an
     * enclosing activity instance to be created.
     */
    public class AppBean {
        private String Id;
        private String VersionName;
        private String VersionCode;
        private String UpdateDescription;
        private boolean ForcedUpdate;
        private String FileUrl;
        private int Status;
        private String CreateTime;
        private String AttachmentKey;
        private int Type;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public String getVersionCode() {
            return VersionCode;
        }

        public void setVersionCode(String VersionCode) {
            this.VersionCode = VersionCode;
        }

        public String getUpdateDescription() {
            return UpdateDescription;
        }

        public void setUpdateDescription(String UpdateDescription) {
            this.UpdateDescription = UpdateDescription;
        }

        public boolean isForcedUpdate() {
            return ForcedUpdate;
        }

        public void setForcedUpdate(boolean ForcedUpdate) {
            this.ForcedUpdate = ForcedUpdate;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String FileUrl) {
            this.FileUrl = FileUrl;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getAttachmentKey() {
            return AttachmentKey;
        }

        public void setAttachmentKey(String AttachmentKey) {
            this.AttachmentKey = AttachmentKey;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }

    /**
     * 接收下载进度，下载完成后安装
     */
    public class receiveVersionHandler extends Handler {
        /**
         * Treats msg.arg1 as a download percentage. The handler is built with the no-argument
         * constructor on the main thread in onCreate, so handleMessage runs there and may update
         * views directly.
         */
        @Override
        public void handleMessage(Message msg) {

            try {
                // E.g. arg1 = 42 shows the mysetup_down text followed by "42%".
                sysTvEdition1.setText(getString(R.string.mysetup_down) + msg.arg1 + "%");
                // Only a value of exactly 100 opens the installer, which points at a fixed file
                // name in the same folder the cache row clears. Each message carrying 100 starts
                // it again, and any exception here is dropped without a trace.
                if (msg.arg1 == 100) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    String apkName = Environment.getExternalStorageDirectory() + "/myimage" + "/" + "物城宝物业.apk";
                    i.setDataAndType(Uri.fromFile(new File(apkName)), "application/vnd.android.package-archive");
                    startActivity(i);

                }
            } catch (Exception e) {
            }
        }
    }
}
