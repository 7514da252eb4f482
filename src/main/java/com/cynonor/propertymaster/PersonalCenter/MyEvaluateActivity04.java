/*
 * Shows a list of received evaluations with pull-to-refresh and load-more. onCreate sets the
 * layout, binds views, builds an adapter over list, fills a first batch and connects the refresh
 * layout's two listeners to InitData. InitData fills the list locally with new empty FF_second
 * items, and the adapter's convert writes nothing into its row layout.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class MyEvaluateActivity04 extends BaseActivity {

    @BindView(R.id.aem_lv)
    ListView aemLv;
    @BindView(R.id.homepage_aem)
    SmartRefreshLayout homepageAem;
    private List<FF_second> list;
    private BaseAdapters<FF_second> adapters;
    /**
     * Page is reset to 1 by refresh and raised by one on load-more; InitData receives it but
     * builds its rows without reading it.
     */
    private int Page=1;
    private int Size=20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_evaluate_my04);
        setLeftListener();
        // ButterKnife.bind looks up views in the window, so it runs after setContent has set the
        // layout.
        ButterKnife.bind(this);
        setTitleName("我收到的评价");
        list=new ArrayList<>();
        adapters=new BaseAdapters<FF_second>(this,list, R.layout.item_ame_lv) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {

            }
        };
        aemLv.setAdapter(adapters);
        // The first fill passes false twice because no indicator is running yet, so there is
        // nothing to finish.
        InitData(Page,Size,false,false);
        homepageAem.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Page=1;
                // Clearing before the fill makes the new batch the only rows, e.g. after two loads
                // (40 rows) a refresh leaves 20.
                list.clear();
                InitData(Page,Size,true,true);
            }
        });
        homepageAem.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Page=Page+1;
                InitData(Page,Size,false,true);
            }
        });
    }
    /**
     * Appends size new items and then updates the list view. isUpdata re-sets the adapter, which
     * the refresh path asks for, otherwise it notifies. isUpdata2 stops the indicators. Example:
     * load-more with size 20 grows list from 20 to 40.
     */
    private void InitData(int page,int size,boolean isUpdata,boolean isUpdata2){
        for (int i=0;i<size;i++){
            FF_second f_second=new FF_second();
            list.add(f_second);
        }
        if (isUpdata){
            aemLv.setAdapter(adapters);
        }else {
            adapters.notifyDataSetChanged();
        }
        if (isUpdata2){
            // Both indicators are stopped together because the same call serves both refresh and
            // load-more.
            homepageAem.finishLoadmore();
            homepageAem.finishRefresh();
        }
        adapters.notifyDataSetChanged();
    }
}
