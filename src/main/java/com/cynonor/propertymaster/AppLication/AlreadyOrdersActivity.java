/*
 * Shows a screen that inflates its layout, binds its views, calls the base class's left-listener
 * setup and sets a fixed title, loading no data.
 */
package com.cynonor.propertymaster.AppLication;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;

public class AlreadyOrdersActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_already_orders);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName("已接订单");
    }
}
