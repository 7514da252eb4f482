/*
 * Shows comments for review in a ListView with pull-to-refresh and load-more. The State field, set
 * by the radio buttons, is read by convert for every row. In mode 0 a row shows its button group,
 * and in mode 1 it shows its image instead. The list field is shared with the adapter; InitData
 * appends ten FF_second entries and notifies it. Tapping a row's message text opens
 * CommentMessageActivity.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.FF_second;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论-- 审核
 */

public class MyCommentActivity05 extends BaseActivity {
    @BindView(R.id.amc_radio1)
    RadioButton amcRadio1;
    @BindView(R.id.amc_radio2)
    RadioButton amcRadio2;
    @BindView(R.id.amc_lv)
    ListView amcLv;

    @BindView(R.id.homepage_amc)
    SmartRefreshLayout homepageAmc;

    private List<FF_second> list;
    private BaseAdapter adapter;
    /**
     * convert reads this at draw time, so changing it and then calling InitData, which notifies
     * the adapter, redraws every row in the new mode.
     */
    private int State = 0;//0 等待审核，1 准奏评论

    private int page = 1;
    private int siez = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_comment05);
        setLeftListener();
        ButterKnife.bind(this);
        setTitleName("评论审核");

        amcRadio1.setChecked(true);
        list = new ArrayList<>();
        State = 0;
        adapter = new BaseAdapters<FF_second>(this, list, R.layout.item_comment_lv) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                // Each branch sets both views, so a row is correct whichever mode it was last
                // drawn in.
                if (State == 0) {
                    helper.getView(R.id.item_comment_LinLay1).setVisibility(View.VISIBLE);
                    helper.getView(R.id.item_comment_img).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.item_comment_LinLay1).setVisibility(View.GONE);
                    helper.getView(R.id.item_comment_img).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.item_comment_time, "2017-12-28 22:34");
                helper.setText(R.id.item_comment_messages, "这篇文章写的很不错哦，小编的文笔非常的不错，希望以后，能多些这样的更好文章。");
                helper.setText(R.id.item_comment_article,
                        "[\u67e5\u770b\u539f\u6587]\u8fd9\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u5475\u989d\u5475\u5475\u5475\u5475\u5475\u5475\u6211\u7684\u5927\u5927\u7684\u963f\u6e29\u5927\u9053");

                // The listeners are set again on each convert call, so each row's listeners are
                // replaced whenever it is redrawn.
                helper.getView(R.id.item_comment_messages).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //评论详情
                        Intent it = new Intent(MyCommentActivity05.this, CommentMessageActivity.class);
                        startActivity(it);
                    }
                });
                helper.getView(R.id.item_comment_btn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //同意
                    }
                });
                helper.getView(R.id.item_comment_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拒绝
                    }
                });
            }
        };
        amcLv.setAdapter(adapter);

        // The first load passes false because no refresh or load-more indicator is running yet.
        InitData(page, siez, false);
        homepageAmc.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing before reloading makes a refresh leave exactly ten entries, however
                // many load-mores came before.
                list.clear();
                InitData(page, siez, true);
            }
        });
        homepageAmc.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                InitData(page, siez, true);
            }
        });
    }

    /**
     * The page and size arguments are not read; each call adds ten entries, and isUpada decides
     * whether the refresh layout's indicators are finished.
     */
    private void InitData(int page, int size, boolean isUpada) {
        for (int i = 0; i < 10; i++) {
            FF_second f = new FF_second();
            list.add(f);
        }
        if (isUpada) {
            homepageAmc.finishRefresh();
            homepageAmc.finishLoadmore();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.amc_radio1, R.id.amc_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amc_radio1://未审核
                // Clearing before reloading means a mode switch shows ten rows: after one
                // load-more the list holds 20, and switching leaves 10, all drawn in the new mode.
                list.clear();
                State = 0;
                InitData(page, siez, false);
                break;
            case R.id.amc_radio2://已审核
                list.clear();
                State = 1;
                InitData(page, siez, false);
                break;
        }

    }
}
