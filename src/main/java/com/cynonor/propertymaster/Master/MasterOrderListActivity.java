/*
 * Shows the orders of one of three states as a paged list, chosen by three radio buttons, and
 * opens a screen for a tapped order. Statue holds the chosen state: it is sent as the request
 * type, read when each row is bound to pick its button, and read on row click to pick the target
 * screen. Every load of page 1 (onResume, a tab click, pull-to-refresh) clears list, sets no to 1
 * and calls initData, which appends parsed orders to list and notifies the adapter. Load-more
 * raises no and appends the next page. An order goes to the next screen as Gson JSON under the
 * bundle key "data", with null fields kept.
 */
package com.cynonor.propertymaster.Master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.Master.bean.MasterOrderBean;
import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.utile.ImageTool;
import com.cynonor.propertymaster.mlzq.utile.ShowDialog;
import com.cynonor.propertymaster.mlzq.widget.XListView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterOrderListActivity extends BaseActivity {

    @BindView(R.id.amol_rb1)
    RadioButton amolRb1;
    @BindView(R.id.amol_rb2)
    RadioButton amolRb2;
    @BindView(R.id.amol_rb3)
    RadioButton amolRb3;
    @BindView(R.id.amol_listview)
    XListView amolListview;
    @BindView(R.id.amol_isgone)
    ImageView amolIsgone;
    /**
     * Row adapter over list. Rows read Statue when they are bound, so notifying it after a tab
     * switch redraws their buttons for the new state.
     */
    BaseAdapters<MasterOrderBean> adapters;
    /**
     * Shared by the adapter and initData. Only page-1 loads clear it; load-more only appends to
     * it.
     */
    List<MasterOrderBean> list = new ArrayList<>();
    /**
     * Page number sent as pageNo. Each page-1 load resets it to 1 and onLoadMore raises it.
     */
    int no = 1;
    /**
     * Sent as pageSize, so each request asks for up to 50 orders.
     */
    int size = 50;
    /**
     * Current tab, 1 to 3, sent as type. It starts at 1, so the first onResume loads the first
     * tab.
     */
    int Statue=1;
    /**
     * Counts the loads of page 1 (tab switch, refresh, return); an answer to a request sent before
     * the latest of them is dropped.
     */
    int loads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_master_order_list);
        ButterKnife.bind(this);
        setLeftListener();
        setTitleName("我的维修单");
        // Load-more must be enabled for the list to call onLoadMore when it is scrolled to the
        // end.
        amolListview.setPullLoadEnable(true);
        MyListviewListener myListviewListener = new MyListviewListener();
        amolListview.setXListViewListener(myListviewListener);

        // convert fills one row view from one order each time the adapter shows that row.
        adapters = new BaseAdapters<MasterOrderBean>(this, list, R.layout.item_repair_m_lv) {
            @Override
            public void convert(BaseViewHolder helper, final MasterOrderBean item) {

                helper.getView(R.id.apr_item_title).setVisibility(View.GONE);


                // The "" + step turns a null url into the text "null". That text fails this check
                // and then is not a JSON array, so the catch below sets an empty image.
                if (isURL(""+item.getUrl())) {
                    try {
                        // Any exception while building the full image address falls back to an
                        // empty image.
                        helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl("" + item.getUrl()));
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.apr_item_img, "");
                    }
                }else {
                    // Otherwise the url field holds a JSON array of image objects
                    try {
                        // Only the first element's "Url" is shown. An empty array, and any parse
                        // or missing-key failure, sets an empty image.
                        JsonArray array=new JsonParser().parse(""+item.getUrl()).getAsJsonArray();

                        if (array.size()>0) {
                            JsonObject first= array.get(0).getAsJsonObject();
                            String url=first.get("Url").getAsString();
                            L.e("图片" + url);

                            helper.setNetworkImageView(R.id.apr_item_img, ImageTool.imgUrl(url));
                        } else {
                            helper.setNetworkImageView(R.id.apr_item_img, "");
                        }
                    } catch (Exception e) {
                        helper.setNetworkImageView(R.id.apr_item_img, "");
                    }
                }

                // Tabs 1 and 2 show the button, each with a label of its own. Tab 3 hides it.
                if (Statue==1) {
                    helper.getView(R.id.apr_item_button).setVisibility(View.VISIBLE);
                    helper.setTextAndColor(R.id.apr_item_button, "开始维修", getResources().getColor(R.color.white));
                }else if (Statue==2){
                    helper.getView(R.id.apr_item_button).setVisibility(View.VISIBLE);
                    helper.setTextAndColor(R.id.apr_item_button, "维修完成", getResources().getColor(R.color.white));
                }else {
                    helper.getView(R.id.apr_item_button).setVisibility(View.GONE);

                }
                // The click handler reads the Statue the row was bound in, so a row still shown
                // after a tab switch opens the screen of its own order.
                final int state = Statue;
                // The listener is set on every bind, which replaces the one a reused row view
                // carried from its previous order.
                helper.getView(R.id.apr_item_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        L.e("Statue:"+state);
                        Intent it=null;
                        if (state==1) {
                            it = new Intent(MasterOrderListActivity.this, MasterServiceDetaileActivity.class);
                        }else if (state==2){
                            it = new Intent(MasterOrderListActivity.this, MaintainIngActivity.class);
                        }

                        // serializeNulls keeps null fields as JSON null in the string passed under
                        // "data".
                        String data = new GsonBuilder().serializeNulls().create().toJson(item);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        it.putExtras(bundle);

                        startActivity(it);
                    }
                });
                helper.getView(R.id.apr_item_button).setBackgroundResource(R.drawable.bg_tag_red);
                helper.setText(R.id.apr_item_message, item.getContent());
                helper.setText(R.id.apr_item_number, "订单号：" + item.getNo());
                helper.setText(R.id.apr_item_time, "提交时间：" + item.getCreateTime());


            }
        };
        amolListview.setAdapter(adapters);

        // The target screen follows the current Statue: tab 1 opens MasterServiceDetaileActivity,
        // tab 2 MaintainIngActivity and tab 3 MaintainedActivity. Any other value does nothing.
        amolListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position - 1 skips the list view's header row
                switch (Statue) {

                    case 1:
                        Intent it = new Intent(MasterOrderListActivity.this, MasterServiceDetaileActivity.class);
                        // Example: the first order sits at position 1 and maps to list index 0.
                        String data = new GsonBuilder().serializeNulls().create().toJson(list.get(position-1));
                        Bundle bundle = new Bundle();
                        bundle.putString("data", data);
                        it.putExtras(bundle);
                        startActivity(it);
                        break;
                    case 2:

                        Intent it2 = new Intent(MasterOrderListActivity.this, MaintainIngActivity.class);
                        String data2 = new GsonBuilder().serializeNulls().create().toJson(list.get(position-1));
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("data", data2);
                        it2.putExtras(bundle2);
                        startActivity(it2);
                        break;
                    case 3:

                        Intent it3 = new Intent(MasterOrderListActivity.this, MaintainedActivity.class);
                        String data3 = new GsonBuilder().serializeNulls().create().toJson(list.get(position-1));
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("data", data3);
                        it3.putExtras(bundle3);
                        startActivity(it3);

                        break;

                }
            }
        });



    }





    /**
     * Requests page no of orders of the given type and appends the results. It never clears list,
     * so callers clear it first when they want a fresh first page. An answer to a request sent
     * before the latest load of page 1 (a tab switch or refresh came since) is dropped.
     */
    private void initData(final int no, int type) {
        // All three values are sent as strings. For tab 2, page 3 the map holds pageNo "3",
        // pageSize "50" and type "2".
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", no + "");
        map.put("pageSize", size + "");
        map.put("type", type+"");
        // Example: tab 1's page-1 request takes load 1, and a click on tab 2 sends another request
        // with load 2. When tab 1's answer arrives, load 1 differs from loads 2, so that answer is
        // ignored. Requests for later pages take the current count without raising it.
        final int load = no == 1 ? ++loads : loads;

        MyHttpUtils.doPostToken("https://api.example/Repair/GetsOrder", map, new DataBack(this) {

            @Override
            public void onSuccess(DataBase response) {
                if (load != loads) {
                    return;
                }
                // data must be a JSON array. Each element becomes a MasterOrderBean, appended in
                // the order received after any rows already in list.
                JsonArray array = new JsonParser().parse(response.getData() + "").getAsJsonArray();
                for (JsonElement el : array) {
                    MasterOrderBean order = new GsonBuilder().serializeNulls().create().fromJson(el, MasterOrderBean.class);
                    list.add(order);
                }
                adapters.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(MasterOrderListActivity.this, response.getErrormsg());
            }
        });
    }

    // True when the string starts with "http"
    public static boolean isURL(String urlStr) {

        // Strings shorter than four characters return false before substring could throw. The
        // check is case-sensitive: text starting with "HTTP" returns false, while any text
        // starting with "https" returns true.
        if (urlStr.length() < 4) {
            return false;
        }
        String str4 = urlStr.substring(0, 4);
        L.e(str4);
        return str4.equals("http");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the list and reloads page 1 of the current Statue each time the screen becomes
        // visible, including the first time after onCreate.
        list.clear();
        adapters.notifyDataSetChanged();
        no=1;
        initData(no,Statue);
    }
    /**
     * Each case sets Statue before clearing and loading. initData sends it as the type, and rows
     * bound afterwards read it to pick their button.
     */
    @OnClick({R.id.amol_rb1, R.id.amol_rb2, R.id.amol_rb3})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.amol_rb1:
                Statue=1;
                // Clearing and notifying first shows an empty list until the new tab's orders
                // arrive.
                list.clear();
                adapters.notifyDataSetChanged();
                no=1;
                initData(no, Statue);

                break;
            case R.id.amol_rb2:
                Statue=2;
                list.clear();
                adapters.notifyDataSetChanged();
                no=1;
                initData(no, Statue);
                break;
            case R.id.amol_rb3:
                Statue=3;
                list.clear();
                adapters.notifyDataSetChanged();
                no=1;
                initData(no, Statue);
                break;

        }
    }



    /**
     * Ends both the refresh and the load-more indicators and sets the refresh time label. The
     * listener calls it right after initData returns.
     */
    private void onLoad() {
        amolListview.stopRefresh();
        amolListview.stopLoadMore();
        amolListview.setRefreshTime("刚刚");
    }


    /**
     * Pull-to-refresh reloads page 1 of the current tab, and load-more requests the next page of
     * that tab.
     */
    public class MyListviewListener implements XListView.IXListViewListener {


        @Override
        public void onRefresh() {
            list.clear();
            no = 1;
            initData(no, Statue);
            amolListview.setAdapter(adapters);
            onLoad();
        }

        @Override
        public void onLoadMore() {
            // no is raised before the request and nothing lowers it again. After page 1, the first
            // load-more asks for page 2.
            no++;
            initData(no,Statue);
            adapters.notifyDataSetChanged();
            onLoad();
        }
    }

}
