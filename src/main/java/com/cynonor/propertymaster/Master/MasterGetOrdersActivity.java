/*
 * Lists repair orders from the GetsAccept endpoint in one of two modes picked by radio buttons,
 * and opens MasterOrderDetaileActivity for a tapped row or its button. State holds the mode: 2 for
 * the first button and 1 for the second. It is sent both as accepttype and as the detail screen's
 * type extra. The adapter, the row click handler and InitData all share list. Every full reload
 * clears list, resets page to 1 and calls InitData, while load-more raises page and appends. The
 * loads counter ties each answer to the page-1 load it belongs to, so late answers from an earlier
 * mode or refresh are discarded.
 */
package com.cynonor.propertymaster.Master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.OrderRepairBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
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

import okhttp3.Call;

public class MasterGetOrdersActivity extends BaseActivity {

    private View rootView;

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
    Unbinder unbinder;
    /**
     * Built in onCreate. onResume calls notifyDataSetChanged on it, which works because Android
     * always runs onCreate before the first onResume.
     */
    private BaseAdapter adapter;
    /**
     * The adapter is given this same list object, so rows change on screen only after the list is
     * edited and notifyDataSetChanged is called.
     */
    private List<OrderRepairBean> list = new ArrayList<>();
    /**
     * page goes up by one on each load-more and goes back to 1 on refresh, mode switch and resume.
     */
    private int page = 1, size = 50;
    /**
     * Mode code: 2 while the first radio is checked, 1 for the second. convert also reads it to
     * label each row's button.
     */
    private int State = 2;
    /**
     * Counts the loads of page 1 (mode switch, refresh, return); an answer to a request sent before
     * the latest of them is dropped.
     */
    private int loads;

    /**
     * Runs after onCreate and again on returning from the detail screen. The list is emptied
     * and fetched again from page 1, so rows are not appended twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        InitData(page, State);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_orders_fragment);
        setTitleName("我要接单");
        setLeftListener();
        ButterKnife.bind(this);
        State = 2;
        // setChecked does not fire the OnClick handler, so the first fetch comes from onResume
        // rather than from onViewClicked.
        aofRadio1.setChecked(true);
        adapter = new BaseAdapters<OrderRepairBean>(MasterGetOrdersActivity.this, list, R.layout.item_repair_m_lv) {
            @Override
            public void convert(BaseViewHolder helper, final OrderRepairBean item) {
                helper.getView(R.id.apr_item_title).setVisibility(View.GONE);
                // The "" + prefix turns a null Url into the text "null". When isURL accepts the
                // value, it is loaded as one address; otherwise it is parsed as a JSON array
                // below.
                if (MasterOrderListActivity.isURL("" + item.getUrl())) {
                    try {
                        helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl("" + item.getUrl()));
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.apr_item_img, "");
                    }
                } else {
                    try {
                        // Only the first image in the array is shown. An empty array or any
                        // parse failure loads "".
                        JsonArray array = new JsonParser().parse("" + item.getUrl()).getAsJsonArray();
                        if (array.size() > 0) {
                            JsonObject o = array.get(0).getAsJsonObject();
                            String url = o.get("Url").getAsString();
                            L.e("图片" + url);
                            helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl(url));
                        } else {
                            helper.setNetworkImageView(R.id.apr_item_img, "");
                        }
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.apr_item_img, "");
                    }
                }
                // State is read each time a row is bound, so rows redrawn after a mode switch get
                // the new label and background.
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
                // Does the same as tapping the row: the order goes to the detail screen as JSON,
                // with State as type.
                helper.getView(R.id.apr_item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // serializeNulls keeps null fields in the text, and the detail screen
                        // parses it back into OrderRepairBean.
                        String data = new GsonBuilder().serializeNulls().create().toJson(item);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        bundle.putInt("type", State);
                        Intent it = new Intent(MasterGetOrdersActivity.this, MasterOrderDetaileActivity.class);
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                });
            }
        };
        ordersLv.setAdapter(adapter);
        ordersLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String data = new GsonBuilder().serializeNulls().create().toJson(list.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                bundle.putInt("type", State);
                Intent it = new Intent(MasterGetOrdersActivity.this, MasterOrderDetaileActivity.class);
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        //刷新加载初始化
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
                // Load-more keeps State and the current loads value, so its answer is dropped if a
                // mode switch or refresh starts before it returns.
                page++;
                InitData(page, State);
            }
        });
    }

    /**
     * Posts pageNo and accepttype and appends every returned order to list. Callers clear list
     * first when they want a fresh result. An answer to a request sent before the latest load of page 1
     * (a mode switch or refresh came since) is dropped.
     */
    private void InitData(int no, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", no + "");
        // pageSize is always sent as 100, while pageNo rises by one per load-more.
        map.put("pageSize", "100");
        map.put("accepttype", type + "");
        // Only page 1 starts a new generation. Example: loads is 3 and a refresh sends page 1, so
        // load and loads become 4. Load-more then sends page 2 with load 4. A mode switch now
        // makes loads 5, so when the page-2 answer arrives, 4 != 5 and it is ignored.
        final int load = no == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://api.repair-service.example/Repair/GetsAccept", map, new DataBack(MasterGetOrdersActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                // The indicators stop before the staleness check, so a dropped answer still ends
                // the refresh or load-more animation.
                homepageOrders.finishRefresh();
                homepageOrders.finishLoadmore();
                if (load != loads) {
                    return;
                }
                try {
                    // Data is turned into text and parsed as a JSON array. A null or non-array
                    // value throws, and the catch leaves list and the placeholder image as they
                    // were.
                    JsonArray array = new JsonParser().parse("" + response.getData()).getAsJsonArray();
                    for (JsonElement o : array) {
                        OrderRepairBean repairBean = new GsonBuilder().serializeNulls().create().fromJson(o, OrderRepairBean.class);
                        list.add(repairBean);
                    }
                    // aofIsgone reflects the whole list after the append, so an empty later page
                    // keeps it hidden while earlier rows remain.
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

            @Override
            public void onFile(DataBase response) {
                homepageOrders.finishRefresh();
                homepageOrders.finishLoadmore();
                ShowDialog.showUniteDialog(MasterGetOrdersActivity.this, response.getErrormsg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                homepageOrders.finishRefresh();
                homepageOrders.finishLoadmore();
            }
        });
    }

    /**
     * Tapping either radio, including the one already checked, empties the list and restarts from
     * page 1 in that mode.
     */
    @OnClick({R.id.aof_radio1, R.id.aof_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aof_radio1:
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

}
