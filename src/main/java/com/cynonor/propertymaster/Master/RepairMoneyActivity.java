/*
 * Shows the repair orders for one of two tabs. They are fetched page by page from the server and
 * appended to list, which the adapter draws as rows. The first radio button sets State to false
 * and the second sets it to true; State is sent as ispay and decides how each row looks. A tab
 * switch, a pull-to-refresh and each return to the screen clear list and load page 1 again, while
 * load-more asks for the next page. The counter loads keeps a late answer from mixing into a newer
 * list, and tapping a row or its button opens MaintainedActivity with the order as JSON.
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

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.OrderRepairBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.google.gson.Gson;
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

/**
 * 报修收费
 */

public class RepairMoneyActivity extends BaseActivity {

    private List<OrderRepairBean> list = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Next page to request. It is set back to 1 whenever list is cleared and raised by one on each
     * load-more.
     */
    private int page = 1;
    private int size = 50;
    /**
     * False for the first tab and true for the second. It is read when a request is built and
     * again each time a row is drawn, so it must be set before a reload.
     */
    private boolean State = false;
    /**
     * Counts the loads of page 1 (tab switch, refresh, return); an answer to a request sent before
     * the latest of them is dropped.
     */
    private int loads;

    /**
     * Android calls this after onCreate as well, so this is where the first page is loaded. It
     * runs again on each return from MaintainedActivity, so the list is fetched fresh every time
     * the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing and notifying before the request empties the screen at once instead of leaving
        // old rows up until the answer comes.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        InitData(page, State);
    }

    @BindView(R.id.arm_radio1)
    RadioButton armRadio1;
    @BindView(R.id.arm_radio2)
    RadioButton armRadio2;
    @BindView(R.id.arm_lv)
    ListView armLv;
    @BindView(R.id.homepage_arm)
    SmartRefreshLayout homepageArm;
    @BindView(R.id.arm_isgone)
    ImageView armIsgone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_repair_money);
        ButterKnife.bind(this);
        setTitleName("报修收费");
        setLeftListener();
        State = false;
        armRadio1.setChecked(true);
        // convert fills each row from one order. Every change to list below is followed by
        // notifyDataSetChanged so the ListView redraws.
        adapter = new BaseAdapters<OrderRepairBean>(RepairMoneyActivity.this, list, R.layout.item_repair_m_lv) {
            @Override
            public void convert(BaseViewHolder helper, final OrderRepairBean item) {
                helper.getView(R.id.apr_item_title).setVisibility(View.GONE);
                // The order's url value is read as JSON array text whose first element carries the
                // picture under the key "Url". Only that first picture is shown, after it passes
                // through ImageTool.imgUrl.
                JsonArray array = new JsonParser().parse(item.getUrl().toString()).getAsJsonArray();
                // An empty array shows the placeholder, so a recycled row does not keep the
                // previous order's picture.
                if (array.size() > 0) {
                    JsonObject jsonObject = array.get(0).getAsJsonObject();
                    String url = jsonObject.get("Url").getAsString();
                    helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl(url+""));
                } else {
                    helper.setNetworkImageView(R.id.apr_item_img, "");
                }

                // Both branches set the button and the time view because a recycled row may come
                // from the other tab and would otherwise keep its old visibility. On the first tab
                // the button shows its label and the time view is hidden but keeps its space. On
                // the second tab the button is gone and the actual completion time shows.
                if (!State) {
                    helper.getView(R.id.apr_item_button).setVisibility(View.VISIBLE);
                    helper.setText(R.id.apr_item_button, "结单");
                    helper.getView(R.id.apr_item_button).setBackgroundResource(R.drawable.bg_tag2);
                    helper.getView(R.id.apr_item_time).setVisibility(View.INVISIBLE);
                }
                else {
                    if (State) {
                        helper.getView(R.id.apr_item_button).setVisibility(View.GONE);
                        helper.getView(R.id.apr_item_time).setVisibility(View.VISIBLE);
                        helper.setText(R.id.apr_item_time, "实际完成时间：" + item.getRepairCompleteTime());
                    }
                }
                helper.setText(R.id.apr_item_message, item.getContent());
                helper.setText(R.id.apr_item_number, "订单号：" + item.getNo());
                // The listener is set on every bind so that it captures this row's item and not
                // one from the view's earlier use.
                helper.getView(R.id.apr_item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // serializeNulls keeps null fields as JSON null in the data string, so
                        // every field reaches the next screen. type carries State, which the row
                        // tap below does not send.
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        String data = gson.toJson(item);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        bundle.putBoolean("type", State);
                        Intent it = new Intent(RepairMoneyActivity.this, MaintainedActivity.class);
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                });
            }
        };
        armLv.setAdapter(adapter);
        armLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Gson gson = new GsonBuilder().serializeNulls().create();
                // position indexes list directly, following the adapter's row order.
                String data = gson.toJson(list.get(position));
                Bundle bundle = new Bundle();
                bundle.putString("data", data);
                Intent it = new Intent(RepairMoneyActivity.this, MaintainedActivity.class);
                it.putExtras(bundle);
                startActivity(it);
            }
        });

        // Refresh restarts from page 1 of the current tab. Load-more keeps list and appends the
        // next page to it.
        homepageArm.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, State);
            }
        });
        homepageArm.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                InitData(page, State);
            }
        });
    }

    /**
     * Posts one page for the paid or unpaid tab and appends the results to list; callers clear
     * list first when they want a fresh view. An answer to a request sent before the latest load of
     * page 1 (a tab switch or refresh came since) is dropped.
     */
    private void InitData(int no, boolean type) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", no + "");
        map.put("pageSize", "100");
        map.put("ispay", type + "");
        // Only page-1 loads raise loads; a later page takes the current value. Example: a refresh
        // sends load 1, then a tab switch sends load 2. When the answer to load 1 arrives, 1 != 2,
        // so it is dropped. A load-more sent after the switch also carries 2 and is kept.
        final int load = no == 1 ? ++loads : loads;
        // The refresh and load-more indicators stop when the answer or the failure arrives.
        MyHttpUtils.doPostToken("https://master.door.example/Repair/GetsPay", map, new DataBack(RepairMoneyActivity.this) {
            @Override
            public void onSuccess(DataBase response) {
                // The indicators are stopped before the stale check, so even a dropped answer ends
                // the spinner.
                homepageArm.finishRefresh();
                homepageArm.finishLoadmore();
                if (load != loads) {
                    return;
                }
                try {
                    // Appending "" turns data into text, and a null becomes "null". That is not an
                    // array, so the parse throws, and the catch below leaves list and the
                    // placeholder as they were.
                    JsonArray array = new JsonParser().parse(response.getData() + "").getAsJsonArray();
                    for (JsonElement el : array) {
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        OrderRepairBean order = gson.fromJson(el, OrderRepairBean.class);
                        list.add(order);
                    }

                    // The placeholder is checked against all of list, so after a load-more it
                    // stays hidden as long as any page brought rows.
                    if (list.size() > 0) {
                        armIsgone.setVisibility(View.GONE);
                    } else {
                        armIsgone.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFile(DataBase response) {
                homepageArm.finishRefresh();
                homepageArm.finishLoadmore();
                ShowDialog.showUniteDialog(RepairMoneyActivity.this, response.getErrormsg());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // After the base class handles the failed call, only the indicators are stopped;
                // no message is shown here.
                super.onError(call, e, id);
                homepageArm.finishRefresh();
                homepageArm.finishLoadmore();
            }
        });
    }

    /**
     * Both buttons clear list and reload page 1, even when the tapped tab is already selected.
     * State is set before InitData because both the request and the rows read it.
     */
    @OnClick({R.id.arm_radio1, R.id.arm_radio2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.arm_radio1:
                list.clear();
                adapter.notifyDataSetChanged();
                State = false;
                page = 1;
                InitData(page, State);
                break;
            case R.id.arm_radio2:
                list.clear();
                adapter.notifyDataSetChanged();
                State = true;
                page = 1;
                InitData(page, State);
                break;
        }
    }
}
