/*
 * Shows the vote detail screen: sets its layout, calls setLeftListener and sets the title, without
 * reading any intent extras.
 */
package com.cynonor.propertymaster.AppLication;

import android.os.Bundle;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;

public class VoteMessageActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_vote_message);
        setLeftListener();
        setTitleName("社区投票");
    }
}
