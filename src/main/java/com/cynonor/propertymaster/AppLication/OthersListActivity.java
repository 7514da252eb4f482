/*
 * Shows a list for the 交房验房 screen with two radio buttons, pull-to-refresh and load-more, and
 * opens OthersMessageActivity for any row. Rows come from InitData, which appends ten new
 * FF_second objects on each call and notifies the adapter. Each row shows the same fixed texts,
 * whatever its item holds. Refresh sets page to 1 and clears list before appending, and load-more
 * increments page and appends another ten.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * 交房验房
 */

public class OthersListActivity extends BaseActivity {

    @BindView(R.id.aolist_radio1)
    RadioButton aolistRadio1;
    @BindView(R.id.aoliset_radio2)
    RadioButton aolisetRadio2;
    @BindView(R.id.aoliset_lv)
    ListView aolisetLv;
    @BindView(R.id.homepage_aoliset)
    SmartRefreshLayout homepageAoliset;

    private List<FF_second> list;
    private BaseAdapter adapter;
    private int page = 1;
    private int siez = 10;
    /**
     * Set to 0 in onCreate and passed to the detail screen as the "state" extra.
     */
    private int State;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_others_list);
        setLeftListener();
        ButterKnife.bind(this);
        setTitleName("交房验房");
        setRightText("筛选");
        State = 0;
        // The first radio button starts checked.
        aolistRadio1.setChecked(true);
        list = new ArrayList<>();
        adapter = new BaseAdapters<FF_second>(this, list, R.layout.item_others_lv) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                helper.setText(R.id.item_others_title,"交房验房手册标题");
                helper.setText(R.id.item_others_name,"李文华（女士）");
                helper.setText(R.id.item_others_time,"2017-12-12 18:15:32");
                helper.setText(R.id.item_others_phone,"12345678901");
                helper.setText(R.id.item_others_message,"我觉得进度可以在快点哈");
            }
        };
        aolisetLv.setAdapter(adapter);
        // Called with false so that this first fill finishes no refresh or load-more indicator,
        // since neither gesture is running yet.
        InitData(page, siez, false);
        //刷新
        homepageAoliset.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing first means that a refresh always leaves exactly ten rows.
                list.clear();
                InitData(page, siez, true);
            }
        });
        //加载更多
        homepageAoliset.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page rises before the call, and the list grows by ten per load-more: 10, then
                // 20, then 30 rows.
                page++;
                InitData(page, siez, true);
            }
        });
        //每条item点击事件
        aolisetLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.setClass(OthersListActivity.this, OthersMessageActivity.class);
                it.putExtra("state", State);
                startActivity(it);
            }
        });
    }

    @OnClick({R.id.aolist_radio1, R.id.aoliset_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aolist_radio1:
                break;
            case R.id.aoliset_radio2:
                break;
        }
    }

    /**
     * Rows are added synchronously, so isUpada is true only when a gesture started the call and
     * its indicator must be finished; notifyDataSetChanged runs in either case.
     */
    private void InitData(int page, int size, boolean isUpada) {
        for (int i = 0; i < 10; i++) {
            FF_second f = new FF_second();
            list.add(f);
        }
        if (isUpada) {
            homepageAoliset.finishRefresh();
            homepageAoliset.finishLoadmore();
        }
        adapter.notifyDataSetChanged();
    }
}
