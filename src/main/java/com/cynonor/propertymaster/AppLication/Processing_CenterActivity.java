/*
 * Shows a paged list of processing items from the server, filtered by one of three type tabs and
 * by whether only items assigned to the user are shown. Every tab or filter click, pull-to-refresh
 * and return to the screen clears list, sets page to 1 and calls InitData. Load-more asks for the
 * next page instead. InitData appends the parsed items to list, and the adapter redraws from that
 * same list. The fields list, page, Type and IsAssign are shared by all these paths. The counter
 * loads tags each request so that answers belonging to an older list are dropped. Tapping an item
 * or its button opens FeedbackMessageActivity with the item's id and the current Type.
 */
package com.cynonor.propertymaster.AppLication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonor.propertymaster.R;
import com.cynonor.propertymaster.bean.ProcessingBean;
import com.cynonor.propertymaster.mlzq.base.BaseActivity;
import com.cynonor.propertymaster.mlzq.base.BaseAdapters;
import com.cynonor.propertymaster.mlzq.base.BaseViewHolder;
import com.cynonor.propertymaster.mlzq.http.DataBack;
import com.cynonor.propertymaster.mlzq.http.DataBase;
import com.cynonor.propertymaster.mlzq.http.L;
import com.cynonor.propertymaster.mlzq.http.MyHttpUtils;
import com.cynonor.propertymaster.mlzq.http.User;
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

//  业务处理中心界面
public class Processing_CenterActivity extends BaseActivity {


    @BindView(R.id.apc_return)
    LinearLayout apcReturn;
    @BindView(R.id.apc_title_radio1)
    RadioButton apcTitleRadio1;
    @BindView(R.id.apc_title_radio2)
    RadioButton apcTitleRadio2;
    @BindView(R.id.apc_title_radio3)
    RadioButton apcTitleRadio3;
    @BindView(R.id.apc_title2_radio1)
    RadioButton apcTitle2Radio1;
    @BindView(R.id.apc_title2_radio2)
    RadioButton apcTitle2Radio2;
    @BindView(R.id.apc_lv)
    ListView apcLv;
    @BindView(R.id.apc_Smart)
    SmartRefreshLayout apcSmart;
    private BaseAdapters<ProcessingBean> adapter;
    /**
     * Holds 1, 2 or 3, set by the three title tabs. It is sent as the "Type" request field and
     * passed as the "Num" extra to FeedbackMessageActivity.
     */
    private int Type = 1;
    /**
     * When false, this also hides the button row in every item. Each tab switch resets it to
     * false.
     */
    private boolean IsAssign = false;    //是否只看指派给我的
    /**
     * Pages are numbered from 1. Every load of page 1 goes through the clear-and-reset sequence
     * before InitData is called.
     */
    private int page = 1;
    private int size = 50;
    /**
     * Counts the loads of page 1 (tab or filter switch, refresh, return); an answer to a request
     * sent before the latest of them is dropped.
     */
    int loads;

    /**
     * The adapter is built on this same list object. It is only cleared and appended to, never
     * reassigned, so notifyDataSetChanged is enough to show every change.
     */
    private List<ProcessingBean> list = new ArrayList<>();

    /**
     * onResume also runs right after onCreate, so the screen's first load starts here. Returning
     * from FeedbackMessageActivity reloads page 1 with the current tab and filter.
     */
    @Override
    public void onResume() {
        super.onResume();
        page=1;
        list.clear();
        adapter.notifyDataSetChanged();
        InitData(page,size,Type,IsAssign);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing__center);
        ButterKnife.bind(this);
        // setChecked does not fire the click handlers bound to these buttons, so no request is
        // sent here. Loading waits for onResume.
        apcTitleRadio1.setChecked(true);
        apcTitle2Radio1.setChecked(true);
        apcReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        list.clear();

        // Each row shows the creation time, the first image, the content and the number. Which
        // extra views are visible depends on item.isIsReply() and on IsAssign.
        adapter=new BaseAdapters<ProcessingBean>(this, list, R.layout.item_chuli0) {
            @Override
            public void convert(BaseViewHolder helper, final ProcessingBean item) {
                helper.setText(R.id.item_acc_time1,item.getCreateTime());
                String url="";
                // getUrl() is parsed as a JSON array of objects; only the first entry's "Url" is
                // used, and an empty array leaves url as "" for the image. A null value (an item
                // without images) is read as an empty array.
                JsonArray array = new JsonParser().parse(item.getUrl() == null ? "[]" : item.getUrl()).getAsJsonArray();
                if (array.size() > 0) {
                    JsonObject first = array.get(0).getAsJsonObject();
                    url=first.get("Url").getAsString();
                }
                helper.setNetworkImageView(R.id.item_acc_img1, ImageTool.imgUrl(url));
                helper.setText(R.id.item_acc_messages1,item.getContent());
                helper.setText(R.id.item_acc_number1,"单号："+item.getNo());

                // Rows are recycled, so each branch sets both visibilities and the text. Leaving
                // one out would carry over the state of the item shown earlier in that row.
                if (item.isIsReply()){
                    helper.setText(R.id.item_ac_Type,"已处理");
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.GONE);
                    helper.getView(R.id.item_ac_Type).setVisibility(View.VISIBLE);
                }else {
                    helper.setText(R.id.item_ac_Type,"");
                    helper.setText(R.id.item_acc_Btn,"去处理");
                    helper.getView(R.id.item_ac_Type).setVisibility(View.GONE);
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.VISIBLE);
                }

                // This runs after the reply branch. With IsAssign false the button row is hidden
                // even for items not yet replied to.
                if (!IsAssign){
                    helper.getView(R.id.item_acc_Linlay2).setVisibility(View.GONE);
                }


                // Listeners are set again on every bind so that they capture this row's item. Type
                // is read when the click happens, not when the row is bound.
                helper.getView(R.id.item_acc_Btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The button opens the screen with isReply true and for a result. The list
                        // is reloaded on return through onResume.
                        Intent it=new Intent(Processing_CenterActivity.this,FeedbackMessageActivity.class);
                        it.putExtra("id",item.getId());
                        it.putExtra("type",true);
                        it.putExtra("Num",Type);
                        it.putExtra("isReply",true);
                        startActivityForResult(it,0);
                    }
                });

                // Tapping the row itself opens the same screen with isReply false, using a plain
                // startActivity.
                helper.getView(R.id.item_acc_LinLay0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent it=new Intent(Processing_CenterActivity.this,FeedbackMessageActivity.class);
                        it.putExtra("type",true);
                        it.putExtra("id",item.getId());
                        it.putExtra("Num",Type);
                        it.putExtra("isReply",false);
                        startActivity(it);
                    }
                });

            }
        };

        apcLv.setAdapter(adapter);

        // Pull-to-refresh runs the same reset as a tab switch, keeping the current Type and
        // IsAssign.
        apcSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, size, Type, IsAssign);
            }
        });
        apcSmart.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page advances before the request; a failed request steps it back, so the next
                // load-more asks for the same page again.
                page++;
                InitData(page, size, Type, IsAssign);
            }
        });


        setSystemTitleColor(getResources().getColor(R.color.main_color));
    }


    /**
     * Results are appended to list, never replacing it, so each caller must clear list and reset
     * page to 1 before asking for a fresh first page. The parameters shadow the fields of the same
     * name. An answer to a request sent before the latest load of page 1 (a tab or filter switch,
     * refresh or return came since) is dropped.
     */
    private void InitData(int page, int size, int Type, boolean IsAssign) {
        // All fields are sent as strings. For example, the first tab with all items on the first
        // page sends pageNo "1", pageSize "50", Type "1" and IsAssign "false".
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        map.put("TenantId", "" + User.getTenantid(this));
        map.put("IsAssign", "" + IsAssign);
        map.put("Type", "" + Type);
        // Only a page-1 request raises the counter; load-more reuses the current value. Example:
        // loads is 3, a tab switch sends request A tagged 4, and a refresh then sends B tagged 5.
        // When A answers, 4 != 5, so A is dropped. A page-2 request sent after B is also tagged 5,
        // so it is kept.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://master.door.service.example/Service/GetsInfo", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                L.e("" + response.getData());
                // An answer to a request sent before the latest load of page 1 belongs to no list shown.
                if (load != loads) {
                    return;
                }
                // response.getData() must hold a JSON array. Each element becomes one
                // ProcessingBean, and an empty array appends nothing.
                JsonArray array = new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    ProcessingBean hBean = new GsonBuilder().serializeNulls().create().fromJson(element, ProcessingBean.class);
                    list.add(hBean);
                }
                // Both finish calls are made because this callback cannot tell whether a refresh
                // or a load-more started the request.
                apcSmart.finishRefresh();
                apcSmart.finishLoadmore();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                ShowDialog.showUniteDialog(Processing_CenterActivity.this, response.getErrormsg());
                // Here page is the parameter, meaning the page that was asked for. A failed page 3
                // sets the field back to 2. This happens only if no page-1 load has come since,
                // because otherwise the field already belongs to a newer list. A failed page 1 is
                // not stepped back.
                if (page > 1 && load == loads) {
                    Processing_CenterActivity.this.page = page - 1;
                }
                apcSmart.finishRefresh();
                apcSmart.finishLoadmore();
            }
        });
    }

    /**
     * Each tab sets its Type, switches the filter back to all items (checking apcTitle2Radio1 and
     * clearing IsAssign) and reloads page 1.
     */
    @OnClick({R.id.apc_title_radio1, R.id.apc_title_radio2, R.id.apc_title_radio3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apc_title_radio1:
                Type=1;
                IsAssign=false;
                apcTitle2Radio1.setChecked(true);
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, size, Type, IsAssign);
                break;
            case R.id.apc_title_radio2:
                Type=2;
                IsAssign=false;
                apcTitle2Radio1.setChecked(true);
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, size, Type, IsAssign);
                break;
            case R.id.apc_title_radio3:
                Type=3;
                IsAssign=false;
                apcTitle2Radio1.setChecked(true);
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, size, Type, IsAssign);
                break;
        }
    }

    /**
     * The filter keeps the current Type, sets IsAssign from the chosen button and reloads page 1.
     */
    @OnClick({R.id.apc_title2_radio1, R.id.apc_title2_radio2})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.apc_title2_radio1:
                IsAssign=false;
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, size, Type, IsAssign);
                break;
            case R.id.apc_title2_radio2:
                IsAssign=true;
                list.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                InitData(page, size, Type, IsAssign);
                break;
        }
    }
}
