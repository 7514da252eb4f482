/*
 * Lists equipment records fetched page by page from the server in a ListView with pull-to-refresh
 * and load-more. Each return to the screen and each refresh clears the shared list and requests
 * page 1. Each load-more raises the page number and appends the answer. The adapter draws from
 * that same list, which InitData's callback fills before notifying the adapter. The loads counter
 * lets the callback drop answers made stale by a newer page-1 load. Tapping a row opens a detail
 * screen, and the right-hand action opens an add screen; a successful result from either shows a
 * toast.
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

import com.cynonor.propertymaster.Equipment.AddEquipmentActivity;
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

public class EquipmentListActivity extends BaseActivity {
    /**
     * Sent as pageNo, starting at 1; onResume and refresh reset it to 1, and each load-more raises
     * it by one.
     */
    private int page=1;
    /**
     * Sent unchanged as pageSize with every request.
     */
    private int siez=50;

    @BindView(R.id.ael_lv)
    ListView aelLv;
    @BindView(R.id.homepage_ael)
    SmartRefreshLayout homepageAel;
    /**
     * Rows the adapter draws; cleared and appended in place, and never reassigned after onCreate.
     */
    private List<EquuipmentBean> list;
    private BaseAdapter adapter;
    private int State;
    /**
     * Counts the loads of page 1 (return, refresh); an answer to a request sent before the latest
     * of them is dropped.
     */
    int loads;

    @Override
    public void onResume() {
        super.onResume();
        page=1;
        list.clear();
        InitData(page,siez,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_equipment_list);
        setLeftListener();
        ButterKnife.bind(this);
        setTitleName(getString(R.string.ela_title));
        setRightText(getString(R.string.ela_title_r));
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it=new Intent(EquipmentListActivity.this,AddEquipmentActivity.class);
                // Request code 0 selects the add toast in onActivityResult.
                startActivityForResult(it,0);
            }
        });
        // Must exist before onResume clears it; onCreate always runs first.
        list=new ArrayList<>();
        adapter=new BaseAdapters<EquuipmentBean>(this,list,R.layout.item_equipment) {
            @Override
            public void convert(BaseViewHolder helper, EquuipmentBean item) {
                helper.setText(R.id.item_ie_name,item.getName());
                helper.setText(R.id.item_ie_type,getTypeText(item.getType()));
                if (item.isIsMaintain()){
                    helper.setText(R.id.item_ie_type2,getString(R.string.ela_lv_state_true));
                }else {
                    helper.setText(R.id.item_ie_type2,getString(R.string.ela_lv_state_false));
                }
                if (item.isIsEnable()){
                    helper.setTextAndColor2(R.id.item_ie_state,getString(R.string.ela_lv_true),"#3fa22b");
                }else {
                    helper.setTextAndColor2(R.id.item_ie_state,getString(R.string.ela_lv_false),"#ff1212");
                }
            }
        };
        aelLv.setAdapter(adapter);
        homepageAel.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull to refresh drops the old rows and restarts at page 1; true lets the
                // callback stop the indicator.
                page=1;
                list.clear();
                InitData(page,siez,true);
            }
        });
        homepageAel.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request, so each load-more asks for the page after the
                // last one requested.
                ++page;
                InitData(page,siez,true);
            }
        });
        aelLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it=new Intent();
                it.setClass(EquipmentListActivity.this,EquipmentMessageActivity.class);
                // position indexes list directly because the adapter draws its rows from that
                // list; request code 1 selects the delete toast.
                it.putExtra("id",list.get(position).getId());
                startActivityForResult(it,1);
            }
        });
    }
    /**
     * Codes 0 to 3 each get their own string; any other code, such as -1 or 7, gets the fifth
     * string.
     */
    private String getTypeText(int type){
        String Text="";
        switch (type){
            case 0:
                Text=getString(R.string.ela_type1);
                break;
            case 1:
                Text=getString(R.string.ela_type2);
                break;
            case 2:
                Text=getString(R.string.ela_type3);
                break;
            case 3:
                Text=getString(R.string.ela_type4);
                break;
            default:
                Text=getString(R.string.ela_type5);
                break;
        }
        return Text;
    }
    /**
     * Cycles 1 to 4 get their own string; any other value returns the empty initial text.
     */
    private String getCycleText(int cycle){
        String Text="";
        switch (cycle){
            case 1:
                Text=getString(R.string.ela_time1);
                break;
            case 2:
                Text=getString(R.string.ela_time2);
                break;
            case 3:
                Text=getString(R.string.ela_time3);
                break;
            case 4:
                Text=getString(R.string.ela_time4);
                break;
        }
        return Text;
    }
    /**
     * Requests one page and appends it to list; isUpada says the refresh layout started it. An
     * answer to a request sent before the latest load of page 1 only stops that indicator.
     */
    private void InitData(int page, int size, final boolean isUpada) {
        Map<String,String> map=new HashMap<>();
        map.put("pageNo",""+page);
        map.put("pageSize",""+size);
        map.put("tenantId",""+ User.getTenantid(this));
        // A page-1 request takes a new number, and any later page reuses the current one. Example:
        // a resume sends load 1, and a refresh before that answer sends load 2. The first answer
        // then sees 1 != 2 and is dropped, as is a load-more sent before the refresh.
        final int load = page == 1 ? ++loads : loads;
        MyHttpUtils.doPostToken("https://api.service.example/Device/Gets", map, new DataBack(this) {
            @Override
            public void onSuccess(DataBase response) {
                // A stale answer adds no rows, but it still ends a refresh or load-more so the
                // indicator does not hang.
                if (load != loads) {
                    if (isUpada) {
                        homepageAel.finishRefresh();
                        homepageAel.finishLoadmore();
                    }
                    return;
                }
                // The data is expected to be a JSON array, one object per record; Gson's
                // getAsJsonArray throws if it is not an array.
                JsonArray array=new JsonParser().parse(response.getData().toString()).getAsJsonArray();
                for (JsonElement element : array) {
                    EquuipmentBean hBean=new GsonBuilder().serializeNulls().create().fromJson(element,EquuipmentBean.class);
                    list.add(hBean);
                }
                if (isUpada){
                    homepageAel.finishRefresh();
                    homepageAel.finishLoadmore();
                }
                // Rows are appended first and the adapter is notified once, so the ListView
                // redraws the whole batch.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFile(DataBase response) {
                // The server's error message is shown in a dialog; no rows are added.
                ShowDialog.showUniteDialog(EquipmentListActivity.this,response.getErrormsg());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are shown only for RESULT_OK; the list itself is reloaded by onResume, which
        // runs after this.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case 0:
                    showToast(getString(R.string.ela_add_ok));
                    break;
                case 1:
                    showToast(getString(R.string.ela_delete_ok));
                    break;
            }
        }
    }
}
