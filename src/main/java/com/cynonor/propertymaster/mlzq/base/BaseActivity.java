package com.cynonor.propertymaster.mlzq.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.MyApplication;
import com.cynonor.propertymaster.mlzq.ToastUtils;

/**
 * The base of the app's screens. setContent puts a layout under the title bar of
 * core_activity_base: a back arrow on the left (core_title_left), the title in the middle
 * (core_title_name), a text on the right (core_title_right) and the content (core_content).
 * Every instance is kept by AppManager from onCreate to onDestroy.
 */
public class BaseActivity extends FragmentActivity {

    private TextView titleLeft;
    private TextView titleName;
    private TextView titleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy. A subclass that skips super.onCreate is never
        // finished by finishAllActivity.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Shows layout under the title bar. The back arrow shows but does nothing until
     * setLeftListener; the right text is empty and hidden until setRightText.
     */
    public void setContent(int layout) {
        // This replaces the whole content view and looks the title views up again, so a second
        // setContent drops the earlier layout.
        setContentView(R.layout.core_activity_base);
        titleLeft = (TextView) findViewById(R.id.core_title_left);
        titleName = (TextView) findViewById(R.id.core_title_name);
        titleRight = (TextView) findViewById(R.id.core_title_right);
        FrameLayout content = (FrameLayout) findViewById(R.id.core_content);
        // With attachToRoot true the layout goes into core_content, and its root's layout params
        // are read against that FrameLayout.
        LayoutInflater.from(this).inflate(layout, content, true);
    }

    public void setTitleName(String title) {
        // Before setContent the title views are null, so this setter and the others below do
        // nothing.
        if (titleName != null) {
            titleName.setText(title);
        }
    }

    /**
     * The back arrow finishes this screen.
     */
    public void setLeftListener() {
        setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setLeftListener(View.OnClickListener listener) {
        if (titleLeft != null) {
            titleLeft.setOnClickListener(listener);
        }
    }

    /**
     * visibility: View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLeftVisiable(int visibility) {
        if (titleLeft != null) {
            titleLeft.setVisibility(visibility);
        }
    }

    /**
     * Shows text on the right of the title bar; an empty text hides it.
     */
    public void setRightText(String text) {
        if (titleRight != null) {
            titleRight.setText(text);
            // A null text also hides the view.
            titleRight.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void setRightListener(View.OnClickListener listener) {
        if (titleRight != null) {
            titleRight.setOnClickListener(listener);
        }
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Colours the status bar (Android 5.0 and later; nothing on older versions).
     */
    public void setSystemTitleColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor has no effect while the status bar is translucent or without
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so both flags are set first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * The saved login ticket ("token" of the "user" preferences), null when logged out.
     */
    public String getToken() {
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getString("token", null);
    }

    /**
     * The account type ("type" of the "user" preferences: "WX_Repair", "WX_Tenant"...), "" when
     * there is none.
     */
    public static String getType() {
        // Being static, this reads through the application instead of an activity. It uses the
        // same "user" file as getToken.
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        return sp.getString("type", "");
    }
}
