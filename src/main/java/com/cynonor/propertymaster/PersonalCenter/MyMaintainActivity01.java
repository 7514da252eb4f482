/*
 * Lists EquuipmentBean items for the tenant and stored employee, page by page, with refresh and
 * load-more, and opens MaintainMessageActivity for a tapped row. onCreate builds the adapter over
 * list, loads page 1 once, and connects refresh, load-more and item taps. Every load goes through
 * InitData, which posts the request and appends the results. The loads counter drops answers sent
 * before the latest page-1 load, and page steps back when a next page fails. The two radio buttons
 * set State to 0 and set the same adapter on the list again.
 */
package com.cynonor.propertymaster.PersonalCenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Login.LoginActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.EquuipmentBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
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

import okhttp3.Call;

public class MyMaintainActivity01 extends BaseActivity {


    @BindView(R.id.ael_lv)
    ListView aelLv;
    @BindView(R.id.homepage_ael)
    SmartRefreshLayout homepageAel;
    @BindView(R.id.ael_radio1)
    RadioButton aelRadio1;
    @BindView(R.id.ael_radio2)
    RadioButton aelRadio2;
    private List<EquuipmentBean> list;
    private BaseAdapter adapter;
    /**
     * page is the last page asked for and siez the rows per request. Both go to InitData as pageNo
     * and pageSize.
     */
    private int page = 1;
    private int siez = 20;
    private int State;
    /**
     * Counts the loads of page 1 (the first, refresh); an answer to a request sent before the
     * latest of them is dropped.
     */
    int loads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_equipment_list);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName(getString(R.string.mma_title));
        list = new ArrayList<>();
        adapter = new BaseAdapters<EquuipmentBean>(this, list, R.layout.item_equipment) {
            @Override
            public void convert(BaseViewHolder helper, EquuipmentBean item) {
                helper.setText(R.id.item_ie_name, item.getName());
                // getTypeText turns the numeric type into its display string.
                helper.setText(R.id.item_ie_type, getTypeText(item.getType()));
                // Only statuses 0 and 1 set text here, and other values leave the view as the
                // holder has it.
                if (item.getStatus() == 0) {
                    helper.setText(R.id.item_ie_type2, getString(R.string.ela_lv_state_false));
                } else if (item.getStatus() == 1) {
                    helper.setText(R.id.item_ie_type2, getString(R.string.ela_lv_state_true));
                }
                if (item.isIsEnable()) {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.ela_lv_true), "#3fa22b");
                } else {
                    helper.setTextAndColor2(R.id.item_ie_state, getString(R.string.ela_lv_false), "#ff1212");
                }
            }
        };
        aelLv.setAdapter(adapter);
        // The first load passes false because no indicator runs yet. It is made only in onCreate,
        // so coming back to this screen does not reload it.
        InitData(page, siez, false);
        homepageAel.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing and notifying empties the view at once, before the new first page
                // arrives.
                list.clear();
                adapter.notifyDataSetChanged();
                InitData(page, siez, true);
            }
        });
        homepageAel.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = page + 1;
                InitData(page, siez, true);
            }
        });
        aelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent();
                it.setClass(MyMaintainActivity01.this, MaintainMessageActivity.class);
                // position indexes list directly, since the adapter shows that same list.
                it.putExtra("id", list.get(position).getId());
                startActivity(it);
            }
        });
    }

    /**
     * Posts one page request for the tenant and employee. Every returned element is appended to
     * list. An answer to a request sent before the latest load of page 1 (a refresh came since) only
     * stops the indicators it would stop: it adds no rows and steps no page back.
     */
    private void InitData(int page, int size, boolean isUpada) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        map.put("tenantId", "" + User.getTenantid(this));
        // EmployeeId is read from the "user" preferences. When it is absent, LoginActivity is
        // started.
        SharedPreferences spf= getSharedPreferences("user",MODE_PRIVATE);
        String employeeId = spf.getString("EmployeeId", null);
        if (employeeId==null){
            Intent it=new Intent(MyMaintainActivity01.this, LoginActivity.class);
            startActivity(it);
        }
        map.put("employeeId", employeeId);
        // Example: the first load of page 1 sets loads to 1. Load-more then sends page 2 with load
        // 1. A refresh raises loads to 2, so the late page-2 answer only stops the indicators.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://service.example/Device/Gets", map, new DataBack(MyMaintainActivity01.this) {
            @Override
            public void onSuccess(DataBase response) {
                if (load != loads) {
                    if (isUpada) {
                        homepageAel.finishRefresh();
                        homepageAel.finishLoadmore();
                    }
                    return;
                }
                // The response data must parse as a JSON array, or getAsJsonArray throws.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();

                for (JsonElement element : array) {
                    EquuipmentBean hBean = new GsonBuilder().serializeNulls().create().fromJson(element, EquuipmentBean.class);
                    list.add(hBean);
                }
                if (isUpada) {
                    homepageAel.finishRefresh();
                    homepageAel.finishLoadmore();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // Failure stops the indicators, steps back a next page that did not come, and
                // shows the server's error message in a dialog.
                if (isUpada) {
                    homepageAel.finishRefresh();
                    homepageAel.finishLoadmore();
                }
                if (page > 1 && load == loads) {
                    // The qualified name reaches the field, which the parameter page hides.
                    // Example: load-more raised page to 4 and the request failed, so page returns
                    // to 3.
                    MyMaintainActivity01.this.page = page - 1;
                }
                ShowDialog.showUniteDialog(MyMaintainActivity01.this, response.getErrormsg());
            }

            // Calls the parent's onError first, then runs the same indicator and page cleanup as
            // onFile, without showing a dialog here.
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isUpada) {
                    homepageAel.finishRefresh();
                    homepageAel.finishLoadmore();
                }
                if (page > 1 && load == loads) {
                    MyMaintainActivity01.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Both buttons set State to 0 and set the same adapter again, so the rows in list stay as they
     * are.
     */
    @OnClick({R.id.ael_radio1, R.id.ael_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ael_radio1:
                this.State = 0;
                aelLv.setAdapter(adapter);
                break;
            case R.id.ael_radio2:
                this.State = 0;
                aelLv.setAdapter(adapter);
                break;
        }
    }

    /**
     * Types 0 to 3 map to ela_type1 to ela_type4, and any other value maps to ela_type5. For
     * example, 2 gives ela_type3 and 7 gives ela_type5.
     */
    private String getTypeText(int type) {
        String text = "";
        switch (type) {
            case 0:
                text = getString(R.string.ela_type1);
                break;
            case 1:
                text = getString(R.string.ela_type2);
                break;
            case 2:
                text = getString(R.string.ela_type3);
                break;
            case 3:
                text = getString(R.string.ela_type4);
                break;
            default:
                text = getString(R.string.ela_type5);
                break;
        }
        return text;
    }

    /**
     * Cycles 1 to 4 map to ela_time1 to ela_time4, and any other value returns the empty string
     * set first.
     */
    private String getCycleText(int cycle) {
        String text = "";
        switch (cycle) {
            case 1:
                text = getString(R.string.ela_time1);
                break;
            case 2:
                text = getString(R.string.ela_time2);
                break;
            case 3:
                text = getString(R.string.ela_time3);
                break;
            case 4:
                text = getString(R.string.ela_time4);
                break;
        }
        return text;
    }
}
