/*
 * Lists ExaminationBean items from the server page by page and opens the one tapped. onResume
 * reloads from page 1 every time the screen shows, refresh does the same, and load-more asks for
 * the next page. All three go through InitData, which posts the request and appends the answer to
 * list. The loads counter ties each answer to the page-1 load it was sent under, so a late answer
 * does not mix into a newer list. The right title button starts IWantExaminationActivity for a
 * result, and onActivityResult only shows a toast on success.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonor.propertymaster.AppLication.ExaminationMessageActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.ExaminationBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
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

public class MyExaminationActivity02 extends BaseActivity {

    @BindView(R.id.ame_lv)
    ListView ameLv;
    @BindView(R.id.homepage_examination)
    SmartRefreshLayout homepageExamination;
    private List<ExaminationBean> list;
    private BaseAdapter adapter;
    /**
     * These are sent as pageSize and pageNo. PageNum holds the last page asked for, and a failed
     * next page steps it back.
     */
    private int PageSize = 30;
    private int PageNum = 1;
    /**
     * Counts the loads of page 1 (return, refresh); an answer to a request sent before the latest
     * of them is dropped.
     */
    int loads;

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so it serves as the first load. It passes false
        // because no indicator has been started then. It runs again on return from the pages
        // started here, which reloads the list.
        PageNum = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        InitData(PageNum, PageSize, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_examination02);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.mea_title));
        setRightText(getString(R.string.mea_r));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ite = new Intent(MyExaminationActivity02.this, IWantExaminationActivity.class);
                // Request code 101 is the one onActivityResult matches.
                startActivityForResult(ite, 101);
            }
        });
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
                // Statuses 0 to 4 each pick a state text and colour. Any other value makes no call
                // for the state view here.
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
        ameLv.setAdapter(adapter);
        homepageExamination.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                PageNum = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(PageNum, PageSize, true);
            }
        });
        homepageExamination.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                PageNum = PageNum + 1;
                InitData(PageNum, PageSize, true);
            }
        });
        ameLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(MyExaminationActivity02.this, ExaminationMessageActivity.class);
                Bundle bundle = new Bundle();
                // position indexes list directly, which holds because the adapter shows that same
                // list.
                bundle.putString("id", list.get(position).getId());
                bundle.putInt("type", 0);
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * Posts one page request. Every returned element is appended to list, so callers clear it
     * first when they want a fresh first page. An answer to a request sent before the latest load
     * of page 1 (a return or refresh came since) only stops the indicators it would stop: it adds no
     * rows and steps no page back.
     */
    private void InitData(int page, int size, boolean isUpada) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        map.put("TenantId", "" + User.getTenantid(this));
        // Example: loads is 0 and onResume sends page 1 with load 1, which sets loads to 1.
        // Load-more then sends page 2, still with load 1. A refresh sends page 1 and raises loads
        // to 2. When the page-2 answer arrives, its load 1 is not 2, so it is dropped.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://service.example/Approve/MyApprove", map, new DataBack(MyExaminationActivity02.this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                if (load != loads) {
                    if (isUpada) {
                        homepageExamination.finishRefresh();
                        homepageExamination.finishLoadmore();
                    }
                    return;
                }
                // The response data must parse as a JSON array, or getAsJsonArray throws.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    ExaminationBean hBean = new GsonBuilder().serializeNulls().create().fromJson(element, ExaminationBean.class);
                    list.add(hBean);
                }
                // isUpada is false only for onResume's load, when neither indicator is running.
                if (isUpada) {
                    homepageExamination.finishRefresh();
                    homepageExamination.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // Failure also stops the indicators so they do not keep spinning, and steps back
                // a next page that did not come.
                if (isUpada) {
                    homepageExamination.finishRefresh();
                    homepageExamination.finishLoadmore();
                }
                // Example: load-more moved PageNum to 3 and the request fails, so PageNum goes
                // back to 2 and the next load-more asks for 3 again. If a refresh came since,
                // PageNum already restarted at 1 and is left alone.
                if (page > 1 && load == loads) {
                    PageNum = page - 1;
                }
                ShowDialog.showUniteDialog(MyExaminationActivity02.this, response.getErrormsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Other results, such as a back press, show nothing, and the list still reloads in
                // onResume.
                if (resultCode == RESULT_OK) {
                    showToast(getString(R.string.mes_exa_ok));
                }
                break;
        }
    }
}
