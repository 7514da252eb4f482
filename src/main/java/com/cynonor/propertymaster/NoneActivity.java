/*
 * Shows an empty screen titled none_title, replaced by the "title" extra when it is non-empty.
 * Opening it also starts the server check from isLogin, which can log the user out.
 */
package com.cynonor.propertymaster;

import android.os.Bundle;

import com.cynonor.propertymaster.mlzq.base.BaseActivity;

/** 没有数据显示*/

public class NoneActivity extends BaseActivity {
    Bundle bun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_none);
        setLeftListener();
        bun = getIntent().getExtras();
        setTitleName(getString(R.string.none_title));
        if (bun != null) {
            try {
                String title = bun.getString("title", "");
                if (title != null && title.length() > 0) {
                    setTitleName(title);
                }
            } catch (Exception e) {
            }
        }
        //检测是否在其他设备上面登录
        isLogin.isLoginok(this);
    }
}
