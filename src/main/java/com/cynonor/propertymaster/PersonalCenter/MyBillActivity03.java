/*
 * Shows a bill list in a ListView inside a SmartRefreshLayout with pull-to-refresh and load-more.
 * The list field is the adapter's backing data: InitData appends ten new FF_second entries per
 * call and then notifies the adapter. When the refresh layout calls InitData, it also ends the
 * layout's refresh and load-more indicators. convert sets the same texts and icon on every row.
 */
package com.cynonor.propertymaster.PersonalCenter;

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
 * 我的账单
 */

public class MyBillActivity03 extends BaseActivity {
    @BindView(R.id.amb_radio1)
    RadioButton ambRadio1;
    @BindView(R.id.amb_radio2)
    RadioButton ambRadio2;
    @BindView(R.id.amb_lv)
    ListView ambLv;
    @BindView(R.id.homepage_bill)
    SmartRefreshLayout homepageBill;

    /**
     * The adapter wraps this same instance, so it must be cleared and refilled, never reassigned,
     * or the ListView stops seeing changes.
     */
    private List<FF_second> list;
    private BaseAdapter adapter;
    /**
     * Refresh sets this back to 1, and each load-more adds one.
     */
    private int page = 1;
    private int siez = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_bill03);
        ButterKnife.bind(this);

        setLeftListener();
        setTitleName("我的账单");
        setRightText("筛选");
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ambRadio1.setChecked(true);
        list = new ArrayList<>();
        adapter = new BaseAdapters<FF_second>(this, list, R.layout.item_bill_lv) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {
                helper.setText(R.id.item_bill_type, "报修订单");
                helper.setText(R.id.item_bill_address, "示例小区1号楼602");
                helper.setText(R.id.item_bill_money, "+500.00");
                helper.setText(R.id.item_bill_time, "2017-09-08 18:00");
                helper.setImage(R.id.item_bill_img, 0, R.drawable.icon_repair_bill);
            }
        };
        ambLv.setAdapter(adapter);
        // The first load passes false because no refresh or load-more indicator is running yet.
        InitData(page, siez, false);

        homepageBill.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing before reloading makes a refresh replace the rows: after two load-mores
                // the list holds 30 entries, and a refresh leaves 10.
                list.clear();
                InitData(page, siez, true);
            }
        });
        homepageBill.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                InitData(page, siez, true);
            }
        });
    }


    private void InitData(int page, int size, boolean isUpada) {
        for (int i = 0; i < 10; i++) {
            FF_second f = new FF_second();
            list.add(f);
        }
        // Both refresh and load-more pass true, so both indicators are told to finish whichever
        // one started the call.
        if (isUpada) {
            homepageBill.finishRefresh();
            homepageBill.finishLoadmore();
        }
        // The ListView redraws only after this notification, so it must follow every change to
        // list.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.amb_radio1, R.id.amb_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.amb_radio1://当前订单
                break;
            case R.id.amb_radio2://历史订单
                break;
        }
    }
}
