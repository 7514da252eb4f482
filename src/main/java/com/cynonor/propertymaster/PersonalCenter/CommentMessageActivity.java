/*
 * Shows the comment review screen: it sets the layout, wires the title bar's left button and the
 * title text, then binds any annotated views to this activity.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;

/**
 * 评论审核
 */
public class CommentMessageActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_comment_message);
        setLeftListener();
        setTitleName("评论审核");
        ButterKnife.bind(this);
    }
}
