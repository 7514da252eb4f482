/*
 * Sets up a detail screen with its layout, back button, a fixed title and ButterKnife view
 * binding, and loads no data and reads no extras.
 */
package com.cynonor.propertymaster.AppLication;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;

/**
 * 业主入住详情
 */

public class OthersMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_others_message);
        setLeftListener();
        setTitleName("业主入住手册详情");
        ButterKnife.bind(this);
    }
}
