/*
 * Lists repair orders from the server in two tabs, picked by radio buttons as accept type 2 or 1,
 * with pull-to-refresh, load-more and an empty-list image. Each page-1 reload (onResume, tab
 * switch, refresh) clears the list, resets page and calls InitData. InitData posts the page and
 * tab, and its callback appends the parsed orders. The loads counter ties each answer to the
 * page-1 load it belongs to, so a late answer for an older load is dropped. Tapping a row or its
 * button opens the detail screen with the order as JSON and the current tab.
 */
package com.cynonor.propertymaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cynonor.propertymaster.Master.MasterOrderDetaileActivity;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.OrderRepairBean;
import com.cynonor.propertymaster.isLogin;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdersFragmentA extends Fragment {

    /**
     * Inflated once and reused each time the view is recreated.
     */
    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.aof_radio1)
    RadioButton aofRadio1;
    @BindView(R.id.aof_radio2)
    RadioButton aofRadio2;
    @BindView(R.id.aof_lv)
    ListView ordersLv;
    @BindView(R.id.homepage_aof)
    SmartRefreshLayout homepageOrders;
    @BindView(R.id.aof_isgone)
    ImageView aofIsgone;

    private BaseAdapter adapter;
    private List<OrderRepairBean> list = new ArrayList<>();
    private int page = 1;
    private int size = 50;
    /**
     * Counts the loads of page 1 (tab switch, refresh, return); an answer to a request sent before
     * the latest of them is dropped.
     */
    int loads;
    /**
     * Current tab: 2 for the first radio button, 1 for the second. It is sent as accepttype and
     * passed to the detail screen as "type".
     */
    private int State = 2;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including first display and return from the detail
        // screen. adapter is set in onCreateView, which runs before the first onResume.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        InitData(page, State);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_orders_fragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // Resets to the first tab whenever the view is recreated, matching the radio button
        // checked next.
        State = 2;
        aofRadio1.setChecked(true);
        adapter = new BaseAdapters<OrderRepairBean>(getActivity(), list, R.layout.item_apr_lv) {
            @Override
            public void convert(BaseViewHolder helper, final OrderRepairBean item) {
                helper.getView(R.id.apr_item_title).setVisibility(View.GONE);
                JsonParser parser = new JsonParser();
                // The order's url field holds a JSON array of image objects. Only the first
                // object's "Url" is loaded, and an empty array leaves the image view as it was.
                JsonArray images = parser.parse(item.getUrl().toString()).getAsJsonArray();
                if (images.size() > 0) {
                    JsonObject image = images.get(0).getAsJsonObject();
                    String url = image.get("Url").getAsString();
                    helper.setNetworkImageView(R.id.apr_item_img, url);
                }
                // State is read when the row is drawn, not when the order was loaded, so the label
                // matches the tab selected at drawing time.
                if (State == 2) {
                    helper.setTextAndColor(R.id.apr_item_button, "抢单", getResources().getColor(R.color.white));
                    helper.getView(R.id.apr_item_button).setBackgroundResource(R.drawable.bg_tag7);
                } else if (State == 1) {
                    helper.setTextAndColor(R.id.apr_item_button, "接单", getResources().getColor(R.color.bcdfont_color3));
                    helper.getView(R.id.apr_item_button).setBackgroundResource(R.drawable.bg_tag4);
                }
                helper.setText(R.id.apr_item_message, item.getContent());
                helper.setText(R.id.apr_item_number, "订单号：" + item.getNo());
                helper.setText(R.id.apr_item_time, "提交时间：" + item.getCreateTime());
                helper.getView(R.id.apr_item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入订单详情
                        String order = new GsonBuilder().serializeNulls().create().toJson(item);
                        Bundle bd = new Bundle();
                        bd.putString("data", order);
                        // The detail screen receives the order serialized back to JSON and the tab
                        // it was opened from.
                        bd.putInt("type", State);

                        Intent it = new Intent(getActivity(), MasterOrderDetaileActivity.class);
                        it.putExtras(bd);
                        startActivity(it);
                    }
                });
            }
        };
        ordersLv.setAdapter(adapter);
        ordersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入订单详情
                String order = new GsonBuilder().serializeNulls().create().toJson(list.get(position));
                Bundle bd = new Bundle();
                bd.putString("data", order);
                bd.putInt("type", State);

                Intent it = new Intent(getActivity(), MasterOrderDetaileActivity.class);
                it.putExtras(bd);
                startActivity(it);
            }
        });
        homepageOrders.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, State);
            }
        });

        homepageOrders.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps the current loads value, so its answer is kept only if no page-1
                // load starts before it arrives.
                page++;
                InitData(page, State);
            }
        });
        isLogin.isLoginok(getActivity());
        return rootView;
    }

    private void InitData(int no, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", no + "");
        // The page size sent is fixed at 100.
        map.put("pageSize", "100");
        map.put("accepttype", type + "");
        // Example: switching to tab 1 makes loads 1 and sends request 1. Switching back before it
        // answers makes loads 2, so when request 1's answer arrives, 1 != 2 and it is ignored. A
        // load-more started after that takes load 2 and is kept.
        final int load = no == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://master.door.example/Repair/GetsAccept", map, new DataBack(getActivity()) {
            @Override
            public void onSuccess(DataBase response) {
                if (load != loads) {
                    return;
                }
                try {
                    JsonParser parser = new JsonParser();
                    // The data is turned into text and parsed as an array. A parse error or a
                    // non-array lands in the catch below, leaving the list with any orders added
                    // before the failure.
                    JsonArray orders = parser.parse(response.getData() + "").getAsJsonArray();
                    for (JsonElement order : orders) {
                        OrderRepairBean bean = new GsonBuilder().serializeNulls().create().fromJson(order, OrderRepairBean.class);
                        list.add(bean);
                    }
                    // The empty image shows only when the list is still empty after a successful
                    // answer.
                    if (list.size() > 0) {
                        aofIsgone.setVisibility(View.GONE);
                    } else {
                        aofIsgone.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list and the empty image unchanged.
            @Override
            public void onFile(DataBase response) {

            }
        });
        // Runs as soon as the request is queued, so the refresh and load-more indicators close
        // without waiting for the answer.
        homepageOrders.finishRefresh();
        homepageOrders.finishLoadmore();
    }

    @OnClick({R.id.aof_radio1, R.id.aof_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aof_radio1:
                // Clearing and redrawing before the request keeps the old tab's rows from showing
                // under the new tab's labels.
                list.clear();
                adapter.notifyDataSetChanged();
                State = 2;
                page = 1;
                InitData(page, State);
                break;
            case R.id.aof_radio2:
                list.clear();
                adapter.notifyDataSetChanged();
                State = 1;
                page = 1;
                InitData(page, State);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
