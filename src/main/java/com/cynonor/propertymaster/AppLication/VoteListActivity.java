/*
 * Shows the vote list in a pull-to-refresh ListView. onCreate binds the views, builds an adapter
 * over the shared list, loads the first page, and wires refresh, load-more and item clicks.
 * Refresh resets the page to 1 and clears the list before loading, while load-more raises the page
 * and appends. Every load goes through InitData, which adds items and tells the adapter to redraw.
 * Tapping any row opens VoteMessageActivity.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

/**
 * 投票列表
 */
public class VoteListActivity extends BaseActivity{
    @BindView(R.id.avl_lv)
    ListView avlLv;
    @BindView(R.id.homepage_avl)
    SmartRefreshLayout homepageAvl;
    /**
     * Current page, starting at 1; refresh resets it and load-more raises it.
     */
    private int page=1;
    private int siez=10;
    /**
     * Backing list shared with the adapter and changed in place.
     */
    private List<FF_second> list;
    private BaseAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_vote_list);
        setLeftListener();
        // Binding runs after setContent, so the layout holding avl_lv and homepage_avl is already
        // present.
        ButterKnife.bind(this);
        setTitleName("社区投票列表");
        setRightText("筛选");
        list=new ArrayList<>();
        // The adapter keeps the list reference, so later add and clear calls show up without
        // building a new adapter.
        adapter=new BaseAdapters<FF_second>(this,list,R.layout.item_vote_lv) {
            @Override
            public void convert(BaseViewHolder helper, FF_second item) {

            }
        };
        avlLv.setAdapter(adapter);
        // The first load passes false because no refresh or load-more gesture is running that
        // needs finishing.
        InitData(page, siez,false);
        homepageAvl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                // Clearing first keeps refreshed rows from being appended after the old ones.
                list.clear();
                InitData(page, siez,true);
            }
        });
        homepageAvl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // InitData appends ten more items per call, so after the first load and one
                // load-more the list holds twenty.
                page++;
                InitData(page, siez,true);
            }
        });
        avlLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it=new Intent();
                it.setClass(VoteListActivity.this,VoteMessageActivity.class);
                // Every row starts the same screen with the same "id" extra, whatever its
                // position.
                it.putExtra("id","");
                startActivity(it);
            }
        });

    }

    /**
     * Adds ten new FF_second items on each call, whatever page and size are; isUpada tells whether
     * a refresh or load-more gesture must be finished.
     */
    private void InitData(int page,int size,boolean isUpada) {
        for (int i=0;i<10;i++){
            FF_second f=new FF_second();
            list.add(f);
        }
        if (isUpada){
            // Both finish calls run, whichever gesture started the load.
            homepageAvl.finishRefresh();
            homepageAvl.finishLoadmore();
        }
        // Must follow the list change so the ListView redraws with the new count.
        adapter.notifyDataSetChanged();
    }
}
