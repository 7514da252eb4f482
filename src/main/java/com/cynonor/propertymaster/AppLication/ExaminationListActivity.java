/*
 * Lists approval items in two tabs and pages through them 30 at a time, with pull-to-refresh and
 * load-more. The tabs are radio buttons that set the IsApprove flag sent to the server. Each load
 * of page 1 clears list, resets page and calls InitData, which posts the page request and appends
 * the parsed rows on success. The loads counter goes up with every page-1 request, so each
 * callback can tell whether its answer is still current. Tapping a row opens
 * ExaminationMessageActivity with that row's id.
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
import com.cynonor.propertymaster.bean.ExaminationBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * description：审批列表
 */

public class ExaminationListActivity extends BaseActivity {


    @BindView(R.id.aelist_lv)
    ListView aelistLv;
    @BindView(R.id.homepage_aelist)
    SmartRefreshLayout homepageAelist;
    @BindView(R.id.ael_title2_radio1)
    RadioButton aelistRadio1;
    @BindView(R.id.ael_title2_radio2)
    RadioButton aelistRadio2;
    /**
     * The adapter reads this same list object, so it is cleared and appended in place.
     */
    private List<ExaminationBean> list;
    private BaseAdapter adapter;
    /**
     * page is the page most recently requested and is stepped back on failure; siez stays at 30.
     */
    private int page = 1, siez = 30;
    /**
     * Counts the loads of page 1 (tab switch, refresh, return); an answer to a request sent before
     * the latest of them is dropped.
     */
    int loads;
    /**
     * Chooses the tab, false for the first radio button and true for the second; InitData reads it
     * each time it builds a request.
     */
    private boolean IsApprove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_examination_list);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.exla_title));
        // The start state is the first tab, which matches checking the first radio button.
        IsApprove = false;
        aelistRadio1.setChecked(true);
        list = new ArrayList<>();
        adapter = new BaseAdapters<ExaminationBean>(this, list, R.layout.item_equipment) {
            @Override
            public void convert(BaseViewHolder helper, ExaminationBean item) {
                helper.setText(R.id.item_ie_tv1, getString(R.string.mea_list_title));
                helper.setText(R.id.item_ie_tv2, getString(R.string.mea_list_type));
                helper.setText(R.id.item_ie_tv3, getString(R.string.mea_list_time));
                helper.setText(R.id.item_ie_name, item.getTitle());
                helper.setText(R.id.item_ie_type, item.getContent());
                helper.setText(R.id.item_ie_type2, item.getCreateTime());
                // Statuses 0 and 1 share the yellow colour, 2 is green, 3 red and 4 grey; other
                // codes set nothing on the state view.
                if (item.getStatus() == 0) {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.mea_list_state0), "#ffcc00");
                } else if (item.getStatus() == 1) {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.mea_list_state1), "#ffcc00");
                } else if (item.getStatus() == 2) {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.mea_list_state2), "#33a12b");
                } else if (item.getStatus() == 3) {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.mea_list_state3), "#ff4343");
                } else if (item.getStatus() == 4) {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.mea_list_state4), "#999999");
                }
            }
        };
        aelistLv.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1 of the current tab and closes the refresh indicator
        // when the answer arrives.
        homepageAelist.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, true);
            }
        });
        // Load more advances page; a failed request steps it back, so the next attempt asks for
        // that page again.
        homepageAelist.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = page + 1;
                InitData(page, siez, true);
            }
        });
        aelistLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(ExaminationListActivity.this, ExaminationMessageActivity.class);
                Bundle bundle = new Bundle();
                // Passes the tapped row's id and a type of 1 to the detail screen.
                bundle.putString("id", list.get(position).getId());
                bundle.putInt("type", 1);
                it.putExtras(bundle);
                startActivity(it);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the front reloads page 1 of the current tab. The tab flag also serves as
        // isUpada, so this load closes the indicators only while the second tab is active.
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        InitData(page, siez, IsApprove);
    }

    /**
     * 请求数据
     */
    private void InitData(int page, int size, boolean isUpada) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        // The flag is sent as the text "true" or "false".
        map.put("IsApprove", "" + IsApprove);
        // A page-1 request raises loads and keeps the new value, while a later page keeps the
        // current value. Example: loads is 2 and load-more sends page 2 tagged 2. The user then
        // switches tab, loads becomes 3, and the page-2 answer is thrown away.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://server.example/ApprovalProcess/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                // An answer to a request sent before the latest load of page 1 (a tab switch,
                // refresh or return came since) is dropped, so the two tabs never mix and no row is
                // shown twice; it still closes the indicators it would close.
                if (load != loads) {
                    if (isUpada) {
                        homepageAelist.finishRefresh();
                        homepageAelist.finishLoadmore();
                    }
                    return;
                }
                // The data field is parsed as a JSON array, one ExaminationBean per element,
                // appended after the rows already shown.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();

                for (JsonElement aJsonObject : array) {
                    ExaminationBean hBean = new GsonBuilder().serializeNulls().create().fromJson(aJsonObject, ExaminationBean.class);
                    list.add(hBean);
                }
                // isUpada says whether the refresh and load-more indicators need closing.
                if (isUpada) {
                    homepageAelist.finishRefresh();
                    homepageAelist.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                if (isUpada) {
                    homepageAelist.finishRefresh();
                    homepageAelist.finishLoadmore();
                }
                // Inside the callback, page is the request's own page, so the field is reached
                // through ExaminationListActivity.this. A failure from an outdated request leaves
                // the field alone, because a newer page-1 load has already reset it.
                if (page > 1 && load == loads) {
                    ExaminationListActivity.this.page = page - 1;
                }
                ShowDialog.showUniteDialog(ExaminationListActivity.this, response.getErrormsg());

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A request that ends in an exception also closes the indicators and steps page
                // back, but unlike onFile this method shows no dialog.
                super.onError(call, e, id);
                if (isUpada) {
                    homepageAelist.finishRefresh();
                    homepageAelist.finishLoadmore();
                }
                if (page > 1 && load == loads) {
                    ExaminationListActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Both buttons set the tab flag first, because InitData reads it while building the request,
     * and then restart from an empty page 1.
     */
    @OnClick({R.id.ael_title2_radio1, R.id.ael_title2_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ael_title2_radio1:
                IsApprove = false;
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, true);
                break;
            case R.id.ael_title2_radio2:
                IsApprove = true;
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, true);
                break;
            default:
                break;
        }
    }
}
